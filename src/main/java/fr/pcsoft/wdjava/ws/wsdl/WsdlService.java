/*
 * Named service of the definitions; createPort makes each port with the given name and appends it
 * in creation order.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.xml.QualifiedName;

import java.util.LinkedList;
import java.util.List;

public class WsdlService extends WsdlComponent {
	private final List<WsdlPort> m_tabPorts = new LinkedList<>();

	WsdlService(WsdlDefinitions definitions, QualifiedName nom) {
		super(definitions, nom);
	}

	public WsdlPort createPort(String nom) {
		WsdlPort port = new WsdlPort(nom);
		m_tabPorts.add(port);
		return port;
	}
}
