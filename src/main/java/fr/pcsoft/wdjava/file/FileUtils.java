package fr.pcsoft.wdjava.file;

import java.io.File;

public class FileUtils
{
	public static File getFile(String chemin)
	{
		return new File(chemin);
	}
}
