/*
 * Debug mode is on when the app is built debuggable; before any context is set, it reports false.
 */
package fr.pcsoft.wdjava.core.debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import fr.pcsoft.wdjava.core.application.WDAppManager;

/**
 * Mode debug : l'application est générée débogable.
 */
public class DebugMode
{
	public static boolean isEnabled()
	{
		Context contexte = WDAppManager.getContext();
		return contexte != null && (contexte.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
