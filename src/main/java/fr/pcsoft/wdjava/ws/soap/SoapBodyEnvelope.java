/*
 * Serializes the SOAP body for a SoapRequest, using a registered marshal for the body's type when
 * one exists and falling back to ksoap2's object writing otherwise.
 */
package fr.pcsoft.wdjava.ws.soap;

import java.io.IOException;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlSerializer;

class SoapBodyEnvelope extends SoapSerializationEnvelope
{
	private final static String messagePrefix = decode(toChars(""));
	/**
	 * The request that built this envelope, set once by the constructor.
	 */
	final SoapRequest owner;

	SoapBodyEnvelope(SoapRequest owner, int version)
	{
		super(version);
		this.owner = owner;
	}
	
	@Override
	public void writeBody(XmlSerializer writer) throws IOException
	{
		// The lookup uses bodyOut's class with no type name; slot 3 of the result is treated as
		// its Marshal.
		Object[] info = this.getInfo(null, this.bodyOut);
		Object marshal = info[3];
		if( marshal != null )
		{
			((Marshal)marshal).writeInstance( writer, this.bodyOut );
			return;
		} 

		// Without a marshal, only SoapObject and KvmSerializable bodies can be written; anything
		// else fails with a RuntimeException that names the body.
		if (bodyOut instanceof SoapObject) {
			writeObjectBody(writer, (SoapObject) bodyOut);
			return;
		}

		if (bodyOut instanceof KvmSerializable) {
			writeObjectBody(writer, (KvmSerializable) bodyOut);
			return;
		}

		throw new RuntimeException(messagePrefix + this.bodyOut);
	}
	
	// Décode une chaîne masquée par un XOR avec une clé cyclique
	private static String decode(char[] input){
		char[] key = { 'p', 27, 26, 22, '\\' };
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
			chars[0] = (char) ( chars[0] ^ '\\' );
		}
		return chars;
	}
	
}
