package fr.pcsoft.wdjava.geo;

import android.location.Location;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Position géographique WL, faite d'une position Android.<br>
 * Une position "live" est celle que donne le suivi de la position ; sa copie est une position figée.
 */
public class WDGeoPosition extends WDObjet {
	private Location m_location;
	private boolean m_bLive = false;

	public WDGeoPosition(Location location) {
		m_location = location;
	}

	public void setLive(boolean bLive) {
		m_bLive = bLive;
	}

	/**
	 * Forme texte : latitude,longitude en degrés.
	 */
	@Override
	public String getString() {
		return m_location.getLatitude() + "," + m_location.getLongitude();
	}

	@Override
	public void setValeur(Object valeur) {
		// The location is copied, so later changes to the source do not reach it. Any other type
		// fails the cast.
		m_location = new Location(valeur instanceof WDGeoPosition ? ((WDGeoPosition) valeur).m_location : (Location) valeur);
	}

	@Override
	public WDObjet getClone() {
		// The clone gets its own Location and is not live.
		return new WDGeoPosition(new Location(m_location));
	}
}
