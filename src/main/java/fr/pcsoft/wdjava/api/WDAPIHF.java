package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.poo.WDStructure;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.database.hf.WDConnexionHF;

/**
 * Fonctions WL d'accès à la base de données de l'application.
 */
public class WDAPIHF
{
	/**
	 * Ouvre de nouveau la connexion à la base : vrai si elle s'ouvre.
	 */
	public static WDObjet hReconnecte()
	{
		// Same opening as at project start (WDProjet.demarrer).
		return new WDBooleen(WDConnexionHF.ouvrir());
	}

	/**
	 * Exécute la requête que le projet connaît sous ce nom, ses paramètres pris dans l'ordre de leur numéro : vrai si
	 * elle s'exécute.
	 */
	public static WDObjet hExecuteRequete(String strNomRequete, WDObjet... tabParametres)
	{
		// The name must be one registered through WDProjet.ajouterRequete, as GWDApplication does.
		return new WDBooleen(WDConnexionHF.executerRequete(strNomRequete, tabParametres));
	}

	/**
	 * Lit la ligne suivante du résultat de la requête dans la structure : faux quand il n'y a plus de ligne.
	 */
	public static WDObjet hLitSuivant(String strNomRequete, WDStructure structure)
	{
		// Call after hExecuteRequete on the same name; loop while it returns true.
		return new WDBooleen(WDConnexionHF.lireSuivant(strNomRequete, structure));
	}
}
