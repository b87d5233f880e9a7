/*
 * Implements an HttpURLConnection over a plain socket that sends only an HTTP/1.0 request line, a
 * Host header and a blank line. The streams and header lookups connect on demand. The first header
 * lookup reads the response lines up to the first blank line, once, from the socket's input
 * stream, so any body read afterwards starts after the headers. Each line is logged to standard
 * output as it is sent or received.
 */
package tns.core.kamora.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

public class HTTPRequest extends HttpURLConnection {
  private Socket socket;

  private static final char keySeparator = ':';

  private Hashtable keys = new Hashtable();

  private Vector headers = new Vector();

  private Vector keyList = new Vector();

  private boolean gotHeaders = false;

  public HTTPRequest(URL url) {
    super(url);
  }

  public void connect() throws IOException {
    if (connected)
      return;

    InetAddress dest = InetAddress.getByName(getURL().getHost());
    int port = getURL().getPort();
    // URL.getPort gives -1 when the URL names no port, so port 80 is used.
    if (port < 0)
      port = 80;

    // Open the socket
    socket = new Socket(dest, port);

    // Send the request to the server.
    OutputStream out = socket.getOutputStream();
    send(out, getRequestMethod() + " " + url.getFile() + " HTTP/1.0\r\n");
    // The port is added only when it is not 80; for example, host h on port 8080 gives "Host:
    // h:8080".
    send(out, "Host: " + getURL().getHost() + (port != 80 ? ":" + port : "") + "\r\n");
    send(out, "\r\n");
    connected = true;
  }

  public void disconnect() {
    if (socket != null) {
      try {
        socket.close();
      } catch (IOException ex) {
      } // oh, well. We tried.
      socket = null;
    }
    // Resetting the flag makes a later stream call reconnect and send the request again.
    connected = false;
  }

  public boolean usingProxy() {
    return false;
  }

  public InputStream getInputStream() throws IOException {
    if (!connected)
      connect();
    return socket.getInputStream();
  }

  public OutputStream getOutputStream() throws IOException {
    if (!connected)
      connect();
    return socket.getOutputStream();
  }

  public String getHeaderField(String key) {
    getHeaders();
    return (String) keys.get(key.toLowerCase());
  }

  public String getHeaderFieldKey(int n) {
    getHeaders();
    // The bound uses headers, which grows in step with keyList.
    if (n >= headers.size())
      return null;
    return (String) keyList.elementAt(n);
  }

  private void send(OutputStream out, String s) throws IOException {
    System.out.println("SEND: " + s);
    // Each char is cast to byte, so only its low 8 bits are sent.
    for (int i = 0; i < s.length(); ++i)
      out.write((byte) s.charAt(i));
    out.flush();
  }

  private String recv(InputStream in) throws IOException {
    StringBuffer result = new StringBuffer();
    for (;;) {
      int c = in.read();
      // CR is dropped, so CRLF and a bare LF both end a line. At end of stream the partial line is
      // returned, and an empty one stops header parsing.
      if (c < 0 || c == '\n')
        break;
      else if (c != '\r')
        result.append((char) c);
    }
    String s = result.toString();
    System.out.println("RECV: " + s);
    return s;
  }

  private void getHeaders() {
    if (gotHeaders)
      return;
    // The flag is set before reading, so a failed read is not retried.
    gotHeaders = true;

    try {
      InputStream in = getInputStream();
      for (;;) {
        String header = recv(in);
        if (header.length() == 0)
          break;
        String key, value;
        int i = header.indexOf(keySeparator);
        // A line with no colon, such as the status line, becomes a key as written, not lowercased,
        // with an empty value.
        if (i < 0) {
          key = header;
          value = "";
        } else {
          key = header.substring(0, i).toLowerCase();
          value = header.substring(i + 1).trim();
        }
        // A repeated key overwrites the map value, but every occurrence stays in keyList.
        keys.put(key, value);
        keyList.addElement(key);
        headers.addElement(header);
      }
    } catch (IOException ex) {
      ex.printStackTrace();
    }
  }
}
