/*
 * Input of a port-type operation; a null name given here becomes empty through setName.
 */
package fr.pcsoft.wdjava.ws.wsdl;

public class WsdlInput extends WsdlMessageReference {
	public WsdlInput() {
	}

	public WsdlInput(String nom) {
		setName(nom);
	}
}
