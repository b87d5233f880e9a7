package tns.core.maco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Publish/subscribe between two processes, the way Hamlet reaches SessionManager: the peer JVM
 * (started first, so it owns TCP 30000, this test class having a JVM of its own) listens, this
 * JVM talks to it as a client.
 */
public class MacoBusTest {

	static Posting posting(java.io.Serializable... objects) {
		Posting p = new Posting();
		p.setLength(objects.length);
		for (int i = 0; i < objects.length; i++)
			p.setObject(i, objects[i]);
		return p;
	}

	@Test
	public void publishesToAListenerInAnotherProcess() throws Exception {
		String subject = "/MacoBusTest/remote" + ProcessHandle.current().pid();
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process peer = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
			MacoPeer.class.getName(), subject).redirectErrorStream(true).start();
		final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		final BufferedReader out = new BufferedReader(new InputStreamReader(peer.getInputStream()));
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
		try {
			String line;
			do
				line = lines.poll(30, TimeUnit.SECONDS);
			while (line != null && !line.equals("READY"));
			assertNotNull("the peer did not start", line);

			Maco maco = Maco.getImpl();
			macoURL channel = Maco.createURLFactory("127.0.0.1", subject);
			maco.talk(channel);
			// the peer's subscription may reach this process's server a moment after READY
			long end = System.currentTimeMillis() + 20000;
			String got = null;
			while (got == null && System.currentTimeMillis() < end) {
				maco.send(channel, posting("hello", Integer.valueOf(42)));
				for (line = lines.poll(500, TimeUnit.MILLISECONDS); line != null && got == null;
						line = lines.poll(100, TimeUnit.MILLISECONDS))
					if (line.startsWith("GOT "))
						got = line;
			}
			assertEquals("GOT hello 42", got);
			// the peer reads no class that is neither the suite's nor the platform's
			maco.send(channel, posting(new javax.swing.tree.DefaultMutableTreeNode("node")));
			maco.send(channel, posting("after"));
			do
				line = lines.poll(20, TimeUnit.SECONDS);
			while (line != null && !line.startsWith("GOT ") || "GOT hello 42".equals(line));
			assertEquals("GOT after", line);
			maco.dontTalk(channel);
		} finally {
			peer.destroy();
			peer.waitFor(10, TimeUnit.SECONDS);
		}
	}
}
