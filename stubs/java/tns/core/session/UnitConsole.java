// Stand-in for the radio unit's firmware command console (TCP 22005); see the class comment.
package tns.core.session;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

import tns.v38.properties.AcFpgaAttributes;
import tns.v38.properties.MEDAttributes;

/**
 * Stand-in for the radio unit's firmware command console on TCP 22005, which the native
 * SessionJNI.runloop of the stand-in unit (stubs/native) hands over to. It speaks the line
 * protocol of tns.core.jutil.CmdClient: "login &lt;user&gt; &lt;password&gt;" first, then one
 * command a line, one line back; it answers through SessionJNI's own upcalls and SessionBroker's
 * attributes.
 */
public class UnitConsole implements Runnable
{
	public static final int PORT = 22005;

	private final SessionJNI _jni;
	private final Socket _sock;

	private UnitConsole(SessionJNI jni, Socket sock)
	{
		_jni = jni;
		_sock = sock;
	}

	/** Accepts console connections until the program ends. */
	public static void serve(SessionJNI jni)
	{
		try (ServerSocket server = new ServerSocket(PORT))
		{
			for (;;)
			{
				new Thread(new UnitConsole(jni, server.accept()), "UnitConsole").start();
			}
		}
		catch (IOException e)
		{
			System.out.println("UnitConsole: " + e);
		}
	}

	public void run()
	{
		try (Socket sock = _sock;
			 BufferedReader in = new BufferedReader(new InputStreamReader(sock.getInputStream()));
			 PrintWriter out = new PrintWriter(sock.getOutputStream(), true))
		{
			boolean loggedIn = false;
			String line;
			while ((line = in.readLine()) != null)
			{
				String[] cmd = line.trim().split("\\s+", 2);
				String arg = cmd.length > 1 ? cmd[1] : "";
				if (cmd[0].equals("login"))
				{
					String[] up = arg.split("\\s+");
					loggedIn = up.length == 2 && _jni.validateLogin(up[0], up[1]) == 0;
					out.println(loggedIn ? "logged in" : "login refused");
				}
				else if (!loggedIn)
				{
					out.println("failed");
				}
				else
				{
					out.println(answer(cmd[0], arg));
				}
			}
		}
		catch (IOException e)
		{
			System.out.println("UnitConsole: " + e);
		}
	}

	private String answer(String cmd, String arg)
	{
		SessionBroker sb = SessionBroker.getInstanceOf();
		MEDAttributes med = sb.getMEDAttributes();
		AcFpgaAttributes fpga = sb.getAcFpgaAttributes();
		switch (cmd)
		{
			case "swver": return med.getApplicationSwVersion();
			case "pnum": return med.getPartNumber();
			case "snum": return med.getSerialNumber();
			case "mdmfw": return med.getModemSwVersion();
			case "odufw": return sb.getOduAttributes().getSwVersion();
			case "fpgav": return "v" + fpga.getMajorVersion() + "r" + fpga.getMinorVersion();
			case "validate": return String.valueOf(_jni.validateKey(arg));
			case "enable": _jni.enableFeatures(arg); return "ok";
			case "restoreConfig?": return "yes";
			case "restoreConfig": _jni.restoreConfigFromBackup(); return "ok";
			case "reload": _jni.reloadConfigs(); return "ok";
			case "reboot": return "ok";
			default: return "unknown command " + cmd;
		}
	}
}
