package fr.pcsoft.wdjava.geo.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Ecouteur d'une seule position : la première reçue est le résultat de sa tâche et met fin à son attente.
 */
class SingleFixListener implements LocationListener {
	private final LocationFixTask m_tache;

	SingleFixListener(LocationFixTask tache) {
		// The task decides when the wait ends. This listener only forwards positions and never
		// unregisters itself.
		m_tache = tache;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Les positions reçues après la fin de l'attente sont ignorées par la tâche
		m_tache.setResult(location);
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
