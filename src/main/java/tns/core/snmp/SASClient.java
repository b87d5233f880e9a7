package tns.core.snmp;

import java.applet.Applet;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;

 /**
  * SASClient. Connection between SnmpAppletAgent (client-side of connection)
  * and the SAServer. The SAServer runs on the Applet host machine, and forwards SNMP PDUs.
  */
 public class SASClient {

	public boolean connected = false;
	Socket sock;
	DataInputStream inp;
	DataOutputStream outp;
	boolean DEBUG = false;

	static int SAS_OPEN = 1;
	static int SAS_SEND = 2;
	static int SAS_RECEIVED = 3;
	static int SAS_CLOSE = 4;
	static int SAS_SAVE = 5;
	static int SAS_ERROR = 6;

	/**
	 * Create a Socket connection to the applets server process running on the 
	 * applet host.
	 */
	public SASClient(Applet applt, boolean DEBUG) throws SnmpException {
		URL acodebase;
		URL socketportURL;
		String saSocketPort, theHost;

		acodebase = applt.getCodeBase();
		theHost = acodebase.getHost();

		// Check if the Applet is running locally
		if (theHost.equals("")) {
			return;
		}
		int socketport=0;
		try {
			// Get (socket port no.) URL.
			socketportURL = new URL(applt.getDocumentBase(), "SASocketPort");
			DataInputStream portIn = new DataInputStream(socketportURL.openStream());
			// Get port number
			saSocketPort = portIn.readUTF();
			socketport = Integer.parseInt(saSocketPort);

			// Make a socket connection to the applet host
			InetAddress target = InetAddress.getByName(theHost);
			sock = new Socket(target, socketport, true);
			outp = new DataOutputStream(sock.getOutputStream());
			inp = new DataInputStream(sock.getInputStream());

		} catch (Exception e) {
			if(socketport != 0)
				System.err.println("Failed to connect: "+theHost+":"+socketport+" - "+e);
			throw new SnmpException("Error: Connecting to Applet Host : " + e);
		}
		connected = true;
	}

	/**
	 * Asks the applet host to open a socket on the given port.
	 * @param port The port to open.
	 */
	void open(int port) {
		try {
			outp.writeInt(SAS_OPEN);
			outp.writeInt(port);
		} catch(IOException e) {
			System.err.println("Error opening socket at applet host.");
		}
	}

	/**
	 * Used to pass datagrams through to the applet host for sending.
	 * @param host The host name or IP to send to.
	 * @param port The port to send datagrams to.
	 * @param data The byte[] array of data to send.
	 */
	public void send(String host, int port, byte data[]) throws IOException {
		outp.writeInt(SAS_SEND);
		outp.writeUTF(host);
		outp.writeInt(port);
		int len = data.length;
		outp.writeInt(len);
		outp.write(data, 0, len);
	}

	/**
	 * Asks the applet host to save data to a file.
	 * @param filename The name of the file to save.
	 * @param data The byte[] array of data to save.
	 */
	public void saveFile(String filename, byte data[]) throws IOException {
		outp.writeInt(SAS_SAVE);
		outp.writeUTF(filename);
		int len = data.length;
		outp.writeInt(len);
		outp.write(data, 0, len);
	}
	int port, len;
	byte data[];
	String remoteHost;

	/**
	 * Reads a datagram forwarded by the applet host into remoteHost, port,
	 * len and data.
	 */
	public void receive() throws SnmpException {
		// Receive a DatagramPacket 
		try {
			if (inp.readInt() != SAS_RECEIVED) {
				throw new SnmpException("Receive error");
			}
			remoteHost = inp.readUTF();
			port = inp.readInt();
			len = inp.readInt();
			data = new byte[len];
			inp.readFully(data, 0, len);
		} catch (IOException e) {
			throw new SnmpException("Receive error");
		}
	}

	public void close() {
		try {
			outp.writeInt(SAS_CLOSE);
		} catch (IOException e) {
		}
	}
}
