package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.WDObjet;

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
}
