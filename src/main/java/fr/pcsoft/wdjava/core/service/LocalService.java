package fr.pcsoft.wdjava.core.service;

import fr.pcsoft.wdjava.notification.NotificationData;

import java.util.LinkedList;
import java.util.List;

/**
 * Service local : fait vivre l'application tant que les Timers de type service qui s'y sont enregistrés tournent.
 */
public class LocalService
{
	private final List<NotificationData> m_tabNotifications = new LinkedList<NotificationData>();
	/**
	 * Active from creation. Nothing in this class sets it back to true after stop.
	 */
	private boolean m_bActif = true;

	public synchronized void registerNotification(NotificationData notification)
	{
		m_tabNotifications.add(notification);
	}

	public synchronized void stop()
	{
		// All registered notifications are dropped at once, together with the active flag.
		m_tabNotifications.clear();
		m_bActif = false;
	}

	public synchronized boolean isActif()
	{
		return m_bActif;
	}
}
