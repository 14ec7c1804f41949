/*
 * Exercises the callback timer thread and the two semaphore classes. The timer helper turns a
 * Runnable into a timer that calls it a given number of times with a delay between calls; tests
 * pause and resume it, wait for it with join and check its completion handler. The tests also
 * check that a finished thread releases the permits it took, that closing the project waits for
 * running timers, and that registration with the local service is refused when no service exists
 * or an owner is set. The local service is project-wide state that these tests create, check and
 * stop.
 */
package fr.pcsoft.wdjava.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.pcsoft.wdjava.core.CallbackSource;
import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.exception.OperationException;
import fr.pcsoft.wdjava.core.service.LocalService;
import fr.pcsoft.wdjava.notification.NotificationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ThreadsTest
{
	/**
	 * Gives each timer a distinct name; the pre-increment makes the first one timer1.
	 */
	private static int s_nTimers;

	/** Un Timer dont le rappel (passé par l'appelant de la bibliothèque) lance l'action. */
	private static CallbackTimerThread timer(int nFois, long nDelai, Runnable action)
	{
		// The source declares no parameters, matching the empty WDObjet array given to the timer,
		// and always returns null.
		CallbackSource source = new CallbackSource() {
			@Override
			public WDObjet executer(WDObjet[] tabParametres)
			{
				action.run();
				return null;
			}

			@Override
			public int getNbParametres()
			{
				return 0;
			}
		};
		return new CallbackTimerThread("timer" + ++s_nTimers, WDCallback.create(source, -1, true), new WDObjet[0], nFois, nDelai);
	}

	/**
	 * Turns an interruption into a failed acquire, so it can run inside a Runnable, which cannot
	 * throw checked exceptions.
	 */
	private static boolean acquerir(PermitSemaphore semaphore, int nDelai)
	{
		try {
			return semaphore.acquire(nDelai);
		} catch (InterruptedException e) {
			return false;
		}
	}

	@Test
	public void leTimerRepeteSonRappelSeMetEnPauseEtArreteLeServiceLocalEnFinissant() throws Exception
	{
		AtomicInteger nAppels = new AtomicInteger();
		// Indexed by call number 1 to 3, so slot 0 stays unused.
		long[] tabInstants = new long[4];
		CountDownLatch premier = new CountDownLatch(1), pauseFaite = new CountDownLatch(1);
		// The first call blocks until the main thread has requested the pause, so pause() is
		// called while a callback is still running.
		CallbackTimerThread timer = timer(3, 20, () -> {
			int n = nAppels.incrementAndGet();
			tabInstants[n] = System.nanoTime();
			if (n == 1) {
				premier.countDown();
				try {
					pauseFaite.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
			}
		});
		AtomicBoolean bComplete = new AtomicBoolean();
		timer.addCompletionHandler(() -> bComplete.set(true));
		// Creates the local service so registerNotification has something to register with.
		WDProjet.getInstance().getServiceLocal(true);
		timer.registerNotification(new NotificationData());
		timer.startThread();

		assertTrue(premier.await(5, TimeUnit.SECONDS));
		timer.pause();
		pauseFaite.countDown();
		// Paused during call 1, the timer must not start call 2: after 100 ms the count is still 1
		// and the thread is alive.
		assertEquals(1, timer.isSuspended());
		Thread.sleep(100);
		assertEquals(1, nAppels.get());
		assertTrue(timer.isAlive());
		timer.resume2();
		assertEquals(0, timer.isSuspended());

		timer.join(5000);
		assertFalse(timer.isAlive());
		assertEquals(3, nAppels.get());
		// With a 20 ms delay, calls 2 and 3 must be at least 15 ms apart.
		assertTrue(tabInstants[3] - tabInstants[2] >= TimeUnit.MILLISECONDS.toNanos(15));
		assertTrue(bComplete.get());
		// Dernier thread enregistré en service : le service local est arrêté
		assertNull(WDProjet.getInstance().getServiceLocal(false));
	}

	@Test
	public void unThreadQuiFinitRelacheSesSemaphoresEtLaFermetureLaissePasser() throws Exception
	{
		PermitSemaphore semaphore = new PermitSemaphore();
		AtomicBoolean bObtenu = new AtomicBoolean();
		// One call, no delay: the callback takes the only permit and the thread ends without
		// releasing it itself.
		CallbackTimerThread timer = timer(1, 0, () -> bObtenu.set(acquerir(semaphore, 1000)));
		timer.startThread();
		timer.join(5000);
		assertTrue(bObtenu.get());

		// Le thread fini l'a relâché
		assertTrue(semaphore.acquire(50));
		assertEquals(0, semaphore.release(1));
		assertTrue(semaphore.acquire(50));

		// Tenu ici : le thread qui l'attend passe à sa fermeture
		bObtenu.set(false);
		// This thread waits up to 20 s for the permit held above.
		CallbackTimerThread attente = timer(1, 0, () -> bObtenu.set(acquerir(semaphore, 20000)));
		attente.startThread();
		Thread.sleep(50);
		// Closing must make the pending acquire return true at once, so the thread ends well
		// inside the 10 s join.
		semaphore.close();
		attente.join(10000);
		assertFalse(attente.isAlive());
		assertTrue(bObtenu.get());
	}

	@Test
	public void laFermetureDuProjetAttendLesThreadsEnCours() throws Exception
	{
		AtomicInteger nAppels = new AtomicInteger();
		CallbackTimerThread timer = timer(3, 30, nAppels::incrementAndGet);
		timer.startThread();
		// fermer must block until the three calls, 30 ms apart, are done; otherwise the count
		// would still be below 3.
		WDProjet.getInstance().fermer();
		// Le Timer a fini son travail (il ne fait plus que son ménage)
		assertEquals(3, nAppels.get());
	}

	@Test
	public void lesSemaphoresRefusentLeDelaiEcouleEtLesRelachesEnTrop() throws Exception
	{
		PermitSemaphore semaphore = new PermitSemaphore();
		assertTrue(semaphore.acquire(50));
		// The single permit is already held, so this acquire waits 30 ms and returns false.
		assertFalse(semaphore.acquire(30));
		try {
			// Releasing more than allowed on PermitSemaphore(2, 1) must throw
			// IllegalArgumentException. Releasing a StrictSemaphore that was never acquired must
			// throw IllegalStateException.
			new PermitSemaphore(2, 1).release(2);
			fail();
		} catch (IllegalArgumentException e) {
		}
		try {
			new StrictSemaphore().release(1);
			fail();
		} catch (IllegalStateException e) {
		}
	}

	@Test
	public void registerNotificationRefuseSansServiceLocalOuAvecProprietaire()
	{
		CallbackTimerThread timer = timer(1, 0, () -> {});
		LocalService service = WDProjet.getInstance().getServiceLocal(false);
		// Stops any service left by an earlier test, so the first refusal comes from the missing
		// service.
		if (service != null)
			service.stop();
		verifierRefus(timer);
		WDProjet.getInstance().getServiceLocal(true);
		// With a service present, having an owner must be enough for registration to fail.
		timer.setOwner(new ThreadOwner() {});
		verifierRefus(timer);
		WDProjet.getInstance().getServiceLocal(false).stop();
	}

	/**
	 * Registration must throw OperationException and leave the thread unregistered.
	 */
	private static void verifierRefus(CallbackTimerThread timer)
	{
		try {
			timer.registerNotification(new NotificationData());
			fail();
		} catch (OperationException e) {
			assertFalse(timer.isServiceRegistered());
		}
	}
}
