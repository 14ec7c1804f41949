package fr.pcsoft.wdjava.core.utils;

import android.os.Handler;
import android.os.Looper;

import fr.pcsoft.wdjava.core.debug.DebugLog;

/**
 * Tâche dont on attend le résultat.<br>
 * onExecute est lancée sur le thread appelant, qui doit avoir une boucle de messages (ThreadUtils.prepareLooper) :
 * cette boucle tourne pendant l'attente, pour que les écouteurs Android enregistrés par la tâche y soient rappelés.
 */
public abstract class WaitTask
{
	// Sort de la boucle de messages de l'attente
	private static class FinAttente extends RuntimeException
	{
	}

	/**
	 * Shared by all tasks. The exception it throws unwinds Looper.loop in runAndWait.
	 */
	private static final Runnable s_finAttente = new Runnable()
	{
		@Override
		public void run()
		{
			throw new FinAttente();
		}
	};

	private Handler m_handler = null;
	private Object m_resultat = null;
	private int m_nNbAttendus = 0;

	protected abstract void onExecute();

	/**
	 * Lance la tâche et attend ses résultats.
	 * @param nNbResultats nombre de résultats attendus
	 * @param strMotCle nom de l'attente, pour la trace
	 * @param nDelai délai maximum d'attente en millisecondes : passé ce délai, getResult donne ce qui est arrivé
	 */
	public void runAndWait(int nNbResultats, final String strMotCle, int nDelai) throws Exception
	{
		synchronized (this) {
			m_resultat = null;
			m_nNbAttendus = nNbResultats;
			// The timeout and the end of the wait run on the caller's looper, which must exist
			// before this call.
			m_handler = new Handler(Looper.myLooper());
		}
		m_handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				DebugLog.log(strMotCle + " : délai d'attente dépassé");
				s_finAttente.run();
			}
		}, nDelai);
		try {
			onExecute();
			// onExecute may already have delivered every result. The loop is then skipped.
			if (isEnAttente())
				Looper.loop();
		} catch (FinAttente e) {
			// Résultats reçus ou délai dépassé
		} finally {
			// Removes the timeout and any queued end of wait, so neither can end a later wait on
			// this looper.
			m_handler.removeCallbacksAndMessages(null);
			synchronized (this) {
				// From here on, setResult ignores late results.
				m_nNbAttendus = 0;
			}
		}
	}

	private synchronized boolean isEnAttente()
	{
		return m_nNbAttendus > 0;
	}

	/**
	 * Donne un résultat à la tâche : l'attente finit quand tous les résultats attendus sont là. Un résultat venu
	 * après la fin de l'attente est ignoré.
	 */
	public synchronized void setResult(Object resultat)
	{
		if (m_nNbAttendus <= 0)
			return;
		m_resultat = resultat;
		// Only the last result is kept. The end of the wait goes to the front of the queue so it
		// runs before pending messages.
		if (--m_nNbAttendus == 0)
			m_handler.postAtFrontOfQueue(s_finAttente);
	}

	public synchronized Object getResult()
	{
		return m_resultat;
	}
}
