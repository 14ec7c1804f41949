/*
 * Schema element with its type name, resolved type definition, nillable flag, occurrence bounds
 * and attributes. setType tries to resolve the type at once through the schema's lookup over all
 * schemas of the description. A type declared later leaves the definition null until resoudre runs
 * again.
 */
package fr.pcsoft.wdjava.ws.wsdl.schema;

import fr.pcsoft.wdjava.xml.QualifiedName;

import java.util.Map;

/**
 * Élément de schéma ; son type est cherché dans les schémas dès qu'il est donné.
 */
public class XsdElement {
	private final XsdSchema m_schema;
	private final String m_strNom;
	private QualifiedName m_type;
	private XsdType m_typeDefinition;
	private boolean m_bNillable;
	private int m_nMinOccurs;
	private int m_nMaxOccurs;
	private Map<QualifiedName, QualifiedName> m_tabAttributs;

	XsdElement(XsdSchema schema, String nom) {
		m_schema = schema;
		m_strNom = nom;
	}

	public void setType(QualifiedName type) {
		m_type = type;
		resoudre();
	}

	void resoudre() {
		// Resolves only once: a definition already set, including one from setTypeDefinition, is
		// kept even if setType later gives another name.
		if (m_typeDefinition == null && m_type != null) {
			m_typeDefinition = m_schema.findType(m_type);
		}
	}

	public XsdType getTypeDefinition() {
		return m_typeDefinition;
	}

	public void setTypeDefinition(XsdType typeDefinition) {
		m_typeDefinition = typeDefinition;
	}

	public void setNillable(boolean bNillable) {
		m_bNillable = bNillable;
	}

	public void setMinOccurs(int nMinOccurs) {
		m_nMinOccurs = nMinOccurs;
	}

	public void setMaxOccurs(int nMaxOccurs) {
		m_nMaxOccurs = nMaxOccurs;
	}

	public void setAttributes(Map<QualifiedName, QualifiedName> tabAttributs) {
		m_tabAttributs = tabAttributs;
	}
}
