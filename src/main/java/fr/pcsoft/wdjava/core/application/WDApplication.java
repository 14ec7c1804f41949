package fr.pcsoft.wdjava.core.application;

import android.app.Application;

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
		WDProjet.getInstance().demarrer();
	}
}
