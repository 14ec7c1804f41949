/*
 * Checked exception holding only a message, the one that WDDescRequeteWDR.initArbre declares.
 */
package fr.pcsoft.wdjava.database.hf.requete.parsing;

/**
 * Requête SQL invalide.
 */
public class WDInvalidSQLException extends Exception
{
	public WDInvalidSQLException(String message)
	{
		super(message);
	}
}
