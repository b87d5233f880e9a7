package tns.core.maco.layers;

import java.io.OutputStream;
import java.net.Socket;

import tns.core.maco.FIFOQueue;
import tns.core.maco.MessageEvent;

class TCP_SenderThread extends Thread
{
    //
    //  Create a TCP_SenderThread
    //
    protected TCP_SenderThread(Socket s,OutputStream out,TCP_Endpoint endp, TCP tcp)
    {
        socket_ = s;
        endpoint_ = endp;
        tcp_ = tcp;
        queue_ = new FIFOQueue(-1);
        maxPendingEvents_ = 25;
        throttling_ = false;
        keepRunning_ = true;
        ostream_ = out;

    }
    ///
    /// Stop the sender thread
    ///
    protected void terminateSender()
    {
        if(TCP.log_.isInfoLevel())
            TCP.log_.info("TCP_SenderThread.terminateSender: sender stopping");

        keepRunning_ = false;
        queue_.terminate();
    }
        
    ///
    ///  Push an event onto the queue
    ///
    protected synchronized void push(MessageEvent event)
    {
        // Check for an overflow condition
        // If a buffer overflow is detected throttling incoming messages
        // is engaged: while throttling, deliveries are not even attempted
        // i.e. dropped on the floor.

        if (!throttling_)
        {
            queue_.put(event);
        }
        else
        {
            System.out.println("TCPSender.throttle");
        }

        // Throttling starts when the queue holds more than 25 events, and the time that limit was
        // first passed is recorded.
        if (queue_.size() > maxPendingEvents_)
            if (!throttling_)
            {
                if (TCP.log_.isInfoLevel())
                    TCP.log_.info("TCP_SenderThread.run: throttling incoming messages");

                throttling_ = true;
                maxReachedTime_ = System.currentTimeMillis();
            }

        // Forcible disconnection will happen if the congestion continues
        // with a single socket. Forcible disconnection removes
        // the entire remote subscription. The default sets maximum
        // forced disconnection time to at least 15 seconds.

        if ((maxReachedTime_ != -1) &&
            (System.currentTimeMillis() - maxReachedTime_ > 15000) &&
            keepRunning_)
        {
            TCP.log_.warn("TCP_SenderThread.push: max queue size time exceeded closing socket");
            keepRunning_ = false; // stop the sender loop

            String address = socket_.getInetAddress().getHostAddress();
            int port       = socket_.getPort();
            endpoint_.removeRemoteSubscriptionTable(new StringBuffer(address).append(port).toString());
        }
    }

    ///
    /// Continuously wait for next item to arrive and then
    /// attempt to send it.
    ///
    public void run()
    {
        if (TCP.log_.isInfoLevel())
                TCP.log_.info("TCP_SenderThread.run: dispatcher thread started ");

        do
        {
            MessageEvent msg = (MessageEvent) queue_.get();

            // Locks the same monitor as push, so throttling_ and maxReachedTime_ change together.
            synchronized (this)
            {
            // Throttling lifts once the queue has drained to maxPendingEvents_ (25) or fewer, and
            // the time mark resets to -1 so the 15000 ms disconnect check stops.
            if (queue_.size() <= maxPendingEvents_)
                if (throttling_)
                {
                    if (TCP.log_.isInfoLevel())
                        TCP.log_.info("TCP_SenderThread.run: unthrottling incoming messages");

                    throttling_ = false;
                    maxReachedTime_ = -1;
                }
            }

            // A null from get is skipped rather than sent.
            if (msg != null)
                sendMessage(msg);
            
        } while (keepRunning_);

        endpoint_ = null;
        if (TCP.log_.isInfoLevel())
            TCP.log_.info("TCP_SenderThread.run thread terminating");
        System.out.println("TCP_SenderThread.run thread terminating");

    }


    protected void sendMessage(MessageEvent msg)
    {
        msg.getDestination().getAddress();
        msg.getDestination().getPort();

        try
        {
            if (TCP.log_.isJunkLevel())
                TCP.log_.junk(new StringBuffer("TCP_SenderThread.push: sending a posting to ").append(msg.getDestination().toString()).toString());

            int outsz = msg.outSize();         
            
            // write out a length in bytes
            ostream_.write((outsz >>> 24) & 0xFF);
            ostream_.write((outsz >>> 16) & 0xFF);
            ostream_.write((outsz >>>  8) & 0xFF);
            ostream_.write((outsz >>>  0) & 0xFF);

            // write out serialized event
            ostream_.write(msg.outData(), 0, msg.outSize());
            ostream_.flush();
        }
        catch (Exception e)
        {
            TCP.log_.warn(new StringBuffer("TCP_SenderThread.push: cannot send message (receiver failed?) e: ").append(e).toString());

            // After a failed write the loop exits following this message, and the socket is handed
            // to the endpoint to close.
            keepRunning_ = false; // kill socket as well
	    endpoint_.closeOne(socket_);
        }    
    }

    // Attributes
    private FIFOQueue queue_;
    // The Sender Thread Endpoint
    private TCP_Endpoint endpoint_;
	private TCP tcp_;
    // The thread specific socket
    private Socket socket_;
    // Queue Max Size
    private int maxPendingEvents_;
    // Flow control indication
    private boolean throttling_;
    // Whether the sender loop keeps running
    private boolean keepRunning_ = true;
    // Time the queue limit was reached, -1 when not throttling
    private long maxReachedTime_ = -1;
    // Stream for sending data
    private OutputStream ostream_;
    
}
