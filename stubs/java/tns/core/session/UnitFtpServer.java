// Stand-in for the radio unit's FTP server (TCP 21), handing on to Apache FtpServer; see the class comment.
package tns.core.session;

import java.io.File;
import java.util.Arrays;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authentication;
import org.apache.ftpserver.ftplet.AuthenticationFailedException;
import org.apache.ftpserver.ftplet.User;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.UsernamePasswordAuthentication;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * Stand-in for the radio unit's FTP server (part of the unit's operating system), which the
 * installer (tns.core.jutil.IFUInstallController, through tns.core.jutil.jftp) and the far-end
 * model fetch use. It hands on to Apache FtpServer: this machine's file system from "/", on
 * TCP 21, writable, for the unit's logins (SessionSecurityModel on &lt;pos&gt;/security.atr, the
 * same check as the unit console's).
 * <p>
 * Usage: UnitFtpServer [pos_directory [port]]; stubs/unit-start.sh starts it beside SessionManager,
 * and it ends when the process that started it ends.
 */
public class UnitFtpServer implements UserManager
{
	private final String _securityFile;

	private UnitFtpServer(String pos)
	{
		_securityFile = new File(pos, "security.atr").getPath();
	}

	/** Starts the server on the port; stop() it when done. */
	public static FtpServer start(String pos, int port) throws Exception
	{
		FtpServerFactory sf = new FtpServerFactory();
		ListenerFactory lf = new ListenerFactory();
		lf.setPort(port);
		sf.addListener("default", lf.createListener());
		sf.setUserManager(new UnitFtpServer(pos));
		FtpServer server = sf.createServer();
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception
	{
		start(args.length > 0 ? args[0] : "/root/store", args.length > 1 ? Integer.parseInt(args[1]) : 21);
		ProcessHandle.current().parent().ifPresent(p -> p.onExit().thenRun(() -> System.exit(0)));
	}

	private static User user(String name)
	{
		BaseUser u = new BaseUser();
		u.setName(name);
		u.setHomeDirectory("/");
		u.setAuthorities(Arrays.asList(new WritePermission(), new ConcurrentLoginPermission(0, 0)));
		return u;
	}

	public User authenticate(Authentication auth) throws AuthenticationFailedException
	{
		if (auth instanceof UsernamePasswordAuthentication)
		{
			UsernamePasswordAuthentication up = (UsernamePasswordAuthentication)auth;
			if (new SessionSecurityModel(_securityFile).validateEntry(up.getUsername(), up.getPassword()) != null)
				return user(up.getUsername());
		}
		throw new AuthenticationFailedException("login refused");
	}

	public User getUserByName(String name) { return user(name); }
	public String[] getAllUserNames() { return new String[0]; }
	public void delete(String name) {}
	public void save(User user) {}
	public boolean doesExist(String name) { return true; }
	public String getAdminName() { return "factory"; }
	public boolean isAdmin(String name) { return false; }
}
