/*
 * One XML schema, holding its named types and global elements in maps keyed by the given name and
 * the target namespace current at creation. Anonymous types and local elements are returned but
 * left out of the maps, so lookups never find them. findType asks each schema of the shared list
 * in order and returns the first type found, or null.
 */
package fr.pcsoft.wdjava.ws.wsdl.schema;

import fr.pcsoft.wdjava.xml.QualifiedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Schéma XML : ses types et éléments globaux, rangés par nom qualifié (espace de noms cible).
 */
public class XsdSchema {
	private final String m_strEmplacement;
	// Schémas de la même description, où se cherchent les types
	private final List<XsdSchema> m_tabSchemas;
	private String m_strTargetNamespace;
	private String m_strDefaultNamespace;
	private final Map<QualifiedName, XsdType> m_tabTypes = new HashMap<>();
	private final Map<QualifiedName, XsdElement> m_tabElements = new HashMap<>();

	public XsdSchema(String strEmplacement, List<XsdSchema> tabSchemas) {
		m_strEmplacement = strEmplacement;
		m_tabSchemas = tabSchemas;
	}

	public void setTargetNamespace(String strTargetNamespace) {
		m_strTargetNamespace = strTargetNamespace;
	}

	public void setDefaultNamespace(String strDefaultNamespace) {
		m_strDefaultNamespace = strDefaultNamespace;
	}

	public String getDefaultNamespace() {
		return m_strDefaultNamespace;
	}

	// Un type anonyme (défini dans un élément) n'est pas rangé
	public XsdComplexType createComplexType(String nom, boolean bAnonyme) {
		return ranger(new XsdComplexType(this, nom), nom, bAnonyme);
	}

	public XsdSimpleType createSimpleType(String nom, boolean bAnonyme) {
		return ranger(new XsdSimpleType(nom), nom, bAnonyme);
	}

	private <T extends XsdType> T ranger(T type, String nom, boolean bAnonyme) {
		if (!bAnonyme) {
			// put replaces any type with the same qualified name, so of two types named T in one
			// namespace only the second can be found.
			m_tabTypes.put(new QualifiedName(m_strTargetNamespace, nom), type);
		}
		return type;
	}

	public XsdElement createElement(String nom, boolean bGlobal) {
		XsdElement element = new XsdElement(this, nom);
		if (bGlobal) {
			m_tabElements.put(new QualifiedName(m_strTargetNamespace, nom), element);
		}
		return element;
	}

	XsdType findType(QualifiedName nom) {
		// When the schema is built by WsdlTypes.createSchema, this list holds the schema itself
		// too, so the search covers it.
		for (XsdSchema schema : m_tabSchemas) {
			XsdType type = schema.m_tabTypes.get(nom);
			if (type != null) {
				return type;
			}
		}
		return null;
	}
}
