/*
 * Holds a binary SOAP property as a byte array. It is filled from a WD object through loadFrom or
 * from a received SOAP value through setValue, and handed back as a WDBuffer by toWDObjet.
 * getValueClass reports the byte-array class of ByteArrayMarshal.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.Converter;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.utils.BinaryUtils;
import fr.pcsoft.wdjava.ws.soap.marshal.ByteArrayMarshal;

public class BinaryProperty extends PropertyValue
{
	private byte[] value=null;
	@Override
	public Object getValue() {
		return value;
	}
	@Override
	public void loadFrom(WDObjet wdobj) {
		super.loadFrom(wdobj);
		value=wdobj.getDonneeBinaire();
	}
	/**
	 * A byte[] is kept by reference without a copy, and any other non-null object is read as text
	 * and converted to bytes. Null gives an empty array rather than null, and the method always
	 * returns true.
	 */
	@Override
	public boolean setValue(Object bs) {
		super.setValue(bs);
		if (bs instanceof byte[]) {
			value=(byte[])bs;			
		} else if (bs!=null){
			// Donnée transmise sous forme de texte
		    value=BinaryUtils.toByteArray(Converter.getBinaryData(bs.toString()));
		} else {
			value=new byte[0];
		}
		return true;
	}
	@Override
	public Class getValueClass() {
		return ByteArrayMarshal.byteArrayClass;
	}
	@Override
	public void release() {
		value=null;
	}
	@Override
	public void reset() {
		value=null;
	}
	@Override
	public WDObjet toWDObjet() {
		return new WDBuffer(value);			
	}
	/**
	 * Returns an empty string whatever the content, so the bytes never appear in text output.
	 */
	@Override
	public String toString() {
		return "";
	}
}
