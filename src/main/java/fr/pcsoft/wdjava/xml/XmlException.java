package fr.pcsoft.wdjava.xml;

/**
 * Erreur de lecture d'un document XML ; le détail est l'erreur d'origine.
 */
public class XmlException extends Exception
{
	public XmlException(String message, Throwable details)
	{
		super(message, details);
	}

	/**
	 * Same as getCause().
	 */
	public Throwable getDetails()
	{
		return getCause();
	}
}
