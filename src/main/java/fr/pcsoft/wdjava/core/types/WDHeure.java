package fr.pcsoft.wdjava.core.types;

/**
 * Heure WL, au format HHMMSSmmm.<br>
 * Vide tant qu'aucune valeur n'est affectée.
 */
public class WDHeure extends WDChaine
{
	public WDHeure()
	{
		super();
	}

	/**
	 * The value is kept as given, with no check of the HHMMSSmmm format.
	 */
	public WDHeure(String strValeur)
	{
		super(strValeur);
	}
}
