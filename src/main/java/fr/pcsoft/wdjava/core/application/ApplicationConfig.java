package fr.pcsoft.wdjava.core.application;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Paramètres de l'application, livrés avec elle dans config/&lt;catégorie&gt;.properties.
 */
public class ApplicationConfig
{
	private static final Map<ConfigCategory, Properties> s_mapParametres = new EnumMap<ConfigCategory, Properties>(ConfigCategory.class);

	/**
	 * Valeur du paramètre, ou la valeur par défaut donnée quand il est absent.
	 */
	public static synchronized String getValue(ConfigCategory categorie, String cle, String valeurDefaut)
	{
		Properties parametres = s_mapParametres.get(categorie);
		if (parametres == null) {
			parametres = new Properties();
			// BASE reads config/base.properties; Locale.ROOT keeps the lowercasing independent of
			// the device language.
			try (InputStream is = ApplicationConfig.class.getClassLoader().getResourceAsStream("config/" + categorie.name().toLowerCase(Locale.ROOT) + ".properties")) {
				if (is != null)
					parametres.load(is);
			} catch (IOException e) {
				// Fichier illisible : les valeurs par défaut s'appliquent
			}
			// Cached even when missing or unreadable, so each category's file is read at most
			// once.
			s_mapParametres.put(categorie, parametres);
		}
		return parametres.getProperty(cle, valeurDefaut);
	}

	/**
	 * Change la valeur du paramètre pour la suite de l'exécution.
	 */
	public static synchronized void setValue(ConfigCategory categorie, String cle, String valeur)
	{
		// Loads the category first so the file's other values stay readable; the change is never
		// written back.
		getValue(categorie, cle, null);
		s_mapParametres.get(categorie).setProperty(cle, valeur);
	}
}
