package tns.core.snmp;

import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

/**
 *  SnmpAPI.java                                <BR>
 * ------------------                            <BR>
 *                                               <BR>
 * class SnmpAPI is the main engine to the Java Snmp API                            
 * It manages a list of SnmpSessions and handles the starting and stopping
 * of Snmp request sent out through these sessions.                              
 * Each SnmpSession has an associated timeout parameter and a pointer
 * to a class that implements the SnmpClient Interface.  This SnmpClient is 
 * notified (via the SnmpClient.callback() function) when an event      
 * (timeout or Snmp Response) on one or all open SnmpSessions occurs.   
 *                                                                        
 *                                                                        
 *      ************** DEFINITION OF TERMS USED ***********************    
 *   ReqID            = Request Id                                     
 *   OID              = object identifier                              
 *   MSB              = most significant byte                          
 *   LSB              = least significant byte                          
 *   Session          = context in which a create socket, bind to port 
 *                      and send/receive Snmp packets over non-blocking
 *                      UDP socket.                                    
 *   UDP              = application level transport protocol that      
 *                      Snmp uses.                                     
 *   MIB              = management information base                    
 */

public class SnmpAPI extends Thread implements SnmpClient
{
 
/**
 *  run()  - The main monitor loop.  It runs at a specified interval (MONITOR_SLEEP)
 * and the duration of the run cycle it checks for packets received and timeouts
 */
  public void run() 
  {
   	do // get non-negative number for ReqID
    {
     Random rnd = new Random();
     ReqID = rnd.nextInt(); // random signed 32 bit int
    }
    while ((ReqID<0)||(ReqID>0x3fffffff)); // check range 0-2^30-1
  	
    if (client==null) client= this;
  	
    while (true)
    {
      for (Enumeration ex=sessionList.elements();ex.hasMoreElements();)
      {			
      	((SnmpSession)ex.nextElement()).monitorRequests();
      }       
      try { Thread.sleep(MONITOR_SLEEP); } catch (InterruptedException e) { }
    }
  }

/**
 * checkResponses()  - checks for responses on all opened sessions.    
 * @returns           Vector of sessions with incoming packets, or null if none
 */
  public Vector checkResponses() 
  {
  	Vector sendback=null;
  	for (Enumeration ex=sessionList.elements();ex.hasMoreElements();)
  	{	  	  
      SnmpSession session = (SnmpSession)ex.nextElement();
      int[] resp = session.checkResponses();
      if (resp != null && resp.length>0)
      {
        if (sendback==null) sendback = new Vector();
        sendback.addElement(session);
      }
 	}
    return sendback;
  }

/** 
 * checkTimeouts()  - checks for timeouts on all opened sessions
 * @returns          Vector of sessions with timeouts, or null if none
 */ 
  public Vector checkTimeouts()
  {
  	Vector sendback=null;
  	for (Enumeration ex=sessionList.elements();ex.hasMoreElements();)
	{		 
      SnmpSession session = (SnmpSession)ex.nextElement();
      if (session.timeouts.size()>0)
      {
        if (sendback==null) sendback = new Vector();
      	sendback.addElement(session);
      }
	}
	return sendback;
  }

/**
 * authenticate()  - accepts the PDU if its community matches the given one
 */
  public boolean authenticate(SnmpPDU pdu, String community)
  {
  	return community.equals(pdu.community);
  }

/**
 * callback()  - the default client ignores session events
 */
  public boolean callback(SnmpSession session, SnmpPDU pdu, int index)
  {
  	return false;
  }

/**
 * debugPrint()
 */
  public void debugPrint(String msg) 
  {
  	System.out.println(msg);
  }

// member data
public Vector sessionList = new Vector();
public Vector modules = new Vector();
public boolean DEBUG = false;
public SnmpClient client;

  /******************* SnmpSession Data *********************/
  // Same as each snmp packet's request id - used to identify a request

  int ReqID;    
  int MONITOR_SLEEP = 2000;    // msec between monitor passes

/** Standard SNMP agent and trap ports                       */
  public int SNMP_PORT= 161;
	public int SNMP_TRAP_PORT= 162;

 /**********************  misc data  ***************************/


 /* This is the definition of the general types of Snmp packets  
  * that can be sent and received.                               */   
  static int SNMP_MAX_LEN      = 484;     //default maximum packet size
  static int SNMP_VERSION_1    = 0;



  //The following represent the type of Snmp requests to send

/** Get requested information                                 */
  public static final byte GET_REQ_MSG    = (byte) 0xA0;    

/** Get information after information requested               */  
  public static final byte GETNEXT_REQ_MSG= (byte) 0xA1;

/** Response to a previous request                            */
  public static final byte GET_RSP_MSG    = (byte) 0xA2;

/** Set requested information                                 */
  public static final byte SET_REQ_MSG    = (byte) 0xA3;

/** Trap; notification of outstanding event                   */
  public static final byte TRP_REQ_MSG    = (byte) 0xA4;

/* Error Status definitions 

   These represent the different type of error that may occur.  The type of
   error is indicated by the error status field in a Snmp packet.

*/

  static final byte SNMP_ERR_NOERROR          = (byte) 0x00;

/* The size of the reply to a request would be larger than permitted     */
  static final byte SNMP_ERR_TOOBIG           = (byte) 0x01;
		
/* The requested variable binding is not defined in the relevant MIB     */
  static final byte SNMP_ERR_NOSUCHNAME       = (byte) 0x02;

/* The value given in a SET request is inconsistent w value's ASN type   */
  static final byte SNMP_ERR_BADVALUE         = (byte) 0x03;

/* The requested object field is defined as Read-Only                    */
  static final byte SNMP_ERR_READONLY         = (byte) 0x04;

/* A general failure occured                                             */
  static final byte SNMP_ERR_GENERR           = (byte) 0x05;

/* These are the definitions for trap types. Used by traps only.        
   When the general type field of a trap is ENTERPRISE SPECIFIC this       
   value is put in the trap type field in the Snmp trap packet.  A        
   Different enterprise type places a different interpretation on this  
   field but does not change it. 

/* Trap occurs only when a trap-directed agent is rebooted or initialized
   see rfc1157                                                          */
  static final byte SNMP_TRAP_COLDSTART       = (byte) 0x00;

/* Trap occurs when an agent is rebooted.                               */
  static final byte SNMP_TRAP_WARMSTART       = (byte) 0x01;

/* Trap occurs when an agent detects a communication interface fails    */
  static final byte SNMP_TRAP_LINKDOWN        = (byte) 0x02;

/* Trap occurs when an agent detects a communication interface ok       */
  static final byte SNMP_TRAP_LINKUP          = (byte) 0x03;

/* Trap occurs when an agent detects someone tried to connect to it     */   
  static final byte SNMP_TRAP_AUTHFAIL        = (byte) 0x04;

/* When one of its EGP peers goes down                                  */
  static final byte SNMP_TRAP_EGPNEIGHBORLOSS = (byte) 0x05;
		
/* Enterprise specific-type is used in a trap directed agent            */
  static final byte SNMP_TRAP_ENTERPRISESPECIFIC  = (byte) 0x06;

/* These are the definitions of the ASN data types that are allowed    
 * by Snmp. The 0,1,3 are not defined because they are not used by Snmp  */
		
  public static final byte INTEGER       = 2;    // INTEGER   
  public static final byte STRING        = 4;    // STRING    
  public static final byte OBJID         = 6;    // OBJECT ID 
  public static final byte NULLOBJ       = 5;    // NULL      

/* SnmpGet requests return these ASN types as well                  */

  public static final byte IPADDRESS     = 64;   // IP ADDRESS
  public static final byte COUNTER       = 65;   // uint       
  public static final byte GAUGE         = 66;   // uint  
  public static final byte TIMETICKS	   = 67;   // uint    meas in 1/100 sec     
  public static final byte OPAQUE        = 68;   // Arbitrary ASN type 


	
// define SNMP sizes of various objects, arrays and buffers
  static int SNMP_DEFAULT_COMMUNITY_LEN;
  static int SNMP_DEFAULT_RETRIES        = -1;           // No of retries
  static int SNMP_DEFAULT_TIMEOUT        = -1;           // Default timeout
  static int SNMP_DEFAULT_REMPORT        =  0;           // Default remote port
  static int SNMP_DEFAULT_REQID          =  0;           // Default request ID
  static int SNMP_DEFAULT_ERRSTAT        = -1;           // Default error status
  static int SNMP_DEFAULT_ERRINDEX       = -1;           // Default error index
  static int SNMP_DEFAULT_ADDRESS        =  0;			
  static String SNMP_DEFAULT_PEERNAME    =  null;        // Default peer name
  static int SNMP_DEFAULT_ENTERPRISE_LENGTH = 0;         // Default enterprise name len
  static int SNMP_DEFAULT_TIME           =  0;           // Default timestamp
  static int SID_MAX_LEN                 =  64;  
  static int MAX_NAME_LEN                =  64;          // Maximum name length
	
	
/* NOACCESS used to signify unavailable fld - internal use only */
  static final int RONLY    = 0xAAAA ;
  static final int WONLY    = 0xAAAB ;
  static final int RWRITE   = 0xAABA ;
  static final int NOACCESS =     0x0 ;
 
 /**
 * Standard_Prefix points to commonly used Internet MIB-II subtree
 * e.g.
 *    ".1.3.6.1.2.1."
 */
	
  public static String Standard_Prefix = ".1.3.6.1.2.1.";
	
	
	
}//SnmpAPI.java
