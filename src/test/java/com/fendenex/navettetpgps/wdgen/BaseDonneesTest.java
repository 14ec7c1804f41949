/*
 * Runs the launch activity so the application's database is opened, then opens the same SQLite
 * file directly, inserts fixture rows before each test and closes that connection after it. The
 * tests call the global procedure fWD_reconnecte, run project queries through WDAPIHF and read
 * their rows into structures. One test also checks that a query's parameter tree names the same
 * parameters, in the same order, as its SQL. Each fixture row either matches DATE, SITE and AGENT
 * or differs in one of them, so every expected result shows which rows a query filters out.
 */
package com.fendenex.navettetpgps.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.ApplicationConfig;
import fr.pcsoft.wdjava.core.application.ConfigCategory;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.poo.WDStructure;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDEntier8;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Procédure Reconnecte, requêtes du projet et chargement de leurs lignes, sur la base qu'ouvre le démarrage de
 * l'application ; chaque test y insère ses lignes : un jour, un site et un agent choisis, et d'autres à côté.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDonneesTest
{
	/**
	 * Parameters given to the queries; every fixture row meant to be selected carries these
	 * values.
	 */
	private static final WDObjet DATE = new WDDate("20240115"), SITE = new WDEntier8(3), AGENT = new WDEntier8(7);

	private SQLiteDatabase m_base;

	@Before
	public void demarrer()
	{
		// Must run first, because it opens the database whose file, found by its configured name,
		// is opened directly below.
		Robolectric.buildActivity(GWDLancement.class).setup();
		Context contexte = RuntimeEnvironment.getApplication();
		// Without the create flag, opening fails if the file is missing, so the startup must
		// already have created it.
		m_base = SQLiteDatabase.openDatabase(contexte.getDatabasePath(ApplicationConfig.getValue(ConfigCategory.BASE, "nom", null)).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		inserer("Agent", 7, "Diallo", "Awa", "Awa Diallo");
		inserer("Agent", 8, "Sow", "Ali", "Ali Sow");
		inserer("Employe", 1, "M01", "Ba", "Fatou", "14.7,-17.4", "Nord", "0601", "Rue 1");
		inserer("Employe", 2, "M02", "Fall", "Omar", "14.6,-17.3", "Sud", "0602", "Rue 2");
		inserer("Arrivee", 10, "083000000");
		inserer("Arrivee", 11, "071500000");
		inserer("Arrivee", 12, "090000000");
		// Itinéraires : 100 et 101 donnent la même arrivée (une seule ligne), 103 à 105 un autre jour, agent ou site
		inserer("ItineraireArrivee", 100, "20240115", 10, 1, 1, 5, 3, "070000000", 7, "Porte A");
		inserer("ItineraireArrivee", 101, "20240115", 10, 2, 2, 5, 3, "071000000", 7, "Porte A");
		inserer("ItineraireArrivee", 102, "20240115", 11, 1, 1, 5, 3, "060000000", 7, "Porte B");
		inserer("ItineraireArrivee", 103, "20240116", 10, 1, 1, 5, 3, "070000000", 7, "Porte A");
		inserer("ItineraireArrivee", 104, "20240115", 10, 2, 1, 6, 3, "070000000", 8, "Porte C");
		inserer("ItineraireArrivee", 105, "20240115", 12, 2, 1, 6, 4, "080000000", 7, "Porte D");
		// Trajets 1 to 3 match. Trajets 2 and 3 share 080000000 in the first time column, and 3
		// sorts first on the second one, 083000000 before 093000000.
		inserer("Trajet", 1, "20240115", 3, 7, 1, "090000000", "100000000", "");
		inserer("Trajet", 2, "20240115", 3, 7, 1, "080000000", "093000000", "");
		inserer("Trajet", 3, "20240115", 3, 7, 2, "080000000", "083000000", "");
		inserer("Trajet", 4, "20240116", 3, 7, 1, "070000000", "073000000", "");
		inserer("Trajet", 5, "20240115", 3, 8, 1, "070000000", "073000000", "");
		inserer("Trajet", 6, "20240115", 4, 7, 1, "070000000", "073000000", "");
	}

	@After
	public void fermer()
	{
		m_base.close();
	}

	@Test
	public void reconnecteAnnonceEtRouvreLaConnexion() throws Exception
	{
		// Expected return of a first call: the toast is shown and there is no alert dialog yet.
		assertEquals(-2147483648L, GWDCPProceduresGlobales.fWD_reconnecte().getLong());
		assertEquals("Reconnexion...", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Base nommée sous un fichier ordinaire : elle ne peut pas s'ouvrir
		String strNom = ApplicationConfig.getValue(ConfigCategory.BASE, "nom", null);
		File fichier = new File(RuntimeEnvironment.getApplication().getFilesDir(), "fichier");
		try {
			assertTrue(fichier.createNewFile());
			// A path under a regular file cannot be opened, since its parent is not a directory.
			// The name is restored in finally so later tests still get it even if an assertion
			// fails.
			ApplicationConfig.setValue(ConfigCategory.BASE, "nom", new File(fichier, "base.db").getPath());
			assertEquals(-2147483644L, GWDCPProceduresGlobales.fWD_reconnecte().getLong());
		} finally {
			ApplicationConfig.setValue(ConfigCategory.BASE, "nom", strNom);
		}
		AlertDialog dialogue = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialogue.isShowing());
		assertEquals("Liaison serveur interrompue\nVeuillez v\u00e9rifier votre connexion internet", shadowOf(dialogue).getMessage().toString());
		// After the failure, no global procedure is still marked as running.
		assertNull(WDCollProcAndroid.getProcGlobaleEnCours());
	}

	@Test
	public void reqArriveeDonneLesArriveesDuJourSansDoublonParHeure()
	{
		// Itineraries 100 and 101 both give arrival 10, which appears only once. Arrival 11, from
		// 102, comes first because 071500000 sorts before 083000000. Arrival 12 comes only from
		// 105, one of the rows left out.
		assertEquals(List.of("11 071500000", "10 083000000"), lire("req_arrivee", "idarrivee", "heurearrivee", DATE, SITE, AGENT));
	}

	@Test
	public void reqTrajetDonneLesTrajetsParDepartPuisArrivee()
	{
		assertEquals(List.of("3", "2", "1"), lire("req_trajet", "idtrajet", null, DATE, SITE, AGENT));
	}

	@Test
	public void reqItinChargeSesLignesDansStructNodoParNom()
	{
		assertTrue(WDAPIHF.hExecuteRequete("req_itin", DATE, new WDEntier8(10), SITE, AGENT).getBoolean());
		Set<String> tabLignes = new HashSet<String>();
		GWDCstructNodo nodo = new GWDCstructNodo();
		// Values for members with no matching column, checked as unchanged after each read.
		nodo.mWD_IDItineraire.setValeur(99);
		nodo.mWD_NumMatricule.setValeur("aucun");
		while (WDAPIHF.hLitSuivant("req_itin", nodo).getBoolean()) {
			tabLignes.add(nodo.mWD_IDEmploye + " " + nodo.mWD_Nom + " " + nodo.mWD_Prenom + " " + nodo.mWD_Tel + " " + nodo.mWD_Adresse + " " + nodo.mWD_CoordGPS
				+ " " + nodo.mWD_idVehicule + " " + nodo.mWD_Ordre + " " + nodo.mWD_HPrevRamassage + " " + nodo.mWD_DateItinairaire + " " + nodo.mWD_IDArrivee);
			// Colonnes sans membre (IDItineraireArrivee, NumMatricule_Em...) ignorées : ces membres restent tels quels
			assertEquals("99 aucun ", nodo.mWD_IDItineraire + " " + nodo.mWD_NumMatricule + " " + nodo.mWD_Agent);
		}
		// Only 100 and 101 link arrival 10 to this day, site and agent, since 103 has another day
		// and 104 another agent. A set is compared, so row order is not checked.
		assertEquals(Set.of("1 Ba Fatou 0601 Rue 1 14.7,-17.4 5 1 070000000 20240115 10", "2 Fall Omar 0602 Rue 2 14.6,-17.3 5 2 071000000 20240115 10"), tabLignes);
	}

	@Test
	public void lArbreDeReqTrajetNommeLesParametresDeSonSQL() throws Exception
	{
		WDDescRequeteWDR requete = new GWDRreq_trajet();
		List<String> tabSQL = new ArrayList<String>();
		// Captures the name before # in each {name#digits} placeholder, in the order found in the
		// SQL text.
		Matcher m = Pattern.compile("\\{(\\w*)#\\d+\\}").matcher(requete.getCodeSQLOriginal());
		while (m.find())
			tabSQL.add(m.group(1));
		List<String> tabArbre = new ArrayList<String>();
		// Collected depth-first, each node before its elements, and this must give the same order
		// as the SQL text.
		lireParametres(requete.initArbre(), tabArbre);
		assertEquals(tabSQL, tabArbre);
	}

	private void inserer(String strTable, Object... tabValeurs)
	{
		// One placeholder per value, e.g. three values give VALUES (?,?,?). Values follow the
		// table's column order, and at least one is needed because repeat throws on a negative
		// count.
		m_base.execSQL("INSERT INTO " + strTable + " VALUES (?" + ",?".repeat(tabValeurs.length - 1) + ")", tabValeurs);
	}

	/**
	 * Exécute la requête et donne, ligne après ligne, les valeurs de ses colonnes nommées.
	 */
	private static List<String> lire(String strRequete, String strColonne, String strColonne2, WDObjet... tabParametres)
	{
		assertTrue(WDAPIHF.hExecuteRequete(strRequete, tabParametres).getBoolean());
		List<String> tabLignes = new ArrayList<String>();
		Ligne ligne = new Ligne();
		// The same Ligne is reused for each row, so its values are turned into text before the
		// next read.
		while (WDAPIHF.hLitSuivant(strRequete, ligne).getBoolean())
			tabLignes.add(ligne.getMembre(strColonne) + (strColonne2 == null ? "" : " " + ligne.getMembre(strColonne2)));
		return tabLignes;
	}

	private static void lireParametres(WDDescRequeteWDR.Noeud noeud, List<String> tabNoms)
	{
		if (noeud instanceof WDDescRequeteWDR.Parametre)
			tabNoms.add(((WDDescRequeteWDR.Parametre) noeud).getNom());
		for (WDDescRequeteWDR.Noeud element : noeud.getElements())
			lireParametres(element, tabNoms);
	}

	/**
	 * Ligne de résultat : un membre par nom de colonne.
	 */
	private static class Ligne extends WDStructure
	{
		private final HashMap<String, WDObjet> m_mapMembres = new HashMap<String, WDObjet>();

		@Override
		protected WDObjet getMembreByName(String nom)
		{
			// Creates a WDChaine the first time a name is asked for and returns that same one
			// afterwards, so any column name gets a member.
			return m_mapMembres.computeIfAbsent(nom, n -> new WDChaine());
		}
	}
}
