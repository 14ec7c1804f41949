package fr.pcsoft.wdjava.thread;

import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;

/**
 * Classe de traitement des semaphores en m&eacute;moire.
 * 
 */
public class PermitSemaphore {

	private static final String[] errorMessages = {decode(toXorChars("")),
            decode(toXorChars(""))};

	private int	iMaxCount	= 1;

	protected int		iCount		= 0;

	/**
	 * Constructeur par d&eacute;faut d'un semaphore. Par d&eacute;faut, on cr&eacute;e un
	 * semaphore avec un seul acc&egrave;s possible, libre.
	 * 
	 */
	public PermitSemaphore() {
		this( 1, 0 );
	}

	/**
	 * Constructeur d'un semaphore g&eacute;rant la concurrence d'acc&egrave;s
	 * en multi-Threads.
	 * 
	 * @param p_maxCount
	 *            le nombre d'acc&egrave;s simultan&eacute;s entre Threads
	 * @param p_accessCount
	 *            le nombre d'acc&egrave;s en cours en phase de cr&eacute;ation
	 */
	public PermitSemaphore( int p_maxCount, int p_accessCount )
			throws IllegalArgumentException {
		// D'abord validation des arguments
		if( p_maxCount < 1 || p_accessCount < 0 || p_accessCount > p_maxCount ) {
			throw new IllegalArgumentException( ResourceMessages.getMessageFormatted( errorMessages[0], new String[0] ) );
		}
		iMaxCount = p_maxCount;
		iCount = p_accessCount;
	}

	private static String decode( char[] p_chars ) {
		int l_length = p_chars.length;
		for( int i = 0; i < l_length; i++ ) {
			int l_key;
			switch( i % 5 ) {
				case 0:
					l_key = 49;
					break;
				case 1:
					l_key = 5;
					break;
				case 2:
					l_key = 27;
					break;
				case 3:
					l_key = 86;
					break;
				default:
					l_key = 10;
					break;
			}
			p_chars[i] = (char)( p_chars[i] ^ l_key );
		}
		return new String( p_chars ).intern();
	}

	private static char[] toXorChars( String p_value ) {
		char[] l_chars = p_value.toCharArray();
		if( l_chars.length == 1) {
			l_chars[0] ^= 0xa;
		}
		return l_chars;
	}

	/**
	 * Ferme le semaphores (reset et notification automatique des Threads en
	 * attente).
	 */
	public synchronized void close() {
		notifyAll();
		iCount = -1;
	}

	/**
	 * Cette m&eacute;thode est utilis&eacute;e pour obtenir un droit d'acc&egrave;s
	 * au semaphore.
	 * 
	 * @param p_timeout
	 *            le timeout dont dispose le Thread courant pour acc&eacute;der
	 *            au semaphore en millisecondes<BR />
	 *            Si ce n'est pas possible au bout de l'expiration de ce
	 *            timeout alors la m&eacute;thode &eacute;choue (return false).
	 * @return un code bool&eacute;en indiquant l'&eacute;tat de la
	 *         r&eacute;cup&eacute;ration (true = valid&eacute; et false = non
	 *         valid&eacute;
	 * @throws InterruptedException
	 *             exception g&eacute;n&eacute;r&eacute;e en cas d'interruption
	 *             d&eacute;finitive
	 */
	public synchronized boolean acquire( int p_timeout ) throws InterruptedException {
		long l_TimeInit = System.currentTimeMillis();
		Thread l_curThread = Thread.currentThread();
		while( iCount != -1 && iCount != 0 && iCount == iMaxCount ) {
			if( !ThreadRegistry.waitForRelease( this, p_timeout ) ) {
				// Le permit n'a pas pu &ecirc;tre obtenu
				return false;
			}
			// Seul le temps de ce tour d'attente est d&eacute;compt&eacute;
			long l_Maintenant = System.currentTimeMillis();
			p_timeout -= Math.max( 0, l_Maintenant - l_TimeInit );
			l_TimeInit = l_Maintenant;
		}
		// Si le semaphore a &eacute;t&eacute; d&eacute;truit pendant l'attente,
		// on force le passage...
		if( iCount < 0 ) {
			return true;
		}
		// Validation de l'acc&egrave;s
		iCount++;
		// Chaque thread associe automatiquement un Resource avec lui-m&ecirc;me
		if( l_curThread instanceof ContextThread ) {
			( (ContextThread)l_curThread ).addSemaphore( this );
		}
		return ( true );
	}

	/**
	 * Cette m&eacute;thode est utilis&eacute;e pour lib&eacute;rer un semaphore apr&egrave;s l'avoir
	 * mis en attente.
	 * 
	 * @param p_count
	 *            nombre d'ouvertures &agrave; r&eacute;aliser
	 * @return le nombre d'ouvertures encore disponibles.
	 */
	public synchronized int release( int p_count ) {
		// Validation des arguments
		// On n'a pas le droit de relacher plus que ce qu'on a d&eacute;tenu
		// dans le passif
		if( p_count > iCount ) {
			throw new IllegalArgumentException( ResourceMessages.getMessageFormatted( errorMessages[1], new String[0] ) );
		}

		// Ceci permet d'&eacute;veiller suffisamment de Thread en attente
		// ce qui permet un acc&egrave;s &eacute;quitable pour les
		// Threads en attente
		if( iCount == iMaxCount ) {
			for( int i = 0; i <= p_count; i++ ) {
				this.notify();
			}
		}
		iCount -= p_count;

		// Chaque thread associe automatiquement un Resource avec lui-m&ecirc;me
		// Dans le cas o&ugrave; on ne le dissocie pas alors il est toujours
		// consid&eacute;r&eacute; comme valide et donc il
		// ne l&acirc;chera pas !!!
		//
		Thread l_curThread = Thread.currentThread();
		if( l_curThread instanceof ContextThread ) {
			( (ContextThread)l_curThread ).removeSemaphore( this );
		}

		return iCount;
	}

}
