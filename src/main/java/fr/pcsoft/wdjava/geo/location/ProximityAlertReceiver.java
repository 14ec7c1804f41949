/*
 * Broadcast receiver for one proximity alert: it takes an id from LocationTracker.idCounter,
 * builds a package-restricted PendingIntent whose action is a fixed prefix plus that id, and runs
 * the user callback when the alert fires. The tracker registers it and hands its PendingIntent to
 * the LocationManager; removeAlert undoes both and drops it from the tracker's list.
 */
package fr.pcsoft.wdjava.geo.location;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDVoid;

class ProximityAlertReceiver extends BroadcastReceiver	{
	final LocationTracker locationTracker;
	private static final String extraEnabled = decodeString(stringToChars( ""));		
	private static final String actionPrefix = decodeString(stringToChars( ""));
	PendingIntent pendingIntent = null;
	private WDCallback callback = null;
	private int id = 0;

	public ProximityAlertReceiver(LocationTracker locationTracker,Context context, WDCallback proximityEventCallback) {
		this.locationTracker = locationTracker;
		id = LocationTracker.idCounter++;
		// The id in the action keeps each alert's intent distinct, so PendingIntent.getBroadcast
		// with request code 0 and FLAG_UPDATE_CURRENT yields a separate PendingIntent per alert
		// rather than updating a shared one.
		Intent alertIntent = new Intent(getActionName());
		alertIntent.setPackage(context.getPackageName());
		this.pendingIntent = PendingIntent.getBroadcast(context, 0, alertIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		callback = proximityEventCallback;
	}

	private final String getActionName() {
		return actionPrefix+id;
	} // getActionName

	IntentFilter createIntentFilter() {
		return new IntentFilter(getActionName());
	}
	
	void removeAlert( Context context, LocationManager lm) {
		// The tracker's manager is null after release; in that case only the receiver is
		// unregistered.
		if(pendingIntent!=null && lm!=null) {
			lm.removeProximityAlert(pendingIntent);
		}
		context.unregisterReceiver(this);
		if(locationTracker.proximityAlerts!=null) {
			locationTracker.proximityAlerts.remove(this);
		}
	}
	
	public int getId() {
		return id;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		 if (callback != null) {
	          // The boolean extra goes into the first argument and the alert id into the second,
	          // each only if the callback declares that many parameters.
	          boolean estEnEntree = intent.getExtras().getBoolean(extraEnabled);
	          WDObjet[] args = new WDObjet[callback.getParameterCount()];
	          if (args.length >= 1) {
	            args[0] = WDCallback.fromBoolean(estEnEntree);
	          }

	          if (args.length >= 2) {
	            args[1] = WDCallback.fromInt(id);
	          }

	          WDObjet valeur = callback.execute(args);
	          // A callback that returns a value reading as false removes the alert; no return
	          // value or a true value keeps it active.
	          if ((valeur != null) && (!(valeur instanceof WDVoid)) && (!valeur.getBoolean())) {
	            removeAlert(context, locationTracker.locationManager);
	          }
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
		char c;

		int vTaille = chaineEncodee.length;
		int vClef;
		for (int i = 0; vTaille > i; i++) {
			c = chaineEncodee[i];

			switch (i % 5) {
				case 0 :
					vClef = 0x1E;
				break;
				case 1 :
					vClef = 0x45;
				break;
				case 2 :
					vClef = 0x26;
				break;
				case 3 :
					vClef = 0x47;
				break;
				default :
					vClef = 0x29;
				break;
			}

			chaineEncodee[i] = (char) (c ^ vClef);
		}

		// On en profite pour "internaliser la chaine.
		return new String(chaineEncodee).intern();
	}

	private static char[] stringToChars(String chaine) {
		char[] resultat = chaine.toCharArray();
		if (resultat.length == 1) {
			// Cas particulier, une chaine d'un seul caractère ne peut pas être
			// chiffrée.
			resultat[0] ^= 0x29;
		}
		return resultat;
	}
}
