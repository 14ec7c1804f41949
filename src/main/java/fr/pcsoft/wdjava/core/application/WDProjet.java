package fr.pcsoft.wdjava.core.application;

import android.content.Context;
import android.os.Build;

import fr.pcsoft.wdjava.database.hf.WDConnexionHF;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Le projet en cours d'exécution (unique).
 */
public class WDProjet
{
	private static WDProjet s_projet;

	private final List<ProjectListener> m_tabEcouteurs = new LinkedList<ProjectListener>();

	public static synchronized WDProjet getInstance()
	{
		// Created on the first call; every later call returns the same instance.
		if (s_projet == null)
			s_projet = new WDProjet();
		return s_projet;
	}

	/**
	 * Démarrage du projet, appelé par l'application au lancement.
	 */
	void demarrer()
	{
		// The result is ignored: the project starts even if the database does not open, and
		// hReconnecte opens it again.
		WDConnexionHF.ouvrir();
	}

	public void ajouterEcouteurProjet(ProjectListener ecouteur)
	{
		synchronized (m_tabEcouteurs) {
			m_tabEcouteurs.add(ecouteur);
		}
	}

	/**
	 * Fermeture du projet : chaque écouteur en est prévenu.
	 */
	public void fermer()
	{
		ProjectListener[] tabEcouteurs;
		synchronized (m_tabEcouteurs) {
			// Copied under the lock and called outside it, so a listener can register others
			// without blocking or changing the list during the loop.
			tabEcouteurs = m_tabEcouteurs.toArray(new ProjectListener[0]);
		}
		for (ProjectListener ecouteur : tabEcouteurs)
			ecouteur.onFermetureProjet();
	}

	public String getNomApplication()
	{
		Context contexte = WDAppManager.getContext();
		// Empty before the application context is set.
		return contexte == null ? "" : contexte.getApplicationInfo().loadLabel(contexte.getPackageManager()).toString();
	}

	/**
	 * Vrai si l'appareil a au moins la version d'Android donnée.
	 */
	public boolean isVersionCompatible(int nVersion)
	{
		// For example, FROYO.getNumero() is 8, which is true from API level 8 up.
		return Build.VERSION.SDK_INT >= nVersion;
	}

	private fr.pcsoft.wdjava.core.service.LocalService m_serviceLocal;
	private boolean m_bThreadSecondaire;

	/**
	 * Un thread WL secondaire est créé : dès le premier, la fermeture du projet attend les threads en cours.
	 */
	public synchronized void notifCreationThreadWLSecondaire()
	{
		// Registered with ThreadRegistry only once, on the first thread.
		if (!m_bThreadSecondaire) {
			m_bThreadSecondaire = true;
			fr.pcsoft.wdjava.thread.ThreadRegistry.ecouterFermeture(this);
		}
	}

	/**
	 * Le service local qui tourne (null s'il n'y en a pas), créé quand bCreer.
	 */
	public synchronized fr.pcsoft.wdjava.core.service.LocalService getServiceLocal(boolean bCreer)
	{
		// A service that has stopped is dropped, so a new one can be created.
		if (m_serviceLocal != null && !m_serviceLocal.isActif())
			m_serviceLocal = null;
		if (m_serviceLocal == null && bCreer)
			m_serviceLocal = new fr.pcsoft.wdjava.core.service.LocalService();
		return m_serviceLocal;
	}

	/**
	 * Fin de l'application (fermeture du projet) quand plus rien ne la fait vivre : aucune activité visible, aucun
	 * service local, aucun autre thread.
	 * @param activite l'activité qui se termine, null quand l'appel ne vient pas d'une activité
	 */
	public void checkFinApplication(android.app.Activity activite)
	{
		android.app.ActivityManager.RunningAppProcessInfo etat = new android.app.ActivityManager.RunningAppProcessInfo();
		android.app.ActivityManager.getMyMemoryState(etat);
		// A higher importance number means less important: above IMPORTANCE_VISIBLE, nothing of
		// the app is visible.
		if (etat.importance > android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE && getServiceLocal(false) == null
			&& !fr.pcsoft.wdjava.thread.ThreadRegistry.hasOtherThreads())
			fermer();
	}

	private final HashMap<String, WDDescRequeteWDR> m_mapRequetes = new HashMap<String, WDDescRequeteWDR>();

	/**
	 * Fait connaître au projet une requête de l'application, sous son nom logique.
	 */
	public void ajouterRequete(WDDescRequeteWDR requete)
	{
		// A second query with the same logical name replaces the first.
		m_mapRequetes.put(requete.getNomLogique(), requete);
	}

	public WDDescRequeteWDR getRequete(String strNomLogique)
	{
		// null for an unknown name.
		return m_mapRequetes.get(strNomLogique);
	}
}
