/*
 * Keeps one process-wide tracker that wraps the Android LocationManager for continuous position
 * updates, provider status events, one-shot fixes and proximity alerts, and passes their results
 * to user callbacks. One provider name is chosen lazily or by setProviderCriteria and cached in
 * providerName, and every request goes to that provider. The tracker itself is the
 * LocationListener for both position and status callbacks, so stopping one unregisters it only
 * when the other callback is also cleared. One-shot fixes go through LocationFixTask, which stores
 * its listener in singleFixListener, and proximity alerts keep their receivers in proximityAlerts,
 * so release can undo everything and reset the cached manager and provider.
 */
package fr.pcsoft.wdjava.geo.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;

import fr.pcsoft.wdjava.core.CallbackSource;
import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.PermissionException;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;
import fr.pcsoft.wdjava.core.utils.ThreadUtils;
import fr.pcsoft.wdjava.geo.GeoException;
import fr.pcsoft.wdjava.geo.WDGeoPosition;

import java.util.Iterator;
import java.util.LinkedList;

public class LocationTracker implements LocationListener {
	/**
	 * Single shared instance, created by the first getInstance call and kept afterwards;
	 * isInstanceCreated only tests it.
	 */
	static LocationTracker instance = null;
	/**
	 * Next proximity alert id, starting at 1; each ProximityAlertReceiver constructor takes and
	 * increments it, and that constructor runs inside synchronized addProximityAlert, so each
	 * alert gets a distinct id.
	 */
	static int idCounter = 1;
	/**
	 * Fetched lazily by getLocationManager and set back to null by release, so the next call
	 * fetches it again.
	 */
	LocationManager locationManager = null;
	/**
	 * Empty or null means no provider is chosen yet, and getBestProviderName then picks one on its
	 * next call.
	 */
	private String providerName = "";
	private WDCallback updateCallback = null;
	private WDCallback statusCallback = null;
	/**
	 * Listener of the one-shot fix in progress, written by LocationFixTask.onExecute and removed
	 * by getCurrentLocation once the wait ends.
	 */
	LocationListener singleFixListener = null;
	/**
	 * Created by the first proximity alert; release and cancelProximityAlert drain it, and each
	 * receiver also removes itself when its alert is removed.
	 */
	LinkedList<ProximityAlertReceiver> proximityAlerts = null;
	
	static {
		// Runs at class load, so the project listener is registered before any instance exists.
		WDProjet.getInstance().ajouterEcouteurProjet(new ProjectListener());
	}

	public static LocationTracker getInstance() {
		if (!LocationTracker.isInstanceCreated()) {
			LocationTracker.instance = new LocationTracker();
		}
		return LocationTracker.instance;
	} // fin getInstance()

	private LocationTracker() {

	}
	public static final boolean isInstanceCreated() {
		return LocationTracker.instance != null;
	}

	/**
	 * Checks the two permissions named by getString(4) and getString(3) and turns a refusal into a
	 * GeoException with code 690010 and the same message; callers run it before they use the
	 * manager.
	 */
	private final void checkPermissions() throws GeoException {
	    try {
	        WDAppManager.checkPermissions( new String[] { getString(4), getString(3) });
	    } catch ( PermissionException e ) {
	        throw new GeoException( 690010, e.getMessage() );
	    }
	}

	public int getProviderType() {
		// Returns 1 when the chosen provider equals getString(2), and 2 for any other provider,
		// including one picked by criteria.
		return getBestProviderName().equals(getString(2)) ? 1 : 2;
	}

	public synchronized String getBestProviderName() {
	    // Chooses only when nothing is cached: getString(2) if that provider is enabled, otherwise
	    // getString(1). A null stored by setProviderCriteria also lands here, so the choice is
	    // made again.
	    if (providerName==null || providerName.equals("")) {
	        try {
	            if ( getLocationManager( false ).isProviderEnabled( getString(2) )) {
	            	providerName = getString(2);
	            } else {
	            	providerName = getString(1);
	            }
	        } catch ( GeoException e ) {
	            // On failure the fallback getString(2) is returned but not cached, so the next
	            // call tries again.
	            DebugLog.error( getString( 9 ), e );
	            return getString(2);
	        }
	    }
	    return providerName;
	}
	public LocationProvider getLocationProvider( ) throws GeoException {
		// getLocationManager(true) throws when the cached provider is disabled, so a disabled
		// provider raises an exception here instead of returning a null provider.
		checkPermissions();
		return getLocationManager(true).getProvider(getBestProviderName());
	}

	private LocationManager getLocationManager( boolean verifierGPS ) throws GeoException {
		if (locationManager==null) {
			locationManager = (LocationManager)WDAppManager.getContext().getSystemService(getString(11));
		}
		// With verifierGPS set, the cached provider must be enabled or a GeoException naming it is
		// thrown; passing false returns the manager without this check.
		if (verifierGPS) {
			String vProvider = getBestProviderName();
	        if (!locationManager.isProviderEnabled(vProvider)) {
				throw new GeoException( ResourceMessages.getMessageFormatted(getString(10), vProvider ));
	        }
		}
		return locationManager;
	}

	public synchronized void setProviderCriteria(int modeLocalisation, int options) throws GeoException {
		checkPermissions();

		// Mode 2 picks getString(1), mode 4 asks the manager for the best enabled provider that
		// matches the option bits, and any other mode falls back to getString(2).
		String best_provider = getString(2);
		switch (modeLocalisation) {
			case 2 :
				best_provider = getString(1);
				break;
			case 4 :
	            Criteria criteria = new Criteria();

	            // Option bits: 2 for fine accuracy wins over 1 for coarse; for power, 128 high
	            // wins over 64 medium, which wins over 32 low; 8, 4 and 16 require altitude,
	            // bearing and speed. Example: options 74 (2+64+8) gives fine accuracy, medium
	            // power and altitude required, with bearing and speed not required.
	            if ((options & 2) == 2) {
	                criteria.setAccuracy(Criteria.ACCURACY_FINE);
	            } else if ((options & 1) == 1) {
	                criteria.setAccuracy(Criteria.ACCURACY_COARSE);
	            }
	            if ((options & 128) == 128) {
	                criteria.setPowerRequirement(Criteria.POWER_HIGH);
	            } else if ((options & 64) == 64) {
	                criteria.setPowerRequirement(Criteria.POWER_MEDIUM);
	            } else if ((options & 32) == 32) {
	                criteria.setPowerRequirement(Criteria.POWER_LOW);
	            }
	            criteria.setAltitudeRequired((options & 8) == 8);
	            criteria.setBearingRequired((options & 4) == 4);
	            criteria.setSpeedRequired((options & 16) == 16);

	            // getBestProvider with enabledOnly set to true returns null when no enabled
	            // provider matches; the null is stored, and getBestProviderName then makes its
	            // default choice on the next call.
	            best_provider = getLocationManager(false).getBestProvider(criteria, true);
	            break;
			default:
			break;
	    }
		// Overwrites the cache without touching running requests, so listeners already registered
		// keep their old provider until they are requested again.
		providerName = best_provider;
	}

	public synchronized Location getLastKnownLocation2() throws GeoException {
	    checkPermissions();
	    // Throws when the provider is disabled or when no last location is stored, instead of
	    // returning null.
	    Location location = getLocationManager(true).getLastKnownLocation(getBestProviderName());
	    if (location == null) {
	        throw new GeoException(ResourceMessages.getMessageFormatted(getString(0)));
	    }
	    return location;
	}

	public synchronized void release() throws GeoException {
	    // Status is stopped first so that statusCallback is null; the following
	    // stopLocationUpdates then sees both callbacks null and removes this listener.
	    stopStatusUpdates();
	    stopLocationUpdates();
	    if (singleFixListener!=null) {
	        getLocationManager(false).removeUpdates(singleFixListener);
	    }
	    if (proximityAlerts!=null) {
	    	Context context = WDAppManager.getContext();

	    	LocationManager lm = getLocationManager(false);
	    	Iterator<ProximityAlertReceiver> iterator = proximityAlerts.iterator();
	        while (iterator.hasNext()) {
	            ProximityAlertReceiver proximityAlertReceiver = iterator.next();
	            // The receiver leaves the list through the iterator before removeAlert runs,
	            // because removeAlert also removes it from proximityAlerts; after the iterator
	            // removal that second removal finds nothing, so the iteration is not disturbed.
	            iterator.remove();
		        proximityAlertReceiver.removeAlert(context, lm);
	        }
	    }
	    // Clearing both caches makes the next call fetch a fresh manager and choose the provider
	    // again.
	    providerName = "";
	    locationManager = null;
	}

	public synchronized void startLocationUpdates(CallbackSource callbackChangement, int time, double distanceMin) throws GeoException {
	    // Both checks run before the permission check; a zero or negative interval or distance is
	    // reported through WDErreurManager.
	    if ( time <= 0 ) {
	    	WDErreurManager.raiseError(ResourceMessages.getMessageFormatted( getString(8) ));
	    }
	    if ( distanceMin <= 0 ) {
	    	WDErreurManager.raiseError(ResourceMessages.getMessageFormatted( getString(7) ));
	    }
	    checkPermissions();

	    // Stored before the request so that onLocationChanged can run it on the first fix.
	    updateCallback = WDCallback.create(callbackChangement, -1, true);

	    // requestLocationUpdates with a listener delivers its events on the calling thread's
	    // Looper, so the looper is prepared first.
	    ThreadUtils.prepareLooper();

	    // time is multiplied by 10 to get the minimum interval in milliseconds: time 100 gives
	    // 1000 ms. Because status listening uses the same listener, this request replaces any
	    // interval and distance set by startStatusListening.
	    getLocationManager(false).requestLocationUpdates(getBestProviderName(), (time * 10), (float) distanceMin, this );
	}

	@Override
	public synchronized void onLocationChanged(Location location) {
		if ( updateCallback != null ) {
			// The array is sized to the callback's declared parameter count; only the first slot
			// is filled, with the new position marked live, and any other slots stay null.
			WDObjet[] args = new WDObjet[updateCallback.getParameterCount()];
			if ( args.length >= 1 ) {
				WDGeoPosition wdPosition = new WDGeoPosition(location);
				wdPosition.setLive(true);
				args[0] = wdPosition;
			}
			updateCallback.execute(args);
		}
	} // onLocationChanged

	public synchronized void stopLocationUpdates() throws GeoException {
	    // While status listening is active only the callback is cleared, because this listener
	    // still serves status events.
	    updateCallback = null;
	    if (statusCallback == null ) {
	    	getLocationManager(false).removeUpdates(this);
	    }
	}
	public synchronized void startStatusListening(CallbackSource callbackStatus) throws GeoException {
	    statusCallback = WDCallback.create(callbackStatus, -1, true);

	    ThreadUtils.prepareLooper();
	    checkPermissions();

	    // Uses a fixed 60000 ms interval and a 100 m distance; since the listener is shared, this
	    // replaces the settings of a running startLocationUpdates request.
	    getLocationManager(false).requestLocationUpdates(getBestProviderName(), 60000, 100.0f, this );
	}

	public synchronized void stopStatusUpdates() throws GeoException {
	    statusCallback = null;
	    // Mirror of stopLocationUpdates: the listener stays registered while position updates are
	    // still wanted.
	    if (updateCallback==null) {
	    	getLocationManager(false).removeUpdates(this);
	    }
	}
	private void fireStatusCallback(int status){
		if ( statusCallback != null ) {
			// Passes the status code as the first argument when the callback takes one; does
			// nothing while status listening is off.
			WDObjet[] args = new WDObjet[statusCallback.getParameterCount()];
			if ( args.length >= 1 ) {
				args[0] = WDCallback.fromInt( status );
			}
			statusCallback.execute(args);
		}
	} // fireStatusCallback

	@Override
	public synchronized void onProviderDisabled(String provider) {
		// Status code 2 means disabled and 1 means enabled, the same codes getProviderStatus
		// returns.
		fireStatusCallback(2);
	}
	@Override
	public synchronized void onProviderEnabled(String provider) {
		fireStatusCallback(1);
	}
	@Override
	public synchronized void onStatusChanged(String provider, int status, Bundle extras) {
		// Maps provider states to 3 for out of service, 4 for temporarily unavailable and 5 for
		// available; any unknown state is also reported as 5.
		switch( status ) {
			case LocationProvider.OUT_OF_SERVICE :
				status = 3;
			break;
			case LocationProvider.TEMPORARILY_UNAVAILABLE :
				status = 4;
			break;
			case LocationProvider.AVAILABLE :
			default :
				status = 5;
			break;
		}
		fireStatusCallback(status);
	}

	public synchronized Location getCurrentLocation(int vTimeout, String vMotCle) throws GeoException {
	    if ( vTimeout <= 0 ) {
	    	WDErreurManager.raiseError(ResourceMessages.getMessageFormatted(getString(6)));
	    }
	    checkPermissions();

	    // Checks for an enabled provider before waiting, so a disabled provider fails at once.
	    LocationManager lm = getLocationManager(true);

	    ThreadUtils.prepareLooper();

	    // The task registers singleFixListener when it runs; the finally block below unregisters
	    // and clears it whether the wait returns or throws.
	    LocationFixTask locationFixTask = new LocationFixTask(this, lm);
	    try {
		    try {
		    	// The timeout is passed multiplied by 10, like the update interval; any failure
		    	// from the wait is rethrown as a GeoException with the same message.
		    	locationFixTask.runAndWait(1,vMotCle, vTimeout * 10);
		    } catch (Exception e) {
		    	throw new GeoException(e.getMessage());
		    }
		} finally {
			if (singleFixListener != null) {
				lm.removeUpdates(singleFixListener);
				singleFixListener = null;
			}
		}
		Location location = (Location) locationFixTask.getResult();
	    // When the wait yields no location, the provider's last known location is used, and the
	    // call fails only if that is missing too.
	    if (location == null) {
	        location = lm.getLastKnownLocation(getBestProviderName());
	        if (location == null) {
	            throw new GeoException(ResourceMessages.getMessageFormatted(getString(5)));
	        }
	    }
	    return location;
	} // getCurrentLocation

	public synchronized int addProximityAlert(CallbackSource userFunction, double latitude, double longitude, double radius, int delai)  throws GeoException
	{
		// Only a negative radius is rejected; zero is accepted.
		if (radius < 0.0) {
	        WDErreurManager.raiseError(ResourceMessages.getMessageFormatted(getString(12)));
	    }
	    checkPermissions();

	    WDCallback cb = WDCallback.create(userFunction, -1, true);

	    Context context = WDAppManager.getContext();
	    // The receiver takes the next id and builds its own PendingIntent for an action unique to
	    // that id.
	    ProximityAlertReceiver proximityAlertReceiver = new ProximityAlertReceiver(this, context, cb);

	    LocationManager lm = getLocationManager(false);

	    // delai is multiplied by 10 to get milliseconds, and negative results are clamped to -1,
	    // which the manager treats as no expiration. Example: delai 500 gives 5000 ms, and delai
	    // -3 gives -1.
	    lm.addProximityAlert(latitude, longitude, (float) radius, Math.max(-1, 10 * delai), proximityAlertReceiver.pendingIntent);
	    // RECEIVER_NOT_EXPORTED exists from API 33, so older systems use the overload without
	    // flags.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
	    	context.registerReceiver(proximityAlertReceiver, proximityAlertReceiver.createIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
	    } else {
	    	context.registerReceiver(proximityAlertReceiver, proximityAlertReceiver.createIntentFilter());
	    }
	    if (proximityAlerts==null) {
	    	proximityAlerts = new LinkedList<>();
	    }
	    proximityAlerts.add(proximityAlertReceiver);
	    // The returned id is the key that cancelProximityAlert searches for.
	    return proximityAlertReceiver.getId();
	}

	public synchronized void cancelProximityAlert(int proximityId) {
		if (proximityAlerts==null) {
			return;// Aucune alerte ajoutée
		}
		Iterator<ProximityAlertReceiver> iterator = proximityAlerts.iterator();
		ProximityAlertReceiver proximityAlertReceiver = null;
	    while (iterator.hasNext()) {
	    	ProximityAlertReceiver candidate = iterator.next();
	        // Linear search by id; an unknown id leaves the list unchanged.
	        if ( candidate != null && candidate.getId() == proximityId) {
	            proximityAlertReceiver = candidate;
	            break;
	        }
        }
	    if (proximityAlertReceiver!=null) {
	        try {
		        proximityAlertReceiver.removeAlert(WDAppManager.getContext(), getLocationManager(false));
		    } catch (GeoException e) {
		        // ignored: the alert is still dropped from the list below
		    } finally {
		        // If getLocationManager throws, removeAlert never runs and this removal keeps the
		        // list in step; otherwise removeAlert has already removed the receiver and this
		        // finds nothing.
		        proximityAlerts.remove(proximityAlertReceiver);
		    }
		}
	}

	public boolean isAltitudeSupported() throws GeoException {
		// getLocationProvider throws when permissions are missing or the provider is disabled; a
		// null provider is reported as unsupported.
		LocationProvider locationProvider = getLocationProvider();
	    if (locationProvider == null) {
	        return false;
	    }
	    return locationProvider.supportsAltitude();
	}

	public boolean isBearingSupported() throws GeoException {
		LocationProvider locationProvider = getLocationProvider();
	    if (locationProvider == null) {
	        return false;
	    }
	    return locationProvider.supportsBearing();
	}

	public boolean isSpeedSupported() throws GeoException {
		LocationProvider locationProvider = getLocationProvider();
	    if (locationProvider == null) {
	        return false;
	    }
	    return locationProvider.supportsSpeed();
	}

	public int getPowerLevel() throws GeoException {
		LocationProvider locationProvider = getLocationProvider();
	    if (locationProvider == null) {
	        return 0;
	    }
	    // Returns the same bit values that setProviderCriteria reads: 32 for low, 128 for high,
	    // and 64 for medium or any other requirement; returns 0 when there is no provider.
	    switch (locationProvider.getPowerRequirement()) {
	        case Criteria.POWER_LOW :
	            return 32;
	        case Criteria.POWER_HIGH :
	            return 128;
	        default :
	            return 64;
	    }
	}

	public int getAccuracyLevel() throws GeoException {
		LocationProvider locationProvider = getLocationProvider();
	    if (locationProvider == null) {
	        return 0;
	    }
	    // Returns 2 for fine accuracy and 1 for anything else, matching the accuracy bits of
	    // setProviderCriteria.
	    return locationProvider.getAccuracy() == Criteria.ACCURACY_FINE ? 2 : 1;
	}

	public int getProviderStatus( ) throws GeoException {
	    try {
	        // Returns 1 when the chosen provider is enabled and 2 when it is not, the same codes
	        // the status callback uses.
	        return getLocationManager(false).isProviderEnabled(getBestProviderName()) ? 1 : 2;
	    } catch (GeoException e) {
	        throw e;
	    }
	}

	/**
	 * Permet de décoder une chaine chiffrée.
	 * 
	 * @param chaineEncodee
	 *            La chaine à décoder
	 * @return a chaine décodée
	 */
	private static String decodeString(char[] chaineEncodee) {
		// Each char is XORed in place with one of five keys chosen by its position modulo 5, so
		// the input array is overwritten; the result is interned.
		char c;

		int vTaille = chaineEncodee.length;
		int vClef;
		for (int i = 0; vTaille > i; i++) {
			c = chaineEncodee[i];

			switch (i % 5) {
				case 0 :
					vClef = 0x1D;
				break;
				case 1 :
					vClef = 0x68;
				break;
				case 2 :
					vClef = 0x20;
				break;
				case 3 :
					vClef = 0x7B;
				break;
				default :
					vClef = 0x51;
				break;
			}

			chaineEncodee[i] = (char) (c ^ vClef);
		}

		// On en profite pour "internaliser la chaine.
		return new String(chaineEncodee).intern();
	}

	private static char[] stringToChars(String chaine) {
		char[] resultat = chaine.toCharArray();
		// Only one-character strings get this extra XOR before decodeString; longer strings pass
		// through unchanged.
		if (resultat.length == 1) {
			// Cas particulier, une chaine d'un seul caractère ne peut pas être
			// chiffrée.
			resultat[0] ^= 0x51;
		}
		return resultat;
	}
	/**
	 * Built once at class load; getString indexes it directly, so an index outside 0 to 12 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final String[] encodedStrings = {
		decodeString(stringToChars(""))
		, decodeString(stringToChars(""))
		, decodeString(stringToChars(""))
		, decodeString(stringToChars(""))
		, decodeString(stringToChars(""))
		, decodeString(stringToChars(""))
		, decodeString(stringToChars(""))
		, decodeString(stringToChars(""))
		, decodeString(stringToChars(""))
		, decodeString(stringToChars(""))
		, decodeString(stringToChars(""))
		, decodeString(stringToChars(""))
		, decodeString(stringToChars(""))
	};

	private static final String getString(int i) {
		return encodedStrings[i];
	}

}
