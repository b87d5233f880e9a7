/*
 * Opens a TCP socket with a time limit by running the blocking Socket constructor on a daemon
 * worker thread while the caller waits. Each constructor captures its address arguments in a
 * SocketFactory and calls openSocket at once, so construction blocks for up to timeout
 * milliseconds and either leaves a connected socket for getSocket or throws. openSocket and run
 * share the socket and ioexception fields under the instance monitor: run publishes its result and
 * notifies, and openSocket reads it after waking.
 */
package tns.core.maco.layers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;

class TimedSocketOpen implements Runnable
{
    abstract static class SocketFactory
    {
        abstract Socket makeSocket() throws IOException;
    }

    SocketFactory socketFactory;
    /**
     * Milliseconds passed to wait; a value of 0 means wait until the worker notifies, with no
     * limit.
     */
    long timeout;

    /**
     * Socket that is associated with this operation
     */
    Socket socket;

    /**
     * Captured IOException if one occurs
     */
    IOException ioexception;

    public TimedSocketOpen(final String host, final int port, int timeout)
        throws IOException
    {
        this.timeout = timeout;

        socketFactory = new SocketFactory()
        {
            public Socket makeSocket()
                throws IOException
            {
                return new Socket(host, port);
            }
        };

        openSocket();
    }

    public TimedSocketOpen(final InetAddress address, final int port, int timeout)
        throws IOException
    {
        this.timeout = timeout;

        socketFactory = new SocketFactory()
        {
            public Socket makeSocket()
                throws IOException
            {
                return new Socket(address, port);
            }
        };

        openSocket();
    }

    public TimedSocketOpen(final String host,
                           final int port,
                           final InetAddress localAddr,
                           final int localPort,
                           int timeout)
        throws IOException
    {
        this.timeout = timeout;

        socketFactory = new SocketFactory()
        {
            public Socket makeSocket()
                throws IOException
            {
                return new Socket(host, port, localAddr, localPort);
            }
        };

        openSocket();
    }

    public TimedSocketOpen(final InetAddress address,
                           final int port,
                           final InetAddress localAddr,
                           final int localPort,
                           int timeout)
        throws IOException
    {
        this.timeout = timeout;

        socketFactory = new SocketFactory()
        {
            public Socket makeSocket()
                throws IOException
            {
                return new Socket(address, port, localAddr, localPort);
            }
        };

        openSocket();
    }

    void openSocket()
        throws IOException
    {
        socket = null;
        ioexception = null;

        Thread t = new Thread(this);
        t.setDaemon(true);
        // The thread is started while the monitor is held, so run cannot enter its synchronized
        // publish block until wait releases the monitor, and its notifyAll cannot be missed.
        synchronized (this) {
            t.start();
            try {
                // Returns on notify, on timeout, or on interrupt, which is swallowed here and then
                // treated like a timeout.
                wait(timeout);
            } catch (InterruptedException e) {
            }
            t.stop();
            t = null;
        }
                     
        // An error from the worker is reported in preference to the timeout message.
        if (ioexception != null)
            throw ioexception;

        // A null socket with no captured error means the worker had not finished when wait
        // returned.
        if (socket == null)
            throw new NoRouteToHostException("Operation timed out");
    }

    public Socket getSocket()
    {
        return socket;
    }

    public void run()
    {
        // Results go into locals first so both fields are set together under the lock rather than
        // one at a time.
        Socket socket = null;
        IOException ioexception = null;
        try {
            socket = socketFactory.makeSocket();
        } catch (IOException e) {
            ioexception = e;
        }
        synchronized (this) {
            this.socket = socket;
            this.ioexception = ioexception;
            notifyAll();           
        }
    }
}
