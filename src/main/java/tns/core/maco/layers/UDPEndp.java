/*
 * A UDP endpoint owned by an IPMCAST master that either wraps a given DatagramSocket or binds a
 * new one to a port. In both cases it records the socket's real local port in port_ and starts the
 * receiver thread only when receiver is true.
 */
package tns.core.maco.layers;

import java.net.DatagramSocket;
import java.net.SocketException;

import tns.core.maco.Log;
import tns.core.maco.exception.AlreadySubscribed;
import tns.core.maco.exception.CommException;

public class UDPEndp extends IPM_Endpoint
{
        ///
        /// Constructor for an existing socket
        ///
        protected UDPEndp(IPMCAST master, DatagramSocket s, boolean receiver)
        {
                super(master);
                socket_ = s;
                port_ = s.getLocalPort();
                log_.junk("UDPEndp: port = " + port_);
                if (receiver) {
                        startReceiverThread();
                }
        }

        ///
        /// Constructor for a sender/receiver
        ///
        protected UDPEndp(IPMCAST master, int port, boolean receiver)
                throws CommException, SocketException, AlreadySubscribed
        {
                super(master);
                
                log_.junk("UDPEndp: creating DatagramSocket port = " + port);

                // Asking for port 0 binds an ephemeral port, which is why port_ is read back from
                // the socket below instead of copied from the argument.
                socket_ = new DatagramSocket(port);
                
                log_.junk("UDPEndp: socket = " + socket_.toString());

                port_ = socket_.getLocalPort();

                log_.junk("UDPEndp: port = " + port_);

                if (receiver){
                        startReceiverThread();
                }
               
        }

        ///
        /// Logging facility
        ///
        final static Log log_ = new Log("UDPEndp");

}
