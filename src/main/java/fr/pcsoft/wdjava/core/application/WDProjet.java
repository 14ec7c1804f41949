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
		if (s_projet == null)
			s_projet = new WDProjet();
		return s_projet;
	}

	/**
	 * Démarrage du projet, appelé par l'application au lancement.
	 */
	void demarrer()
	{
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
			tabEcouteurs = m_tabEcouteurs.toArray(new ProjectListener[0]);
		}
		for (ProjectListener ecouteur : tabEcouteurs)
			ecouteur.onFermetureProjet();
	}

	public String getNomApplication()
	{
		Context contexte = WDAppManager.getContext();
		return contexte == null ? "" : contexte.getApplicationInfo().loadLabel(contexte.getPackageManager()).toString();
	}

	/**
	 * Vrai si l'appareil a au moins la version d'Android donnée.
	 */
	public boolean isVersionCompatible(int nVersion)
	{
		return Build.VERSION.SDK_INT >= nVersion;
	}

	private final HashMap<String, WDDescRequeteWDR> m_mapRequetes = new HashMap<String, WDDescRequeteWDR>();

	/**
	 * Fait connaître au projet une requête de l'application, sous son nom logique.
	 */
	public void ajouterRequete(WDDescRequeteWDR requete)
	{
		m_mapRequetes.put(requete.getNomLogique(), requete);
	}

	public WDDescRequeteWDR getRequete(String strNomLogique)
	{
		return m_mapRequetes.get(strNomLogique);
	}
}
