package fr.pcsoft.wdjava.ws.wsdl.schema;

/**
 * Type de schéma : simple ou complexe.
 */
public interface XsdType {
}
