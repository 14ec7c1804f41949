package fr.pcsoft.wdjava.ws.soap;

/**
 * Version de SOAP d'un service et son numéro dans l'enveloppe.
 */
public enum SoapVersion
{
	VERSION_11(110),
	VERSION_12(120);

	private final int m_nVersion;

	SoapVersion(int nVersion)
	{
		m_nVersion = nVersion;
	}

	/** Numéro de version que prend l'enveloppe (SoapSerializationEnvelope). */
	public int getVersion()
	{
		return m_nVersion;
	}
}
