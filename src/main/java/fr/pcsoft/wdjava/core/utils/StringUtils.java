package fr.pcsoft.wdjava.core.utils;

public class StringUtils
{
	/**
	 * Remplace %1, %2... du message par les paramètres de même rang.
	 */
	public static String format(String message, String... tabParametres)
	{
		// Du dernier au premier, pour que %1 ne prenne pas le début de %10
		for (int i = tabParametres.length; i > 0; i--)
			message = message.replace("%" + i, String.valueOf(tabParametres[i - 1]));
		// A %n beyond the parameter count stays in the text. A null parameter is written as
		// "null".
		return message;
	}

	public static boolean isEmpty(String chaine)
	{
		return chaine == null || chaine.length() == 0;
	}

	/**
	 * Octets d'une chaîne binaire (un caractère par octet).
	 */
	public static byte[] toByteArray(String chaine)
	{
		// Characters beyond U+00FF have no ISO-8859-1 byte and become '?'.
		return chaine.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	/**
	 * Chaîne binaire (un caractère par octet) des octets donnés.
	 */
	public static String fromByteArray(byte[] tabOctets)
	{
		// Each byte 0 to 255 gives the character with the same code, so toByteArray gives the
		// bytes back.
		return new String(tabOctets, java.nio.charset.StandardCharsets.ISO_8859_1);
	}
}
