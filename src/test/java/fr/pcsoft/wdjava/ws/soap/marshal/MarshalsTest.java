/*
 * Checks the marshals a SoapRequest registers on its envelope. getInfo must find the right marshal
 * for byte arrays, date properties and durations. Writing the envelope must give base64 bytes, ISO
 * date text and the duration's text under the SOAP 1.2 namespace. Each marshal's readInstance must
 * then read a single element back. The lire helper wraps text in an element and checks that the
 * marshal consumes it up to the end tag.
 */
package fr.pcsoft.wdjava.ws.soap.marshal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.ws.soap.DateProperty;
import fr.pcsoft.wdjava.ws.soap.DateTimeProperty;
import fr.pcsoft.wdjava.ws.soap.DurationProperty;
import fr.pcsoft.wdjava.ws.soap.SoapRequest;
import fr.pcsoft.wdjava.ws.soap.SoapVersion;
import fr.pcsoft.wdjava.ws.soap.TimeProperty;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

@RunWith(RobolectricTestRunner.class)
public class MarshalsTest
{
	@Test
	public void lesMarshalsSEnregistrentEcriventEtLisentLeursValeurs() throws Exception
	{
		DateTimeProperty quand = new DateTimeProperty();
		quand.loadFrom(new WDDateHeure("20240229134507089"));
		DurationProperty duree = new DurationProperty();
		duree.setValue("PT90S");
		SoapObject corps = new SoapObject("urn:t", "Envoi").addProperty("octets", new byte[] { 1, 2, (byte) 255 })
				.addProperty("quand", quand).addProperty("duree", duree);
		SoapSerializationEnvelope enveloppe = (SoapSerializationEnvelope) new SoapRequest("urn:t#Envoi", SoapVersion.VERSION_12, corps).getEnvelope();

		// Enregistrés auprès de l'enveloppe de la requête, pour leurs classes
		assertTrue(enveloppe.getInfo(null, new byte[0])[3] instanceof ByteArrayMarshal);
		assertTrue(enveloppe.getInfo(DateProperty.class, null)[3] instanceof DateMarshal);
		// A duration is matched by its instance and goes through StringMarshal, so it is written
		// as text.
		assertTrue(enveloppe.getInfo(null, duree)[3] instanceof StringMarshal);

		// Écriture : octets en base64, date en texte ISO, durée en texte
		StringWriter sw = new StringWriter();
		XmlSerializer writer = Xml.newSerializer();
		writer.setOutput(sw);
		enveloppe.write(writer);
		writer.flush();
		String strXml = sw.toString();
		// VERSION_12 must select the SOAP 1.2 envelope namespace.
		assertTrue(strXml, strXml.contains("http://www.w3.org/2003/05/soap-envelope"));
		assertTrue(strXml, strXml.contains(":Envoi xmlns:"));
		// Elements appear in the order added, and the duration is written exactly as its toString.
		assertTrue(strXml, strXml.contains("<octets>AQL/</octets><quand>2024-02-29T13:45:07.089</quand><duree>" + duree + "</duree>"));

		// Lecture
		assertArrayEquals(new byte[] { 1, 2, (byte) 255 }, (byte[]) lire(new ByteArrayMarshal(), "AQ\nL/"));
		DateTimeProperty relu = new DateTimeProperty();
		relu.setValue(lire(new DateMarshal(), "2024-02-29T13:45:07.089"));
		assertEquals("20240229134507089", relu.toWDObjet().getString());
		// Une heure seule, une date seule
		TimeProperty heure = new TimeProperty();
		// A time alone, read through DateMarshal and then TimeProperty, keeps its hours, minutes
		// and seconds, with milliseconds 000.
		heure.setValue(lire(new DateMarshal(), "13:45:07"));
		assertEquals("134507000", heure.toWDObjet().getString());
		DateProperty jour = new DateProperty();
		jour.setValue(lire(new DateMarshal(), "2024-02-29"));
		assertEquals("20240229", jour.toWDObjet().getString());
		assertEquals("PT90S", lire(new StringMarshal(), "PT90S"));
	}

	private static Object lire(Marshal marshal, String strTexte) throws Exception
	{
		XmlPullParser parser = Xml.newPullParser();
		// Wrapping the text in <v> leaves the parser on that start tag after nextTag, which is
		// where readInstance begins.
		parser.setInput(new StringReader("<v>" + strTexte + "</v>"));
		parser.nextTag();
		Object valeur = marshal.readInstance(parser, "", "v", null);
		// readInstance must stop on the closing </v>; stopping earlier or later fails here.
		assertEquals(XmlPullParser.END_TAG, parser.getEventType());
		return valeur;
	}
}
