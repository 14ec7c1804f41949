package fr.pcsoft.wdjava.core;

/**
 * Procédure passée en paramètre à la bibliothèque (par l'appelant) pour être rappelée.
 */
public interface CallbackSource
{
	/** Exécute la procédure, renvoie sa valeur (WDVoid quand elle n'en renvoie pas). */
	WDObjet executer(WDObjet[] tabParametres);

	/** Nombre de paramètres que la procédure attend. */
	int getNbParametres();
}
