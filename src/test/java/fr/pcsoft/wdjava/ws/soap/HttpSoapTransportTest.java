/*
 * Runs HttpSoapTransport against a small HTTP server on the loopback address. One test sends a
 * number, a SOAP action and an extra header, then reads the parsed reply from the request's
 * envelope. The other checks that an unreachable port raises WebServiceException, and that a reply
 * which is not an envelope leaves bodyIn null and logs under the WDErreur tag. The server is kept
 * in a field so the @After method stops it after each test.
 */
package fr.pcsoft.wdjava.ws.soap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ws.WebServiceException;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HttpSoapTransportTest
{
	/**
	 * Set by demarrerService and null in a test that never starts a server, which arreterService
	 * checks.
	 */
	private HttpServer m_serveur;

	// Service de test sur la boucle locale : il double le nombre reçu et renvoie l'action, l'agent et l'en-tête reçus
	private String demarrerService(final boolean bReponseSoap) throws Exception
	{
		// Port 0 lets the system choose a free port, read back when the URL is built.
		m_serveur = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		m_serveur.createContext("/calcul", echange -> {
			String strRequete = new String(echange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Matcher m = Pattern.compile("<nombre>(\\d+)</nombre>").matcher(strRequete);
			// Without bReponseSoap, or with no <nombre> element, an HTML page is sent instead of
			// an envelope. Otherwise the reply holds twice the number, so 21 gives 42, plus the
			// three headers and an empty element.
			String strReponse = !bReponseSoap || !m.find() ? "<html>pas une enveloppe</html>"
					: "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Header/><s:Body>"
					+ "<CalculResponse xmlns=\"urn:calcul\"><double>" + 2 * Integer.parseInt(m.group(1)) + "</double>"
					+ "<action>" + echange.getRequestHeaders().getFirst("SOAPAction") + "</action>"
					+ "<agent>" + echange.getRequestHeaders().getFirst("User-Agent") + "</agent>"
					+ "<jeton>" + echange.getRequestHeaders().getFirst("X-Jeton") + "</jeton><vide/></CalculResponse></s:Body></s:Envelope>";
			byte[] tabOctets = strReponse.getBytes(StandardCharsets.UTF_8);
			echange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			// The declared length is the UTF-8 byte count, which can differ from the character
			// count.
			echange.sendResponseHeaders(200, tabOctets.length);
			echange.getResponseBody().write(tabOctets);
			echange.close();
		});
		m_serveur.start();
		return "http://127.0.0.1:" + m_serveur.getAddress().getPort() + "/calcul";
	}

	@After
	public void arreterService()
	{
		if (m_serveur != null)
			m_serveur.stop(0);
	}

	private static SoapRequest requete(int nNombre)
	{
		IntegerProperty nombre = new IntegerProperty();
		nombre.loadFrom(new WDEntier4(nNombre));
		// IntegerProperty converts the WDEntier4 into the SOAP value under nombre; the action
		// given here is what the server echoes back as SOAPAction.
		SoapRequest requete = new SoapRequest("urn:calcul#Double", SoapVersion.VERSION_11, new SoapObject("urn:calcul", "Calcul").addProperty("nombre", nombre.getValue()));
		requete.ajouterEntete("X-Jeton", "abc");
		return requete;
	}

	@Test
	public void executeEnvoieLaRequeteEtLaReponseArriveDansLEnveloppe() throws Exception
	{
		SoapRequest requete = requete(21);
		new HttpSoapTransport(demarrerService(true)).execute(requete);

		SoapObject reponse = (SoapObject) requete.getEnvelope().bodyIn;
		IntegerProperty resultat = new IntegerProperty();
		resultat.setValue(reponse.getProperty(0));
		// Property 0 is the doubled number, read through IntegerProperty: 21 sent gives 42.
		assertEquals(42, resultat.toWDObjet().getInt());
		assertEquals("urn:calcul#Double", reponse.getProperty(1));
		// The transport must send the application name as its User-Agent.
		assertEquals(WDProjet.getInstance().getNomApplication(), reponse.getProperty(2));
		assertEquals("abc", reponse.getProperty(3));
		// The empty <vide/> element must parse as a SoapObject with no properties.
		assertEquals(0, ((SoapObject) reponse.getProperty(4)).getPropertyCount());
	}

	@Test
	public void uneAdresseInjoignableLeveUneErreurEtUneReponseMalFormeeEstSignalee() throws Exception
	{
		int nPort;
		// The socket is bound to a free port and closed at once, leaving a port with nothing
		// listening, so the connection should fail.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			nPort = socket.getLocalPort();
		}
		try {
			new HttpSoapTransport("http://127.0.0.1:" + nPort + "/calcul").execute(requete(1));
			fail();
		} catch (WebServiceException e) {
			// Attendu : échec d'entrée/sortie
		}

		SoapRequest requete = requete(1);
		new HttpSoapTransport(demarrerService(false)).execute(requete);
		// A reply that is not an envelope is not thrown: execute returns, bodyIn stays null and an
		// error is logged.
		assertNull(requete.getEnvelope().bodyIn);
		assertFalse(ShadowLog.getLogsForTag("WDErreur").isEmpty());
	}
}
