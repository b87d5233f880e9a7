/*
 * Drives the installer controller's install, backup, restore, license and newconfig jobs against a
 * unit process started once for the whole class, and checks their effects on the files under /root
 * and in the unit's answers. startUnit waits until the unit's ports are free, seeds /root/store
 * with serialised attribute objects, starts the unit script and pipes its output into unitOut,
 * where unitSays looks for lines. It then waits for the FTP port and creates the shared
 * controller, whose status messages collect in trace. unitCmd sends console commands through
 * CmdClient, and ask publishes a Posting on one maco subject and waits for the reply on another.
 * All tests share the unit, its store and the controller.
 */
package tns.core.jutil;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import tns.core.maco.Maco;
import tns.core.maco.Posting;
import tns.core.maco.macoAdaptor;
import tns.core.maco.macoURL;
import tns.v38.properties.AcFpgaAttributes;
import tns.v38.properties.AlarmAttributes;
import tns.v38.properties.ApcAttributes;
import tns.v38.properties.MEDAttributes;
import tns.v38.properties.ModemAttributes;
import tns.v38.properties.NewConfigs;
import tns.v38.properties.OduAttributes;
import tns.v38.properties.T1E1Attributes;
import tns.version.ProductBranding;

/**
 * The installer's five operations through IFUInstallController, as the wizard calls them, against the
 * stand-in unit (stubs/unit-start.sh: SessionManager with its console on TCP 22005 and the unit's FTP
 * server on TCP 21) at 127.0.0.1, with the unit's store in /root/store where the installer finds it.
 */
public class InstallerJobsTest
{
	/**
	 * The console account used by unitCmd and passed to the controller's jobs; wrongAddressOrLogin
	 * swaps in a wrong password to get the login error.
	 */
	static final String IP = "127.0.0.1", LOGIN = "factory", PW = "factory";
	/**
	 * Kept so that stopUnit can destroy the unit after the last test.
	 */
	static Process unit;
	/**
	 * Every output line of the unit, filled by the reader thread; unitSays takes lines out, so a
	 * line consumed while waiting for one text is gone for later waits.
	 */
	static final BlockingQueue<String> unitOut = new LinkedBlockingQueue<String>();
	/**
	 * Never cleared, so it holds the status messages of every job run so far in the class.
	 */
	static final Vector<String> trace = new Vector<String>();
	static IFUInstallController ctl;
	static File tmp;

	@BeforeClass
	public static void startUnit() throws Exception
	{
		// the unit must own TCP 21, 22005, maco's 30000 and UDP 161: wait while another process holds them
		for (long end = System.currentTimeMillis() + 120000; !free(); Thread.sleep(1000))
			assertTrue("the unit's ports stay taken", System.currentTimeMillis() < end);
		// Made only for what its constructor does; the object is not kept.
		new ProductBranding("CarrierComm");
		// the attribute files of a unit that has run before (a new unit writes them after some minutes)
		new File("/root/store").mkdirs();
		// Pairs of file stem and object: an even index names the file and the next index holds the
		// object written to it, e.g. "mod" at 0 gives /root/store/mod.atr holding the
		// ModemAttributes at 1.
		Object[] atr = {"mod", new ModemAttributes(), "odu", new OduAttributes(), "apc", new ApcAttributes(),
			"acfpga", new AcFpgaAttributes(0), "alm", new AlarmAttributes(), "t1e1", new T1E1Attributes()};
		for (int i = 0; i < atr.length; i += 2)
			try (ObjectOutputStream o = new ObjectOutputStream(new FileOutputStream("/root/store/" + atr[i] + ".atr"))) {
				o.writeObject(atr[i + 1]);
			}
		// Merging stderr into stdout lets one reader thread see all output, and the unit cannot
		// stall on an error pipe nobody reads.
		ProcessBuilder pb = new ProcessBuilder("bash", "stubs/unit-start.sh").redirectErrorStream(true);
		// Hands the store seeded above to the script.
		pb.environment().put("UNIT_STORE", "/root/store");
		unit = pb.start();
		// Copies each line to unitOut for the waits and to the test output; it ends quietly when
		// the stream closes or fails, as when stopUnit destroys the process.
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(unit.getInputStream()))) {
				for (String l; (l = in.readLine()) != null;) {
					unitOut.add(l);
					System.out.println("unit: " + l);
				}
			} catch (Exception e) {
			}
		});
		// A daemon thread cannot keep the JVM alive if the unit's stream never closes.
		reader.setDaemon(true);
		reader.start();
		// Waits up to 120 s; earlier startup lines are consumed and dropped.
		assertNotNull("the unit did not start", unitSays("**** Startup Complete", 120));
		// The startup line does not show the FTP server listening yet, so a connect to port 21 is
		// retried every 200 ms, up to 101 tries (about 20 s), and the last failure is rethrown.
		for (int i = 0; ; i++) {
			try (Socket s = new Socket(IP, 21)) {
				break;
			} catch (Exception e) {
				if (i == 100) throw e;
				Thread.sleep(200);
			}
		}
		// Holds the packages and backups the tests build.
		tmp = Files.createTempDirectory("ifu").toFile();
		ctl = new IFUInstallController();
		// Records each status message of every job in trace, where install looks for its log line.
		ctl.addStatusListener(e -> trace.add(e.getMessage()));
	}

	/**
	 * Binds all four ports at once; any failed bind means another process holds one of them.
	 * try-with-resources releases them right away so the unit can take them.
	 */
	static boolean free()
	{
		try (ServerSocket a = new ServerSocket(21); ServerSocket b = new ServerSocket(22005);
			 ServerSocket c = new ServerSocket(30000); DatagramSocket d = new DatagramSocket(161)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@AfterClass
	public static void stopUnit() throws Exception
	{
		unit.destroy();
		unit.waitFor(20, TimeUnit.SECONDS);
	}

	/** @return the unit's first output line from now on that holds text, null after seconds */
	static String unitSays(String text, int seconds) throws InterruptedException
	{
		// Each poll waits only for the time left, so a stream of non-matching lines still ends the
		// wait at the deadline; non-matching lines are dropped.
		long end = System.currentTimeMillis() + seconds * 1000L;
		for (long left; (left = end - System.currentTimeMillis()) > 0;) {
			String l = unitOut.poll(left, TimeUnit.MILLISECONDS);
			if (l != null && l.contains(text))
				return l;
		}
		return null;
	}

	/**
	 * Opens a fresh console session per command and closes it even when the login assertion fails.
	 */
	static String unitCmd(String cmd)
	{
		CmdClient c = new CmdClient(IP, LOGIN, PW);
		try {
			assertTrue(c.LoggedIn());
			return c.SendCmd(cmd);
		} finally {
			c.close();
		}
	}

	static String read(String path) throws Exception
	{
		return new String(Files.readAllBytes(new File(path).toPath()));
	}

	/**
	 * Target of the macoAdaptor made in ask, which names its method "got"; each arriving Posting
	 * is queued for the waiting ask.
	 */
	public static class Box
	{
		final BlockingQueue<Posting> _q;

		Box(BlockingQueue<Posting> q) { _q = q; }

		public void got(macoAdaptor a) { _q.add(a.getPosting()); }
	}

	/**
	 * One queue per answer subject, so a second ask on the same subject reuses the listener made
	 * the first time instead of adding another.
	 */
	static final java.util.Map<String, BlockingQueue<Posting>> answers = new java.util.HashMap<>();

	/** The unit's answer on answerSubject to obj sent on subject (sent each second: a subscription takes a moment). */
	static Object ask(String subject, Serializable obj, String answerSubject) throws Exception
	{
		Maco maco = Maco.getImpl();
		BlockingQueue<Posting> got = answers.get(answerSubject);
		if (got == null) {	// one listener a subject
			answers.put(answerSubject, got = new LinkedBlockingQueue<Posting>());
			maco.listen(Maco.createURLFactory("127.0.0.1", answerSubject), new macoAdaptor(new Box(got), "got"));
		}
		// Drops answers left over from an earlier ask, so the reply read below follows this
		// request.
		got.clear();
		macoURL u = Maco.createURLFactory("127.0.0.1", subject);
		maco.talk(u);
		Posting p = new Posting();
		// A null obj gives an empty posting, as med() sends for its attribute request.
		p.setLength(obj == null ? 0 : 1);
		if (obj != null)
			p.setObject(0, obj);
		// Up to 30 sends, one a second, before giving up; a late reply to an earlier send of this
		// loop is taken as the answer.
		for (int i = 0; i < 30; i++) {
			maco.send(u, p);
			Posting r = got.poll(1, TimeUnit.SECONDS);
			if (r != null)
				return r.getObject(0);
		}
		throw new AssertionError("no answer on " + answerSubject);
	}

	static MEDAttributes med() throws Exception
	{
		return (MEDAttributes) ask("/UI/MEDProperty/AttrRequest", null, "/UI/MEDProperty/AttrResponse");
	}

	/**
	 * Reads the MED attributes, changes the site name, sends them as an update and expects 669 on
	 * the notice subject, then reads them again to check the unit kept the name.
	 */
	static void siteName(String name) throws Exception
	{
		MEDAttributes med = med();
		med.setSiteName(name);
		assertEquals(669, ask("/MEDProperty/AttrUpdate", med, "/MEDProperty/AttrNotice"));
		assertEquals(name, med().getSiteName());
	}

	/** A modal progress window runs its task and closes when the task ends. */
	@Test(timeout = 20000)
	public void modalProgressRunsItsTask() throws Exception
	{
		// A one-element array lets the anonymous task set a flag the test method reads afterwards.
		final boolean[] ran = { false };
		final PProgressDialog d = new PProgressDialog(null, "Modal", true);
		// track runs on the event thread, where the modal setVisible blocks until the dispose
		// queued by the task thread; invokeAndWait therefore returns only after the task has
		// ended.
		javax.swing.SwingUtilities.invokeAndWait(() -> d.track(new tns.core.kamora.util.Task() {
			public void run() { ran[0] = true; }
		}));
		assertTrue(ran[0]);
		// A disposed window is no longer displayable.
		assertFalse(d.isDisplayable());
	}

	@Test
	public void install() throws Exception
	{
		File pkg = new File(tmp, "IDU.tin");
		try (ZipOutputStream zo = new ZipOutputStream(new FileOutputStream(pkg))) {
			zo.putNextEntry(new ZipEntry("iduInstall.prp"));
			// The package script: a log line, a deletion guarded by depends=IDU, a copy of
			// ifutest.txt into storage, and two touches guarded by depends=IDU and depends=!IDU,
			// so the assertions show which condition held on the unit.
			zo.write(("# test package\n"
				+ "logMessage 10 Installing test files\n"
				+ "deleteFile depends=IDU storage IFUTEST*.OLD\n"
				+ "putFile ifutest.txt ifutest.txt storage ASCII\n"
				+ "touchFile depends=IDU etc ifutest.touched BINARY\n"
				+ "touchFile depends=!IDU etc ifutest.skipped BINARY\n").getBytes());
			zo.putNextEntry(new ZipEntry("ifutest.txt"));
			zo.write("installed\n".getBytes());
		}
		// A file matching IFUTEST*.OLD that the guarded deleteFile step has to remove.
		Files.write(new File("/root/store/IFUTEST1.OLD").toPath(), "old".getBytes());
		// Removes any leftover so that its absence afterwards shows the !IDU step did not run.
		new File("/root/etc/ifutest.skipped").delete();

		// The last argument is the unit's own answer to the console command pnum.
		ctl.install(pkg.getPath(), IP, "2.08", "0.4.7", "v0r24", LOGIN, PW, unitCmd("pnum"));

		assertEquals("installed\n", read("/root/store/ifutest.txt"));
		assertFalse(new File("/root/store/IFUTEST1.OLD").exists());
		assertTrue(read("/root/etc/ifutest.touched").contains("eatme"));
		assertFalse(new File("/root/etc/ifutest.skipped").exists());
		// rc.jav must start SessionManager with -pos pointing at the store.
		assertTrue(read("/root/etc/rc.jav").contains("tns.core.session.SessionManager\n    -pos /root/store\n"));
		// The logMessage text reaches the status listener with a trailing space.
		assertTrue(trace.contains("Installing test files "));
		new File("/root/store/ifutest.txt").delete();
		new File("/root/etc/ifutest.touched").delete();
	}

	@Test
	public void backupAndRestore() throws Exception
	{
		// The backup has to hold a name that differs from the one set before the restore.
		siteName("backed up site");
		// Waiting for the unit's next store of ifu.atr makes sure the file taken into the backup
		// holds the new name.
		assertNotNull(unitSays("Storing /root/store/ifu.atr", 40));	// the unit stores its settings every 30 s
		File dir = new File(tmp, "backup");
		dir.mkdir();
		ctl.backup(IP, dir.getPath(), unitCmd("swver"), unitCmd("pnum"), unitCmd("snum"), LOGIN, PW);

		File[] made = dir.listFiles();
		assertEquals(1, made.length);
		// The name must be eight digits, an underscore, four digits, an underscore, some text and
		// the .idu ending.
		assertTrue(made[0].getName(), made[0].getName().matches("\\d{8}_\\d{4}_.+\\.idu"));
		Properties log = IFUInstallController.getBackupProperties(made[0].getPath());
		assertEquals(unitCmd("snum"), log.getProperty("serialNumber"));
		try (ZipFile z = new ZipFile(made[0])) {
			// The six attribute files seeded at startup plus ifu.atr written by the unit.
			for (String f : new String[] {"mod", "apc", "odu", "ifu", "acfpga", "alm", "t1e1"})
				assertNotNull(f, z.getEntry(f + ".atr"));
			assertNotNull(z.getEntry("ifuBackup.prp"));
		}

		// Changing the name after the backup makes the restore's effect visible in the read below.
		siteName("changed site");
		ctl.restore(IP, made[0].getPath(), unitCmd("swver"), unitCmd("pnum"), unitCmd("snum"), LOGIN, PW);
		assertNotNull(unitSays("config did not change", 30));
		assertEquals("backed up site", med().getSiteName());
	}

	@Test
	public void licenseRefused() throws Exception
	{
		// A key the unit rejects with -1 must leave the part number as it was.
		String pnum = unitCmd("pnum");
		assertEquals("-1", unitCmd("validate ABCD-1234"));
		ctl.license(IP, "ABCD-1234", LOGIN, PW);
		assertEquals(pnum, unitCmd("pnum"));
	}

	@Test
	public void newconfig() throws Exception
	{
		File atr = new File(tmp, "configs.atr");
		// Builds configs.atr from the factory CSV; the unit's store must then hold a
		// byte-identical copy and the unit must report a reload.
		NewConfigs.main(new String[] {new File("dist/factory-configs.csv").getAbsolutePath(), atr.getPath()});
		ctl.newconfig(IP, atr.getPath(), LOGIN, PW);
		assertArrayEquals(Files.readAllBytes(atr.toPath()), Files.readAllBytes(new File("/root/store/configs.atr").toPath()));
		assertNotNull(unitSays("SessionJNI::reloadConfigs 2", 30));
	}

	@Test
	public void wrongAddressOrLogin() throws Exception
	{
		try {
			// A host name under the reserved .invalid domain cannot resolve, which gives the
			// connection error.
			ctl.newconfig("nosuchunit.invalid", "configs.atr", LOGIN, PW);
			fail();
		} catch (IFUInstallationException e) {
			assertEquals("Error Connecting to IDU", e.getMessage());
		}
		try {
			ctl.newconfig(IP, "configs.atr", LOGIN, "wrong");
			fail();
		} catch (IFUInstallationException e) {
			assertEquals("Incorrect Login/Password", e.getMessage());
		}
	}
}
