package tns.core.snmp;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

 /**
  * Receiver. 
  * Forwards datagrams received on a socket back through a data stream.
  */
 public class Receiver extends Thread {

        /**
         * Construct a Receiver, and pass it the I/O DataOutputStream objects , and the 
         * DatagramSocket, so it can use them to pass the received datagrams back to the applet.
         * @param out The DataOutputStream to send.
         * @param socket The DatagramSocket to send.
         */
        public Receiver(DataOutputStream out, DatagramSocket socket) {
            // The socket and stream are shared with the creator, which ends the thread by setting
            // closeSocket.
            sock = socket;
            outp = out;
        }

        /**
         * Wait on incoming datagrams. Forward them back to the applet when received.
         */
        public void run() {
            byte[] data, buf;
            DatagramPacket packet;

            while (true) {
                if (sock != null) {
                    // Create buffer for incoming data's
                    buf = new byte[8000];

                    // Wait for datagram
                    packet = new DatagramPacket(buf, buf.length);
                    try {
                        sock.receive(packet);
                    } catch (IOException e) {
                        System.err.println("Error receiving datagrams: " + e.getMessage());
                        System.err.println("Trying to carry on.");
                    }

                    // Checked only after receive returns, so a close request takes effect only
                    // once a datagram arrives or receive fails.
                    if (closeSocket) {
                        sock.close();
                        if (DEBUG) {
                            System.out.println("Closed socket. Stopping Receiver.");
                        }
                        stop();
                        break;
                    }

                    // A failed receive leaves the packet with no source address; such packets are
                    // skipped.
                    if (packet.getAddress() == null) {
                        continue;
                    }

                    data = packet.getData();
                    address = packet.getAddress();
                    port = packet.getPort();
                    len = packet.getLength();

                    if (DEBUG) {
                        System.out.println("Received PDU: " + address + ":" + port + ":" + len);
                    }

                    try {
                        // Record layout: int tag, UTF host name, int port, int length, then that
                        // many bytes. The reader must consume fields in this order.
                        outp.writeInt(SAS_RECEIVED);
                        // getHostName may do a reverse DNS lookup, delaying the forward.
                        outp.writeUTF(address.getHostName());
                        outp.writeInt(port);
                        outp.writeInt(len);
                        outp.write(data, 0, len);
                        if (DEBUG) {
                            System.out.println("Sent PDU through to applet: " + address
                                    + ":" + port);
                        }
                    } catch (IOException e) {
                        System.err.println("Passing back PDU: " + e.toString());
                    }
                }
            }
        }
        static int SAS_RECEIVED = 3;
        static int SAS_ERROR = 6;
        int port, len;
        DatagramSocket sock;
        InetAddress address;
        DataOutputStream outp;
        boolean closeSocket = false, DEBUG = false;
    }
