package tns.core.maco.layers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Opens a client socket, giving up after a timeout.
 */
class TimedSocketOpen
{
    /**
     * Socket that is associated with this operation
     */
    Socket socket;

    /**
     * Connects to host:port.
     * @param timeout milliseconds to wait for the connection
     * @exception NoRouteToHostException if the connection is not made in time
     * @exception IOException if the connection fails
     */
    public TimedSocketOpen(String host, int port, int timeout)
        throws IOException
    {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), timeout);
        } catch (SocketTimeoutException e) {
            s.close();
            throw new NoRouteToHostException("Operation timed out");
        } catch (IOException e) {
            s.close();
            throw e;
        }
        socket = s;
    }

    public Socket getSocket()
    {
        return socket;
    }
}
