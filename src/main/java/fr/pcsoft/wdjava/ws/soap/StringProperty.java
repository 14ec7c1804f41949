/*
 * Holds a text SOAP property, read with getString or from a SOAP value, and returned as a
 * WDChaine.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class StringProperty extends PropertyValue
{
	private String value="";
	@Override
	public Object getValue() {
		return value;
	}
	@Override
	public void loadFrom(WDObjet wdobj) {
		super.loadFrom(wdobj);
		value=wdobj.getString();
	}
	/**
	 * Null and an empty SoapObject both become the empty string, and any other object is stored
	 * through its toString.
	 */
	@Override
	public boolean setValue(Object string) {
		super.setValue(string);
		value=string instanceof SoapObject&&((SoapObject)string).getPropertyCount()==0||string==null?"":string.toString();
		return true;
	}
	@Override
	public Class getValueClass() {
		return PropertyInfo.STRING_CLASS;
	}
	/**
	 * Drops the text to null, after which toString returns null, whereas reset restores the empty
	 * string.
	 */
	@Override
	public void release() {
		value=null;
	}
	@Override
	public void reset() {
		value="";
	}
	@Override
	public WDObjet toWDObjet() {
		return new WDChaine(value);
	}
	@Override
	public String toString() {
		return value;
	}
}
