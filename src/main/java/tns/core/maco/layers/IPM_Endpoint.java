/*
 * Base endpoint that keeps subscriptions in an IPMCAST master's table and owns a datagram socket,
 * plus an optional receiver thread. Subclasses set socket_ and port_ before calling
 * startReceiverThread, because the thread is built with whatever socket is set at that moment.
 * joinSocket and leaveSocket only update the master's table, and subclasses call them before
 * acting on the socket. close stops the receiver before it closes the socket.
 */
package tns.core.maco.layers;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.net.UnknownHostException;

import tns.core.maco.exception.AlreadySubscribed;
import tns.core.maco.exception.CommException;
import tns.core.maco.exception.NotSubscribed;
import tns.core.maco.macoURL;

public class IPM_Endpoint
{
   protected IPM_Endpoint(IPMCAST master)
   {
      master_ = master;
   }

   protected void startReceiverThread()
   {
      if (IPMCAST.log_.isJunkLevel()) {
         IPMCAST.log_.junk("startReceiverThread: starting rcv threads for " +
                          port_);
      }
      

      // The thread gets both the master and the current socket, so socket_ must be set before this
      // call.
      receiver_ = new ReceiverThread(master_, socket_);
      receiver_.setPriority(Thread.NORM_PRIORITY);
      // As a daemon, this thread does not keep the JVM running on exit.
      receiver_.setDaemon(true);
      receiver_.start();
   }

   protected void joinSocket(macoURL url)
                 throws CommException, SocketException,
                        UnknownHostException, AlreadySubscribed
   {
      // if already subscribed, throw exception
      if (master_.getSubscriptions().put(url, url) != null)
      {
         // put returns the previous entry for the key, so a non-null result means the URL was
         // already recorded.
         IPMCAST.log_.warn("joinSocket: already subscribed to " +
                                  url.toString());
         throw new AlreadySubscribed("McastEndp: " + url.toString());
      }
   }

   protected void leaveSocket(macoURL url)
                 throws CommException, SocketException,
                        UnknownHostException, NotSubscribed
   {  
      // A null from remove means the URL was not in the table, which is reported as NotSubscribed.
      if (master_.getSubscriptions().remove(url) == null)
      {
         IPMCAST.log_.warn("leaveSocket: not subscribed to " +
                                  url.toString());

         throw new NotSubscribed("McastEndp: " + url.toString());
      }
   }

   /**
    * This counter is separate from the master's table, and joinSocket and leaveSocket do not
    * change it.
    */
   protected void  incNumSubscriptions()
   {
      numSubscriptions_++;
   }

   protected void  decNumSubscriptions()
   {
      numSubscriptions_--;
   }

   protected int  getNumSubscriptions()
   {
      return numSubscriptions_;
   }

   protected int  getPort()
   {
      return port_;
   }

   protected void close()
   {
      if (receiver_ != null)
      {
         receiver_.stop();
         // Clearing the reference makes a later close skip the stop call.
         receiver_ = null;
      }
      if (socket_ != null)
      {
         socket_.close();
      }
   }

   private ReceiverThread receiver_;
   private int            numSubscriptions_;

   protected int            port_;
   protected DatagramSocket socket_;
   protected IPMCAST        master_;
}
