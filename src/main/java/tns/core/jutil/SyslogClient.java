package tns.core.jutil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * A client to post msgs to a UNIX-style SYSLOG daemon over an UDP socket.
 */
public class SyslogClient
{
    /**
     * Posts a msg to the remote SYSLOG daemon.
     * @param server the hostname/IP addr where the SYSLOG listener is running
     * @param facility the facility to associate with the msg
     * @param severity the severity to associate with the msg
     * @param msg the msg to send
     */
    public static void logEntry(String server,
                                int facility,
                                int severity,
                                String msg) 
    {
        int pri = facility * 8 + severity;
        String syslogEntry = 
            new String("<" + pri + ">" + msg);

        try {
            InetAddress address = InetAddress.getByName(server);

            int msg_len = syslogEntry.length();

            byte[] message = new byte[msg_len];

            syslogEntry.getBytes(0, msg_len, message, 0);

            DatagramPacket packet = new 
                DatagramPacket(message, msg_len, address, 514);

            DatagramSocket socket = new DatagramSocket();

            socket.send(packet);

            socket.close();

        } catch (Exception e) {
            System.out.println("SyslogClient: send failed");
        }//try
    }//logEntry  
}
