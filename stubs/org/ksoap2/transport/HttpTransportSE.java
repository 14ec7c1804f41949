// Tient lieu de org.ksoap2.transport.HttpTransportSE (kSOAP2, qu'aucun registre ne sert) :
// poste l'enveloppe à l'URL du service (action SOAP, agent utilisateur, en-têtes) et relit la réponse dans l'enveloppe.
package org.ksoap2.transport;

import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE
{
	protected final String url;
	protected final int timeout;
	private String userAgent;
	private String xmlVersionTag = "";
	// Trace de la requête envoyée, gardée en mode debug
	public boolean debug;
	public String requestDump;

	public HttpTransportSE(String url, int timeout)
	{
		this.url = url;
		this.timeout = timeout;
	}

	public void setUserAgent(String userAgent)
	{
		this.userAgent = userAgent;
	}

	// Texte écrit avant l'enveloppe (déclaration XML)
	public void setXmlVersionTag(String tag)
	{
		xmlVersionTag = tag;
	}

	public String getPath()
	{
		try {
			return new URL(url).getPath();
		} catch (MalformedURLException e) {
			return url;
		}
	}

	protected ServiceConnection getServiceConnection() throws IOException
	{
		return new ServiceConnection(url, timeout);
	}

	// Les en-têtes donnés et ceux de la réponse sont des Map.Entry (nom, valeur)
	public List call(String soapAction, SoapEnvelope envelope, List headers) throws IOException, XmlPullParserException
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bos.write(xmlVersionTag.getBytes(StandardCharsets.UTF_8));
		XmlSerializer writer = Xml.newSerializer();
		writer.setOutput(bos, "UTF-8");
		envelope.write(writer);
		writer.flush();
		byte[] request = bos.toByteArray();
		// Only the request is kept in debug mode, while kSOAP2 also keeps responseDump.
		requestDump = debug ? new String(request, StandardCharsets.UTF_8) : null;

		HttpURLConnection connection = getServiceConnection().open();
		try {
			if (userAgent != null)
				connection.setRequestProperty("User-Agent", userAgent);
			connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
			connection.setRequestProperty("Content-Type", envelope.version == SoapEnvelope.VER12 ? "application/soap+xml;charset=utf-8" : "text/xml;charset=utf-8");
			if (headers != null)
				for (Object header : headers)
					connection.setRequestProperty(String.valueOf(((Map.Entry) header).getKey()), String.valueOf(((Map.Entry) header).getValue()));
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setFixedLengthStreamingMode(request.length);
			try (OutputStream os = connection.getOutputStream()) {
				os.write(request);
			}
			// Une faute SOAP arrive avec un statut d'erreur : son enveloppe se lit aussi
			InputStream is = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (is == null)
				throw new IOException("HTTP " + connection.getResponseCode());
			try {
				envelope.parse(is);
			} finally {
				is.close();
			}
			// Response headers are Map.Entry pairs here, where kSOAP2 returns HeaderProperty
			// objects.
			List<Map.Entry<String, String>> response = new ArrayList<Map.Entry<String, String>>();
			for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet())
				if (field.getKey() != null)
					for (String value : field.getValue())
						response.add(new AbstractMap.SimpleImmutableEntry<String, String>(field.getKey(), value));
			return response;
		} finally {
			connection.disconnect();
		}
	}
}
