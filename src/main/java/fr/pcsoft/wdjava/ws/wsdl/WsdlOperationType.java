package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Échange d'une opération, d'après l'ordre de son entrée et de sa sortie.
 */
public enum WsdlOperationType {
	/**
	 * Exchange type not set.
	 */
	NONE,
	ONE_WAY,
	REQUEST_RESPONSE,
	SOLICIT_RESPONSE,
	NOTIFICATION
}
