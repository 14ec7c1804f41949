/*
 * Holds a double SOAP property, read from a WD object with getDouble or from a SOAP value, and
 * returned as a WDReel by toWDObjet. getValueClass reports Double, so the value goes out boxed.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.Converter;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDReel;

import org.ksoap2.serialization.SoapObject;

public class DoubleProperty extends PropertyValue
{
	private double value=0;
	@Override
	public Object getValue() {
		return value;
	}
	@Override
	public void loadFrom(WDObjet wdobj) {
		super.loadFrom(wdobj);
		value=wdobj.getDouble();
	}
	@Override
    public boolean setValue(Object obj) {
		super.setValue(obj);
		if (obj instanceof Number) {
			value=((Number)obj).doubleValue();
		}
		// This line decides the stored value. Null or an empty SoapObject gives 0, and any other
		// input, a Number included, is parsed from its text by Converter.parseDouble.
		value=obj instanceof SoapObject&&((SoapObject)obj).getPropertyCount()==0||obj==null?0:Converter.parseDouble(obj.toString());
		return true;
    }
	@Override
	public Class getValueClass() {
		return Double.class;
	}
	@Override
	public void release() {
		// Rien... car nombre
	}
	@Override
	public void reset() {
		value=0;
	}
	@Override
	public WDObjet toWDObjet() {
		return new WDReel(value);
	}
	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
