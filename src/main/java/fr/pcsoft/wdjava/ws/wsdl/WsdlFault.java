/*
 * Fault of a port-type operation, adding nothing to WsdlMessageReference.
 */
package fr.pcsoft.wdjava.ws.wsdl;

public class WsdlFault extends WsdlMessageReference {
}
