/*
 * Stores a signed duration in milliseconds; the getters split the absolute value into days, hours,
 * minutes, seconds and milliseconds, while isNegative keeps the sign.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Durée WL, signée, à la milliseconde ; sa chaîne est son nombre de millisecondes.
 */
public class WDDuree extends WDObjet
{
	private static final long MS_PAR_JOUR = 86400000L;

	private long m_lMillisecondes;

	public WDDuree(long lMillisecondes)
	{
		m_lMillisecondes = lMillisecondes;
	}

	/**
	 * Durée de nJours jours, nHeures heures... de signe nSigne (1 ou -1).
	 */
	public WDDuree(int nJours, int nHeures, int nMinutes, int nSecondes, int nMillisecondes, int nSigne)
	{
		// The first product is in long, so the sum cannot overflow int. For example, 1 day, 2 h, 3
		// min, 4 s, 5 ms with sign -1 gives -93784005.
		this(nSigne * ((((nJours * 24L + nHeures) * 60 + nMinutes) * 60 + nSecondes) * 1000 + nMillisecondes));
	}

	public int getTotalDays()
	{
		return (int) (Math.abs(m_lMillisecondes) / MS_PAR_JOUR);
	}

	public int getHours()
	{
		// The days are taken off before dividing, so -93784005 gives 2 hours here and 1 from
		// getTotalDays.
		return (int) (Math.abs(m_lMillisecondes) % MS_PAR_JOUR / 3600000);
	}

	public int getMinutes()
	{
		// Taking the rest modulo one hour, 93784005 % 3600000 = 184005, gives 3 minutes.
		return (int) (Math.abs(m_lMillisecondes) % 3600000 / 60000);
	}

	public int getSeconds()
	{
		return (int) (Math.abs(m_lMillisecondes) % 60000 / 1000);
	}

	public int getMilliseconds()
	{
		return (int) (Math.abs(m_lMillisecondes) % 1000);
	}

	public boolean isNegative()
	{
		return m_lMillisecondes < 0;
	}

	@Override
	public long getLong()
	{
		return m_lMillisecondes;
	}

	@Override
	public String getString()
	{
		return String.valueOf(m_lMillisecondes);
	}

	@Override
	public void setValeur(Object valeur)
	{
		// Number values keep their longValue, so fractions are dropped; other values are parsed by
		// WDChaine.getLong.
		m_lMillisecondes = valeur instanceof Number ? ((Number) valeur).longValue() : new WDChaine(String.valueOf(valeur)).getLong();
	}
}
