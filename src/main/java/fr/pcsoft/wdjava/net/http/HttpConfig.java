package fr.pcsoft.wdjava.net.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Réglages des connexions HTTP.<br>
 * Mode de sécurité : somme des erreurs de certificat ignorées, 1 une autorité inconnue, 2 un autre nom d'hôte
 * (getHostnameVerifier), 4 un certificat expiré ou pas encore valide.
 */
public class HttpConfig
{
	/**
	 * Bits of the security mode. Bit 2, the host name, is handled by getHostnameVerifier, not
	 * here.
	 */
	private static final int IGNORE_AUTORITE = 1;
	private static final int IGNORE_DATE = 4;

	private static final int TIMEOUT_DEFAUT = 20000;// ms

	public static int getDefaultTimeout()
	{
		return TIMEOUT_DEFAUT;
	}

	/**
	 * Vérifieur qui accepte le certificat quel que soit le nom d'hôte.
	 */
	public static HostnameVerifier getHostnameVerifier()
	{
		return new HostnameVerifier() {
			@Override
			public boolean verify(String strHote, SSLSession session)
			{
				return true;
			}
		};
	}

	/**
	 * Sockets SSL qui passent les erreurs de certificat que le mode de sécurité demande d'ignorer.
	 */
	public static SSLSocketFactory getSSLSocketFactory(int nModeSecurite)
	{
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore loads the platform's default trusted authorities.
			tmf.init((KeyStore) null);
			// The first manager of the default factory is taken as the X509 one.
			final X509TrustManager tmDefaut = (X509TrustManager) tmf.getTrustManagers()[0];
			X509TrustManager tm = new X509TrustManager() {
				@Override
				public void checkClientTrusted(X509Certificate[] chaine, String strType) throws CertificateException
				{
					tmDefaut.checkClientTrusted(chaine, strType);
				}

				@Override
				public void checkServerTrusted(X509Certificate[] chaine, String strType) throws CertificateException
				{
					try {
						tmDefaut.checkServerTrusted(chaine, strType);
					} catch (CertificateException e) {
						// Erreur passée quand le mode ignore sa cause : les dates du certificat, sinon son autorité
						boolean bHorsDates = false;
						try {
							// Only the leaf certificate's dates decide whether the failure counts
							// as a date error. Any other failure counts as an authority error.
							chaine[0].checkValidity();
						} catch (CertificateException eDates) {
							bHorsDates = true;
						}
						// Mode 5 passes both. Mode 4 still throws for an unknown authority whose
						// dates are valid.
						if ((nModeSecurite & (bHorsDates ? IGNORE_DATE : IGNORE_AUTORITE)) == 0)
							throw e;
					}
				}

				@Override
				public X509Certificate[] getAcceptedIssuers()
				{
					return tmDefaut.getAcceptedIssuers();
				}
			};
			SSLContext contexte = SSLContext.getInstance("TLS");
			contexte.init(null, new TrustManager[] { tm }, null);
			return contexte.getSocketFactory();
		} catch (GeneralSecurityException e) {
			// Security errors become unchecked.
			throw new IllegalStateException(e);
		}
	}
}
