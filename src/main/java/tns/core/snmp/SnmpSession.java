package tns.core.snmp;

import java.applet.Applet;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Runs as its own thread. The receiver loop reads datagrams, hands each decoded PDU to the client
 * callback, and queues the ones the callback does not take as responses. Traffic goes over a local
 * DatagramSocket or, after open(Applet) connects, through SASClient; only one of sock and
 * sasclient is used.
 */
public class SnmpSession extends Thread {
  
  public SnmpSession(SnmpAPI api)
  {
    API = api;
    // Spins until the client registers, because receiver() and every debug print call API.client
    // without a null check.
    while (API.client == null) // Wait until client has registered
      Thread.yield();
  }

  // Default community to get or set 
  public String community = "public";

  public  int retries = 4;    // Default number of retries 
  public  int timeout = 30000; // Default request timeout 
  public  String peername;    // remote host ip address
  public  int remote_port;	  // remote port
  public  int local_port;	    // local port
  public  SASClient sasclient;

  private SnmpAPI API;
  private DatagramSocket sock;
  private InetAddress address;
  private Vector requestList = new Vector();
  private Vector responseList = new Vector();
  /**
   * Integer request IDs whose retries ran out. They are added by monitorRequests and consumed once
   * by checkTimeout.
   */
  Vector timeouts = new Vector();

  public void run() 
  {
    // Registered here and removed in close(), so the session is listed only while its receiver
    // runs.
    API.sessionList.addElement(this);
    receiver();
  }

  /**
   * Open a socket at the ip_port specified or choose one.
   * Starts the session receiver thread.
   */
  public void open() throws SnmpException 
  {
    try 
    {
      // A local_port of 0 lets the system pick a free port.
      if (local_port == 0)
        sock = new DatagramSocket();
      else
        sock = new DatagramSocket(local_port);
    }
    catch (SocketException e) 
    {
      if(API.DEBUG)
        API.client.debugPrint(e.toString()+" local_port: "+local_port);
      throw new SnmpException(e.toString());
    }

    // Started only after the socket exists. A Thread starts once, so open may be called once per
    // session.
    start();
  }

  /**
   * Tries to open a remote SAS connection through the applet host first,
   * otherwise opens a local socket. Starts the session receiver thread.
   */
  public void open(Applet applet) throws SnmpException 
  {
    try
    {
      sasclient = new SASClient(applet,API.DEBUG);
    }
    catch (SnmpException e) { sasclient = null;}

    // If SASClient fails or does not connect, a local socket is used instead. sasclient is cleared
    // so that send and receiver take the socket path.
    if ( sasclient != null && sasclient.connected ) 
    {
      System.err.println("Connected to remote socket on applet host.");
      sasclient.open(local_port);
      start();
      return;
    }
    sasclient = null;
    try 
    {
      if (local_port == 0)
        sock = new DatagramSocket();
      else
        sock = new DatagramSocket(local_port);
    }
    catch (SocketException e) 
    {
      if(API.DEBUG)
        API.client.debugPrint(e.toString());
      throw new SnmpException(e.toString());
    }
    start();
  }
    

  
  /** 
   * Close the session and stop the receiver thread.
   */
  public void close() 
  {
    // Closing the socket first makes a blocked sock.receive throw, and receiver returns once it
    // sees the socket closed.
    if (sasclient != null) 
      sasclient.close();
    else
      sock.close();
    this.stop();
    API.sessionList.removeElement(this);
  }


  /**
   * Send an SnmpPDU.
   * If the PDU has no request ID, a new one is created and assigned to the PDU.
   * If a different remote_port is assigned to the PDU then it is used.
   * Otherwise SnmpSession remote_port number is used.
   * If PDU is a request it is added to the session request queue.
   * A clone of the PDU is added to the request list by value for the
   * timeout monitor thread. So the PDU cannot be modified later.
   * @param pdu Pdu to send to a remote host
   * @see tns.core.snmp.SnmpPDU
   */
  public int send(SnmpPDU pdu) throws SnmpException
  {
    DatagramPacket packet;
    SnmpPDU clone;

    long now;
    // A reqid of 0 means unassigned. Once sent it must stay nonzero, because deQ and receive treat
    // 0 as matching any PDU.
    if (pdu.reqid == 0)
      pdu.reqid = API.ReqID++;

    if (pdu.address == null) 
    {
      // The PDU's own host wins over the session's peername.
      if (pdu.remoteHost == null && peername == null)
        throw new SnmpException("No remote IP address specified.");
      else if (pdu.remoteHost == null)
        pdu.remoteHost = peername;
      // With SASClient no local lookup is done and the host string goes to the remote side. A PDU
      // that already has an address gets its host rebuilt from the address bytes.
      if (sasclient == null) 
      {
        try
        {
          pdu.address = InetAddress.getByName(pdu.remoteHost);
        }
        catch (java.net.UnknownHostException e) 
        {
          throw new SnmpException("Session Remote Host Unknown.");
        }
      }
    }
    else
      if (sasclient != null) 
        pdu.remoteHost=SnmpIpAddress.netbToString(pdu.address.getAddress());

    if (pdu.community == null)
      pdu.community = community;
    // An unset session port is fixed to API.SNMP_PORT for all later sends. A PDU port of 0 then
    // takes the session port.
    if (remote_port == 0 )
      remote_port = API.SNMP_PORT;
    if (pdu.remotePort == 0 )
      pdu.remotePort = remote_port;
    // encode fills pdu.data, which both the send below and every later resend use.
    if ( ! pdu.encode() ) 
    {
      if(API.DEBUG) System.err.println("Unable to encode PDU.");
      throw new SnmpException("Unable to encode PDU.");
    }
    try
    {
      if (sasclient != null) 
        sasclient.send(pdu.remoteHost,pdu.remotePort,pdu.data);
      else
      {
        packet = new DatagramPacket(pdu.data, pdu.data.length,pdu.address, pdu.remotePort);
        sock.send(packet);
      }
    }
    catch (IOException e) { throw new SnmpException("IO error sending PDU.");}
    if(API.DEBUG) 
      API.client.debugPrint("Sent Type:"+pdu.command + " Request ID:" + pdu.reqid +
        " to "+ pdu.address + "  : "+ pdu.remotePort);
    // GET, GETNEXT and SET requests are queued for timeout monitoring
    if (pdu.command == SnmpAPI.GET_REQ_MSG || pdu.command == SnmpAPI.GETNEXT_REQ_MSG ||
        pdu.command == SnmpAPI.SET_REQ_MSG) 
    {
      // The queue holds a copy, so later changes to the caller's PDU do not alter resends. With
      // timeout 30000 and a send at time t, the copy expires at t + 30000.
      clone = pdu.copy();
      if (clone == null) 
        throw new SnmpException("Cannot clone PDU");
      now = System.currentTimeMillis();
      clone.time_sent = now;
      clone.time_expires = now + timeout;
      enQ(requestList, clone);
      if(API.DEBUG) API.client.debugPrint("Placed PDU in request queue");
    }
    return (pdu.reqid);
  } 

  /**
   * Do all housekeeping and safely call send(pdu) for
   * synchronous requests. and wait for the thread monitoring the
   * socket to notify us that result has been received.
   * @return SnmpPDU Response to the request. Null if timed out.
   */
  public synchronized SnmpPDU syncSend(SnmpPDU pdu) throws SnmpException
  {
    // wait releases the session lock, so the receiver can run enQ, deQ and notifySendSync while
    // this caller sleeps.
    send(pdu);
    Date now = new Date();
    while (true) 
    {
      Thread.yield();
      // Wakes at least every 25 seconds even without a notify, to re-check responses and timeouts.
      try 
        { this.wait(25000); }
      catch (InterruptedException e) { }
      int[] responses = checkResponses();
      if (responses != null) 
      {
        // Responses for other reqids stay queued for their own callers.
        for(int i=0; i<responses.length;i++)
        {
          if (pdu.reqid == responses[i])
          {
            return(deQ(responseList,pdu.reqid));
          }
        }
        
      }
      // Returns null only after monitorRequests has recorded this reqid in timeouts.
      if ( checkTimeout(pdu.reqid)) 
      {
        return null;
      }
    }
  }
  public synchronized void notifySendSync() 
  {
    // All waiters wake, and each checks for its own reqid.
    notifyAll();
  }


  /**
   * SnmpGet method prepares a varbind for an OID, builds up the PDU
   * do all housekeeping and safely call send(pdu) for
   * synchronous requests. and wait for the thread monitoring the
   * socket to notify us that result has been received.
   * @param oidstr string form of the OID. MIB can be loaded and indexed.
   * @return SnmpVar Response to the request. Null if timed out.
   */
  public SnmpVar get(String oidstr) throws SnmpException
  {
    SnmpOID oid = new SnmpOID(oidstr,API);
    // A null value means the string could not be turned into an OID.
    if(oid.toValue() == null) 
      throw new SnmpException("Invalid OID String: "+oidstr); // Invalid OID 
    return snmpRequest(SnmpAPI.GET_REQ_MSG, oid, null);
  }
  public SnmpVar get(SnmpOID oid) throws SnmpException
  {
    return snmpRequest(SnmpAPI.GET_REQ_MSG, oid, null);
  }


  /**
   * SnmpGetnext method prepares a varbind for an OID, builds up the PDU
   * do all housekeeping and safely call send(pdu) for
   * synchronous requests. and wait for the thread monitoring the
   * socket to notify us that result has been received.
   * @param oidstr string form of the OID. MIB can be loaded and indexed.
   * @return SnmpVar Response to the request. Null if timed out.
   */
  public SnmpVar getnext(String oidstr) throws SnmpException
  {
    SnmpOID oid = new SnmpOID(oidstr,API);
    if(oid.toValue() == null) 
      throw new SnmpException("Invalid OID String: "+oidstr); 
    return snmpRequest(SnmpAPI.GETNEXT_REQ_MSG, oid, null);
  }
  public SnmpVar getnext(SnmpOID oid) throws SnmpException
  {
    return snmpRequest(SnmpAPI.GETNEXT_REQ_MSG, oid, null);
  }

  /**
   * SnmpSet method prepares a varbind for an OID, builds up the PDU
   * do all housekeeping and safely call send(pdu) for
   * synchronous requests. and wait for the thread monitoring the
   * socket to notify us that result has been received.
   * @param oidstr string form of the OID. MIB can be loaded and indexed.
   * @param value   string form of value for the leaf node.
   * @return SnmpVar Response to the request. Null if timed out.
   */
  public SnmpVar set(String oidstr,String value) throws SnmpException
  {
    SnmpOID oid = new SnmpOID(oidstr,API);
    if(oid.toValue() == null) 
      throw new SnmpException("Invalid OID String: "+oidstr); 
    // Turning the value string into a typed SnmpVar needs the MIB leaf syntax. Without a node, or
    // on a non-leaf node, there is no type to use.
    if (oid.node == null) 
      throw new SnmpException ("No MIB node for OID. Cannot convert set value string to SnmpVar");
    else 
    {
      if(oid.node.syntax == null) 
        throw new SnmpException ("Not leaf node. Cannot perform set operation");
      else {
        SnmpVar var = oid.node.syntax.createVariable(value);
        return snmpRequest(SnmpAPI.SET_REQ_MSG, oid, var);
      }
    }
  }
  public SnmpVar set(SnmpOID oid, SnmpVar var) throws SnmpException
  {
    return snmpRequest(SnmpAPI.SET_REQ_MSG, oid, var);
  }

  /** General method to send a request PDU to the default network address.
   *  @param cmd SNMP command for this request
   *  @param oid Object Identifier
   *  @param var  value if this is a SET request. null if it's a GET or GETNEXT
   *  @return variable received in response or null if request timed out.
   */

  SnmpVar snmpRequest(byte cmd, SnmpOID oid, SnmpVar var) throws SnmpException
  {
    SnmpPDU pdu = new SnmpPDU(API);

    pdu.command = cmd; 
    // SET carries the value; GET and GETNEXT send the OID with a null placeholder.
    if (cmd == SnmpAPI.SET_REQ_MSG){
      SnmpVarBind vb = new SnmpVarBind();
      vb.oid = oid;
      vb.variable = var;
      pdu.variables.addElement(vb);
    } else
      pdu.addNull(oid);
    pdu = syncSend(pdu); // Will block until response is received

    if( pdu == null ) 
      return null;
    // A nonzero error status becomes an exception. An empty varbind list returns null, the same as
    // a timeout.
    if( pdu.errstat != 0 ) 
      throw  new SnmpException(SnmpException.exceptionString((byte)pdu.errstat));
    try   // Return the value from the first varbind, it is all we need
    {
      return(((SnmpVarBind)pdu.variables.firstElement()).variable);
    }
    catch (java.util.NoSuchElementException e) { return null; }
  }

  /**
   * Remove and return the queued response with the matching
   * reqid, or null if there is none. A reqid of 0 matches any response.
   */
  public SnmpPDU receive(int reqid) 
  {
    // Does not block; returns null when nothing matching is queued.
    Thread.yield();
    return(deQ(responseList,reqid));
  }

  public boolean checkTimeout(int reqid) 
  {
    Enumeration e = timeouts.elements();
    Integer timedout;
    while (e.hasMoreElements()) 
    {
      // The entry is removed so that each timeout is reported once.
      if (reqid == (timedout = (Integer) e.nextElement()).intValue()) 
      {
        timeouts.removeElement(timedout);
        return true;
      }
    }
    return false;
  }

  /**
   * check to get or set responses on this session.
   * @return intarray array of request IDs of the queued responses
   * or null if there are none.
   */
  public synchronized int[] checkResponses() 
  {
    int sz = responseList.size();
    if (sz == 0)
      return null;
    int[] matches = new int[sz];
    for(int i=0; i < matches.length; i++)
      matches[i] = ((SnmpPDU)responseList.elementAt(i)).reqid;
    return matches;
  }
    
     
  // Place this pdu in the session queue
  synchronized void enQ(Vector Q, SnmpPDU pdu) 
  {
    Q.addElement(pdu);
  }

  // Remove and return the pdu with the given reqid from the queue (0 matches any)
  synchronized SnmpPDU deQ(Vector Q, int reqid) 
    {
      Enumeration e;
      SnmpPDU pdu;

      if(Q == null)
        return null;
      e  = Q.elements();
      while (e.hasMoreElements()) 
      {
        pdu = (SnmpPDU) e.nextElement();
        if ( reqid == 0 || pdu.reqid == reqid) 
        {
          // Removing during the enumeration is fine here because the method returns right after.
          Q.removeElement(pdu);
          return pdu;
        }
      }
      return null;
    }

  // Check for any requests in requestList which have timed out
  synchronized void monitorRequests() 
  {
    Date now = new Date();
    Enumeration e = requestList.elements();
    while (e.hasMoreElements()) 
    {
      SnmpPDU pdu = (SnmpPDU)e.nextElement();
      // A request expires once the clock passes time_expires. Each resend reuses the encoded bytes
      // and the same reqid, so a reply to any attempt matches. Each resend also doubles the
      // window: 30000 ms, then 60000, then 120000.
      if (now.getTime() > pdu.time_expires) 
      {
        // pdu.retries is the number of resends left on the queued copy.
        if (pdu.retries <= 0) 
        {
          // Timed out no more retries. remove this request
          deQ(requestList, pdu.reqid);
          timeouts.addElement(new Integer(pdu.reqid));
          if(API.DEBUG) API.client.debugPrint("Timed out: no more retries to "+  pdu.remoteHost + "  : " + pdu.remotePort);
        } 
        else 
        {
          pdu.retries--;
          DatagramPacket packet;
          try 
          {
            if (sasclient != null)
              sasclient.send(pdu.remoteHost,pdu.remotePort,pdu.data);
            else
            {
              packet = new DatagramPacket(pdu.data, pdu.data.length,pdu.address, pdu.remotePort);
              sock.send(packet);
            }
          }
          catch (IOException e1) 
          {
            if(sasclient != null)
              System.err.println("IO error resending to "+ pdu.remoteHost + "  : " + Integer.toString(pdu.remotePort));
            else
              System.err.println("IO error resending to "+ pdu.address.toString() + "  : " + Integer.toString(pdu.remotePort));
          }
          if(API.DEBUG) API.client.debugPrint("Timed out: Resent to "+  (sasclient != null ? pdu.remoteHost : pdu.address.toString()) + "  : " + Integer.toString(pdu.remotePort));
          // An IO error above still uses up a retry and restarts the window.
          long timeout = pdu.time_expires - pdu.time_sent;
          pdu.time_sent = now.getTime();
          pdu.time_expires = pdu.time_sent + 2*timeout;
        }
      }
    }
  }
  private void receiver() 
  {
    if (API.DEBUG)
      API.client.debugPrint("Starting Receiver on this session");
    byte buf[];
    DatagramPacket packet;

    while (true) 
    {
      if (sock != null || sasclient != null)
      {
        // A fresh buffer per datagram is needed because the queued PDU keeps it as pdu.data.
        // Datagrams longer than 8192 bytes are truncated.
        buf = new byte[8192];
        packet = new DatagramPacket(buf, buf.length);
        try 
        {
          if (sasclient != null)
            sasclient.receive();
          else
            sock.receive(packet);
        }
        catch (IOException e) 
        {
          System.err.println("Error receiving datagrams: " + e.getMessage());
          // close() ends the loop through this path. Any other IO error is logged and reading
          // continues.
          if (sock.isClosed()) return;
          System.err.println ("Trying to carry on.");
          continue;
        } catch (SnmpException ex) 
        {
          System.err.println("Receive error: Aborting session receiver");
          // A receive failure from SASClient ends the receiver for good.
          this.stop(); return;
        }


        SnmpPDU pdu;
        Date now;

        int len = 0;
        now = new Date();
        pdu = new SnmpPDU(API);
        pdu.time_received = now.getTime();
        if(sasclient != null)
        {
          pdu.data = sasclient.data;
          pdu.remoteHost=sasclient.remoteHost;
          pdu.remotePort=sasclient.port;
          len = sasclient.data.length;
        }
        else 
        {
          // The buffer stays 8192 bytes long; len holds the number of bytes actually received.
          pdu.data = packet.getData();
          pdu.address = packet.getAddress();
          pdu.remotePort = packet.getPort();
          pdu.remoteHost=pdu.address.toString();
          len = packet.getLength();
        }
        if(API.DEBUG)
        {
          StringBuffer xb = new StringBuffer();
          for(int i=0;i<len;i++)
            xb.append(Integer.toString(ASNTypes.byteToInt(pdu.data[i]),16)+" ");
          API.client.debugPrint("Packet from: "+pdu.remoteHost+"  : "+pdu.remotePort+
                            "\nDATA: len= "+len+"\n"+ xb +"\n");
        }

        try { pdu.decode(); }
        catch (SnmpException ex) 
        {
          ex.printStackTrace();
          StringBuffer xb = new StringBuffer();
          for(int i=0;i<len;i++)
            xb.append(Integer.toString(ASNTypes.byteToInt(pdu.data[i]),16)+" ");
          System.err.println("Error decoding Packet: "+ ex.getMessage());
          System.err.println("Packet from: "+pdu.remoteHost+"  : "+pdu.remotePort+
                           "\nDATA: len= "+len+"\n"+ xb +"\n");
          // Waiters are woken so they re-check timeouts instead of sleeping out the 25 seconds.
          notifySendSync();
          continue;
        }

        if (API.DEBUG)
          API.client.debugPrint("Packet ReqID: "+pdu.reqid);

        // A null community turns the check off. On a mismatch, a response with error status 4 goes
        // back to the host and port taken from the packet. A failure to send it is ignored, and a
        // GET_RSP_MSG is never queued for retry.
        if ( community != null && ! API.client.authenticate(pdu,community)) 
        {
          if (API.DEBUG) 
            API.client.debugPrint("Authentication failure: Our Community: "+community+", Received: "+pdu.community);
          // Reply with a response PDU carrying an authentication error status
          pdu.command = SnmpAPI.GET_RSP_MSG;
          pdu.errindex = 0;
          pdu.errstat = 4;
          try { send(pdu); } catch (Exception e) {}
          continue;
        }

        // check with client if this a trap
        if(! API.client.callback(this,pdu, pdu.reqid)) 
        {
          // Not a trap, get copy of clone from request queue
          SnmpPDU clone = deQ(requestList,pdu.reqid); 
          // Reached only when the callback did not consume the PDU, as it does for a trap.
          // Removing the request stops its resends and timeout, and copying time_sent lets
          // round-trip time be taken from time_received. A reply to a request that already timed
          // out is still queued, and stays until receive(0) or a matching deQ takes it.
          if (clone != null)
            pdu.time_sent = clone.time_sent;

          enQ(responseList,pdu);     // Queue it up for checkResponses
          notifySendSync();
        }
      }
      else Thread.yield();
    }
  }
}
