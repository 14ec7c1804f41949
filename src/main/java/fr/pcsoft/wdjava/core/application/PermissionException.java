package fr.pcsoft.wdjava.core.application;

/**
 * Permission refusée à l'application.
 */
public class PermissionException extends Exception
{
	/**
	 * The message is the name of the missing permission.
	 */
	public PermissionException(String message)
	{
		super(message);
	}
}
