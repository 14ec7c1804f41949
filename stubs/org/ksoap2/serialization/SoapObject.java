// Tient lieu de org.ksoap2.serialization.SoapObject (kSOAP2, qu'aucun registre ne sert) :
// un élément XML (espace de noms, nom) et ses propriétés nommées, dans leur ordre.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject implements KvmSerializable
{
	final String namespace;
	final String name;
	private final List<String> names = new ArrayList<String>();
	private final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name)
	{
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value)
	{
		names.add(name);
		values.add(value);
		return this;
	}

	public int getPropertyCount()
	{
		return values.size();
	}

	public String getPropertyName(int index)
	{
		return names.get(index);
	}

	public Object getProperty(int index)
	{
		return values.get(index);
	}
}
