/*
 * Waits, when the project closes, for threads tracked by ThreadRegistry to end by calling its
 * awaitTermination with a limit of 3000, and only logs any exception so the close goes on. The
 * title, charset and low-memory callbacks do nothing.
 */
package fr.pcsoft.wdjava.thread;

import fr.pcsoft.wdjava.core.application.ProjectListener;
import fr.pcsoft.wdjava.core.debug.DebugLog;

/**
 * Listener de fermeture de l'application.
 *
 */
final class ProjectCloseListener implements ProjectListener {

private static final String logTag = decode(toXorChars(""));

    /**
     * Each char is XORed in place with a key that cycles every five positions; the result is
     * interned, so equal tag strings share one instance.
     */
    private static String decode( char[] p_chars ) {
        int l_length = p_chars.length;
        for( int i = 0; i < l_length; i++ ) {
            int l_key;
            switch( i % 5 ) {
                case 0:
                    l_key = 42;
                    break;
                case 1:
                    l_key = 87;
                    break;
                case 2:
                    l_key = 6;
                    break;
                case 3:
                    l_key = 71;
                    break;
                default:
                    l_key = 1;
                    break;
            }
            p_chars[i] = (char)( p_chars[i] ^ l_key );
        }
        return new String( p_chars ).intern();
    }

    /**
     * A one-char input is XORed once here and once more in decode with key 42.
     */
    private static char[] toXorChars( String p_value ) {
        char[] l_chars = p_value.toCharArray();
        if( l_chars.length == 1) {
            l_chars[0] ^= 1;
        }
        return l_chars;
    }

    @Override
    public void onChangementTitre( String p_title ) {
    }

    @Override
    public void onFermetureProjet() {
        // On attend que l'ensemble des Threads soient termin&eacute;s.
        try {
            ThreadRegistry.awaitTermination( 3000 );
        }
        catch( Exception e ) {
        	DebugLog.logError( logTag, e );
        }
    }

    @Override
    public void onCharsetChanged( String p_newCharset ) {
    }

    @Override
    public void onLowMemory() {
    }
}
