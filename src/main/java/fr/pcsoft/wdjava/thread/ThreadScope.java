/*
 * Contract for the execution scope of a WL thread: its database context, parent scope, context
 * container and owner, its completion handlers, how it is triggered and started, and its result
 * object.
 */
package fr.pcsoft.wdjava.thread;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.ContextContainer;
import fr.pcsoft.wdjava.database.hf.DatabaseContext;

/**
 * Port&eacute;e d'ex&eacute;cution d'un Thread WL.
 */
public interface ThreadScope {

	<T extends DatabaseContext> T getDatabaseContext();

	void setDatabaseContext( DatabaseContext p_context );

	void addCompletionHandler( CompletionHandler p_handler );

	ThreadScope getParentThread();

	ContextContainer getContext();

	ThreadOwner getOwner();

	/**
	 * @return <code>true</code> si l'occurrence a &eacute;t&eacute; notifi&eacute;e
	 */
	boolean trigger( int p_counter );

	void startThread();

	WDObjet getResultObject();
}
