package tns.core.snmp;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;

 /**
  * SAServer. 
  * Java SnmpApplet Socket Server.<br><br>
  * Applets can normally only make socket connections to the host 
  * machine from which they originate.<br>
  * This server runs on the applet host machine.<br>
  * The SnmpApplet connects to server port number supplied in 
  * the 'SASocketPort' file found in the same directory
  * as the applet itself.
  */
 public class SAServer {

        public static final String[] split(String s, String delim) {
            Vector v = new Vector();
            StringTokenizer st = new StringTokenizer(s, delim);

            while (st.hasMoreTokens()) {
                v.addElement(st.nextToken());
            }

            String output[] = new String[v.size()];
            v.copyInto(output);
            return output;
        }

        public static void main(String args[]) {
            startServer(args);
        }

        public static void startServer(String one_string) {
            startServer(split(one_string, " "));
        }

        public static void startServer(String args[]) {
            boolean DEBUG = false, NO_FILE_OUTPUT = false, RESTRICT_SOCKETS = false;
            String dir = "";
            ServerSocket ss = null;
            int port = 0;
            String tmp_port = null;
            String usage = "SAServer [-D] [-p port] [-d applet_directory] [-restrict_sockets] [-no_file_output] ";
            String[] option_args = {"-D", "-p", "-d", "-restrict_sockets", "-no_file_output"};
            String[] option_values = {"None", null, null, "None", "None"};
            ParseOptions parse = new ParseOptions(args, option_args, option_values, usage);
            if (parse.remArgs.length > 0) {
                parse.usage_error();
            }
            if (option_values[0].equals("Set")) {
                DEBUG = true;
            }
            if (option_values[1] != null) {
                tmp_port = option_values[1];
            }
            if (option_values[2] != null) {
                dir = option_values[2];
            }
            if (option_values[3].equals("Set")) {
                RESTRICT_SOCKETS = true;
            }
            if (option_values[4].equals("Set")) {
                NO_FILE_OUTPUT = true;
            }

            // Check for specific port to use
            if (tmp_port != null) {
                try {
                    port = Integer.parseInt(tmp_port);
                } catch (NumberFormatException e) {
                    error("Invalid port");
                }
            }
            // Open socket here so we can print out socket port number
            if (DEBUG) {
                System.out.println("Starting SAServer on port: " + port);
            }
            try {
                ss = new ServerSocket(port, 300);
            } catch (IOException e) {
                // The port could not be opened for listening.
                System.err.println("\nServer timed out!");
                System.exit(-1);
            }
            FileOutputStream fo_sock;
            String filename = "SASocketPort";
            if (!dir.equals("")) {
                filename = new String(dir + "/" + filename);
            }

            if (DEBUG) {
                System.out.println("Saving Port number to file: " + filename);
            }
            // write out port number to a file.
            File f = new File(filename);

            /* This should catch most cases; there still could be security managers */
            if (f.exists() && !f.canWrite()) {
                error("Cannot open file for writing: SASocketPort");
            }

            try {
                fo_sock = new FileOutputStream(f);
                DataOutputStream fos = new DataOutputStream(fo_sock);
                fos.writeUTF(String.valueOf(ss.getLocalPort()));
                fo_sock.close();
            } catch (IOException e) {
                error("Cannot write to: SASocketPort");
            }

            System.out.println("SAServer Started" + " on port: " + String.valueOf(ss.getLocalPort()));

            // Loop, waiting for a connection to the SAServer.
            while (true) {
                try {
                    Socket socket = ss.accept();
                    SASession ssn = new SASession(socket);
                    ssn.DEBUG = DEBUG;
                    if (!NO_FILE_OUTPUT) {
                        ssn.dir = dir;
                    }
                    ssn.RESTRICT_SOCKETS = RESTRICT_SOCKETS;
                    ssn.start();
                } catch (IOException e) {
                    System.out.println("Error - " + e.toString());
                }
            }
        }

        static void error(String msg) {
            System.err.println(msg);
            System.exit(1);
        }
    }
