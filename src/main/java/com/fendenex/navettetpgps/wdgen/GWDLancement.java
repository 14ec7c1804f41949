package com.fendenex.navettetpgps.wdgen;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.pcsoft.wdjava.core.application.IWDSplashScreen;

/**
 * Activité de lancement : affiche l'écran de lancement décrit par WDSplashScreenGen.<br>
 * Les fenêtres de l'application ne font pas partie de ce projet : rien ne suit l'écran de lancement.
 */
public class GWDLancement extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		IWDSplashScreen splash = new WDSplashScreenGen();
		// Les couleurs WL n'ont pas d'alpha : elles sont opaques
		int couleurLibelle = 0xFF000000 | splash.getCouleurLibelle();

		FrameLayout fond = new FrameLayout(this);
		// Same opaque rule as the label color.
		fond.setBackgroundColor(0xFF000000 | splash.getCouleurFond());
		// getFondDegrade() : pas de dégradé quand il est null, et aucun n'est décrit dans ce projet

		ImageView image = new ImageView(this);
		// Added first so the logo and texts are drawn above it.
		image.setImageResource(splash.getIdImageFond());
		image.setScaleType(getScaleType(splash.getModeAffichageImageFond()));
		fond.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		LinearLayout colonne = new LinearLayout(this);
		colonne.setOrientation(LinearLayout.VERTICAL);
		colonne.setGravity(Gravity.CENTER_HORIZONTAL);
		// 0 means no logo (see IWDSplashScreen.getIdLogo).
		if (splash.getIdLogo() != 0) {
			ImageView logo = new ImageView(this);
			logo.setImageResource(splash.getIdLogo());
			colonne.addView(logo);
		}
		// From top to bottom: logo, application name, version, loading animation, loading message.
		ajouterLibelle(colonne, splash.getIdNomApplication(), 28, couleurLibelle);
		ajouterLibelle(colonne, splash.getIdInfoVersion(), 16, couleurLibelle);
		if (splash.isAvecAnimationChargement())
			colonne.addView(new ProgressBar(this));
		ajouterLibelle(colonne, splash.getIdMessageChargement(), 16, couleurLibelle);
		// Full width and its own height, centered vertically over the background image.
		fond.addView(colonne, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		setContentView(fond);
	}

	/**
	 * idTexte must be a string resource id; taille is in sp, the unit setTextSize(float) uses.
	 */
	private void ajouterLibelle(LinearLayout colonne, int idTexte, float taille, int couleur)
	{
		TextView libelle = new TextView(this);
		libelle.setText(idTexte);
		libelle.setTextSize(taille);
		libelle.setTextColor(couleur);
		colonne.addView(libelle);
	}

	/**
	 * Mode d'affichage WL de l'image de fond : 0 à 100 %, 1 étirée, 2 homothétique, 8 homothétique étendue (remplit l'écran).
	 */
	private static ImageView.ScaleType getScaleType(int nMode)
	{
		switch (nMode)
		{
			case 0 :
				return ImageView.ScaleType.CENTER;
			case 1 :
				return ImageView.ScaleType.FIT_XY;
			case 2 :
				return ImageView.ScaleType.FIT_CENTER;
			// Mode 8 and any unknown mode fill the screen, cropping whatever overflows.
			default :
				return ImageView.ScaleType.CENTER_CROP;
		}
	}
}
