/*
 * Exercises the login table of a SessionSecurityView built on a temporary store. The default
 * super/super entry validates at level 1. A serialized Vector of IdAndKeyEntry written to
 * SECURITY_FILE and read by reloadSecurityModel replaces the whole table. resetPasswordEntries
 * restores the defaults so that they survive the next reload.
 */
package tns.core.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SessionSecurityTest
{
	@Rule
	public TemporaryFolder _dir = new TemporaryFolder();

	@Test
	public void loginCheckAndResetToDefaults() throws Exception
	{
		SessionSecurityView view = new SessionSecurityView(new String[] { "-pos", _dir.getRoot().getPath() });
		assertEquals(1, view.getSecurityModel().validateEntry("super", "super").getLevel());
		// A wrong key yields null rather than an entry with a lower level.
		assertNull(view.getSecurityModel().validateEntry("super", "wrong"));

		// imported entries replace the defaults
		Vector imported = new Vector();
		imported.addElement(new IdAndKeyEntry("ops", "secret", 2));
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(
				new File(_dir.getRoot(), SessionSecurityView.SECURITY_FILE)));
		out.writeObject(imported);
		out.close();
		view.reloadSecurityModel();
		assertNull(view.getSecurityModel().validateEntry("super", "super"));
		assertEquals(2, view.getSecurityModel().validateEntry("ops", "secret").getLevel());

		// the defaults come back, and stay after a reload
		view.getSecurityModel().resetPasswordEntries();
		// Reloading after the reset shows that the reset also rewrote the file; had the file kept
		// the imported vector, ops would be found again and super would not.
		view.reloadSecurityModel();
		assertEquals(1, view.getSecurityModel().validateEntry("super", "super").getLevel());
		assertNull(view.getSecurityModel().validateEntry("ops", "secret"));
	}
}
