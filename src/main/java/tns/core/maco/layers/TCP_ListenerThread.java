/*
 * Runs one receive loop per connection, reading frames made of a 4-byte big-endian length followed
 * by that many payload bytes and unpacking each into a MessageEvent. Events with id 10 or 11 add
 * or remove a subject in this socket's remote table in the endpoint. Any other message passes only
 * if the endpoint has a local subscription to its subject; a pull request (type 2) first gets this
 * socket set as its event parameter, and each accepted event is handed up to the TCP layer. A read
 * failure closes the socket through the endpoint and ends the loop.
 */
package tns.core.maco.layers;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;

import tns.core.maco.MessageEvent;

// Receives messages on the listener port. 
// Also accepts subscription update control messages from MACO stacks
// on other machines. 
class TCP_ListenerThread extends Thread {

  private Socket            socket_;
  private TCP_Endpoint      endpoint_;       // has a socket on list of sockets
  private TCP               tcp_;

  protected TCP_ListenerThread(Socket s, TCP_Endpoint endp, TCP tcp) {
     socket_ = s;
     endpoint_ = endp;     // has a socket on list of sockets
     tcp_ = tcp;
     // Same host-address-plus-port key that TCP_Endpoint.run uses for this socket's remote table;
     // it is computed once because the socket's remote port does not change.
     key_ = socket_.getInetAddress().getHostAddress() + socket_.getPort();
  }

  private boolean keepRunning_ = true;
  private String key_;

  public void run(){
    DataInputStream di;

    try {
        // Reads from the socket's own input stream rather than from the endpoint's istream_ entry.
        di = new DataInputStream(socket_.getInputStream());
    } catch(IOException i){
        TCP.log_.warn("TCP_ListenerThread.run: cannot create DataInputStream for socket: " + i 
        + ". Closing connection");
        try {socket_.close();} catch (Exception e) {};
        return;
    }

    while(keepRunning_) {
         byte[] buf;

         try {
            // The TCP layer's throttle check runs before each frame is read.
            tcp_.checkThrottle();
            int ch1 = di.read();
            int ch2 = di.read();
            int ch3 = di.read();
            int ch4 = di.read();        
 
            // Any byte of -1, meaning end of stream, makes the OR negative.
            if ((ch1 | ch2 | ch3 | ch4) < 0){
                throw new EOFException("TCP_ListenerThread.run reading message size");
            }

            // Example: bytes 0, 0, 0, 20 give a 20-byte payload; a first byte of 128 or more gives
            // a negative size, which is rejected.
            int bufsz = (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + ch4;
            if (bufsz < 0){
                throw new IOException("TCP_ListenerThread.run invalid message size " + bufsz);
            }
            buf = new byte[bufsz];

            int nread;
            // Partial reads are repeated until the whole payload is in buf.
            for (int index = 0; index < bufsz; index += nread) {
                nread = di.read(buf, index, bufsz - index);
                if (nread < 0){
                    throw new EOFException("TCP_ListenerThread.run reading message");
                }
            }
    
            if(TCP.log_.isJunkLevel()) {
                TCP.log_.junk("TCP_ListenerThread.run: got a message");
            }

    	 } catch (IOException i){

            if(TCP.log_.isInfoLevel()) {
                TCP.log_.info("TCP_ListenerThread.run: cannot read message for socket: " + i 
                    + ". Client terminated. Closing connection");
            }
            // Removes this socket from the endpoint, which closes it; the loop then ends at its
            // next check.
            endpoint_.closeOne(socket_);
            keepRunning_ = false; endpoint_ = null; continue;
    	 }

         if(TCP.log_.isJunkLevel()) {
            TCP.log_.junk("TCP_ListenerThread.run: read "+buf.length+" bytes from socket");
         }

    	 MessageEvent msg;
    	 try {
             msg = new MessageEvent(tcp_.getStack());
        		 msg.unpack(buf, buf.length);

    	 } catch (Exception e){
               TCP.log_.warn("TCP_ListenerThread.run: cannot unpack message: " + e);
        		 // A frame that cannot be unpacked is skipped, and the connection stays open.
        		 continue;
    	 }

    	 // event ids 10 and 11 are remote subscribe / unsubscribe control messages
    	 if (!endpoint_.isSubscribedTo(msg.getDestination().getSubject()) &&
                                (msg.getEvent().id() != 10) && 
                                (msg.getEvent().id() != 11)) {
               
              // Messages that are neither subscribed to nor control messages are dropped after
              // this warning.
              TCP.log_.warn("TCP_ListenerThread.run: not subscribed to message from " + msg.getSender() + " for " + msg.getDestination());
    	 } else {
         	 // 2: pull request message
         	 if (msg.getMsgType() == 2) {
              if(TCP.log_.isInfoLevel()) {
                TCP.log_.info("TCP_ListenerThread.run: got a pull request");
              }
              // The socket the request arrived on becomes the event's parameter before the event
              // is passed up.
              msg.getEvent().setParam(socket_);
         	 } else if((msg.getEvent().id() == 10) || (msg.getEvent().id() == 11)) {
                    int id = msg.getEvent().id(); 
	                  String subject = msg.getDestination().getSubject();

                    if(id == 10) {
                        endpoint_.remoteSubscribeSubject(key_, subject);
                        if(TCP.log_.isJunkLevel()) {
                            TCP.log_.junk("TCP_ListenerThread.run: got subscription add request from " + msg.getSender()+"for topic "+subject);
                        }
            		     } else {
                         endpoint_.remoteUnsubscribeSubject(key_, subject);
                         if(TCP.log_.isJunkLevel()) {
                            TCP.log_.junk("TCP_ListenerThread.run: got subscription remove request from " + 
                                  msg.getSender()+" for topic "+subject);
                         }
                      }
                      // Control messages end here and are never passed up to the TCP layer.
                      Thread.currentThread().yield();
                      continue;
                }
                if(TCP.log_.isJunkLevel()) {
                    TCP.log_.junk("TCP_ListenerThread.run: got message from " + msg.getSender()+" for topic "+msg.getDestination());
                }
                // Data messages, and pull requests from the branch above, go up to the TCP layer
                // on this listener's thread.
                tcp_.upHandleEvent(msg.getEvent());
	          }	
    } 
    if(TCP.log_.isInfoLevel()) {
      TCP.log_.info("TCP_ListenerThread.run: exiting");
    }
    System.out.println("TCP_ListenerThread.run: exiting");
  }
}
