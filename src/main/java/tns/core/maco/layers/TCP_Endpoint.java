/*
 * Manages the TCP connections of one TCP layer instance: either a single connected socket (first
 * constructor) or up to 100 sockets accepted on a server socket by a background thread running
 * run(). Each connection's socket, streams, listener thread and sender thread sit in parallel
 * arrays, with slots 0..nextCnt_-1 in use, and closeOne keeps those slots packed. Outgoing traffic
 * goes through push, which packs a message once and queues it on every sender thread, or through
 * pull, which writes a length-prefixed request and blocks until one length-prefixed reply arrives.
 * Hashtables hold local subscriptions, sender registrations and one remote subscription table per
 * socket, and shouldSend reads the remote tables.
 */
package tns.core.maco.layers;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

import tns.core.maco.MessageEvent;
import tns.core.maco.exception.AlreadySubscribed;
import tns.core.maco.exception.CommException;
import tns.core.maco.exception.NotRegistered;
import tns.core.maco.exception.NotSubscribed;

/**
 * Handles subjects, sockets, and client threads
**/

class TCP_Endpoint implements Runnable {
  // Local (to this TCP instance) Subscriptions
  private Hashtable subjects_  = new Hashtable(8);

  // Registrations for sending
  private Hashtable talkers_  = new Hashtable(8);
  
  // Remote (to this TCP instance) 
  // Subscriptions for messages received on sockets - used to route messages 
  // in/out of the stack on to/from specific sockets 
  protected Hashtable remoteSubjects_  = new Hashtable(8);

  /**
   * Capacity of every per-connection array: 1 for the single-socket endpoint, 100 for the server
   * endpoint; run refuses new sockets once nextCnt_ reaches it.
   */
  protected final int maxCntSockets_;
  /**
   * Number of live connections and the index of the next free slot; every method loops only over
   * slots below this value.
   */
  protected int nextCnt_;
  protected Socket[] cnt_;
  protected OutputStream ostream_[];
  protected InputStream istream_[];

  protected TCP_ListenerThread[] rcvThreads_;
  protected TCP_SenderThread[] sndrThreads_;
  protected ServerSocket srv_;

   /**
    * Controls the accept loop in run; the single-socket endpoint has no accept thread and sets it
    * false, and closeAll clears it before closing the server socket.
    */
   private boolean keepRunning_ = true;
   protected TCP tcp_;
   protected Thread acceptThread_;

  /**
  * Local Endpoint: one socket
  **/

public TCP_Endpoint(Socket cnt, TCP tcp){
    // Single-socket endpoint: slot 0 holds the given socket and nextCnt_ is set to 1 whether or
    // not its streams could be created.
    maxCntSockets_ = 1;
    cnt_ = new Socket[maxCntSockets_];
    ostream_ = new OutputStream[maxCntSockets_];
    istream_ = new InputStream[maxCntSockets_];

    rcvThreads_ = new TCP_ListenerThread[maxCntSockets_];
    sndrThreads_ = new TCP_SenderThread[maxCntSockets_];
    cnt_[0] = cnt;

    try{
        // An IOException here is only logged, so construction goes on and the threads below still
        // start.
        ostream_[0] = TCP.createOutputStream(cnt.getOutputStream());
        istream_[0] = TCP.createInputStream(cnt.getInputStream());
    } catch (IOException e) {
        TCP.log_.warn("TCP_Endpoint: DataOutputStream: " + e);
    }			
    nextCnt_ = 1;

    srv_ = null;
    tcp_ = tcp;
    keepRunning_ = false;
    acceptThread_ = null;

    if(TCP.log_.isJunkLevel()) {
        TCP.log_.junk("TCP_Endpoint: spawning receiver thread socket: "+ cnt);
    }
    // The listener thread reads frames straight from the socket and calls back into this endpoint;
    // the sender thread gets ostream_[0] and receives the messages that push queues. Both are
    // daemon threads, so they do not keep the JVM alive.
    rcvThreads_[0] = new TCP_ListenerThread(cnt_[0], this, tcp_);
    rcvThreads_[0].setPriority(Thread.NORM_PRIORITY);
    rcvThreads_[0].setName("TCPRcvr");
    rcvThreads_[0].setDaemon(true);
    rcvThreads_[0].start();

    if(TCP.log_.isJunkLevel()) {
        TCP.log_.junk("TCP_Endpoint: spawning sender thread socket: " + cnt);
    }
    sndrThreads_[0] = new TCP_SenderThread(cnt_[0], ostream_[0], this, tcp_);
    sndrThreads_[0].setPriority(Thread.NORM_PRIORITY);
    sndrThreads_[0].setName("TCPSndr");
    sndrThreads_[0].setDaemon(true);
    sndrThreads_[0].start();
  }

  /**
   * Called once per accepted socket with a key of host address followed by port; a table already
   * stored under that key is dropped and replaced by an empty one.
   */
  protected synchronized void createRemoteSubscriptionTable(String key) {
    if(remoteSubjects_.get(key) != null) {
       remoteSubjects_.remove(key);
       TCP.log_.warn("createRemoteSubscriptionTable: error subscription entry exists removing for socket: "+key);
    }
    remoteSubjects_.put(key, new Hashtable(8));
  }

  protected synchronized void remoteSubscribeSubject(String key, String subject) {
     Hashtable entry = null;

     // Subjects are stored as both key and value, so subscribing twice leaves one entry; a key
     // with no table is only logged.
     if( (entry = (Hashtable)remoteSubjects_.get(key)) != null) {
          entry.put(subject, subject);
     } else {
          TCP.log_.warn("remoteSubscribeSubject: error subscription entry not found for socket: "+key);
     }
  }

  protected synchronized void remoteUnsubscribeSubject(String key, String subject) {
     Hashtable entry = null;

     if((entry = (Hashtable) remoteSubjects_.get(key)) != null) {
        entry.remove(subject);
     } else {
          TCP.log_.warn("remoteUnsubscribeSubject: error subscription entry not found for socket: "+key);
     }
  }

  protected synchronized void removeRemoteSubscriptionTable(String key) {
    Hashtable entry = null;

    // A non-empty table is cleared before its key is removed; a key with no table reaches remove,
    // which does nothing for an absent key.
    if( (entry = (Hashtable)remoteSubjects_.get(key)) != null) {
       if(entry.size() != 0) {
          if(TCP.log_.isInfoLevel()) {
              TCP.log_.info("removeRemoteSubscriptionTable: error subscription entry not empty for socket: "+key);
          }
          entry.clear();
      }
    }
    remoteSubjects_.remove(key);
  }

  /**
  * Registrations for senders
  **/

  protected synchronized void registerSubject(String subject) throws AlreadySubscribed {
    // Hashtable.put returns the previous value, so a non-null result means the subject was already
    // registered and AlreadySubscribed is thrown.
    if (talkers_.put(subject, subject) != null) throw new AlreadySubscribed(subject);
  }

  /**
  * Removes a registration.
  **/

  protected synchronized void unregisterSubject(String subject) throws NotSubscribed {
     // Hashtable.remove returns null for an absent key, which is reported as NotSubscribed.
     if (talkers_.remove(subject) == null) throw new NotSubscribed(subject);
  }
  
  /**
  *  Counts registrations
  */

  protected int countRegistrations() {
     return talkers_.size();
  }

  protected boolean isRegisteredTo(String subject) {
    return talkers_.containsKey(subject);
  }

  /**
  *  Clears all registrations
  **/

  public void clearRegistrations() {
     talkers_.clear();
  }

  /**
  * Subscriptions to events
  **/

  protected synchronized void subscribeSubject(String subject) throws AlreadySubscribed {
     // Same duplicate rule as registerSubject, applied to the local subscription table.
     if (subjects_.put(subject, subject) != null) throw new AlreadySubscribed(subject);
  }

  /**
  * Removes a subscription.
  **/

  protected synchronized void unsubscribeSubject(String subject) throws NotSubscribed {
     if (subjects_.remove(subject) == null) throw new NotSubscribed(subject);
  }
 
  /**
  *  Counts subscriptions
  */

  protected int countSubjects() {
     return subjects_.size();
  }

  protected boolean isSubscribedTo(String subject) {
    return subjects_.containsKey(subject);
  }

  /**
  *  Clears all subscriptions
  */

  public void clearSubjects() {
    subjects_.clear();
  }

  /**
  *  Returns true unless msg is destined to the local address and no
  *  remote socket has subscribed to its subject
  */

  protected boolean shouldSend(MessageEvent msg) {
    // Example: the stack listens on host A port 5000. A message to host B port 5000 differs in
    // address and returns true at once; a message to host A port 5000 with subject s returns true
    // only if some socket's remote table holds s.
    String address = msg.getDestination().getAddress();
    int port = msg.getDestination().getPort();
    if(!tcp_.stackURL_.getAddress().equals(address) || (tcp_.stackURL_.getPort() != port)) return true;
    
    // Scans every socket's remote table and returns on the first one that contains the destination
    // subject.
    for(Enumeration keys = remoteSubjects_.keys(); keys.hasMoreElements();) {
        String key = (String)keys.nextElement();
        Hashtable subs = (Hashtable) remoteSubjects_.get(key);
        String subject = msg.getDestination().getSubject();
        if(subs.containsKey(subject)) return true;
    }
    return false;
  }

  public int getPort() {
    return tcp_.stackURL_.getPort();
  }

  protected Socket[] getClientSocket() {
    return cnt_;
  }

  protected ServerSocket getServerSocket(){
    return srv_;
  }

  /**
   * Shuts down the accept loop first: the flag stops further iterations, and closing srv_ makes a
   * blocked accept throw, which breaks out of run's loop. The client connections are closed
   * afterwards.
   */
  protected  synchronized void closeAll() {
     keepRunning_ = false;
     if(TCP.log_.isJunkLevel()) {
        TCP.log_.junk("closeAll: srv: " + srv_);
     }
  	 try {
       if (srv_ != null){
         acceptThread_.interrupt();
         if(TCP.log_.isJunkLevel()) {
           TCP.log_.junk("closeAll: srv closing");
         }
         srv_.close();
         if(TCP.log_.isJunkLevel()) {
           TCP.log_.junk("closeAll: srv closing done");
         }
      }
   } catch (Exception e) {
     TCP.log_.warn("closeAll: error closing server socket: " + e);
   }

	 try {
     // With exactly one connection the work goes to closeOne, which also reports the disconnect to
     // tcp_. For any other count, including zero, every slot is closed inline here and the count
     // is reset to 0; the first exception stops the loop.
     if(nextCnt_ != 1) {
         for(int i = 0; i < nextCnt_ ; i++) {
             ostream_[i].flush();
             ostream_[i].close();
             istream_[i].close();
             // The key is built the same way as in run, host address followed by port.
             removeRemoteSubscriptionTable(cnt_[i].getInetAddress().getHostAddress() + cnt_[i].getPort());
             rcvThreads_[i] = null;
             sndrThreads_[i].terminateSender();
             sndrThreads_[i] = null;
             cnt_[i].close();
         }
         nextCnt_ = 0;
     } else {
         if(TCP.log_.isJunkLevel()) {
             TCP.log_.junk("closeAll: one entry");
         }
         closeOne(0);
     }
   } catch (Exception e) {
       TCP.log_.warn("closeAll: error closing client socket: " + e);
   }
  }

  /**
   * Frees slot index by moving the last live entry into it, so the order of connections is not
   * kept. Example: with nextCnt_ 3, closing index 0 moves entry 2 into slot 0 and nextCnt_ becomes
   * 2. When index is the last slot, the copy reads the slot that was just nulled, so it stays
   * null.
   */
  protected synchronized void closeOne(int  index){
      try {
          // The removed connection's objects are held in locals because their array slots are
          // overwritten before they are closed.
          String address = cnt_[index].getInetAddress().getHostAddress();
          TCP_SenderThread tst        = sndrThreads_[index];
          OutputStream     ostream    = ostream_[index];
          InputStream      istream    = istream_[index];
          Socket           cnt        = cnt_[index];

          cnt_[index] = null;
          rcvThreads_[index] = null;
          sndrThreads_[index] = null;
          ostream_[index] = null;
          istream_[index] = null;

          cnt_[index] = cnt_[nextCnt_-1];
          rcvThreads_[index] = rcvThreads_[nextCnt_-1];
          sndrThreads_[index] = sndrThreads_[nextCnt_-1];
          ostream_[index] = ostream_[nextCnt_-1];
          istream_[index] = istream_[nextCnt_-1];
          nextCnt_--;
          
          System.out.println("Disconnecting IP: " 
                + cnt.getInetAddress().getHostAddress() 
                + " port: " + cnt.getPort());

          // The table key uses the port of the socket being closed, matching the key made when it
          // was accepted.
          removeRemoteSubscriptionTable(address + cnt.getPort());
          tst.terminateSender();

          // Each close has its own try, so a failed flush or close does not skip the steps after
          // it.
          try {ostream.flush();}catch (Exception e) {TCP.log_.warn("closeOne: flush: " + e.toString());}
          try {ostream.close();}catch (Exception e) {TCP.log_.warn("closeOne: ostream: " + e.toString());}
          try {istream.close();}catch (Exception e) {TCP.log_.warn("closeOne: istream: " + e.toString());}
          if(TCP.log_.isJunkLevel()) {
            TCP.log_.junk("closeOne closing socket index: " + index);
          }
          try {cnt.close();} catch (Exception e) {TCP.log_.warn("closeOne: socket: " + e.toString());}
          if(TCP.log_.isJunkLevel()) {
            TCP.log_.junk("closeOne closing socket done socket count: " + nextCnt_);
          }
          // The TCP layer is told of the disconnect only after the socket is closed.
          tcp_.disconnectedStatus(address);
      } catch(Exception e) {
          TCP.log_.warn("closeOne: "+e.toString());
      }
  }

  /**
   * Matches the socket by identity; if the socket is no longer in the live slots, nothing happens.
   */
  protected synchronized void closeOne(Socket s) {
    if(TCP.log_.isJunkLevel()) {
      TCP.log_.junk("closeOne socket count: " + nextCnt_);
    }
    for(int  i = 0; i < nextCnt_; i++){
        if(cnt_[i] == s) {
          closeOne(i);
          return;
        }
    }
  }

  /**
   * The first exception ends the loop, so the later streams are not flushed.
   */
  protected synchronized void flushAll() {
	try {
     for(int i = 0; i < nextCnt_; i++) {
        ostream_[i].flush();
     }
   } catch (Exception e) {
     TCP.log_.warn("flushAll: error closing client socket: " + e);
   }
  }

  /**
   * With no connections the message is dropped silently. Otherwise it is packed once, a pack
   * failure becomes a CommException, and the same packed message is queued on each live sender
   * thread, which does the actual writing.
   */
  protected synchronized void push(MessageEvent msg) throws CommException, NotRegistered {

	   if (nextCnt_ == 0) {
        if(TCP.log_.isJunkLevel()) {
            TCP.log_.junk("push: receiver failed");
        }
        return;
     }

	   if (shouldSend(msg)) {
        try { 
           msg.pack();
           Thread.currentThread().yield();

        } catch (Exception e) {
            TCP.log_.warn("push: msg.pack failed: " + e);
            throw new CommException(e.toString());
        }

        for(int i = 0; i < nextCnt_; i++) {
            if(sndrThreads_[i] != null) sndrThreads_[i].push(msg);
        }
     }
     // test on close
     if (nextCnt_ == 0) {
          // Thrown after queuing when the connection count has fallen to zero.
          throw new CommException("no receiver");
     }
  }

  /**
   * Blocking request/reply: connections are tried in index order, and the first one that returns a
   * complete reply ends the loop. A connection that fails while writing or reading is closed
   * through closeOne and the loop moves on. Only one reply is ever returned, inside a one-element
   * array.
   */
  protected MessageEvent[] pull(MessageEvent request) throws CommException, NotRegistered {
	 MessageEvent[] replies = null;
   byte[] buf = null;
	 int i;

	 if (nextCnt_ == 0) {
        TCP.log_.warn("pull: receiver failed");
		    throw new CommException("receiver failed");
	  }

     // 2: request message
     request.setMsgType(2);

     // Message type 2 marks a pull request; it is packed once and the same bytes are sent to each
     // connection tried.
     try {
        request.pack();
     } catch (Exception e){
              TCP.log_.warn("pull: request.pack failed: " + e);
		          throw new CommException(e.toString());
     }
     
     for(i = 0; i < nextCnt_; i++) {
        try {
           if(TCP.log_.isJunkLevel()) {
            TCP.log_.junk("pull: sending a request");
           }
           int outsz = request.outSize();
           // The length is written big-endian, one byte per call. Example: outSize 300 is written
           // as the bytes 0, 0, 1, 44.
           ostream_[i].write((outsz >>> 24) & 0xff);
           ostream_[i].write((outsz >>> 16) & 0xff);
           ostream_[i].write((outsz >>>  8) & 0xff);
           ostream_[i].write((outsz >>>  0) & 0xff);
        } catch(IOException io) {
           TCP.log_.warn("pull: cannot write to server (server failed?): " + io);
           closeOne(i);
           continue;
        }
        try {
            ostream_[i].write(request.outData(), 0, request.outSize());
              ostream_[i].flush();
            int ch1 = istream_[i].read();
            int ch2 = istream_[i].read();
            int ch3 = istream_[i].read();
            int ch4 = istream_[i].read();        
            // read returns -1 at end of stream, so if any byte is -1 the OR is negative.
            if ((ch1 | ch2 | ch3 | ch4) < 0){
                throw new EOFException("reading message size");
            }
            // Example: bytes 0, 0, 1, 44 give 256 + 44 = 300. A first byte of 128 or more sets the
            // sign bit, and that negative size is rejected below.
            int bufsz = (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + ch4;
            if (bufsz < 0) {
                throw new IOException("invalid message size: " + bufsz);
            }

           if(TCP.log_.isJunkLevel()) {
            TCP.log_.junk("pull: msg len: " + bufsz);
           }

            buf = new byte[bufsz];
            int nread;
            // read may return fewer bytes than asked for, so it is called again until bufsz bytes
            // are in buf.
            for (int index = 0; index < bufsz; index += nread) {
                nread = istream_[i].read(buf, index, bufsz - index);
                if (nread < 0){
                   throw new EOFException("reading message");
                }
            }
           if(TCP.log_.isJunkLevel()) {
            TCP.log_.junk("pull: got a reply");
           }
    	    // The first complete reply ends the search, so later connections never see this
    	    // request.
    	    break;
        } catch(IOException io){
           TCP.log_.warn("pull: cannot read from server (server failed?): " + io);
           closeOne(i);
           continue;
        }
     }
      
     // test on close
     if (nextCnt_ == 0) {
         // Reached when every connection failed and was closed during the loop.
         throw new CommException("no receiver");
     }

     try {
             replies = new MessageEvent[1];
             replies[0] = new MessageEvent(tcp_.getStack());
             replies[0].unpack(buf, buf.length);

         } catch (Exception e) {
           TCP.log_.warn("pull: cannot unpack message: " + e);
           throw new CommException("cannot unpack message: " + e);
     }

     return replies;
   }

  /**
  * Server: several sockets
  **/

public TCP_Endpoint(ServerSocket srv, TCP tcp){

    // Server endpoint: arrays are sized for 100 connections, none is live yet, and the accept
    // thread runs run() on this object.
    keepRunning_ = true;
    maxCntSockets_ = 100;
    cnt_ = new Socket[maxCntSockets_];
    ostream_ = new OutputStream[maxCntSockets_];
    istream_ = new InputStream[maxCntSockets_];

    rcvThreads_ = new TCP_ListenerThread[maxCntSockets_];
    sndrThreads_ = new TCP_SenderThread[maxCntSockets_];
    nextCnt_ = 0;
    srv_ = srv;
    tcp_ = tcp;

     /*** thread to accept calls for server ****************************/

    acceptThread_ = new Thread(this);
    acceptThread_.setName("TCPAcpt");
    acceptThread_.setDaemon(true);
    acceptThread_.start();
  }

  /**
   * Accepts connections until keepRunning_ is false or accept throws, which happens when closeAll
   * closes srv_. Each accepted socket has Nagle's algorithm turned off. If no slot is free, the
   * socket is closed at once; otherwise it gets its streams, its remote table, its listener and
   * sender threads, and then the count is raised.
   */
  public void run() {
     while(keepRunning_) {
         if(TCP.log_.isInfoLevel()) {
            TCP.log_.info("run: calling accept() on server socket: "+ srv_);
         }

         Socket s;
         try {
            s = srv_.accept();
            s.setTcpNoDelay(true);
        } catch(IOException e) {
            if(TCP.log_.isInfoLevel()) {
              TCP.log_.info("run: accept failed: "+ e);
            }
            break;
        }

        if(TCP.log_.isInfoLevel()) {
          TCP.log_.info("run: got a connection request from " + s.getInetAddress().getHostAddress());
        }

        System.out.println("Connection from IP: " + s.getInetAddress().getHostAddress() + " port: " + s.getPort());

        // The capacity check runs before the endpoint lock is taken; only the accept thread adds
        // connections.
        if (nextCnt_ == cnt_.length) {
          TCP.log_.warn("run: max. client connections reached(" 
            + cnt_.length + "). Increase maximum by \"maxclients\" "
            + "parameter");
          try {
            s.close();            
          }
          catch(IOException e) {
            TCP.log_.warn("run: close failed: " + e);
          }
          continue;
        } 

        // The slot is filled under the endpoint lock, the same lock push, pull, closeOne and
        // closeAll use, so they never see a half-built slot.
        synchronized(this) {
          cnt_[nextCnt_] = s;
          try {
              ostream_[nextCnt_] = TCP.createOutputStream(s.getOutputStream());
              istream_[nextCnt_] = TCP.createInputStream(s.getInputStream());
          } catch (IOException e) {
              TCP.log_.warn("TCP_Endpoint: DataOutputStream: " + e);
          }			
          // Same key format that the listener thread computes for this socket, so its subscribe
          // and unsubscribe messages find this table.
          createRemoteSubscriptionTable(s.getInetAddress().getHostAddress() + s.getPort());
          if (this instanceof TCP_Endpoint) { 
             if(TCP.log_.isJunkLevel()) {
                TCP.log_.junk("TCP_Endpoint: spawning rcv thread");
             }
             rcvThreads_[nextCnt_] = new TCP_ListenerThread(s, this, tcp_);
             rcvThreads_[nextCnt_].setPriority(Thread.NORM_PRIORITY);
             rcvThreads_[nextCnt_].setDaemon(true);
             rcvThreads_[nextCnt_].start();

             if(TCP.log_.isJunkLevel()) {
                TCP.log_.junk("TCP_Endpoint: spawning sender thread");
             }
             sndrThreads_[nextCnt_] = new TCP_SenderThread(s, ostream_[nextCnt_], this, tcp_);
             sndrThreads_[nextCnt_].setPriority(Thread.NORM_PRIORITY);
             sndrThreads_[nextCnt_].setName("TCPSndr");
             sndrThreads_[nextCnt_].setDaemon(true);
             sndrThreads_[nextCnt_].start();
          } 
          // The count is raised only after the slot and its threads are set up.
          nextCnt_++;
        }
      }
      if (TCP.log_.isInfoLevel()) {
        TCP.log_.info("run() terminated");
      }
      Thread.currentThread().stop();
   }
}
