package tns.v38.Hamlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import tns.core.jutil.FilePathFactory;
import tns.core.jutil.IFUSnapShot;
import tns.core.jutil.awt.wrapper.PropertyModel;
import tns.core.session.SessionAttributeFactory;
import tns.core.session.UnitProcess;
import tns.v38.properties.MEDAttributes;
import tns.version.ProductBranding;

/** The client against the stand-in unit: login, the unit's settings read and changed, a snapshot, exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HamletUnitTest
{
	/**
	 * Shared by the tests, which run in name order; c_snapshot closes the unit and sets it to
	 * null, so stop() must check for null.
	 */
	static UnitProcess unit;
	static HamletFrame hf;
	static WorkSpace ws;
	static File snapshot;
	static PropertyModel pm = PropertyModel.getInstance();

	/** @return the value the panel's widget named name shows */
	static String text(java.awt.Container panel, String name)
	{
		return pm.getDataComponent(Gui.find(panel, name), null);
	}

	@BeforeClass
	public static void start() throws Exception
	{
		unit = new UnitProcess();
		File props = Files.createTempDirectory("hamlet").toFile();
		snapshot = new File(props, "unit.snap");
		FilePathFactory.setPropertyPath(props.getPath());
		new ProductBranding("CarrierComm");
		// The property path and brand are already set when the client is built on the EDT.
		Gui.onEdt(() -> new Hamlet(new JFrame("iware - iConductor")));
		hf = HamletFrame.getInstanceOf();
	}

	@AfterClass
	public static void stop() throws Exception
	{
		if (unit != null)
			unit.close();
	}

	/** Log in: a wrong password is refused and nothing is told; a default entry logs in at its level. */
	@Test
	public void a_login() throws Exception
	{
		SecurityView sv = Gui.onEdt(() -> new SecurityView("127.0.0.1", ""));
		final Vector<Integer> levels = new Vector<Integer>();
		// Records every level change, so the refused login can be shown to fire none.
		sv.addAccessLevelChangedListener(e -> levels.addElement(e.getID()));
		assertFalse(sv.login("127.0.0.1", "admin", "wrong"));
		// -1 is the level with no login, as after exit in d_exit.
		assertEquals(-1, sv.getLevel());
		assertNull(sv.getConnectionAddress());
		assertTrue(levels.isEmpty());

		assertTrue(sv.login("127.0.0.1", "admin", "admin"));
		assertEquals(2, sv.getLevel());
		assertEquals("127.0.0.1", sv.getConnectionAddress());
		assertEquals(2, (int)levels.elementAt(0));
		ws = Gui.onEdt(() -> hf.openWorkSpace(null, sv));
		assertTrue(hf.getActiveWorkSpace() == ws);
	}

	/** The MED panels show the unit's values; a changed site name and EMS address with its monitor box reach the unit's ifu.atr. */
	@Test
	public void b_settings() throws Exception
	{
		// Waits up to 20 for the MED attributes to arrive and for the network panel to show the
		// unit's address.
		assertTrue(Gui.await(() -> ws._med != null && "127.0.0.1".equals(text(ws._network, "IFUIPAddress")), 20));
		assertEquals(ws._med.getSiteName(), text(ws._general, "IFUSiteName"));
		Gui.onEdt(() -> {
			pm.setDataComponent(Gui.find(ws._general, "IFUSiteName"), "Hamlet Test Site");
			pm.setDataComponent(Gui.find(ws._network, "IFUIPAddressEMS1"), "127.0.0.1");
			((JCheckBox)Gui.find(ws._network, "IFUNetMon1")).setSelected(true);
			ws.apply();
			return null;
		});
		MEDAttributes stored = null;
		// 100 tries at 500 ms give 50 s, which covers a whole store period and then some.
		for (int i = 0; i < 100; i++) // the unit stores its settings every 30 s
		{
			stored = SessionAttributeFactory.createMEDAttributes(unit.store.getPath());
			if ("Hamlet Test Site".equals(stored.getSiteName()))
				break;
			Thread.sleep(500);
		}
		assertEquals("Hamlet Test Site", stored.getSiteName());
		assertEquals("127.0.0.1", stored.getIpAddressEMS1());
		assertTrue(stored.getNetMonStatus1());
	}

	/** A snapshot is captured, saved, and opened again with the unit stopped: its panels show the captured values. */
	@Test
	public void c_snapshot() throws Exception
	{
		IFUSnapShot snap = hf.captureSnapshot(ws, false);
		hf.writeSnapshot(snap, snapshot);
		// With the unit closed, the panels can only get their values from the snapshot file; the
		// null keeps stop() from closing it again.
		unit.close();
		unit = null;
		// A one-element array carries the workspace out of the EDT lambda.
		final WorkSpace[] sws = new WorkSpace[1];
		Gui.onEdt(() -> sws[0] = hf.openSnapshot(snapshot));
		assertTrue(Gui.await(() -> "Hamlet Test Site".equals(text(sws[0]._general, "IFUSiteName")), 10));
		// Widgets are read on the EDT.
		assertEquals("127.0.0.1", Gui.onEdt(() -> text(sws[0]._network, "IFUIPAddressEMS1")));
	}

	/** Exit: once confirmed, every workspace is logged out. */
	@Test
	public void d_exit() throws Exception
	{
		FutureTask<Boolean> exit = new FutureTask<Boolean>(() -> hf.exiting());
		new Thread(exit).start();
		// exiting() blocks on this confirm dialog until Yes is pressed.
		JDialog confirm = Gui.dialog(null, 10);
		Gui.press(confirm, "Yes");
		assertTrue(exit.get(10, TimeUnit.SECONDS));
		assertEquals(-1, ws.getSecurityView().getLevel());
		assertTrue(hf.getActiveWorkSpace() == null);
	}
}
