/*
 * Holds a boolean that reads as the number 1 or 0 and the string "1" or "0".
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Booléen WL.
 */
public class WDBooleen extends WDObjet
{
	private boolean m_bValeur;

	public WDBooleen(boolean bValeur)
	{
		m_bValeur = bValeur;
	}

	@Override
	public boolean getBoolean()
	{
		return m_bValeur;
	}

	@Override
	public double getDouble()
	{
		return m_bValeur ? 1 : 0;
	}

	@Override
	public String getString()
	{
		return m_bValeur ? "1" : "0";
	}

	@Override
	public void setValeur(Object valeur)
	{
		// A Boolean is stored as is; anything else, null included, becomes text through
		// String.valueOf and is read by WDChaine.getBoolean.
		m_bValeur = valeur instanceof Boolean ? (Boolean) valeur : new WDChaine(String.valueOf(valeur)).getBoolean();
	}
}
