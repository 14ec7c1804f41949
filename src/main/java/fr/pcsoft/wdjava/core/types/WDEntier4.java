/*
 * Holds an int, read as its decimal string or as a long; assignment converts Number values with
 * intValue and parses other values with WDChaine.getInt.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Entier sur 4 octets.
 */
public class WDEntier4 extends WDObjet
{
	private int m_nValeur;

	public WDEntier4()
	{
		this(0);
	}

	public WDEntier4(int nValeur)
	{
		m_nValeur = nValeur;
	}

	@Override
	public String getString()
	{
		return String.valueOf(m_nValeur);
	}

	@Override
	public long getLong()
	{
		return m_nValeur;
	}

	@Override
	public void setValeur(Object valeur)
	{
		// intValue keeps only the low 32 bits of a Long and drops a Double's fraction.
		m_nValeur = valeur instanceof Number ? ((Number) valeur).intValue() : new WDChaine(String.valueOf(valeur)).getInt();
	}
}
