package tns.core.session;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import tns.core.maco.Maco;
import tns.core.maco.Posting;
import tns.core.maco.macoAdaptor;
import tns.core.maco.macoURL;

/**
 * The unit for a test class: stubs/unit-start.sh (the unit's boot) in a process of its own, with
 * the unit's store in a temporary directory, ready once SessionManager reports its startup complete.
 * Start it before the test JVM's first Maco.getImpl(), so that the unit owns maco's TCP 30000 and
 * the test reaches it as a client, the way Hamlet does.
 */
public class UnitProcess implements AutoCloseable
{
	public final File store;
	/** the UDP port on which the unit takes the far end's power control messages */
	public final int apcPort;
	/** the UDP port to which the unit sends its traps (-snmpPort) */
	public final int trapPort;
	private final Process _proc;
	private final BlockingQueue<String> _lines = new LinkedBlockingQueue<String>();

	/**
	 * This waits up to 120 s for the fixed ports and up to 120 s more for the startup line. If the
	 * unit does not start, its process is destroyed before the exception.
	 */
	public UnitProcess(String... args) throws Exception
	{
		// the unit must own maco's TCP 30000, its console's 22005, its FTP server's 21 and the agent's UDP 161
		for (long end = System.currentTimeMillis() + 120000; !free(); Thread.sleep(1000))
			if (System.currentTimeMillis() > end)
				throw new IllegalStateException("the unit's ports stay taken: a unit or maco program runs already");
		store = Files.createTempDirectory("unit-store").toFile();
		// Each port comes from binding port 0, so the system picks a port not in use at that
		// moment.
		apcPort = freeUdpPort();
		trapPort = freeUdpPort();
		// Four fixed entries precede the caller's arguments. Two arguments, for example, give a
		// command of six.
		String[] cmd = new String[args.length + 4];
		cmd[0] = "bash";
		cmd[1] = "stubs/unit-start.sh";
		cmd[2] = "-snmpPort";
		cmd[3] = String.valueOf(trapPort);
		System.arraycopy(args, 0, cmd, 4, args.length);
		// Error output is merged so one thread drains everything. A full, unread pipe would block
		// the unit.
		ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
		pb.environment().put("UNIT_STORE", store.getPath());
		pb.environment().put("UNIT_APC_PORT", String.valueOf(apcPort));
		_proc = pb.start();
		final BufferedReader out = new BufferedReader(new InputStreamReader(_proc.getInputStream()));
		Thread reader = new Thread() {
			public void run()
			{
				try
				{
					for (String line; (line = out.readLine()) != null;)
					{
						System.out.println("unit| " + line);
						// await consumes lines as it scans them, so a line taken by one await is
						// not seen by the next.
						_lines.add(line);
					}
				}
				catch (Exception e)
				{
				}
			}
		};
		// The thread is a daemon, so a reader blocked on the output never keeps the test JVM
		// running.
		reader.setDaemon(true);
		reader.start();
		if (await("**** Startup Complete", 120) == null)
		{
			close();
			throw new IllegalStateException("the unit did not start");
		}
	}

	private static int freeUdpPort() throws IOException
	{
		try (DatagramSocket s = new DatagramSocket(0))
		{
			return s.getLocalPort();
		}
	}

	private static boolean free()
	{
		try (ServerSocket maco = new ServerSocket(30000); ServerSocket console = new ServerSocket(22005);
			 ServerSocket ftp = new ServerSocket(21); DatagramSocket snmp = new DatagramSocket(161))
		{
			// Binding all four at once proves they are free. try-with-resources releases them
			// before the unit starts.
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/** @return the first output line from now on that holds text, null after seconds */
	public String await(String text, int seconds) throws InterruptedException
	{
		// The product is computed in long, so large values of seconds cannot overflow int.
		long end = System.currentTimeMillis() + seconds * 1000L;
		// The time left is recomputed on each pass, so unmatched lines never push the deadline
		// back.
		for (long left; (left = end - System.currentTimeMillis()) > 0;)
		{
			String line = _lines.poll(left, TimeUnit.MILLISECONDS);
			if (line != null && line.contains(text))
				return line;
		}
		return null;
	}

	public void close() throws Exception
	{
		_proc.destroy();
		_proc.waitFor(20, TimeUnit.SECONDS);
		// Reverse order puts children before their directory, so each directory is empty when it
		// is deleted.
		Files.walk(store.toPath()).sorted(Comparator.reverseOrder()).map(p -> p.toFile()).forEach(File::delete);
	}

	/** The unit's maco channel for subject: the unit builds its channels on maco's own host address. */
	public static macoURL url(String subject) throws Exception
	{
		return Maco.createURLFactory(Maco.getImpl().getHostName(), subject);
	}

	public static Posting posting(Serializable... objects)
	{
		Posting p = new Posting();
		p.setLength(objects.length);
		for (int i = 0; i < objects.length; i++)
			p.setObject(i, objects[i]);
		return p;
	}

	/** Sends a posting on subject as a talker of the unit's channel. */
	public static void send(String subject, Serializable... objects) throws Exception
	{
		macoURL u = url(subject);
		Maco.getImpl().talk(u);
		Maco.getImpl().send(u, posting(objects));
	}

	/** The postings that reach a listener of the unit's channel. */
	public static class Inbox
	{
		private final BlockingQueue<Posting> _postings = new LinkedBlockingQueue<Posting>();

		public Inbox(String subject) throws Exception
		{
			Maco.getImpl().listen(url(subject), new macoAdaptor(this, "received"));
		}

		public void received(macoAdaptor a)
		{
			// maco calls this on its own thread. The blocking queue hands each posting to next.
			_postings.add(a.getPosting());
		}

		/** @return the next posting, null after seconds */
		public Posting next(int seconds) throws InterruptedException
		{
			return _postings.poll(seconds, TimeUnit.SECONDS);
		}
	}
}
