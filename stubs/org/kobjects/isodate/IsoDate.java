// Tient lieu de org.kobjects.isodate.IsoDate (bibliothèque kObjects, qu'aucun registre ne sert) :
// lecture d'une date-heure ISO 8601 (xsd:dateTime) ; sans décalage horaire, elle est à l'heure locale.
package org.kobjects.isodate;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.util.Date;

public class IsoDate
{
	public static final int DATE_TIME = 3;

	// Seule la forme date-heure (DATE_TIME) est lue ; un texte mal formé lève DateTimeParseException
	public static Date stringToDate(String text, int type)
	{
		TemporalAccessor t = DateTimeFormatter.ISO_DATE_TIME.parseBest(text.trim(), OffsetDateTime::from, LocalDateTime::from);
		return Date.from(t instanceof OffsetDateTime ? ((OffsetDateTime) t).toInstant() : ((LocalDateTime) t).atZone(ZoneId.systemDefault()).toInstant());
	}
}
