/*
 * Converts a date-time SOAP property between WD and SOAP forms, keeping it as a WDDateHeure in the
 * value field inherited from TemporalProperty. setValue builds that value from a received Date,
 * empty element or string, and getValue formats it back as text for sending.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.Converter;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDDateHeure;

import java.util.Date;

import org.ksoap2.serialization.SoapObject;

public class DateTimeProperty extends TemporalProperty
{
	/**
	 * A missing value is sent as an empty string rather than null.
	 */
	@Override
	public Object getValue() {
		if (value!=null) {
			return Converter.formatDateTime((WDDateHeure) value);
		}
		return "";
	}
	@Override
	public void loadFrom(WDObjet wdobj) {
		super.loadFrom(wdobj);
		WDDateHeure wdh=(WDDateHeure)wdobj.checkType(WDDateHeure.class);
		value=wdh==null?Converter.toDateTime(wdobj, true, true):wdh.getClone();
	}
	/**
	 * Null leaves no value, and a Date is converted and returns at once. An empty SoapObject
	 * yields a default new WDDateHeure, and anything else is parsed from its text into a fresh
	 * WDDateHeure.
	 */
	@Override
	public boolean setValue(Object dateTime) {
		super.setValue(dateTime);
		WDDateHeure wdh=null;
		if (dateTime==null) {
			wdh=null;
		} else if (dateTime instanceof Date) {
			// Construction à partir de Date
            value=new WDDateHeure(Converter.dateToDateTime((Date)dateTime));
            return true;
		} else if (dateTime instanceof SoapObject&&((SoapObject)dateTime).getPropertyCount()==0){
			wdh=new WDDateHeure();
		} else {
			wdh=Converter.parseDateTime(dateTime.toString(), new WDDateHeure());
		}
		value=wdh;
		return true;
	}
}
