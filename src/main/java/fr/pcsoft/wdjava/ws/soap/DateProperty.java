/*
 * Converts a date property between its WL value, a WDDate kept in the inherited field, and its
 * SOAP text. getValue formats that value, or gives an empty string when it is unset, and loadFrom
 * and setValue rebuild it from a WL object or from received SOAP data.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.Converter;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDDate;

import java.util.Date;

import org.ksoap2.serialization.SoapObject;

public class DateProperty extends TemporalProperty
{
	@Override
	public Object getValue() {
		if (value!=null) {
			return Converter.formatDate((WDDate) value);
		}
		return "";
	}
	@Override
	public void loadFrom(WDObjet wdobj) {
		super.loadFrom(wdobj);
		WDDate wdd=(WDDate)wdobj.checkType(WDDate.class);
		// A WDDate argument is stored through getClone, and any other type goes through
		// Converter.toDate.
		value=wdd==null?Converter.toDate(wdobj):wdd.getClone();
	}
	@Override
	public boolean setValue(Object date) {
		super.setValue(date);
		WDDate wdd=null;
		if (date==null) {
			wdd=null;
		} else if (date instanceof Date) {
			// Construction à partir de Date
			wdd=new WDDate(Converter.dateToDate((Date)date));
		} else if (date instanceof SoapObject&&((SoapObject)date).getPropertyCount()==0){
			// An empty SoapObject stands for no value and yields a default WDDate, not null.
			wdd=new WDDate();
		} else {
			wdd=Converter.parseDate(date.toString(), new WDDate());
		}
		value=wdd;
		return true;
	}
}
