package fr.pcsoft.wdjava.core.exception;

import fr.pcsoft.wdjava.core.utils.StringUtils;

/**
 * Opération impossible : le message, puis sa cause.
 */
public class OperationException extends Exception
{
	public OperationException(String message, String cause)
	{
		// With a cause, the message has two lines: the message, then the cause.
		super(StringUtils.isEmpty(cause) ? message : message + "\n" + cause);
	}
}
