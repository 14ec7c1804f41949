package fr.pcsoft.wdjava.core.types;

/**
 * Date WL, au format AAAAMMJJ.<br>
 * Vide tant qu'aucune valeur n'est affectée.
 */
public class WDDate extends WDChaine
{
	public WDDate()
	{
		super();
	}

	/**
	 * The value is kept as given, with no check of the AAAAMMJJ format.
	 */
	public WDDate(String strValeur)
	{
		super(strValeur);
	}
}
