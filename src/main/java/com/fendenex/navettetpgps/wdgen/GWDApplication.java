package com.fendenex.navettetpgps.wdgen;

import fr.pcsoft.wdjava.core.application.WDApplication;
import fr.pcsoft.wdjava.core.application.WDProjet;

/**
 * Application du projet (nommée par le manifeste) : fait connaître ses requêtes au projet, puis le démarre.
 */
public class GWDApplication extends WDApplication
{
	@Override
	public void onCreate()
	{
		// Queries are registered before super.onCreate(), which starts the project, so they are
		// known from the first start.
		WDProjet projet = WDProjet.getInstance();
		projet.ajouterRequete(new GWDRreq_arrivee());
		projet.ajouterRequete(new GWDRreq_itin());
		projet.ajouterRequete(new GWDRreq_trajet());
		super.onCreate();
	}
}
