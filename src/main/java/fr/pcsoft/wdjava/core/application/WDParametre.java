package fr.pcsoft.wdjava.core.application;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Traitement des paramètres passés aux procédures.
 */
public class WDParametre
{
	/**
	 * Un traitement non bloquant reçoit ses paramètres par valeur : chacun est remplacé par sa copie, que l'appelant
	 * ne touche plus.
	 */
	public static void traiterParametreTraitementNonBloquant(WDObjet[] tabParametres)
	{
		if (tabParametres == null)
			return;
		// Replaced in place in the caller's array; null entries stay null.
		for (int i = 0; i < tabParametres.length; i++)
			if (tabParametres[i] != null)
				tabParametres[i] = tabParametres[i].getClone();
	}
}
