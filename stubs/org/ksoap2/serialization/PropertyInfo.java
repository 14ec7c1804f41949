// Tient lieu de org.ksoap2.serialization.PropertyInfo (kSOAP2, qu'aucun registre ne sert) :
// les classes des types simples d'une propriété SOAP.
package org.ksoap2.serialization;

public class PropertyInfo
{
	public static final Class BOOLEAN_CLASS = Boolean.class;
	public static final Class INTEGER_CLASS = Integer.class;
	public static final Class LONG_CLASS = Long.class;
	public static final Class STRING_CLASS = String.class;
}
