package fr.pcsoft.wdjava.core.types;

/**
 * DateHeure WL, au format AAAAMMJJHHMMSSmmm.<br>
 * Vide tant qu'aucune valeur n'est affectée.
 */
public class WDDateHeure extends WDChaine
{
	public WDDateHeure()
	{
		super();
	}

	/**
	 * The value is kept as given, with no check of the AAAAMMJJHHMMSSmmm format.
	 */
	public WDDateHeure(String strValeur)
	{
		super(strValeur);
	}
}
