/*
 * Passes one XSD type through as plain text: it is tied to DurationProperty for writing and
 * returns the raw element text on reading.
 */
package fr.pcsoft.wdjava.ws.soap.marshal;

import fr.pcsoft.wdjava.ws.soap.DurationProperty;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class StringMarshal implements Marshal 
{
	private final static String typeName = decode(toChars(""));
	
	public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected)
			throws IOException, XmlPullParserException 
	{
		// No parsing or trimming is done, so the result is a String, not a DurationProperty.
		return parser.nextText();
	}

	public void register(SoapSerializationEnvelope cm) 
	{
		cm.addMapping(cm.xsd, typeName, DurationProperty.class,this);
	}

	public void writeInstance(XmlSerializer writer, Object obj) throws IOException {
		// The XML text comes from the object's toString, so a null obj throws
		// NullPointerException.
		writer.text(obj.toString());
	}

	// Décode une chaîne masquée par un XOR avec une clé cyclique
	private static String decode(char[] input){
		// As in the other decoders, the five-entry key is applied by position i % 5.
		char[] key = { 'A', '`', 16,'G', '%' };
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
			chars[0] = (char) ( chars[0] ^ '%' );
		}
		return chars;
	}
	
}
