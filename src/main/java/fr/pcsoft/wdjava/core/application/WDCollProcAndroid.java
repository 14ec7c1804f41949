package fr.pcsoft.wdjava.core.application;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Base des collections de procédures globales : garde, pour chaque thread, la procédure globale en cours d'exécution.
 */
public class WDCollProcAndroid
{
	/**
	 * One stack per thread: nested calls push, and peek gives the innermost.
	 */
	private static final ThreadLocal<Deque<String>> s_pileProcs = new ThreadLocal<Deque<String>>() {
		@Override
		protected Deque<String> initialValue()
		{
			return new ArrayDeque<String>();
		}
	};

	protected static void initExecProcGlobale(String strNomProc)
	{
		s_pileProcs.get().push(strNomProc);
	}

	protected static void finExecProcGlobale()
	{
		// Must match one initExecProcGlobale; pop on an empty stack throws NoSuchElementException.
		s_pileProcs.get().pop();
	}

	/**
	 * Nom de la procédure globale en cours d'exécution dans ce thread, null s'il n'y en a pas.
	 */
	public static String getProcGlobaleEnCours()
	{
		return s_pileProcs.get().peek();
	}
}
