/*
 * SOAP binding of a port type, kept as a named component of the definitions with its port type,
 * SOAP version and style.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.ws.soap.SoapVersion;
import fr.pcsoft.wdjava.xml.QualifiedName;

import java.util.LinkedList;
import java.util.List;

/**
 * Liaison SOAP d'un type de port.
 */
public class WsdlBinding extends WsdlComponent {
	private WsdlPortType m_portType;
	private SoapVersion m_versionSoap;
	private String m_strStyle;
	private final List<WsdlBindingOperation> m_tabOperations = new LinkedList<>();

	WsdlBinding(WsdlDefinitions definitions, QualifiedName nom) {
		super(definitions, nom);
	}

	public void setPortType(WsdlPortType portType) {
		m_portType = portType;
	}

	public WsdlPortType getPortType() {
		return m_portType;
	}

	public void setSoapVersion(SoapVersion versionSoap) {
		m_versionSoap = versionSoap;
	}

	public void setStyle(String strStyle) {
		m_strStyle = strStyle;
	}

	/**
	 * Each operation gets this binding as its owner and is appended, so the list keeps declaration
	 * order; nothing stops two operations from sharing a name.
	 */
	public WsdlBindingOperation createOperation(String nom) {
		WsdlBindingOperation operation = new WsdlBindingOperation(this, nom);
		m_tabOperations.add(operation);
		return operation;
	}
}
