package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.xml.QualifiedName;

/**
 * Composant nommé d'une description : message, type de port, liaison ou service.
 * Incomplet tant qu'il n'est connu que par une référence.
 */
abstract class WsdlComponent {
	private final WsdlDefinitions m_definitions;
	/**
	 * Package-visible so WsdlDocument lookups compare names directly.
	 */
	final QualifiedName m_nom;
	/**
	 * False from construction: a component counts as complete unless flagged.
	 */
	private boolean m_bIncomplet;

	WsdlComponent(WsdlDefinitions definitions, QualifiedName nom) {
		m_definitions = definitions;
		m_nom = nom;
	}

	public WsdlDefinitions getDefinitions() {
		return m_definitions;
	}

	public WsdlDocument getDocument() {
		return m_definitions.getDocument();
	}

	public void setIncomplete(boolean bIncomplet) {
		m_bIncomplet = bIncomplet;
	}
}
