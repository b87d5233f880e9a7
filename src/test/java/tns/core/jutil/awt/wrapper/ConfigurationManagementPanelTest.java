/*
 * Builds a two-entry manifest, hands it to the panel and checks the version list, then selects an
 * entry and checks the detail fields and the chosen version. Each panel step runs through
 * invokeAndWait, so the assertions read state the event thread has finished writing.
 */
package tns.core.jutil.awt.wrapper;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import javax.swing.SwingUtilities;

import org.junit.Test;

import tns.v38.ips.application.ConfigurationManifest;
import tns.v38.ips.application.ManifestEntry;

public class ConfigurationManagementPanelTest
{
	/** The panel lists a manifest newest first, shows the chosen entry and hands out its version. */
	@Test
	public void showsAManifestAndTheChosenEntry() throws Exception
	{
		final ConfigurationManifest m = new ConfigurationManifest();
		m.addElement(new ManifestEntry("first", "admin", 1000L, 1));
		m.addElement(new ManifestEntry("second", "super", 2000L, 2));
		// A one-element array lets the lambda store the panel, because a lambda can only capture
		// effectively final locals.
		final ConfigurationManagementPanel[] p = new ConfigurationManagementPanel[1];
		SwingUtilities.invokeAndWait(() -> {
			p[0] = new ConfigurationManagementPanel(2, new Object[] { m });
			p[0].fireAttributeChangeEvent(m);
		});
		assertEquals(2, p[0]._version.getItemCount());
		// The list is newest first, so index 0 holds the version-2 entry even though it was added
		// second.
		assertEquals(2, ((ManifestEntry)p[0]._version.getItemAt(0)).getVersionOfArchive());

		SwingUtilities.invokeAndWait(() -> {
			p[0]._version.setSelectedIndex(0);
			p[0].fireAttributeUpdateEvent();
		});
		assertEquals("second", p[0]._remarks.getText());
		assertEquals("super", p[0]._whoArchived.getText());
		assertEquals(new Date(2000L).toString(), p[0]._dateArchived.getText());
		assertEquals("v2", p[0]._versionOfArchive.getText());
		assertEquals(2, p[0].getSelectedVersion());
	}
}
