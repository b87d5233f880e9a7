/*
 * Forwards a TCP connection. Given an accepted socket, it opens a second connection to
 * outHost:outPort. Two StreamRelay threads then copy bytes in each direction, and a third thread
 * waits for both to finish and closes both sockets. dispose can also close the sockets directly.
 */
package tns.core.kamora.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class TCPRelay {
  private Socket ins;

  private Socket outs;

  private byte[] inbuf;

  private byte[] outbuf;

  private DataInputStream lin;

  private DataInputStream rin;

  private DataOutputStream lout;

  private DataOutputStream rout;

  private Thread t1, t2, t;

  public TCPRelay(Socket s, String outHost, int outPort) throws IOException {
    ins = s;
    // The outbound connection is made in the constructor, so a failed connect throws IOException
    // before any thread starts.
    outs = new Socket(outHost, outPort);

    // Setup in/out
    lin = new DataInputStream(ins.getInputStream());
    lout = new DataOutputStream(outs.getOutputStream());
    // Client-to-server direction: from the accepted socket's input to the outbound socket's
    // output.
    StreamRelay sr1 = new StreamRelay(lin, lout);
    t1 = new Thread(sr1);
    rin = new DataInputStream(outs.getInputStream());
    rout = new DataOutputStream(ins.getOutputStream());
    // Server-to-client direction: from the outbound socket's input back to the accepted socket's
    // output.
    StreamRelay sr2 = new StreamRelay(rin, rout);
    t2 = new Thread(sr2);
    // -- Threads -- //
    t1.start();
    t2.start();

    t = new Thread(new Runnable() {
      public void run() {
        _run();
      }
    });
    t.start();
  }

  private void _run() {
    // Wait for relays to complete
    for (;;) {
      try {
        t1.join();
        t2.join();
        break;
      } catch (InterruptedException e) {
      }
    }

    // Close sockets
    try {
      ins.close();
      outs.close();
    } catch (IOException e) {
    }
  }

  /**
   * Closing the sockets makes blocked reads in the relay threads fail. Each relay then stops, and
   * the watcher thread finishes.
   */
  public void dispose() {
    try {
      ins.close();
      outs.close();
    } catch (IOException e) {
    }
  }
}
