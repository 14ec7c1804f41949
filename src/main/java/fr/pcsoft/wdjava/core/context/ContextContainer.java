/*
 * Holds one context object per class. getContext builds a missing one and caches it,
 * setDatabaseContext replaces or removes the database context, and release drops them all.
 */
package fr.pcsoft.wdjava.core.context;

import fr.pcsoft.wdjava.database.hf.DatabaseContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Les contextes d'un thread, un par type, créés à la première demande.
 */
public class ContextContainer
{
	private final Map<Class<?>, Object> m_tabContextes = new HashMap<Class<?>, Object>();

	public synchronized <T> T getContext(Class<T> classe)
	{
		Object contexte = m_tabContextes.get(classe);
		if (contexte == null) {
			try {
				// A class without an accessible no-argument constructor fails here as an
				// IllegalStateException.
				contexte = classe.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			m_tabContextes.put(classe, contexte);
		}
		return classe.cast(contexte);
	}

	public synchronized void setDatabaseContext(DatabaseContext contexte)
	{
		// Null removes the entry, so the next getContext builds a fresh database context.
		if (contexte == null)
			m_tabContextes.remove(DatabaseContext.class);
		else
			m_tabContextes.put(DatabaseContext.class, contexte);
	}

	public synchronized void release()
	{
		m_tabContextes.clear();
	}
}
