package fr.pcsoft.wdjava.geo;

/**
 * Erreur de la géolocalisation.
 */
public class GeoException extends Exception {
	// Code de l'erreur WL (0 si aucun)
	private final int m_nCodeErreur;

	public GeoException(String message) {
		// Without a code, the WL error code is 0.
		this(0, message);
	}

	public GeoException(int nCodeErreur, String message) {
		super(message);
		m_nCodeErreur = nCodeErreur;
	}
}
