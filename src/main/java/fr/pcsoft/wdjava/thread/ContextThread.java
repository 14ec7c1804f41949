package fr.pcsoft.wdjava.thread;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.context.ContextContainer;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.database.hf.DatabaseContext;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.List;

/**
 * Classe de base de la gestion des Threads.
 * 
 */
public abstract class ContextThread extends Thread implements ThreadScope {

	/**
	 * Le conteneur de contexte pour le Thread courant.
	 */
	protected ContextContainer	context			= null;

	/**
	 * Le propri&eacute;taire du Thread
	 */
	protected ThreadOwner		owner			= null;

	/**
	 * Le contexte de base de donnees du Thread
	 */
	protected DatabaseContext dataBaseContext	= null;

	/**
	 * Le Thread parent du Thread courannt
	 */
	private ContextThread		parentThread	= null;

	/**
	 * La liste des semaphores associ&eacute;s au Thread (dans le cas o&ugrave;
	 * il risque d'&eacute;tre tu&eacute; sans que le semaphore soit
	 * relach&eacute;)
	 */
	protected LinkedList<PermitSemaphore>	semaphores	= null;
	
	/**
	 * La liste des {@link CompletionHandler} associ&eacute;s au Thread.
	 */
	protected List<CompletionHandler>	completionHandlers	= null;

	/**
	 * Constructeur par d&eacute;faut d'un {@link ContextThread}.
	 * 
	 * @param p_name
	 *           Le nom du Thread.
	 * @param p_runnable
	 *           Le runnable associ&eacute; au Thread.
	 */
	public ContextThread( String p_name, Runnable p_runnable ) {
		super( p_runnable );
		setName( p_name );
		Thread l_parentThread = Thread.currentThread();
		if( l_parentThread instanceof ContextThread ) {
			parentThread = (ContextThread)l_parentThread;
		}
		setPriorityLevel( 1 );
		//
		WDProjet.getInstance().notifCreationThreadWLSecondaire();
	}

	/**
	 * @param <T>
	 *           Le type de contexte de base de donn&eacute;es du Thread
	 *           attendu.
	 * @return le contexte de base de donn&eacute;es associ&eacute; au Thread.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public<T extends DatabaseContext> T getDatabaseContext() {
		return (T)dataBaseContext;
	}

	/**
	 * Associe un propri&eacute;taire au Thread.
	 * 
	 * @param p_owner
	 *           le propri&eacute;taire
	 */
	public void setOwner( ThreadOwner p_owner ) {
		owner = p_owner;
	}

	/**
	 * Ajoute un {@link CompletionHandler} &agrave; notifier lors de la fin de
	 * l'ex&eacute;cution du Thread.
	 * 
	 * @param p_handler
	 *           le handler &agrave; notifier.
	 */
	@Override
	public final void addCompletionHandler( CompletionHandler p_handler ) {
		if( completionHandlers == null ) {
			completionHandlers = new LinkedList<CompletionHandler>();
		}
		completionHandlers.add( p_handler );
	}

	/**
	 * R&eacute;initialise le Thread
	 */
	public synchronized void reset() {
		owner = null;
		parentThread = null;
		if( context != null ) {
			context.release();
			context = null;
		}
		dataBaseContext = null;
		if( semaphores != null ) {
			semaphores.clear();
			semaphores = null;
		}
		if( completionHandlers != null ) {
			completionHandlers.clear();
			completionHandlers = null;
		}
	}

	/**
	 * D&eacute;sassocie le {@link PermitSemaphore} du Thread.
	 * 
	 * @param p_semaphore
	 *           le semaphore &agrave; d&eacute;sassocier
	 */
	public void removeSemaphore( PermitSemaphore p_semaphore ) {
		if( semaphores != null ) {
			semaphores.remove( p_semaphore );
		}
	}

	/**
	 * @see fr.pcsoft.wdjava.thread.ThreadScope#setDatabaseContext(fr.pcsoft.wdjava.database.hf.DatabaseContext)
	 */
	@Override
	public void setDatabaseContext( DatabaseContext p_context ) {
		dataBaseContext = p_context;
		getContext().setDatabaseContext( dataBaseContext );
	}

	/**
	 * @see fr.pcsoft.wdjava.thread.ThreadScope#getParentThread()
	 */
	@Override
	public final ThreadScope getParentThread() {
		return parentThread;
	}

	/**
	 * D&eacute;finit le niveau de priorit&eacute; du Thread.
	 * 
	 * @param p_priority
	 *           le niveau de priorit&eacute; du Thread.
	 */
	public void setPriorityLevel( int p_priority ) {
		int l_priority = 1;
		switch( p_priority ) {
			case 0:
				l_priority = Thread.MIN_PRIORITY;
				break;
			case 1:
				l_priority = Thread.NORM_PRIORITY;
				break;
			case 2:
				l_priority = Thread.MAX_PRIORITY;
				break;
			default:
				l_priority = Math.max( Math.min( Thread.MAX_PRIORITY, p_priority ), Thread.MIN_PRIORITY );
		}
		setPriority( l_priority );
	}

	/**
	 * Indique si le Thread poss&egrave;de bien le {@link PermitSemaphore}
	 * sp&eacute;cifi&eacute;.
	 * 
	 * @param p_semaphore
	 *           le semaphore &agrave; tester
	 * @return <code>true</code> si le Thread poss&egrave;de le semaphore,
	 *         <code>false</code> sinon.
	 */
	public boolean holdsSemaphore( PermitSemaphore p_semaphore ) {
		return ( semaphores != null && semaphores.contains( p_semaphore ) );
	}

	/**
	 * @see fr.pcsoft.wdjava.thread.ThreadScope#getContext()
	 */
	@Override
	public final ContextContainer getContext() {
		if( context == null ) {
			context = new ContextContainer();
		}
		return context;
	}

	/**
	 * Ajoute un {@link PermitSemaphore} au Thread.
	 * 
	 * @param p_semaphore
	 *           le semaphore &agrave; ajouter.
	 */
	public void addSemaphore( PermitSemaphore p_semaphore ) {
		if( semaphores == null ) {
			semaphores = new LinkedList<PermitSemaphore>();
		}
		semaphores.add( p_semaphore );
	}

	/**
	 * @see fr.pcsoft.wdjava.thread.ThreadScope#getOwner()
	 */
	@Override
	public final ThreadOwner getOwner() {
		return owner;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals( Object p_object ) {
		if( p_object instanceof ContextThread ) {
			String l_curName = ( (ContextThread)p_object ).getName();
			return ( l_curName.equals( getName() ) );
		}
		return false;
	}

	/**
	 * Lib&egrave;re la r&eacute;f&eacute;rence sur le conteneur de contexte du
	 * Thread.
	 */
	public final void releaseContext() {
		if( context != null ) {
			context.release();
			context = null;
		}
	}

	/**
	 * M&eacute;thode appel&eacute;e automatiquement &agrave; la fin de
	 * l'ex&eacute;cution de la m&eacute;thode {@link #doWork()}.
	 */
	protected void onFinished() {
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return getName().hashCode();
	}

	/**
	 * @return le nom du Thread.
	 */
	public String getThreadName() {
		return getName();
	}

	/**
	 * M&eacute;thode appel&eacute;e automatiquement &agrave; la fin de
	 * l'ex&eacute;cution de la m&eacute;thode {@link #doWork()} afin de lib&eacute;rer
	 * les ressources associ&eacute;es au Thread.
	 */
	protected void finishResources() {
		if( semaphores != null ) {
			// Nettoyage des semaphores laiss&eacute;s ouverts...
			while( semaphores.size() > 0 ) {
				PermitSemaphore l_curSemaphore = semaphores.removeLast();
				l_curSemaphore.release( 1 );
			}
		}
		if( completionHandlers != null ) {
			// Notification des completion handlers associ&eacute;s au Thread
			for( CompletionHandler l_curHandler : completionHandlers ) {
				l_curHandler.complete();
			}
		}
	}
	
	/**
	 * Point d'entr&eacute;e du travail r&eacute;alis&eacute; par le Thread.
   * 
	 * @throws InvocationTargetException
	 *            si une erreur se produit dans l'excution dans l'impl&eacute;mntation concr&egrave;te .
	 */
	protected abstract void doWork() throws InvocationTargetException;

	/**
	 * @return le niveau de priorit&eacute; du Thread.
	 * @see #setPriorityLevel(int)
	 */
	public int getPriorityLevel() {
		int l_priority = getPriority();
		switch( l_priority ) {
			case Thread.MIN_PRIORITY:
				return 0;
			case Thread.NORM_PRIORITY:
				return 1;
			case Thread.MAX_PRIORITY:
				return 2;
				default:
					return l_priority;
		}
	}

	/**
	 * Impl&eacute;mentation de la m&eacute;thode {@link #run()} de
	 * {@link Thread} o&ugrave; on prend en compte le probl&egrave;me de la
	 * terminaison du Thread de fa&ccedil;on instantan&eacute;e.
	 * 
	 * @see Thread#run()
	 */
	@Override
	public void run() {
		try {
			doWork();
		}
		catch( Throwable l_th ) {
			if( !( l_th instanceof ThreadDeath ) ) {
				WDErreurManager.handleError( l_th );
			}
		}
		finally {
			try {
				// Gestion des clean-up
				finishResources();
			}
			finally {
				onFinished();
				parentThread = null;
				reset();
			}
		}
	}

	/**
	 * Ex&eacute;cute le runnable pass&eacute; au constructeur.
	 */
	protected final void runBase() {
		super.run();
	}
}
