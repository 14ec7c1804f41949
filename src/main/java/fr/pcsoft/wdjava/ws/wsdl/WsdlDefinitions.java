/*
 * Keeps the components of one description in a list per kind, plus its schema types. Each create
 * method that takes a local name qualifies it with the target namespace current at call time and
 * appends a new component. The Reference variants take a full qualified name, for components met
 * by reference before their declaration. Nothing merges duplicates: creating a name twice leaves
 * two entries, and the lookups in WsdlDocument return the first.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.xml.QualifiedName;

import java.util.LinkedList;
import java.util.List;

/**
 * Contenu d'une description : types, messages, types de port, liaisons et services.
 * Un composant référencé avant sa déclaration est créé par create*Reference et complété ensuite.
 */
public class WsdlDefinitions {
	private final WsdlDocument m_document;
	private final WsdlTypes m_types;
	private String m_strTargetNamespace;
	/**
	 * Package-visible so WsdlDocument can search these lists in creation order.
	 */
	final List<WsdlMessage> m_tabMessages = new LinkedList<>();
	final List<WsdlPortType> m_tabPortTypes = new LinkedList<>();
	final List<WsdlBinding> m_tabBindings = new LinkedList<>();
	private final List<WsdlService> m_tabServices = new LinkedList<>();

	WsdlDefinitions(WsdlDocument document) {
		m_document = document;
		m_types = new WsdlTypes(document);
	}

	public WsdlDocument getDocument() {
		return m_document;
	}

	public WsdlTypes getTypes() {
		return m_types;
	}

	public void setTargetNamespace(String strTargetNamespace) {
		m_strTargetNamespace = strTargetNamespace;
	}

	public WsdlMessage createMessage(String nom) {
		// If setTargetNamespace has not been called yet, the name gets a null namespace, e.g.
		// createMessage("M") gives {null}M.
		return createMessageReference(new QualifiedName(m_strTargetNamespace, nom));
	}

	public WsdlMessage createMessageReference(QualifiedName nom) {
		return ajouter(m_tabMessages, new WsdlMessage(this, nom));
	}

	public WsdlPortType createPortType(String nom) {
		return createPortTypeReference(new QualifiedName(m_strTargetNamespace, nom));
	}

	public WsdlPortType createPortTypeReference(QualifiedName nom) {
		return ajouter(m_tabPortTypes, new WsdlPortType(this, nom));
	}

	public WsdlBinding createBinding(String nom) {
		return createBindingReference(new QualifiedName(m_strTargetNamespace, nom));
	}

	public WsdlBinding createBindingReference(QualifiedName nom) {
		return ajouter(m_tabBindings, new WsdlBinding(this, nom));
	}

	public WsdlService createService(String nom) {
		return ajouter(m_tabServices, new WsdlService(this, new QualifiedName(m_strTargetNamespace, nom)));
	}

	private static <T> T ajouter(List<T> tab, T composant) {
		tab.add(composant);
		return composant;
	}
}
