package fr.pcsoft.wdjava.core.erreur;

import android.util.Log;

/**
 * Gestion des erreurs WL.
 */
public class WDErreurManager
{
	private static final String TAG = "WDErreur";

	/**
	 * Erreur WL levée par raiseError.
	 */
	public static class WDErreur extends RuntimeException
	{
		public WDErreur(String message)
		{
			super(message);
		}
	}

	/**
	 * Lève l'erreur : le traitement en cours s'arrête.
	 */
	public static void raiseError(String message)
	{
		// Unchecked, so it passes through code that does not declare it.
		throw new WDErreur(message);
	}

	/**
	 * Signale l'erreur sans arrêter le traitement.
	 */
	public static void reportError(String message, String[] tabDetails)
	{
		// A null message is logged as "null"; each detail goes on its own line.
		StringBuilder sb = new StringBuilder(String.valueOf(message));
		for (String detail : tabDetails)
			sb.append('\n').append(detail);
		Log.e(TAG, sb.toString());
	}

	/**
	 * Erreur non traitée d'un thread.
	 */
	public static void handleError(Throwable erreur)
	{
		// getMessage() may be null, and valueOf keeps Log.e from receiving it.
		Log.e(TAG, String.valueOf(erreur.getMessage()), erreur);
	}
}
