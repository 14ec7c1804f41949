// Tient lieu de org.ksoap2.transport.ServiceConnection (kSOAP2, qu'aucun registre ne sert) :
// la connexion HTTP(S) à l'URL du service, avec le vérifieur de nom d'hôte et la fabrique de sockets SSL qu'on lui donne.
package org.ksoap2.transport;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * In kSOAP2 this is an interface; here it is a class that opens the HttpURLConnection.
 */
public class ServiceConnection
{
	private final URL url;
	private final int timeout;
	private HostnameVerifier hostnameVerifier;
	private SSLSocketFactory sslSocketFactory;

	public ServiceConnection(String url, int timeout) throws IOException
	{
		this.url = new URL(url);
		this.timeout = timeout;
	}

	public void setHostnameVerifier(HostnameVerifier verifier)
	{
		hostnameVerifier = verifier;
	}

	public void setSSLSocketFactory(SSLSocketFactory factory)
	{
		sslSocketFactory = factory;
	}

	// Une connexion par échange : HttpURLConnection ne sert qu'une fois
	HttpURLConnection open() throws IOException
	{
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		if (connection instanceof HttpsURLConnection) {
			if (hostnameVerifier != null)
				((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
			if (sslSocketFactory != null)
				((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
		}
		return connection;
	}
}
