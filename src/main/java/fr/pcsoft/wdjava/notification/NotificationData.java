package fr.pcsoft.wdjava.notification;

/**
 * Notification d'un Timer enregistré auprès du service local.
 */
public class NotificationData
{
}
