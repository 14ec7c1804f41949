/*
 * Global procedure that tries to restore the database connection: it shows a toast, calls
 * hReconnecte, and returns one of two fixed WDEntier8 codes, showing an info dialog just before
 * returning the failure code.
 */
package com.fendenex.navettetpgps.wdgen;

import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPIToast;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.types.WDEntier8;

/**
 * Eléments de description des procédures globales de l'application.
 */
class GWDCPProceduresGlobales extends WDCollProcAndroid
{
	public static WDObjet fWD_reconnecte()
	{	
		initExecProcGlobale("Reconnecte");
		try
			{
			WDAPIToast.toastAffiche("Reconnexion...");
			if (WDAPIHF.hReconnecte().getBoolean() == true) {
			    return (new WDEntier8(-2147483648L));
			} else {
			    WDAPIDialogue.info("Liaison serveur interrompue", new String[] { "Veuillez v\u00e9rifier votre connexion internet" });
			    return (new WDEntier8(-2147483644L));
			}
			}
		finally
			{
			// Runs after either return and on exceptions, so every initExecProcGlobale call is
			// paired with its end.
			finExecProcGlobale();
			}
	}

}
