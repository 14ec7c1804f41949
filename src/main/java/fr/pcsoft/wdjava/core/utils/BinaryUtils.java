package fr.pcsoft.wdjava.core.utils;

/**
 * Données binaires.
 */
public class BinaryUtils
{
	/**
	 * Octets d'une chaîne binaire : même conversion que StringUtils.toByteArray.
	 */
	public static byte[] toByteArray(String chaine)
	{
		// Delegates, so both conversions stay identical.
		return StringUtils.toByteArray(chaine);
	}
}
