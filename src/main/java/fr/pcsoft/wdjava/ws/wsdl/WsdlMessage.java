/*
 * Named message of the definitions; createPart makes each part with the given name and appends it,
 * keeping declaration order.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.xml.QualifiedName;

import java.util.LinkedList;
import java.util.List;

public class WsdlMessage extends WsdlComponent {
	private final List<WsdlPart> m_tabParts = new LinkedList<>();

	WsdlMessage(WsdlDefinitions definitions, QualifiedName nom) {
		super(definitions, nom);
	}

	public WsdlPart createPart(String nom) {
		WsdlPart part = new WsdlPart(nom);
		m_tabParts.add(part);
		return part;
	}
}
