package fr.pcsoft.wdjava.core.types;

/**
 * Chaîne Unicode WL (les chaînes Java le sont toutes).
 */
public class WDChaineU extends WDChaine
{
	/**
	 * Starts as the empty string.
	 */
	public WDChaineU()
	{
		super();
	}
}
