package fr.pcsoft.wdjava.core.android;

/**
 * Versions d'Android, avec leur niveau d'API.
 */
public enum AndroidVersion
{
	/**
	 * Compare getNumero() through WDProjet.isVersionCompatible, which tests Build.VERSION.SDK_INT.
	 */
	FROYO(8);

	private final int m_nNumero;

	AndroidVersion(int nNumero)
	{
		m_nNumero = nNumero;
	}

	public int getNumero()
	{
		return m_nNumero;
	}
}
