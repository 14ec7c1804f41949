package fr.pcsoft.wdjava.thread;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.context.WDContexte;
import fr.pcsoft.wdjava.core.exception.OperationException;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;
import fr.pcsoft.wdjava.core.service.LocalService;
import fr.pcsoft.wdjava.notification.NotificationData;

/**
 * Gestion d'un callback de type Timer
 */
public final class CallbackTimerThread extends ContextThread {

	private static final String[] messageKeys = {decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars(""))};

	private WDCallback			callback		= null;
	private WDObjet[]				parameters		= null;
	protected int repeatCount = 1;
	private long				iTimeoutMillis		= 0;
	private boolean				suspended		= false;
	private final Object lock           = new Object();
	private boolean             serviceRegistered = false;

	/**
	 * Constructeur par d&eacute;faut d'un thread de type {@link CallbackTimerThread}
	 * 
	 * @param p_name
	 *            nom du thread
	 * @param p_callback
	 *            le r&eacute;f&eacute;rence sur le callback &agrave; ex&eacute;cuter
	 * @param p_params
	 *            les &eacute;ventuels param&egrave;tres du callback
	 * @param p_repeatCount
	 *            le nombre d'occurrences
	 * @param p_timeoutMillis
	 *            le d&eacute;lai d'attente en millisecondes
	 */
	public CallbackTimerThread( String p_name, WDCallback p_callback, WDObjet[] p_params, int p_repeatCount, long p_timeoutMillis ) {
		super( p_name, null );
		callback = p_callback;
		parameters = p_params;
		repeatCount = Math.abs( p_repeatCount );
		iTimeoutMillis = Math.abs( p_timeoutMillis );
		// Si un bloc doit &ecirc;tre ex&eacute;cut&eacute; de mani&egrave;re non bloquante...
		WDParametre.traiterParametreTraitementNonBloquant( parameters );
	}

	private static String decode( char[] p_chars ) {
		int l_length = p_chars.length;
		for( int i = 0; i < l_length; i++ ) {
			int l_key;
			switch( i % 5 ) {
				case 0:
					l_key = 105;
					break;
				case 1:
					l_key = 124;
					break;
				case 2:
					l_key = 25;
					break;
				case 3:
					l_key = 38;
					break;
				default:
					l_key = 79;
					break;
			}
			p_chars[i] = (char)( p_chars[i] ^ l_key );
		}
		return new String( p_chars ).intern();
	}

	private static char[] toXorChars( String p_value ) {
		char[] l_chars = p_value.toCharArray();
		if( l_chars.length == 1) {
			l_chars[0] ^= 0x4f;
		}
		return l_chars;
	}

    /**
     * Registers this Timer to the local Service.
     * 
     * @param p_notification
     *              the notification to register with the local service.
     * @throws OperationException
     *              if the Timer already has an owner or if there is no local service.
     */
    public final void registerNotification( NotificationData p_notification ) throws OperationException {
        if( owner != null ) {
            throw new OperationException( ResourceMessages.getMessageFormatted( messageKeys[0], new String[0] ), ResourceMessages.getMessageFormatted( messageKeys[2], new String[0] ) );
        }
        // Creation du Timer de type service
        final LocalService serviceLocal = WDProjet.getInstance().getServiceLocal( false );
        if( serviceLocal == null ) {
            throw new OperationException( ResourceMessages.getMessageFormatted( messageKeys[0], new String[0] ), ResourceMessages.getMessageFormatted( messageKeys[1], new String[0] ) );
        }
        // Enregistrement du service
        serviceRegistered = true;
        serviceLocal.registerNotification( p_notification );
    }

	/**
	 * Indique si le Timer a bien &eacute;t&eacute; notifi&eacute; et qu'il
	 * est encore actif
	 * 
	 * @param p_counter
	 *            le num&eacute;ro d'occurrence &agrave; notifier (permet de prendre en compte ou pas
	 *            l'&eacute;tat de ce dernier)
	 * @return <code>true</code> si la notification a &eacute;t&eacute; bien
	 *         propag&eacute;
	 */
	@Override
	public boolean trigger( int p_counter ) {
		WDContexte l_context = getContext().getContext( WDContexte.class );
        if( l_context.notifyTimer( p_counter, this ) ) {
			ThreadRegistry.unregister( this );
			return true;
		}
		return false;
	}

	/**
	 * D&eacute;finit le nombre d'occurrence du Thread.
	 * 
	 * @param p_repeatCount
	 *            le nombre d'occurrences souhait&eacute;.
	 */
	public final void setRepeatCount( int p_repeatCount ) {
		this.repeatCount = p_repeatCount;
	}

	/**
	 * @see fr.pcsoft.wdjava.thread.ThreadScope#startThread()
	 */
	@Override
	public synchronized void startThread() {
		ThreadRegistry.register( this );
		start();
	}

	/**
	 * @see fr.pcsoft.wdjava.thread.ThreadScope#getResultObject()
	 */
	@Override
	public WDObjet getResultObject() {
		return null;
	}

	/**
	 * M&eacute;thode de nettoyage automatique lorsque le Thread n'est plus
	 * actif.
	 */
	@Override
	protected void onFinished() {
		super.onFinished();
		ThreadRegistry.unregister( this );
	}

	/**
	 * Gestion des clean-up automatiques appel&eacute;s &agrave; la fin de
	 * l'ex&eacute;cution du Thread
	 */
	@Override
	protected void finishResources() {
		super.finishResources();
		// Si on est dans le cas o&ugrave; &ccedil;a avait &eacute;t&eacute;
		// enregistr&eacute; en tant que Timer de type Service
		if( serviceRegistered ) {
			serviceRegistered = false;
			if( !ThreadRegistry.hasOtherThreads() ) {
			    final WDProjet l_projet = WDProjet.getInstance();
			    
				// On teste le cas o&ugrave; il n'y a plus que le Thread
				// principal d'actif alors on
				// peut tuer le service, et donc l'application.
				LocalService l_serviceLocal = l_projet.getServiceLocal( false );
				if( l_serviceLocal != null ) {
					l_serviceLocal.stop();
				}
				l_projet.checkFinApplication( null );
			}
		}
	}

	/**
	 * @see fr.pcsoft.wdjava.thread.ContextThread#doWork()
	 */
	@Override
	protected void doWork() {
		for( int i = 1; i <= repeatCount; i++ ) {
			if( i > 1 ) {
				if( iTimeoutMillis > 0 ) {
					try {
						Thread.sleep( iTimeoutMillis );
					}
					catch( InterruptedException e ) {
					}
				}
			}
			// Appel de la m&eacute;thode associ&eacute;e au callback
			callback.execute( parameters );
			//
			if( i == Integer.MAX_VALUE ) {
				// On repart &agrave; 1 pour &eacute;viter le d&eacute;bordement
				// du compteur
				i = 1;
			}
		}
	}

	/**
	 * @see fr.pcsoft.wdjava.thread.ContextThread#reset()
	 */
	@Override
	public synchronized void reset() {
		super.reset();
		if( callback != null ) {
			callback.release();
		}
		parameters = null;
	}

	/**
	 * Indique si le Thread est en cours d'ex&eacute;cution ou pas
	 * 
	 * @return
	 * 		  <table>
	 *         <tr>
	 *         <th>Valeur</td>
	 *         <th>R&eacute;sultat</td>
	 *         </tr>
	 *         <tr>
	 *         <td><code>0</code></td>
	 *         <td>si le Thread est en cours d'ex&eacute;cution</td>
	 *         </tr>
	 *         <tr>
	 *         <td><code>1</code></td>
	 *         <td>si le Thread est en pause</td>
	 *         </tr>
	 *         </table>
	 * @see #pause()
	 * @see #resume2()
	 */
	public synchronized int isSuspended() {
		return ( suspended ? 1 : 0 );
	}

	/**
	 * Met le Thread en pause.
	 * @see #isSuspended()
	 */
	public synchronized void pause() {
		if( isAlive() && !suspended ) {
			suspended = true;
			suspend();
		}
	}

	/**
	 * @return le callback associ&eacute; au Thread.
	 */
	public WDCallback getCallback() {
		return callback;
	}

	/**
	 * D&eacute;bloque une pause &eacute;ventuelle du Thread.
	 * @see #isSuspended()
	 */
	public synchronized void resume2() {
		if( suspended ) {
			suspended = false;
			resume();
		}
	}

    /**
     * Methode : Indique si le Timer a été enregistré en tant que Service ou
     * pas.
     * 
     * @return
     *        <i>true</i>  - Indique si le Timer a été enregistré en tant que Service
     *        <i>false</i> - Indique si le Timer n'a pas été enregistré en tant que Service
     */
    public final boolean isServiceRegistered() {
        return serviceRegistered;
    }

	/**
	 * @return l'objet de synchronisation associ&eacute; au Thread.
	 */
	public final Object getLock() {
		return lock;
	}
}
