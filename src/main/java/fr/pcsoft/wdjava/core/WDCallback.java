package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDVoid;

/**
 * Appel d'une procédure de rappel.
 */
public class WDCallback
{
	private CallbackSource m_source;
	private final int m_nNbParametres;

	private WDCallback(CallbackSource source, int nNbParametres)
	{
		m_source = source;
		m_nNbParametres = nNbParametres;
	}

	/**
	 * @param nNbParametres nombre de paramètres passés, -1 pour celui de la procédure
	 * @param bAsynchrone rappel hors du traitement appelant (il peut avoir lieu sur un autre thread)
	 */
	public static WDCallback create(CallbackSource source, int nNbParametres, boolean bAsynchrone)
	{
		// A negative count means the procedure's own count, read once here.
		return new WDCallback(source, nNbParametres < 0 ? source.getNbParametres() : nNbParametres);
	}

	public int getParameterCount()
	{
		return m_nNbParametres;
	}

	/**
	 * Exécute la procédure ; rien quand le rappel a été libéré.
	 */
	public WDObjet execute(WDObjet[] tabParametres)
	{
		// Read once so that a release() after the check cannot leave a null to call.
		CallbackSource source = m_source;
		if (source == null)
			return new WDVoid();
		WDObjet resultat = source.executer(tabParametres);
		// A null result becomes WDVoid, so callers always get an object.
		return resultat == null ? new WDVoid() : resultat;
	}

	public void release()
	{
		m_source = null;
	}

	public static WDObjet fromInt(int nValeur)
	{
		return new WDEntier4(nValeur);
	}

	public static WDObjet fromBoolean(boolean bValeur)
	{
		return new WDBooleen(bValeur);
	}
}
