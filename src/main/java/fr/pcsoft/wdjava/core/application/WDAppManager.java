package fr.pcsoft.wdjava.core.application;

import android.app.Activity;
import android.content.Context;

/**
 * Accès au contexte Android de l'application.
 */
public class WDAppManager
{
	/**
	 * Set by WDApplication.onCreate; null before it runs.
	 */
	private static Context s_contexte;

	static void setContext(Context contexte)
	{
		s_contexte = contexte;
	}

	public static Context getContext()
	{
		return s_contexte;
	}

	/**
	 * Vérifie que l'application a chacune des permissions données.
	 */
	public static void checkPermissions(String[] tabPermissions) throws PermissionException
	{
		// Stops at the first permission not granted; an empty array passes.
		for (String strPermission : tabPermissions) {
			if (s_contexte.checkPermission(strPermission, android.os.Process.myPid(), android.os.Process.myUid())
					!= android.content.pm.PackageManager.PERMISSION_GRANTED)
				throw new PermissionException(strPermission);
		}
	}

	private static Activity s_activiteCourante;

	static void setActiviteCourante(Activity activite)
	{
		// Set on resume; cleared on destroy only if no other activity has taken its place since.
		s_activiteCourante = activite;
	}

	/**
	 * Activité au premier plan, sur laquelle s'affichent les dialogues ; null s'il n'y en a pas.
	 */
	public static Activity getActiviteCourante()
	{
		return s_activiteCourante;
	}
}
