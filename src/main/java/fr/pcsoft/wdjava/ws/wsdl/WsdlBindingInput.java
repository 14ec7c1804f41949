/*
 * Input of a binding operation, adding nothing to WsdlBindingMessage.
 */
package fr.pcsoft.wdjava.ws.wsdl;

public class WsdlBindingInput extends WsdlBindingMessage {
}
