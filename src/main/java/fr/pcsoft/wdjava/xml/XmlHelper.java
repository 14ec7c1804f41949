package fr.pcsoft.wdjava.xml;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Lecture de documents XML (DOM avec espaces de noms).
 */
public class XmlHelper
{
	public static DocumentBuilder createDocumentBuilder() throws XmlException
	{
		DocumentBuilderFactory fabrique = DocumentBuilderFactory.newInstance();
		// Without this, DOM nodes have no local name or namespace, and getAttributeNodeNS and
		// lookupNamespaceURI find nothing.
		fabrique.setNamespaceAware(true);
		try {
			return fabrique.newDocumentBuilder();
		} catch (Exception e) {
			// Configuration errors are wrapped; the cause stays reachable through getDetails.
			throw new XmlException(e.getMessage(), e);
		}
	}

	/**
	 * Lit le document d'un fichier ou d'une URL.
	 */
	public static Document parse(DocumentBuilder builder, String emplacement) throws XmlException
	{
		try {
			return emplacement.indexOf("://") > 0 ? builder.parse(emplacement) : builder.parse(new File(emplacement));
		} catch (Exception e) {
			throw new XmlException(e.getMessage(), e);
		}
	}

	/**
	 * Valeur de l'attribut, null s'il est absent.
	 */
	public static String getAttribute(String nom, String namespaceURI, Element element)
	{
		// A null namespace reads the attribute by its plain name.
		Attr attribut = namespaceURI == null ? element.getAttributeNode(nom) : element.getAttributeNodeNS(namespaceURI, nom);
		return attribut == null ? null : attribut.getValue();
	}

	/**
	 * Nom qualifié que donne la valeur "prefixe:nom" de l'attribut, null s'il est absent.
	 */
	public static QualifiedName getQualifiedNameAttribute(Element element, String nom, String defaultNamespace, String namespaceURI)
	{
		String valeur = getAttribute(nom, namespaceURI, element);
		if (valeur == null)
			return null;
		int nPos = valeur.indexOf(':');
		// Without a colon the element's default namespace declaration applies; an unknown prefix
		// or no declaration falls back to defaultNamespace.
		String namespace = element.lookupNamespaceURI(nPos < 0 ? null : valeur.substring(0, nPos));
		// Without a colon nPos + 1 is 0, so the whole value is the local name: "p:Nom" gives
		// "Nom", "Nom" gives "Nom".
		return new QualifiedName(namespace != null ? namespace : defaultNamespace, valeur.substring(nPos + 1));
	}

	public static QualifiedName getQualifiedName(Node noeud)
	{
		return new QualifiedName(noeud.getNamespaceURI(), noeud.getLocalName());
	}

	public static <T extends Node> T getFirstChild(Node noeud, Class<T> classe)
	{
		return suivant(noeud.getFirstChild(), classe);
	}

	public static <T extends Node> T getNextSibling(Node noeud, Class<T> classe)
	{
		return suivant(noeud.getNextSibling(), classe);
	}

	// Premier noeud de la classe donnée à partir de celui-ci
	private static <T extends Node> T suivant(Node noeud, Class<T> classe)
	{
		// Skips text, comments and other kinds of node; null when none of the class remains.
		while (noeud != null && !classe.isInstance(noeud))
			noeud = noeud.getNextSibling();
		return classe.cast(noeud);
	}
}
