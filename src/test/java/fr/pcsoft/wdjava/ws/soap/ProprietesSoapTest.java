/*
 * Checks each SOAP property type in both directions. loadFrom with a WD value, then getValue,
 * gives what is handed to SOAP. setValue with SOAP data, then toWDObjet, gives the WD value back.
 * Dates and times travel as ISO 8601 text, durations as ISO 8601 duration text and binary data as
 * base64. Empty or null SOAP values must give each type's empty value, and malformed durations
 * must give zero.
 */
package fr.pcsoft.wdjava.ws.soap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDDuree;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDEntier8;
import fr.pcsoft.wdjava.core.types.WDHeure;
import fr.pcsoft.wdjava.core.types.WDReel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProprietesSoapTest
{
	/**
	 * (byte) 255 is -1 in Java, so this checks that bytes above 127 survive both ways.
	 */
	private static final byte[] OCTETS = { 1, 2, (byte) 255 };

	@Test
	public void chaqueProprieteConvertitLaValeurWLEnValeurSOAPEtRetour()
	{
		// WL -> SOAP
		assertEquals(true, charger(new BooleanProperty(), new WDBooleen(true)));
		assertEquals(2.5, charger(new DoubleProperty(), new WDReel(2.5)));
		assertEquals(42, charger(new IntegerProperty(), new WDEntier4(42)));
		assertEquals(1L << 40, charger(new LongProperty(), new WDEntier8(1L << 40)));
		assertEquals("été", charger(new StringProperty(), new WDChaine("été")));
		assertArrayEquals(OCTETS, (byte[]) charger(new BinaryProperty(), new WDBuffer(OCTETS)));
		// WDDateHeure text packs year, month, day, hours, minutes, seconds and milliseconds:
		// 20240229134507089 becomes 2024-02-29T13:45:07.089.
		assertEquals("2024-02-29T13:45:07.089", charger(new DateTimeProperty(), new WDDateHeure("20240229134507089")));
		// A date with no time, loaded as a date-time, gets midnight with zero milliseconds.
		assertEquals("2024-02-29T00:00:00.000", charger(new DateTimeProperty(), new WDDate("20240229")));
		assertEquals("13:45:07.089", charger(new TimeProperty(), new WDHeure("134507089")));
		// DateProperty keeps only the date part of a date-time.
		assertEquals("2024-02-29", charger(new DateProperty(), new WDDateHeure("20240229134507089")));
		DurationProperty duree = new DurationProperty();
		// A negative duration must round-trip to the same getLong. Its last argument is -1, as for
		// the negative text parsed further down, and 1 for positive durations.
		duree.loadFrom(new WDDuree(423, 4, 5, 6, 7, -1));
		assertEquals(new WDDuree(423, 4, 5, 6, 7, -1).getLong(), duree.toWDObjet().getLong());
		// 50 ms : trois chiffres après la virgule des secondes
		duree.loadFrom(new WDDuree(0, 0, 0, 5, 50, 1));
		assertTrue(duree.toString(), duree.toString().endsWith("5.050S"));

		// SOAP -> WL
		assertEquals("1", lire(new BooleanProperty(), "true").getString());
		// Exponent notation is accepted: -1.5E3 gives -1500.
		assertEquals(-1500, lire(new DoubleProperty(), "-1.5E3").getDouble(), 0);
		// Spaces around an integer are ignored.
		assertEquals(7, lire(new IntegerProperty(), " 7 ").getInt());
		assertEquals(-(1L << 40), lire(new LongProperty(), String.valueOf(-(1L << 40))).getLong());
		assertArrayEquals(OCTETS, lire(new BinaryProperty(), "AQL/").getDonneeBinaire());
		assertEquals("20240229134507089", lire(new DateTimeProperty(), "2024-02-29T13:45:07.089").getString());
		// Missing milliseconds read as 000.
		assertEquals("134507000", lire(new TimeProperty(), "13:45:07").getString());
		assertEquals("20240229", lire(new DateProperty(), "2024-02-29").getString());
		WDDuree wdd = (WDDuree) lire(new DurationProperty(), "-P1Y2M3DT4H5M6.7S");
		assertEquals(new WDDuree(423, 4, 5, 6, 700, -1).getLong(), wdd.getLong());
		// PT5.05S must equal 5 s and 50 ms, so the fraction is read as a decimal part of the
		// seconds, not as 5 ms.
		assertEquals(new WDDuree(0, 0, 0, 5, 50, 1).getLong(), lire(new DurationProperty(), "PT5.05S").getLong());

		// Un objet SOAP vide ou null : la valeur vide
		SoapObject vide = new SoapObject("urn:t", "vide");
		// Numbers and booleans must read as 0 and text, date and time as empty. Binary data is
		// checked only with null, giving an empty array.
		for (Object rien : new Object[] { vide, null }) {
			assertEquals("0", lire(new BooleanProperty(), rien).getString());
			assertEquals(0, lire(new DoubleProperty(), rien).getDouble(), 0);
			assertEquals("0", lire(new IntegerProperty(), rien).getString());
			assertEquals("0", lire(new LongProperty(), rien).getString());
			assertEquals("", lire(new StringProperty(), rien).getString());
			assertEquals("", lire(new DateTimeProperty(), rien).getString());
			assertEquals("", lire(new TimeProperty(), rien).getString());
			assertEquals("", lire(new DateProperty(), rien).getString());
		}
		assertEquals(0, lire(new BinaryProperty(), null).getDonneeBinaire().length);
	}

	@Test
	public void uneDureeMalFormeeVautZero()
	{
		DurationProperty duree = new DurationProperty();
		// The texts are empty, lack the P, put an hour before T or a day after it, repeat a unit,
		// order units wrongly or put a fraction on minutes.
		for (String texte : new String[] { "", "1D", "P1H", "PT1D", "PT1H2H", "P1D2Y", "PT1.5M" }) {
			// A valid non-zero duration is set first, so a zero result cannot come from a leftover
			// value.
			duree.setValue("-P1DT1H");
			assertEquals(texte, 0, lire(duree, texte).getLong());
		}
	}

	private static Object charger(PropertyValue propriete, WDObjet valeur)
	{
		propriete.loadFrom(valeur);
		return propriete.getValue();
	}

	/**
	 * Sets the SOAP-side value and returns its WD conversion, which the assertions compare.
	 */
	private static WDObjet lire(PropertyValue propriete, Object valeur)
	{
		propriete.setValue(valeur);
		return propriete.toWDObjet();
	}
}
