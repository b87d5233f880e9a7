/*
 * Implements a TCP transport layer in the protocol stack and keeps one TCP_Endpoint per channel
 * key in subscriptions_. Each down-call is passed on to the layer below when one exists.
 * Subscribing opens either the stack's own listening server socket or an outgoing client socket,
 * and registering a talker opens an outgoing socket; later calls for the same key reuse the
 * endpoint and only add a subject. dnGetStackURL must run before any receiving subscription,
 * because connect compares channels with stackURL_ to tell the listening base socket from remote
 * peers. Pull replies are written straight to the request's socket as length-prefixed packed
 * bytes, and dnThrottle gates callers of checkThrottle.
 */
package tns.core.maco.layers;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

import tns.core.maco.Application;
import tns.core.maco.Log;
import tns.core.maco.MessageEvent;
import tns.core.maco.ProtocolObject;
import tns.core.maco.PullContext;
import tns.core.maco.exception.AlreadyRegistered;
import tns.core.maco.exception.AlreadySubscribed;
import tns.core.maco.exception.CommException;
import tns.core.maco.exception.NotRegistered;
import tns.core.maco.exception.NotSubscribed;
import tns.core.maco.macoURL;
import tns.core.maco.macoURLFactory;

public class TCP extends ProtocolObject
{
        public TCP ()
        {
                super ("TCP");
		// bufSize_ is static, so this default of 65535 bytes, and any later dnInit value, applies
		// to every TCP instance through createOutputStream.
		bufSize_ = 65535;
        }

        /**
         * Maps a channel key to its endpoint. A sending registration and a receiving subscription
         * with the same key share one endpoint, which counts its subjects and its registrations
         * separately.
         */
        private Hashtable subscriptions_ = new Hashtable(8);
        protected static int bufSize_;
        /**
         * Guarded by this object's monitor: checkThrottle waits while it is true, and
         * dnThrottle(false) wakes the waiters.
         */
        private boolean throttle_=false;

	/**
	 * The stack's own reply URL, set by dnGetStackURL and refreshed by dnChgAddr; connect and
	 * disconnect treat any channel with its address and port as the local base socket.
	 */
	protected macoURL stackURL_ ;

        public void dnInit()
        {
                checkNameValueList("bufsize");
                Integer intVal;
                // The bufsize entry is optional, and without it bufSize_ keeps its current value.
                // A value of 0 makes createOutputStream return the raw socket stream unbuffered.
                if ( (intVal=getValueAsInt("bufsize")) != null ) {

			if (log_.isInfoLevel ()) {
				log_.info (new StringBuffer("dnInit: setting bufsize to ")
                                .append(intVal.intValue()).toString());

			}
                        if ( intVal.intValue() < 0 ) {
				log_.panic ("dnInit: bufsize must be > 0");
			}
                        bufSize_ = intVal;
                }
                // Clears any throttle left from an earlier run, so checkThrottle callers do not
                // block after re-initialisation.
                throttle_=false;
                if (below() != null)
                        below().dnInit();
        }

        public void dnFlush()
        {
                // Flushes every endpoint, sending and receiving alike, before passing the flush
                // down.
                Enumeration e = subscriptions_.elements();
                while( e.hasMoreElements() )
                {
                        ((TCP_Endpoint)e.nextElement()).flushAll();
                }
                if (below() != null)
                        below().dnFlush();
        }

        public void dnChgAddr(String newAddress)
        {
                Enumeration e = subscriptions_.keys();
                while (e.hasMoreElements())
                {
			String oldkey=(String)e.nextElement();
			String newkey=null;
			TCP_Endpoint t;

			t = ((TCP_Endpoint)subscriptions_.get(oldkey));
			try {
				// Rebuilds the key from the new address and the endpoint's own port, so an
				// endpoint on port 4000 stays on port 4000 under the new address.
				newkey = (new macoURL(newAddress, "/Bogus", t.getPort())).getKey();
			}
			catch (Exception e1) {
				// If an address cannot form a macoURL, this entry stays under its old key and the
				// loop moves on to the next one.
				System.out.println("dnChgAddr: bad address");
				continue;
			}
			subscriptions_.remove(oldkey);	
			subscriptions_.put(newkey, t);

                }
		// The stack URL is re-read after the rekeying, so later base-socket checks compare against
		// the new address.
		stackURL_ = getStack().getStackURL();

		if( below() != null )
			below().dnChgAddr(newAddress);

        }

        public void dnTerminate()
        {
                // Closes each endpoint's connections, then passes the call down.
                Enumeration e = subscriptions_.elements();
                while(e.hasMoreElements())
                {
                        ((TCP_Endpoint)e.nextElement()).closeAll();
                }
                if (below() != null)
                        below().dnTerminate();
        }

        public void dnPush(macoURL channel, MessageEvent msg)
                throws CommException, NotRegistered
        {
                String key = channel.getKey ();
                TCP_Endpoint snd = (TCP_Endpoint)subscriptions_.get(key);
                // Only channels already set up by dnRegisterTalker or dnSubscribe have an
                // endpoint; any other channel is rejected rather than opening a connection here.
                if ( snd == null) {
                        throw new NotRegistered(channel.toString ());
		}
                snd.push (msg);
        }

        synchronized public MessageEvent[] dnPull(macoURL channel,
                                MessageEvent msg)
                                throws CommException, NotRegistered
        {
                PullContext pctx;
                String key = channel.getKey ();
                TCP_Endpoint snd = (TCP_Endpoint)subscriptions_.get(key);
                if ( snd == null)
                        throw new NotRegistered(channel.toString ());

                // A new PullContext is serialized into the request's outgoing stream before the
                // endpoint pulls. If that write fails, the caller gets an empty array instead of
                // an exception.
                pctx = new PullContext();
                try {
                        ObjectOutputStream out = 
                			new ObjectOutputStream (msg.outStream());
                        out.writeObject (pctx);
                        out.flush();
                }
                catch (IOException e) {
                        log_.warn (new StringBuffer(
                                "dnPull: writeObject(PullContext) failed: ")
                                .append(e).toString());
                        return new MessageEvent[0] ;
                }
                return snd.pull (msg);
        }

        public void dnPullReply (MessageEvent reply, PullContext pctx,
                        MessageEvent request)
                        throws CommException
        {
                // The request's parameter must hold the Socket the pull arrived on. The reply goes
                // back over that same connection, not through an endpoint.
                Socket replySocket = (Socket)request.getParam ();
                reply.setMsgType (4);
		
		if(log_.isInfoLevel()) {
		
		log_.info(new StringBuffer("dnPullReply: for channel: ").append(request.getDestination()).toString());

		}

                try {
                        try {
                                reply.pack ();
                        }
                        catch (Exception e) {
                                log_.warn (new StringBuffer(
                                        "dnPullReply: msg.pack failed: ")
                                        .append(e).toString());
                                throw new CommException (e.toString());
                        }
			if(replySocket == null) {
				log_.warn("dnPullReply: replySocket is null");
			}
			if(replySocket.getOutputStream() == null) {
				log_.warn("dnPullReply: getOutputStream is null");
			}
                        DataOutputStream dos =
                                new DataOutputStream
                                (replySocket.getOutputStream());
                        // Frames the reply as a 4-byte big-endian length followed by the packed
                        // bytes; a 120-byte reply is sent as 00 00 00 78 and then the 120 bytes.
                        dos.writeInt (reply.outSize());
                        dos.write (reply.outData(), 0, reply.outSize());
                        dos.flush();
                }
                catch (Exception e) {
                        // This also catches the CommException thrown on a pack failure, so that
                        // case is logged twice and rewrapped with the inner exception's text.
                        log_.warn (new StringBuffer(
                                "dnPullReply: cannot send reply: ")
                                .append(e).toString());
                        throw new CommException(e.toString());
                }
        }

        synchronized public void dnSubscribe (macoURL channel)
                                throws AlreadySubscribed, CommException
        {
                if (log_.isInfoLevel())
                        log_.info(new StringBuffer("dnSubscribe: ")
                                .append(channel)
                                .toString());
		// The stack's own URL is set up by dnGetStackURL, so subscribing to it does nothing here
		// and is not passed down.
		if ( channel.equals(stackURL_ ) ) return; 
	
		connect (channel, false);
                if (below() != null)
                        below().dnSubscribe (channel);
        }

        synchronized public void dnUnsubscribe (macoURL channel)
                        throws NotSubscribed, CommException
        {
                if (log_.isInfoLevel ())
                        log_.info(new StringBuffer("dnUnsubscribe: ")
                                .append(channel)
                                .toString());
		// Passing false removes a receiving subject; the endpoint closes only when it has no
		// subjects and no registrations left.
		disconnect (channel, false);
                if (below() != null)
                        below().dnUnsubscribe (channel);
        }

        synchronized public void dnClose (macoURL channel)
        {
                if (log_.isInfoLevel())
                        log_.info (new StringBuffer("dnClose: ")
                                .append(channel)
                                .toString());
		if ( channel.equals(stackURL_ ) ) return; 

                // Unlike dnUnsubscribe, this drops every subject and registration on the channel's
                // key and closes the endpoint at once; a channel with no endpoint is ignored.
                forceDisconnect(channel);
                if (below() != null)
                        below().dnClose(channel);
        }

        synchronized public void dnRegisterTalker(macoURL channel)
                        throws AlreadyRegistered, CommException
        {
                if (log_.isInfoLevel())
                        log_.info (new StringBuffer("dnRegisterTalker: ")
                                .append(channel).toString());

		if ( channel.equals(stackURL_ ) ) return; 

		// connect's AlreadySubscribed is translated so that talker callers see AlreadyRegistered;
		// dnUnregisterTalker maps disconnect's NotSubscribed to NotRegistered in the same way.
		try { 
                	connect (channel, true);
		} catch (AlreadySubscribed a) {
                	throw new AlreadyRegistered(a.toString());
		}
                if (below() != null)
                        below().dnRegisterTalker(channel);
        }

        synchronized public void dnUnregisterTalker(macoURL channel)
                                throws NotRegistered, CommException
        {
                if (log_.isInfoLevel())
                        log_.info(new StringBuffer("dnUnregisterTalker: ")
                        .append(channel).toString());

		if ( channel.equals(stackURL_ ) ) return; 

		try { 
                	disconnect (channel, true);
		} catch (NotSubscribed a) {
			throw new NotRegistered(a.toString());
		}
                if (below() != null)
                        below().dnUnregisterTalker(channel);
        }

        /**
         * Blocks the caller while a throttle is on. An interrupt is logged and ends the wait
         * early, so the caller may go on while still throttled.
         */
        protected void checkThrottle()
        {
                try {
                        synchronized(this) {
                                while(throttle_)
                                        wait();
                        }
                } catch(InterruptedException ie) {
                        log_.warn(new StringBuffer("checkThrottle: wait: ")
                                .append(ie).toString());
                }

        }
	
	synchronized public macoURL dnGetStackURL()
	{
		try {
		
			// First tries the fixed base port 30000. If connect cannot use it, a second URL with
			// port 0 lets the server socket take any free port, which connect writes back into
			// stackURL_ because it receives this same object.
			stackURL_ = macoURLFactory.create("Stack", "0.5", 
							  "/maco/TCP/reply",
							  Application.getHostAddress(), 30000);

			connect(stackURL_,false);
		}
		catch (Exception e){
			if(log_.isInfoLevel()) {
			log_.info(new StringBuffer("dnGetStackURL: base socket 30000" +
						   " failed connection: ").append(e).toString());
			}
			
			stackURL_ = macoURLFactory.create("Stack", "0.5", 
							  "maco/TCP/reply", Application.getHostAddress(), 0);
				
			try {
				// If this second attempt also fails, the failure is only logged and the port-0 URL
				// is returned with no listening socket behind it.
				connect(stackURL_, false) ;
			}
			catch (Exception e2) {
				if(log_.isInfoLevel()) {
				log_.info(new StringBuffer("dnGetStackURL: base socket FAILED" +
							   " second attempt failed connection: ").append
						 (e2).toString());
				}
			}
		}
		return stackURL_ ;
	}
	

        /**
         * dnThrottle(true) only raises the flag; dnThrottle(false) clears it, and notifyAll
         * releases every thread waiting in checkThrottle.
         */
        synchronized public void dnThrottle(boolean stop)
        {
                if(stop) {
                        throttle_=true;
                } else {
                        throttle_=false;
                        notifyAll();
                }
        }

        static protected OutputStream createOutputStream(OutputStream os)
        {
                // A bufsize of 0 returns the stream unwrapped. Any other value wraps it in a
                // BufferedOutputStream of that many bytes, which is 65535 by default.
                if (bufSize_ == 0)
                        return os;
                else
                        return new BufferedOutputStream(os, bufSize_);
        }

        static protected InputStream createInputStream(InputStream is)
        {
                return is;
        }

        private synchronized void connect(macoURL channel, boolean sender)
                throws AlreadySubscribed, CommException
        {
                String key = channel.getKey();
                // Multicast URLs are refused up front for both senders and receivers.
                if ( channel.isMulticastURL() ) {
                        log_.warn ("connect: TCP does not support multicast URLs");
                        throw new CommException (
                                "TCP does not support multicast URLs");
                }
                if ( sender ) {
                        if (log_.isJunkLevel()) {
                                log_.junk (new StringBuffer(
                                        "connect: using a sending endpoint for ")
                                        .append(channel).toString());
			}
			TCP_Endpoint snd;
					
			// An existing endpoint for the key is reused and only gains the subject, so no second
			// connection is opened.
			if ((snd = (TCP_Endpoint)subscriptions_.get(key)) == null) {
                                if (log_.isJunkLevel()) {
                                        log_.junk(new StringBuffer(
                                                "connect: setting up a TCP connection to ")
                                                .append(channel).toString());
				}
				Socket s;
				try { 
                                        // Status 1 is reported before the connection attempt and
                                        // status 2 after it succeeds. On failure, status 5 carries
                                        // a reason chosen by whether the exception text names
                                        // NoRouteToHostException.
                                        getStack().statusChanged (channel, this, 
						1);
				       s = new TimedSocketOpen(
							channel.getAddress(), channel.getPort(),5000).
								getSocket() ;
				
					// Disables Nagle's algorithm, so small messages are sent at once instead of
					// being coalesced.
					s.setTcpNoDelay(true);
                                        getStack().statusChanged (channel,this,
                                                2);

				} catch(Exception e) {
					if(log_.isInfoLevel())
						log_.info(new StringBuffer
						 ("connect: cannot create Socket: ")
								.append(e).toString());
					if(e.toString().lastIndexOf
					("NoRouteToHostException") != -1)
						getStack().statusChanged(channel, this,
							 5,"No Route to Host");
					else
						getStack().statusChanged(channel, this,
                                                         5,"Connection Error");
					throw new CommException(e.toString());
				}

				subscriptions_.put(key,(snd = new TCP_Endpoint(s, this)));
			}
			
			snd.registerSubject (channel.getSubject());
                }
		else {
			if (log_.isJunkLevel())
				log_.junk (new StringBuffer
					("connect: using a receiving endpoint for ")
					.append(channel).toString());
			TCP_Endpoint rcv;
			if ((rcv = (TCP_Endpoint)subscriptions_.get (key)) == null)
			{
				// A channel with the stack URL's address and port is the local base socket and
				// gets a listening ServerSocket; any other receiving channel gets an outgoing
				// client socket. This requires stackURL_ to be set already.
				if ( channel.getAddress ().equals (stackURL_.getAddress()) &&
				     channel.getPort () == stackURL_.getPort() )
				{
					
					ServerSocket srv;
					
					try { 
						
						//only for base socket
						if (log_.isInfoLevel ()) {
							log_.info (new StringBuffer("connect: creating server socket for ")
							.append(channel).toString());
						}
					
						srv = new ServerSocket (channel.getPort ());
						// With port 0 the system picks a free port, for example 51234. Writing
						// that port back and recomputing the key files the endpoint under the port
						// actually bound instead of 0.
						channel.setPort (srv.getLocalPort ());
						key = channel.getKey ();
					}
				
					catch(Exception e) {
						if (log_.isInfoLevel()) {
							log_.info (new StringBuffer
							   ("connect: cannot create ServerSocket  for port ").
								   append(channel.getPort())
								   .append(": ")
								   .append(e)
								   .toString());
						}
						throw new CommException (e.toString());
					}
					subscriptions_.put(key,
						   (rcv = new TCP_Endpoint(srv, this)));
				}
				else
				{
					//only for new tcp socket
					Socket s;
					
					try { 
						
						if(log_.isInfoLevel())
							log_.info (new StringBuffer ("connect: creating client socket for ")
								   .append(channel).toString());
						getStack().statusChanged (channel, this,
								   1);
						s = new TimedSocketOpen (
                                                        channel.getAddress(),channel.getPort(),5000 ).getSocket() ;
					getStack().statusChanged (channel, this,
						   2);
					} catch(Exception e) {
						log_.warn(new StringBuffer("connect: cannot create Socket: ")
								.append(e).toString());
						if(e.toString().lastIndexOf("NoRouteToHostException") != -1)
							getStack().statusChanged(channel, this,
					5,"No Route to Host");
						else
							getStack().statusChanged(channel, this,
					5,"Connection Error");
						throw new CommException(e.toString());
					}
					subscriptions_.put( key,(rcv= new TCP_Endpoint(s, this)));
				}
			}
			// The subject is added to whichever endpoint was found or created, and only channels
			// other than the base socket then send a remote subscription message over it.
			rcv.subscribeSubject (channel.getSubject());
			if (! ( channel.getAddress ().equals (stackURL_.getAddress()) &&
				channel.getPort () == stackURL_.getPort())
           		) {
				sendRemoteSubscription (rcv, channel);
			}

                }
        }

        private synchronized void disconnect (macoURL channel, boolean sender)
                		throws NotSubscribed, CommException
        {
                String key = channel.getKey();
                TCP_Endpoint endp;
                // A channel with no endpoint raises NotSubscribed, which the talker path turns
                // into NotRegistered.
                if ((endp = (TCP_Endpoint)subscriptions_.get(key)) == null) {
                        throw new NotSubscribed (channel.toString());
		}

		if (sender) {
                        endp.unregisterSubject (channel.getSubject());
                } else {
                        endp.unsubscribeSubject (channel.getSubject());
		}
		// The endpoint closes only when both counts reach zero. Example: an endpoint receiving /a
		// and /b that drops /a stays open and sends a remote unsubscribe for /a; dropping /b then
		// closes it without sending one.
		if (endp.countSubjects() == 0 &&
			endp.countRegistrations() == 0) {
                        subscriptions_.remove (key);
                        endp.closeAll ();
                        endp = null;
		} else {
			// Talker removals and the base socket skip the remote unsubscribe, so only receiving
			// channels on remote peers send one.
			if (sender || (channel.getAddress ().equals (stackURL_.getAddress()) &&
					channel.getPort () == stackURL_.getPort())
			   ) {
				// Base Socket for this Subject exists
				// so no need for remote unsubscribe
				return;
			}
			sendRemoteUnsubscribe (endp, channel);
		}

        }

        private synchronized void forceDisconnect (macoURL channel)
        {
		String key = channel.getKey ();
		TCP_Endpoint endp;
                // Does nothing if the key has no endpoint. Otherwise the endpoint is dropped
                // however many subjects or registrations it still holds.
                if ((endp = (TCP_Endpoint)subscriptions_.get(key)) != null) {
			endp.clearRegistrations ();
			endp.clearSubjects ();
			subscriptions_.remove (key);
			endp.closeAll();
			endp = null;
		}
	}

	protected void sendRemoteSubscription (TCP_Endpoint tm, macoURL channel)
                                throws CommException
        {
                if (log_.isJunkLevel())
                        log_.junk (new StringBuffer(
					"sendRemoteSubscription: subscribing for ")
                                .append(channel).toString());
                // Builds a MessageEvent addressed to the channel with id 10 and pushes it through
                // the endpoint. sendRemoteUnsubscribe does the same with id 11, and in both any
                // push failure becomes a CommException.
                MessageEvent msg = new MessageEvent (channel, getStack());
                msg.setId(10);
                try {
                        tm.push (msg);
                }
                catch (Exception e) {
                        throw new CommException (e.toString());
                }
        }

	protected void sendRemoteUnsubscribe (TCP_Endpoint tm, macoURL channel)
                                throws CommException
        {
                if (log_.isJunkLevel())
                        log_.junk (new StringBuffer(
					"sendRemoteUnsubscribe: unsubscribing for ")
                                .append(channel).toString());
                MessageEvent msg = new MessageEvent (channel, getStack());
                msg.setId(11);
                try {
                        tm.push (msg);
                }
                catch (Exception e) {
                        throw new CommException (e.toString());
                }
        }


	protected void disconnectedStatus(String address) {
	try {
	// Reports status 3 for the address under the /status subject. If the URL cannot be built, the
	// error is logged only at junk level and nothing is reported.
	macoURL url = new macoURL(address, "/status");
	getStack().statusChanged(url, this, 3);
}
	catch(Exception e) { 
				if(log_.isJunkLevel())
				log_.junk(new StringBuffer
				("disconnectedStatus: error creating" +
				 		" status url: ").append(e.toString()).toString());
			}

	}

        /**
         * A static logger named TCP, shared by every instance of this layer.
         */
        protected final static Log log_ = new Log ("TCP", true);
}
