/*
 * Filter stream that gathers written bytes in groups of three and writes each group to the
 * underlying stream in its encoded form. After every 16 groups it starts a new line. flush encodes
 * a leftover group of one or two bytes.
 */
package tns.core.kamora.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import tns.core.kamora.text.Radix64Codec;

public class Radix64OutputStream extends FilterOutputStream {
  private byte[] buf = new byte[3];

  /**
   * c counts bytes held in buf (0 to 2 between calls); w counts the groups still allowed on the
   * current line.
   */
  private int c = 0, w = 16;

  public Radix64OutputStream(OutputStream out) {
    super(out);
  }

  public void write(int b) throws IOException {
    buf[c++] = (byte) b;
    if (c == 3) {
      out.write(Radix64Codec.encode(buf, c));
      c = 0;
      if (--w == 0) {
        out.write('\n');
        w = 16;
      }
    }
  }

  /**
   * The underlying stream itself is not flushed. Calling this partway through the data ends a
   * group early, so it belongs after the last write.
   */
  public void flush() throws IOException {
    if (c > 0) {
      out.write(Radix64Codec.encode(buf, c));
    }
    c = 0;
  }
}
