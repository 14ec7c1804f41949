/*
 * Immutable pair of namespace URI and local name, used as a map key and for lookups. equals and
 * hashCode both use the two fields and accept nulls, so a null namespace is a value of its own and
 * {null}x differs from {N}x.
 */
package fr.pcsoft.wdjava.xml;

import java.util.Objects;

/**
 * Nom XML qualifié : espace de noms et nom local.
 */
public class QualifiedName
{
	private final String m_strNamespaceURI;
	private final String m_strNomLocal;

	public QualifiedName(String namespaceURI, String localName)
	{
		m_strNamespaceURI = namespaceURI;
		m_strNomLocal = localName;
	}

	public String getNamespaceURI()
	{
		return m_strNamespaceURI;
	}

	public String getLocalName()
	{
		return m_strNomLocal;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof QualifiedName && Objects.equals(m_strNamespaceURI, ((QualifiedName) o).m_strNamespaceURI)
				&& Objects.equals(m_strNomLocal, ((QualifiedName) o).m_strNomLocal);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(m_strNamespaceURI, m_strNomLocal);
	}
}
