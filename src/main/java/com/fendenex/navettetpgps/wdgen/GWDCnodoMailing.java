/*
 * Record type with five WDChaineU string members, exposed to the runtime both by name and by index
 * so generic code can read, list and serialise them.
 */
package com.fendenex.navettetpgps.wdgen;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.poo.WDStructure;

/**
 * Elément de description de la structure WDCnodoMailing.
 */
class GWDCnodoMailing extends WDStructure
{
	public fr.pcsoft.wdjava.core.WDObjet mWD_mail = new fr.pcsoft.wdjava.core.types.WDChaineU();
	
	
	public fr.pcsoft.wdjava.core.WDObjet mWD_nom = new fr.pcsoft.wdjava.core.types.WDChaineU();
	
	
	public fr.pcsoft.wdjava.core.WDObjet mWD_prenom = new fr.pcsoft.wdjava.core.types.WDChaineU();
	
	
	public fr.pcsoft.wdjava.core.WDObjet mWD_id = new fr.pcsoft.wdjava.core.types.WDChaineU();
	
	
	public fr.pcsoft.wdjava.core.WDObjet mWD_cli = new fr.pcsoft.wdjava.core.types.WDChaineU();
	
	
	public GWDCnodoMailing()
	{
	}

	/**
	 * Matches only the exact lowercase keys below, so "Mail" misses here and goes to the parent
	 * lookup; a null name throws NullPointerException at the first check.
	 */
	protected WDObjet getMembreByName(String nom)
	{
		if (nom.equals("mail"))
			return mWD_mail;
		if (nom.equals("nom"))
			return mWD_nom;
		if (nom.equals("prenom"))
			return mWD_prenom;
		if (nom.equals("id"))
			return mWD_id;
		if (nom.equals("cli"))
			return mWD_cli;
		return super.getMembreByName(nom);
	}

	/**
	 * Fills the caller's Membre descriptor for indices 0 to 4 in field order and returns true; the
	 * WL name, without the mWD_ prefix, is the same key the by-name lookup answers to.
	 */
	protected boolean getMembreByIndex(int indice, fr.pcsoft.wdjava.core.poo.WDClasse.Membre membre)
	{
		switch (indice)
		{
			case 0 :
				membre.m_refMembre = mWD_mail;
				membre.m_strNomMembre = "mWD_mail";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "mail";
				// Every member is flagged serialisable, with no custom serialisation name and no
				// mapping.
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				membre.m_strMapping = null;
				return true;
			case 1 :
				membre.m_refMembre = mWD_nom;
				membre.m_strNomMembre = "mWD_nom";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "nom";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				membre.m_strMapping = null;
				return true;
			case 2 :
				membre.m_refMembre = mWD_prenom;
				membre.m_strNomMembre = "mWD_prenom";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "prenom";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				membre.m_strMapping = null;
				return true;
			case 3 :
				membre.m_refMembre = mWD_id;
				membre.m_strNomMembre = "mWD_id";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "id";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				membre.m_strMapping = null;
				return true;
			case 4 :
				membre.m_refMembre = mWD_cli;
				membre.m_strNomMembre = "mWD_cli";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "cli";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				membre.m_strMapping = null;
				return true;
		}
		// Rebases out-of-range indices so the parent's own members start at 0, for example index 7
		// is passed on as 2; negative indices are shifted too, so -1 arrives as -6.
		return super.getMembreByIndex(indice - 5, membre);
	}

	protected fr.pcsoft.wdjava.core.poo.WDPropriete getProprieteByName(String nom)
	{
		return super.getProprieteByName(nom);
	}

	/**
	 * Adds no properties, so property lookups pass straight to the parent with the index
	 * unchanged.
	 */
	protected fr.pcsoft.wdjava.core.poo.WDPropriete getProprieteByIndex(int indice)
	{
		return super.getProprieteByIndex(indice + 0);
	}


}
