package fr.pcsoft.wdjava.core.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils
{
	/**
	 * Copie tout le flux dans le fichier, puis ferme le flux.
	 */
	public static void copyToFile(InputStream is, File fichier) throws IOException
	{
		// The given stream and the file are both closed even when a read or write fails. An
		// existing file is overwritten.
		try (InputStream entree = is; OutputStream sortie = new FileOutputStream(fichier)) {
			byte[] buffer = new byte[8192];
			int lu;
			while ((lu = entree.read(buffer)) != -1)
				sortie.write(buffer, 0, lu);
		}
	}
}
