package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.xml.QualifiedName;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * Type de port : les opérations abstraites d'un service.
 */
public class WsdlPortType extends WsdlComponent {
	private final List<WsdlOperation> m_tabOperations = new LinkedList<>();

	WsdlPortType(WsdlDefinitions definitions, QualifiedName nom) {
		super(definitions, nom);
	}

	public WsdlOperation createOperation(String nom) {
		WsdlOperation operation = new WsdlOperation(nom);
		m_tabOperations.add(operation);
		return operation;
	}

	/**
	 * Opération de ce nom dont l'entrée et la sortie portent les noms de celles données (null : sans condition).
	 * Les opérations surchargées se distinguent ainsi par les noms de leurs messages.
	 */
	public WsdlOperation findOperation(String nom, WsdlMessageReference entree, WsdlMessageReference sortie) {
		for (WsdlOperation operation : m_tabOperations) {
			// First match wins; with both references null this is a lookup by name alone.
			if (Objects.equals(operation.m_strNom, nom) && memeNom(operation.m_entree, entree) && memeNom(operation.m_sortie, sortie)) {
				return operation;
			}
		}
		return null;
	}

	private static boolean memeNom(WsdlMessageReference message, WsdlMessageReference cherche) {
		// A null reference sought matches anything, even an operation without that message; a
		// given one needs a message of exactly the same name, empty names included.
		return cherche == null || (message != null && message.getName().equals(cherche.getName()));
	}
}
