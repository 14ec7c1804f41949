package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Ce qui se complète une fois toute la description lue (références vers ce qui est déclaré plus loin).
 */
public interface Resolvable {
	/**
	 * Call only once the whole description is read; earlier calls miss what is declared later.
	 */
	void resolve();
}
