/*
 * Holds a double; getString uses Double.toString, so 2 reads "2.0" and 1e7 reads "1.0E7". Number
 * values are assigned with doubleValue, and other values are parsed by WDChaine.getDouble.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Réel WL (double précision).
 */
public class WDReel extends WDObjet
{
	private double m_dValeur;

	public WDReel(double dValeur)
	{
		m_dValeur = dValeur;
	}

	@Override
	public double getDouble()
	{
		return m_dValeur;
	}

	@Override
	public String getString()
	{
		return String.valueOf(m_dValeur);
	}

	@Override
	public void setValeur(Object valeur)
	{
		m_dValeur = valeur instanceof Number ? ((Number) valeur).doubleValue() : new WDChaine(String.valueOf(valeur)).getDouble();
	}
}
