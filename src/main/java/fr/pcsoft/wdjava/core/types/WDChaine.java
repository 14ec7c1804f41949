/*
 * Holds a Java string; assigning null stores an empty string, and any other value stores its
 * toString().
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Chaîne WL.
 */
public class WDChaine extends WDObjet
{
	private String m_strValeur;

	public WDChaine()
	{
		this("");
	}

	public WDChaine(String strValeur)
	{
		// The string is stored as given, null included.
		m_strValeur = strValeur;
	}

	@Override
	public String getString()
	{
		return m_strValeur;
	}

	@Override
	public void setValeur(Object valeur)
	{
		m_strValeur = valeur == null ? "" : valeur.toString();
	}
}
