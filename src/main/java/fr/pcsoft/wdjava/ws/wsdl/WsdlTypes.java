/*
 * Schemas of one description. Every schema created receives the same list, which includes that
 * schema once it is appended, so a type lookup from any schema searches all of them in creation
 * order.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.ws.wsdl.schema.XsdSchema;

import java.util.LinkedList;
import java.util.List;

/**
 * Schémas XML d'une description (déclarés ou importés).
 */
public class WsdlTypes {
	private final WsdlDocument m_document;
	private final List<XsdSchema> m_tabSchemas = new LinkedList<>();

	WsdlTypes(WsdlDocument document) {
		m_document = document;
	}

	public WsdlDocument getDocument() {
		return m_document;
	}

	public XsdSchema createSchema(String strEmplacement) {
		XsdSchema schema = new XsdSchema(strEmplacement, m_tabSchemas);
		m_tabSchemas.add(schema);
		return schema;
	}
}
