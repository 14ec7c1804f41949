/*
 * Finds the single launcher activity of the app package in the manifest, starts it through
 * Robolectric and checks the visible texts of its window in tree order. It then draws the window
 * into a bitmap and writes it as a PNG under target, and native graphics mode makes this drawing
 * render real pixels.
 */
package com.fendenex.navettetpgps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lance l'activité que le manifeste déclare comme lanceur et lit l'écran de lancement.
 * Imprime ses textes et en écrit l'image dans target/ecran-lancement.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemarrageTest
{
	@Test
	public void leLanceurAfficheLEcranDeLancement() throws Exception
	{
		Intent lancement = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.fendenex.navettetpgps");
		List<ResolveInfo> lanceurs = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(lancement, 0);
		// Exactly one launcher must be declared, because get(0) below relies on it.
		assertEquals(1, lanceurs.size());
		Class<? extends Activity> classe = Class.forName(lanceurs.get(0).activityInfo.name).asSubclass(Activity.class);
		Activity activite = Robolectric.buildActivity(classe, lancement).setup().get();

		View ecran = activite.getWindow().getDecorView();
		List<String> textes = new ArrayList<String>();
		lireTextes(ecran, textes);
		System.out.println("Ecran de lancement : " + textes);
		// Texts are collected parent first, then children by index, so this order is checked too.
		assertEquals(List.of("NavetteTPGPS", "Version 1.0", "Chargement en cours…"), textes);

		// createBitmap rejects a zero width, so setup() must already have laid out the window.
		assertTrue(ecran.getWidth() > 0);
		Bitmap image = Bitmap.createBitmap(ecran.getWidth(), ecran.getHeight(), Bitmap.Config.ARGB_8888);
		ecran.draw(new Canvas(image));
		// Fails if the target directory is missing; try-with-resources closes the stream even if
		// compress throws.
		try (FileOutputStream sortie = new FileOutputStream("target/ecran-lancement.png")) {
			image.compress(Bitmap.CompressFormat.PNG, 100, sortie);
		}
	}

	private static void lireTextes(View vue, List<String> textes)
	{
		// A visible TextView inside a hidden parent is still read, since the recursion does not
		// stop at hidden groups.
		if (vue instanceof TextView && vue.getVisibility() == View.VISIBLE)
			textes.add(((TextView) vue).getText().toString());
		if (vue instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++)
				lireTextes(((ViewGroup) vue).getChildAt(i), textes);
	}
}
