/*
 * Output of a port-type operation; a null name given here becomes empty through setName.
 */
package fr.pcsoft.wdjava.ws.wsdl;

public class WsdlOutput extends WsdlMessageReference {
	public WsdlOutput() {
	}

	public WsdlOutput(String nom) {
		setName(nom);
	}
}
