package fr.pcsoft.wdjava.core.ressources;

import android.content.Context;

import fr.pcsoft.wdjava.core.application.WDAppManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Accès aux ressources livrées avec l'application.
 */
public class ResourceLoader
{
	/**
	 * Ouvre la ressource de ce chemin (assets de l'application, sinon classpath), null si elle n'existe pas.
	 */
	public static InputStream openStream(String chemin) throws IOException
	{
		// When no context is available, only the classpath is searched.
		Context contexte = WDAppManager.getContext();
		if (contexte != null) {
			try {
				return contexte.getAssets().open(chemin);
			} catch (FileNotFoundException e) {
				// Pas dans les assets : on cherche dans le classpath
			}
		}
		// Also reached when the asset is missing. getResourceAsStream returns null when the
		// classpath has no such resource.
		return ResourceLoader.class.getClassLoader().getResourceAsStream(chemin);
	}
}
