/*
 * Exercises kamora's io classes one at a time on real streams, files and sockets: radix-64 streams
 * round trip, ConfigFile stores and loads, ResourceLoader finds dotted names, FileSystemMonitor
 * reports deletions, additions and changes, and TCPRelay forwards both ways.
 */
package tns.core.kamora.io;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tns.core.kamora.event.FileSystemMonitorEvent;
import tns.core.kamora.event.FileSystemMonitorListener;
import tns.core.kamora.util.Config;
import tns.core.kamora.util.ResourceLoader;

public class KamoraIOTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void radix64StreamsGiveBackTheBytesWritten() throws Exception {
    // 301 bytes are 100 full three-byte groups and one padded group: 101 groups of four digits,
    // 404 characters, and the 6 further bytes come from the breaks between 64-character lines.
    byte[] data = new byte[301];
    // A fixed seed gives the same data on every run.
    new Random(7).nextBytes(data);
    ByteArrayOutputStream text = new ByteArrayOutputStream();
    OutputStream out = new Radix64OutputStream(text);
    out.write(data);
    out.close();
    assertEquals(404 + 6, text.size()); // 64 characters a line, the last group padded
    InputStream in = new Radix64InputStream(new ByteArrayInputStream(text.toByteArray()));
    byte[] back = new byte[301];
    // Half is read byte by byte and the rest through readNBytes, so both read paths are used.
    for (int i = 0; i < 150; i++)
      back[i] = (byte) in.read();
    assertEquals(151, in.readNBytes(back, 150, 151));
    assertArrayEquals(data, back);
    assertEquals(-1, in.read());
  }

  @Test
  public void configFileStoresAndLoads() throws Exception {
    File f = tmp.newFile("app.ini");
    ConfigFile cf = new ConfigFile(f, "settings");
    // A backslash and a tab check that escaping survives a store and a load.
    cf.putString("path", "C:\\dir\tx");
    cf.putBoolean("on", true);
    cf.store();
    // The stored file starts with the header as a comment, CRLF line ends, then a second comment
    // line.
    assertTrue(new String(Files.readAllBytes(f.toPath())).startsWith("#settings\r\n#"));
    ConfigFile back = new ConfigFile(f);
    final int[] changes = { 0 };
    back.addChangeListener(e -> changes[0]++);
    back.load();
    assertEquals("C:\\dir\tx", back.getString("path"));
    assertTrue(back.getBoolean("on"));
    // load notifies a listener once for the whole file, not once per key.
    assertEquals(1, changes[0]);
  }

  @Test
  public void resourceLoaderFindsDottedNames() throws Exception {
    ResourceLoader rl = new ResourceLoader();
    String name = "tns.core.kamora.locale.KamoraDialogs.properties";
    // The name is dotted throughout, extension included, and still resolves to the properties
    // resource.
    assertTrue(rl.getResourceAsString(name).contains("tns.core.kamora.dialog.title.input="));
    Config c = rl.getResourceAsConfig(name);
    assertEquals("Input", c.getString("tns.core.kamora.dialog.title.input"));
    assertEquals(32, rl.getResourceAsImage("tns.core.kamora.images.question.gif").getWidth(null));
    // A resource that is not there gives null, not an exception.
    assertNull(rl.getResourceAsStream("tns.core.kamora.images.missing.gif"));
  }

  @Test(timeout = 20000)
  public void fileSystemMonitorReportsChanges() throws Exception {
    File dir = tmp.newFolder("watched");
    File kept = new File(dir, "kept.txt"), gone = new File(dir, "gone.txt");
    Files.write(kept.toPath(), "a".getBytes());
    Files.write(gone.toPath(), "b".getBytes());
    Thread.sleep(100); // the files are older than the monitor's start
    final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
    // Only names matching *.txt are watched, so other.dat gives no event.
    FileSystemMonitor m = new FileSystemMonitor(dir, new FileRegexFilter("*.txt", "text"));
    m.addFileSystemMonitorListener(new FileSystemMonitorListener() {
      public void filesAdded(FileSystemMonitorEvent e) { events.add("added " + e.getChanges()); }
      public void filesModified(FileSystemMonitorEvent e) { events.add("modified " + e.getChanges()); }
      public void filesDeleted(FileSystemMonitorEvent e) { events.add("deleted " + e.getChanges()); }
    });
    m.setMonitorInterval(1);
    m.startMonitor();
    try {
      // the first pass reports nothing: the files were there before the monitor
      assertNull(events.poll(1, TimeUnit.SECONDS));
      Thread.sleep(100); // file times come from a coarser clock than lastUpdateTime
      File added = new File(dir, "added.txt");
      Files.write(added.toPath(), "c".getBytes());
      Files.write(new File(dir, "other.dat").toPath(), "d".getBytes());
      assertTrue(gone.delete());
      // Three events in this order: the deletion, the addition, then a change of the added file.
      Vector<String> got = new Vector<>();
      for (int i = 0; i < 3; i++)
        got.add(events.poll(5, TimeUnit.SECONDS));
      assertEquals("deleted [" + gone.getPath() + "]", got.get(0));
      assertEquals("added [" + added.getPath() + "]", got.get(1));
      assertEquals("modified [" + added.getPath() + "]", got.get(2));
    } finally {
      // Lets the monitor's loop end after the test.
      m.setContinueMonitoring(false);
    }
  }

  @Test(timeout = 10000)
  public void tcpRelayForwardsBothWays() throws Exception {
    InetAddress lo = InetAddress.getByName("127.0.0.1");
    // Loopback servers on free ports with a backlog of one; the client's connect is queued before
    // front accepts it.
    try (ServerSocket target = new ServerSocket(0, 1, lo); ServerSocket front = new ServerSocket(0, 1, lo);
        Socket client = new Socket(lo, front.getLocalPort())) {
      // The relay connects to the target when made, so target.accept returns its far end.
      TCPRelay relay = new TCPRelay(front.accept(), "127.0.0.1", target.getLocalPort());
      Socket far = target.accept();
      try {
        client.getOutputStream().write("ping".getBytes());
        byte[] b = new byte[4];
        new java.io.DataInputStream(far.getInputStream()).readFully(b);
        assertEquals("ping", new String(b));
        far.getOutputStream().write("pong".getBytes());
        new java.io.DataInputStream(client.getInputStream()).readFully(b);
        assertEquals("pong", new String(b));
      } finally {
        // Closes the relay before the sockets of the try block close.
        relay.dispose();
        far.close();
      }
    }
  }
}
