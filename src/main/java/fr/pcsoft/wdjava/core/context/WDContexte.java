package fr.pcsoft.wdjava.core.context;

import fr.pcsoft.wdjava.thread.CallbackTimerThread;

/**
 * Contexte WL d'un thread.
 */
public class WDContexte
{
	private int m_nDerniereOccurrence = 0;

	/**
	 * Notifie une occurrence du Timer : vrai si elle est nouvelle et que le Timer tourne encore.
	 */
	public synchronized boolean notifyTimer(int nOccurrence, CallbackTimerThread timer)
	{
		// Occurrences must increase: after 5, both 5 and 3 give false. A stopped timer gives false
		// and leaves the last occurrence unchanged.
		if (nOccurrence <= m_nDerniereOccurrence || !timer.isAlive())
			return false;
		m_nDerniereOccurrence = nOccurrence;
		return true;
	}
}
