package fr.pcsoft.wdjava.api;

import android.app.AlertDialog;

import fr.pcsoft.wdjava.core.application.WDAppManager;

/**
 * Fonctions WL des boîtes de dialogue.
 */
public class WDAPIDialogue
{
	/**
	 * Boîte d'information sur l'activité au premier plan : le message puis chacune des lignes, une par ligne.
	 */
	public static void info(String strMessage, String[] tabLignes)
	{
		// strMessage must not be null here.
		StringBuilder sb = new StringBuilder(strMessage);
		for (String strLigne : tabLignes)
			sb.append('\n').append(strLigne);
		// Needs an activity in the foreground; with none, getActiviteCourante() gives null. Must
		// run on the UI thread.
		new AlertDialog.Builder(WDAppManager.getActiviteCourante()).setMessage(sb).setPositiveButton(android.R.string.ok, null).show();
	}
}
