/*
 * Holds raw bytes, never null, and converts them to and from a string of one character per byte
 * through StringUtils.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.utils.StringUtils;

/**
 * Buffer WL : des octets ; sa chaîne a un caractère par octet.
 */
public class WDBuffer extends WDObjet
{
	private byte[] m_tabOctets;

	public WDBuffer(byte[] tabOctets)
	{
		// A null array becomes an empty one, so getString then gives an empty string instead of
		// failing.
		m_tabOctets = tabOctets == null ? new byte[0] : tabOctets;
	}

	@Override
	public byte[] getDonneeBinaire()
	{
		return m_tabOctets;
	}

	@Override
	public String getString()
	{
		return StringUtils.fromByteArray(m_tabOctets);
	}

	@Override
	public void setValeur(Object valeur)
	{
		// A byte array is stored as given; any other value is first turned into text, then into
		// bytes.
		m_tabOctets = valeur instanceof byte[] ? (byte[]) valeur : StringUtils.toByteArray(String.valueOf(valeur));
	}
}
