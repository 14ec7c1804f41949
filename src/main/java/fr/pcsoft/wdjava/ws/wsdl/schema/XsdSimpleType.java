/*
 * Simple schema type: its name and a type name set by setType, kept as given without resolving.
 */
package fr.pcsoft.wdjava.ws.wsdl.schema;

import fr.pcsoft.wdjava.xml.QualifiedName;

public class XsdSimpleType implements XsdType {
	private final String m_strNom;
	private QualifiedName m_type;

	XsdSimpleType(String nom) {
		m_strNom = nom;
	}

	public void setType(QualifiedName type) {
		m_type = type;
	}
}
