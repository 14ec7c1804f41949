package fr.pcsoft.wdjava.core.utils;

import android.os.Looper;

public class ThreadUtils
{
	/**
	 * Donne au thread courant une boucle de messages s'il n'en a pas encore.
	 */
	public static void prepareLooper()
	{
		// Looper.prepare throws when the thread already has a looper, hence the test.
		if (Looper.myLooper() == null)
			Looper.prepare();
	}
}
