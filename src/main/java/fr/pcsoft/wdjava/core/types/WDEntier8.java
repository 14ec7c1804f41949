/*
 * Holds a long, read as its decimal string, as a long or as a double; Number values are assigned
 * with longValue, and other values are parsed by WDChaine.getLong.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Entier sur 8 octets.
 */
public class WDEntier8 extends WDObjet
{
	private long m_lValeur;

	public WDEntier8()
	{
		this(0L);
	}

	public WDEntier8(long lValeur)
	{
		m_lValeur = lValeur;
	}

	@Override
	public String getString()
	{
		return String.valueOf(m_lValeur);
	}

	@Override
	public long getLong()
	{
		return m_lValeur;
	}

	@Override
	public double getDouble()
	{
		// Beyond 2^53 a long is rounded to the nearest double.
		return m_lValeur;
	}

	@Override
	public void setValeur(Object valeur)
	{
		m_lValeur = valeur instanceof Number ? ((Number) valeur).longValue() : new WDChaine(String.valueOf(valeur)).getLong();
	}
}
