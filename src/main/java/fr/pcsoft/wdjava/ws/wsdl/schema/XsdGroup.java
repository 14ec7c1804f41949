package fr.pcsoft.wdjava.ws.wsdl.schema;

import fr.pcsoft.wdjava.xml.QualifiedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Groupe d'un type complexe (extension ou restriction) : type de base et attributs.
 */
public class XsdGroup {
	private QualifiedName m_base;
	private final Map<QualifiedName, QualifiedName> m_tabAttributs = new HashMap<>();

	public void setBase(QualifiedName base) {
		m_base = base;
	}

	/**
	 * Gives the live map; attributes are added to it directly.
	 */
	public Map<QualifiedName, QualifiedName> getAttributes() {
		return m_tabAttributs;
	}
}
