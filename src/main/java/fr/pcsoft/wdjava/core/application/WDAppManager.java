package fr.pcsoft.wdjava.core.application;

import android.content.Context;

/**
 * Accès au contexte Android de l'application.
 */
public class WDAppManager
{
	private static Context s_contexte;

	static void setContext(Context contexte)
	{
		s_contexte = contexte;
	}

	public static Context getContext()
	{
		return s_contexte;
	}
}
