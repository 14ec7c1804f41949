/*
 * One operation of a binding, created by WsdlBinding.createOperation with its owner and name. Its
 * SOAP action, style, input, output, faults and the abstract operation it binds stay null until
 * their setters are called.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import java.util.List;

/**
 * Opération d'une liaison : action SOAP, style, messages et l'opération abstraite qu'elle lie.
 */
public class WsdlBindingOperation {
	private final WsdlBinding m_binding;
	private final String m_strNom;
	private String m_strSoapAction;
	private String m_strStyle;
	private WsdlBindingInput m_entree;
	private WsdlBindingOutput m_sortie;
	private List<WsdlBindingFault> m_tabFaults;
	private WsdlOperation m_operation;

	WsdlBindingOperation(WsdlBinding binding, String nom) {
		m_binding = binding;
		m_strNom = nom;
	}

	public WsdlBinding getBinding() {
		return m_binding;
	}

	public void setSoapAction(String strSoapAction) {
		m_strSoapAction = strSoapAction;
	}

	public void setStyle(String strStyle) {
		m_strStyle = strStyle;
	}

	public void setInput(WsdlBindingInput entree) {
		m_entree = entree;
	}

	public void setOutput(WsdlBindingOutput sortie) {
		m_sortie = sortie;
	}

	/**
	 * The given list is stored itself, not copied, so later changes to that list show here.
	 */
	public void setFaults(List<WsdlBindingFault> tabFaults) {
		m_tabFaults = tabFaults;
	}

	public void setOperation(WsdlOperation operation) {
		m_operation = operation;
	}
}
