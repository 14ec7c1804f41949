package fr.pcsoft.wdjava.file;

/**
 * Erreur d'accès à un fichier, avec son code.
 */
public class FileException extends Exception
{
	private final int m_nCode;

	public FileException(int nCode, String message)
	{
		super(message);
		// The code is kept beside the message so callers can test it.
		m_nCode = nCode;
	}

	public int getCode()
	{
		return m_nCode;
	}
}
