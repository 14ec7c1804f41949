package fr.pcsoft.wdjava.thread;

/**
 * Propri&eacute;taire d'un Thread (un Timer qui en a un ne peut pas &ecirc;tre enregistr&eacute; aupr&egrave;s du service local).
 */
public interface ThreadOwner {
}
