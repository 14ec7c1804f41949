package fr.pcsoft.wdjava.ws.soap;

import org.ksoap2.SoapEnvelope;

/**
 * Version de SOAP d'un service et son numéro dans l'enveloppe.
 */
public enum SoapVersion
{
	/**
	 * Each constant carries the version number the ksoap2 envelope expects.
	 */
	VERSION_11(SoapEnvelope.VER11),
	VERSION_12(SoapEnvelope.VER12);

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
