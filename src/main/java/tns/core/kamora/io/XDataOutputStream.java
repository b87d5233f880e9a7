/*
 * DataOutputStream that adds putLine: it writes the string using only the low byte of each char,
 * then CRLF, and flushes after every line.
 */
package tns.core.kamora.io;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class XDataOutputStream extends DataOutputStream {
  public XDataOutputStream(OutputStream out) {
    super(out);
  }

  public void putLine(String s) throws IOException {
    writeBytes(s);
    writeBytes("\r\n");
    flush();
  }
}
