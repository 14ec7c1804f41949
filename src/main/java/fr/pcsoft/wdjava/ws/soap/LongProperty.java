/*
 * Holds a long SOAP property, read with getLong or from a SOAP value, and returned as a WDEntier8.
 * getValueClass reports the ksoap2 long class.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.Converter;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier8;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class LongProperty extends PropertyValue
{
	private long value=0L;

	@Override
	public Object getValue() {
		return value;
	}
	@Override
	public void loadFrom(WDObjet wdobj) {
		super.loadFrom(wdobj);		
		value=wdobj.getLong();
	}

	/**
	 * Numbers go through longValue, so 7.8 becomes 7. Null or an empty SoapObject gives 0, and
	 * anything else is parsed from its text by Converter.parseLong.
	 */
	@Override
	public boolean setValue(Object obj) {
		super.setValue(obj);
		if (obj instanceof Number) {
			value=((Number)obj).longValue();
		} else {
			value=obj instanceof SoapObject&&((SoapObject)obj).getPropertyCount()==0||obj==null?0L:Converter.parseLong(obj.toString());
		}
		return true;
	}
	@Override
	public Class getValueClass() {
		return PropertyInfo.LONG_CLASS;
	}
	@Override
	public void release() {
		// Rien
	}
	@Override
	public void reset() {
		value=0L;
	}
	@Override
	public WDObjet toWDObjet() {
		return new WDEntier8(value);	
	}
	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
