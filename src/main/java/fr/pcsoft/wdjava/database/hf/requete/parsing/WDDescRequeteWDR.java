/*
 * Describes a WDR query: subclasses supply its logical name, its SQL text, the names and aliases
 * of its files by index, and a syntax tree that initArbre builds from the nested node classes.
 * Each node keeps its children in insertion order. Requete stores its clauses as those same
 * children. Named nodes carry a name and an alias. Rubrique adds its file and options keyed by
 * EWDOptionRequete, and Expression holds an operator code, its symbol and its text.
 */
package fr.pcsoft.wdjava.database.hf.requete.parsing;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Description d'une requête WDR : son texte SQL, ses fichiers et l'arbre de syntaxe que construit initArbre.
 */
public abstract class WDDescRequeteWDR
{
	/**
	 * Declared to throw WDInvalidSQLException, so every caller must handle it or pass it on.
	 */
	public abstract Requete initArbre() throws WDInvalidSQLException;

	public abstract String getNomFichier(int indiceFichier);

	public abstract String getAliasFichier(int indiceFichier);

	/** Nom sous lequel le projet connaît la requête. */
	public abstract String getNomLogique();

	/** Texte SQL, les paramètres notés {nom#n}. */
	public abstract String getCodeSQLOriginal();

	/**
	 * Noeud de l'arbre : garde ses éléments dans l'ordre d'ajout.
	 */
	public static class Noeud
	{
		private final List<Noeud> m_tabElements = new ArrayList<Noeud>();

		public void ajouterElement(Noeud element)
		{
			m_tabElements.add(element);
		}

		public List<Noeud> getElements()
		{
			// Returns the list itself, so changes made through it change the node.
			return m_tabElements;
		}
	}

	/**
	 * Noeud nommé (rubrique, fichier, paramètre).
	 */
	public static class NoeudNomme extends Noeud
	{
		private String m_strNom;
		private String m_strAlias;

		public void setNom(String strNom)
		{
			m_strNom = strNom;
		}

		public String getNom()
		{
			return m_strNom;
		}

		public void setAlias(String strAlias)
		{
			m_strAlias = strAlias;
		}
	}

	public static class Requete extends Noeud
	{
		private final int m_nType;

		public Requete(int nType)
		{
			m_nType = nType;
		}

		/**
		 * Clauses go into the same list as any other child, so they keep the order in which they
		 * are added.
		 */
		public void ajouterClause(Noeud clause)
		{
			ajouterElement(clause);
		}
	}

	public static class Select extends Noeud
	{
		private int m_nType;

		public void setType(int nType)
		{
			m_nType = nType;
		}
	}

	public static class From extends Noeud
	{
	}

	public static class Where extends Noeud
	{
	}

	public static class OrderBy extends Noeud
	{
	}

	public static class Fichier extends NoeudNomme
	{
	}

	public static class Parametre extends NoeudNomme
	{
	}

	public static class Rubrique extends NoeudNomme
	{
		private String m_strNomFichier;
		private String m_strAliasFichier;
		/**
		 * EnumMap keeps one value per option and iterates in enum order, TRI before INDEX_RUB.
		 */
		private final Map<EWDOptionRequete, String> m_mapOptions = new EnumMap<EWDOptionRequete, String>(EWDOptionRequete.class);

		public void setNomFichier(String strNomFichier)
		{
			m_strNomFichier = strNomFichier;
		}

		public void setAliasFichier(String strAliasFichier)
		{
			m_strAliasFichier = strAliasFichier;
		}

		public void ajouterOption(EWDOptionRequete option, String strValeur)
		{
			// A second call for the same option replaces the earlier value.
			m_mapOptions.put(option, strValeur);
		}
	}

	/**
	 * Expression : un opérateur (code et symbole), son texte SQL et ses opérandes.
	 */
	public static class Expression extends Noeud
	{
		private final int m_nOperateur;
		private final String m_strOperateur;
		private final String m_strTexte;

		public Expression(int nOperateur, String strOperateur, String strTexte)
		{
			m_nOperateur = nOperateur;
			m_strOperateur = strOperateur;
			m_strTexte = strTexte;
		}
	}

	public static class Limit extends Noeud
	{
		private int m_nType;
		private int m_nNbEnregs;
		private int m_nOffset;

		public void setType(int nType)
		{
			m_nType = nType;
		}

		public void setNbEnregs(int nNbEnregs)
		{
			m_nNbEnregs = nNbEnregs;
		}

		public void setOffset(int nOffset)
		{
			m_nOffset = nOffset;
		}
	}
}
