// Tient lieu de org.ksoap2.SoapEnvelope (bibliothèque SOAP kSOAP2, qu'aucun registre ne sert) :
// l'enveloppe SOAP 1.1 ou 1.2, écrite en XML et relue depuis la réponse du service.
package org.ksoap2;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class SoapEnvelope
{
	public static final int VER11 = 110;
	public static final int VER12 = 120;
	public static final String ENV11 = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";

	public final int version;
	public String env;
	public String xsd = "http://www.w3.org/2001/XMLSchema";
	public String xsi = "http://www.w3.org/2001/XMLSchema-instance";
	// Contenu du corps envoyé, et celui reçu en réponse
	public Object bodyOut;
	public Object bodyIn;

	public SoapEnvelope(int version)
	{
		this.version = version;
		env = version == VER12 ? ENV12 : ENV11;
	}

	public void write(XmlSerializer writer) throws IOException
	{
		writer.setPrefix("i", xsi);
		writer.setPrefix("d", xsd);
		writer.setPrefix("v", env);
		writer.startTag(env, "Envelope");
		// Unlike kSOAP2, which writes a Header element before the Body, this stub writes no
		// Header.
		writer.startTag(env, "Body");
		writeBody(writer);
		writer.endTag(env, "Body");
		writer.endTag(env, "Envelope");
	}

	public abstract void writeBody(XmlSerializer writer) throws IOException;

	// Lit l'enveloppe de la réponse ; son en-tête est sauté, son corps va dans bodyIn
	public void parse(InputStream in) throws IOException, XmlPullParserException
	{
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(in, null);
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, env, "Envelope");
		parser.nextTag();
		if (parser.getEventType() == XmlPullParser.START_TAG && "Header".equals(parser.getName())) {
			// kSOAP2 keeps the header elements in headerIn; this stub drops them.
			int depth = parser.getDepth();
			for (int ev = parser.next(); ev != XmlPullParser.END_DOCUMENT && (ev != XmlPullParser.END_TAG || parser.getDepth() > depth); ev = parser.next());
			parser.nextTag();
		}
		parser.require(XmlPullParser.START_TAG, env, "Body");
		parseBody(parser);
		parser.require(XmlPullParser.END_TAG, env, "Body");
		parser.nextTag();
		parser.require(XmlPullParser.END_TAG, env, "Envelope");
	}

	// Appelé sur la balise ouvrante du corps ; rend la main sur sa balise fermante
	protected abstract void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException;
}
