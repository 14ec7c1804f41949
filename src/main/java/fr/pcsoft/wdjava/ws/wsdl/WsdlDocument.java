/*
 * One WSDL description: its location and the definitions created with it and bound to it. Each
 * find method walks the matching list of the definitions in creation order and returns the first
 * match, or null when none matches.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.xml.QualifiedName;

import java.util.List;

/**
 * Description WSDL lue depuis un emplacement.
 */
public class WsdlDocument {
	private String m_strEmplacement;
	private final WsdlDefinitions m_definitions = new WsdlDefinitions(this);

	public void setLocation(String strEmplacement) {
		m_strEmplacement = strEmplacement;
	}

	public String getLocation() {
		return m_strEmplacement;
	}

	public WsdlDefinitions getDefinitions() {
		return m_definitions;
	}

	public WsdlMessage findMessage(QualifiedName nom) {
		return chercher(m_definitions.m_tabMessages, nom, null);
	}

	public WsdlMessage findMessageByName(String nom) {
		return chercher(m_definitions.m_tabMessages, null, nom);
	}

	public WsdlPortType findPortType(QualifiedName nom) {
		return chercher(m_definitions.m_tabPortTypes, nom, null);
	}

	/**
	 * Matches on the local name only, so components of different namespaces can share it and the
	 * first one created wins.
	 */
	public WsdlPortType findPortType(String nom) {
		return chercher(m_definitions.m_tabPortTypes, null, nom);
	}

	public WsdlBinding findBinding(QualifiedName nom) {
		return chercher(m_definitions.m_tabBindings, nom, null);
	}

	public WsdlBinding findBinding(String nom) {
		return chercher(m_definitions.m_tabBindings, null, nom);
	}

	// Par nom qualifié, ou sinon par nom local
	private static <T extends WsdlComponent> T chercher(List<T> tabComposants, QualifiedName nom, String nomLocal) {
		for (T composant : tabComposants) {
			// When nom is null, nomLocal must not be null, and a component whose local name is
			// null never matches here.
			if (nom != null ? nom.equals(composant.m_nom) : nomLocal.equals(composant.m_nom.getLocalName())) {
				return composant;
			}
		}
		return null;
	}
}
