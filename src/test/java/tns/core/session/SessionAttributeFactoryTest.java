/*
 * Checks that SessionAttributeFactory.createMEDAttributes reads ifu.atr from a store directory.
 * When that file does not deserialize, it falls back to ifu.bak and sets the static ifuCorrupted
 * flag.
 */
package tns.core.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import tns.v38.properties.MEDAttributes;

public class SessionAttributeFactoryTest
{
	@Rule
	public TemporaryFolder _dir = new TemporaryFolder();

	// an attribute object is stored and created again from its file; a corrupt .atr falls back to the .bak
	@Test
	public void storeCreateAndBackupFallback() throws Exception
	{
		String pos = _dir.getRoot().getPath();
		MEDAttributes med = new MEDAttributes();
		med.setSiteName("hilltop");
		SessionAttributeFactory.storeAttributes(pos + "/ifu.atr", med);
		// The backup gets a different site name, so each assertion shows which file was read:
		// hilltop from ifu.atr, valley from ifu.bak.
		med.setSiteName("valley");
		SessionAttributeFactory.storeAttributes(pos + "/ifu.bak", med);

		// The flag is static and outlives any one test, so it is cleared first; the later
		// assertTrue can then only pass because of this run.
		SessionAttributeFactory.ifuCorrupted = false;
		assertEquals("hilltop", SessionAttributeFactory.createMEDAttributes(pos).getSiteName());

		// Plain text in place of the serialized object makes ifu.atr unreadable.
		FileOutputStream out = new FileOutputStream(new File(pos, "ifu.atr"));
		out.write("not an attribute object".getBytes());
		out.close();
		assertEquals("valley", SessionAttributeFactory.createMEDAttributes(pos).getSiteName());
		assertTrue(SessionAttributeFactory.ifuCorrupted);
	}
}
