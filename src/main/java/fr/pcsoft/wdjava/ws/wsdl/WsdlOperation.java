/*
 * Abstract operation of a port type: its name, its exchange type (NONE until setType), its
 * parameter order text, and its input, output and faults. The name, input and output are
 * package-visible so WsdlPortType.findOperation can compare their names.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import java.util.List;

/**
 * Opération abstraite d'un type de port.
 */
public class WsdlOperation {
	final String m_strNom;
	private boolean m_bIncomplet;
	private WsdlOperationType m_type = WsdlOperationType.NONE;
	private String m_strParameterOrder;
	WsdlInput m_entree;
	WsdlOutput m_sortie;
	private List<WsdlFault> m_tabFaults;

	WsdlOperation(String nom) {
		m_strNom = nom;
	}

	public void setIncomplete(boolean bIncomplet) {
		m_bIncomplet = bIncomplet;
	}

	public void setType(WsdlOperationType type) {
		m_type = type;
	}

	public void setParameterOrder(String strParameterOrder) {
		m_strParameterOrder = strParameterOrder;
	}

	public void setInput(WsdlInput entree) {
		m_entree = entree;
	}

	public void setOutput(WsdlOutput sortie) {
		m_sortie = sortie;
	}

	public void setFaults(List<WsdlFault> tabFaults) {
		m_tabFaults = tabFaults;
	}
}
