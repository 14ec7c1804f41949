/*
 * Holds what one SOAP call needs: the action, an envelope of the service's SOAP version carrying
 * the given body, and the HTTP headers. The constructor registers the byte-array, date and string
 * marshals on the envelope before it sets bodyOut, so the envelope can write those value types.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.ws.soap.marshal.ByteArrayMarshal;
import fr.pcsoft.wdjava.ws.soap.marshal.DateMarshal;
import fr.pcsoft.wdjava.ws.soap.marshal.StringMarshal;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ksoap2.SoapEnvelope;

/**
 * Requête SOAP : son action, son enveloppe (de la version SOAP du service, qui écrit le corps donné et reçoit
 * la réponse) et ses en-têtes HTTP.
 */
public class SoapRequest
{
	private final String m_strSoapAction;
	private final SoapBodyEnvelope m_enveloppe;
	/**
	 * A list of entries rather than a map, so headers keep their order and one name may appear
	 * more than once.
	 */
	private final List<Map.Entry<String, String>> m_tabEntetes = new ArrayList<Map.Entry<String, String>>();

	public SoapRequest(String strSoapAction, SoapVersion version, Object corps)
	{
		m_strSoapAction = strSoapAction;
		m_enveloppe = new SoapBodyEnvelope(this, version.getVersion());
		new ByteArrayMarshal().register(m_enveloppe);
		new DateMarshal().register(m_enveloppe);
		new StringMarshal().register(m_enveloppe);
		m_enveloppe.bodyOut = corps;
	}

	public String getSoapAction()
	{
		return m_strSoapAction;
	}

	public SoapEnvelope getEnvelope()
	{
		return m_enveloppe;
	}

	/**
	 * Returns the internal list itself, so headers added later through ajouterEntete appear in it.
	 */
	public List getHeaders()
	{
		return m_tabEntetes;
	}

	public void ajouterEntete(String strNom, String strValeur)
	{
		m_tabEntetes.add(new AbstractMap.SimpleImmutableEntry<String, String>(strNom, strValeur));
	}
}
