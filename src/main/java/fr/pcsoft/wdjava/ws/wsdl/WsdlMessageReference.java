package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Entrée, sortie ou erreur d'une opération : un nom et le message qu'elle porte.
 */
public class WsdlMessageReference {
	/**
	 * Never null: an absent name is the empty string, so names compare without a null check.
	 */
	private String m_strNom = "";
	private WsdlMessage m_message;

	public void setName(String nom) {
		// Sans nom : chaîne vide
		m_strNom = nom != null ? nom : "";
	}

	public String getName() {
		return m_strNom;
	}

	public void setMessage(WsdlMessage message) {
		m_message = message;
	}
}
