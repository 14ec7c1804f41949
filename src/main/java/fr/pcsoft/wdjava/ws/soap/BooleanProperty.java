/*
 * Holds a boolean SOAP property that is loaded from a WD object or from a SOAP value. getValue
 * exposes it boxed, and toWDObjet returns it as a WDBooleen.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.Converter;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class BooleanProperty extends PropertyValue
{
	private boolean value=false;
	@Override
	public Object getValue() {
		return value;
	}
	@Override
	public void loadFrom(WDObjet wdobj) {
		super.loadFrom(wdobj);
		value=wdobj.getBoolean();
	}
	@Override
	public boolean setValue(Object bool) {
		super.setValue(bool);
		if (bool instanceof Boolean) {
			value=(Boolean)bool;
		}
		// This assignment fixes the stored value. An empty SoapObject (no child properties) or
		// null gives false, and anything else, a Boolean included, is turned into text and parsed
		// by Converter.parseBoolean.
		value=bool instanceof SoapObject&&((SoapObject)bool).getPropertyCount()==0||bool==null?false:Converter.parseBoolean(bool.toString());
		return true;
	}
	@Override
	public Class getValueClass() {
		return PropertyInfo.BOOLEAN_CLASS;
	}
	@Override
	public void release() {
	}
	/**
	 * Returns to false, the same default as the field initializer.
	 */
	@Override
	public void reset() {
		value=false;		
	}
	@Override
	public WDObjet toWDObjet() {
		return new WDBooleen(value);
	}
	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
