/*
 * Checks that looking up an unknown message key returns empty text, and that loadBundles throws a
 * FileException whose code depends on the input. A file that exists but holds no message data must
 * give one code, and a path with no file behind it must give another.
 */
package fr.pcsoft.wdjava.core.ressources.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import fr.pcsoft.wdjava.file.FileException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ResourceMessagesTest
{
	@Test
	public void unMessageIntrouvableEstVide()
	{
		assertEquals("", ResourceMessages.getMessage("#ERREUR_INCONNUE"));
		assertEquals("", ResourceMessages.getMessageFormatted("ERREUR_INCONNUE", "param"));
	}

	@Test
	public void loadBundlesRefuseCeQuiNEstPasUnFichierDeMessages() throws Exception
	{
		File f = File.createTempFile("messages", ".wdm");
		Files.write(f.toPath(), new byte[] { 'P', 'A', 'S', ' ', 'U', 'N', ' ', 'F', 'I', 'C', 'H', 'I', 'E', 'R' });
		verifierCode(f.getPath(), 2);
		verifierCode(new File(f.getParent(), "absent.wdm").getPath(), 1);
	}

	/**
	 * Fails the test if loadBundles accepts the path. Otherwise the caught FileException's code
	 * must equal nCode: 2 for the written file, 1 for the absent one.
	 */
	private static void verifierCode(String chemin, int nCode)
	{
		try {
			ResourceMessages.loadBundles(chemin);
			fail(chemin);
		} catch (FileException e) {
			assertEquals(nCode, e.getCode());
		}
	}
}
