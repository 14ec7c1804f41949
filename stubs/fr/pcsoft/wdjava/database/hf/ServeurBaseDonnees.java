package fr.pcsoft.wdjava.database.hf;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import fr.pcsoft.wdjava.core.ressources.ResourceLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Tient lieu du serveur de base de données de l'application, qu'on ne peut avoir ici : ses fichiers sont les tables
 * d'une base SQLite de l'appareil, créée à sa première ouverture par le schéma livré avec l'application.
 */
public class ServeurBaseDonnees extends SQLiteOpenHelper
{
	private final String m_strSchema;

	/**
	 * @param strNomBase nom (ou chemin) de la base SQLite
	 * @param strSchema chemin de la ressource du schéma : ordres SQL séparés par des ';'
	 */
	public ServeurBaseDonnees(Context contexte, String strNomBase, String strSchema)
	{
		super(contexte, strNomBase, null, 1);
		m_strSchema = strSchema;
	}

	/**
	 * Ouvre la base (la crée si elle est nouvelle) ; SQLException si elle ne peut être ouverte.
	 */
	public void connecter()
	{
		getWritableDatabase();
	}

	public Cursor executer(String strSQL, String[] tabParametres)
	{
		return getWritableDatabase().rawQuery(strSQL, tabParametres);
	}

	@Override
	public void onCreate(SQLiteDatabase base)
	{
		String strSchema;
		try (InputStream is = ResourceLoader.openStream(m_strSchema)) {
			strSchema = new Scanner(is, "UTF-8").useDelimiter("\\A").next();
		} catch (IOException e) {
			throw new SQLException(m_strSchema, e);
		}
		for (String strOrdre : strSchema.split(";"))
			if (!strOrdre.trim().isEmpty())
				base.execSQL(strOrdre);
	}

	@Override
	public void onUpgrade(SQLiteDatabase base, int nAncienneVersion, int nNouvelleVersion)
	{
	}
}
