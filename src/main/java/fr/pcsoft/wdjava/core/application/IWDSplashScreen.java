package fr.pcsoft.wdjava.core.application;

import fr.pcsoft.wdjava.ui.style.degrade.IWDDegrade;

/**
 * Description de l'écran de lancement de l'application.
 */
public interface IWDSplashScreen
{
	/**
	 * Colors are RGB with no alpha; GWDLancement makes them opaque.
	 */
	int getCouleurFond();

	int getCouleurLibelle();

	/** Dégradé du fond, null s'il n'y en a pas. */
	IWDDegrade getFondDegrade();

	int getIdImageFond();

	int getIdInfoVersion();

	/** Identifiant du logo, 0 s'il n'y en a pas. */
	int getIdLogo();

	int getIdMessageChargement();

	int getIdNomApplication();

	/**
	 * For the values, see GWDLancement.getScaleType.
	 */
	int getModeAffichageImageFond();

	boolean isAvecAnimationChargement();
}
