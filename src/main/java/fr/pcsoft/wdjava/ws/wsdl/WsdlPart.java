package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.xml.QualifiedName;

/**
 * Partie d'un message, avec son type (ou son élément) de schéma.
 */
public class WsdlPart {
	private final String m_strNom;
	/**
	 * Schema type or element of the part; null until set.
	 */
	private QualifiedName m_type;

	WsdlPart(String nom) {
		m_strNom = nom;
	}

	public void setType(QualifiedName type) {
		m_type = type;
	}
}
