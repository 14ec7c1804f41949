package fr.pcsoft.wdjava.file;

import java.io.File;

public class FileUtils
{
	public static File getFile(String chemin)
	{
		return new File(chemin);
	}

	/**
	 * Début d'un chemin (ou d'une URL) : nParties combine 1, la racine (disque, ou protocole et hôte),
	 * et 2, les répertoires avec le séparateur final.
	 */
	public static String extractPath(String chemin, int nParties)
	{
		int nFinRep = Math.max(chemin.lastIndexOf('/'), chemin.lastIndexOf('\\')) + 1;
		int nProtocole = chemin.indexOf("://");
		// The root ends at the first slash after "://", or after "X:" as in "C:\rep\f.txt", where
		// the root is "C:". Otherwise it is empty.
		int nRacine = nProtocole > 0 ? chemin.indexOf('/', nProtocole + 3) : (chemin.indexOf(':') == 1 ? 2 : 0);
		nRacine = nRacine < 0 || nRacine > nFinRep ? nFinRep : nRacine;
		return ((nParties & 1) != 0 ? chemin.substring(0, nRacine) : "") + ((nParties & 2) != 0 ? chemin.substring(nRacine, nFinRep) : "");
	}
}
