package fr.pcsoft.wdjava.geo.location;

import fr.pcsoft.wdjava.core.debug.DebugLog;

/**
 * Ecouteur du projet enregistré par LocationTracker : à la fermeture du projet, le suivi de la position est libéré.
 */
class ProjectListener implements fr.pcsoft.wdjava.core.application.ProjectListener {

	@Override
	public void onChangementTitre(String titre) {
	}

	@Override
	public void onFermetureProjet() {
		// Only an existing tracker is released.
		if (LocationTracker.isInstanceCreated()) {
			try {
				LocationTracker.getInstance().release();
			} catch (Exception e) {
				// The error is logged, not thrown, so the project goes on closing.
				DebugLog.logError("Libération du suivi de la position", e);
			}
		}
	}

	@Override
	public void onCharsetChanged(String charset) {
	}

	@Override
	public void onLowMemory() {
	}
}
