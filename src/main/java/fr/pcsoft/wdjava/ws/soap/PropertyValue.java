package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Valeur d'une propriété SOAP : sa forme SOAP (getValue, setValue) et sa forme WL (loadFrom, toWDObjet).
 */
public abstract class PropertyValue
{
	/**
	 * Valeur SOAP à écrire.
	 */
	public abstract Object getValue();

	/**
	 * Prend la valeur WL à envoyer.
	 */
	public void loadFrom(WDObjet wdobj)
	{
		// Rien à ce niveau : chaque propriété convertit la valeur dans son type
	}

	/**
	 * Prend la valeur SOAP reçue (texte, objet SOAP vide pour aucune valeur, ou null).
	 */
	public boolean setValue(Object valeur)
	{
		// Rien à ce niveau : chaque propriété convertit la valeur dans son type
		return true;
	}

	/**
	 * Classe sous laquelle l'enveloppe trouve l'écriture de la valeur.
	 */
	public abstract Class getValueClass();

	/**
	 * In TemporalProperty, release and reset both clear the held value.
	 */
	public abstract void release();

	public abstract void reset();

	/**
	 * WL form of the held value; TemporalProperty gives WDVoid when it holds none.
	 */
	public abstract WDObjet toWDObjet();
}
