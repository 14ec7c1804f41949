package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Classe de base des classes et structures WL.
 */
public class WDClasse
{
	/**
	 * Description d'un membre, remplie par getMembreByIndex.
	 */
	public static class Membre
	{
		/**
		 * Read these fields only after getMembreByIndex returns true.
		 */
		public WDObjet m_refMembre;
		public String m_strNomMembre;
		public boolean m_bStatique;
		public String m_strNomMembreWL;
		public boolean m_bSerialisable;
		public String m_strNomSerialisation;
		public String m_strMapping;
	}
}
