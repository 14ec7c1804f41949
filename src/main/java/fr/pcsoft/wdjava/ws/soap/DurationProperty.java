/*
 * Maps a duration between the WD WDDuree type and the ISO 8601 text used in SOAP, keeping years,
 * months, days, hours, minutes, seconds and milliseconds apart from the sign. loadFrom splits a
 * WDDuree's total days using 360-day years and 30-day months, and toWDObjet folds them back with
 * the same constants, so the two round-trip. setValue parses received text and toString writes it
 * out again.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.Converter;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.types.WDDuree;

public class DurationProperty extends PropertyValue
{
	private static final int DAYS_PER_YEAR=360;// Convention : année de 360 jours
	private static final int DAYS_PER_MONTH=30;// Convention : mois de 30 jours
	/**
	 * Message texts for exceptions and the debug log, picked by index in setValue and toString.
	 * Each entry passes through encodeChars and then decodeChars when the class loads.
	 */
	private static final String[] strings = { decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars("")),
	                                       decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars("")),decodeChars(encodeChars("")), decodeChars(encodeChars("")),
	                                       decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars("")),decodeChars(encodeChars("")), decodeChars(encodeChars("")),
	                                       decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars("")),decodeChars(encodeChars("")), decodeChars(encodeChars("")),
	                                       decodeChars(encodeChars("")), decodeChars(encodeChars(""))};
	/**
	 * XORs each character in place with a key chosen by its position modulo 5, then returns the
	 * interned string.
	 */
	private static String decodeChars(char[] arr) {
		int length=arr.length;
		for (int i=0,c;length>i;i++) {
			c=i%5;
			arr[i]^=c==0?53:c==1?58:c==2?101:c==3?27:82;
		}
		return new String(arr).intern();			
	}
	/**
	 * Only a one-character input is changed, by XOR with a single key. Longer input is returned as
	 * its plain char array.
	 */
	private static char[] encodeChars(String s) {
		char[] arr=s.toCharArray();
		if (arr.length == 1) {
			arr[0]^=0x52;
		}
		return arr;
	}
	private int years=0, months=0, days=0, hours=0, minutes=0, seconds=0, fraction=0;
	private boolean negative=false;
	/**
	 * getValue and getValueClass hand out the property object and its own class rather than a
	 * boxed value.
	 */
	@Override
	public Object getValue() {
		return this;
	}
	@Override
	public void loadFrom(WDObjet wdobj) {
		super.loadFrom(wdobj);
		WDDuree wdd=Converter.toDuration(wdobj);
		years=wdd.getTotalDays()/DAYS_PER_YEAR;
		months=(wdd.getTotalDays()-(years*DAYS_PER_YEAR))/DAYS_PER_MONTH;
		days=wdd.getTotalDays()-(years*DAYS_PER_YEAR)-(months*DAYS_PER_MONTH);
		hours=wdd.getHours();
		minutes=wdd.getMinutes();
		seconds=wdd.getSeconds();
		fraction=wdd.getMilliseconds();
		negative=wdd.isNegative();
	}
	@Override
	public boolean setValue(Object duration) {
		super.setValue(duration);
		// Null and the empty string both reach the failure path, which zeroes the duration instead
		// of throwing.
		String value=duration!=null?duration.toString():"";
		try {
			if (value.equals("")) {
				throw new IllegalArgumentException(strings[10]);
			}
			// Conformité à la norme ISO_8601
			int sizeValue=value.length();
			boolean negativeDuration;
			// An optional leading sign is skipped and recorded, and the designator P must come
			// next or the text is rejected.
			char chTmp=value.charAt(0);
			int beginValue=0;
			try {
				if (chTmp=='-') {
					beginValue++;
					negativeDuration=true;
				} else if (chTmp=='+') {
					beginValue++;
					negativeDuration=false;
				} else {
					negativeDuration=false;
				}
				if (value.charAt(beginValue)!='P') {
					throw new IllegalArgumentException(strings[7]);
				}
			} catch (NumberFormatException nfe) {
				throw nfe;
			}
			beginValue++;
			StringBuilder digitSB=new StringBuilder();				
			int curNumber;
			boolean timeChar=false;
			// Each component starts at -1, meaning not yet seen. This lets the checks below reject
			// a repeated unit and lets unseen units count as zero at the end.
			int millisec=-1, pendingSeconds=-1, seconds=-1, minutes=-1, hours=-1, days=-1, months=-1, years=-1;
			// Digits build up in digitSB until a letter closes the number. T switches from
			// calendar to time units, so M means months before T and minutes after it.
			for (int i=beginValue;i<sizeValue;i++) {
				chTmp=value.charAt(i);
				try {
					if (Character.isDigit(chTmp)) {
						digitSB.append(chTmp);
					} else {
						if (chTmp=='T') {
							if (timeChar) {
								throw new IllegalArgumentException(strings[3]);
							}
							timeChar=true;
						} else {
							// Récupère la valeur du nombre
							int nbChiffres=digitSB.length();
							if (digitSB.length()>0) {
								try {
									curNumber=Integer.parseInt(digitSB.toString());
								} catch (NumberFormatException nfe) {
									throw new IllegalArgumentException(strings[17]);
								}
								digitSB.setLength(0);
							} else {
								curNumber=0;
							}
							// Example: in PT6.5S the dot stores 6 as pendingSeconds, then S
							// arrives after the single digit 5. That gives millisec 5 * 10^(3-1) =
							// 500 and seconds 6.
							if (pendingSeconds>=0) {
								if (chTmp!='S') {
									throw new IllegalArgumentException(strings[13]);
								}
								// Millisecondes : la partie décimale est en fractions de seconde (.5 = 500 ms)
								if (!timeChar) {
									throw new IllegalArgumentException(strings[4]);
								}
								if (seconds!=-1) {
									throw new IllegalArgumentException(strings[14]);
								}
								millisec=(int)(curNumber*Math.pow(10,3-nbChiffres));
								seconds=pendingSeconds;
								pendingSeconds=-1;
							} else if (chTmp=='.') {
								pendingSeconds=curNumber;// Secondes suivies d'une partie décimale
							} else if (timeChar) {
								// Traitement des valeurs temporelles (jour, mois, secondes, minutes, heures)
								if (chTmp=='Y'||chTmp=='D') {
									throw new IllegalArgumentException(strings[2]);
								}
								if (chTmp=='S') {
									if (seconds!=-1) {
										throw new IllegalArgumentException(strings[14]);
									}
									seconds=curNumber;
									millisec=0;
								} else if (chTmp=='M') {
									// Minutes
									if (minutes!=-1) {
										throw new IllegalArgumentException(strings[19]);
									}
									// Units must come in descending order, so this check rejects
									// minutes after seconds, as in PT5S3M.
									if (seconds!=-1) {
										throw new IllegalArgumentException(strings[11]);
									}
									minutes=curNumber;
								} else if (chTmp=='H') {
									// Heures
									if (hours!=-1) {
										throw new IllegalArgumentException(strings[0]);
									}
									if (minutes!=-1) {
										throw new IllegalArgumentException(strings[20]);
									}
									if (seconds!=-1) {
										throw new IllegalArgumentException(strings[15]);
									}
									hours=curNumber;
								}
							} else {
								// Traitement des valeurs calendaires
								if (chTmp=='H'||chTmp=='S') {
									throw new IllegalArgumentException(strings[18]);
								}
								if (chTmp=='Y') {
									if (years!=-1) {
										throw new IllegalArgumentException(strings[16]);
									}
									if (months!=-1) {
										throw new IllegalArgumentException(strings[9]);
									}
									if (days!=-1) {
										throw new IllegalArgumentException(strings[1]);
									}
									years=curNumber;
								} else if (chTmp=='M') {
									// Mois
									if (months!=-1) {
										throw new IllegalArgumentException(strings[8]);
									}
									if (days!=-1) {
										throw new IllegalArgumentException(strings[12]);
									}
									months=curNumber;
								} else if (chTmp=='D') {
									// Jour
									if (days!=-1) {
										throw new IllegalArgumentException(strings[5]);
									}
									days=curNumber;
								}
							}
						}
					}
				} catch (NumberFormatException nfe) {
					throw nfe;
				}
			}
			// The fields are written only after the whole text has parsed, and any unit left unset
			// reads as zero. For example, P1Y2M3DT4H5M6.5S gives 1, 2, 3, 4, 5, 6 and 500 ms.
			this.years=years==-1?0:years;
			this.months=months==-1?0:months;
			this.days=days==-1?0:days;
			this.hours=hours==-1?0:hours;
			this.minutes=minutes==-1?0:minutes;
			this.seconds=seconds==-1?0:seconds;
			this.fraction=millisec==-1?0:millisec;
			this.negative=negativeDuration;
		} catch (IllegalArgumentException ex) {
			DebugLog.log(strings[6] + ex.getMessage());
			// On remet à zéro les valeurs de la durée WD
			this.years=0;
			this.months=0;
			this.days=0;
			this.hours=0;
			this.minutes=0;
			this.seconds=0;
			this.fraction=0;
			this.negative=false;
		}
		return true;
	}
	@Override
	public Class getValueClass() {
		return this.getClass();// La classe est elle même ici pour le traitement…
	}
	@Override
	public void release() {	
		// Rien
	}
	@Override
	public void reset() {
		years=0;
		months=0;
		days=0;
		hours=0;
		minutes=0;
		seconds=0;
		fraction=0;
		negative=false;
	}
	@Override
	public WDObjet toWDObjet() {
		// Example: 1 year, 1 month and 10 days become 360 + 30 + 10 = 400 days, with the sign
		// passed as -1 or 1.
		try {
			return new WDDuree(DAYS_PER_YEAR*years+DAYS_PER_MONTH*months+days,
					hours,
					minutes,
					seconds,
					fraction,
					negative?-1:1);
		} catch (IllegalArgumentException ex) {
			throw ex;
		}
	}	
	/**
	 * Every component is written, zeros included, in this order: P, years Y, months M, days, the
	 * entry at strings[21], hours H, minutes M and seconds. Milliseconds appear only when
	 * non-zero, so 6 s and 500 ms end as 6.500S.
	 */
	@Override
	public String toString() {
		StringBuilder buf=new StringBuilder();		
		try {			
			buf.append('P');
			buf.append(years);
			buf.append('Y');
			buf.append(months);
			buf.append('M');
			buf.append(days);
			buf.append(strings[21]);
			buf.append(hours);
			buf.append('H');
			buf.append(minutes);
			buf.append('M');
			buf.append(seconds);
			if (fraction!=0) {
				buf.append('.');
				// Millisecondes sur trois chiffres : 50 ms s'écrivent .050
				buf.append(fraction<10?"00":fraction<100?"0":"");
				buf.append(fraction);
			}
		} catch (IllegalArgumentException ex) {
			throw ex;
		}
		buf.append('S');
		return buf.toString();
	}
}
