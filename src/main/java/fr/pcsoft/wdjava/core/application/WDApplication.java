/*
 * Android creates this application at launch. onCreate stores it as the shared context and
 * registers a listener that keeps WDAppManager's foreground activity current. It then starts the
 * project, which opens the database connection.
 */
package fr.pcsoft.wdjava.core.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Application Android : Android la crée au lancement (manifeste) et elle démarre le projet.
 */
public class WDApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		WDAppManager.setContext(this);
		registerActivityLifecycleCallbacks(new SuiviActivites());
		// The project starts last, after the context is set, so getContext is not null during
		// startup.
		WDProjet.getInstance().demarrer();
	}

	/**
	 * Tient WDAppManager au courant de l'activité au premier plan.
	 */
	private static class SuiviActivites implements ActivityLifecycleCallbacks
	{
		@Override
		public void onActivityResumed(Activity activite)
		{
			WDAppManager.setActiviteCourante(activite);
		}

		@Override
		public void onActivityDestroyed(Activity activite)
		{
			// The current activity is cleared only when the destroyed activity is still the
			// current one, so a newer resumed activity is not erased.
			if (WDAppManager.getActiviteCourante() == activite)
				WDAppManager.setActiviteCourante(null);
		}

		@Override
		public void onActivityCreated(Activity activite, Bundle etat) {}

		@Override
		public void onActivityStarted(Activity activite) {}

		@Override
		public void onActivityPaused(Activity activite) {}

		@Override
		public void onActivityStopped(Activity activite) {}

		@Override
		public void onActivitySaveInstanceState(Activity activite, Bundle etat) {}
	}
}
