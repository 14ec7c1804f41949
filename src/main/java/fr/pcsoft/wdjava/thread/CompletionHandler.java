package fr.pcsoft.wdjava.thread;

/**
 * Notifi&eacute; &agrave; la fin de l'ex&eacute;cution d'un Thread.
 */
public interface CompletionHandler {

	void complete();
}
