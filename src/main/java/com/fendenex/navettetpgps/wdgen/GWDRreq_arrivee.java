package com.fendenex.navettetpgps.wdgen;

import fr.pcsoft.wdjava.database.hf.requete.parsing.EWDOptionRequete;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDInvalidSQLException;

/**
 * Eléments de description du WDRequetes req_arrivee.<br>
 * Regroupe la description de l'ensemble des requêtes liée à cet objet.
 */
public class GWDRreq_arrivee extends WDDescRequeteWDR
{
	/**
	 * Corps de la méthode d'initialisation des données d'un arbre de syntaxe de requête wd. 
	 */
	@Override
	public Requete initArbre() throws WDInvalidSQLException
	{
		// Création de la requête
		Requete laRequete = new Requete(1);
	
		/*** Construction de la clause Select ***/
		Select lSelect = new Select();
		// The select type stays 0 even though the SQL text uses DISTINCT; the text is kept
		// separately in getCodeSQLOriginal.
		lSelect.setType(0);
		
		// Construction de chacun des élements de la clause Select
		Rubrique lR1 = new Rubrique();
		// The aliases in the Select clause become the result column names, and they line up with
		// the members of the matching structure.
		lR1.setNom("DateItinairaire");
		lR1.setAlias("DateItinairaire");
		lR1.setNomFichier("ItineraireArrivee");
		lR1.setAliasFichier("ItineraireArrivee");
		lSelect.ajouterElement(lR1);
		
		Rubrique lR2 = new Rubrique();
		lR2.setNom("IDSite");
		lR2.setAlias("IDSite");
		lR2.setNomFichier("ItineraireArrivee");
		lR2.setAliasFichier("ItineraireArrivee");
		lSelect.ajouterElement(lR2);
		
		Rubrique lR3 = new Rubrique();
		lR3.setNom("IDAgent");
		lR3.setAlias("IDAgent");
		lR3.setNomFichier("ItineraireArrivee");
		lR3.setAliasFichier("ItineraireArrivee");
		lSelect.ajouterElement(lR3);
		
		Rubrique lR4 = new Rubrique();
		lR4.setNom("IDArrivee");
		lR4.setAlias("IDArrivee");
		lR4.setNomFichier("ItineraireArrivee");
		lR4.setAliasFichier("ItineraireArrivee");
		lSelect.ajouterElement(lR4);
		
		Rubrique lR5 = new Rubrique();
		lR5.setNom("HeureArrivee");
		lR5.setAlias("HeureArrivee");
		lR5.setNomFichier("Arrivee");
		lR5.setAliasFichier("Arrivee");
		lSelect.ajouterElement(lR5);
		
		// Both files have an IDArrivee column. The alias IDArrivee_Ar keeps this one from clashing
		// with the ItineraireArrivee column selected just above.
		Rubrique lR6 = new Rubrique();
		lR6.setNom("IDArrivee");
		lR6.setAlias("IDArrivee_Ar");
		lR6.setNomFichier("Arrivee");
		lR6.setAliasFichier("Arrivee");
		lSelect.ajouterElement(lR6);
		
		Rubrique lR7 = new Rubrique();
		lR7.setNom("instructions");
		lR7.setAlias("instructions");
		lR7.setNomFichier("ItineraireArrivee");
		lR7.setAliasFichier("ItineraireArrivee");
		lSelect.ajouterElement(lR7);
		
		// Clauses are added in SQL order: Select, From, Where, Order By, then Limit.
		laRequete.ajouterClause(lSelect);
		
		/*** Construction de la clause From ***/
		From lFrom = new From();
	
		// Construction des éléments de la clause From
		Fichier lF1 = new Fichier();
		// The From order here must match the indices returned by getNomFichier and
		// getAliasFichier, with Arrivee at 0 and ItineraireArrivee at 1.
		lF1.setNom("Arrivee");
		lF1.setAlias("Arrivee");
		lFrom.ajouterElement(lF1);
		
		Fichier lF2 = new Fichier();
		lF2.setNom("ItineraireArrivee");
		lF2.setAlias("ItineraireArrivee");
		lFrom.ajouterElement(lF2);
		
		laRequete.ajouterClause(lFrom);
		
		/*** Construction de la clause Where ***/
		Where lWhere = new Where();
	
		// This root AND node joins the two files and then the group of three filters. Its text
		// repeats the SQL fragment that it and its children cover.
		Expression lE1 = new Expression(24, "AND", "Arrivee.IDArrivee = ItineraireArrivee.IDArrivee\r\n\tAND\r\n\t(\r\n\t\tItineraireArrivee.DateItinairaire = {chp_date}\r\n\t\tAND\tItineraireArrivee.IDSite = {cmb_site}\r\n\t\tAND\tItineraireArrivee.IDAgent = {cmb_agent}\r\n\t)");
		
		// This is the join condition. Without it the two files would form a cross product.
		Expression lE2 = new Expression(9, "=", "Arrivee.IDArrivee = ItineraireArrivee.IDArrivee");
		Rubrique R8 = new Rubrique();
		R8.setNom("Arrivee.IDArrivee");
		R8.setAlias("IDArrivee");
		R8.setNomFichier("Arrivee");
		R8.setAliasFichier("Arrivee");
		lE2.ajouterElement(R8);
		
		Rubrique R9 = new Rubrique();
		R9.setNom("ItineraireArrivee.IDArrivee");
		R9.setAlias("IDArrivee");
		R9.setNomFichier("ItineraireArrivee");
		R9.setAliasFichier("ItineraireArrivee");
		lE2.ajouterElement(R9);
		lE1.ajouterElement(lE2);
		
		// The nested AND nodes form ((date AND site) AND agent), in the same order as the SQL
		// text.
		Expression lE3 = new Expression(24, "AND", "ItineraireArrivee.DateItinairaire = {chp_date}\r\n\t\tAND\tItineraireArrivee.IDSite = {cmb_site}\r\n\t\tAND\tItineraireArrivee.IDAgent = {cmb_agent}");
		
		Expression lE4 = new Expression(24, "AND", "ItineraireArrivee.DateItinairaire = {chp_date}\r\n\t\tAND\tItineraireArrivee.IDSite = {cmb_site}");
		
		Expression lE5 = new Expression(9, "=", "ItineraireArrivee.DateItinairaire = {chp_date}");
		Rubrique R10 = new Rubrique();
		R10.setNom("ItineraireArrivee.DateItinairaire");
		R10.setAlias("DateItinairaire");
		R10.setNomFichier("ItineraireArrivee");
		R10.setAliasFichier("ItineraireArrivee");
		lE5.ajouterElement(R10);
		
		// The parameter name must match the {chp_date} placeholder, because that name is how the
		// value is bound at run time.
		Parametre para1 = new Parametre();
		para1.setNom("chp_date");
		lE5.ajouterElement(para1);
		lE4.ajouterElement(lE5);
		
		Expression lE6 = new Expression(9, "=", "ItineraireArrivee.IDSite = {cmb_site}");
		Rubrique R11 = new Rubrique();
		R11.setNom("ItineraireArrivee.IDSite");
		R11.setAlias("IDSite");
		R11.setNomFichier("ItineraireArrivee");
		R11.setAliasFichier("ItineraireArrivee");
		lE6.ajouterElement(R11);
		
		// Bound by the name cmb_site, the second parameter in the SQL text.
		Parametre para2 = new Parametre();
		para2.setNom("cmb_site");
		lE6.ajouterElement(para2);
		lE4.ajouterElement(lE6);
		
		lE3.ajouterElement(lE4);
		
		Expression lE7 = new Expression(9, "=", "ItineraireArrivee.IDAgent = {cmb_agent}");
		Rubrique R12 = new Rubrique();
		R12.setNom("ItineraireArrivee.IDAgent");
		R12.setAlias("IDAgent");
		R12.setNomFichier("ItineraireArrivee");
		R12.setAliasFichier("ItineraireArrivee");
		lE7.ajouterElement(R12);
		
		// Bound by the name cmb_agent, the third parameter in the SQL text.
		Parametre para3 = new Parametre();
		para3.setNom("cmb_agent");
		lE7.ajouterElement(para3);
		lE3.ajouterElement(lE7);
		
		lE1.ajouterElement(lE3);
		
		lWhere.ajouterElement(lE1);
		
		laRequete.ajouterClause(lWhere);
		
		/*** Construction de la clause Order By ***/
		OrderBy lOrderBy = new OrderBy();
	
		// Construction des éléments de la clause Order By
		Rubrique lOB = new Rubrique();
		lOB.setNom("HeureArrivee");
		lOB.setAlias("HeureArrivee");
		lOB.setNomFichier("Arrivee");
		lOB.setAliasFichier("Arrivee");
		// The sort is given option 0, and the SQL text shows ASC for this column.
		lOB.ajouterOption(EWDOptionRequete.TRI, "0");
		// Points to the fifth Select element, HeureArrivee (lR5), at zero-based index 4.
		// Reordering the Select clause means updating this value.
		lOB.ajouterOption(EWDOptionRequete.INDEX_RUB, "4");
		lOrderBy.ajouterElement(lOB);
		
		laRequete.ajouterClause(lOrderBy);
		
		/*** Construction de la clause Limit ***/
		Limit lLimit = new Limit();
		// All limit values are zero, and the SQL text has no LIMIT clause.
		lLimit.setType(0);
		lLimit.setNbEnregs(0);
		lLimit.setOffset(0);
		laRequete.ajouterClause(lLimit);
		
		return laRequete;
	}
	
	/**
	 * Donne le nom du fichier associé à la clause du FROM.<br>
	 * <p>
	 * Renvoie le nom lié à l'occurrence précisée de la clause FROM de la requête, ou null si l'indice est inconnu.
	 *
	 * @param ipiIndiceFichier
	 *            Indice du fichier
	 * @return Nom du fichier
	 */
	@Override
	public String getNomFichier(int ipiIndiceFichier)
	{
		// Returns null for any index other than 0 or 1, since only two files are in the From
		// clause.
		switch(ipiIndiceFichier)
		{
			case 0 :
				return "Arrivee";
			case 1 :
				return "ItineraireArrivee";
			default :
				return null;
		}
	}
	
	/**
	 * Donne le nom de l'alias associé à un fichier de la clause du FROM.<br>
	 * <p>
	 * Renvoie l'alias lié à l'occurrence précisée de la clause FROM de la requête, ou null si l'indice est inconnu.
	 *
	 * @param ipiIndiceFichier
	 *            Indice du fichier
	 * @return Nom de l'alias
	 */
	@Override
	public String getAliasFichier(int ipiIndiceFichier)
	{
		switch(ipiIndiceFichier)
		{
			case 0 :
				return "Arrivee";
			case 1 :
				return "ItineraireArrivee";
			default :
				return null;
		}
	}
	
	/**
	 * Donne le nom logique de la requête.<br>
	 * <p>
	 * Renvoie le nom logique associé à cette requête.
	 *
	 * @return Nom logique de la requête
	 */
	@Override
	public String getNomLogique()
	{
		// This logical name is the one used to refer to the query in the application.
		return "req_arrivee";
	}
	
	/**
	 * Donne le code SQL représentant cette requête.<br>
	 * <p>
	 * Les paramètres sont délimités par des { } (par exemple: {monParametre}).
	 *
	 * @return Code SQL associé à la requête
	 */
	@Override
	public String getCodeSQLOriginal()
	{
		// The #0, #1 and #2 suffixes number the parameters in the order they appear. DISTINCT
		// drops duplicate rows produced by the join. This text and the tree built in initArbre
		// must be kept in step.
		return " SELECT DISTINCT  ItineraireArrivee.DateItinairaire AS DateItinairaire,\t ItineraireArrivee.IDSite AS IDSite,\t ItineraireArrivee.IDAgent AS IDAgent,\t ItineraireArrivee.IDArrivee AS IDArrivee,\t Arrivee.HeureArrivee AS HeureArrivee,\t Arrivee.IDArrivee AS IDArrivee_Ar,\t ItineraireArrivee.instructions AS instructions  FROM  Arrivee,\t ItineraireArrivee  WHERE   Arrivee.IDArrivee = ItineraireArrivee.IDArrivee  AND  ( ItineraireArrivee.DateItinairaire = {chp_date#0} AND\tItineraireArrivee.IDSite = {cmb_site#1} AND\tItineraireArrivee.IDAgent = {cmb_agent#2} )  ORDER BY  HeureArrivee ASC";
	}
	
	public GWDRreq_arrivee()
	{
		super();
	}
}
