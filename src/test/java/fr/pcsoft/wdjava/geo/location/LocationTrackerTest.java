package fr.pcsoft.wdjava.geo.location;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;

@RunWith(RobolectricTestRunner.class)
public class LocationTrackerTest {

	/**
	 * Un délai ou une distance nuls lèvent l'erreur WL avant toute vérification des permissions ou du fournisseur
	 * (qui lèveraient une GeoException).
	 */
	@Test
	public void delaiOuDistanceNulsLeventErreur() {
		LocationTracker tracker = LocationTracker.getInstance();
		// The null first argument and the empty string are never used: the zero delay or distance
		// must be rejected before them.
		assertThrows(WDErreurManager.WDErreur.class, () -> tracker.startLocationUpdates(null, 0, 10.0));
		assertThrows(WDErreurManager.WDErreur.class, () -> tracker.startLocationUpdates(null, 100, 0.0));
		assertThrows(WDErreurManager.WDErreur.class, () -> tracker.getCurrentLocation(0, ""));
	}
}
