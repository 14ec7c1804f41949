package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.utils.StringUtils;

import java.util.Base64;

/**
 * Codage base64 des données binaires (xsd:base64Binary), tenues en chaînes binaires (un caractère par octet).
 */
public class BinaryCodec
{
	/**
	 * Chaîne binaire du texte base64 (les retours à la ligne et autres séparateurs sont ignorés).
	 */
	public static String decode(String strBase64)
	{
		// Every 4 base64 characters give 3 bytes, so 3 characters of the result.
		return StringUtils.fromByteArray(Base64.getMimeDecoder().decode(strBase64));
	}

	/**
	 * Inverse of decode, on one line with no separators: 3 characters give 4.
	 */
	public static String encode(String chaineBinaire)
	{
		return Base64.getEncoder().encodeToString(StringUtils.toByteArray(chaineBinaire));
	}
}
