/*
 * Checks how WsdlParser.parse reports failures through WsException. An unreadable path gives an
 * exception caused by FileNotFoundException whose message names the path. A well-formed file is
 * rejected at its root with no cause and an empty message.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.pcsoft.wdjava.ws.WsException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WsdlParserTest
{
	@Test
	public void unEmplacementIllisibleDonneLErreurDeChargement() throws Exception
	{
		// The file name is in a fresh temporary directory and is never created, so opening it must
		// fail.
		String chemin = new File(Files.createTempDirectory("wsdl").toFile(), "absent.wsdl").getPath();
		WsException e = echec(chemin);
		assertTrue(e.getCause() instanceof FileNotFoundException);
		assertTrue(e.getMessage(), e.getMessage().contains(chemin));
	}

	// Les noms des balises et espaces de noms sont des blancs cachés : la racine n'est jamais reconnue
	@Test
	public void unWsdlBienFormeSArreteASaRacineFauteDesNomsCaches() throws Exception
	{
		File f = File.createTempFile("service", ".wsdl");
		Files.write(f.toPath(), ("<definitions xmlns='http://schemas.xmlsoap.org/wsdl/' targetNamespace='urn:t'>"
				+ "<message name='m'/></definitions>").getBytes(StandardCharsets.UTF_8));
		WsException e = echec(f.getPath());
		assertNull(e.getCause());
		assertEquals("", e.getMessage());
	}

	/**
	 * Returns the WsException thrown by parse. A parse that succeeds fails the test with the path
	 * as message; the return after fail is never reached, because fail throws.
	 */
	private static WsException echec(String chemin)
	{
		try {
			new WsdlParser().parse(chemin);
		} catch (WsException e) {
			return e;
		}
		fail(chemin);
		return null;
	}
}
