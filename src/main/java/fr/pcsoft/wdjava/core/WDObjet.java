package fr.pcsoft.wdjava.core;

import java.nio.charset.StandardCharsets;

/**
 * Classe de base de toutes les valeurs WL.<br>
 * Chaque type donne sa valeur sous forme de chaîne ; les autres formes en sont déduites par défaut.
 */
public abstract class WDObjet implements Cloneable
{
	public abstract String getString();

	/**
	 * Affecte une valeur venue de l'extérieur (base de données, paramètre...), convertie dans le type de l'objet.
	 */
	public abstract void setValeur(Object valeur);

	public boolean getBoolean()
	{
		// A non-numeric string reads as 0, so false.
		return getDouble() != 0;
	}

	public int getInt()
	{
		return (int) getLong();
	}

	public long getLong()
	{
		// Goes through a double: digits beyond 2^53 are lost, and a fraction is truncated toward
		// zero.
		return (long) getDouble();
	}

	public double getDouble()
	{
		try {
			return Double.parseDouble(getString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public byte[] getDonneeBinaire()
	{
		return getString().getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Renvoie l'objet s'il est du type demandé, null sinon.
	 */
	public WDObjet checkType(Class<?> classe)
	{
		return classe.isInstance(this) ? this : null;
	}

	public WDObjet getClone()
	{
		try {
			// Shallow copy: fields that refer to other objects are shared with the original.
			return (WDObjet) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString()
	{
		return getString();
	}
}
