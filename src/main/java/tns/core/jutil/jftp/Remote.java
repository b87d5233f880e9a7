package tns.core.jutil.jftp;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipOutputStream;

//FTP Client application
class Remote extends Protocol {
    private FTPProtocol parent;
    private String hostName, userName;
    /**
     * Set by passive(), setPassive, configureSocks and the fileList fallback; while true, every
     * transfer uses PASV.
     */
    private boolean PASSIVE=false;
    /**
     * Set only when passive() gets a 2xx reply, as high*256+low.
     */
    private int passivePort;
    public  String type; // Message transfer type, binary or ascii
// The name of the current directory on remote server
    private String remoteCurrentDir;
// Singleton class
    private static Remote instance=null;

// Holds file list
    private Vector remoteFileList;
// The reply is of type <reply_code>-<text> and ends with
// <reply_code> followed by a space <SP>

/* The first reply code tells us which kind of reply it is
   These numbers tells if a command has been accepted or not
   and if it requires another command in order to perform
   some other task */

/*
   This class performs ftp protocol and sends its output to the parent

   Therefore it needs a reference to the parent
*/
      private static final int POSITIVE_PRELIMINARY_REPLY  = 1;
      /**
       * Each constant is the first digit of a three-digit reply. checkResponse returns only that
       * digit, or 0 when no reply could be read.
       */
      private static final int POSITIVE_COMPLETION_REPLY   = 2;
      private static final int POSITIVE_INTERMEDIATE_REPLY = 3;
      private static final int TRANSIENT_NEGATIVE_REPLY    = 4;
      private static final int PERMANENT_NEGATIVE_REPLY    = 5;
/* If the client is not connected all options should be grayed until he is connected
   If the client is connected all login options should be grayed until he is logged in */
      private static final int IDLE      = 0; // Not connected to FTP server
      private static final int CONNECTED = 1; // Connected to FTP server

      /**
       * Static, so shared by every instance. There is no logged-in state, so commands are sent as
       * soon as the socket is open.
       */
      private static int state; // 0 Idle, 1, Connected
      private static Socket controlConnectionSocket=null;
      private static DataInputStream controlInputStream=null; // Control connection input stream
      private static PrintStream controlOutputStream=null; // Control connection output stream
      private static String serverOS=new String("UNIX"); // In order to be able to parse
                                                                 // the remote file listing description

      private InetAddress localHost;

// Private constructor in order to prohibit instantiation
      private Remote(FTPProtocol client) {
            super();
// Keep a reference to the parent that receives all output
            if (client != null) parent=client;
      }

// abort
      public void abort() {
            if ( state == CONNECTED ) {
                  int replycode = executeCommand("ABOR", null);

                  if (replycode == POSITIVE_COMPLETION_REPLY)
                        printText("Abort attempt successful\r\n");
            }
              else
                  if ( state == IDLE )
                        printText("ERROR: Not connected to any FTP server \r\n");
      }

/*
    Build the argument of the PORT command: the four address bytes
    followed by the high and low byte of the port, separated by commas
*/

      private String calculatePort(ServerSocket serverSocket) {

        int dataPort = serverSocket.getLocalPort();//get the port number of the created ServerSocket
	InetAddress localIpAddress;
        try {
              // The socket was bound to the control connection's local address, so the server is
              // sent an address it already reaches.
              localIpAddress = serverSocket.getInetAddress();//get the local address
        } catch ( Exception e ) {
              return "";
        };

        byte[] addressBytes = localIpAddress.getAddress();

        short[] addressShorts = new short[4];

        // Exactly four bytes are read, so the listening address has to be an IPv4 address.
        for(int i = 0; i <= 3; i++) {
            addressShorts[i] = (short)addressBytes[i];

            // Java bytes are signed, so an octet of 192 arrives as -64 and is moved back into
            // 0..255 here.
            if (addressShorts[i] < 0)
                addressShorts[i] += 256;
        }

        String dataPortString = new String(new StringBuffer(String.valueOf(addressShorts[0])).append(",").append(addressShorts[1]).append(",").append(addressShorts[2]).append(",").append(addressShorts[3]).append(",").append((dataPort & 0xff00) >> 8).append(",").append(dataPort & 0xff).toString());

        return dataPortString;
      }

/* Change into a different directory */
      public void changeDir(String newDir) {
              if (state == CONNECTED) {
                  int replycode = executeCommand("CWD", newDir);
                  if (replycode == POSITIVE_COMPLETION_REPLY )
                              return;
              }// End of if connected
              else if( state == IDLE ) {
                      printText("ERROR: Not connected to any FTP server \r\n");
                      return;
               }
      }

// Method used to find the end of a multiline reply from the server
      private boolean endOfReply( String reply) {
// The last line starts with three digits followed by a space
      boolean result=false;
      // Example: "226-Directory follows" continues a reply and "226 Done" ends it; a line shorter
      // than four characters never ends a reply.
      if ((reply.length() >= 4) && Character.isDigit(reply.charAt(0)) &&
           Character.isDigit(reply.charAt(1)) && Character.isDigit(reply.charAt(2)) &&
           (reply.charAt(3) == ' ')) {
            result = true;
      }
      return result;
      }

// check the server's response
      public int checkResponse() {
        int replycode;
        String reply;
// Read reply and write it to text area until eof reply
        try {
          do {
            // A multi-line reply is read through its last line, so the next command does not pick
            // up the rest of this reply.
            reply = controlInputStream.readLine();
            printText(new StringBuffer(String.valueOf(reply)).append("\r\n").toString());
           } while (!endOfReply(reply));
           }
           catch(IOException e) {
            printText("ERROR: Error reading from  the controlconnection! \r\n");
            // A broken control connection drops the cached directory and file list.
            remoteCurrentDir=new String("");
            if ((remoteFileList != null) && (remoteFileList.isEmpty() == false))
                     remoteFileList.removeAllElements();
            // 0 matches no reply constant, so callers treat a read error as a failure.
            return 0;

            }
           catch (Exception e ) {
            printText("ERROR:  connection error.\r\n");
            return 0;
           }
          // Only the first digit is returned, e.g. "226 Transfer complete" gives 2; the reply
          // constants are compared against this digit.
          replycode= Integer.parseInt(reply.substring(0,1));

          return replycode;
      }

/** Configure the SOCKS server **/
    public void configureSocks(String hostName,String port) {

    Properties systemSettings=new Properties(System.getProperties());

    /* If hostName and port parameters are null the SOCKS server was
       removed from the list so both the socksProxyHost and
       socksProxyPort keys are removed from the list */
      if ((hostName != null) && (port != null)) {

	    // socksProxyHost and socksProxyPort are the standard Java properties that make plain
	    // Sockets connect through a SOCKS proxy.
	    systemSettings.put("socksProxyHost",hostName);
	    systemSettings.put("socksProxyPort",port);
	    // The new Properties keeps all other system properties as its defaults, so only the two
	    // keys are added on top.
	    System.setProperties(systemSettings);

	    // Change the mode to PASSIVE always client mode
	    setPassive(true);

	    printText(new StringBuffer("Socks server set with hostname = ").append(hostName).append(" and port = ").append(port).append(" \r\n").toString());
	}
        else {
                // Removing both keys makes later sockets connect directly again. If only one of
                // hostName and port is given, this branch also runs.
                System.getProperties().remove("socksProxyHost");
		System.getProperties().remove("socksProxyPort");

		// Change the mode to ACTIVE
		setPassive(false);
	}
    }

// connect
      public void connect(String hostName) {

        // The control socket and its streams are static, so an open connection is closed before
        // new ones replace them.
        if (state==CONNECTED) disconnect();
// Open a new connection to port designated for ftp control
      try {
          this.hostName = new String(hostName);

          printText(new StringBuffer("Connecting host: ").append(hostName).append("\r\n").toString());
// Connect to the given host port 21
          controlConnectionSocket = new Socket(hostName, 21);

          printText(new StringBuffer("Connecting host: ").append(hostName).append(" done\r\n").toString());
// Get the local address (infact this is the first bind address and we should be able
// to get multiple local addresses
          localHost= controlConnectionSocket.getLocalAddress();

// Initialize the input and output streams
          controlInputStream = new DataInputStream(controlConnectionSocket.getInputStream());
          controlOutputStream = new PrintStream(
                               controlConnectionSocket.getOutputStream());
          // The greeting is read after state turns CONNECTED; its reply code is not used.
          state = CONNECTED ;
// Check response
          checkResponse();

      } catch (UnknownHostException e) {
        printText(new StringBuffer("ERROR: Unkown host: ").append(hostName).append("\r\n").toString());
        return;
      }

      catch (IOException e) {
        printText(new StringBuffer("ERROR: Could not get input/output stream for: ").append(hostName).append("\r\n").toString());
        return;
        }
}// End of connect

public void deleteDir(String dirName) {
      if (state == CONNECTED)
           executeCommand("RMD", dirName);
      else
              if (state == IDLE)
                        printText("ERROR: Not connected to any FTP server \r\n");
}

/* delete file */
public void deleteFile(String fileName) {
      if (state == CONNECTED) {
         executeCommand("DELE", fileName);

      }// Enf of if connected
      else if( state == IDLE )
             printText("ERROR: Not connected to any FTP server \r\n");
}

// disconnect
public synchronized void disconnect() {

      if (state==CONNECTED) { // Give quit command and the server disconnects
// By protocol we should send a QUIT command
// Afterwards we should close control connection
      try {
        // QUIT is sent before the streams close so that the server ends the session itself.
        executeCommand("QUIT", null);
        controlOutputStream.close();
        controlInputStream.close();
        controlConnectionSocket.close();
        // If a close throws, state stays CONNECTED and the cached directory and list are kept.
        state=IDLE;
        remoteCurrentDir=new String("");
        if ((remoteFileList != null) && (remoteFileList.isEmpty() == false))
                     remoteFileList.removeAllElements();
// Set back serverOS to default type UNIX
        serverOS="UNIX";
      }
      catch (IOException e) {
        printText("ERROR: I/O failed while closing connection!\r\n");
// Set back serverOS to default type UNIX
        serverOS="UNIX";
        return;
    }
    }
    else if ( state==IDLE )
        printText("ERROR: Not connected to any FTP server \r\n");
}
/* List file descriptions for remote directory. The listing format depends
   on the server, so it is the application that has to do the parsing */


public Vector fileList() {
        Vector fileList=null; // The description of  remote files stored in a vector
        ServerSocket serverSocket=null;
        Socket clientSocket=null;

        // Returns null when not connected or when a socket step fails; a listing with no usable
        // lines gives an empty Vector.
        if (state == IDLE) {
              printText("ERROR: Not connected to any FTP server, cannot list files \r\n");
              return fileList;
        }
// If Passive mode is not set
        if (PASSIVE==false) {
// Get an anonymous server socket (the port and address are sent by the calculate port method)
               try {
                      // Port 0 lets the system pick a free port. Binding to the control
                      // connection's local address makes the PORT address one the server already
                      // reaches.
                      serverSocket = new ServerSocket(0,50,localHost);
               } catch (IOException e) {
                      printText(new StringBuffer("ERROR: Could not get I/O for the server socket: ").append(serverSocket.getLocalPort()).append(", ").append(e).append("\r\n").toString());

                      return fileList;
               }

// Call get data port method in order to configure the local port
               setDataPort(serverSocket);

// Execute list command
               int replycode=executeCommand("LIST",null);
// Check for being able to open data connection
                if (replycode ==POSITIVE_PRELIMINARY_REPLY ) {
// Accept connection (remote connected)
                  Socket dataSocket=null;
                  try {
                    // accept blocks until the server connects back, which it does after a 1xx
                    // reply to LIST.
                    dataSocket=serverSocket.accept();
                  }
                  catch (IOException e) {
                    printText(new StringBuffer("ERROR: Unable to get data socket from serversocket: ").append(serverSocket.getLocalPort()).append(", ").append(e).append("\r\n").toString());

                    return fileList;
                  }

// Create data connection input stream
                  try {
                    DataInputStream dataInputStream=new DataInputStream(dataSocket.getInputStream());
//the fileList
                    fileList=setFileListDescription(dataInputStream,serverOS);
// Close this stream
         		    dataInputStream.close();
// replycode should be now 226 indicating directory listing was successful
                    replycode=checkResponse();
                    dataSocket.close();
                  }
                  catch (IOException e) {
                    printText(new StringBuffer("ERROR: ").append(e.toString()).append("\r\n").toString());
                    return fileList;
                  }

                }// Data socket connected
// Could not get file list of remote folder so try to use PASSIVE mode to list files
                else {
                        try {
                                serverSocket.close();
                        }
                        catch (IOException e) { // got error while closing server socket
                                printText(new StringBuffer("ERROR: ").append(e.toString()).append("\r\n").toString());
                                return fileList;
                        }
                        printText("ERROR: Could not get file list\r\n");
// Could not get file list so we should try in PASSIVE mode
                        printText("Trying to list files in PASSIVE mode \nThis might take some time\r\n");
                        // Passive mode stays on for every later transfer. The recursive call takes
                        // the passive branch, so it does not recurse again.
                        setPassive(true);
                        // Try the same command but in passive mode
                        fileList=fileList();
                        return fileList;
                 }
// Passive mode
            }// End of ! Passive
            else {
                  int replycode;
                  PASSIVE=true;
                  if (PASSIVE==true) {
// Execute passive command
                     passive();
// Now passivePort contains the port to which we're supposed to connect
                     try {
                            // In passive mode the client connects first and sends the command
                            // afterwards; the server waits on passivePort for this connection.
                            clientSocket = new Socket(hostName, passivePort);
                     } catch (Exception e) {
                            printText(new StringBuffer("ERROR: Could not get I/O for the data socket: , ").append(e).append("\r\n").toString());
                            return fileList;
                     }

                     replycode=executeCommand("LIST",null);
// Check replycode indicating connection to data port successful
                     if (replycode == POSITIVE_PRELIMINARY_REPLY) {

                             try {
                               DataInputStream dataInputStream=new DataInputStream(clientSocket.getInputStream());
// Get the file description
                               fileList=setFileListDescription(dataInputStream,serverOS);
// Close this stream
         		       dataInputStream.close();
// replycode should be now 226 indicating directory listing was successful
                               replycode=checkResponse();
                               clientSocket.close();
                               }
                            catch (IOException e) {
                               printText(new StringBuffer("ERROR: ").append(e.toString()).append("\r\n").toString());
                               return fileList;
                            }


                    }// End of replycode
                    else {
                          try {
                               clientSocket.close();
                          }
                          catch (IOException e) {
                               printText(new StringBuffer("ERROR: ").append(e.toString()).append("\r\n").toString());
                               return fileList;
                          }
                          printText("ERROR: Could not get file list\r\n");
                          return fileList;
                   }// Passive mode

             }// Passive == true
         }// end of else

         // remoteFileList changes only on paths that reach this line; early returns keep the
         // previous list.
         remoteFileList=fileList;
         return fileList;
      }// End of fileList

/**
   Get current working directory
*/
public String getCurrentDir() {
        String command=null;
        String reply=null;
        String tempString=null;
        String currentDir=null;
        if (state == CONNECTED) {
// Send the PWD command to the remote server
                command=createCommand("PWD",null);
                // PWD is sent here rather than through executeCommand because the directory is in
                // the reply text, which executeCommand does not return.
                controlOutputStream.print(command);

                printText(command);
// Read reply
          try {
              do {
                  reply = controlInputStream.readLine();
                  printText(new StringBuffer(String.valueOf(reply)).append("\r\n").toString());
              }while (!endOfReply(reply));
          }
          catch (IOException e) {
              printText("ERROR: Error reading reply from the controlConnection\r\n");
              // On a read error "" is returned and remoteCurrentDir is left as it was.
              return "";
          }
          // Example: '257 "/home/ftp" is current directory' is split on whitespace, and the second
          // token '"/home/ftp"' loses its quotes to give /home/ftp. This only works when the
          // quoted path contains no whitespace.
          StringTokenizer stoken=new StringTokenizer(reply);
          int count=0;
          while(stoken.hasMoreTokens()) {
              tempString=stoken.nextToken();
              // The directory is returned on the token after the one where it was found; if that
              // was the last token, the loop ends and it is returned below.
              if (currentDir != null) {
                remoteCurrentDir=currentDir;
                return currentDir;
              }
              if (++count == 2) // The pwd returns the current remote directory on the 2 position
                currentDir=new String( tempString.substring(1,tempString.length()-1)); // Strip the surrounding quotes
          }// -- while
        remoteCurrentDir=currentDir;
        return currentDir;
    } // is connected
        // When not connected, remoteCurrentDir is cleared to null.
        remoteCurrentDir=currentDir;
        return currentDir;
}

/**
     Retrieve a file from the remote server
 *  Step 1) get an anonymous port and create a serversocket
     Step 2) accept connection and create an inputStream from the newly created connection
     Step 3) Create a outputStream for the file provided in the argument
            ** In passive mode I have to create a clientsocket that connects the server specified
               port in passivePort variable
     Step 4) Read all bytes from inputStream and pump them into a outputstream
     Step 5) Close both streams and step 6) data sockets
*/

public void getFile(String fileName, String destFile) {
        ServerSocket serverSocket=null;
        Socket clientSocket=null;


        if (state == IDLE) {
              printText("ERROR: Please connect to FTP server \r\n");
              return;
        }

       if (state == CONNECTED) {
        // An absolute destination is used as is, otherwise relative to the working directory
        String newFile=null;
        // An empty destFile throws StringIndexOutOfBoundsException at charAt(0). When destFile is
        // null, fileName is used under user.dir.
        if ((destFile != null) && (destFile.charAt(0) == File.separatorChar))
          newFile=destFile;

        else newFile=new String(new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(File.separatorChar).append(destFile != null ?  destFile : fileName).toString());
// If Passive mode is not set
        if (PASSIVE==false) {
// Step 1 and 2
// Get an anonymous server socket (the port and address are sent by the calculate port method)
               try {
                      serverSocket = new ServerSocket(0,50,localHost);
               } catch (IOException e) {
                      printText(new StringBuffer("ERROR: Could not create port for listening:  ").append(serverSocket.getLocalPort()).append(", ").append(e).append("\r\n").toString());
                      return;
               }

// Execute send port command
               setDataPort(serverSocket);

               // Listen for the connection, request retrieve from remote server
               int replycode=executeCommand("RETR",fileName);

// Check for being able to open data connection
               if (replycode == POSITIVE_PRELIMINARY_REPLY ) {
// Accept connection (remote connected)
                  Socket dataSocket=null;
                  try {
                   // Server connected. Now comes time to download a file
                    dataSocket=serverSocket.accept();
                  }
                  catch (IOException e) {
                        printText(new StringBuffer("ERROR: Could no create data socket.Accept failed: ").append(serverSocket.getLocalPort()).append(", ").append(e).append("\r\n").toString());
                        return;
                  }
// Step 3
                  try {
                      InputStream inputstream=dataSocket.getInputStream();
                      byte [] datachunk=new byte[1024];
                      int datalength;

                      // Mode "rw" creates the file if it does not exist.
                      RandomAccessFile localfile=new RandomAccessFile(newFile,"rw");
                      // An existing file is truncated so that a shorter download leaves none of
                      // its old bytes behind.
                      localfile.setLength(0);
// Step 4
                      while ((datalength=inputstream.read(datachunk)) != -1) {
                                  localfile.write(datachunk,0,datalength);
                      }
                      printText("\r\n");
// Step 5
                      localfile.close();
                      inputstream.close();
// Step 6
                      replycode=checkResponse();
                      dataSocket.close();
                  }
                  catch (IOException e) {
                    printText(new StringBuffer("ERROR: ").append(e.toString()).append("\r\n").toString());
                    return;
                  }
// RETR failed
                 } else {
                        printText("ERROR: while trying to download file."+"\r\n");
                        try {
                              serverSocket.close();
                        }
                        catch (IOException e) { // got error while closing server socket
                              printText("ERROR: error while closing server socket."+"\r\n");
                              return;
                        }
                 }
// Passive mode
          } else { // Is passive
                  PASSIVE=true;
                  if (PASSIVE==true){
// Execute passive command
                      passive();
// Now passivePort contains the port to which we're supposed to connect
                      try {
                         clientSocket=new Socket(hostName, passivePort);
                      } catch (IOException e) {
                        printText(new StringBuffer("ERROR:Could not create socket for data connection: , ").append(e.getMessage()).append("\r\n").toString());
                        return;
                      }

                      int replycode=executeCommand("RETR",fileName);
// Check replycode indicating connection to data port successful
                      if (replycode == POSITIVE_PRELIMINARY_REPLY ) {
// Get the files content
                             try {
                                InputStream inputstream=clientSocket.getInputStream();
                                byte [] datachunk=new byte[1024];
                                int datalength;

                                RandomAccessFile localfile=new RandomAccessFile(newFile,"rw");
                                localfile.setLength(0);
                                while ((datalength=inputstream.read(datachunk)) != -1) {
                                                localfile.write(datachunk,0,datalength);
                                 }
                                 printText("\r\n");
// Step 5
                                 localfile.close();
// Step 6
                                 replycode=checkResponse();
                                 // Closing the socket's input stream also closes the socket.
                                 inputstream.close();
                              }
                              catch (IOException e) {
                                   printText(new StringBuffer("ERROR: ").append(e.toString()).append("\r\n").toString());
                                   return;
                                   }
                    }// End of replycode
                     else {
                              printText("ERROR: while trying to download file."+"\r\n");
                              try {
                                    clientSocket.close();
                              }
                              catch (IOException e) { // got error while closing server socket
                              printText("ERROR: error while closing server socket."+"\r\n");
                              return;
                              }
                     }
                }// Is Passive
             }// End of else
       }

     }// End of getFile

/*
    Get a file compressed format
*/
public int getFileCompressed(String fileName, ZipOutputStream zo) {

        // Writes the remote file's bytes into zo and returns how many were written; zo is left
        // open for the caller. Returns 0 when not connected.
        ServerSocket serverSocket=null;
        Socket clientSocket=null;
        int fileSize=0;


        if (state == IDLE) {
              printText("ERROR: Please connect to FTP server \r\n");
              return fileSize;
        }

       if (state == CONNECTED) {
// If Passive mode is not set
        if (PASSIVE==false) {
// Step 1 and 2
// Get an anonymous server socket (the port and address are sent by the calculate port method)
               try {
                      serverSocket = new ServerSocket(0,50,localHost);
               } catch (IOException e) {
                      // -99 is printed when the server socket was never created.
                      printText(new StringBuffer("ERROR: Could not create port for listening:  ").append(((serverSocket != null) ? serverSocket.getLocalPort() : -99)).append(", ").append(e).append("\r\n").toString());
                      return fileSize;
               }

// Execute send port command
               setDataPort(serverSocket);

               // Send the command retr to Server
               int replycode=executeCommand("RETR",fileName);

// Check for being able to open data connection
               if (replycode == POSITIVE_PRELIMINARY_REPLY ) {

// Accept connection (remote connected)
                  Socket dataSocket=null;
                  try {
                    dataSocket=serverSocket.accept();
                  }
                  catch (IOException e) {
                        printText(new StringBuffer("ERROR: Could no create data socket.Accept failed: ").append(serverSocket.getLocalPort()).append(", ").append(e).append("\r\n").toString());
                        return fileSize;
                  }

// Create data connection input stream
                  try {
                      InputStream inputstream=dataSocket.getInputStream();
                      byte [] datachunk=new byte[1024];
                      int datalength;

                      while ((datalength=inputstream.read(datachunk)) != -1) {
                                  // Bytes go into the current entry of zo, so the caller must have
                                  // opened one before this call.
                                  zo.write(datachunk,0,datalength);
                                  fileSize += datalength;
                      }
                      printText("\r\n");
// Step 5
                      serverSocket.close();
                      inputstream.close();
// Step 6
                      replycode=checkResponse();
                      dataSocket.close();
                  }
                  catch (IOException e) {
                    printText(new StringBuffer("ERROR: ").append(e.toString()).append("\r\n").toString());
                    return fileSize;
                  }
// RETR failed
                 } else {
                        printText("ERROR: while trying to download file."+"\r\n");
                        try {
                              serverSocket.close();
                        }
                        catch (IOException e) { // got error while closing server socket
                              printText("ERROR: error while closing server socket."+"\r\n");
                              return fileSize;
                        }
                 }
// Passive mode
          } else { // Is passive mode
                  PASSIVE=true;
                  if (PASSIVE==true){
// Execute passive command
                      passive();
// Now passivePort contains the port to which we're supposed to connect
                      try {
                         clientSocket=new Socket(hostName, passivePort);
                      } catch (IOException e) {
	                        printText(new StringBuffer("ERROR:Could not create socket for data connection: , ").append(e.getMessage()).append("\r\n").toString());
	                        return fileSize;
	                      }

	                      int replycode=executeCommand("RETR",fileName);
	// Check replycode indicating connection to data port successful
	                      if (replycode == POSITIVE_PRELIMINARY_REPLY ) {
	// Get the files content
	                             try {
	                                InputStream inputstream=clientSocket.getInputStream();
	                                byte [] datachunk=new byte[1024];
	                                int datalength;
	                                String curDir=System.getProperty("user.dir");
	                                String newFile=new String(new StringBuffer(String.valueOf(curDir)).append(File.separatorChar).append(fileName).toString());

	                                while ((datalength=inputstream.read(datachunk)) != -1) {
	                                	 zo.write(datachunk,0,datalength);
	                                	 fileSize += datalength;
	                                 }
	                                 printText("\r\n");
	// Step 6
	                                 replycode=checkResponse();
	                                 inputstream.close();
	                              }
	                              catch (IOException e) {
	                                   printText(new StringBuffer("ERROR: ").append(e.toString()).append("\r\n").toString());
	                                   return fileSize;
	                                   }
	                    }// End of replycode
	                     else {
	                              printText("ERROR: while trying to download file."+"\r\n");
	                              try {
	                                    clientSocket.close();
	                              }
	                              catch (IOException e) { // got error while closing server socket
	                              printText("ERROR: error while closing server socket."+"\r\n");
	                              return fileSize;
	                              }
	                     }
	                }// Is Passive
	             	}// End of else
       			}

		return fileSize;

     }

public String getRemoteCurrentDir() {
      return remoteCurrentDir;
}

public Vector getRemoteFileList() {
      return remoteFileList;
}

// Singleton
public static Remote getRemoteProtocol(FTPProtocol client) {
      // The client argument is used only on the first call; later calls return the existing
      // instance with its first parent.
      if (instance==null)
             instance=new Remote(client);
      return instance;
}

// Get status from server
public void getStatus() {
	String command=null;
// Make sure command is sent to remote server
	if ( state==CONNECTED )
	       executeCommand("STAT", null);
      	else
            if (state == IDLE)
                        printText("ERROR: Not connected to any FTP server \r\n");
}

// login
public synchronized void login(String userName,String passwd) {
    String command=null;
// The control connection of the ftp server is now open
// Send the user name

     if (state==CONNECTED) {
        int replycode=executeCommand("USER", userName);

// Check for completion, negative or positive intermediate reply
     if (replycode == POSITIVE_INTERMEDIATE_REPLY) {
        command=createCommand("PASS",passwd);
         // Only a masked line is echoed; the real PASS command goes straight to the control stream
         // and never reaches printText.
         printText("PASS xxxxxx\r\n");
         controlOutputStream.print(command);
         replycode=checkResponse();
         if (replycode == POSITIVE_COMPLETION_REPLY) { // Logged in
              // SYST runs before the listing so that the matching listing parser is chosen.
              setSystem(); //Get OS type
              remoteCurrentDir=getCurrentDir();
              try { // List files
                 // A failed listing is ignored, so a successful login still returns normally.
                 parent.fileList(true) ; // Make sure remoteFileList is not empty
                }
              catch(Exception e) {}
              return;
          } else {
printText("ERROR: Invalid Login or Password");
        }
  }
      // Reached with a 2xx code only when USER itself was accepted, because a failed PASS leaves a
      // non-2 code here.
      if (replycode==POSITIVE_COMPLETION_REPLY) {
           setSystem(); //Get OS type
           remoteCurrentDir=getCurrentDir();
         try
           { // List files
              parent.fileList(true) ; // Make sure remoteFileList is not empty
            } catch(Exception e) {
            // Do nothing
           }
           return;
      } // End of replycode

      }  else
            if (state == IDLE ) {
                        printText("ERROR: Not connected to any FTP server \r\n");
            }
  }// End of login

// Make a new directory
public void makeDir(String dirName) {
      if ( state==CONNECTED )
            executeCommand("MKD", dirName);
      else
              if (state == IDLE)
                        printText("ERROR: Not connected to any FTP server \r\n");
}

/* Passive command
*  PASV
   This command requests the server-DTP to "listen" on a data
   port (which is not its default data port) and to wait for a
   connection rather than initiate one upon receipt of a
   transfer command.  The response to this command includes the
   host and port address this server is listening on.
*/
public void passive() {
      String command=null;
      String reply=null;
// Low order part of Data Port
      int IPLowPort;
// High order port of Data Port
      int IPHighPort;

     if ( state==CONNECTED )
      {
// Execute passive command on remote server
      command=createCommand("PASV",null);
      controlOutputStream.print(command);
// Text area
      printText(new StringBuffer(String.valueOf(command)).append("\r\n").toString());
      try {
             // PASV is sent here rather than through executeCommand because the port is in the
             // reply text, and checkResponse returns only the first digit.
             do {
                   reply=controlInputStream.readLine();
                   printText(new StringBuffer(String.valueOf(reply)).append("\r\n").toString());
              } while (!endOfReply(reply) );
          } catch (Exception e) {
             printText("ERROR: Error reading from  the controlconnection!\r\n");
             return;
          };

       int replycode= Integer.parseInt(reply.substring(0,1));

         // PASSIVE and passivePort change only on a 2xx reply.
         if (replycode == POSITIVE_COMPLETION_REPLY) {
                        PASSIVE=true;
                        // Code for getting dataport portnumbers
                        StringTokenizer stoken=new StringTokenizer(reply,",");
                        // The first token holds the reply text together with the first octet, so
                        // four tokens are skipped to reach the high byte of the port.
                        for (int i=0;i<4;i++) stoken.nextToken() ;
                        IPHighPort=Integer.parseInt(stoken.nextToken());
                        String lowOrder=stoken.nextToken();
                        // The low byte may be followed by ")"; both forms are accepted.
                        int index=lowOrder.indexOf(")");
                        if (index != -1)
                              IPLowPort=Integer.parseInt(lowOrder.substring(0,index));
                        else IPLowPort=Integer.parseInt(lowOrder);

                        // Example: for "227 Entering Passive Mode (192,168,1,10,195,80)" the comma
                        // tokens after the first four are "195" and "80)", so passivePort =
                        // 195*256+80 = 50000. The address part of the reply is skipped, and the
                        // data connection goes to hostName.
                        passivePort=IPHighPort*256+IPLowPort;
            } // end of if
      }  else {
            if (state == IDLE)
                      printText("ERROR: Not connected to any FTP server \r\n");
      }
    } // End of passive


/*
    Print text receives a string as parameter and sends it to the parent
    which then prints it out on the screen (usually to the textarea)
*/

protected void printText(String text) {
       // Every message, including command echoes and errors, goes to the parent.
       parent.sendMessage(text);
}


/* Send files to remote server */
public void putFile(String fileName) {
      ServerSocket serverSocket=null;
      Socket clientSocket=null;
      Socket dataSocket=null;
      RandomAccessFile localfile=null;

      if (state == IDLE) {
              printText("ERROR: Not connected to FTP Server, unable to send file!\r\n");
              return;
        }

       if (state == CONNECTED) {

      // Open the file relative to the working directory
            String curDir=System.getProperty("user.dir");
            // The local file is looked up under user.dir and stored remotely under the same name.
            String newFile=new String(new StringBuffer(String.valueOf(curDir)).append(File.separatorChar).append(fileName).toString());
            try {
                localfile=new RandomAccessFile(newFile,"r");//read mode
                }// try
            catch (Exception e) {
                  printText(new StringBuffer("ERROR: File ").append(fileName).append(" not found on local machine").append("\r\n").toString());
                  return;
                }
// If Passive mode is not set
        if (PASSIVE==false) {
// Get steps 1-2 done
               try {
                  serverSocket = new ServerSocket(0,50,localHost);
               } catch (IOException e) {
            printText(new StringBuffer("ERROR: Could not create data connection").append(serverSocket.getLocalPort()).append(", ").append(e).append("\r\n").toString());
                      return;
               }
          // Execute send port command
              setDataPort(serverSocket);
// Execute stor command
              int replycode = executeCommand("STOR", fileName);
// Check for being able to open data connection
              if ( (replycode == POSITIVE_PRELIMINARY_REPLY) ||
           (replycode == POSITIVE_COMPLETION_REPLY)) { // Trying to send file
// Step 2
// Accept connection (remote connected)
                  try {
                    dataSocket=serverSocket.accept();
                  }
                  catch (IOException e) {
                    printText(new StringBuffer("ERROR: Could not create data socket Accept failed: ").append(serverSocket.getLocalPort()).append(", ").append(e).append("\r\n").toString());
                   return;
                  }


// Step 3
                  try {
                      OutputStream outputStream=dataSocket.getOutputStream();
                      byte [] datachunk=new byte[1024];
                      int datalength;
// Step 4
                      while((datalength=localfile.read(datachunk))>0) {
                                outputStream.write(datachunk,0,datalength);
                             }
                    printText("\r\n");
// Step 5
                    localfile.close();
                    // Closing the data connection tells the server the file has ended. Only then
                    // does it send the completion reply, so reading the reply before this close
                    // would wait indefinitely.
                    outputStream.close();
                    dataSocket.close();
                    serverSocket.close();
// Step 6 Expect receiving a positive completion reply on the control connection
                    replycode=checkResponse();
// Send file xfer was successful
                  }
                  catch (IOException e) {
                    printText(new StringBuffer("ERROR: ").append(fileName).append(" not found. ").append("\r\n").toString());
                     try {
                    dataSocket.close();
        		    serverSocket.close();
                    replycode=checkResponse();
                    } catch (Exception ex) {
                              printText(new StringBuffer("ERROR: ").append(ex.getMessage()).append("\r\n").toString());
                    }
                    return;
                  }
// Sending failed
                   } else {
                              printText("ERROR: while trying to send file to server."+"\r\n");
                              try {
                                    serverSocket.close();
                              }
                   catch (IOException e) { // got error while closing server socket
                              printText("ERROR: while closing server socket."+"\r\n");
                              return;
                              }
                   }

            }// End of if is not passvie
// Passive mode
            else { // Is passive mode
                  PASSIVE=true;
                  if (PASSIVE==true)
                  {
// Execute passive command
                      passive();
// Now passivePort contains the port to which we're supposed to connect
                     try {
                            clientSocket = new Socket(hostName,passivePort);
                     } catch ( IOException e ) {
                      printText(new StringBuffer("ERROR: Could not create passive data connection, ").append(e.getMessage()).append("\r\n").toString());
                       return;
                     };

                      int replycode=executeCommand("STOR", fileName);

// Check replycode indicating connection to data port successful
                      if (replycode == POSITIVE_PRELIMINARY_REPLY) { // Replycode = 1 yx
// Step 3
                       try {
                         OutputStream outputStream=clientSocket.getOutputStream();
                      byte [] datachunk=new byte[1024];
                      int datalength;
                        while((datalength=localfile.read(datachunk))>0)
                        {
                                outputStream.write(datachunk,0,datalength);
                        }// while
                    printText("\r\n");
// Step 5
                    localfile.close();
                    // The data stream must be closed before the completion reply is read, because
                    // the server replies only after the upload ends.
                    outputStream.close();
                    clientSocket.close();
// Step 6 Expect receiving a positive completion reply on the control connection
                    replycode=checkResponse();
                 }
// Catch IOException
                  catch (IOException e) {
                        printText(new StringBuffer("ERROR: ").append(fileName).append(" not found. ").append("\r\n").toString());
                        try {
                                dataSocket.close();
				serverSocket.close();
                                replycode=checkResponse();
                        }
                        catch (Exception ex) {
                                printText(new StringBuffer("ERROR: ").append(ex.getMessage()).append("\r\n").toString());
                        }
                            return;
                    }

// If replycode is not 1
                    } else {
                            printText("ERROR: Trying to send file to server."+"\r\n");
                            try {
                                clientSocket.close();
                            } catch ( IOException e ) {
                                    printText("ERROR: Closing passive data socket."+"\r\n");
                                    return;
                            }
                    } // if Else
              } // End of is Passive

        } // ! is Passive
    } // End if is connected

} // End of putFile

/* Send files to remote server */
public void putFile(String fileName,String remoteFileName) {
      ServerSocket serverSocket=null;
      Socket clientSocket=null;
      Socket dataSocket=null;
      RandomAccessFile localfile=null;

      if (state == IDLE) {
              printText("ERROR: You are not connected to FTP Server, unable to send file!\r\n");
              return;
        }

       if (state == CONNECTED) {

      // Open the local file
		  String newFile = new File(fileName).getAbsolutePath();
          try {
                localfile=new RandomAccessFile(newFile,"r");//read mode
              }// try
          catch (Exception e) {
                  printText(new StringBuffer("ERROR: File ").append(newFile).append(" not found on local machine").append("\r\n").toString());
                  return;
            }
// If Passive mode is not set
        if (PASSIVE==false) {
// Get steps 1-2 done
               try {
                  serverSocket = new ServerSocket(0,50,localHost);
               } catch (IOException e) {
                    printText(new StringBuffer("ERROR: Could not create data connection").append(serverSocket.getLocalPort()).append(", ").append(e).append("\r\n").toString());
                      return;
               }
          // Execute send port command
              setDataPort(serverSocket);
// Execute stor command
              int replycode = executeCommand("STOR", remoteFileName);
// Check for being able to open data connection
              if ( (replycode == POSITIVE_PRELIMINARY_REPLY) ||
           (replycode == POSITIVE_COMPLETION_REPLY)) { // Trying to send file
// Step 2
// Accept connection (remote connected)
                  try {
                    dataSocket=serverSocket.accept();
                  }
                  catch (IOException e) {
                    printText(new StringBuffer("ERROR: Could not create data socket Accept failed: ").append(serverSocket.getLocalPort()).append(", ").append(e).append("\r\n").toString());
                   return;
                  }


// Step 3
                  try {
                      OutputStream outputStream=dataSocket.getOutputStream();
                      byte [] datachunk=new byte[1024];
                      int datalength;
// Step 4
                      while((datalength=localfile.read(datachunk))>0) {
                                outputStream.write(datachunk,0,datalength);
                             }
                    printText("\r\n");
// Step 5
                    localfile.close();
                    outputStream.close();
                    dataSocket.close();
                    serverSocket.close();
// Step 6 Expect receiving a positive completion reply on the control connection
                    replycode=checkResponse();
// Send file xfer was successful
                  }
                  catch (IOException e) {
                    printText(new StringBuffer("ERROR: ").append(fileName).append(" transferring file. e: ").append(e.getMessage()).append("\r\n").toString());
                     try {
                    dataSocket.close();
        		    serverSocket.close();
                    replycode=checkResponse();
                    } catch (Exception ex) {
                              printText(new StringBuffer("ERROR: ").append(ex.getMessage()).append("\r\n").toString());
                    }
                    return;
                  }
// Sending failed
                   } else {
                              printText("ERROR: Trying to send file to server."+"\r\n");
                              try {
                                    serverSocket.close();
                              }
                   catch (IOException e) { // got error while closing server socket
                              printText("ERROR: Closing server socket."+"\r\n");
                              return;
                              }
                   }

            }// End of if is not passvie
// Passive mode
            else { // Is passive mode
                  PASSIVE=true;
                  if (PASSIVE==true)
                  {
// Execute passive command
                      passive();
// Now passivePort contains the port to which we're supposed to connect
                     try {
                            clientSocket = new Socket(hostName,passivePort);
                     } catch ( IOException e ) {
                      printText(new StringBuffer("ERROR: Could not create passive data connection, ").append(e.getMessage()).append("\r\n").toString());
                       return;
                     };

                      int replycode=executeCommand("STOR", remoteFileName);

// Check replycode indicating connection to data port successful
                      if (replycode == POSITIVE_PRELIMINARY_REPLY) { // Replycode = 1 yx
// Step 3
                       try {
                         OutputStream outputStream=clientSocket.getOutputStream();
                      byte [] datachunk=new byte[1024];
                      int datalength;
                        while((datalength=localfile.read(datachunk))>0)
                        {
                                outputStream.write(datachunk,0,datalength);
                        }// while
                    printText("\r\n");
// Step 5
                    localfile.close();
                    outputStream.close();
                    clientSocket.close();
// Step 6 Expect receiving a positive completion reply on the control connection
                    replycode=checkResponse();
                 }
// Catch IOException
                  catch (IOException e) {
                        printText(new StringBuffer("ERROR: ").append(fileName).append(" not found. ").append("\r\n").toString());
                        try {
                                dataSocket.close();
				serverSocket.close();
                                replycode=checkResponse();
                        }
                        catch (Exception ex) {
                                printText(new StringBuffer("ERROR: ").append(ex.getMessage()).append("\r\n").toString());
                        }
                            return;
                    }

// If replycode is not 1
                    } else {
                            printText("ERROR: Trying to send file to server."+"\r\n");
                            try {
                                clientSocket.close();
                            } catch ( IOException e ) {
                                    printText("ERROR: Closing passive data socket."+"\r\n");
                                    return;
                            }
                    } // if Else
              } // End of is Passive

        } // ! is Passive
    } // End if is connected

} // End of putFile

/* Send the content of a stream to remote server */
public void putFile(String fileName,InputStream is, String remoteFileName) {
    // fileName appears only in messages. The stream is read to its end and left open for the
    // caller.
    ServerSocket serverSocket=null;
    Socket clientSocket=null;
    Socket dataSocket=null;
    RandomAccessFile localfile=null;

    if (state == IDLE) 
    {
        printText("ERROR: You are not connected to FTP Server, unable to send file!\r\n");
        return;
    }

   if (state == CONNECTED) {
// If Passive mode is not set
    if (PASSIVE==false) {
// Get steps 1-2 done
           try {
              serverSocket = new ServerSocket(0,50,localHost);
           } catch (IOException e) {
        printText(new StringBuffer("ERROR: Could not create data connection").append(serverSocket.getLocalPort()).append(", ").append(e).append("\r\n").toString());
              return;
       }
      // Execute send port command
      setDataPort(serverSocket);
// Execute stor command
      int replycode = executeCommand("STOR", remoteFileName);
// Check for being able to open data connection
      if ( (replycode == POSITIVE_PRELIMINARY_REPLY) ||
		(replycode == POSITIVE_COMPLETION_REPLY)) { // Trying to send file
// Step 2
// Accept connection (remote connected)
          try {
            dataSocket=serverSocket.accept();
          }
          catch (IOException e) {
            printText(new StringBuffer("ERROR: Could not create data socket Accept failed: ").append(serverSocket.getLocalPort()).append(", ").append(e).append("\r\n").toString());
           return;
          }


// Step 3
          try {
              OutputStream outputStream=dataSocket.getOutputStream();
              byte [] datachunk=new byte[1024];
              int datalength;
// Step 4
              while((datalength=is.read(datachunk))>0) {
                        outputStream.write(datachunk,0,datalength);
                     }
            printText("\r\n");
// Step 5
            outputStream.close();
            dataSocket.close();
            serverSocket.close();
// Step 6 Expect receiving a positive completion reply on the control connection
            replycode=checkResponse();
// Send file xfer was successful
          }
          catch (IOException e) {
            printText(new StringBuffer("ERROR: ").append(fileName).append(" transferring file. e: ").append(e.getMessage()).append("\r\n").toString());
             try {
            dataSocket.close();
            serverSocket.close();
            replycode=checkResponse();
            } catch (Exception ex) {
                      printText(new StringBuffer("ERROR: ").append(ex.getMessage()).append("\r\n").toString());
            }
            return;
          }
// Sending failed
           } else {
                      printText("ERROR: Trying to send file to server."+"\r\n");
                      try {
                            serverSocket.close();
                      }
           catch (IOException e) { // got error while closing server socket
                      printText("ERROR: Closing server socket."+"\r\n");
                      return;
                      }
           }

    }// End of if is not passvie
// Passive mode
    else { // Is passive mode
          PASSIVE=true;
          if (PASSIVE==true)
          {
// Execute passive command
              passive();
// Now passivePort contains the port to which we're supposed to connect
             try {
                    clientSocket = new Socket(hostName,passivePort);
             } catch ( IOException e ) {
              printText(new StringBuffer("ERROR: Could not create passive data connection, ").append(e.getMessage()).append("\r\n").toString());
               return;
             };

              int replycode=executeCommand("STOR", remoteFileName);

// Check replycode indicating connection to data port successful
              if (replycode == POSITIVE_PRELIMINARY_REPLY) { // Replycode = 1 yx
// Step 3
               try {
                 OutputStream outputStream=clientSocket.getOutputStream();
              byte [] datachunk=new byte[1024];
              int datalength;
                while((datalength=is.read(datachunk))>0)
                {
                        outputStream.write(datachunk,0,datalength);
                }// while
            printText("\r\n");
// Step 5
            outputStream.close();
            clientSocket.close();
// Step 6 Expect receiving a positive completion reply on the control connection
            replycode=checkResponse();
         }
// Catch IOException
          catch (IOException e) {
                printText(new StringBuffer("ERROR: ").append(fileName).append(" not found. ").append("\r\n").toString());
                try {
                      dataSocket.close();
                      serverSocket.close();
                      replycode=checkResponse();
                }
                catch (Exception ex) {
                      printText(new StringBuffer("ERROR: ").append(ex.getMessage()).append("\r\n").toString());
                }
                    return;
            }

// If replycode is not 1
            } else {
                    printText("ERROR: Trying to send file to server."+"\r\n");
                    try {
                        clientSocket.close();
                    } catch ( IOException e ) {
                            printText("ERROR: Closing passive data socket."+"\r\n");
                            return;
                    }
            } // if Else
      } // End of is Passive

} // ! is Passive
} // End if is connected

} // End of putFile

/* Send the bytes of a string as a file to remote server */
public void putFileInBytes(String fileName,String theBytes, String remoteFileName) {
      // fileName appears only in messages; the content comes from theBytes.
      ServerSocket serverSocket=null;
      Socket clientSocket=null;
      Socket dataSocket=null;
      RandomAccessFile localfile=null;

      if (state == IDLE) {
              printText("ERROR: You are not connected to FTP Server, unable to send file!\r\n");
              return;
        }

       if (state == CONNECTED) {
// If Passive mode is not set
        if (PASSIVE==false) {
// Get steps 1-2 done
               try {
                  serverSocket = new ServerSocket(0,50,localHost);
               } catch (IOException e) {
            printText(new StringBuffer("ERROR: Could not create data connection").append(serverSocket.getLocalPort()).append(", ").append(e).append("\r\n").toString());
                      return;
               }
          // Execute send port command
              setDataPort(serverSocket);
// Execute stor command
              int replycode = executeCommand("STOR", remoteFileName);
// Check for being able to open data connection
              if ( (replycode == POSITIVE_PRELIMINARY_REPLY) ||
           (replycode == POSITIVE_COMPLETION_REPLY)) { // Trying to send file
// Step 2
// Accept connection (remote connected)
                  try {
                    dataSocket=serverSocket.accept();
                  }
                  catch (IOException e) {
                    printText(new StringBuffer("ERROR: Could not create data socket Accept failed: ").append(serverSocket.getLocalPort()).append(", ").append(e).append("\r\n").toString());
                   return;
                  }


// Step 3
                  try {
                      OutputStream outputStream=dataSocket.getOutputStream();
                      // getBytes uses the platform default charset, so the uploaded bytes depend
                      // on it.
                      byte [] arry = theBytes.getBytes();
                       outputStream.write(arry,0,arry.length);
                    printText("\r\n");
// Step 5
                    outputStream.close();
                    dataSocket.close();
                    serverSocket.close();
// Step 6 Expect receiving a positive completion reply on the control connection
                    replycode=checkResponse();
// Send file xfer was successful
                  }
                  catch (IOException e) {
                    printText(new StringBuffer("ERROR: ").append(fileName).append(" not found. e: ").append(e.toString()).append("\r\n").toString());
                     try {
                    dataSocket.close();
        		    serverSocket.close();
                    replycode=checkResponse();
                    } catch (Exception ex) {
                              printText(new StringBuffer("ERROR: ").append(ex.getMessage()).append("\r\n").toString());
                    }
                    return;
                  }
// Sending failed
                   } else {
                              printText("ERROR: Trying to send file to server."+"\r\n");
                              try {
                                    serverSocket.close();
                              }
                   catch (IOException e) { // got error while closing server socket
                              printText("ERROR: Closing server socket."+"\r\n");
                              return;
                              }
                   }

            }// End of if is not passvie
// Passive mode
            else { // Is passive mode
                  PASSIVE=true;
                  if (PASSIVE==true)
                  {
// Execute passive command
                      passive();
// Now passivePort contains the port to which we're supposed to connect
                     try {
                            clientSocket = new Socket(hostName,passivePort);
                     } catch ( IOException e ) {
                      printText(new StringBuffer("ERROR: Could not create passive data connection, ").append(e.getMessage()).append("\r\n").toString());
                       return;
                     };

                      int replycode=executeCommand("STOR", remoteFileName);

// Check replycode indicating connection to data port successful
                      if (replycode == POSITIVE_PRELIMINARY_REPLY) { // Replycode = 1 yx
// Step 3
                       try {
                         OutputStream outputStream=clientSocket.getOutputStream();
                         byte [] arry = theBytes.getBytes();

                         outputStream.write(arry,0,arry.length);
                    printText("\r\n");
// Step 5
                    outputStream.close();
                    clientSocket.close();
// Step 6 Expect receiving a positive completion reply on the control connection
                    replycode=checkResponse();
                 }
// Catch IOException
                  catch (IOException e) {
                        printText(new StringBuffer("ERROR: ").append(fileName).append(" not found. ").append("\r\n").toString());
                        try {
                                dataSocket.close();
				serverSocket.close();
                                replycode=checkResponse();
                        }
                        catch (Exception ex) {
                                printText(new StringBuffer("ERROR: ").append(ex.getMessage()).append("\r\n").toString());
                        }
                            return;
                    }

// If replycode is not 1
                    } else {
                            printText("ERROR: Trying to send file to server."+"\r\n");
                            try {
                                clientSocket.close();
                            } catch ( IOException e ) {
                                    printText("ERROR: Closing passive data socket."+"\r\n");
                                    return;
                            }
                    } // if Else
              } // End of is Passive

        } // ! is Passive
    } // End if is connected

} // End of putFileInBytes


public void rename(String oldName, String newName) {
      String command=null;
// Make sure command is sent to remote server
      if ( state==CONNECTED ) {
              int replycode= executeCommand("RNFR",oldName);
              // RNTO is only valid right after RNFR got a 3xx reply; otherwise ABOR is sent in its
              // place.
              if (replycode != POSITIVE_INTERMEDIATE_REPLY )
                   replycode=executeCommand("ABOR",null);
              else replycode=executeCommand("RNTO", newName);
      } else {
              if (state == IDLE)
                        printText("ERROR: Not connected to any FTP server \r\n");
      }
}

/* Calculated dataport and performs a setPort method */
private void setDataPort(ServerSocket serverSocket) {

       if ( state==CONNECTED ) {
// Execute send port command
              executeCommand("PORT", calculatePort(serverSocket));
      } else
            if (state == IDLE) {
                        printText("ERROR: Not connected to any FTP server \r\n");
                        return;
      }
}


/* Parse the files description
*  The listfiles procedure should have sent us the file list description
*  and we put it into a vector used to hold file descriptions
*  Given that file descriptions can vary between an UNIX machine and an DOS machine
*/
private Vector setFileListDescription(DataInputStream dataInputStream, String serverOS) {
   Vector fileList=new Vector();
// Use to read the list of file a line on the time
   String reply=null;
   boolean finished=false; // Internal flag <--> no more files
   FileInfo fileInfo=null;
   try {
      // VM files description
      if (serverOS.equals("VM") || serverOS.equals("MVS")) {
          while (finished == false) {
				reply = dataInputStream.readLine();
				if ( reply != null) {
				           // Only save relevant data
				           if  ((reply.indexOf("size") == -1) && (reply.indexOf("------") == -1) && (reply.indexOf("host:") == -1)  && (reply.length() > 0)) {
				                fileInfo = new FileInfo();
				               fileInfo.setRemoteDescriptionVM(reply);
				              fileList.addElement(fileInfo);
				           }
				}
				else finished=true;
			}// End of while
     } else {

          while (finished == false) {
				reply = dataInputStream.readLine();

				if (reply == null)
				{
				     finished=true;
				}
				else // not EOF
				{
					// The "total" line of a listing is skipped. In the UNIX branch, empty lines
					// still become entries.
					if ( ! reply.startsWith("total"))
					{
				             if ( serverOS.equals("DOS") )
				             {
				                   if  ((reply.indexOf("size") == -1) && (reply.indexOf("------") == -1) &&
				                    (reply.indexOf("host:") == -1)  && (reply.length() > 0))
				                      {
				                           fileInfo = new FileInfo();
				                           fileInfo.setRemoteDescriptionDOS(reply);
				                           fileList.addElement(fileInfo);
				                      }
			           	}
			           	else
			           	{
				                fileInfo = new FileInfo();
				                fileInfo.setRemoteDescriptionUNIX(reply);
				                fileList.addElement(fileInfo);
				         }
					}	// total xxx
		    	}
          } // while not finished
     }
 } catch (IOException e) {
    // On a read error, the entries parsed so far are returned.
    printText(new StringBuffer("ERROR: ").append(e.toString()).append("\r\n").toString());
    return fileList;
    }
   return fileList;
}

public void setPassive(boolean mode) {
PASSIVE=mode;
}


// set OS
protected void setSystem() {
	String command=null;
	if ( state==CONNECTED )
	{
	        int replycode = executeCommand("SYST",null);
// The second word of the SYST reply is the OS type
		if ( replycode == POSITIVE_COMPLETION_REPLY ) { 			StringTokenizer stoken=new StringTokenizer(parent.getStatus());
		      // The first whitespace token of parent.getStatus() is skipped and the second becomes
		      // serverOS; fewer than two tokens throws NoSuchElementException.
		      stoken.nextToken();
		      serverOS=stoken.nextToken();
		} // end of postive_completion_reply
  	      else
	          if ( replycode == PERMANENT_NEGATIVE_REPLY)
	          { // Treat the remote site as a VM machine
	                  // A 5xx reply selects the VM parser; any other failure, including 0 after a
	                  // read error, selects DOS.
	                  serverOS="VM";
	            } else // It's a DOS machine
	                   serverOS="DOS";
	} else
	            if (state == IDLE)
	                            printText("ERROR: Not connected to any FTP server \r\n");

}


/*
   Set file transfer mode
*/
public int setType(String type) {
      String command=null;
      int replycode = -1;
// The command is TYPE <SP> <typecode> <CRLF>; here the type codes
// A (ASCII) and I (image, binary) are used
     if ( state==CONNECTED ) {
           // Make sure command is sent to remote server
           if (type.equalsIgnoreCase("ASCII")) {
                    replycode= executeCommand("TYPE", "A");
           }
           else if (type.equalsIgnoreCase("BINARY")) {
                    replycode= executeCommand("TYPE", "I");
           }
     } else
            if (state == IDLE)
                        printText("ERROR: Not connected to any FTP server \r\n");
    // Returns -1 when not connected or when type is neither ASCII nor BINARY (case ignored), 0 on
    // a read error, and otherwise the first digit of the reply.
    return replycode;
}

private String createCommand(String commandName, String arguments) {
  // Example: ("CWD", "docs") gives "CWD docs\r\n" and ("PWD", null) gives "PWD\r\n"; FTP commands
  // end in CRLF.
  String command = new StringBuffer(String.valueOf(arguments == null ? commandName : new StringBuffer(String.valueOf(commandName)).append(" ").append(arguments).toString())).append("\r\n").toString();

  return command;
}

/**
 * Sends one command, echoes it, and returns the first digit of its reply, or 0 on a read error. It
 * does not check state, so callers check it first.
 */
private int executeCommand(String commandName, String arguments) {
  String command=createCommand(commandName,arguments);
  controlOutputStream.print(command);
  printText(command);
  return checkResponse();
}
}
