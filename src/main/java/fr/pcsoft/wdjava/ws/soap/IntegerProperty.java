/*
 * Holds an int SOAP property, read from a WD object with getInt or from a SOAP value, and returned
 * as a WDEntier4 by toWDObjet. getValueClass reports the ksoap2 integer class.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.Converter;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier4;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class IntegerProperty extends PropertyValue
{
	private int value=0;
	@Override
	public Object getValue() {
		return value;
	}
	@Override
	public void loadFrom(WDObjet wdobj) {
		super.loadFrom(wdobj);
		value=wdobj.getInt();
	}
	/**
	 * Numbers are narrowed with intValue, so 3.9 becomes 3 and a long outside the int range keeps
	 * only its low 32 bits. Null or an empty SoapObject gives 0, and other objects are parsed from
	 * their text.
	 */
	@Override
	public boolean setValue(Object obj) {
		super.setValue(obj);
		if (obj instanceof Number) {
			value=((Number)obj).intValue();
		} else {
			value=obj instanceof SoapObject&&((SoapObject)obj).getPropertyCount()==0||obj==null?0:Converter.parseInt(obj.toString());
		}
		return true;
	}
	@Override
	public Class getValueClass() {
		return PropertyInfo.INTEGER_CLASS;
	}
	@Override
	public void release() {
		// Rien
	}
	@Override
	public void reset() {
		value=0;
	}
	@Override
	public WDObjet toWDObjet() {
		return new WDEntier4(value);
	}
	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
