/*
 * Converts a time SOAP property between WD and SOAP forms, keeping a WDHeure in the value field
 * inherited from TemporalProperty. getValue formats it as text, or returns an empty string when
 * there is none.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.Converter;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDHeure;

import java.util.Date;

import org.ksoap2.serialization.SoapObject;

public class TimeProperty extends TemporalProperty
{
	@Override
	public Object getValue() {
		if (value!=null) {
			return Converter.formatTime((WDHeure) value);
		}
		return "";
	}
	/**
	 * A WDHeure source is cloned, and other WD types are converted by Converter.toTime.
	 */
	@Override
	public void loadFrom(WDObjet wdobj) {
		super.loadFrom(wdobj);
		WDHeure wdh=(WDHeure)wdobj.checkType(WDHeure.class);		
		value=wdh==null?Converter.toTime(wdobj, true):wdh.getClone();
	}
	/**
	 * Null clears the value, a Date is converted with Converter.dateToTime, an empty SoapObject
	 * gives a default WDHeure, and other input is parsed from its text. Every branch ends in the
	 * single assignment below.
	 */
	@Override
	public boolean setValue(Object time) {
		super.setValue(time);
		WDHeure wdh=null;
		if (time==null) {
			wdh=null;
		} else if (time instanceof Date) {
			// Construction à partir de Date
			wdh=new WDHeure(Converter.dateToTime((Date)time));		
		} else if (time instanceof SoapObject&&((SoapObject)time).getPropertyCount()==0){
			wdh=new WDHeure();
		} else {
			wdh=Converter.parseTime(time.toString(), new WDHeure());
		}
		value=wdh;
		return true;
	}
}
