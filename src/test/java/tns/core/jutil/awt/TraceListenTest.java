/*
 * Starts TracedPeer in a separate JVM, waits for its READY line, then points a TraceListen window
 * at it and turns tracing on until a traced line appears in the viewer's message area. Widget
 * changes run on the Swing event thread; the peer and the window are closed in finally.
 */
package tns.core.jutil.awt;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** TraceListen shows, line by line, what a program in another process traces on the bus. */
public class TraceListenTest {

	/**
	 * Depth-first search by component name, returning the first match or null.
	 */
	static Component find(Container c, String name) {
		for (Component k : c.getComponents()) {
			if (name.equals(k.getName()))
				return k;
			if (k instanceof Container && (k = find((Container) k, name)) != null)
				return k;
		}
		return null;
	}

	@Test
	public void showsTheLinesAnotherProcessTraces() throws Exception {
		// The process id in the name keeps this run's peer apart from any other running at the
		// same time.
		String app = "TracedPeer" + ProcessHandle.current().pid();
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process peer = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
			TracedPeer.class.getName(), app).redirectErrorStream(true).start();
		// A one-element array lets the anonymous Runnables reach the viewer, and lets finally see
		// whether it was made.
		final TraceListen[] tl = new TraceListen[1];
		try {
			final BufferedReader out = new BufferedReader(new InputStreamReader(peer.getInputStream()));
			final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
			Thread reader = new Thread() {
				public void run() {
					try {
						for (String line; (line = out.readLine()) != null;)
							lines.add(line);
					} catch (Exception e) {
					}
				}
			};
			reader.setDaemon(true);
			reader.start();
			String line;
			// Waits up to 30 s per line; a null line means the peer ended or went silent before
			// READY.
			do
				line = lines.poll(30, TimeUnit.SECONDS);
			while (line != null && !line.equals("READY"));
			assertNotNull("the traced program did not start", line);

			// as main() does; the viewer lays itself out and shows on a thread of its own
			tl[0] = new TraceListen();
			// Waits up to 10 s for the window to show and be laid out before its fields are
			// touched.
			for (int i = 0; i < 100 && !(tl[0].isShowing() && tl[0].isValid()); i++)
				Thread.sleep(100);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					tl[0]._obj.setText(app);
					tl[0]._host.setText("127.0.0.1");
					tl[0]._level.setValue("3");
				}
			});
			final JCheckBox trace = (JCheckBox) find(tl[0].getContentPane(), "TraceObjectEnableButton");
			long end = System.currentTimeMillis() + 30000;
			String text = "";
			// The checkbox is clicked again whenever it is not selected, and the text is read
			// every 200 ms for up to 30 s.
			while (!text.contains("traced line") && System.currentTimeMillis() < end) {
				if (!trace.isSelected())
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							trace.doClick();
						}
					});
				Thread.sleep(200);
				text = tl[0]._messages.getText();
			}
			// Requires a line ending ": traced line" and digits; (?s) lets .* span the other
			// lines.
			assertTrue("no traced line in the viewer: " + text, text.matches("(?s).*: traced line \\d+\n.*"));
		} finally {
			peer.destroy();
			peer.waitFor(10, TimeUnit.SECONDS);
			if (tl[0] != null)
				tl[0].dispose();
		}
	}
}
