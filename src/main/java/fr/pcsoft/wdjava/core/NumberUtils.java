/*
 * Parses a string as an int after trimming it; text that is not a number throws
 * NumberFormatException.
 */
package fr.pcsoft.wdjava.core;

public class NumberUtils
{
	public static int parseInt(String chaine)
	{
		return Integer.parseInt(chaine.trim());
	}
}
