package fr.pcsoft.wdjava.core.ressources.messages;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Lecteur du fichier de messages : les lectures de RandomAccessFile (big-endian) et leurs pendants little-endian.
 */
class ResourceFileReader extends RandomAccessFile
{
	/**
	 * @param strMode mode d'ouverture ; lecture seule quand il est vide
	 */
	ResourceFileReader(File fichier, String strMode) throws IOException
	{
		// Any non-empty mode goes to RandomAccessFile unchanged, and it accepts only r, rw, rws
		// and rwd.
		super(fichier, strMode.isEmpty() ? "r" : strMode);
	}

	int readIntLE() throws IOException
	{
		// readInt is big-endian, so the bytes 01 00 00 00 give 0x01000000; reversed, they give 1.
		return Integer.reverseBytes(readInt());
	}

	long readLongLE() throws IOException
	{
		return Long.reverseBytes(readLong());
	}
}
