package fr.pcsoft.wdjava.core.debug;

import android.util.Log;

/**
 * Trace de débogage (journal Android).
 */
public class DebugLog
{
	/**
	 * Logcat tag for every message of this class.
	 */
	private static final String TAG = "WD";

	public static void log(String message)
	{
		Log.d(TAG, message);
	}

	public static void logException(String message, Throwable exception)
	{
		Log.e(TAG, message, exception);
	}

	public static void error(String message, Throwable exception)
	{
		// Same as logException, like logError.
		logException(message, exception);
	}

	public static void logError(String message, Throwable exception)
	{
		logException(message, exception);
	}

	/**
	 * Trace le message quand la condition attendue n'est pas remplie.
	 */
	public static void assertTrue(boolean condition, String message)
	{
		// Logs a warning only; execution goes on.
		if (!condition)
			Log.w(TAG, message);
	}
}
