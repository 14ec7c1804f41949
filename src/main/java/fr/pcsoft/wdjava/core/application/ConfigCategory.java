package fr.pcsoft.wdjava.core.application;

/**
 * Catégories de paramètres de l'application : chacune est lue dans config/&lt;catégorie&gt;.properties.
 */
public enum ConfigCategory
{
	/** Paramètres fixés à la génération de l'application. */
	BUILD,
	/** Base de données de l'application (config/base.properties). */
	BASE
}
