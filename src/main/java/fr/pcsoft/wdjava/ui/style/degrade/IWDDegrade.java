package fr.pcsoft.wdjava.ui.style.degrade;

/**
 * Dégradé de fond d'un écran (aucun n'est défini dans ce projet).
 */
public interface IWDDegrade
{
}
