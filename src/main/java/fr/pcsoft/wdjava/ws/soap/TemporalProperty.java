package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDVoid;

/**
 * Propriété SOAP d'une date, d'une heure ou d'une date-heure : la valeur WL est gardée, le texte ISO 8601 en est tiré.
 */
public abstract class TemporalProperty extends PropertyValue
{
	protected WDObjet value = null;

	@Override
	public Class getValueClass()
	{
		// Le marshal des dates est enregistré pour la classe de la propriété
		return getClass();
	}

	@Override
	public void release()
	{
		value = null;
	}

	@Override
	public void reset()
	{
		value = null;
	}

	@Override
	public WDObjet toWDObjet()
	{
		// With no value this gives a WDVoid, never null.
		return value != null ? value : new WDVoid();
	}

	@Override
	public String toString()
	{
		// Text of the SOAP form, so an empty date prints as an empty string.
		return getValue().toString();
	}
}
