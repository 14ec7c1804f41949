/*
 * Sends SOAP requests over HTTP through the ksoap2 transport, adding setup and error mapping.
 * execute drives a request: it copies the debug switch and passes the request's action, envelope
 * and headers to call, which sets the XML version tag and turns an empty action into null before
 * delegating. The connection is created once and cached, with TLS options chosen by securityMode,
 * so setSecurityMode must run before the first request to have any effect.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.debug.DebugMode;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.net.http.HttpConfig;
import fr.pcsoft.wdjava.ws.WebServiceException;

import java.io.IOException;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.xmlpull.v1.XmlPullParserException;

public class HttpSoapTransport extends HttpTransportSE
{
	/**
	 * Texts used by position: 0 and 1 in execute, 3 in call, 2 and 4 to build the XML version tag.
	 */
	private static final String[] messages = new String[] {
		decode(toChars("")), 
		decode(toChars("")), 
		decode(toChars("")), 
		decode(toChars("")), 
		decode(toChars("")) 
		 };
	
	private ServiceConnection serviceConnection = null;
	private int securityMode = 0;

	public HttpSoapTransport( String url )
	{
		super( url, HttpConfig.getDefaultTimeout() );
		setUserAgent( WDProjet.getInstance().getNomApplication() );
	}

	/**
	 * Returns null until getServiceConnection has run once, and never creates a connection itself.
	 */
	public final ServiceConnection peekServiceConnection()
	{
		return serviceConnection;
	}

	public final void setSecurityMode( int sm )
	{
		securityMode = sm;
	}

	public void execute(SoapRequest ws) throws WebServiceException 
	{
		try
		{
			debug = DebugMode.isEnabled();
			call(ws.getSoapAction(),ws.getEnvelope(),ws.getHeaders());
		}
		catch(XmlPullParserException e)
		{			 
			// A parse error is reported through the error manager instead of being thrown, so
			// execute returns normally.
			WDErreurManager.reportError( e.getMessage(), new String[] { ResourceMessages.getMessageFormatted( HttpSoapTransport.messages[1], new String[0] ) } );
		}
		catch(IOException e)
		{
			throw new WebServiceException(ResourceMessages.getMessageFormatted( HttpSoapTransport.messages[0],e.getMessage()));
		}
		finally
		{
			// Runs on success and failure alike; the request dump is printed only when debug mode
			// was on.
			if( debug )
			{
				System.out.println( requestDump );
			}
		}
	}

	@Override
	public List call(String uri, SoapEnvelope envelope, List headers)
			throws IOException, XmlPullParserException 
	{
		try
		{
			setXmlVersionTag( StringUtils.format( messages[4], new String[] { messages[2] } ) );
			return super.call( StringUtils.isEmpty( uri ) ? null : uri, envelope, headers);
		}
		catch( NullPointerException e )
		{
			// Une erreur de pointeur nul pendant l'appel est remontée comme une erreur d'entrée/sortie
			throw new IOException( ResourceMessages.getMessageFormatted( 
					messages[3], this.getPath() ) );
		}
	}
	
	@Override
	protected ServiceConnection getServiceConnection() throws IOException
	{
		// Built once per transport; later calls reuse it even if securityMode changes afterwards.
		if( serviceConnection == null )
		{
			serviceConnection = super.getServiceConnection();
			if( securityMode > 0 )
			{
				// Bit 2 adds the hostname verifier, and any positive mode other than exactly 2
				// installs the configured socket factory: 3 gets both, 2 only the verifier, 1 only
				// the factory.
				if( ( securityMode & 2 ) > 0 )
				{
					// Ajout du vérifieur de host (vérification de nom d'hôte)
					serviceConnection.setHostnameVerifier( HttpConfig.getHostnameVerifier() );
				}
				if( securityMode != 2 )
				{
					// Si ce n'est qu'uniquement le mode '2', alors c'est SSLSocketFactory par défaut qui est utilisé (celle par défaut de la plateforme)
					serviceConnection.setSSLSocketFactory( HttpConfig.getSSLSocketFactory( securityMode ) );
				}
			}
		}
		return serviceConnection;
	}
	
	// Décode une chaîne masquée par un XOR avec une clé cyclique
	private static String decode(char[] input){
		char[] key = { 11,86,61,60,121 };
		int inputLength = input.length;
		for (int i = 0; inputLength > i; i++) {
			input[i] = (char) (input[i] ^ key[i % 5]);
		}
		return new String(input).intern();
	}

	private static char[] toChars(String s){
		char[] chars = s.toCharArray();
		// A one-character string gets one extra XOR here before decode runs on it.
		if( chars.length == 1)
		{
			chars[0] = (char) ( chars[0] ^ 'y' );
		}
		return chars;
	}
}
