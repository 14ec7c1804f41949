// Tient lieu de org.ksoap2.serialization.KvmSerializable (kSOAP2, qu'aucun registre ne sert) :
// un objet que l'enveloppe écrit propriété par propriété.
package org.ksoap2.serialization;

public interface KvmSerializable
{
	int getPropertyCount();

	String getPropertyName(int index);

	Object getProperty(int index);
}
