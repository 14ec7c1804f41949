package fr.pcsoft.wdjava.database.hf.requete.parsing;

/**
 * Options d'un élément de l'arbre d'une requête.
 */
public enum EWDOptionRequete
{
	/** Sens du tri (0 : croissant). */
	TRI,
	/** Indice de la rubrique dans la clause Select. */
	INDEX_RUB
}
