/*
 * Builds, as a tree of clause objects, a query that joins itinerary, employee and agent records
 * and filters them by four named parameters. initArbre assembles the select list, the three files,
 * a where tree and a limit clause into one Requete and returns it. The index lookups map positions
 * 0 to 2 to the files in the same order the from clause adds them. getCodeSQLOriginal returns the
 * same query as SQL text, with parameters numbered #0 to #3 in the order the where tree adds them.
 */
package com.fendenex.navettetpgps.wdgen;

import fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDInvalidSQLException;

/**
 * Every member overrides WDDescRequeteWDR; the query is named "req_itin" by getNomLogique.
 */
public class GWDRreq_itin extends WDDescRequeteWDR
{
	/**
	 * Takes no input and shares no fields, so each call builds a fresh tree. Clauses are attached
	 * in the order select, from, where, limit.
	 */
	@Override
	public WDDescRequeteWDR.Requete initArbre()
		throws WDInvalidSQLException
	{
		// The root that every clause below is attached to through ajouterClause.
		WDDescRequeteWDR.Requete R = new WDDescRequeteWDR.Requete(1);
		WDDescRequeteWDR.Select S;
		WDDescRequeteWDR.Rubrique Ru;
		WDDescRequeteWDR.From F;
		WDDescRequeteWDR.Fichier Fi;
		WDDescRequeteWDR.Expression E;
		WDDescRequeteWDR.Expression E1;
		WDDescRequeteWDR.Expression E2;
		WDDescRequeteWDR.Rubrique Ru2;
		WDDescRequeteWDR.Expression E3;
		WDDescRequeteWDR.Expression E8;
		WDDescRequeteWDR.Expression E9;
		WDDescRequeteWDR.Where W;
		WDDescRequeteWDR.Limit L;
		WDDescRequeteWDR.Rubrique Ru3;
		WDDescRequeteWDR.Parametre P;
		// The select clause collects twenty column descriptors, each naming its column, output
		// alias, file and file alias.
		S = new WDDescRequeteWDR.Select();
		S.setType(0);
		Ru = new WDDescRequeteWDR.Rubrique();
		Ru.setNom("IDItineraireArrivee");
		Ru.setAlias("IDItineraireArrivee");
		Ru.setNomFichier("ItineraireArrivee");
		Ru.setAliasFichier("ItineraireArrivee");
		// Ru is reused for each column, so it must be added to S before it is replaced by a new
		// descriptor.
		S.ajouterElement(Ru);
		Ru = new WDDescRequeteWDR.Rubrique();
		Ru.setNom("DateItinairaire");
		Ru.setAlias("DateItinairaire");
		Ru.setNomFichier("ItineraireArrivee");
		Ru.setAliasFichier("ItineraireArrivee");
		S.ajouterElement(Ru);
		Ru = new WDDescRequeteWDR.Rubrique();
		Ru.setNom("IDArrivee");
		Ru.setAlias("IDArrivee");
		Ru.setNomFichier("ItineraireArrivee");
		Ru.setAliasFichier("ItineraireArrivee");
		S.ajouterElement(Ru);
		Ru = new WDDescRequeteWDR.Rubrique();
		Ru.setNom("IDEmploye");
		Ru.setAlias("IDEmploye");
		Ru.setNomFichier("ItineraireArrivee");
		Ru.setAliasFichier("ItineraireArrivee");
		S.ajouterElement(Ru);
		Ru = new WDDescRequeteWDR.Rubrique();
		Ru.setNom("Ordre");
		Ru.setAlias("Ordre");
		Ru.setNomFichier("ItineraireArrivee");
		Ru.setAliasFichier("ItineraireArrivee");
		S.ajouterElement(Ru);
		Ru = new WDDescRequeteWDR.Rubrique();
		Ru.setNom("IDVehicule");
		Ru.setAlias("IDVehicule");
		Ru.setNomFichier("ItineraireArrivee");
		Ru.setAliasFichier("ItineraireArrivee");
		S.ajouterElement(Ru);
		Ru = new WDDescRequeteWDR.Rubrique();
		Ru.setNom("IDSite");
		Ru.setAlias("IDSite");
		Ru.setNomFichier("ItineraireArrivee");
		Ru.setAliasFichier("ItineraireArrivee");
		S.ajouterElement(Ru);
		Ru = new WDDescRequeteWDR.Rubrique();
		Ru.setNom("HPrevRamassage");
		Ru.setAlias("HPrevRamassage");
		Ru.setNomFichier("ItineraireArrivee");
		Ru.setAliasFichier("ItineraireArrivee");
		S.ajouterElement(Ru);
		Ru = new WDDescRequeteWDR.Rubrique();
		Ru.setNom("IDAgent");
		Ru.setAlias("IDAgent");
		Ru.setNomFichier("ItineraireArrivee");
		Ru.setAliasFichier("ItineraireArrivee");
		S.ajouterElement(Ru);
		// Here the file changes to Employe, and the alias gets an _Em suffix although no other
		// selected column is named NumMatricule.
		Ru = new WDDescRequeteWDR.Rubrique();
		Ru.setNom("NumMatricule");
		Ru.setAlias("NumMatricule_Em");
		Ru.setNomFichier("Employe");
		Ru.setAliasFichier("Employe");
		S.ajouterElement(Ru);
		Ru = new WDDescRequeteWDR.Rubrique();
		Ru.setNom("Nom");
		Ru.setAlias("Nom");
		Ru.setNomFichier("Employe");
		Ru.setAliasFichier("Employe");
		S.ajouterElement(Ru);
		Ru = new WDDescRequeteWDR.Rubrique();
		Ru.setNom("Prenom");
		Ru.setAlias("Prenom");
		Ru.setNomFichier("Employe");
		Ru.setAliasFichier("Employe");
		S.ajouterElement(Ru);
		Ru = new WDDescRequeteWDR.Rubrique();
		Ru.setNom("coordGPS");
		Ru.setAlias("coordGPS");
		Ru.setNomFichier("Employe");
		Ru.setAliasFichier("Employe");
		S.ajouterElement(Ru);
		Ru = new WDDescRequeteWDR.Rubrique();
		Ru.setNom("Zone");
		Ru.setAlias("Zone");
		Ru.setNomFichier("Employe");
		Ru.setAliasFichier("Employe");
		S.ajouterElement(Ru);
		Ru = new WDDescRequeteWDR.Rubrique();
		Ru.setNom("Tél");
		Ru.setAlias("Tél");
		Ru.setNomFichier("Employe");
		Ru.setAliasFichier("Employe");
		S.ajouterElement(Ru);
		Ru = new WDDescRequeteWDR.Rubrique();
		Ru.setNom("Adresse");
		Ru.setAlias("Adresse");
		Ru.setNomFichier("Employe");
		Ru.setAliasFichier("Employe");
		S.ajouterElement(Ru);
		// Agent's IDAgent, Nom and Prenom clash with names already selected, so they get _Ag
		// aliases; Prenom_Nom keeps its own name.
		Ru = new WDDescRequeteWDR.Rubrique();
		Ru.setNom("IDAgent");
		Ru.setAlias("IDAgent_Ag");
		Ru.setNomFichier("Agent");
		Ru.setAliasFichier("Agent");
		S.ajouterElement(Ru);
		Ru = new WDDescRequeteWDR.Rubrique();
		Ru.setNom("Nom");
		Ru.setAlias("Nom_Ag");
		Ru.setNomFichier("Agent");
		Ru.setAliasFichier("Agent");
		S.ajouterElement(Ru);
		Ru = new WDDescRequeteWDR.Rubrique();
		Ru.setNom("Prenom");
		Ru.setAlias("Prenom_Ag");
		Ru.setNomFichier("Agent");
		Ru.setAliasFichier("Agent");
		S.ajouterElement(Ru);
		Ru = new WDDescRequeteWDR.Rubrique();
		Ru.setNom("Prenom_Nom");
		Ru.setAlias("Prenom_Nom");
		Ru.setNomFichier("Agent");
		Ru.setAliasFichier("Agent");
		S.ajouterElement(Ru);
		// The select clause is attached only after all twenty columns are in it.
		R.ajouterClause(S);
		// The file order here sets the indices used by getAliasFichier and getNomFichier: Employe
		// is 0, ItineraireArrivee is 1 and Agent is 2.
		F = new WDDescRequeteWDR.From();
		Fi = new WDDescRequeteWDR.Fichier();
		Fi.setNom("Employe");
		Fi.setAlias("Employe");
		F.ajouterElement(Fi);
		Fi = new WDDescRequeteWDR.Fichier();
		Fi.setNom("ItineraireArrivee");
		Fi.setAlias("ItineraireArrivee");
		F.ajouterElement(Fi);
		Fi = new WDDescRequeteWDR.Fichier();
		Fi.setNom("Agent");
		Fi.setAlias("Agent");
		F.ajouterElement(Fi);
		R.ajouterClause(F);
		// E is the top of the where tree: an AND whose first child, E1, holds the two join
		// conditions and whose second child, E2, holds the four parameter filters. Each node keeps
		// its source text next to its operator.
		E = new WDDescRequeteWDR.Expression(24, "AND", "Agent.IDAgent = ItineraireArrivee.IDAgent\r\n	AND		Employe.IDEmploye = ItineraireArrivee.IDEmploye\r\n	AND\r\n	(\r\n		ItineraireArrivee.DateItinairaire = {chp_date}\r\n		AND	ItineraireArrivee.IDArrivee = {cmb_heure}\r\n		AND	ItineraireArrivee.IDSite = {cmb_site}\r\n		AND	ItineraireArrivee.IDAgent = {cmb_agent}\r\n	)");
		E1 = new WDDescRequeteWDR.Expression(24, "AND", "Agent.IDAgent = ItineraireArrivee.IDAgent\r\n	AND		Employe.IDEmploye = ItineraireArrivee.IDEmploye");
		// Each equality node takes two children in order, left operand then right operand.
		E2 = new WDDescRequeteWDR.Expression(9, "=", "Agent.IDAgent = ItineraireArrivee.IDAgent");
		Ru2 = new WDDescRequeteWDR.Rubrique();
		Ru2.setNom("Agent.IDAgent");
		Ru2.setAlias("IDAgent");
		Ru2.setNomFichier("Agent");
		Ru2.setAliasFichier("Agent");
		E2.ajouterElement(Ru2);
		Ru2 = new WDDescRequeteWDR.Rubrique();
		Ru2.setNom("ItineraireArrivee.IDAgent");
		Ru2.setAlias("IDAgent");
		Ru2.setNomFichier("ItineraireArrivee");
		Ru2.setAliasFichier("ItineraireArrivee");
		E2.ajouterElement(Ru2);
		// E2 is added to E1 before it is reused for the Employe join, so that first node is not
		// lost.
		E1.ajouterElement(E2);
		E2 = new WDDescRequeteWDR.Expression(9, "=", "Employe.IDEmploye = ItineraireArrivee.IDEmploye");
		Ru2 = new WDDescRequeteWDR.Rubrique();
		Ru2.setNom("Employe.IDEmploye");
		Ru2.setAlias("IDEmploye");
		Ru2.setNomFichier("Employe");
		Ru2.setAliasFichier("Employe");
		E2.ajouterElement(Ru2);
		Ru2 = new WDDescRequeteWDR.Rubrique();
		Ru2.setNom("ItineraireArrivee.IDEmploye");
		Ru2.setAlias("IDEmploye");
		Ru2.setNomFichier("ItineraireArrivee");
		Ru2.setAliasFichier("ItineraireArrivee");
		E2.ajouterElement(Ru2);
		E1.ajouterElement(E2);
		// After this, E2 is free to be reused for the parameter branch.
		E.ajouterElement(E1);
		// The four filters nest from the left: E2 is an AND of E3 and the agent test, E3 is an AND
		// of E8 and the site test, and E8 is an AND of the date and heure tests.
		E2 = new WDDescRequeteWDR.Expression(24, "AND", "ItineraireArrivee.DateItinairaire = {chp_date}\r\n		AND	ItineraireArrivee.IDArrivee = {cmb_heure}\r\n		AND	ItineraireArrivee.IDSite = {cmb_site}\r\n		AND	ItineraireArrivee.IDAgent = {cmb_agent}");
		E3 = new WDDescRequeteWDR.Expression(24, "AND", "ItineraireArrivee.DateItinairaire = {chp_date}\r\n		AND	ItineraireArrivee.IDArrivee = {cmb_heure}\r\n		AND	ItineraireArrivee.IDSite = {cmb_site}");
		E8 = new WDDescRequeteWDR.Expression(24, "AND", "ItineraireArrivee.DateItinairaire = {chp_date}\r\n		AND	ItineraireArrivee.IDArrivee = {cmb_heure}");
		// E9 holds one comparison at a time, and Ru3 and P hold its column and its parameter. All
		// three are replaced after each comparison is attached.
		E9 = new WDDescRequeteWDR.Expression(9, "=", "ItineraireArrivee.DateItinairaire = {chp_date}");
		Ru3 = new WDDescRequeteWDR.Rubrique();
		Ru3.setNom("ItineraireArrivee.DateItinairaire");
		Ru3.setAlias("DateItinairaire");
		Ru3.setNomFichier("ItineraireArrivee");
		Ru3.setAliasFichier("ItineraireArrivee");
		E9.ajouterElement(Ru3);
		// A Parametre node stores only the name inside the braces, such as chp_date. Its value is
		// not part of this tree.
		P = new WDDescRequeteWDR.Parametre();
		P.setNom("chp_date");
		E9.ajouterElement(P);
		// The date test becomes E8's first child, which makes chp_date the first parameter in the
		// tree, #0 in the SQL text.
		E8.ajouterElement(E9);
		E9 = new WDDescRequeteWDR.Expression(9, "=", "ItineraireArrivee.IDArrivee = {cmb_heure}");
		Ru3 = new WDDescRequeteWDR.Rubrique();
		Ru3.setNom("ItineraireArrivee.IDArrivee");
		Ru3.setAlias("IDArrivee");
		Ru3.setNomFichier("ItineraireArrivee");
		Ru3.setAliasFichier("ItineraireArrivee");
		E9.ajouterElement(Ru3);
		P = new WDDescRequeteWDR.Parametre();
		P.setNom("cmb_heure");
		E9.ajouterElement(P);
		E8.ajouterElement(E9);
		// E8 is attached to E3 only once both of its children are in place, and before the site
		// test, so cmb_heure stays second (#1).
		E3.ajouterElement(E8);
		E9 = new WDDescRequeteWDR.Expression(9, "=", "ItineraireArrivee.IDSite = {cmb_site}");
		Ru3 = new WDDescRequeteWDR.Rubrique();
		Ru3.setNom("ItineraireArrivee.IDSite");
		Ru3.setAlias("IDSite");
		Ru3.setNomFichier("ItineraireArrivee");
		Ru3.setAliasFichier("ItineraireArrivee");
		E9.ajouterElement(Ru3);
		P = new WDDescRequeteWDR.Parametre();
		P.setNom("cmb_site");
		E9.ajouterElement(P);
		E3.ajouterElement(E9);
		// Site is added to E3 before E3 joins E2, which keeps cmb_site third (#2).
		E2.ajouterElement(E3);
		E9 = new WDDescRequeteWDR.Expression(9, "=", "ItineraireArrivee.IDAgent = {cmb_agent}");
		Ru3 = new WDDescRequeteWDR.Rubrique();
		Ru3.setNom("ItineraireArrivee.IDAgent");
		Ru3.setAlias("IDAgent");
		Ru3.setNomFichier("ItineraireArrivee");
		Ru3.setAliasFichier("ItineraireArrivee");
		E9.ajouterElement(Ru3);
		P = new WDDescRequeteWDR.Parametre();
		P.setNom("cmb_agent");
		E9.ajouterElement(P);
		// The agent test is the last leaf, so cmb_agent is #3. It is also the second child of E2,
		// after the nested E3.
		E2.ajouterElement(E9);
		// The parameter branch becomes E's second child, after the join branch E1.
		E.ajouterElement(E2);
		// The where clause wraps the whole expression tree E as its only element.
		W = new WDDescRequeteWDR.Where();
		W.ajouterElement(E);
		R.ajouterClause(W);
		// The limit clause has its type, record count and offset all set to 0.
		L = new WDDescRequeteWDR.Limit();
		L.setType(0);
		L.setNbEnregs(0);
		L.setOffset(0);
		R.ajouterClause(L);
		return R;
	}

	/**
	 * Returns the alias for a file position from the from clause. The aliases match the file
	 * names, so the result equals getNomFichier for 0 to 2.
	 */
	@Override
	public String getAliasFichier(int indiceFichier)
	{
		switch(indiceFichier)
		{
			case 0 :
				return "Employe";
			case 1 :
				return "ItineraireArrivee";
			case 2 :
				return "Agent";
			// Any position outside 0 to 2, negative ones included, returns null rather than
			// throwing.
			default :
				return null;
		}
	}

	/**
	 * The same query as a single SQL string. It selects DISTINCT rows, and each {name#n} marker
	 * pairs a parameter with its position, for example {cmb_site#2}.
	 */
	@Override
	public String getCodeSQLOriginal()
	{
		return " SELECT DISTINCT  ItineraireArrivee.IDItineraireArrivee AS IDItineraireArrivee,	 ItineraireArrivee.DateItinairaire AS DateItinairaire,	 ItineraireArrivee.IDArrivee AS IDArrivee,	 ItineraireArrivee.IDEmploye AS IDEmploye,	 ItineraireArrivee.Ordre AS Ordre,	 ItineraireArrivee.IDVehicule AS IDVehicule,	 ItineraireArrivee.IDSite AS IDSite,	 ItineraireArrivee.HPrevRamassage AS HPrevRamassage,	 ItineraireArrivee.IDAgent AS IDAgent,	 Employe.NumMatricule AS NumMatricule_Em,	 Employe.Nom AS Nom,	 Employe.Prenom AS Prenom,	 Employe.coordGPS AS coordGPS,	 Employe.Zone AS Zone,	 Employe.Tél AS Tél,	 Employe.Adresse AS Adresse,	 Agent.IDAgent AS IDAgent_Ag,	 Agent.Nom AS Nom_Ag,	 Agent.Prenom AS Prenom_Ag,	 Agent.Prenom_Nom AS Prenom_Nom  FROM  Employe,	 ItineraireArrivee,	 Agent  WHERE   Agent.IDAgent = ItineraireArrivee.IDAgent AND  Employe.IDEmploye = ItineraireArrivee.IDEmploye  AND  ( ItineraireArrivee.DateItinairaire = {chp_date#0} AND	ItineraireArrivee.IDArrivee = {cmb_heure#1} AND	ItineraireArrivee.IDSite = {cmb_site#2} AND	ItineraireArrivee.IDAgent = {cmb_agent#3} )";
	}

	/**
	 * Maps a from-clause position to its file name in the same order as getAliasFichier, with null
	 * for any other index.
	 */
	@Override
	public String getNomFichier(int indiceFichier)
	{
		switch(indiceFichier)
		{
			case 0 :
				return "Employe";
			case 1 :
				return "ItineraireArrivee";
			case 2 :
				return "Agent";
			default :
				return null;
		}
	}

	/**
	 * The logical name under which this query is identified.
	 */
	@Override
	public String getNomLogique()
	{
		return "req_itin";
	}

}
