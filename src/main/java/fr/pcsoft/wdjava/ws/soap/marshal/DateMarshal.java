/*
 * Reads and writes XSD date, time and date-time values for SOAP. Each type name maps to its own
 * property class, and all three share one parser that picks the format from the shape of the text.
 */
package fr.pcsoft.wdjava.ws.soap.marshal;

import fr.pcsoft.wdjava.ws.soap.DateTimeProperty;
import fr.pcsoft.wdjava.ws.soap.DateProperty;
import fr.pcsoft.wdjava.ws.soap.TimeProperty;

import java.io.IOException;

import org.kobjects.isodate.IsoDate;
import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class DateMarshal implements Marshal 
{
	private final static String[] typeNames = new String[]{
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars(""))  
	};
	public Object readInstance(XmlPullParser parser, String namespace,
			String name, PropertyInfo expected) throws IOException, XmlPullParserException {
		// Marshal des trois types : une heure seule (hh:mm:ss) ou une date seule n'a pas la forme date-heure
		String text = parser.nextText().trim();
		// A 'T' anywhere means date-time; otherwise a colon at index 2, as in 08:15:00, means a
		// time; anything else, such as text with no colon, is parsed as a date.
		return IsoDate.stringToDate(text, text.indexOf('T') >= 0 ? IsoDate.DATE_TIME : text.indexOf(':') == 2 ? IsoDate.TIME : IsoDate.DATE);
	}

	public void register(SoapSerializationEnvelope cm) {
		// Index 2 goes with DateTimeProperty, 0 with TimeProperty and 1 with DateProperty.
		cm.addMapping(cm.xsd,typeNames[2],DateTimeProperty.class,this);
		cm.addMapping(cm.xsd,typeNames[0],TimeProperty.class,this);
		cm.addMapping(cm.xsd,typeNames[1],DateProperty.class,this);
	}

	public void writeInstance(XmlSerializer writer, Object obj) throws IOException {
		// The output is whatever the property's toString returns, so that method must produce the
		// XSD text form.
		writer.text(obj.toString());
	}	
	
	// Décode une chaîne masquée par un XOR avec une clé cyclique
	private static String decode(char[] input){
		char[] key = { ' ', 54, 58,'|', 'm' };
		int inputLength = input.length;
		for (int i = 0; inputLength > i; i++) {
			input[i] = (char) (input[i] ^ key[i % 5]);
		}
		return new String(input).intern();
	}

	private static char[] toChars(String s){
		char[] chars = s.toCharArray();
		if( chars.length == 1)
		{
			chars[0] = (char) ( chars[0] ^ 'm' );
		}
		return chars;
	}
}
