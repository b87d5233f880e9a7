/*
 * JUnit tests that drive the SNMP stack over loopback, with a local UDP socket playing the remote
 * agent. One SnmpAPI is started for the whole class, and each test gets a fresh session aimed at
 * that socket. Before each request, answerOne starts a thread that takes exactly one datagram,
 * keeps a copy in _request and sends it back as a response. The tests cover manager get and set,
 * traps, MIB loading, relaying through a child SAServer process, and SASession file saves.
 */
package tns.core.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The jobs of the SNMP stack: manager requests, traps, the MIB files, the applet relay. */
public class SnmpJobsTest
{
  /**
   * Shared by every test; it is created and started only once, in startApi.
   */
  static SnmpAPI _api;
  DatagramSocket _peer;
  SnmpPDU _request;
  SnmpSession _session;

  @BeforeClass
  public static void startApi()
  {
    _api = new SnmpAPI();
    // Set before start so the API thread does not keep the test JVM running after the last test.
    _api.setDaemon(true);
    _api.start();
  }

  @Before
  public void setUp() throws Exception
  {
    // Port 0 takes any free port on loopback, and the session's remote_port copies it below. The
    // 10 s timeout makes a lost message fail receive instead of hanging the 20 s test.
    _peer = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
    _peer.setSoTimeout(10000);
    _session = new SnmpSession(_api);
    _session.peername = "127.0.0.1";
    _session.remote_port = _peer.getLocalPort();
  }

  @After
  public void tearDown()
  {
    // A test that never opened the session is not closed.
    if (_session.isAlive())
      _session.close();
    _peer.close();
  }

  /** Receives one message on the peer socket and decodes it. */
  SnmpPDU receive() throws Exception
  {
    // Datagrams longer than 1500 bytes would be cut off here.
    DatagramPacket packet = new DatagramPacket(new byte[1500], 1500);
    _peer.receive(packet);
    SnmpPDU pdu = new SnmpPDU(_api);
    pdu.data = packet.getData();
    pdu.decode();
    // The sender's address and port are kept so answerOne can reply to whoever sent the request.
    pdu.address = packet.getAddress();
    pdu.remotePort = packet.getPort();
    return pdu;
  }

  /** Answers one request as an agent would: a GET gets "iware radio", a SET its own value. */
  void answerOne()
  {
    new Thread()
    {
      public void run()
      {
        try
        {
          SnmpPDU pdu = receive();
          // The copy is taken before the PDU is changed, so tests check the request exactly as it
          // was sent.
          _request = pdu.copy();
          // Only a GET gets its first value replaced; a SET comes back with the value it carried.
          if (pdu.command == SnmpAPI.GET_REQ_MSG)
            ((SnmpVarBind) pdu.variables.firstElement()).variable = new SnmpString("iware radio");
          pdu.command = SnmpAPI.GET_RSP_MSG;
          pdu.encode();
          // Failures are only printed, and the waiting test then fails on its own timeout.
          _peer.send(new DatagramPacket(pdu.data, pdu.data.length, pdu.address, pdu.remotePort));
        }
        catch (Exception e) { e.printStackTrace(); }
      }
    }.start();
  }

  @Test(timeout = 20000)
  public void managerGetAndSet() throws Exception
  {
    _session.open();
    // One responder per request, started before the send so it is already waiting.
    answerOne();
    assertEquals("iware radio", SnmpGet.send(".1.3.6.1.2.1.1.1.0", _session, _api));
    answerOne();
    assertNull(SnmpSet.send("1.3.6.1.2.1.1.5.0", "STRING", "unit 7", _session, _api));
    // The OID was given without a leading dot, yet the request shows it with one.
    assertEquals(".1.3.6.1.2.1.1.5.0 unit 7", ((SnmpVarBind) _request.variables.firstElement()).oid + " "
      + _request.getVarBindAsString(0));
    assertEquals(SnmpAPI.SET_REQ_MSG, _request.command);
  }

  @Test(timeout = 20000)
  public void trapReachesTheListener() throws Exception
  {
    _session.open();
    // Generic type 6 and specific type 12 are checked below against the decoded trap, as is the
    // single STRING varbind.
    SnmpTrapGenerator.send(new String[] { "127.0.0.1", ".1.3.6.1.4.1.18489.1.1", "127.0.0.1", "6", "12", "20",
      ".1.3.6.1.4.1.18489.1.1.2.1.0", "STRING", "-45.50" }, _session, _api);
    SnmpPDU trap = receive();
    assertEquals(SnmpAPI.TRP_REQ_MSG, trap.command);
    assertEquals(".1.3.6.1.4.1.18489.1.1", trap.enterprise.toString());
    assertEquals(6, trap.trap_type);
    assertEquals(12, trap.specific_type);
    assertEquals("-45.50", trap.getVarBindAsString(0));
  }

  @Test(timeout = 20000)
  public void mibFilesLoadAndResolve() throws Exception
  {
    // A separate API that is never started, so its module list holds only the two files loaded
    // here.
    SnmpAPI api = new SnmpAPI();
    MibModule ccomm = new MibModule("dist/ccomm.mib", api, false);
    new MibModule("dist/rfc1213.mib", api, false);
    assertEquals(2, api.modules.size());
    String base = "iso.org.dod.internet.private.enterprises.carrierComm.ccomm-products.ccommCW500";
    assertEquals(".1.3.6.1.4.1.18489.1.1", ccomm.translateToNumbers(base));
    // An unknown trailing name resolves to null.
    assertNull(ccomm.translateToNumbers(base + ".noSuchObject"));

    SnmpOID oid = new SnmpOID("ccommCW500perf.currentRssi.0", api);
    assertEquals("currentRssi", oid.node.toString());
    assertEquals(".iso.org.dod.internet.private.enterprises.carrierComm.ccomm-products.ccommCW500"
      + ".ccommCW500perf.currentRssi", oid.node.getOIDString());
    // The OID's text is the node's numbered form plus the instance suffix ".0".
    assertEquals(oid.toString(), oid.node.getNumberedOIDString() + ".0");

    // an OID from the wire finds its node; a table column knows its index
    SnmpOID col = (SnmpOID) ASNTypes.decodeVar(new java.io.ByteArrayInputStream(
      new SnmpOID(".1.3.6.1.2.1.2.2.1.2.3").encode()));
    // The OID is encoded and then decoded, so a node is found even for an OID that came off the
    // wire.
    assertEquals("ifDescr", col.node.toString());
    // The index name list ends with a space.
    assertEquals("ifIndex ", col.node.parent.indexNames);
    assertEquals("sysDescr", new SnmpOID(".1.3.6.1.2.1.1.1.0").node.toString());
  }

  @Test(timeout = 30000)
  public void saServerRelaysARequest() throws Exception
  {
    final File dir = Files.createTempDirectory("sas").toFile();
    File portFile = new File(dir, "SASocketPort");
    // The child runs from the same class location as this test.
    String classes = new File(SAServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classes,
      "tns.core.snmp.SAServer", "-p", "0", "-d", dir.getPath()).redirectErrorStream(true).start();
    try
    {
      // Blocks until the server prints its first line; the port file is read only after that.
      String started = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
      DataInputStream in = new DataInputStream(new FileInputStream(portFile));
      assertEquals("SAServer Started on port: " + in.readUTF(), started);
      in.close();
      // The session opens through an applet whose document base is the temp dir holding
      // SASocketPort.
      _session.open(new Applet()
      {
        public URL getCodeBase()
        {
          try { return new URL("http://127.0.0.1/"); } catch (Exception e) { return null; }
        }

        public URL getDocumentBase()
        {
          try { return dir.toURI().toURL(); } catch (Exception e) { return null; }
        }
      });
      // Opening through the applet must create a relay client.
      assertTrue(_session.sasclient != null);
      answerOne();
      assertEquals("iware radio", SnmpGet.send(".1.3.6.1.2.1.1.1.0", _session, _api));
    }
    finally
    {
      if (_session.isAlive())
        _session.close();
      // The server is stopped and waited for before the file and then the dir are deleted, since
      // only an empty dir can be deleted.
      server.destroy();
      server.waitFor();
      portFile.delete();
      dir.delete();
    }
  }

  /** A client's file save: kept in dir/SASusers; a length past the limit ends the session. */
  @Test(timeout = 30000)
  public void saSessionSavesAFile() throws Exception
  {
    File dir = Files.createTempDirectory("sas").toFile();
    new File(dir, "SASusers").mkdir();
    // An array so the handler lambda can record an exception thrown on the session thread.
    final Throwable[] uncaught = { null };
    try (ServerSocket ss = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
         Socket client = new Socket("127.0.0.1", ss.getLocalPort()))
    {
      // The client connected while the socket was listening, so accept returns that queued
      // connection.
      SASession session = new SASession(ss.accept());
      session.dir = dir.getPath();
      session.setUncaughtExceptionHandler((t, e) -> uncaught[0] = e);
      session.start();
      DataOutputStream out = new DataOutputStream(client.getOutputStream());
      out.writeInt(5); // SAS_SAVE
      out.writeUTF("notes.txt");
      out.writeInt(3);
      out.write("abc".getBytes());
      // A second save claims Integer.MAX_VALUE bytes; the session must end without an uncaught
      // exception.
      out.writeInt(5);
      out.writeUTF("big");
      out.writeInt(Integer.MAX_VALUE);
      out.flush();
      session.join(20000);
      // join may return on timeout, so the test also checks that the thread has ended.
      assertTrue(!session.isAlive() && uncaught[0] == null);
    }
    assertEquals("abc", new String(Files.readAllBytes(new File(dir, "SASusers/notes.txt").toPath())));
  }
}
