package tns.core.snmp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class SASession extends Thread
{
  Socket sock;
  DatagramSocket snmpsock;
  public SASession(Socket so)
  {
   	sock = so; // new socket for SAS/client;dedicated to this client
  }
  
  // DEBUG -> used to enable testing & experimentation
  boolean DEBUG = false;
  public boolean RESTRICT_SOCKETS = false;// true: don't allow any port besides 161,162
  // should be set to true for secure environments to prevent
  // this agent from being used to masked illegal packets.
  public String dir;
  /** the longest file a client may save or append in one request */
  static final int MAX_FILE_LENGTH = 16 * 1024 * 1024;
  
  
  /**************  SNMP Session Manager ************************************
   * Manages comminication between SAS client & SNMP community
   *  Created by a new client connection; send received SNMP packets as well
   *  as managing UDP socket requests and file save requests from user.
   */
  public void run()
  {
	// Ideally both a UDP listener and a TCP Client Request listener could
	// run in a single threaded loop, however I see no way to get access to
	// underlying UDP sockets with the standard Java networking stuff.
	
	//  I have opted to create seperate threads responsible for listening
	// and sending packets via the TCP socket back to SAS to communicate
	// messages to the SNMP client. 	
	
	Receiver Sox = null;
	try
	{
		// Set up I/O streams
	    DataInputStream  ir = new DataInputStream(sock.getInputStream());
    	DataOutputStream os = new DataOutputStream(sock.getOutputStream()); 
    	if (DEBUG) System.out.println("Starting session with client: " + sock);
    	
		while (sock != null)
		{
		  // Read int request type sent from client
		  int ctl = ir.readInt();
		  if (ctl == SAS_OPEN)
		  {
		  	if (DEBUG) System.out.println("Open Snmp session request: " + sock);
		  	
		  	// read requested port (0: get any) sent from client
		  	int LocalPort = ir.readInt();
		  	if (LocalPort<=0)
		  	  snmpsock = new DatagramSocket(); // ANY Free local port
		  	else
		  	{
		  	  if (!RESTRICT_SOCKETS)
		  	  	snmpsock = new DatagramSocket(LocalPort);
		  	  else
		  	  if ((LocalPort==161) || (LocalPort==162))
		  	  	snmpsock = new DatagramSocket(LocalPort);
		  	  else 
		  	  {
		  	  	System.err.println("Non SNMP UDP socket request rejected");
		  	  	continue;
		  	  }
		  	}
		  	Sox = new Receiver(os,snmpsock);
		  	Sox.DEBUG = DEBUG;
		  	if (DEBUG) System.out.println("Opened Snmp session on port: "+snmpsock.getLocalPort());
		  	Sox.start();
		  	continue;
		  }
		  
		  if (ctl==SAS_SEND)
		  {
		  	if (DEBUG) System.out.println("Send Request on session: " + sock);
		    // read remote host, port, & length of data array to send
		  	String remhost = ir.readUTF();
		  	InetAddress remaddr = null;
		  	try 
		  	{
		  		remaddr = InetAddress.getByName(remhost);
		  	}
		  	catch (UnknownHostException e)
		  	{  			
		  	  System.err.println("Unknown Host "+remhost+" : "+e);
		  	}
		  	
		  	if (DEBUG) System.out.println("Send Request rem. host: " + remhost);
    	  
		  	int remport = ir.readInt();
		  	
		  	if (DEBUG) System.out.println("Send Request port: " + remport);		  
		  	
		  	int length = ir.readInt();
		  	if ((length < 0) || (length > 65535))
		  		throw new IOException("Invalid datagram length: " + length);
		  	
		  	if (DEBUG) System.out.println("Send Request length: " + length);		  
		  	
		  	// now read data[] stream        	 
		  	byte[] data = new byte[length];
		  	
		  	ir.readFully(data, 0, length);
		  	if (data==null)
		  		System.err.println("Error reading data from client");
		  	
		  	if (DEBUG) System.out.println("Send data len: " + data.length);
		  	
		  	if (RESTRICT_SOCKETS)
		  	{		    	
		  		// check that we send to port 161/162
		  		if  ((remport!=161)&&(remport!= 162))
		  		{	
		  			System.err.println("Non SNMP destination port send rejected");
		  			continue;			  	  
		  		}
		  	} // if RESTRICT_SOCKETS
		  	if (remaddr!=null)
		  	{
		  		DatagramPacket pd = new DatagramPacket(data,length,remaddr,remport);
		  		snmpsock.send(pd);
		  		if (DEBUG) System.out.println("Sent PDU to: "+ remaddr +":"+remport);
		  	}          
		  	continue;
		  } // if SAS_SEND

		  if (ctl==SAS_CLOSE)
		  {
		  	if (DEBUG)
		  	System.out.println("Closing Session: " + sock);
		  	if (Sox!=null) 
		  	if (snmpsock!=null)
		  	{
		  		Sox.closeSocket = true;
		  		if (DEBUG) System.out.println("Sending dummy loop PDU to close.");
		  		byte[] dumbo = new byte[10];
		  		try
		  		{
		  			snmpsock.send(new DatagramPacket(dumbo,10,InetAddress.getLocalHost(),snmpsock.getLocalPort()));
		  		} catch (UnknownHostException dh)
		  		{};
		  	} 
		  	Sox = null;
		  	snmpsock = null;
		  	sock = null;
		  	continue;
		  }
		  if (ctl==SAS_SAVE)
		  {
		  	if (DEBUG)
		  	System.out.println("Save file request from: " + sock);
		  	
		  	// read file name to save
		  	String fname = ir.readUTF(); 
		  	if (DEBUG) System.out.println("Save Request file: " + fname);
		  	
		  	// read length of data to save
		  	int lenf = ir.readInt(); 
		  	if (DEBUG) System.out.println("Save Request data length: "+ lenf);
		  	if ((lenf < 0) || (lenf > MAX_FILE_LENGTH))
		  		throw new IOException("Invalid file length: " + lenf);
		  	
		  	// now read data to be saved        	 
		  	byte[] file = new byte[lenf];
		  	
		  	ir.readFully(file, 0, lenf);
		  	if (file==null)
		  		System.err.println("Error reading data from client");
		    			
		  	if (DEBUG) System.out.println("Received data length: "+ file.length);
		  	
		  	// strip path info from filename
		  	File fil = new File(fname);
		  	fname = fil.getName();
		  	
		  	if (dir!=null)
		  		saveFile(fname,file);		  	
		  	continue;
		  }
		  
		  if (ctl==SAS_APPEND)
		  {
		  	if (DEBUG)
		  	System.out.println("Append file request from: " + sock);
		  	
		  	// read file name to save
		  	String fname = ir.readUTF(); 
		  	if (DEBUG)
		  	System.out.println("Append Request file: " + fname);
		  	
		  	// read length of data to save 
		 	int lenf = ir.readInt();
		 	if (DEBUG) System.out.println("Append Request data length: "+ lenf);
		  	if ((lenf < 0) || (lenf > MAX_FILE_LENGTH))
		  		throw new IOException("Invalid file length: " + lenf);
		  	
		  	// now read data to be saved        	 
		  	byte[] file = new byte[lenf];
		  	
		  	ir.readFully(file, 0, lenf);
		  	if (file==null)
		  		System.err.println("Error reading data from client");
		    			
		  	if (DEBUG) System.out.println("Received data length: "+ file.length);
		  	
		  	// strip path info from filename 
		  	File fil = new File(fname);
		  	fname = fil.getName();
		  	
		  	if (dir!=null)
		  		appendFile(fname,file);		  	
		  	continue;
		  }

		  // none of the known request types
		  System.err.println("Unknown request, closing Session: " + sock);
		  if (Sox!=null) 
		  if (snmpsock!=null)
		  { 
		  	Sox.closeSocket = true;
		  	if (DEBUG) System.out.println("Sending dummy loop PDU to close.");
		  	byte[] dumbo = new byte[10];
		  	try
		  	{
		  		snmpsock.send(new DatagramPacket(dumbo,10,InetAddress.getLocalHost(),snmpsock.getLocalPort()));
		  	} 
		  	catch (UnknownHostException dh)
		  	{}
		  }  
		  Sox = null;
    	  snmpsock = null;
    	  sock = null;
    	  
		} // while
	}
	catch (Exception e)
	{
 	  System.err.println("Error in Client Session. Aborting  Session.");
 	  System.err.println(e.toString());
  	  System.err.println(sock.toString());
  	  
  	  if (Sox!=null) 
  	  if (snmpsock!=null)
      {  	
  	  	Sox.closeSocket = true;
  	  	if (DEBUG) System.out.println("Sending dummy loop PDU to close.");
  	  	byte[] dumbo = new byte[10];
  	  	try 
  	  	{
  	  		snmpsock.send(new DatagramPacket(dumbo,10,InetAddress.getLocalHost(),snmpsock.getLocalPort()));
  	  	}catch (Exception dh)
  	  	{}
  	  } 
  	  Sox = null;
  	  snmpsock = null;
  	  sock = null;  
  	  return;    // terminate Session with client
	}
  } // run()
  
  /******************** file saving methods *****************************/
  
  /* file saving methods, saveFile(file) uses dir as the top directory
   * for file IO, so files are being saved in dir/SASusers/.
   * Included function (appendFile) allows appending
   * data to an already existent file.
   */
  public void saveFile(String filename, byte[] dat)
  {
  	if (!dir.equals(""))
  	{
  		filename = new String(dir + "/SASusers/"+filename);
  	}
  	else
  	filename = "SASusers/" + filename;
  	if (DEBUG) System.out.println("Saving requested file: "+filename);
  	File f = new File(filename);
  	if (f.exists() & !f.canWrite())
    {	
  	    System.err.println("Cannot open file for writing: "+filename);
      }
      try 
      {
      	FileOutputStream outs = new FileOutputStream(f);
      	outs.write (dat);
      	outs.close();
      }
      catch (IOException e) 
      { 
      	System.err.println("Error writing to: "+filename +":"+e);
      }
  }
  
  public void appendFile(String filename, byte[] dat)
  {
  	if (!dir.equals(""))
  	{
  		filename = new String(dir + "/SASusers/"+filename);
  	}
  	else
  	filename = "SASusers/" + filename;
  	if (DEBUG) System.out.println("Saving requested file: "+filename);
  	File f = new File(filename);
  	if (f.exists() & !f.canWrite())
    {
  		System.err.println("Cannot open file for writing: "+filename);
    }
    try 
    {
    	RandomAccessFile outs = new RandomAccessFile(f,"rw");
    	outs.seek(outs.length());
    	outs.write (dat);
    	outs.close();
    }
    catch (IOException e) 
    { 
    	System.err.println("Error writing to: "+filename +":"+e);
    }
  }
  
  public static String netbToString(byte[] address)
  {
  	int url[] = new int[address.length];
    for (int i=0;i<address.length;i++)
    {
      url[i] = byteToInt(address[i]);
    } 
    return new String(url[0] +"."+url[1]+"."+url[2]+"."+url[3]);
  }
  
  // convert signed byte to corresponding unsigned integer 

  public static int byteToInt(byte b)
  {
    int i;
    if  (b<0)
      i = 256+(int)b;
    else
      i = b;
    return i;
  }
  
  /********* SAS to Agent TCP Control msgs ***********/
  // Request types sent between SAS client and agent
  static int SAS_OPEN = 1; // open dedicated UDP socket to listen
  static int SAS_SEND = 2; // send datagram to remote host
  static int SAS_RECEIVED = 3;// received datagram for SAS
  static int SAS_CLOSE = 4;   // close UDP socket (& session)
  static int SAS_SAVE = 5;    // save a specified file
  static int SAS_ERROR = 6;
  static int SAS_APPEND = 7;  // Append file
}
