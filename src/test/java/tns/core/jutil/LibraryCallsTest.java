/*
 * Checks four library helpers separately: HttpTunnelUtil against a local HttpServer,
 * StringCursor's reading of numbers, blocks and comments, Cloner's deep copy, and DateToTime with
 * the default zone set to UTC.
 */
package tns.core.jutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import org.junit.Test;
import tns.core.jutil.string.StringCursor;

public class LibraryCallsTest
{
  @Test
  public void httpTunnelRoundTripsObjects() throws Exception
  {
    // Port 0 takes any free port; the handler answers with a gzipped serialised object: the raw
    // query, or for POST the object read from the gzipped body with "!" appended.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/servlet", ex -> {
      Object reply = ex.getRequestURI().getRawQuery();
      // The query "node" is answered with a tree node, a class the client should refuse to read.
      if ("node".equals(reply))
        reply = new javax.swing.tree.DefaultMutableTreeNode(reply);
      try
      {
        if (ex.getRequestMethod().equals("POST"))
          reply = new ObjectInputStream(new GZIPInputStream(ex.getRequestBody())).readObject() + "!";
      }
      catch (ClassNotFoundException e)
      {
        // If the server cannot read the posted class, the exception itself goes back as the reply.
        reply = e;
      }
      // Length 0 selects chunked transfer, since the size is known only after serialising.
      ex.sendResponseHeaders(200, 0);
      try (ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(ex.getResponseBody())))
      {
        out.writeObject(reply);
      }
    });
    server.start();
    try
    {
      String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/servlet";
      HttpTunnelUtil.resetParameters();
      HttpTunnelUtil.addParameter("name", "a b");
      String params = HttpTunnelUtil.addParameter("n", 7);
      // The parameters accumulate after resetParameters, the space encoded as '+', and the second
      // addParameter returns the whole query.
      assertEquals("name=a+b&n=7", HttpTunnelUtil.getObject(url, params));
      assertEquals("sent!", HttpTunnelUtil.putObject(url, params, "sent"));
      // a class of neither the suite nor the platform is not read
      assertNull(HttpTunnelUtil.getObject(url, "node"));
    }
    finally
    {
      server.stop(0);
    }
  }

  @Test
  public void stringCursorReadsNumbersBlocksAndComments()
  {
    StringCursor sc = new StringCursor("0x1F 0b101 0o17 -42 # a comment\n 3.5e2 {a{b}c} rest");
    sc.setCommentSyntax('#');
    // Prefixes pick the base: 0x1F is 31, 0b101 is 5 and 0o17 is 15.
    assertEquals(31, sc.intValue());
    assertEquals(5, sc.intValue());
    assertEquals(15, sc.intValue());
    assertEquals(-42, sc.intValue());
    // The '#' comment runs to the line end and is skipped before 3.5e2, which is 350.
    assertEquals(350.0f, sc.getFloat(), 0.0f);
    sc.skipSpace();
    // Nested braces stay inside one block.
    assertEquals("{a{b}c}", sc.getBlock('{', '}'));
    assertEquals("rest", sc.getWord());
    assertEquals(false, sc.hasError());
  }

  @Test
  public void clonerGivesAnEqualSeparateCopy() throws Exception
  {
    HashMap<String, ArrayList<Integer>> map = new HashMap<>();
    map.put("k", new ArrayList<>(Arrays.asList(1, 2)));
    HashMap<String, ArrayList<Integer>> copy = (HashMap<String, ArrayList<Integer>>)Cloner.deepCopy(map);
    assertEquals(map, copy);
    assertNotSame(map.get("k"), copy.get("k"));
  }

  @Test
  public void dateToTimeGivesEpochTime()
  {
    TimeZone tz = TimeZone.getDefault();
    // UTC fixes the expected value: 01/02/70 01:01 is one day, one hour and one minute after the
    // epoch, 86400000 + 3600000 + 60000 ms.
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    try
    {
      assertEquals(86400000L + 3600000L + 60000L, DateToTime.convert("01/02/70 01:01"));
    }
    finally
    {
      // Restores the zone so later tests see the machine's own.
      TimeZone.setDefault(tz);
    }
  }
}
