package fr.pcsoft.wdjava.database.hf;

import android.database.Cursor;
import android.database.SQLException;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.ApplicationConfig;
import fr.pcsoft.wdjava.core.application.ConfigCategory;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.poo.WDStructure;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Connexion de l'application à son serveur de base de données : exécute les requêtes du projet et en lit les lignes.
 */
public class WDConnexionHF
{
	/** Paramètre du texte SQL : {nom#n}, n son rang parmi les valeurs données. */
	private static final Pattern PARAMETRE = Pattern.compile("\\{[^{}]*#(\\d+)\\}");

	private static ServeurBaseDonnees s_serveur;
	private static final HashMap<String, Cursor> s_mapResultats = new HashMap<String, Cursor>();

	/**
	 * (Ré)ouvre la connexion à la base que nomment les paramètres de l'application : vrai si elle s'ouvre.
	 */
	public static synchronized boolean ouvrir()
	{
		// Results of the previous connection are closed and forgotten before it is replaced.
		for (Cursor resultat : s_mapResultats.values())
			resultat.close();
		s_mapResultats.clear();
		if (s_serveur != null)
			s_serveur.close();
		// A new server is built on every call. If connecting fails, s_serveur becomes null and
		// executerRequete returns false.
		s_serveur = new ServeurBaseDonnees(WDAppManager.getContext(), ApplicationConfig.getValue(ConfigCategory.BASE, "nom", null), ApplicationConfig.getValue(ConfigCategory.BASE, "schema", null));
		try {
			s_serveur.connecter();
			return true;
		} catch (SQLException e) {
			DebugLog.logException("Connexion impossible", e);
			s_serveur = null;
			return false;
		}
	}

	/**
	 * Exécute la requête connue du projet sous ce nom : chaque {nom#n} de son texte SQL devient un paramètre de la
	 * requête, de valeur la n-ième donnée. Vrai si elle s'exécute.
	 */
	public static synchronized boolean executerRequete(String strNomRequete, WDObjet[] tabParametres)
	{
		if (s_serveur == null)
			return false;
		Matcher m = PARAMETRE.matcher(WDProjet.getInstance().getRequete(strNomRequete).getCodeSQLOriginal());
		StringBuffer sbSQL = new StringBuffer();
		while (m.find())
			m.appendReplacement(sbSQL, "?" + (Integer.parseInt(m.group(1)) + 1));
		m.appendTail(sbSQL);
		// Values are passed as strings, one per given object, whatever #n the SQL uses.
		String[] tabValeurs = new String[tabParametres.length];
		for (int i = 0; i < tabValeurs.length; i++)
			tabValeurs[i] = tabParametres[i].getString();
		// The earlier result is closed even if the new execution fails. lireSuivant then returns
		// false.
		Cursor ancien = s_mapResultats.remove(strNomRequete);
		if (ancien != null)
			ancien.close();
		try {
			s_mapResultats.put(strNomRequete, s_serveur.executer(sbSQL.toString(), tabValeurs));
			return true;
		} catch (SQLException e) {
			DebugLog.logException(strNomRequete, e);
			return false;
		}
	}

	/**
	 * Charge la ligne suivante du résultat dans la structure, chaque colonne dans le membre de son nom (les colonnes
	 * sans membre sont ignorées) : faux quand il n'y a plus de ligne.
	 */
	public static synchronized boolean lireSuivant(String strNomRequete, WDStructure structure)
	{
		Cursor resultat = s_mapResultats.get(strNomRequete);
		// Returns false for an unknown query and when no rows are left.
		if (resultat == null || !resultat.moveToNext())
			return false;
		for (int i = 0; i < resultat.getColumnCount(); i++) {
			WDObjet membre = structure.getMembre(resultat.getColumnName(i));
			if (membre != null)
				membre.setValeur(getValeur(resultat, i));
		}
		return true;
	}

	private static Object getValeur(Cursor resultat, int nColonne)
	{
		// The column type picks the Java type handed to the member's setValeur. NULL gives null.
		switch (resultat.getType(nColonne))
		{
			case Cursor.FIELD_TYPE_NULL :
				return null;
			case Cursor.FIELD_TYPE_INTEGER :
				return resultat.getLong(nColonne);
			case Cursor.FIELD_TYPE_FLOAT :
				return resultat.getDouble(nColonne);
			case Cursor.FIELD_TYPE_BLOB :
				return resultat.getBlob(nColonne);
			default :
				return resultat.getString(nColonne);
		}
	}
}
