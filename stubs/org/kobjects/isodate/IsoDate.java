// Tient lieu de org.kobjects.isodate.IsoDate (bibliothèque kObjects, qu'aucun registre ne sert) :
// lecture d'une date, d'une heure ou d'une date-heure ISO 8601 (xsd:date, xsd:time, xsd:dateTime) ;
// sans décalage horaire, elle est à l'heure locale.
package org.kobjects.isodate;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.util.Date;

public class IsoDate
{
	public static final int DATE = 1;
	public static final int TIME = 2;
	public static final int DATE_TIME = 3;

	// Une date seule est à minuit, une heure seule le 1er janvier 1970 ; un texte mal formé lève DateTimeParseException
	public static Date stringToDate(String text, int type)
	{
		if (type == DATE)
			return Date.from(LocalDate.parse(text.trim(), DateTimeFormatter.ISO_DATE).atStartOfDay(ZoneId.systemDefault()).toInstant());
		if (type == TIME)
			text = "1970-01-01T" + text.trim();
		TemporalAccessor t = DateTimeFormatter.ISO_DATE_TIME.parseBest(text.trim(), OffsetDateTime::from, LocalDateTime::from);
		return Date.from(t instanceof OffsetDateTime ? ((OffsetDateTime) t).toInstant() : ((LocalDateTime) t).atZone(ZoneId.systemDefault()).toInstant());
	}
}
