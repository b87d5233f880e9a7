package tns.v38.Hamlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.KeyboardFocusManager;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import tns.core.maco.Maco;
import tns.core.maco.Posting;
import tns.core.maco.macoURL;
import tns.v38.properties.IFUStatus;

/** The client as its users start it, without a unit: window, network tree, network monitor, exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HamletTest
{
	static File props;
	static String preloadedAddress;

	@BeforeClass
	public static void start() throws Exception
	{
		props = Files.createTempDirectory("hamlet").toFile();
		Hamlet.main(new String[] { "-props", props.getPath(), "-brand", "Axxcelera", "-ip", "127.0.0.1" });
		JDialog login = Gui.dialog("LoginAddress", 10);
		preloadedAddress = ((JTextField)Gui.find(login, "LoginAddress")).getText();
		Gui.press(login, "Cancel");
	}

	/** Start: the window with the tree, the brand's logo, the login preloaded for -ip, the files under -props. */
	@Test
	public void a_start() throws Exception
	{
		HamletFrame hf = HamletFrame.getInstanceOf();
		assertTrue(Hamlet.getInstanceOf().getMainWindow().isShowing());
		assertEquals("Network", hf.getTreeModel().getRoot().toString());
		ImageIcon logo = (ImageIcon)hf._logo.getIcon();
		assertTrue(logo.getDescription().endsWith("axlogo.gif"));
		assertEquals("127.0.0.1", preloadedAddress);
		assertTrue(new File(props, "properties/nodetree.properties").exists());
	}

	/** The network tree: units added, renamed and removed are in the tree file read at the next start. */
	@Test
	public void b_tree() throws Exception
	{
		final HamletFrame hf = HamletFrame.getInstanceOf();
		Gui.onEdt(() -> {
			DefaultMutableTreeNode a = hf.addUnit("Unit A", "127.0.0.1", "admin");
			DefaultMutableTreeNode b = hf.addUnit("Unit B", "127.0.0.1", "monitor");
			hf.renameUnit(a, "Unit A1");
			hf.removeUnit(b);
			return null;
		});
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)new NodeList().treeFromFile().getRoot();
		assertEquals(1, root.getChildCount());
		NETreeEntry e = (NETreeEntry)((DefaultMutableTreeNode)root.getChildAt(0)).getUserObject();
		assertEquals("Unit A1", e.getAlias());
		assertEquals("127.0.0.1", e.getIpAddress());
		assertEquals("admin", e.getUid());
	}

	/** The network monitor shows a unit's status pushed to 127.0.0.1 (UDP 25050) in the row of its mask. */
	@Test
	public void c_networkMonitor() throws Exception
	{
		final HamletFrame hf = HamletFrame.getInstanceOf();
		Gui.onEdt(() -> {
			hf.getNetworkMonitorModel().addMaskEntry("127.0.0.*");
			return null;
		});
		IFUStatus s = new IFUStatus();
		s.address = "127.0.0.1";
		s.rssi = -41.5;
		s.ebno = 22.25;
		s.status = true;
		macoURL u = Maco.createURLByAddressFactory("127.0.0.1", "/NetworkMonitor/Response");
		u.setPort(HamletFrame.NETMON_PORT);
		Maco.getImpl().talkExpress(u);
		Posting p = new Posting();
		p.setLength(1);
		p.setObject(0, s);
		boolean shown = false;
		for (int i = 0; i < 20 && !shown; i++)
		{
			Maco.getImpl().sendExpress(u, p);
			shown = Gui.await(() -> "Alarmed".equals(hf._netMonTable.getValueAt(0, 2)), 1);
		}
		assertTrue(shown);
		assertEquals("127.0.0.1", hf._netMonTable.getValueAt(0, 1));
		assertEquals("-41.5", hf._netMonTable.getValueAt(0, 3));
		assertEquals("22.25", hf._netMonTable.getValueAt(0, 4));
	}

	/** Busy: the glass pane over the window takes the keys, Tab too, and hands the focus back when it goes. */
	@Test
	public void c_waitingWindowTakesNoKeys() throws Exception
	{
		final HamletFrame hf = HamletFrame.getInstanceOf();
		final GlassPane gp = new GlassPane();
		final KeyboardFocusManager fm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		Gui.onEdt(() -> { Hamlet.getInstanceOf().getMainWindow().toFront(); hf._tree.requestFocus(); return null; });
		assertTrue(Gui.await(() -> fm.getFocusOwner() == hf._tree, 5));
		Gui.onEdt(() -> {
			Hamlet.getInstanceOf().getMainWindow().setGlassPane(gp);
			gp.setVisible(true);
			return null;
		});
		Robot robot = new Robot();
		robot.keyPress(KeyEvent.VK_TAB);
		robot.keyRelease(KeyEvent.VK_TAB);
		assertTrue(Gui.await(() -> fm.getFocusOwner() == gp, 5));
		Gui.onEdt(() -> {
			gp.setVisible(false);
			return null;
		});
		assertTrue(Gui.await(() -> fm.getFocusOwner() == hf._tree, 5));
	}

	/** Exit: once confirmed, the tree and the monitor's masks are saved and the program may end. */
	@Test
	public void d_exit() throws Exception
	{
		final HamletFrame hf = HamletFrame.getInstanceOf();
		File netmon = new File(props, "properties/netmon.properties");
		netmon.delete();
		FutureTask<Boolean> exit = new FutureTask<Boolean>(() -> hf.exiting());
		new Thread(exit).start();
		JDialog confirm = Gui.dialog(null, 10);
		assertNotNull(confirm);
		Gui.press(confirm, "Yes");
		assertTrue(exit.get(10, TimeUnit.SECONDS));
		assertTrue(netmon.exists());
		NetworkMonitorModel._masks = null;
		assertEquals("127.0.0.*", new NetworkMonitorModel().convertToVector().elementAt(0));
	}
}
