/*
 * Checks two paths of Trace. In the first, init strips its own arguments, sets the level and
 * writes gated lines to a log file. In the second, a viewer Trace listens on the bus, and enabling
 * remote tracing gives the traced Trace level 3, so its lines reach the viewer.
 */
package tns.core.jutil.logger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import tns.core.maco.Maco;

public class TraceTest {

	@Test
	public void writesTheGatedLinesToTheLogFileAndStripsItsArguments() throws Exception {
		File log = new File("TraceTestFile.log");
		// Deleted before and after the run, so leftover lines cannot change the line count.
		log.delete();
		try {
			Trace tr = new Trace();
			// init removes both -trace…TraceTestFile… option pairs and returns the other arguments
			// in their order.
			String[] rest = tr.init("TraceTestFile",
				new String[] { "-ip", "10.0.0.1", "-traceTraceTestFileLevel", "2", "-traceTraceTestFileLog", "file", "-demo" });
			assertArrayEquals(new String[] { "-ip", "10.0.0.1", "-demo" }, rest);
			assertEquals(2, tr.getTraceLevel());
			tr.println(tr.isGreaterThenEqualTo(2), "level two line");
			tr.println(tr.isGreaterThen(2), "level three line");
			tr.error("an error line");
			List<String> lines = Files.readAllLines(log.toPath(), StandardCharsets.UTF_8);
			// At level 2, isGreaterThenEqualTo(2) passes the first line, isGreaterThen(2) blocks
			// the second, and the error line is written too: two lines.
			assertEquals(2, lines.size());
			assertTrue(lines.get(0), lines.get(0).endsWith(": level two line"));
			assertTrue(lines.get(1), lines.get(1).endsWith(": ERROR: an error line"));
			tr.fileOff();
		} finally {
			log.delete();
		}
	}

	@Test
	public void sendsPrintlnLinesOnTheBusOnceRemoteTracingIsEnabled() throws Exception {
		Trace traced = new Trace();
		traced.init("TraceTestNet", new String[0]);

		// the viewer's side, as TraceListen sets it up
		final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
		Trace viewer = new Trace();
		String host = Maco.getImpl().getHostName();
		viewer.registerRemoteTrace(host, "TraceTestNet");
		viewer.traceListen(host, "TraceTestNet", new RemoteTraceStream() {
			public void traceMessage(String message) {
				received.add(message);
			}
		});
		// The test later sees the traced Trace at this level 3.
		viewer.setEnableRemoteTrace(true, 3);

		String line = null;
		// Resends every 200 ms for up to 50 tries, because isGreaterThen(2) only becomes true once
		// the new level has reached the traced Trace.
		for (int i = 0; i < 50 && line == null; i++) {
			traced.println(traced.isGreaterThen(2), "remote line");
			line = received.poll(200, TimeUnit.MILLISECONDS);
		}
		assertNotNull("no trace line arrived on /Trace/TraceTestNet", line);
		assertTrue(line, line.endsWith(": remote line"));
		assertEquals(3, traced.getTraceLevel());
	}
}
