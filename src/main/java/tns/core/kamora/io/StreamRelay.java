/*
 * Copies everything from one data stream to another on its own thread, in blocks of
 * KamoraUtils.blockSize bytes. When the source ends or either side fails, it closes both streams.
 */
package tns.core.kamora.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import tns.core.kamora.util.KamoraUtils;

public class StreamRelay implements Runnable {
  private DataInputStream din;

  private DataOutputStream dout;

  private byte[] buf;

  public StreamRelay(DataInputStream source, DataOutputStream sink) {
    din = source;
    dout = sink;
    buf = new byte[KamoraUtils.blockSize];
  }

  public void run() {
    try {
      int r;
      // Runs until read reports end of stream (-1). An IOException ends the copy the same way, and
      // both are handled alike.
      while ((r = din.read(buf)) >= 0) {
        dout.write(buf, 0, r);
      }
    } catch (IOException e) {
    }
    // Closing the sink passes end of stream on to the far side, so a relay chain shuts down in
    // turn.
    try {
      din.close();
      dout.close();
    } catch (IOException e) {
    }
  }
}
