package fr.pcsoft.wdjava.ws.wsdl.schema;

import java.util.LinkedList;
import java.util.List;

/**
 * Groupe d'éléments (séquence ou choix).
 */
public class XsdSequence extends XsdGroup {
	/**
	 * Elements keep their declaration order.
	 */
	private final List<XsdElement> m_tabElements = new LinkedList<>();

	public void addElement(XsdElement element) {
		m_tabElements.add(element);
	}

	// Types des éléments déclarés après eux
	void resoudre() {
		for (XsdElement element : m_tabElements) {
			element.resoudre();
		}
	}
}
