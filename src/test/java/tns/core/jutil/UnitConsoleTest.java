/*
 * Talks to the unit's console through CmdClient on a unit started by UnitProcess: logins, identity
 * commands, the licence commands, and a reload that must make the unit answer with a changed
 * factory config list on the maco bus.
 */
package tns.core.jutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

import tns.core.maco.Posting;
import tns.core.session.UnitProcess;
import tns.v38.properties.FactoryConfigCollection;
import tns.v38.properties.NewConfigs;

/**
 * The unit's command console on TCP 22005, through the installer's own client, on a unit started
 * by stubs/unit-start.sh.
 */
public class UnitConsoleTest
{
	/**
	 * Fails with a clear message when no answer came, instead of a NullPointerException.
	 */
	private static String[] configList(Posting p)
	{
		assertNotNull("no factory configs", p);
		return ((FactoryConfigCollection)p.getObject(0)).getConfigList();
	}

	@Test
	public void consoleAnswersTheInstaller() throws Exception
	{
		// try-with-resources stops the unit even when an assertion fails.
		try (UnitProcess unit = new UnitProcess())
		{
			// These credentials must be refused, and the client closed anyway.
			CmdClient refused = new CmdClient("127.0.0.1", "super", "factory");
			assertFalse(refused.LoggedIn());
			refused.close();

			CmdClient c = new CmdClient("127.0.0.1", "factory", "factory");
			assertTrue(c.LoggedIn());
			assertEquals("1.1.6", c.SendCmd("swver"));
			assertEquals("IDU5800-1V-100", c.SendCmd("pnum"));
			assertEquals("CW0001234", c.SendCmd("snum"));

			// the licence stays in force: every key is refused, and enabling it changes nothing
			assertEquals("-1", c.SendCmd("validate 1234-5678-9ABC"));
			c.SendCmd("enable 1234-5678-9ABC");
			assertEquals("IDU5800-1V-100", c.SendCmd("pnum"));

			// reload takes a new configs.atr
			UnitProcess.Inbox configs = new UnitProcess.Inbox("/UI/TrevorProperty/FactoryConfigsResponse");
			Posting p = null;
			// The request is resent up to ten times, waiting 3 s each, because the first sends may
			// come before the unit listens.
			for (int i = 0; i < 10 && p == null; i++)
			{
				UnitProcess.send("/UI/TrevorProperty/FactoryConfigsRequest");
				p = configs.next(3);
			}
			String[] old = configList(p);
			assertArrayEquals(new String[] { "100 FE 1", "50 FE 1" }, old);
			// The CSV copy differs from dist only in renaming "50 FE 1" to "50 FE 2", so the
			// reload's effect is visible in the list.
			File csv = new File(unit.store, "renamed.csv");
			Files.write(csv.toPath(), new String(Files.readAllBytes(Paths.get("dist/factory-configs.csv")))
					.replace("50 FE 1", "50 FE 2").getBytes());
			// Writes the new configs.atr straight into the unit's store, where reload reads it.
			NewConfigs.main(new String[] { csv.getPath(), new File(unit.store, "configs.atr").getPath() });
			c.SendCmd("reload");
			// (answers to the requests above may still come)
			for (p = configs.next(30); p != null && Arrays.equals(old, configList(p));)
				p = configs.next(30);
			// A null here means the changed list never arrived within 30 s of the last answer.
			assertArrayEquals(new String[] { "100 FE 1", "50 FE 2" }, configList(p));
			c.close();
		}
	}
}
