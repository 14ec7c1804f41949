package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Absence de valeur (retour d'une procédure qui ne renvoie rien).
 */
public class WDVoid extends WDObjet
{
	@Override
	public String getString()
	{
		return "";
	}

	/**
	 * Assigning does nothing, so the string stays empty.
	 */
	@Override
	public void setValeur(Object valeur)
	{
	}
}
