package fr.pcsoft.wdjava.thread;

import fr.pcsoft.wdjava.core.application.WDProjet;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Registre des Threads en cours d'ex&eacute;cution.
 */
public final class ThreadRegistry {

	// Par identit&eacute; : deux Threads de m&ecirc;me nom sont &eacute;gaux (ContextThread.equals)
	private static final Set<ContextThread> threads = Collections.newSetFromMap( new IdentityHashMap<ContextThread, Boolean>() );

	private ThreadRegistry() {
	}

	/**
	 * La fermeture du projet attendra d&eacute;sormais les Threads en cours.
	 */
	public static void ecouterFermeture( WDProjet p_projet ) {
		p_projet.ajouterEcouteurProjet( new ProjectCloseListener() );
	}

	static void register( ContextThread p_thread ) {
		synchronized( threads ) {
			threads.add( p_thread );
		}
	}

	public static void unregister( ContextThread p_thread ) {
		synchronized( threads ) {
			threads.remove( p_thread );
			// Wakes awaitTermination, which checks the count again.
			threads.notifyAll();
		}
	}

	/**
	 * @return <code>true</code> si un autre Thread que le Thread courant est en cours d'ex&eacute;cution
	 */
	public static boolean hasOtherThreads() {
		synchronized( threads ) {
			return getNbAutresThreads() > 0;
		}
	}

	/**
	 * The caller must hold the lock on threads.
	 */
	private static int getNbAutresThreads() {
		// contains uses identity, so the current thread counts only if it is itself a registered
		// ContextThread.
		return threads.size() - ( threads.contains( Thread.currentThread() ) ? 1 : 0 );
	}

	/**
	 * Attend la lib&eacute;ration du semaphore (le Thread courant en d&eacute;tient le moniteur).
	 * 
	 * @return <code>false</code> si le d&eacute;lai (en millisecondes) s'est &eacute;coul&eacute;
	 */
	public static boolean waitForRelease( PermitSemaphore p_semaphore, int p_timeout ) throws InterruptedException {
		if( p_timeout <= 0 ) {
			return false;
		}
		long l_fin = System.currentTimeMillis() + p_timeout;
		// The caller must hold p_semaphore's monitor, or wait throws IllegalMonitorStateException.
		p_semaphore.wait( p_timeout );
		// Time left means a notify or a spurious wakeup. Only a full timeout returns false.
		return System.currentTimeMillis() < l_fin;
	}

	/**
	 * Attend la fin des Threads en cours (hors le Thread courant), au plus le d&eacute;lai en millisecondes.
	 */
	public static void awaitTermination( long p_delai ) throws InterruptedException {
		long l_fin = System.currentTimeMillis() + p_delai;
		synchronized( threads ) {
			long l_reste;
			// The loop handles spurious wakeups and recomputes the time left. The guard keeps
			// wait(0), which never times out, from being called.
			while( getNbAutresThreads() > 0 && ( l_reste = l_fin - System.currentTimeMillis() ) > 0 ) {
				threads.wait( l_reste );
			}
		}
	}
}
