package tns.v38.Hamlet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import tns.core.jutil.awt.PackerLayout;
import tns.core.jutil.awt.wrapper.AsBuiltPanel;
import tns.core.jutil.awt.wrapper.ComponentFactory;
import tns.core.jutil.awt.wrapper.IFUGeneralPanel;
import tns.core.jutil.awt.wrapper.MEDInventoryFieldsPanel;
import tns.core.jutil.awt.wrapper.NetworkPanel;
import tns.v38.properties.AcFpgaAttributes;
import tns.v38.properties.Attributes;
import tns.v38.properties.MEDAttributes;
import tns.v38.properties.OduAttributes;

/**
 * Class <b>WorkSpace</b> is the context of one unit: its SecurityView, the
 * AttributeManager that talks to the unit (or a snapshot of it) and the
 * WorkSpacePanel with the unit's MED panels as tabs. Apply sends the changed
 * MED settings back to the unit.
 */
public class WorkSpace implements AttributeListener, ActiveWorkSpaceListener
{
	/** A workspace on the live unit the SecurityView is logged in to. */
	public WorkSpace(SecurityView sv)
	{
		_securityView = sv;
		DefaultAttributeManager am = new DefaultAttributeManager(this);
		am.securityChangeHandler();
		_init(am, sv.getConnectionAddress());
	}

	/** A workspace fed by another AttributeManager, a snapshot. */
	public WorkSpace(SecurityView sv, AttributeManager am, String aTitle)
	{
		_securityView = sv;
		_init(am, aTitle);
	}

	private void _init(AttributeManager am, String aTitle)
	{
		_attributeManager = am;
		_title = aTitle;
		int level = _securityView.getLevel();
		_general = new IFUGeneralPanel(level);
		_network = new NetworkPanel(level);
		_asBuilt = new AsBuiltPanel(level);
		_inventory = new MEDInventoryFieldsPanel(level);

		_panel = new WorkSpacePanel();
		_panel.setLayout(new PackerLayout());
		JTabbedPane tabs = new JTabbedPane(JTabbedPane.TOP);
		tabs.addTab("General", _general);
		tabs.addTab("Network", _network);
		tabs.addTab("As-Built", _asBuilt);
		tabs.addTab("Inventory", _inventory);
		JPanel bp = new JPanel();
		_apply = ComponentFactory.createJButton("WorkSpaceApply", "Apply", new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					apply();
				}
			}, "Send the changed settings to the unit");
		_apply.setEnabled(level >= 0 && level <= 2 && am instanceof DefaultAttributeManager);
		bp.add(_apply);
		bp.add(ComponentFactory.createJButton("WorkSpaceRefresh", "Refresh", new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					refresh();
				}
			}, "Read the settings from the unit again"));
		_panel.add("WorkSpaceButtons;side=bottom;fill=x", bp);
		_panel.add("WorkSpaceTabs;side=top;fill=both;expand=true", tabs);

		_securityView.addAccessLevelChangedListener(new SecurityListener() {
				public void levelChanged(SecurityEvent e) {
					_apply.setEnabled(false);
				}
			});
		_attributeManager.addAttributeListener(this);
		refresh();
	}

	/** Ask for every attribute set the panels show. */
	public void refresh()
	{
		_attributeManager.getAttributes(MEDAttributes.TYPESTR);
		_attributeManager.getAttributes(OduAttributes.TYPESTR);
		_attributeManager.getAttributes(AcFpgaAttributes.TYPESTR);
		_attributeManager.getAttributes("Fact");
	}

	/** Take the panels' values into the MED settings and send them to the unit. */
	public void apply()
	{
		if (_med == null)
			return;
		_general.fireAttributeUpdateEvent();
		_network.fireAttributeUpdateEvent();
		_asBuilt.fireAttributeUpdateEvent();
		_attributeManager.updateAttributes(_med);
		if (_network.isLogoutRequired())
		{
			_network.clearLogoutRequired();
			JOptionPane.showMessageDialog(_panel, "The unit's IP address changed: log in to its new address.",
					"Apply", JOptionPane.INFORMATION_MESSAGE);
			_securityView.logout();
		}
	}

	/**
	 * An attribute set came from the unit: hand it to the panels, on the Swing thread.
	 * An update notice asks for the changed set again.
	 */
	public void attributeChanged(final AttributeEvent e)
	{
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						attributeChanged(e);
					}
				});
			return;
		}
		if (e.getType() == AttributeEvent.UPDATE)
		{
			if (e.getID() == MEDAttributes.TYPE)
				_attributeManager.refreshAttributes(MEDAttributes.TYPESTR);
			else if (e.getID() == OduAttributes.TYPE)
				_attributeManager.refreshAttributes(OduAttributes.TYPESTR);
			else if (e.getID() == AcFpgaAttributes.TYPE)
				_attributeManager.refreshAttributes(AcFpgaAttributes.TYPESTR);
			return;
		}
		if (!(e.getSource() instanceof Attributes))
			return;
		Object attr = e.getSource();
		if (attr instanceof MEDAttributes)
		{
			_med = (MEDAttributes)attr;
			_general.fireAttributeChangeEvent(attr);
			_network.fireAttributeChangeEvent(attr);
			_asBuilt.fireAttributeChangeEvent(attr);
		}
		_inventory.fireAttributeChangeEvent(attr);
	}

	/** When this workspace becomes the active one its values are read again. */
	public void activeChanged(ActiveWorkSpaceEvent ev)
	{
		if (ev.getSource() == this && ev.getState())
			refresh();
	}

	public SecurityView getSecurityView()
	{
		return _securityView;
	}

	public AttributeManager getAttributeManager()
	{
		return _attributeManager;
	}

	public JPanel getWorkSpacePanel()
	{
		return _panel;
	}

	public String toString()
	{
		return _title;
	}

	private SecurityView _securityView;
	private AttributeManager _attributeManager;
	private String _title;
	private WorkSpacePanel _panel;
	private JButton _apply;
	MEDAttributes _med;
	IFUGeneralPanel _general;
	NetworkPanel _network;
	AsBuiltPanel _asBuilt;
	MEDInventoryFieldsPanel _inventory;
}
