package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDDuree;
import fr.pcsoft.wdjava.core.types.WDHeure;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.OffsetTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.util.Date;

/**
 * Conversions entre les valeurs WL et leurs formes texte (XML Schema, ISO 8601).<br>
 * Dates et heures WL : AAAAMMJJ, HHMMSSmmm, AAAAMMJJHHMMSSmmm, à l'heure locale.
 */
public class Converter
{
	/**
	 * These parse and format WL values as 8, 9 and 17 digits with no separators.
	 */
	private static final DateTimeFormatter WL_DATE = DateTimeFormatter.ofPattern("uuuuMMdd");
	private static final DateTimeFormatter WL_HEURE = DateTimeFormatter.ofPattern("HHmmssSSS");
	private static final DateTimeFormatter WL_DATE_HEURE = DateTimeFormatter.ofPattern("uuuuMMddHHmmssSSS");
	/**
	 * Milliseconds are always written, so 14:30:25 becomes 14:30:25.000.
	 */
	private static final DateTimeFormatter ISO_HEURE = DateTimeFormatter.ofPattern("HH:mm:ss.SSS");
	private static final DateTimeFormatter ISO_DATE_HEURE = DateTimeFormatter.ofPattern("uuuu-MM-dd'T'HH:mm:ss.SSS");

	/**
	 * Données binaires (chaîne binaire) d'un texte base64.
	 */
	public static String getBinaryData(String strTexte)
	{
		return BinaryCodec.decode(strTexte);
	}

	/**
	 * Booléen XML Schema : true ou 1 pour vrai.
	 */
	public static boolean parseBoolean(String strTexte)
	{
		strTexte = strTexte.trim();
		// Only true, in any case, or 1 gives true; false, 0 and anything else give false.
		return strTexte.equalsIgnoreCase("true") || strTexte.equals("1");
	}

	/**
	 * Réel (INF et -INF pour l'infini) ; 0 pour un texte qui n'est pas un nombre.
	 */
	public static double parseDouble(String strTexte)
	{
		try {
			// Only the uppercase INF is rewritten: -INF becomes -Infinity, and Infinity is left as
			// it is.
			return Double.parseDouble(strTexte.trim().replace("INF", "Infinity"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static int parseInt(String strTexte)
	{
		// The cast keeps the low 32 bits, so values outside the int range wrap.
		return (int) parseLong(strTexte);
	}

	/**
	 * Entier ; un réel est tronqué, 0 pour un texte qui n'est pas un nombre.
	 */
	public static long parseLong(String strTexte)
	{
		try {
			// 3.7 goes through parseDouble and gives 3; a value too large for a long also goes
			// there and ends at Long.MAX_VALUE.
			return Long.parseLong(strTexte.trim());
		} catch (NumberFormatException e) {
			return (long) parseDouble(strTexte);
		}
	}

	public static String formatDateTime(WDDateHeure dateHeure)
	{
		// Empty when the value is not 17 WL digits.
		return convertir(dateHeure.getString(), WL_DATE_HEURE, ISO_DATE_HEURE);
	}

	public static String formatTime(WDHeure heure)
	{
		return convertir(heure.getString(), WL_HEURE, ISO_HEURE);
	}

	public static String formatDate(WDDate date)
	{
		return convertir(date.getString(), WL_DATE, DateTimeFormatter.ISO_LOCAL_DATE);
	}

	/**
	 * Date-heure d'une valeur : une date-heure WL, une date WL (à minuit) ou un texte ISO 8601 ;
	 * sans bAvecHeure l'heure est mise à minuit, sans bAvecMillisecondes les millisecondes à zéro.
	 */
	public static WDObjet toDateTime(WDObjet valeur, boolean bAvecHeure, boolean bAvecMillisecondes)
	{
		String strTexte = valeur.getString();
		// A WL date alone becomes midnight by adding 9 zero digits.
		if (strTexte.matches("\\d{8}"))
			strTexte += "000000000";
		WDDateHeure dateHeure = strTexte.matches("\\d{17}") ? new WDDateHeure(strTexte) : parseDateTime(strTexte, new WDDateHeure());
		// Keeps 17, 14 or 8 digits; with 14 kept, a time part of 143025123 becomes 143025000.
		return new WDDateHeure(tronquer(dateHeure.getString(), bAvecHeure ? bAvecMillisecondes ? 17 : 14 : 8));
	}

	/**
	 * Heure d'une valeur : une heure WL, la partie heure d'une date-heure WL ou un texte ISO 8601.
	 */
	public static WDObjet toTime(WDObjet valeur, boolean bAvecMillisecondes)
	{
		String strTexte = valeur.getString();
		// A WL date-time keeps its last 9 digits, the time.
		if (strTexte.matches("\\d{17}"))
			strTexte = strTexte.substring(8);
		WDHeure heure = strTexte.matches("\\d{9}") ? new WDHeure(strTexte) : parseTime(strTexte, new WDHeure());
		return new WDHeure(tronquer(heure.getString(), bAvecMillisecondes ? 9 : 6));
	}

	/**
	 * Date d'une valeur : une date WL, la partie date d'une date-heure WL ou un texte ISO 8601.
	 */
	public static WDObjet toDate(WDObjet valeur)
	{
		String strTexte = valeur.getString();
		// A WL date-time keeps its first 8 digits, the date.
		if (strTexte.matches("\\d{17}"))
			strTexte = strTexte.substring(0, 8);
		return strTexte.matches("\\d{8}") ? new WDDate(strTexte) : parseDate(strTexte, new WDDate());
	}

	/**
	 * Durée d'une valeur : une durée, sinon la valeur prise en millisecondes.
	 */
	public static WDDuree toDuration(WDObjet valeur)
	{
		// A plain number is read as milliseconds, so 1500 is 1.5 s.
		return valeur instanceof WDDuree ? (WDDuree) valeur : new WDDuree(valeur.getLong());
	}

	public static String dateToDateTime(Date date)
	{
		// Uses the device time zone at the moment of the call.
		return WL_DATE_HEURE.format(heureLocale(date));
	}

	public static String dateToTime(Date date)
	{
		return WL_HEURE.format(heureLocale(date));
	}

	public static String dateToDate(Date date)
	{
		return WL_DATE.format(heureLocale(date));
	}

	/**
	 * Affecte à dateHeure la date-heure ISO 8601 du texte (un décalage horaire la ramène à l'heure locale) ;
	 * un texte mal formé la laisse telle quelle.
	 */
	public static WDDateHeure parseDateTime(String strTexte, WDDateHeure dateHeure)
	{
		try {
			// The offset form is tried first; text with no offset is taken as local time as it
			// stands.
			TemporalAccessor t = DateTimeFormatter.ISO_DATE_TIME.parseBest(strTexte.trim(), OffsetDateTime::from, LocalDateTime::from);
			// 12:00Z becomes the local clock time of that same instant.
			dateHeure.setValeur(WL_DATE_HEURE.format(t instanceof OffsetDateTime ? ((OffsetDateTime) t).atZoneSameInstant(ZoneId.systemDefault()) : t));
		} catch (DateTimeException e) {
			// Texte qui n'est pas une date-heure
		}
		return dateHeure;
	}

	public static WDHeure parseTime(String strTexte, WDHeure heure)
	{
		try {
			TemporalAccessor t = DateTimeFormatter.ISO_TIME.parseBest(strTexte.trim(), OffsetTime::from, LocalTime::from);
			// Converted with the device's current offset, not the offset in force on any
			// particular date.
			heure.setValeur(WL_HEURE.format(t instanceof OffsetTime ? ((OffsetTime) t).withOffsetSameInstant(OffsetDateTime.now().getOffset()) : t));
		} catch (DateTimeException e) {
			// Texte qui n'est pas une heure
		}
		return heure;
	}

	public static WDDate parseDate(String strTexte, WDDate date)
	{
		try {
			// ISO_DATE accepts an offset, which is dropped: the date stays as written.
			date.setValeur(WL_DATE.format(LocalDate.from(DateTimeFormatter.ISO_DATE.parse(strTexte.trim()))));
		} catch (DateTimeException e) {
			// Texte qui n'est pas une date
		}
		return date;
	}

	private static LocalDateTime heureLocale(Date date)
	{
		return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
	}

	// Texte d'une forme à l'autre ; vide quand il n'est pas de la première
	private static String convertir(String strTexte, DateTimeFormatter de, DateTimeFormatter vers)
	{
		try {
			return vers.format(de.parse(strTexte));
		} catch (DateTimeException e) {
			return "";
		}
	}

	// Les nLongueur premiers chiffres, les suivants mis à zéro (une valeur vide reste vide)
	private static String tronquer(String strChiffres, int nLongueur)
	{
		// With 17 digits and nLongueur 14, the result is the first 14 digits plus "000". nLongueur
		// must not exceed the length, and the length must not exceed nLongueur + 9.
		return strChiffres.isEmpty() ? strChiffres : strChiffres.substring(0, nLongueur) + "000000000".substring(0, strChiffres.length() - nLongueur);
	}
}
