/*
 * Defines the "req_trajet" query over the Trajet file, which returns a trip's id, date, site,
 * agent, type, departure and arrival times and observation for one date, site and agent, ordered
 * by departure then arrival time. The query exists in two forms that must stay in step:
 * getCodeSQLOriginal returns it as SQL text, and initArbre builds it as a tree of clause objects.
 * getNomFichier and getAliasFichier resolve the query's only file by index.
 */
package com.fendenex.navettetpgps.wdgen;

import fr.pcsoft.wdjava.database.hf.requete.parsing.EWDOptionRequete;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDInvalidSQLException;

public class GWDRreq_trajet extends WDDescRequeteWDR
{

  /**
   * Parameters are written as {Name#n}, with n their zero-based position: PDate is 0, PIDSite is 1
   * and PIDAgent is 2. Trips with the same departure time are ordered by arrival time.
   */
  @Override
public String getCodeSQLOriginal()
  {
    return  " SELECT "+
" Trajet.IDTrajet AS IDTrajet,"+
"	 Trajet.Date AS Date,"+
"	 Trajet.IDSite AS IDSite,"+
"	 Trajet.IDAgent AS IDAgent,"+
"	 Trajet.Type AS Type,"+
"	 Trajet.HeureDepart AS HeureDepart,"+
"	 Trajet.HeureArrivee AS HeureArrivee,"+
"	 Trajet.Observation AS Observation "+
" FROM "+
" Trajet "+
" WHERE  "+
" Trajet.Date = {PDate#0} AND"+
"	Trajet.IDSite = {PIDSite#1} AND"+
"	Trajet.IDAgent = {PIDAgent#2} "+
" ORDER BY "+
" HeureDepart ASC,"+
"	 HeureArrivee ASC";
  }

  /**
   * Only index 0 resolves, because the query reads a single file. Any other index returns null.
   */
  @Override
public String getAliasFichier(int index)
  {
	  switch(index)
	  {
		case 0:
		  return "Trajet";
		default:
		  return null;
	  }
  }

  /**
   * The name matches the alias because the FROM clause gives Trajet no separate alias.
   */
  @Override
public String getNomFichier(int index)
  {
	  switch(index)
	  {
		case 0:
		  return "Trajet";
		default:
		  return null;
	  }
  }

  @Override
public String getNomLogique()
  {
    return "req_trajet";
  }

  /**
   * Clauses are added in SQL order: SELECT, FROM, WHERE, ORDER BY, then LIMIT. Each one mirrors
   * the matching part of the text from getCodeSQLOriginal.
   */
  @Override
public WDDescRequeteWDR.Requete initArbre() throws WDInvalidSQLException
  {
WDDescRequeteWDR.Requete cRequete=new WDDescRequeteWDR.Requete(1);{
WDDescRequeteWDR.Select cSELECT=new WDDescRequeteWDR.Select();{
 cSELECT.setType(1);
{WDDescRequeteWDR.Rubrique cRubrique=new WDDescRequeteWDR.Rubrique();
 cRubrique.setNom("IDTrajet");
 cRubrique.setAlias("IDTrajet");
 cRubrique.setNomFichier("Trajet");
 cRubrique.setAliasFichier("Trajet");
 cSELECT.ajouterElement(cRubrique);
}
{WDDescRequeteWDR.Rubrique cRubrique=new WDDescRequeteWDR.Rubrique();
 cRubrique.setNom("DATE");
 cRubrique.setAlias("DATE");
 cRubrique.setNomFichier("Trajet");
 cRubrique.setAliasFichier("Trajet");
 cSELECT.ajouterElement(cRubrique);
}
{WDDescRequeteWDR.Rubrique cRubrique=new WDDescRequeteWDR.Rubrique();
 cRubrique.setNom("IDSite");
 cRubrique.setAlias("IDSite");
 cRubrique.setNomFichier("Trajet");
 cRubrique.setAliasFichier("Trajet");
 cSELECT.ajouterElement(cRubrique);
}
{WDDescRequeteWDR.Rubrique cRubrique=new WDDescRequeteWDR.Rubrique();
 cRubrique.setNom("IDAgent");
 cRubrique.setAlias("IDAgent");
 cRubrique.setNomFichier("Trajet");
 cRubrique.setAliasFichier("Trajet");
 cSELECT.ajouterElement(cRubrique);
}
{WDDescRequeteWDR.Rubrique cRubrique=new WDDescRequeteWDR.Rubrique();
 cRubrique.setNom("TYPE");
 cRubrique.setAlias("TYPE");
 cRubrique.setNomFichier("Trajet");
 cRubrique.setAliasFichier("Trajet");
 cSELECT.ajouterElement(cRubrique);
}
{WDDescRequeteWDR.Rubrique cRubrique=new WDDescRequeteWDR.Rubrique();
 cRubrique.setNom("HeureDepart");
 cRubrique.setAlias("HeureDepart");
 cRubrique.setNomFichier("Trajet");
 cRubrique.setAliasFichier("Trajet");
 cSELECT.ajouterElement(cRubrique);
}
{WDDescRequeteWDR.Rubrique cRubrique=new WDDescRequeteWDR.Rubrique();
 cRubrique.setNom("HeureArrivee");
 cRubrique.setAlias("HeureArrivee");
 cRubrique.setNomFichier("Trajet");
 cRubrique.setAliasFichier("Trajet");
 cSELECT.ajouterElement(cRubrique);
}
{WDDescRequeteWDR.Rubrique cRubrique=new WDDescRequeteWDR.Rubrique();
 cRubrique.setNom("Observation");
 cRubrique.setAlias("Observation");
 cRubrique.setNomFichier("Trajet");
 cRubrique.setAliasFichier("Trajet");
 cSELECT.ajouterElement(cRubrique);
}
}
cRequete.ajouterClause(cSELECT);
WDDescRequeteWDR.From cFROM=new WDDescRequeteWDR.From();{
{WDDescRequeteWDR.Fichier cFichier=new WDDescRequeteWDR.Fichier();
 cFichier.setNom("Trajet");
 cFichier.setAlias("Trajet");
 cFROM.ajouterElement(cFichier);
}
}
cRequete.ajouterClause(cFROM);
WDDescRequeteWDR.Where cWhereClause=new WDDescRequeteWDR.Where();{
// The three conditions nest left to right: an inner AND joins the date and site tests, and the
// outer AND joins that result with the agent test. Each node keeps the source fragment it covers.
WDDescRequeteWDR.Expression cAnd=new WDDescRequeteWDR.Expression(24,"AND","Trajet.Date = {PDate}\r\n"+
"	AND	Trajet.IDSite = {PIDSite}\r\n"+
"	AND	Trajet.IDAgent = {PIDAgent}");
{WDDescRequeteWDR.Expression cAnd2=new WDDescRequeteWDR.Expression(24,"AND","Trajet.Date = {PDate}\r\n"+
"	AND	Trajet.IDSite = {PIDSite}");
{WDDescRequeteWDR.Expression cEgal=new WDDescRequeteWDR.Expression(9,"=","Trajet.Date = {PDate}");
{WDDescRequeteWDR.Rubrique cRubrique=new WDDescRequeteWDR.Rubrique();
 // Inside a condition the column name is qualified with its file, while the alias stays bare.
 cRubrique.setNom("Trajet.DATE");
 cRubrique.setAlias("DATE");
 cRubrique.setNomFichier("Trajet");
 cRubrique.setAliasFichier("Trajet");
 cEgal.ajouterElement(cRubrique);
}
{WDDescRequeteWDR.Parametre cParametre=new WDDescRequeteWDR.Parametre();
 cParametre.setNom("PDate");
 cEgal.ajouterElement(cParametre);
}
 cAnd2.ajouterElement(cEgal);
}
{WDDescRequeteWDR.Expression cEgal=new WDDescRequeteWDR.Expression(9,"=","Trajet.IDSite = {PIDSite}");
{WDDescRequeteWDR.Rubrique cRubrique=new WDDescRequeteWDR.Rubrique();
 cRubrique.setNom("Trajet.IDSite");
 cRubrique.setAlias("IDSite");
 cRubrique.setNomFichier("Trajet");
 cRubrique.setAliasFichier("Trajet");
 cEgal.ajouterElement(cRubrique);
}
{WDDescRequeteWDR.Parametre cParametre=new WDDescRequeteWDR.Parametre();
 cParametre.setNom("PIDSite");
 cEgal.ajouterElement(cParametre);
}
 cAnd2.ajouterElement(cEgal);
}
 cAnd.ajouterElement(cAnd2);
}
{WDDescRequeteWDR.Expression cEgal=new WDDescRequeteWDR.Expression(9,"=","Trajet.IDAgent = {PIDAgent}");
{WDDescRequeteWDR.Rubrique cRubrique=new WDDescRequeteWDR.Rubrique();
 cRubrique.setNom("Trajet.IDAgent");
 cRubrique.setAlias("IDAgent");
 cRubrique.setNomFichier("Trajet");
 cRubrique.setAliasFichier("Trajet");
 cEgal.ajouterElement(cRubrique);
}
{WDDescRequeteWDR.Parametre cParametre=new WDDescRequeteWDR.Parametre();
 cParametre.setNom("PIDAgent");
 cEgal.ajouterElement(cParametre);
}
 cAnd.ajouterElement(cEgal);
}
 cWhereClause.ajouterElement(cAnd);
}
 cRequete.ajouterClause(cWhereClause);
// Keys are added in priority order. Swapping the two blocks would sort by arrival time first.
WDDescRequeteWDR.OrderBy cOrderBy=new WDDescRequeteWDR.OrderBy();{
{WDDescRequeteWDR.Rubrique cRubrique=new WDDescRequeteWDR.Rubrique();
 cRubrique.setNom("HeureDepart");
 cRubrique.setAlias("HeureDepart");
 cRubrique.setNomFichier("Trajet");
 cRubrique.setAliasFichier("Trajet");
{
 cRubrique.ajouterOption(EWDOptionRequete.TRI, "0");
 // The INDEX_RUB values are the zero-based positions in the SELECT list: IDTrajet 0, Date 1,
 // IDSite 2, IDAgent 3, Type 4, HeureDepart 5. HeureArrivee below is 6. Reordering the SELECT
 // columns means updating these values.
 cRubrique.ajouterOption(EWDOptionRequete.INDEX_RUB, "5");
}
 cOrderBy.ajouterElement(cRubrique);
}
{WDDescRequeteWDR.Rubrique cRubrique=new WDDescRequeteWDR.Rubrique();
 cRubrique.setNom("HeureArrivee");
 cRubrique.setAlias("HeureArrivee");
 cRubrique.setNomFichier("Trajet");
 cRubrique.setAliasFichier("Trajet");
{
 cRubrique.ajouterOption(EWDOptionRequete.TRI, "0");
 cRubrique.ajouterOption(EWDOptionRequete.INDEX_RUB, "6");
}
 cOrderBy.ajouterElement(cRubrique);
}
}
cRequete.ajouterClause(cOrderBy);
// The limit clause is added with its type, record count and offset all at 0, and the SQL text has
// no LIMIT or OFFSET.
WDDescRequeteWDR.Limit cLimit=new WDDescRequeteWDR.Limit();{
 cLimit.setType(0);
 cLimit.setNbEnregs(0);
 cLimit.setOffset(0);
}
cRequete.ajouterClause(cLimit);
}
    return cRequete;
  }
}
