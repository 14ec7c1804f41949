package fr.pcsoft.wdjava.core.poo;

/**
 * Propriété d'une classe WL (les structures de ce projet n'en déclarent aucune).
 */
public class WDPropriete
{
}
