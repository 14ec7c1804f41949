package fr.pcsoft.wdjava.api;

import android.widget.Toast;

import fr.pcsoft.wdjava.core.application.WDAppManager;

/**
 * Fonctions WL des toasts.
 */
public class WDAPIToast
{
	/**
	 * Affiche brièvement le message dans un toast.
	 */
	public static void toastAffiche(String strMessage)
	{
		// Uses the application context, which is null until WDApplication.onCreate has run.
		Toast.makeText(WDAppManager.getContext(), strMessage, Toast.LENGTH_SHORT).show();
	}
}
