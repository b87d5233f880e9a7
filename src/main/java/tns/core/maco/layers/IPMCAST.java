/*
 * Sends protocol messages out as UDP datagrams and hands received events up the stack on a
 * separate daemon thread. Messages go by unicast through the stack's own socket, or by multicast
 * with a configurable TTL. dnInit must run first: it reads the ttl and eventqueuesz settings,
 * binds the stack socket on port 25000 or 25001, creates the send endpoints and the event queue,
 * and starts the delivery thread. Receive endpoints are kept per port in one table for multicast
 * and one for unicast, and each is shared by all subscriptions on its port through a count.
 * putEvent is where incoming events enter; it may drop or prioritise them before run forwards them
 * to the layer above.
 */
package tns.core.maco.layers;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;

import tns.core.maco.Event;
import tns.core.maco.FIFOQueue;
import tns.core.maco.Log;
import tns.core.maco.MessageEvent;
import tns.core.maco.ProtocolObject;
import tns.core.maco.exception.AlreadySubscribed;
import tns.core.maco.exception.CommException;
import tns.core.maco.exception.NotSubscribed;
import tns.core.maco.macoURL;

public class IPMCAST extends ProtocolObject implements Runnable
{
   public IPMCAST()
   {
      super("IPMCAST");
   }
   
   public synchronized void dnInit()  
   { 
      if (log_.isInfoLevel()) {
         log_.info("dnInit: setting ttl and eventqueuesz");
      }
      
      checkNameValueList("ttl eventqueuesz");

      Integer intVal;
      if ((intVal = getValueAsInt("ttl")) != null) {
         if (log_.isInfoLevel()) {
            log_.info("dnInit: setting ttl to " + intVal.intValue());
         }
	
         // The cast keeps only the low eight bits, so a configured ttl of 200 becomes -56 and
         // fails the check below, while 256 wraps to 0 and passes.
         defaultTTL_ = (byte) intVal.intValue();
         if (defaultTTL_ < 0) {
            log_.panic("dnInit: ttl must be >= 0");
         }
      }

      if ((intVal = getValueAsInt("eventqueuesz")) != null) {
         if (log_.isInfoLevel()) {      
            log_.info("dnInit: setting eventqueuesz to " + intVal.intValue());
         }
      
         eventqueuesz_ = intVal.intValue();
         if (eventqueuesz_ <= 0) {
            log_.panic("dnInit: eventqueuesz must be > 0");
         }
      }

      try
      {
         // findStackURL binds stackSocket_ as a side effect. The new endpoint is also registered
         // under the socket's real port, so a later unicast subscription on that port reuses it
         // instead of binding again.
         if (findStackURL() == null) {
            log_.warn("dnInit: UDP ports 25000 and 25001 are taken: this stack runs without UDP");
         } else {
            pt2ptSend_     = new UDPEndp(this, getStackSocket(), true);
            pt2ptRecv_.put(Integer.valueOf(getStackSocket().getLocalPort()),
                           pt2ptSend_);
         }
      }
      catch (Exception e)
      {
         log_.panic("dnInit: cannot create UDP socket: " + e);
      }

      try
      {
         // Passes port 0 and false, unlike the receive endpoints that dnSubscribeExpress creates
         // with the subscribed port and true.
         mcastSend_ = new McastEndp(this, 0, false);
      }
      catch (Exception e)
      {
         log_.panic("dnInit: cannot create Mcast socket: " + e);
      }

      // The queue must exist before the thread starts, because run reads eventQueue_ at once.
      eventQueue_    = new FIFOQueue(eventqueuesz_, 2);
      
      upHandleEventT_ = new Thread(this);
      upHandleEventT_.setName("IPMUpHdl");
      upHandleEventT_.setPriority(Thread.NORM_PRIORITY);
      // As a daemon thread it never keeps the JVM alive on its own.
      upHandleEventT_.setDaemon(true);
      upHandleEventT_.start();
   }

   /**
    * Stops the delivery thread before closing the sockets, then passes termination down to the
    * layer below, if there is one.
    */
   public void dnTerminate()
   {
      if (log_.isInfoLevel()) {
         log_.info("dnTerminate called");
      }
      
      upHandleEventT_.stop();
      upHandleEventT_ = null;
      
      if (pt2ptSend_ != null)
      {
         pt2ptSend_.close();
      }
      if (mcastSend_ != null)
      {
         mcastSend_.close();
      }
      if (stackSocket_ != null)
      {
         stackSocket_.close();
      }
      
      if (below() != null) 
      {
         below().dnTerminate();
      }
   }   
   //--------------------------------
   // Down path
   //--------------------------------
   /* 
     Sends the message by multicast or unicast, depending on the kind
     of the destination macoURL.
   */
   public void dnPushExpress(macoURL dest, MessageEvent msg)
          throws CommException
   {
      if (dest.isMulticastURL())
      {
         doMulticast(dest, msg);
      }
      else
      {
         doUnicast(dest, msg);
      }
   }

   /**
    * Packs msg and sends its packed bytes through the stack's unicast socket. Any failure,
    * including an unresolved host or a null send endpoint, is logged and rethrown as CommException
    * with the subject appended.
    */
   private void doUnicast(macoURL dest, MessageEvent msg)
           throws CommException
   {
      if (log_.isJunkLevel()) {
         log_.junk(dest + ", seq = " + msg.getSeqNum() +
                          ", ev = " + msg.getEvent().id());
      }
      try
      {
         msg.pack();

         // A destination port of 8733 is replaced by 25000, and any other port is used as given.
         // For example, 8733 sends to 25000, and 9000 sends to 9000.
         int port = 25000;
         if (dest.getPort() != 8733) {
             port = dest.getPort();
         }
         DatagramPacket pack = new DatagramPacket(msg.outData(),
                                          msg.outSize(),
                                          InetAddress.getByName(dest.getAddress()),
                                          port);
         pt2ptSend_.socket_.send(pack);
      }
      catch(Exception e)
      {
         log_.warn("doUnicast: msg.marshal: " + e +
                             (": " + dest.getSubject()));
         throw new CommException(e.toString() +
                             (": " + dest.getSubject()));
      }
      return;
   }

   /**
    * Unlike doUnicast, a pack failure here is only logged and the send goes on. Only address
    * resolution and send failures raise CommException.
    */
   private void doMulticast(macoURL dest, MessageEvent msg)
           throws CommException
   {
      if (log_.isJunkLevel()) {
         log_.junk(dest + ", seq = " + msg.getSeqNum());
      }
      try
      {
         msg.pack();
      }
      catch (IOException io)
      {
         log_.warn("IPMCAST.doMulticast: msg.marshal: " + io);
      }
        
      DatagramPacket pack;
      try
      {
         pack = new DatagramPacket(msg.outData(),
                                   msg.outSize(),
                                   InetAddress.getByName(dest.getAddress()),
                                   dest.getPort());
      }
      catch (UnknownHostException e)
      {
         log_.warn("IPMCAST.doMulticast: DatagramPacket: " + e);
         throw new CommException("IPMCAST.doMulticast: send failed");
      }

      // Sends with the layer's TTL, which is 1 unless dnInit set it.
      try
      {
         ((MulticastSocket)mcastSend_.socket_).send(pack, defaultTTL_);
      }
      catch (Exception e)
      {
         log_.warn("IPMCAST.doMulticast: send: " + e);
         throw new CommException(e.toString());
      }
   }

   // subscribe to macoURL
   /* 
     Subscribe to a macoURL. The macoURL may be unicast or multicast,
     so we will do the right thing.
   */
   public synchronized void dnSubscribeExpress(macoURL url)
          throws AlreadySubscribed, CommException
   {
      if (log_.isJunkLevel()) {
         log_.junk("dnSubscribe: " + url);
      }
      // The port is the key into the receive tables. Multicast and unicast use separate tables, so
      // the same number can appear in both.
      Integer port = new Integer(url.getPort());
      
      try
      {
         IPM_Endpoint endp;
         if (url.isMulticastURL())
         {
            // The first subscription on a port creates and registers the endpoint; later ones
            // reuse it, so several URLs can share one socket.
            if ((endp = (IPM_Endpoint)mcastRecv_.get(port)) == null)
            {
               if (log_.isJunkLevel()) {
                  log_.junk("dnSubscribe: creating a McastEndp");
               }
               endp = new McastEndp(this, port.intValue(), true);
               mcastRecv_.put(port, endp);
            }
         }
         else
         {
            if ((endp = (IPM_Endpoint)pt2ptRecv_.get(port)) == null)
            {
               if (log_.isJunkLevel()) {
                  log_.junk("dnSubscribe: creating a UDPEndp port: " +
                                                    port.intValue());
               }
               endp = new UDPEndp(this, port.intValue(), true);
               pt2ptRecv_.put(port, endp);
            }
         }  
         // joinSocket runs for every subscription, whether the endpoint is new or reused. The
         // increment pairs with the decrement in dnUnsubscribeExpress.
         endp.joinSocket(url);
         endp.incNumSubscriptions();
      }
      catch (Exception e)
      {
         log_.warn("dnSubscribe: " + e);
         throw new CommException(e.toString());
      }
      
   }

   public synchronized void dnUnsubscribeExpress(macoURL url)
          throws NotSubscribed, CommException
   {
      if (log_.isJunkLevel()) {
         log_.junk("dnUnsubscribe: " + url);
      }
      Integer port = new Integer(url.getPort());

      try
      {
         IPM_Endpoint endp;

         if (url.isMulticastURL())
         {
            endp  = (IPM_Endpoint)mcastRecv_.get(port);
         }
         else
         {
            endp = (IPM_Endpoint)pt2ptRecv_.get(port);
         }
         
         // NotSubscribed is thrown here, but the catch below turns it into a CommException as
         // well.
         if (endp == null)
         {
            log_.warn("dnSubscribe: no subscription for " + url);
            throw new NotSubscribed(url.toString());
         }

         endp.leaveSocket(url);
         endp.decNumSubscriptions();
	    
	    
         // When the last subscription on a port leaves, the socket is closed and the table entry
         // removed, so a later subscribe on that port builds a fresh endpoint.
         if (endp.getNumSubscriptions() == 0)
         {
            if (log_.isJunkLevel()) {
               log_.junk("dnSubscribe: no more subscriptions for socket");
            }
            
            endp.close();
            if (log_.isJunkLevel()) {
               log_.junk("dnSubscribe:socket closed port: " +
                                       port.intValue());
            }
            if (url.isMulticastURL())
            {
               endp = (IPM_Endpoint)mcastRecv_.remove(port);
            }
            else
            {
               endp = (IPM_Endpoint)pt2ptRecv_.remove(port);
            }
              
            // The method holds the lock, so the entry looked up above should still be present. A
            // null here means the tables disagree.
            if (endp == null)
            {
               log_.panic("dnUnsubscribe: internal error 1");
            }
         }
      }
      catch (Exception e)
      {
         log_.warn("dnUnsubscribe: " + e);
         throw new CommException(e.toString());
      }
   }

   /* 
     findStackURL() generates an macoURL that identifies the unicast udp
     socket used for the maco stack.
   */
   public synchronized macoURL findStackURL()
   {
      macoURL mu = createStackSocket(25000);
      if (mu != null) {
         return mu;
      }


      if (log_.isInfoLevel()) {
         log_.info("dnGetStackURL: failed to find unbound " +
                             "DatagramSocket");
      }
      
      return createStackSocket(25001);   
   }
   
   /**
    * stackSocket_ changes only when the bind succeeds, because the constructor throws before the
    * assignment. Any exception, such as the port already being in use, yields null.
    */
   protected synchronized macoURL createStackSocket(int port) 
   {
      try
      {
         stackSocket_  = new DatagramSocket(port);
         return new macoURL(InetAddress.getLocalHost().getHostAddress(),
                               macoURL.replySubject(),
                               stackSocket_.getLocalPort());
      }
      catch (Exception e)
      {
         if (log_.isInfoLevel()) {
            log_.info("dnGetStackURL: DatagramSocket: " + e);
         }
         
         return null;
      }  
   }
   
   /**
    * While throttled, putEvent drops events with id 2; events with other ids still pass.
    */
   public synchronized void dnThrottle(boolean stop) 
   {
      if (stop)
      {
         throttle_ = true;
      }
      else
      {
         throttle_ = false;
      }
   }

   //--------------------------------
   // Up path
   //--------------------------------
   
   public byte getDefaultTTL()
   {
      return defaultTTL_;
   }

   /**
    * Blocks on the queue for the next event and passes it up. While no layer sits above, the loop
    * spins without taking any events.
    */
   public void run() 
   {
      while (true) 
      {
         if (above() != null) {
            above().upHandleEvent((Event)eventQueue_.get());
         }
      }
   }
   
   /**
    * Ids 4, 9 and 5, and id 2 with message type 8, get priority 1; for example, id 2 with type 3
    * gets 2. The cast to MessageEvent runs only when the id is 2.
    */
   protected synchronized void putEvent(Event e) 
   {
      // The drop check comes first, so a throttled message never reaches the queue.
      if ((throttle_ == true) && (e.id() == 2))
      {
         if (log_.isInfoLevel()) {
            log_.info("putEvent: throttling incoming messages");
         }
         return;
      } 
      // selected event kinds are queued with priority 1, all others with 2
      eventQueue_.put(e, (e.id() != 4 &&
                          e.id() != 9 &&
                          e.id() != 5 &&
                          (e.id() != 2 || 
                           ((MessageEvent)e).getMsgType() != 8)) ? 2 : 1);
   }
   
   protected DatagramSocket getStackSocket()
   {
      return stackSocket_;
   }
   
   protected Hashtable getSubscriptions()
   {
      return subscriptions_;
   }
   
   public UDPEndp getEndpoint()
   {
      return pt2ptSend_;
   }
   
   /**
    * Counts the entries whose address equals the given string exactly, and returns 0 for an empty
    * table.
    */
   protected synchronized int subscriptionsForAddr(String address)
   {
      int match = 0;
      Enumeration e = subscriptions_.elements();
      while (e.hasMoreElements()) {
         if ((((macoURL)e.nextElement()).getAddress()).equals(address)) {
            match++;
         }
      }
      return match;
   }
   
   //--------------------------------
   // Constants and Internals
   //--------------------------------
   static final Log log_ = new Log("IPMCAST");

   /**
    * Read by subscriptionsForAddr and exposed through getSubscriptions; its values are treated as
    * macoURL.
    */
   private Hashtable         subscriptions_ = new Hashtable(16);
   private UDPEndp           pt2ptSend_;
   private McastEndp         mcastSend_;
   /**
    * Unicast receive endpoints keyed by Integer port, including the stack socket endpoint that
    * dnInit registers.
    */
   private Hashtable         pt2ptRecv_ = new Hashtable(16);
   private Hashtable         mcastRecv_ = new Hashtable(16);
   private FIFOQueue         eventQueue_;
   
   private Thread            upHandleEventT_;
   
   private byte              defaultTTL_         = 1;          // ttl=1
   /**
    * -1 means unset; dnInit rejects only configured values that are 0 or less.
    */
   private int               eventqueuesz_       = -1;
   private DatagramSocket    stackSocket_;

   /**
    * Written by dnThrottle and read by putEvent, both synchronized on this object.
    */
   private boolean           throttle_ = false;
}
