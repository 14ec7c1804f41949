package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Port d'un service : une liaison et l'adresse où l'appeler.
 */
public class WsdlPort {
	private final String m_strNom;
	private WsdlBinding m_binding;
	private String m_strAdresse;

	/**
	 * Binding and address stay null until set.
	 */
	WsdlPort(String nom) {
		m_strNom = nom;
	}

	public void setBinding(WsdlBinding binding) {
		m_binding = binding;
	}

	public void setAddress(String strAdresse) {
		m_strAdresse = strAdresse;
	}
}
