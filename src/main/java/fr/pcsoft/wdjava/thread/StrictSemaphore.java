package fr.pcsoft.wdjava.thread;

import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;

/**
 * S&eacute;maphore (1 seul acc&egrave;s autoris&eacute;) lan&ccedil;ant une
 * exception s'il y a un probl&egrave;me dans l'utilisation.
 * 
 */
public class StrictSemaphore extends PermitSemaphore {

    private static final String errorMessage = decode(toXorChars(""));

	private static String decode( char[] p_chars ) {
		int l_length = p_chars.length;
		for( int i = 0; i < l_length; i++ ) {
			int l_key;
			switch( i % 5 ) {
				case 0:
					l_key = 56;
					break;
				case 1:
					l_key = 8;
					break;
				case 2:
					l_key = 109;
					break;
				case 3:
					l_key = 72;
					break;
				default:
					l_key = 37;
					break;
			}
			p_chars[i] = (char)( p_chars[i] ^ l_key );
		}
		return new String( p_chars ).intern();
	}

	private static char[] toXorChars( String p_value ) {
		char[] l_chars = p_value.toCharArray();
		if( l_chars.length == 1) {
			l_chars[0] ^= 0x25;
		}
		return l_chars;
	}

	/**
	 * @see fr.pcsoft.wdjava.thread.PermitSemaphore#release(int)
	 */
	@Override
	public synchronized int release( int p_count ) {
		// Rel&acirc;cher un semaphore qui n'est pas d&eacute;tenu est une erreur
		if( iCount == 0 ) {
            throw new IllegalStateException( ResourceMessages.getMessageFormatted( errorMessage, new String[0] ) );
		}
		return super.release( p_count );
	}
}
