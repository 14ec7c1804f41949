package fr.pcsoft.wdjava.ws.wsdl.schema;

/**
 * Contenu complexe : dérivation d'un type de base par extension ou par restriction.
 */
public class XsdContent {
	/**
	 * Both groups always exist, empty when the type has no such derivation.
	 */
	final XsdSequence m_extension = new XsdSequence();
	final XsdSequence m_restriction = new XsdSequence();

	public XsdGroup getExtension() {
		return m_extension;
	}

	public XsdGroup getRestriction() {
		return m_restriction;
	}
}
