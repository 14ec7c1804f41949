/*
 * Record type with fifteen members of string, date, time and integer types, reachable by name
 * through a chain of lowercase keys and by position through descriptor filling, so the runtime can
 * read, enumerate and serialise them generically. Both lookups fall back to the parent structure
 * for anything they do not own, and neither lookup adds properties.
 */
package com.fendenex.navettetpgps.wdgen;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.poo.WDStructure;

/**
 * Elément de description de la structure WDCstructNodo.
 */
class GWDCstructNodo extends WDStructure
{
	public fr.pcsoft.wdjava.core.WDObjet mWD_Adresse = new fr.pcsoft.wdjava.core.types.WDChaineU();
	
	
	public fr.pcsoft.wdjava.core.WDObjet mWD_Agent = new fr.pcsoft.wdjava.core.types.WDChaineU();
	
	
	public fr.pcsoft.wdjava.core.WDObjet mWD_CoordGPS = new fr.pcsoft.wdjava.core.types.WDChaineU();
	
	
	/**
	 * The only WDDate member; its by-name key keeps the field's own spelling, "dateitinairaire",
	 * so callers must use exactly that form.
	 */
	public fr.pcsoft.wdjava.core.WDObjet mWD_DateItinairaire = new fr.pcsoft.wdjava.core.types.WDDate();
	
	
	/**
	 * The only WDHeure member; every other non-string member is an integer.
	 */
	public fr.pcsoft.wdjava.core.WDObjet mWD_HPrevRamassage = new fr.pcsoft.wdjava.core.types.WDHeure();
	
	
	/**
	 * IDArrivee and Ordre are WDEntier4, unlike the WDEntier8 ID members below; keep this in mind
	 * when assigning values between them.
	 */
	public fr.pcsoft.wdjava.core.WDObjet mWD_IDArrivee = new fr.pcsoft.wdjava.core.types.WDEntier4();
	
	
	public fr.pcsoft.wdjava.core.WDObjet mWD_IDEmploye = new fr.pcsoft.wdjava.core.types.WDEntier8();
	
	
	public fr.pcsoft.wdjava.core.WDObjet mWD_IDItineraire = new fr.pcsoft.wdjava.core.types.WDEntier8();
	
	
	public fr.pcsoft.wdjava.core.WDObjet mWD_IDSite = new fr.pcsoft.wdjava.core.types.WDEntier8();
	
	
	/**
	 * The Java field is mWD_idVehicule with a lowercase "id", unlike its neighbours; its WL name
	 * keeps that case and its by-name key is "idvehicule".
	 */
	public fr.pcsoft.wdjava.core.WDObjet mWD_idVehicule = new fr.pcsoft.wdjava.core.types.WDEntier8();
	
	
	public fr.pcsoft.wdjava.core.WDObjet mWD_Nom = new fr.pcsoft.wdjava.core.types.WDChaineU();
	
	
	public fr.pcsoft.wdjava.core.WDObjet mWD_NumMatricule = new fr.pcsoft.wdjava.core.types.WDChaineU();
	
	
	public fr.pcsoft.wdjava.core.WDObjet mWD_Ordre = new fr.pcsoft.wdjava.core.types.WDEntier4();
	
	
	public fr.pcsoft.wdjava.core.WDObjet mWD_Prenom = new fr.pcsoft.wdjava.core.types.WDChaineU();
	
	
	public fr.pcsoft.wdjava.core.WDObjet mWD_Tel = new fr.pcsoft.wdjava.core.types.WDChaineU();
	
	
	/**
	 * Field initialisers already create every member, so the constructor has nothing to do.
	 */
	public GWDCstructNodo()
	{
	}

	/**
	 * Chains equals checks over lowercase keys in field order; the match is case-sensitive, so
	 * "IDSite" finds nothing here and goes to the parent while "idsite" returns mWD_IDSite. A null
	 * name throws NullPointerException at the first check.
	 */
	protected WDObjet getMembreByName(String nom)
	{
		if (nom.equals("adresse"))
			return mWD_Adresse;
		if (nom.equals("agent"))
			return mWD_Agent;
		if (nom.equals("coordgps"))
			return mWD_CoordGPS;
		if (nom.equals("dateitinairaire"))
			return mWD_DateItinairaire;
		if (nom.equals("hprevramassage"))
			return mWD_HPrevRamassage;
		if (nom.equals("idarrivee"))
			return mWD_IDArrivee;
		if (nom.equals("idemploye"))
			return mWD_IDEmploye;
		if (nom.equals("iditineraire"))
			return mWD_IDItineraire;
		if (nom.equals("idsite"))
			return mWD_IDSite;
		if (nom.equals("idvehicule"))
			return mWD_idVehicule;
		if (nom.equals("nom"))
			return mWD_Nom;
		if (nom.equals("nummatricule"))
			return mWD_NumMatricule;
		if (nom.equals("ordre"))
			return mWD_Ordre;
		if (nom.equals("prenom"))
			return mWD_Prenom;
		if (nom.equals("tel"))
			return mWD_Tel;
		// Names not listed above, including mixed-case spellings, are resolved by the parent.
		return super.getMembreByName(nom);
	}

	/**
	 * Fills the caller-supplied Membre for positions 0 to 14 in field declaration order and
	 * returns true; the descriptor is changed in place, so callers read the result from it rather
	 * than from the return value.
	 */
	protected boolean getMembreByIndex(int indice, fr.pcsoft.wdjava.core.poo.WDClasse.Membre membre)
	{
		switch (indice)
		{
			case 0 :
				membre.m_refMembre = mWD_Adresse;
				membre.m_strNomMembre = "mWD_Adresse";
				membre.m_bStatique = false;
				// WL names keep mixed case here while the by-name keys are all lowercase; both
				// sets must change together when a member is renamed or added.
				membre.m_strNomMembreWL = "Adresse";
				// Every member is marked serialisable, with no override name and no mapping.
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				membre.m_strMapping = null;
				return true;
			case 1 :
				membre.m_refMembre = mWD_Agent;
				membre.m_strNomMembre = "mWD_Agent";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "Agent";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				membre.m_strMapping = null;
				return true;
			case 2 :
				membre.m_refMembre = mWD_CoordGPS;
				membre.m_strNomMembre = "mWD_CoordGPS";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "CoordGPS";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				membre.m_strMapping = null;
				return true;
			case 3 :
				membre.m_refMembre = mWD_DateItinairaire;
				membre.m_strNomMembre = "mWD_DateItinairaire";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "DateItinairaire";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				membre.m_strMapping = null;
				return true;
			case 4 :
				membre.m_refMembre = mWD_HPrevRamassage;
				membre.m_strNomMembre = "mWD_HPrevRamassage";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "HPrevRamassage";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				membre.m_strMapping = null;
				return true;
			case 5 :
				membre.m_refMembre = mWD_IDArrivee;
				membre.m_strNomMembre = "mWD_IDArrivee";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "IDArrivee";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				membre.m_strMapping = null;
				return true;
			case 6 :
				membre.m_refMembre = mWD_IDEmploye;
				membre.m_strNomMembre = "mWD_IDEmploye";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "IDEmploye";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				membre.m_strMapping = null;
				return true;
			case 7 :
				membre.m_refMembre = mWD_IDItineraire;
				membre.m_strNomMembre = "mWD_IDItineraire";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "IDItineraire";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				membre.m_strMapping = null;
				return true;
			case 8 :
				membre.m_refMembre = mWD_IDSite;
				membre.m_strNomMembre = "mWD_IDSite";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "IDSite";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				membre.m_strMapping = null;
				return true;
			case 9 :
				membre.m_refMembre = mWD_idVehicule;
				membre.m_strNomMembre = "mWD_idVehicule";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "idVehicule";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				membre.m_strMapping = null;
				return true;
			case 10 :
				membre.m_refMembre = mWD_Nom;
				membre.m_strNomMembre = "mWD_Nom";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "Nom";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				membre.m_strMapping = null;
				return true;
			case 11 :
				membre.m_refMembre = mWD_NumMatricule;
				membre.m_strNomMembre = "mWD_NumMatricule";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "NumMatricule";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				membre.m_strMapping = null;
				return true;
			case 12 :
				membre.m_refMembre = mWD_Ordre;
				membre.m_strNomMembre = "mWD_Ordre";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "Ordre";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				membre.m_strMapping = null;
				return true;
			case 13 :
				membre.m_refMembre = mWD_Prenom;
				membre.m_strNomMembre = "mWD_Prenom";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "Prenom";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				membre.m_strMapping = null;
				return true;
			case 14 :
				membre.m_refMembre = mWD_Tel;
				membre.m_strNomMembre = "mWD_Tel";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "Tel";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				membre.m_strMapping = null;
				return true;
		}
		// Shifts indices past the fifteen local members so the parent counts its own from 0: index
		// 15 becomes 0 and index 20 becomes 5. Adding a member means adding a case and raising
		// this offset at the same time.
		return super.getMembreByIndex(indice - 15, membre);
	}

	protected fr.pcsoft.wdjava.core.poo.WDPropriete getProprieteByName(String nom)
	{
		// No properties are declared here, so name lookups go straight to the parent.
		return super.getProprieteByName(nom);
	}

	protected fr.pcsoft.wdjava.core.poo.WDPropriete getProprieteByIndex(int indice)
	{
		// The offset is zero because this type adds no properties, leaving the parent's indices
		// unchanged.
		return super.getProprieteByIndex(indice + 0);
	}


}
