/*
 * Main client panel: a network tree of units on the left, a cavity showing the active workspace's
 * panel, and a network monitor table at the bottom. The constructor builds all three, starts
 * listening for unit status over UDP and installs the File menu. A workspace is opened by logging
 * in (connect) or by reading a snapshot file. Each one goes into _openWorkSpaces and is registered
 * as an active-workspace listener; a workspace opened from a tree entry is also mapped in
 * _workSpaces, so selecting that entry brings it back. setActiveWorkSpace swaps the cavity's
 * contents and sends a deactivation event, then an activation event. Pushed status arrives off the
 * Swing thread, is moved onto it and stored in the data of each matching mask.
 */
package tns.v38.Hamlet;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import tns.core.jutil.IFUSnapShot;
import tns.core.jutil.awt.PackerLayout;
import tns.core.jutil.awt.wrapper.ComponentFactory;
import tns.core.maco.Maco;
import tns.core.maco.macoAdaptor;
import tns.core.maco.macoURL;
import tns.v38.properties.IFUStatus;
import tns.version.ProductBranding;

/**
 * Class <b>HamletFrame</b> is the main panel of the client: the network tree
 * of the units, the cavity the active WorkSpace fills, and the network
 * monitor's table of the units' pushed status.
 */
public class HamletFrame extends JPanel
{
	/** Lifts the cap on the number of open graphs (-nmag). */
	public static boolean AllowGraphs = false;

	public HamletFrame()
	{
		// Set first, so getInstanceOf returns this frame even during construction; a later frame
		// replaces it.
		_instance = this;
		setLayout(new PackerLayout());

		// the network tree
		_nodeList = new NodeList();
		_treeModel = _nodeList.treeFromFile();
		_tree = new JTree(_treeModel);
		_tree.setName("NetworkTree");
		// Selecting an entry that already has an open workspace switches to it; any other entry
		// only changes the selection, and the Connect button logs in.
		_tree.addTreeSelectionListener(new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent e) {
					NETreeEntry entry = getSelectedEntry();
					if (entry != null && _workSpaces.get(entry) != null)
						setActiveWorkSpace((WorkSpace)_workSpaces.get(entry));
				}
			});
		JPanel left = new JPanel(new PackerLayout());
		ProductBranding brand = ProductBranding.instance();
		// Without branding, no logo is added and _logo stays null.
		if (brand != null)
			left.add("Logo;side=top", _logo = ComponentFactory.createImageLabel("Logo", brand.LogoImageFileName(), brand.CompanyName()));
		JPanel tb = new JPanel();
		tb.add(ComponentFactory.createJButton("TreeConnect", "Connect", new ActionListener() {
				public void actionPerformed(ActionEvent e) { connect(getSelectedEntry()); }
			}, "Log in to the selected unit"));
		tb.add(ComponentFactory.createJButton("TreeAdd", "Add", new ActionListener() {
				public void actionPerformed(ActionEvent e) { addUnitDialog(); }
			}, "Add a unit to the network"));
		tb.add(ComponentFactory.createJButton("TreeRename", "Rename", new ActionListener() {
				public void actionPerformed(ActionEvent e) { renameUnitDialog(); }
			}, "Rename the selected unit"));
		tb.add(ComponentFactory.createJButton("TreeRemove", "Remove", new ActionListener() {
				public void actionPerformed(ActionEvent e) { removeUnit(getSelectedNode()); }
			}, "Remove the selected unit from the network"));
		left.add("TreeButtons;side=bottom;fill=x", tb);
		JScrollPane sp = new JScrollPane(_tree);
		// The tree's preferred height matches the cavity height.
		sp.setPreferredSize(new Dimension(220, heightCavity()));
		left.add("Tree;side=top;fill=both;expand=true", sp);

		// the network monitor
		_netMon = new NetworkMonitorModel();
		_netMonTable = new JTable(_netMonTableModel = new NetMonTableModel());
		_netMonTable.setName("NetworkMonitorTable");
		JScrollPane nsp = new JScrollPane(_netMonTable);
		nsp.setPreferredSize(new Dimension(220, 90));
		JPanel nb = new JPanel();
		nb.add(ComponentFactory.createJButton("NetMonAdd", "Add Mask", new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String m = JOptionPane.showInputDialog(HamletFrame.this, "Unit address or mask (10.1.4.*):");
					if (m != null && m.trim().length() > 0)
						_netMon.addMaskEntry(m.trim());
				}
			}, "Watch the units of an address mask"));
		nb.add(ComponentFactory.createJButton("NetMonChange", "Change Mask", new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int row = _netMonTable.getSelectedRow();
					if (row < 0)
						return;
					// Row r of the table is element r of convertToVector, since getRowCount and
					// getValueAt read that same vector.
					String old = (String)_netMon.convertToVector().elementAt(row);
					String m = JOptionPane.showInputDialog(HamletFrame.this, "Unit address or mask:", old);
					if (m != null && m.trim().length() > 0)
						_netMon.modifyMaskEntry(old, m.trim());
				}
			}, "Change the selected mask"));
		nb.add(ComponentFactory.createJButton("NetMonRemove", "Remove Mask", new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int row = _netMonTable.getSelectedRow();
					if (row >= 0)
						_netMon.removeMaskEntry((String)_netMon.convertToVector().elementAt(row));
				}
			}, "Stop watching the selected mask"));
		// Any change in the monitor model refreshes the whole table.
		_netMon.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					_netMonTableModel.fireTableDataChanged();
				}
			});
		JPanel bottom = ComponentFactory.createTitledPanel("NetworkMonitor", "Network Monitor", "Status the units push to this host");
		bottom.setLayout(new PackerLayout());
		bottom.add("NetMonButtons;side=bottom", nb);
		bottom.add("NetMonTable;side=top;fill=both;expand=true", nsp);
		// Callbacks may arrive from here on; netMonResponse hands them to the Swing thread.
		_listenNetMon();

		_cavity = new JPanel(new PackerLayout());
		_cavity.setPreferredSize(new Dimension(widthCavity(), heightCavity()));

		add("NetworkMonitor;side=bottom;fill=both", bottom);
		add("NetworkTree;side=left;fill=both", left);
		add("Cavity;side=left;fill=both;expand=true", _cavity);

		// The menu bar is installed only if the main window already exists at this point.
		Hamlet h = Hamlet.getInstanceOf();
		if (h != null && h.getMainWindow() != null)
			h.getMainWindow().setJMenuBar(_createMenuBar());
	}

	public static HamletFrame getInstanceOf()
	{
		return _instance;
	}

	/** The size of the area the active WorkSpace's panel fills. */
	public int widthCavity()
	{
		return 560;
	}

	public int heightCavity()
	{
		return 420;
	}

	/** Open the login for the unit at the address (-ip); null does nothing. */
	public void setPreloadIP(final String ip)
	{
		if (ip == null)
			return;
		// Deferred, so the login opens after the current Swing work; the entry uses the address as
		// its alias and has an empty user id.
		SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					connect(new NETreeEntry(ip, ip, ""));
				}
			});
	}

	/**
	 * The user leaves: on confirmation every workspace is logged out, the
	 * tree and the network monitor's settings are saved.
	 * @return true when the program may end
	 */
	public boolean exiting()
	{
		if (!confirmExit())
			return false;
		// Iterates over a copy because closeWorkSpace removes each workspace from _openWorkSpaces.
		Enumeration e = ((Vector)_openWorkSpaces.clone()).elements();
		while (e.hasMoreElements())
			closeWorkSpace((WorkSpace)e.nextElement());
		// The tree and monitor settings are saved after every workspace is logged out.
		_nodeList.treeToFile();
		_netMon.propsToFile();
		return true;
	}

	protected boolean confirmExit()
	{
		return JOptionPane.showConfirmDialog(this, "Exit iware - iConductor?", "Exit",
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	/** Log in to the unit of the entry and open a workspace on it. */
	public void connect(NETreeEntry entry)
	{
		if (entry == null)
			return;
		// A failed login opens nothing.
		SecurityView sv = new SecurityView(entry.getIpAddress(), entry.getUid());
		if (sv.login())
			openWorkSpace(entry, sv);
	}

	/** Open a workspace on the unit the SecurityView is logged in to and make it active. */
	public WorkSpace openWorkSpace(NETreeEntry entry, SecurityView sv)
	{
		WorkSpace ws = new WorkSpace(sv);
		// With a null entry the workspace is still open but cannot be reached by selecting a tree
		// entry.
		if (entry != null)
			_workSpaces.put(entry, ws);
		_addWorkSpace(ws);
		return ws;
	}

	private void _addWorkSpace(WorkSpace ws)
	{
		_openWorkSpaces.addElement(ws);
		// Registered before it is activated, so the workspace receives its own activation event.
		addActiveWorkSpaceListener(ws);
		setActiveWorkSpace(ws);
	}

	/** Log out of the workspace's unit and close it. */
	public void closeWorkSpace(WorkSpace ws)
	{
		if (ws == null)
			return;
		ws.getSecurityView().logout();
		_openWorkSpaces.removeElement(ws);
		// Every tree entry mapped to this workspace, compared by identity, is removed.
		Enumeration e = _workSpaces.keys();
		while (e.hasMoreElements())
		{
			Object k = e.nextElement();
			if (_workSpaces.get(k) == ws)
				_workSpaces.remove(k);
		}
		// The listener is removed afterwards, so the closing workspace still receives its
		// deactivation event.
		if (ws == _active)
			setActiveWorkSpace(null);
		removeActiveWorkSpaceListener(ws);
	}

	/** Show the workspace's panel in the cavity and tell the listeners. */
	public void setActiveWorkSpace(WorkSpace ws)
	{
		// Compared by identity; reselecting the active workspace neither rebuilds the cavity nor
		// fires events.
		if (ws == _active)
			return;
		WorkSpace old = _active;
		_active = ws;
		// The cavity holds at most one workspace panel at a time.
		_cavity.removeAll();
		if (ws != null)
			_cavity.add("WorkSpace;side=top;fill=both;expand=true", ws.getWorkSpacePanel());
		_cavity.revalidate();
		_cavity.repaint();
		if (old != null)
			fireActiveChanged(new ActiveWorkSpaceEvent(old, false));
		if (ws != null)
			fireActiveChanged(new ActiveWorkSpaceEvent(ws, true));
	}

	public WorkSpace getActiveWorkSpace()
	{
		return _active;
	}

	public void addActiveWorkSpaceListener(ActiveWorkSpaceListener l)
	{
		_activeListeners.addElement(l);
	}

	public void removeActiveWorkSpaceListener(ActiveWorkSpaceListener l)
	{
		_activeListeners.removeElement(l);
	}

	protected void fireActiveChanged(ActiveWorkSpaceEvent ev)
	{
		// Dispatches over a copy so listeners may add or remove themselves while being notified.
		Enumeration e = ((Vector)_activeListeners.clone()).elements();
		while (e.hasMoreElements())
			((ActiveWorkSpaceListener)e.nextElement()).activeChanged(ev);
	}

	// ---- the network tree

	public NETreeEntry getSelectedEntry()
	{
		DefaultMutableTreeNode n = getSelectedNode();
		return (n == null) ? null : (NETreeEntry)n.getUserObject();
	}

	public DefaultMutableTreeNode getSelectedNode()
	{
		TreePath p = _tree.getSelectionPath();
		return (p == null) ? null : (DefaultMutableTreeNode)p.getLastPathComponent();
	}

	/** Add a unit under the selected node (the root when none), and save the tree. */
	public DefaultMutableTreeNode addUnit(String alias, String ip, String uid)
	{
		// The new unit becomes the last child of the selected node, even if that node is itself a
		// unit.
		DefaultMutableTreeNode parent = getSelectedNode();
		if (parent == null)
			parent = (DefaultMutableTreeNode)_treeModel.getRoot();
		NETreeEntry entry = new NETreeEntry(alias, ip, uid);
		entry.setNode(true);
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(entry);
		_treeModel.insertNodeInto(node, parent, parent.getChildCount());
		_tree.scrollPathToVisible(new TreePath(node.getPath()));
		_nodeList.treeToFile();
		return node;
	}

	public void renameUnit(DefaultMutableTreeNode node, String alias)
	{
		if (node == null)
			return;
		((NETreeEntry)node.getUserObject()).setAlias(alias);
		_treeModel.nodeChanged(node);
		_nodeList.treeToFile();
	}

	/** Remove a unit (not the root) and save the tree. */
	public void removeUnit(DefaultMutableTreeNode node)
	{
		// The root has no parent and is never removed; workspaces opened from a removed entry stay
		// open.
		if (node == null || node.getParent() == null)
			return;
		_treeModel.removeNodeFromParent(node);
		_nodeList.treeToFile();
	}

	public DefaultTreeModel getTreeModel()
	{
		return _treeModel;
	}

	void addUnitDialog()
	{
		// Cancelling any prompt aborts; only the address and user id are trimmed.
		String alias = JOptionPane.showInputDialog(this, "Unit name:");
		if (alias == null)
			return;
		String ip = JOptionPane.showInputDialog(this, "Unit IP address:");
		if (ip == null)
			return;
		String uid = JOptionPane.showInputDialog(this, "User ID:");
		if (uid != null)
			addUnit(alias, ip.trim(), uid.trim());
	}

	void renameUnitDialog()
	{
		NETreeEntry entry = getSelectedEntry();
		if (entry == null)
			return;
		String alias = JOptionPane.showInputDialog(this, "Unit name:", entry.getAlias());
		// The rename applies to whatever node is selected when the dialog closes.
		if (alias != null)
			renameUnit(getSelectedNode(), alias);
	}

	// ---- snapshots

	/** Capture the active workspace's unit: its attribute sets and, when asked, its history. */
	public IFUSnapShot captureSnapshot(WorkSpace ws, boolean historical)
	{
		// initialize, capture and cleanup run in this order, with history only when asked for.
		IFUSnapShot snap = new IFUSnapShot(ws, ws.getSecurityView().getConnectionAddress());
		snap.initialize();
		snap.captureAttributes();
		if (historical)
			snap.captureHistorical();
		snap.cleanup();
		return snap;
	}

	public void writeSnapshot(IFUSnapShot snap, File f) throws Exception
	{
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f));
		out.writeObject(snap);
		out.close();
	}

	/** Read a snapshot and open a workspace fed by it. */
	public WorkSpace openSnapshot(File f) throws Exception
	{
		// Only classes under java. or tns. are resolved. Leading array markers are stripped first,
		// and one-letter names pass: "[[I" becomes "I" and is allowed, "[Ljava.lang.String;"
		// becomes "Ljava.lang.String;" and is allowed, and any other package raises
		// InvalidClassException.
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(f)) {
				protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					String n = desc.getName();
					while (n.startsWith("["))
						n = n.substring(1);
					if (n.length() > 1 && !(n.startsWith("java.") || n.startsWith("Ljava.")
							|| n.startsWith("tns.") || n.startsWith("Ltns.")))
						throw new InvalidClassException(desc.getName(), "class not allowed in a snapshot");
					return super.resolveClass(desc);
				}
			};
		IFUSnapShot snap = (IFUSnapShot)in.readObject();
		in.close();
		// The snapshot workspace gets a SecurityView with no address and no tree entry, so tree
		// selection never reaches it.
		WorkSpace ws = new WorkSpace(new SecurityView(null, ""), snap, "Snapshot " + f.getName());
		snap.setWorkSpace(ws);
		_addWorkSpace(ws);
		return ws;
	}

	void saveSnapshotDialog()
	{
		final WorkSpace ws = _active;
		// Only workspaces whose attribute manager is a DefaultAttributeManager can be saved.
		if (ws == null || !(ws.getAttributeManager() instanceof DefaultAttributeManager))
			return;
		JFileChooser fc = new JFileChooser(".");
		if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		final File f = fc.getSelectedFile();
		// The glass pane covers the main window while the capture runs and is hidden again on the
		// Swing thread.
		final GlassPane gp = new GlassPane();
		final JFrame w = Hamlet.getInstanceOf().getMainWindow();
		w.setGlassPane(gp);
		gp.setVisible(true);
		// Capture and write run on their own thread so the window stays responsive; ws was read
		// before it started, so later switches do not change what is saved.
		new Thread(new Runnable() {
				public void run() {
					String msg = "Snapshot saved to " + f;
					try {
						writeSnapshot(captureSnapshot(ws, true), f);
					} catch (Exception e) {
						msg = "Snapshot not saved: " + e;
					}
					final String m = msg;
					SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								gp.setVisible(false);
								JOptionPane.showMessageDialog(HamletFrame.this, m);
							}
						});
				}
			}, "Snapshot").start();
	}

	void openSnapshotDialog()
	{
		JFileChooser fc = new JFileChooser(".");
		if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		try {
			openSnapshot(fc.getSelectedFile());
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, "Snapshot not read: " + e);
		}
	}

	private JMenuBar _createMenuBar()
	{
		JMenuBar mb = new JMenuBar();
		JMenu m = ComponentFactory.createJMenu("FileMenu", "File", "File");
		m.add(ComponentFactory.createJMenuItem("FileConnect", "Connect...", new ActionListener() {
				public void actionPerformed(ActionEvent e) { connect(getSelectedEntry()); }
			}, "Log in to the selected unit"));
		m.add(ComponentFactory.createJMenuItem("FileDisconnect", "Disconnect", new ActionListener() {
				public void actionPerformed(ActionEvent e) { closeWorkSpace(_active); }
			}, "Log out of the active unit"));
		m.addSeparator();
		m.add(ComponentFactory.createJMenuItem("FileSaveSnapshot", "Save Snapshot...", new ActionListener() {
				public void actionPerformed(ActionEvent e) { saveSnapshotDialog(); }
			}, "Capture the active unit into a snapshot file"));
		m.add(ComponentFactory.createJMenuItem("FileOpenSnapshot", "Open Snapshot...", new ActionListener() {
				public void actionPerformed(ActionEvent e) { openSnapshotDialog(); }
			}, "Open a workspace on a snapshot file"));
		m.addSeparator();
		m.add(ComponentFactory.createJMenuItem("FileExit", "Exit", new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The program ends only when the user confirms in exiting().
					if (exiting())
						System.exit(0);
				}
			}, "Log out and leave"));
		mb.add(m);
		return mb;
	}

	// ---- the network monitor

	/** Listen on UDP 25050 for the status the units push (/NetworkMonitor/Response). */
	private void _listenNetMon()
	{
		Maco maco = Maco.getImpl();
		String[] hosts = { maco.getHostName(), "127.0.0.1" };
		for (int i = 0; i < hosts.length; i++)
		{
			if (i > 0 && hosts[i].equals(hosts[0]))
				break;
			try {
				macoURL url = Maco.createURLFactory(hosts[i], "/NetworkMonitor/Response");
				url.setPort(NETMON_PORT);
				// The adaptor is given this frame and the name of netMonResponse below.
				maco.listenExpress(url, new macoAdaptor(this, "netMonResponse"));
			} catch (MalformedURLException e) {
				System.out.println("HamletFrame: malformed url: " + e);
			}
		}
	}

	/** Callback of /NetworkMonitor/Response: hand the unit's status to the Swing thread. */
	public void netMonResponse(macoAdaptor ra)
	{
		// The first object of the posting is cast to IFUStatus and handed to the runnable, which
		// reads it back as _attr on the Swing thread.
		SwingUtilities.invokeLater(new NetMonResponseThread((IFUStatus)ra.getPosting().getObject(0)) {
				public void run() {
					handleNetMonStatus(_attr);
				}
			});
	}

	/** Keep the status in the data of each mask the unit's address matches. */
	public void handleNetMonStatus(IFUStatus s)
	{
		Enumeration e = _netMon.elements();
		while (e.hasMoreElements())
		{
			String mask = (String)e.nextElement();
			if (s.address != null && (mask.endsWith("*") ? s.address.startsWith(mask.substring(0, mask.length() - 1))
					: s.address.equals(mask)))
			{
				// Each match overwrites the mask's data, so a mask covering several units shows
				// the unit that reported last.
				Hashtable h = _netMon.maskEntryAttachedData(mask);
				IFUStats stats = new IFUStats();
				stats.rssi = s.rssi;
				stats.ebno = s.ebno;
				h.put("address", s.address);
				h.put("stats", stats);
				// A true status flag shows as "Alarmed".
				h.put("status", s.status ? "Alarmed" : "OK");
			}
		}
		// The table is refreshed even when no mask matched.
		_netMonTableModel.fireTableDataChanged();
	}

	public NetworkMonitorModel getNetworkMonitorModel()
	{
		return _netMon;
	}

	class NetMonTableModel extends AbstractTableModel
	{
		public int getRowCount()
		{
			return _netMon.convertToVector().size();
		}

		public int getColumnCount()
		{
			return COLUMNS.length;
		}

		public String getColumnName(int c)
		{
			return COLUMNS[c];
		}

		public Object getValueAt(int r, int c)
		{
			// Column 0 is the mask itself; the other columns come from that row's attached data
			// and are null until a status arrives.
			if (c == 0)
				return _netMon.convertToVector().elementAt(r);
			Hashtable h = _netMon.getAttachedData(r);
			IFUStats stats = (IFUStats)h.get("stats");
			switch (c)
			{
				case 1: return h.get("address");
				case 2: return h.get("status");
				case 3: return (stats == null) ? null : String.valueOf(stats.rssi);
				// The default branch covers column 4.
				default: return (stats == null) ? null : String.valueOf(stats.ebno);
			}
		}
	}

	/**
	 * The column order must match the cases in getValueAt.
	 */
	static final String[] COLUMNS = { "Mask", "Unit", "Status", "RSSI", "Eb/No" };
	/** The UDP port the units push the network monitor status to */
	static final int NETMON_PORT = 25050;

	private static HamletFrame _instance = null;
	private NodeList _nodeList;
	private DefaultTreeModel _treeModel;
	private NetworkMonitorModel _netMon;
	private NetMonTableModel _netMonTableModel;
	/**
	 * Maps tree entries to workspaces; snapshot workspaces appear only in _openWorkSpaces.
	 */
	private Hashtable _workSpaces = new Hashtable();
	private Vector _openWorkSpaces = new Vector();
	private Vector _activeListeners = new Vector();
	private WorkSpace _active;
	private JPanel _cavity;
	JTree _tree;
	JTable _netMonTable;
	javax.swing.JLabel _logo;
}
