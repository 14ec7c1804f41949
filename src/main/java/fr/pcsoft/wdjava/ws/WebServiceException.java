package fr.pcsoft.wdjava.ws;

/**
 * Échec de l'appel d'un webservice.
 */
public class WebServiceException extends Exception
{
	public WebServiceException(String message)
	{
		super(message);
	}
}
