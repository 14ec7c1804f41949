package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.WDObjet;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Structure WL : les classes générées redéfinissent l'accès à leurs membres et passent ici ce qu'elles ne connaissent pas.
 */
public class WDStructure extends WDClasse
{
	/**
	 * Aucun membre de base : un nom inconnu donne null.
	 */
	protected WDObjet getMembreByName(String nom)
	{
		return null;
	}

	protected boolean getMembreByIndex(int indice, WDClasse.Membre membre)
	{
		// false means no member at that index, and the base has none.
		return false;
	}

	protected WDPropriete getProprieteByName(String nom)
	{
		return null;
	}

	protected WDPropriete getProprieteByIndex(int indice)
	{
		return null;
	}

	/**
	 * Membre de ce nom, sans tenir compte de la casse ni des accents (les classes générées attendent le nom en
	 * minuscules sans accents) ; null s'il n'y en a pas.
	 */
	public WDObjet getMembre(String strNom)
	{
		// NFD splits each accented letter, and its marks are then removed: "Élément" becomes
		// "element".
		return getMembreByName(Normalizer.normalize(strNom, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT));
	}
}
