package fr.pcsoft.wdjava.ws;

/**
 * Erreur de lecture de la description (WSDL) d'un service web.
 */
public class WsException extends Exception
{
	public WsException(String message)
	{
		super(message);
	}

	public WsException(String message, Throwable details)
	{
		// Keeps the underlying error as the cause.
		super(message, details);
	}
}
