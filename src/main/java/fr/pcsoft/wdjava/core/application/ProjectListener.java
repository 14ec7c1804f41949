package fr.pcsoft.wdjava.core.application;

/**
 * Ecouteur des événements du projet, enregistré par WDProjet.ajouterEcouteurProjet.
 */
public interface ProjectListener
{
	void onChangementTitre(String titre);

	/**
	 * Called by WDProjet.fermer, outside its listener lock.
	 */
	void onFermetureProjet();

	void onCharsetChanged(String charset);

	void onLowMemory();
}
