/*
 * Converts byte arrays to and from XML text for SOAP by way of BinaryCodec's text encoding, and
 * registers itself for two XSD type names.
 */
package fr.pcsoft.wdjava.ws.soap.marshal;

import fr.pcsoft.wdjava.core.BinaryCodec;
import fr.pcsoft.wdjava.core.utils.StringUtils;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class ByteArrayMarshal implements Marshal
{
	private final static String[] xsdTypeNames = new String[]{
		decode(toChars("")),
		decode(toChars(""))		
	};
	
	public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected)
			throws IOException, XmlPullParserException {
		// Reads the element's text, decodes it with BinaryCodec, then turns that string into
		// bytes; writeInstance applies the reverse steps, and the two must stay inverse for values
		// to round-trip.
		return StringUtils.toByteArray( BinaryCodec.decode(parser.nextText()));
	}

	public void register(SoapSerializationEnvelope cm) 
	{
		// Both type names map to byte[] and to this same marshal.
		cm.addMapping(cm.xsd, xsdTypeNames[1], ByteArrayMarshal.byteArrayClass, this);
		cm.addMapping(cm.xsd, xsdTypeNames[0], ByteArrayMarshal.byteArrayClass, this);
	}

	public void writeInstance(XmlSerializer writer, Object obj) throws IOException 
	{
		// obj must be a byte[]; any other type throws ClassCastException.
		writer.text( BinaryCodec.encode( StringUtils.fromByteArray( (byte[])obj ) ) );
	}
	
	/**
	 * The runtime class of byte[], used as the mapped Java type in register.
	 */
	public static Class byteArrayClass = (new byte[]{ }).getClass();
	
	// Décode une chaîne masquée par un XOR avec une clé cyclique
	private static String decode(char[] input){
		char[] key = { 7, 117, 9,18, 'E' };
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
			chars[0] = (char) ( chars[0] ^ 'E' );
		}
		return chars;
	}
}
