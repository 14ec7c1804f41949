/*
 * Background wait task that, when executed, puts a new SingleFixListener on the tracker and asks
 * its chosen provider for updates with zero interval and zero distance, so the first fix is
 * delivered as soon as it arrives.
 */
package fr.pcsoft.wdjava.geo.location;

import android.location.LocationManager;

import fr.pcsoft.wdjava.core.utils.WaitTask;

class LocationFixTask extends WaitTask {
	final LocationTracker locationTracker;
	final LocationManager manager;

	LocationFixTask(LocationTracker locationTracker, LocationManager lm) {
		this.locationTracker = locationTracker;
		manager = lm;
	}

	@Override
	protected void onExecute() {
		locationTracker.singleFixListener = new SingleFixListener(this);
		manager.requestLocationUpdates(locationTracker.getBestProviderName(), 0, 0.0f, locationTracker.singleFixListener);
	}

}
