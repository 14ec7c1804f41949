package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Entrée, sortie ou erreur d'une opération de liaison : se recherche par son nom comme celles du type de port.
 */
public class WsdlBindingMessage extends WsdlMessageReference {
}
