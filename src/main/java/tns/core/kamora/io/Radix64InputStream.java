/*
 * Decodes radix-64 text from the wrapped stream: characters the codec rejects are skipped, each
 * four accepted characters decode into buf, and those bytes are returned one per read.
 */
package tns.core.kamora.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import tns.core.kamora.text.Radix64Codec;

public class Radix64InputStream extends FilterInputStream {
  private byte[] buf = new byte[3];

  private byte[] bufx = new byte[4];

  /**
   * Next index into buf; -1 means buf is used up and the next group must be decoded.
   */
  private int c = -1;

  /**
   * Count of valid bytes in buf from the last decode.
   */
  private int n = 3;

  public Radix64InputStream(InputStream in) {
    super(in);
  }

  public int read() throws IOException {
    if (c < 0) {
      int ct = 0;
      while (true) {
        byte br = (byte) in.read();
        if (br < 0)
          return br;
        if (Radix64Codec.isRadix64Character(br)) {
          bufx[ct] = br;
          ++ct;
          if (ct == 4) {
            n = Radix64Codec.decode(bufx, buf);
            c = 0;
            break;
          }
        }
      }
    }
    byte r = buf[c];
    ++c;
    if (c == n)
      c = -1;
    return r & 0xff;
  }

  public int read(byte[] b, int off, int len) throws IOException {
    int count = 0;
    for (int r; count < len && (r = read()) >= 0; ++count)
      b[off + count] = (byte) r;
    return (count == 0 && len > 0) ? -1 : count;
  }
}
