/*
 * Builds a titled Swing panel that lays out caption and value pairs in a 14-row, two-column grid,
 * and keeps each value current through its own property-change listener registered on the panel.
 * Callers hand data objects to fireAttributeChangeEvent. It stores each object in one of four
 * fields, then fires an event whose name tells the listeners which field to read, and each
 * listener writes its value into its component through PropertyModel. fireAttributeUpdateEvent
 * runs the reverse path, copying the one editable field back into the stored MEDAttributes. The
 * security level must be set before the grid is built, because editability is fixed then.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.Dimension;
import java.awt.Font;
import java.beans.PropertyChangeEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

import tns.core.jutil.awt.HtmlLayout;
import tns.core.jutil.awt.PackerLayout;
import tns.v38.properties.AcFpgaAttributes;
import tns.v38.properties.FactoryConfigCollection;
import tns.v38.properties.MEDAttributes;
import tns.v38.properties.OduAttributes;

public class MEDInventoryFieldsPanel extends JPanel {


    /**
     * Data sources that the listeners read when their event arrives. Each stays null until set, so
     * each fire method assigns the field before firing.
     */
    private MEDAttributes   _medAttributes;
    private OduAttributes   _oduAttributes;
    private FactoryConfigCollection _factoryConfigs;
    private AcFpgaAttributes _fpgaAttributes;
    /**
     * Read once, when the grid is built, to decide whether the test plan field is editable;
     * changing it later through setSecurityLevel does not update that field.
     */
    private int	_level;

    // PropertyChange String
    public static final String AttributeChange   = "AttrChange";
    /**
     * The listeners in createMEDInventoryFieldsPanel compare event names against literal strings
     * equal to these constants. If a constant's value changes, the literal must change too, or the
     * matching fields stop updating.
     */
    public static final String AttributeUpdate   = "AttrUpdate";
    public static final String OduAttributeChange = "OduAttrChange";
    public static final String AcFpgaAttributeChange = "AcFpgaAttrChange";
    public static final String FactoryConfigsChange = "FactConfigsChange";


    /**
     * Builds the panel with no data, so every value keeps its initial text until a change event is
     * fired.
     */
    public MEDInventoryFieldsPanel(int level) {
        this(level, null);
    }

	/**
	 * Stores any MEDAttributes and the level before building the grid, because the build reads
	 * _level. Data stored here is not shown until fireAttributeChangeEvent fires AttrChange.
	 */
	public MEDInventoryFieldsPanel(int level, Object[]  attrs) {
        super();

        setAttributes(attrs);
        setSecurityLevel(level);

        // A one-cell table that stretches the inner titled panel over the whole area in both
        // directions.
        String lay = "<table rows=1 cols=1 vert=max horz=max><tr><td component=MainPanel horz=max vert=max>";
        setLayout(new HtmlLayout(lay));

        add(createMEDInventoryFieldsPanel(), "MainPanel");

	}

	/**
	 * Keeps the last MEDAttributes in the array; for example, {odu, med1, med2} keeps med2. Other
	 * types are skipped, a null array is ignored, and no event is fired, so the display does not
	 * change.
	 */
	public void setAttributes(Object[] attrs) {
        if (attrs == null) return;
        for (int i=0; i<attrs.length; i++) {
            if (attrs[i] instanceof MEDAttributes)
                _medAttributes = (MEDAttributes) attrs[i];
        }
    }
    /**
     * Stores attr only if it is a MEDAttributes. Anything else, including null, leaves the field
     * unchanged, and nothing is fired.
     */
    public void setAttribute(Object attr) {

        if (attr instanceof MEDAttributes)
            _medAttributes = (MEDAttributes) attr;
    }

    public void setSecurityLevel(int level) { _level = level; }
	public int getSecurityLevel() { return _level; }

    /**
     * Fires AttrChange once for each MEDAttributes element, after storing it, so with two such
     * elements the listeners run twice and the second wins. Unlike setAttributes, attrs must not
     * be null, because attrs.length would throw NullPointerException.
     */
    public void fireAttributeChangeEvent(Object[] attrs) {

        for (int i = 0; i < attrs.length; i++) {
            if (attrs[i] instanceof MEDAttributes) {
                _medAttributes = (MEDAttributes) attrs[i];
                // An old value of true and a new value of false always differ, so the java.beans
                // support never drops the event as unchanged.
                firePropertyChange(AttributeChange, true, false);
            }
        }
    }

    /**
     * Checks the types in order and handles only the first match, storing the object before firing
     * so the listeners see it. An object of any other type, or null, is ignored.
     */
    public void fireAttributeChangeEvent(Object attr) {
        if (attr instanceof MEDAttributes) {
            _medAttributes = (MEDAttributes) attr;
            firePropertyChange(AttributeChange, true, false);
        }
        else if (attr instanceof OduAttributes) {
            _oduAttributes = (OduAttributes) attr;
            firePropertyChange(OduAttributeChange, true, false);
        }
        else if (attr instanceof FactoryConfigCollection) {
              _factoryConfigs = (FactoryConfigCollection) attr;
            firePropertyChange(FactoryConfigsChange, true, false);
        }
        else if (attr instanceof AcFpgaAttributes) {
            _fpgaAttributes = (AcFpgaAttributes) attr;
            firePropertyChange(AcFpgaAttributeChange, true, false);

        }
    }


    /**
     * Asks the listeners to write edited values back. It returns without firing when no
     * MEDAttributes is stored, because the test plan listener would otherwise call a method on
     * null.
     */
    public void fireAttributeUpdateEvent() {
        if (_medAttributes == null) return;
        firePropertyChange(AttributeUpdate, true, false);
    }


    /**
     * Creates every caption and value component, registers one listener per value, and returns the
     * titled wrapper. Each call registers another full set of listeners on this panel.
     */
    public JPanel createMEDInventoryFieldsPanel() {

        //---- MainPanel Titled Border ------------------------------
        JPanel mp = ComponentFactory.createTitledPanel(
                "IFUProfileLabel",
                "Version Inventory",
                "IFU Release Version Data");
        mp.setLayout(new PackerLayout());           // pack it horz


        //---- IFUDataPanel ----------------------------------------
        JPanel jp = new JPanel();
        // The rows are placed by this table, not by the order of the add calls below, so each add
        // must use a component name from a td here. For example, ConfigInfo is added after
        // ODUModel in the code but appears in the fourth row.
        String grid_html =
            "<table rows=14 cols=2 hgap=10 vgap=10 horz=center vert=center>" +
                "<tr><td component=IFUPartNumberLabel horz=right vert=center><td component=IFUPartNumber horz=left vert=center>" +
                "<tr><td component=IFUSerialNumberLabel horz=right vert=center><td component=IFUSerialNumber horz=left vert=center>" +
                "<tr><td component=IFUTestPlanNumberLabel horz=right vert=center><td component=IFUTestPlanNumber horz=left vert=center>" +
                "<tr><td component=ConfigInfoLabel horz=right vert=center><td component=ConfigInfo horz=left vert=center>"+
                "<tr><td component=IFUModemHardwareVersionLabel horz=right vert=center><td component=IFUModemHardwareVersion horz=left vert=center>" +
                "<tr><td component=IFUModemSoftwareVersionLabel horz=right vert=center><td component=IFUModemSoftwareVersion horz=left vert=center>" +
                "<tr><td component=IFUSystemSoftwareVersionLabel horz=right vert=center><td component=IFUSystemSoftwareVersion horz=left vert=center>" +
                "<tr><td component=IFUSWVersionLabel horz=right vert=center><td component=IFUSWVersion horz=left vert=center>" +
                "<tr><td component=IFUMIBVersionLabel horz=right vert=center><td component=IFUMIBVersion horz=left vert=center>" +
                "<tr><td component=ACSerNumLabel horz=right vert=center><td component=ACSerNum horz=left vert=center>" +
                "<tr><td component=FPGAVersionLabel horz=right vert=center><td component=FPGAVersion horz=left vert=center>" +
                "<tr><td component=ODUModelLabel horz=right vert=center><td component=ODUModel horz=left vert=center>" +
                "<tr><td component=ODUSerNumLabel horz=right vert=center><td component=ODUSerNum horz=left vert=center>" +
                "<tr><td component=ODUSwVersionLabel horz=right vert=center><td component=ODUSwVersion horz=left vert=center>";

        String lay = grid_html;
        jp.setLayout(new HtmlLayout(lay));


        JLabel jl;
        FixedLengthTextField ft;


        // IFUPartNumberLabel
        jl = ComponentFactory.createLabel("IFUPartNumberLabel",
                "Part Number:",
                "IFU Part Number");

        jp.add(jl, "IFUPartNumberLabel");

        // IFUPartNumber
        jl = ComponentFactory.createLabel("IFUPartNumber",
                "",
                "IFU Part Number");
        // Value labels use 12-point bold Dialog to set them apart from the captions, which keep
        // the font the factory gives them.
        jl.setFont(new Font("Dialog", Font.BOLD, 12));


        jp.add(jl, "IFUPartNumber");

        // Each listener added to this panel receives all of its property changes, including those
        // Swing fires for its own properties, so each one filters by name. The current jl is
        // passed in, so reassigning jl below does not move this listener to another label.
        addPropertyChangeListener(new AbstractPropertyChange(jl) {
			public void propertyChange(PropertyChangeEvent e) {
				if (e.getPropertyName().equals("AttrChange")) {
					PropertyModel pm = PropertyModel.getInstance();
					String s = _medAttributes.getPartNumber();
					// Part number, serial number and test plan turn a null into empty text; the
					// other fields pass on the getter's value as returned.
					s = ((s!=null) ? s : "");
					pm.setDataComponent(_comp, s);
				}
			}
		});



        // IFUSerialNumberLabel
        jl = ComponentFactory.createLabel("IFUSerialNumberLabel",
                "Serial Number:",
                "IFU Serial Number");

        jp.add(jl, "IFUSerialNumberLabel");

        // IFUSerialNumber
        jl = ComponentFactory.createLabel("IFUSerialNumber",
                "",
                "IFU Serial Number");
        jl.setFont(new Font("Dialog", Font.BOLD, 12));


        jp.add(jl, "IFUSerialNumber");

        addPropertyChangeListener(new AbstractPropertyChange(jl) {
			public void propertyChange(PropertyChangeEvent e) {
				if (e.getPropertyName().equals("AttrChange")) {
					PropertyModel pm = PropertyModel.getInstance();
					String s = _medAttributes.getSerialNumber();
					s = ((s!=null) ? s : "");
					pm.setDataComponent(_comp, s);
				}
			}
		});

		// IFUTestPlanNumberLabel
  		JLabel jl1 = ComponentFactory.createLabel("IFUTestPlanNumberLabel",
                                                       "Test Plan Version:",
                                                       "IFU Test Plan Version Number");

        jp.add(jl1, "IFUTestPlanNumberLabel");

        // IFUTestPlanNumber, editable only at security level 1 or below
        ft = ComponentFactory.createFixedLengthTextField("IFUTestPlanNumber",
                15,
                30,
                "IFU Test Plan Version Number");
        // Editable only at level 1 or below: levels 0 and 1 can edit, level 2 cannot. This is
        // decided once, here.
        ft.setEditable(_level <= 1);

        jp.add(ft, "IFUTestPlanNumber");

        addPropertyChangeListener(new AbstractPropertyChange(ft) {
			public void propertyChange(PropertyChangeEvent e) {
				if (e.getPropertyName().equals("AttrChange")) {
					PropertyModel pm = PropertyModel.getInstance();
					String s = _medAttributes.getTestPlanNumber();
					s = ((s!=null) ? s : "");
					pm.setDataComponent(_comp, s);
				}
				else if (e.getPropertyName().equals("AttrUpdate")) {
					PropertyModel pm = PropertyModel.getInstance();
					_medAttributes.setTestPlanNumber(pm.getDataComponent(_comp, null));
				}

			}
		});


		// IFUSystemSoftwareVersionLabel
        jl = ComponentFactory.createLabel("IFUSystemSoftwareVersionLabel",
                "System Software:",
                "Operating System Software Version");
        jp.add(jl,"IFUSystemSoftwareVersionLabel");

        // Non Editable

        jl = ComponentFactory.createLabel("IFUSystemSoftwareVersion",
                             " ",
                             "Operating System Software Version");
        jl.setFont(new Font("Dialog", Font.BOLD, 12));

        jp.add(jl, "IFUSystemSoftwareVersion");

        addPropertyChangeListener(new AbstractPropertyChange(jl) {
			public void propertyChange(PropertyChangeEvent e) {
				if (e.getPropertyName().equals("AttrChange")) {
					PropertyModel pm = PropertyModel.getInstance();
					pm.setDataComponent(_comp, _medAttributes.getSystemSwVersion());
				}
			}
		});


		// IFUSWVersionLabel
        jl = ComponentFactory.createLabel("IFUSWVersionLabel",
                "Application Software:",
                "Application Software Version");
        jp.add(jl,"IFUSWVersionLabel");

        // Non Editable
        jl = ComponentFactory.createLabel("IFUSWVersion",
                             " ",
                             "Application Software Version");
        jl.setFont(new Font("Dialog", Font.BOLD, 12));

        jp.add(jl,"IFUSWVersion");

        addPropertyChangeListener(new AbstractPropertyChange(jl) {
			public void propertyChange(PropertyChangeEvent e) {
				if (e.getPropertyName().equals("AttrChange")) {
					PropertyModel pm = PropertyModel.getInstance();
                    pm.setDataComponent(_comp, _medAttributes.getApplicationSwVersion());
				}
			}
		});

		// IFUMIBVersionLabel
        jl = ComponentFactory.createLabel("IFUMIBVersionLabel",
                "SNMP MIB:",
                "SNMP MIB Version");
        jp.add(jl,"IFUMIBVersionLabel");

        // Non Editable
        jl = ComponentFactory.createLabel("IFUMIBVersion",
                             " ",
                             "SNMP MIB Version");
        jl.setFont(new Font("Dialog", Font.BOLD, 12));

        jp.add(jl,"IFUMIBVersion");

        addPropertyChangeListener(new AbstractPropertyChange(jl) {
			public void propertyChange(PropertyChangeEvent e) {
				if (e.getPropertyName().equals("AttrChange")) {
					PropertyModel pm = PropertyModel.getInstance();
                    pm.setDataComponent(_comp, _medAttributes.getMIBVersion());
				}
			}
		});

        // ACSerNumLabel
        jl = ComponentFactory.createLabel("ACSerNumLabel",
                "Adapter Card Serial:",
                "Adapter Card Serial Number");
        jp.add(jl,"ACSerNumLabel");

        // Label
        jl = ComponentFactory.createLabel("ACSerNum",
                             " ",
                             "Adapter Card Serial Number");
        jl.setFont(new Font("Dialog", Font.BOLD, 12));

        jp.add(jl,"ACSerNum");

        addPropertyChangeListener(new AbstractPropertyChange(jl) {
			public void propertyChange(PropertyChangeEvent e) {
				// The adapter card serial and the FPGA version update only on AcFpgaAttrChange,
				// which fires only after an AcFpgaAttributes has been stored.
				if (e.getPropertyName().equals("AcFpgaAttrChange")) {
					PropertyModel pm = PropertyModel.getInstance();
					pm.setDataComponent(_comp, _fpgaAttributes.getAcSerialNum());
				}
			}
		});


		// FPGAVersionLabel
        jl = ComponentFactory.createLabel("FPGAVersionLabel",
                "FPGA Version:",
                "FPGA Version");
        jp.add(jl,"FPGAVersionLabel");

        // Label
        jl = ComponentFactory.createLabel("FPGAVersion",
                             " ",
                             "FPGA Version");
        jl.setFont(new Font("Dialog", Font.BOLD, 12));

        jp.add(jl,"FPGAVersion");

        addPropertyChangeListener(new AbstractPropertyChange(jl) {
			public void propertyChange(PropertyChangeEvent e) {
				if (e.getPropertyName().equals("AcFpgaAttrChange")) {
					PropertyModel pm = PropertyModel.getInstance();
					// Formats the version as v, major, r, minor; for example, major 3 and minor 12
					// give v3r12.
					String version  = new StringBuffer("v")
                                        .append(Integer.toString(_fpgaAttributes.getMajorVersion())).append("r")
                                        .append(Integer.toString(_fpgaAttributes.getMinorVersion())).toString();
					pm.setDataComponent(_comp, version);
				}
			}
		});


		// ODUModelLabel
        jl = ComponentFactory.createLabel("ODUModelLabel",
                "ODU Model Number:",
                "ODU Model Number");
        jp.add(jl,"ODUModelLabel");

        // Label
        jl = ComponentFactory.createLabel("ODUModel",
                             " ",
                             "ODU Model Number");
        jl.setFont(new Font("Dialog", Font.BOLD, 12));

        jp.add(jl,"ODUModel");

        addPropertyChangeListener(new AbstractPropertyChange(jl) {
			public void propertyChange(PropertyChangeEvent e) {
				// The three ODU fields update only on OduAttrChange, so they keep their initial
				// text until an OduAttributes is passed to fireAttributeChangeEvent.
				if (e.getPropertyName().equals("OduAttrChange")) {
					PropertyModel pm = PropertyModel.getInstance();
					pm.setDataComponent(_comp, _oduAttributes.getModel());
				}
			}
		});

        // ConfigInfoLabel
        jl = ComponentFactory.createLabel("ConfigInfoLabel",
                "Configuration Info:",
                "Configuration Info");
        jp.add(jl,"ConfigInfoLabel");

        // Label
        jl = ComponentFactory.createLabel("configInfo",
                             " ",
                             "Configuration Info");
        jl.setFont(new Font("Dialog", Font.BOLD, 12));

        jp.add(jl,"ConfigInfo");

		addPropertyChangeListener(new AbstractPropertyChange(jl) {
			public void propertyChange(PropertyChangeEvent e) {
				if (e.getPropertyName().equals("FactConfigsChange")) {
				 PropertyModel pm = PropertyModel.getInstance();
                    // A config name equal to Unknown is shown as N/A. Any other name is joined to
                    // its revision with a comma; for example, name Base and revision 2 show Base,
                    // 2.
                    if (_factoryConfigs.getConfigName().equals("Unknown")) {
				      pm.setDataComponent(_comp, "N/A");
                    }
                    else {
                        pm.setDataComponent(_comp, new StringBuffer(_factoryConfigs.getConfigName()).append(", ")
                                                                   .append(_factoryConfigs.getConfigRev()).toString());
                    }

				}
			}
		});

		// ODUSerNumLabel
        jl = ComponentFactory.createLabel("ODUSerNumLabel",
                "ODU Serial Number:",
                "ODU Serial Number");
        jp.add(jl,"ODUSerNumLabel");

        // Label
        jl = ComponentFactory.createLabel("ODUSerNum",
                             " ",
                             "ODU Serial Number");
        jl.setFont(new Font("Dialog", Font.BOLD, 12));

        jp.add(jl,"ODUSerNum");

        addPropertyChangeListener(new AbstractPropertyChange(jl) {
			public void propertyChange(PropertyChangeEvent e) {
				if (e.getPropertyName().equals("OduAttrChange")) {
					PropertyModel pm = PropertyModel.getInstance();
					pm.setDataComponent(_comp, _oduAttributes.getSerNum());
				}
			}
		});

		// ODUSwVersionLabel
        jl = ComponentFactory.createLabel("ODUSwVersionLabel",
                "ODU Software:",
                "ODU Software Version");
        jp.add(jl,"ODUSwVersionLabel");

        // Label
        jl = ComponentFactory.createLabel("ODUSwVersion",
                             " ",
                             "ODU Software Version");
        jl.setFont(new Font("Dialog", Font.BOLD, 12));

        jp.add(jl,"ODUSwVersion");

        addPropertyChangeListener(new AbstractPropertyChange(jl) {
			public void propertyChange(PropertyChangeEvent e) {
				if (e.getPropertyName().equals("OduAttrChange")) {
					PropertyModel pm = PropertyModel.getInstance();
					pm.setDataComponent(_comp, _oduAttributes.getSwVersion());
				}
			}
		});

		 // IFUModemSoftwareVersionLabel
        jl = ComponentFactory.createLabel("IFUModemSoftwareVersionLabel",
                "Modem Software:",
                "Modem Software Version");
        // The two modem fields are created last but appear in rows five and six, because the table
        // decides placement.
        jp.add(jl,"IFUModemSoftwareVersionLabel");

        // Non Editable
        jl = ComponentFactory.createLabel("IFUModemSoftwareVersion",
                             "",
                             "Modem Software Version");
        jl.setFont(new Font("Dialog", Font.BOLD, 12));

        jp.add(jl,"IFUModemSoftwareVersion");

        addPropertyChangeListener(new AbstractPropertyChange(jl) {
			public void propertyChange(PropertyChangeEvent e) {
				if (e.getPropertyName().equals("AttrChange")) {
					PropertyModel pm = PropertyModel.getInstance();
					pm.setDataComponent(_comp, _medAttributes.getModemSwVersion());
				}
			}
		});

        // IFUModemHardwareVersionLabel
        jl = ComponentFactory.createLabel("IFUModemHardwareVersionLabel",
                "Modem Hardware:",
                "Modem Hardware Version");
        jp.add(jl,"IFUModemHardwareVersionLabel");

        // Non Editable
        jl = ComponentFactory.createLabel("IFUModemHardwareVersion",
                             " ",
                             "Modem Hardware Version");
        jl.setFont(new Font("Dialog", Font.BOLD, 12));

        jp.add(jl,"IFUModemHardwareVersion");

        addPropertyChangeListener(new AbstractPropertyChange(jl) {
			public void propertyChange(PropertyChangeEvent e) {
				if (e.getPropertyName().equals("AttrChange")) {
					PropertyModel pm = PropertyModel.getInstance();
					pm.setDataComponent(_comp, _medAttributes.getModemHwVersion());
				}
			}
		});

        // Docks the grid at the top of the titled panel, stretched across its width.
        mp.add("IFUDataPanel;side=top;fill=x;expand=true", jp);
        // Pads the computed preferred size by 120 pixels of width and 350 of height; for example,
        // 300 by 400 becomes 420 by 750. It is measured after jp is added, so the padding goes on
        // top of the grid's size.
        mp.setPreferredSize(new Dimension(mp.getPreferredSize().width + 120, mp.getPreferredSize().height + 350));

        return mp;
	}


}
