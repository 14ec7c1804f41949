package fr.pcsoft.wdjava.ws.wsdl.schema;

import fr.pcsoft.wdjava.ws.wsdl.Resolvable;

/**
 * Type complexe : ses éléments, son contenu dérivé ; ses éléments sont résolus une fois tous les types lus.
 */
public class XsdComplexType extends XsdSequence implements XsdType, Resolvable {
	private final XsdSchema m_schema;
	private final String m_strNom;
	private final XsdContent m_contenu = new XsdContent();

	XsdComplexType(XsdSchema schema, String nom) {
		m_schema = schema;
		m_strNom = nom;
	}

	public XsdSchema getSchema() {
		return m_schema;
	}

	public XsdContent getContent() {
		return m_contenu;
	}

	/**
	 * Own elements first, then those of the extension and restriction; an element whose type is
	 * already found keeps it.
	 */
	@Override
	public void resolve() {
		resoudre();
		m_contenu.m_extension.resoudre();
		m_contenu.m_restriction.resoudre();
	}
}
