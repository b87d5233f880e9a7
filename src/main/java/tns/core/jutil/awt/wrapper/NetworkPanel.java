/*
 * Builds a tabbed Swing form for editing the network settings held in one MEDAttributes object: IP
 * addresses, EMS hosts with monitor flags, syslog, SNMP community names and spanning tree options.
 * Each field gets an anonymous AbstractPropertyChange listener registered on the panel itself.
 * Firing AttributeChange makes every listener copy its value from _medAttributes into its
 * component through the PropertyModel singleton. Firing AttributeUpdate makes the listeners copy
 * the edited component values back into the same object. The security level must be set before the
 * tabs are built, because it decides at build time which SNMP fields appear, and it also decides
 * which community names are loaded and saved. An IP address edit raises a logout flag that callers
 * read and clear.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import tns.core.jutil.awt.HtmlLayout;
import tns.core.jutil.awt.PackerLayout;
import tns.v38.properties.MEDAttributes;

/**
 * Network Data Panel used for the MED attributes
 */
public class NetworkPanel extends JPanel
{
    /**
     * Build the panel.
     */
    public NetworkPanel (int level)
    {
        // Builds the panel with no MEDAttributes. The listeners need one before they can do
        // anything, so one must come later through setAttribute(s) or fireAttributeChangeEvent;
        // fireAttributeUpdateEvent does nothing until then.
        this (level, null);
    }

    /**
     * attrs may be null or may hold objects of any type; only MEDAttributes entries are kept.
     */
    public NetworkPanel (int level, Object[] attrs)
    {
        super ();

        // Both values are stored before any tab is created. createSNMPPanel reads
        // getSecurityLevel() while it builds, so setting the level afterwards would not change
        // which super user fields are added.
        setAttributes (attrs);
        setSecurityLevel (level);

        // Two-row outer grid: the tabbed pane takes the growing top cell and the reboot warning
        // sits at the bottom left. The component= keys here match the constraint strings passed to
        // add() below.
        String lay = "<table rows=2 cols=1 vert=max horz=max>" +
                "<tr><td component=MainPanel horz=max vert=max>" +
                "<tr><td component=msg horz=left vert=bottom>";
        
        setLayout (new HtmlLayout (lay));

        JTabbedPane tabbedPane = new JTabbedPane (JTabbedPane.TOP);
        tabbedPane.setFont (new Font ("Dialog", Font.PLAIN, 10));

        // Tab order follows the addTab calls. Each create method returns a ready panel whose
        // listeners are already registered on this panel.
        tabbedPane.addTab ("IP Addresses", null, createIPAddressPanel (), "IDU Related IP Addresses");
        tabbedPane.addTab ("EMS", null, createEMSPanel (), "Element Management IP Addresses");
        tabbedPane.addTab ("Syslog", null, createSyslogPanel (), "Syslog Configuration");
        tabbedPane.addTab ("SNMP", null, createSNMPPanel (), "SNMP Community Names");
        tabbedPane.addTab ("Spanning Tree", null, createSTPPanel (), "Spanning Tree Options");

		// Reboot warning label
      	JLabel jl = ComponentFactory.createLabel (
        		"IFUWarningLabel", "*Red Items Indicate Change Requires Reboot", "Reboot Warning Message");
      	// Bold red matches the red labels in the spanning tree tab, which the warning text says
      	// mark settings that need a reboot.
      	jl.setFont (new Font ("Dialog", Font.BOLD, 10));
   	    jl.setForeground (Color.red);
		add (jl, "msg");
	    
        add (tabbedPane, "MainPanel");
    }

	/**
	 * Set the attributes used for this panel
	 * 
	 * @param attrs
	 */
	public void setAttributes (Object[] attrs)
	{
		// A null array leaves the current attributes unchanged instead of clearing them.
		if (attrs == null)
			return;
		
		// When the array holds more than one MEDAttributes, the last one wins; other element types
		// are skipped.
		for (int i = 0; i < attrs.length; i++)
		{
			if (attrs [i] instanceof MEDAttributes)
			{
				_medAttributes = (MEDAttributes) attrs [i];
			}
		}
	}

	/**
	 * Disables every component collected in _disableList. Only the SNMP tab adds to that list, so
	 * the other tabs stay editable.
	 */
	public void disableFields ()
	{
		// Walks the Vector in insertion order. Each element is cast to JComponent, so only Swing
		// components may be added to the list.
		Enumeration e = _disableList.elements ();
		while (e.hasMoreElements ())
			((JComponent) e.nextElement()).setEnabled (false);
	}

	/**
	 * Set the attributes that are used for this panel
	 * 
	 * @param attr
	 */
	public void setAttribute (Object attr)
	{
		// Anything that is not a MEDAttributes, including null, is ignored and the current
		// attributes are kept.
		if (attr instanceof MEDAttributes)
			_medAttributes = (MEDAttributes) attr;
	}
	
    /**
     * Set the required security level
     *
     * @param level    security level required to make changes
     */
    public void setSecurityLevel (int level)
    {
        // Stored only. The SNMP tab reads it once while the tab is built and again on every change
        // or update event, so a later change affects which values are loaded and saved but not
        // which fields exist.
        _level = level;
    }

    /**
     * Get the security level
     *
     * @return	security level being used
     */
    public int getSecurityLevel ()
    {
    	return _level;
    }

	/**
	 * Fire an property change event for all attributes
	 * that correspond to the values of those from the
	 * MEDAttributes given for this panel.
	 * 
	 * @param attrs		attributes to use
	 */
	public void fireAttributeChangeEvent (Object[] attrs)
	{
		// attrs must not be null here; unlike setAttributes there is no null check.
		// Non-MEDAttributes entries are skipped.
		for (int i = 0; i < attrs.length; i++)
		{
			if (attrs [i] instanceof MEDAttributes)
			{
				_medAttributes = (MEDAttributes) attrs [i];
				// Old and new values differ (true vs false), so Swing always delivers the event.
				// Each MEDAttributes element triggers a full refresh, and the fields end up
				// showing the last one.
				firePropertyChange (AttributeChange, true, false);
			}
		}
	}
	
	/**
	 * Fire an property change event for a single attribute
	 * that corresponds to this panel.
	 * 
	 * @param attr		attributes to use
	 */
	public void fireAttributeChangeEvent (Object attr)
	{
		// Same as the array version for one object. A non-MEDAttributes argument fires nothing and
		// keeps the old attributes.
		if (attr instanceof MEDAttributes)
		{
			_medAttributes = (MEDAttributes) attr;
			firePropertyChange (AttributeChange, true, false);
		}
	}
	
	/**
	 * Fire an property change event for all attributes
	 * of the local MEDAttributes given for this panel.
	 */
	public void fireAttributeUpdateEvent ()
	{
		// Without attributes there is nowhere to write the edited values, so no update event is
		// sent.
		if (_medAttributes == null)
		{
			return;
		}
		
		// Every listener copies its component value into _medAttributes. Which SNMP values get
		// written depends on the security level at this moment.
		firePropertyChange (AttributeUpdate, true, false);
	}

	/**
	 * Create a panel containing all of the form fields
	 * related to the IP Addresses.
	 *
	 * @return panel of edit components
	 */
	protected JPanel createIPAddressPanel ()
	{
		 // Outer panel uses PackerLayout so the grid panel can be docked to the top and stretched;
		 // the same pattern is used by every tab.
		 JPanel mp = new JPanel (new PackerLayout ());
		 JPanel netp2 = new JPanel ();
						
		 // Four rows of label and field. The row order here sets the on-screen order; the fields
		 // below are created in a different order.
		 String lay = "<table rows=4 cols=2 vgap=10 hgap=5 horz=center vert=center>" +
	                "<tr><td component=IFUIPAddressLabel horz=right><td component=IFUIPAddress horz=left>" +
                "<tr><td component=IFUSubnetMaskLabel horz=right><td component=IFUSubnetMask horz=left>" +
                "<tr><td component=IFUNTPLabel horz=right><td component=IFUNTP horz=left>" +
                "<tr><td component=IFUGatewayIPAddressLabel horz=right><td component=IFUGatewayIPAddress horz=left>";

        netp2.setLayout (new HtmlLayout (lay));
        
    JLabel jl = ComponentFactory.createLabel (
        		"IFUIPAddressLabel", "IP Address:", "Network IP Address");
      	netp2.add (jl, "IFUIPAddressLabel");

		IPTextField ipt = ComponentFactory.createIPTextField (
				"IFUIPAddress", "Network IP Address");
	    netp2.add (ipt, "IFUIPAddress");

	    // The listener keeps the text field as _comp and reads the outer _medAttributes at event
	    // time, so replacing the attributes redirects every listener.
	    addPropertyChangeListener (new AbstractPropertyChange (ipt)
	    {
	    	public void propertyChange (PropertyChangeEvent e)
	    	{
   				 // Two event names drive two directions: AttributeChange loads the model into the
   				 // field, AttributeUpdate saves the field back into the model.
   				 if (e.getPropertyName ().equals (AttributeChange))
    			{
    		    	PropertyModel pm = PropertyModel.getInstance ();
		   			 // Loads the field from the address property rather than from the plain
		   			 // address value that is also written below.
		   			 pm.setDataComponent (_comp, _medAttributes.getIpAddressProperty ()); 
    			}
    			else if (e.getPropertyName ().equals (AttributeUpdate))
    			{
    				PropertyModel pm = PropertyModel.getInstance ();
    				// Only a real change counts. If the field still equals the stored property,
    				// nothing is written and the logout flag is not raised.
    				if (!_medAttributes.getIpAddressProperty ().equals (pm.getDataComponent (_comp, null)))
    				{
    					// This listener is the only place that raises the logout flag. The
    					// gateway, mask, NTP and all other fields save without it.
    					_logoutRequired = true;
   						// Both the address property and the address are set to the same edited
   						// value, so later loads and comparisons see the new address.
   						_medAttributes.setIpAddressProperty (pm.getDataComponent (_comp, null));
   						_medAttributes.setIpAddress (pm.getDataComponent (_comp, null));
    				}
    			}
	    	}
	    });

       jl = ComponentFactory.createLabel (
        		"IFUGatewayIPAddressLabel", "Gateway:", "Network Gateway IP Address");
	   netp2.add (jl, "IFUGatewayIPAddressLabel");

		ipt = ComponentFactory.createIPTextField (
				"IFUGatewayIPAddress", "Network Gateway IP Address");
	    netp2.add (ipt, "IFUGatewayIPAddress");

	    addPropertyChangeListener (new AbstractPropertyChange (ipt)
	    {
	    	public void propertyChange (PropertyChangeEvent e)
	    	{
   				 if (e.getPropertyName ().equals (AttributeChange))
    			{
    		    	PropertyModel pm = PropertyModel.getInstance ();
		   			 pm.setDataComponent (_comp, _medAttributes.getGatewayIpAddress ()); 
    			}
    			else if (e.getPropertyName ().equals (AttributeUpdate))
    			{
    				PropertyModel pm = PropertyModel.getInstance ();
    				// Saved on every update with no comparison, so the value is written back even
    				// when it is unchanged.
    				_medAttributes.setGatewayIpAddress (pm.getDataComponent (_comp, null));
    			}
	    	}
	    });

       jl = ComponentFactory.createLabel (
        		"IFUSubnetMaskLabel", "Net Mask:", "IP Routing Network Mask");
    	netp2.add (jl, "IFUSubnetMaskLabel");

		ipt = ComponentFactory.createIPTextField (
				"IFUSubnetMask", "IP Routing Network Mask");
	    netp2.add (ipt, "IFUSubnetMask");

	    addPropertyChangeListener (new AbstractPropertyChange (ipt)
	    {
	    	public void propertyChange (PropertyChangeEvent e)
	    	{
   				 if (e.getPropertyName ().equals (AttributeChange))
    			{
    		    	PropertyModel pm = PropertyModel.getInstance ();
		   			 pm.setDataComponent (_comp, _medAttributes.getSubnetMask ()); 
    			}
    			else if (e.getPropertyName ().equals (AttributeUpdate))
    			{
    				PropertyModel pm = PropertyModel.getInstance ();
    				_medAttributes.setSubnetMask (pm.getDataComponent (_comp, null));
    			}
	    	}
	    });

       jl = ComponentFactory.createLabel (
        		"IFUNTPLabel", "NTP:", "Network Time Protocol Address");
   		netp2.add (jl, "IFUNTPLabel");

		ipt = ComponentFactory.createIPTextField (
				"IFUNTP", "Network Time Protocol Address");
	    netp2.add (ipt, "IFUNTP");

	    addPropertyChangeListener (new AbstractPropertyChange (ipt)
	    {
	    	public void propertyChange (PropertyChangeEvent e)
	    	{
   				 if (e.getPropertyName ().equals (AttributeChange))
    			{
    		    	PropertyModel pm = PropertyModel.getInstance ();
		   			 pm.setDataComponent (_comp, _medAttributes.getNTPAddress ()); 
    			}
    			else if (e.getPropertyName ().equals (AttributeUpdate))
    			{
    				PropertyModel pm = PropertyModel.getInstance ();
    				_medAttributes.setNTPAddress (pm.getDataComponent (_comp, null));
    			}
	    	}
	    });

     	 // The constraint docks the grid to the top, filling both ways. The same constraint string
     	 // is reused in every tab.
     	 mp.add ("IFUNetworkAlarmPanel;side=top;fill=both;expand=true", netp2);
		 
	     return mp;
	}

	/**
	 * Create a panel containing all of the form fields
	 * related to the EMS
	 *
	 * @return panel of edit components
	 */
	protected JPanel createEMSPanel ()
	{
		 JPanel mp = new JPanel (new PackerLayout ());
		 JPanel netp2 = new JPanel ();
						
		 // Three columns per row: label, address field, and a Monitor checkbox for the same EMS
		 // entry.
		 String lay = "<table rows=4 cols=3 vgap=10 hgap=5 horz=center vert=center>" +
	                "<tr><td component=IFUIPAddressEMS1Label horz=right><td component=IFUIPAddressEMS1 horz=left><td component=IFUNetMon1 horz=left>" +
         	       "<tr><td component=IFUIPAddressEMS2Label horz=right><td component=IFUIPAddressEMS2 horz=left><td component=IFUNetMon2 horz=left>" +
         	       "<tr><td component=IFUIPAddressEMS3Label horz=right><td component=IFUIPAddressEMS3 horz=left><td component=IFUNetMon3 horz=left>" +
         	       "<tr><td component=IFUIPAddressEMS4Label horz=right><td component=IFUIPAddressEMS4 horz=left><td component=IFUNetMon4 horz=left>";

        netp2.setLayout (new HtmlLayout (lay));
        
        JLabel jl = ComponentFactory.createLabel (
        		"IFUIPAddressEMS1Label", "IP EMS 1:", "Network IP Address Element Management System 1 (EMS)");
      	netp2.add (jl, "IFUIPAddressEMS1Label");

		IPTextField ipt = ComponentFactory.createIPTextField (
				"IFUIPAddressEMS1", "Network IP Address Element Management System 1 (EMS)");
	    netp2.add (ipt, "IFUIPAddressEMS1");

	    addPropertyChangeListener (new AbstractPropertyChange (ipt)
	    {
	    	public void propertyChange (PropertyChangeEvent e)
	    	{
   				 if (e.getPropertyName ().equals (AttributeChange))
    			{
    		    	PropertyModel pm = PropertyModel.getInstance ();
		   			 pm.setDataComponent (_comp, _medAttributes.getIpAddressEMS1 ()); 
    			}
    			else if (e.getPropertyName ().equals (AttributeUpdate))
    			{
    				PropertyModel pm = PropertyModel.getInstance ();
    				_medAttributes.setIpAddressEMS1 (pm.getDataComponent (_comp, null));
    			}
	    	}
	    });

		// The checkbox starts unchecked; its real state arrives with the first AttributeChange.
		JCheckBox nmc = ComponentFactory.createJCheckBox (
				"IFUNetMon1", "Monitor", false, "Send Network Monitor Status to EMS 1");
	    netp2.add (nmc, "IFUNetMon1");

	    addPropertyChangeListener (new AbstractPropertyChange (nmc)
	    {
	    	public void propertyChange (PropertyChangeEvent e)
	    	{
   				 if (e.getPropertyName ().equals (AttributeChange))
    			{
    		    	PropertyModel pm = PropertyModel.getInstance ();
		   			 // PropertyModel exchanges checkbox state as an int, so the boolean maps to 1
		   			 // or 0.
		   			 pm.setDataComponent (_comp, _medAttributes.getNetMonStatus1 () ? 1 : 0); 
    			}
    			else if (e.getPropertyName ().equals (AttributeUpdate))
    			{
    				PropertyModel pm = PropertyModel.getInstance ();
    				// Only 1 counts as checked. Any other value read back from the checkbox saves
    				// false.
    				_medAttributes.setNetMonStatus1 (pm.getDataComponent (_comp) == 1);
    			}
	    	}
	    });

        jl = ComponentFactory.createLabel (
        		"IFUIPAddressEMS2Label", "IP EMS 2:", "Network IP Address Element Management System 2 (EMS)");
      		netp2.add (jl, "IFUIPAddressEMS2Label");

		ipt = ComponentFactory.createIPTextField (
				"IFUIPAddressEMS2", "Network IP Address Element Management System 2 (EMS)");
	    netp2.add (ipt, "IFUIPAddressEMS2");

	    addPropertyChangeListener (new AbstractPropertyChange (ipt)
	    {
	    	public void propertyChange (PropertyChangeEvent e)
	    	{
   				 if (e.getPropertyName ().equals (AttributeChange))
    			{
    		    	PropertyModel pm = PropertyModel.getInstance ();
		   			 pm.setDataComponent (_comp, _medAttributes.getIpAddressEMS2 ()); 
    			}
    			else if (e.getPropertyName ().equals (AttributeUpdate))
    			{
    				PropertyModel pm = PropertyModel.getInstance ();
    				_medAttributes.setIpAddressEMS2 (pm.getDataComponent (_comp, null));
    			}
	    	}
	    });

		nmc = ComponentFactory.createJCheckBox (
				"IFUNetMon2", "Monitor", false, "Send Network Monitor Status to EMS 2");
	    netp2.add (nmc, "IFUNetMon2");

	    addPropertyChangeListener (new AbstractPropertyChange (nmc)
	    {
	    	public void propertyChange (PropertyChangeEvent e)
	    	{
   				 if (e.getPropertyName ().equals (AttributeChange))
    			{
    		    	PropertyModel pm = PropertyModel.getInstance ();
		   			 pm.setDataComponent (_comp, _medAttributes.getNetMonStatus2 () ? 1 : 0); 
    			}
    			else if (e.getPropertyName ().equals (AttributeUpdate))
    			{
    				PropertyModel pm = PropertyModel.getInstance ();
    				_medAttributes.setNetMonStatus2 (pm.getDataComponent (_comp) == 1);
    			}
	    	}
	    });

        jl = ComponentFactory.createLabel (
        		"IFUIPAddressEMS3Label", "IP EMS 3:", "Network IP Address Element Management System 3 (EMS)");
	   	  netp2.add (jl, "IFUIPAddressEMS3Label");

		ipt = ComponentFactory.createIPTextField (
				"IFUIPAddressEMS3", "Network IP Address Element Management System 3 (EMS)");
	    netp2.add (ipt, "IFUIPAddressEMS3");

	    addPropertyChangeListener (new AbstractPropertyChange (ipt)
	    {
	    	public void propertyChange (PropertyChangeEvent e)
	    	{
   				 if (e.getPropertyName ().equals (AttributeChange))
    			{
    		    	PropertyModel pm = PropertyModel.getInstance ();
		   			 pm.setDataComponent (_comp, _medAttributes.getIpAddressEMS3 ()); 
    			}
    			else if (e.getPropertyName ().equals (AttributeUpdate))
    			{
    				PropertyModel pm = PropertyModel.getInstance ();
    				_medAttributes.setIpAddressEMS3 (pm.getDataComponent (_comp, null));
    			}
	    	}
	    });

		nmc = ComponentFactory.createJCheckBox (
				"IFUNetMon3", "Monitor", false, "Send Network Monitor Status to EMS 3");
	    netp2.add (nmc, "IFUNetMon3");

	    addPropertyChangeListener (new AbstractPropertyChange (nmc)
	    {
	    	public void propertyChange (PropertyChangeEvent e)
	    	{
   				 if (e.getPropertyName ().equals (AttributeChange))
    			{
    		    	PropertyModel pm = PropertyModel.getInstance ();
		   			 pm.setDataComponent (_comp, _medAttributes.getNetMonStatus3 () ? 1 : 0); 
    			}
    			else if (e.getPropertyName ().equals (AttributeUpdate))
    			{
    				PropertyModel pm = PropertyModel.getInstance ();
    				_medAttributes.setNetMonStatus3 (pm.getDataComponent (_comp) == 1);
    			}
	    	}
	    });

        jl = ComponentFactory.createLabel (
        		"IFUIPAddressEMS4Label", "IP EMS 4:", "Network IP Address Element Management System 4 (EMS)");
	   	netp2.add (jl, "IFUIPAddressEMS4Label");

		ipt = ComponentFactory.createIPTextField (
				"IFUIPAddressEMS4", "Network IP Address Element Management System 4 (EMS)");
	    netp2.add (ipt, "IFUIPAddressEMS4");

	    addPropertyChangeListener (new AbstractPropertyChange (ipt)
	    {
	    	public void propertyChange (PropertyChangeEvent e)
	    	{
   				 if (e.getPropertyName ().equals (AttributeChange))
    			{
    		    	PropertyModel pm = PropertyModel.getInstance ();
		   			 pm.setDataComponent (_comp, _medAttributes.getIpAddressEMS4 ()); 
    			}
    			else if (e.getPropertyName ().equals (AttributeUpdate))
    			{
    				PropertyModel pm = PropertyModel.getInstance ();
    				_medAttributes.setIpAddressEMS4 (pm.getDataComponent (_comp, null));
    			}
	    	}
	    });

		nmc = ComponentFactory.createJCheckBox (
				"IFUNetMon4", "Monitor", false, "Send Network Monitor Status to EMS 4");
	    netp2.add (nmc, "IFUNetMon4");

	    addPropertyChangeListener (new AbstractPropertyChange (nmc)
	    {
	    	public void propertyChange (PropertyChangeEvent e)
	    	{
   				 if (e.getPropertyName ().equals (AttributeChange))
    			{
    		    	PropertyModel pm = PropertyModel.getInstance ();
		   			 pm.setDataComponent (_comp, _medAttributes.getNetMonStatus4 () ? 1 : 0); 
    			}
    			else if (e.getPropertyName ().equals (AttributeUpdate))
    			{
    				PropertyModel pm = PropertyModel.getInstance ();
    				_medAttributes.setNetMonStatus4 (pm.getDataComponent (_comp) == 1);
    			}
	    	}
	    });

     	mp.add ("IFUNetworkAlarmPanel;side=top;fill=both;expand=true", netp2);
		 
	     return mp;
	}

	/**
	 * Create a panel containing all of the form fields
	 * Syslog
	 *
	 * @return panel of edit components
	 */
	protected JPanel createSyslogPanel ()
	{
		 JPanel mp = new JPanel (new PackerLayout ());
		 JPanel netp2 = new JPanel ();
			
		 // Two rows: syslog server address and facility.
		 String lay = "<table rows=2 cols=2 vgap=10 hgap=5 horz=center vert=center>" +
	                "<tr><td component=IFUIPAddressSyslogServerLabel horz=right><td component=IFUIPAddressSyslogServer horz=left>" +
               "<tr><td component=SyslogFacilityLabel horz=right><td component=SyslogFacilityComboBox horz=left>";
        netp2.setLayout (new HtmlLayout (lay));

        JLabel jl = ComponentFactory.createLabel (
        		"IFUIPAddressSyslogServerLabel", "Syslog Server:", "Network IP Address of Syslog Server");
	   	netp2.add (jl, "IFUIPAddressSyslogServerLabel");
	   	
		IPTextField ipt = ComponentFactory.createIPTextField (
				"IFUIPAddressSyslogServer", "Network IP Address of Syslog Server");
	   	netp2.add (ipt, "IFUIPAddressSyslogServer");

	    addPropertyChangeListener (new AbstractPropertyChange (ipt)
	    {
	    	public void propertyChange (PropertyChangeEvent e)
	    	{
   				 if (e.getPropertyName ().equals (AttributeChange))
    			{
    		    	PropertyModel pm = PropertyModel.getInstance ();
		   			 pm.setDataComponent (_comp, _medAttributes.getIpAddressSyslogServer ()); 
    			}
    			else if (e.getPropertyName ().equals (AttributeUpdate))
    			{
    				PropertyModel pm = PropertyModel.getInstance ();
    				_medAttributes.setIpAddressSyslogServer (pm.getDataComponent (_comp, null));
    			}
	    	}
	    });

        jl = ComponentFactory.createLabel (
        		"SyslogFacilityLabel", "Syslog Facility:", "Syslog Facility");
	   	netp2.add (jl, "SyslogFacilityLabel");

         // The combo index is the facility offset: index 0 is local0 and index 7 is local7.
         // Reordering or adding items would shift every stored value.
         String[] facilityItems =
        	{"local0",
         	"local1",
        	"local2",
        	"local3",
         	"local4",
        	"local5",
         	"local6",
        	"local7",
        	};

        JComboBox jc = ComponentFactory.createJComboBox (
        		"SyslogFacilityComboBox", facilityItems, false, "SyslogFacility");
	   	netp2.add (jc, "SyslogFacilityComboBox");

	    addPropertyChangeListener (new AbstractPropertyChange (jc)
	    {
	    	public void propertyChange (PropertyChangeEvent e)
	    	{
   				 if (e.getPropertyName ().equals (AttributeChange))
    			{
    		    	PropertyModel pm = PropertyModel.getInstance ();
		   			 // Stored facilities are syslog codes, where local0 is 16. For example, a
		   			 // stored 19 gives index 3, which shows "local3".
		   			 pm.setDataComponent (_comp, _medAttributes.getSyslogFacility () - 16); 
    			}
    			else if (e.getPropertyName ().equals (AttributeUpdate))
    			{
    				// Reverse of the load: choosing "local5" (index 5) saves 5 + 16 = 21.
    				PropertyModel pm = PropertyModel.getInstance ();
    					// Syslog Facility offset
		   			_medAttributes.setSyslogFacility (pm.getDataComponent (_comp) + 16);
    			}
	    	}
	    });

        mp.add ("IFUNetworkAlarmPanel;side=top;fill=both;expand=true", netp2);
		 
	     return mp;
	}
	
	/**
	 * Create a panel containing all of the form fields
	 * related to SNMP Community Names
	 *
	 * @return panel of edit components
	 */
		protected JPanel createSNMPPanel ()
		{
			JPanel mp = new JPanel (new PackerLayout ());
			JPanel netp3 = new JPanel ();
			
		     // Layout reserves four rows, but the super user row gets components only when the
		     // security level is below 2.
		     String lay = "<table rows=4 cols=2 vgap=10 hgap=5 horz=center vert=center>" +
		        "<tr><td component=IFUSNMPCommunityLabel horz=right><td component=IFUSNMPCommunity horz=left>" +
                "<tr><td component=IFUSNMPWriteCommunityLabel horz=right><td component=IFUSNMPWriteCommunity horz=left>" +
                "<tr><td component=IFUSNMPReadCommunityLabel horz=right><td component=IFUSNMPReadCommunity horz=left>" +
                "<tr><td component=IFUSNMPSuperCommunityLabel horz=right><td component=IFUSNMPSuperCommunity horz=left>";
        		
     	    netp3.setLayout (new HtmlLayout (lay));
			 
        JLabel jl = ComponentFactory.createLabel (
        		"IFUSNMPTrapCommunityLabel", "Trap:", "SNMP Trap Community Name");
        	netp3.add (jl, "IFUSNMPCommunityLabel");
        	// Labels and fields in this tab are collected so disableFields() can grey them out
        	// together.
        	_disableList.addElement (jl);
        	FixedLengthTextField ft = ComponentFactory.createFixedLengthTextField (
				"IFUSNMPCommunity", 10, 20, "SNMP Trap Community Name");
		    netp3.add (ft, "IFUSNMPCommunity");
		    _disableList.addElement (ft);

	    addPropertyChangeListener (new AbstractPropertyChange (ft)
	    {
	    	public void propertyChange (PropertyChangeEvent e)
	    	{
   				 if (e.getPropertyName ().equals (AttributeChange))
    			{
    		    	PropertyModel pm = PropertyModel.getInstance ();
    		    	// A null trap community is shown as an empty field. The trap row is loaded and
    		    	// saved at every security level.
    		    	String s = _medAttributes.getTrapCommunity () != null ? 
    		    			_medAttributes.getTrapCommunity () : "";
		   			 pm.setDataComponent (_comp, s); 
    			}
    			else if (e.getPropertyName ().equals (AttributeUpdate))
    			{
    				PropertyModel pm = PropertyModel.getInstance ();
    				_medAttributes.setTrapCommunity (pm.getDataComponent (_comp, null));
    			}
	    	}
	    });

      		jl = ComponentFactory.createLabel (
        		"IFUSNMPWriteCommunityLabel", "Read/Write:", "SNMP Read/Write Community Name");
      		netp3.add (jl, "IFUSNMPWriteCommunityLabel");
      		_disableList.addElement (jl);

			ft = ComponentFactory.createFixedLengthTextField (
				"IFUSNMPWriteCommunity", 10, 20, "SNMP Read/Write Community Name");
       		netp3.add (ft, "IFUSNMPWriteCommunity");
       		_disableList.addElement (ft);

	    addPropertyChangeListener (new AbstractPropertyChange (ft)
	    {
	    	public void propertyChange (PropertyChangeEvent e)
	    	{
   				 if (e.getPropertyName ().equals (AttributeChange))
    			{
    		    	PropertyModel pm = PropertyModel.getInstance ();
    		    	String s = "";
    		    	// Lower levels see more. At level 2 or below the read/write name is loaded;
    		    	// above 2 the field is blanked so the stored name is not shown.
    		    	if ( getSecurityLevel () <= 2)
    		    		s = _medAttributes.getReadWriteCommunity () != null ? 
    		    			_medAttributes.getReadWriteCommunity () : "";
    		    	else
    		    		s = "";		    			
		   			 pm.setDataComponent (_comp, s); 
    			}
    			else if (e.getPropertyName ().equals (AttributeUpdate))
    			{
    				PropertyModel pm = PropertyModel.getInstance ();
    		    	// Above level 2 the field is never saved, so blanking it on load cannot erase
    		    	// the stored read/write name.
    		    	if ( getSecurityLevel () <= 2)
    		    		_medAttributes.setReadWriteCommunity (pm.getDataComponent (_comp, null));
    			}
	    	}
	    });

       	jl = ComponentFactory.createLabel (
        		"IFUSNMPReadCommunityLabel", "Read:", "SNMP Read Only Community Name");
      		netp3.add (jl, "IFUSNMPReadCommunityLabel");
			_disableList.addElement (jl);

		ft = ComponentFactory.createFixedLengthTextField (
				"IFUSNMPPReadCommunity", 10, 20, "SNMP Read Only Community Name");
      	 	netp3.add (ft, "IFUSNMPReadCommunity");
		_disableList.addElement (ft);

	    addPropertyChangeListener (new AbstractPropertyChange (ft)
	    {
	    	public void propertyChange (PropertyChangeEvent e)
	    	{
   				 if (e.getPropertyName ().equals (AttributeChange))
    			{
    		    	PropertyModel pm = PropertyModel.getInstance ();
		    	String s = "";
		    	// The read-only name uses a looser limit: shown and saved at level 3 or below. At
		    	// level 3, for example, this row is filled while the read/write row stays blank.
		    	if ( getSecurityLevel () <= 3)
    		    		s = _medAttributes.getReadCommunity () != null ? 
    		    			_medAttributes.getReadCommunity () : "";
    		    	else
    		    		s = "";		    			
		   			 pm.setDataComponent (_comp, s); 
    			}
    			else if (e.getPropertyName ().equals (AttributeUpdate))
    			{
    				PropertyModel pm = PropertyModel.getInstance ();
		    	if ( getSecurityLevel () <= 3)
		    			_medAttributes.setReadCommunity (pm.getDataComponent (_comp, null));
    			}
	    	}
	    });

        jl = ComponentFactory.createLabel (
        		"IFUSNMPSuperCommunityLabel", "Super User:", "SNMP Super User Community Name");
		// Only the add is guarded by this if. The addElement call below runs at every level, so
		// disableFields() also touches the label even when it is not on screen.
		if (getSecurityLevel () < 2)
        		netp3.add (jl, "IFUSNMPSuperCommunityLabel");
			// Runs whatever the level, because the if above covers only the add call.
			_disableList.addElement (jl);

        ft = ComponentFactory.createFixedLengthTextField (
        		"IFUSNMPSuperCommunity", 10, 20, "SNMP Super User Community Name");
		if (getSecurityLevel () < 2)
        		netp3.add (ft, "IFUSNMPSuperCommunity");
			// As with the label, the field is listed for disabling and still gets a listener even
			// when it is not shown.
			_disableList.addElement (ft);

	    addPropertyChangeListener (new AbstractPropertyChange (ft)
	    {
	    	public void propertyChange (PropertyChangeEvent e)
	    	{
   				 if (e.getPropertyName ().equals (AttributeChange))
    			{
    		    	PropertyModel pm = PropertyModel.getInstance ();
			    	String s = "";
			    	// Loaded only at level 1 or below. Adding needs a level below 2, which for int
			    	// levels is the same set, so a hidden field is never filled.
			    	if ( getSecurityLevel () <= 1)
			    		s = _medAttributes.getSuperUserCommunity () != null ? 
			    				_medAttributes.getSuperUserCommunity () : "";
			    	else
			    		s = "";			    			
		   			 pm.setDataComponent (_comp, s); 
    			}
    			else if (e.getPropertyName ().equals (AttributeUpdate))
    			{
    				PropertyModel pm = PropertyModel.getInstance ();
			    	// Saves only under the same limit as the load, so a hidden super user field
			    	// never overwrites the stored name.
			    	if ( getSecurityLevel () <= 1)
			    		_medAttributes.setSuperUserCommunity (pm.getDataComponent (_comp, null));
    			}
	    	}
	    });

     	mp.add ("IFUNetworkAlarmPanel;side=top;fill=both;expand=true", netp3);
		 
		return mp;
	}

	/**
	 * Create a panel containing the STP settings
	 *
	 * @return panel of edit components
	 */
    protected JPanel createSTPPanel ()
    {
    	 JPanel mp = new JPanel (new PackerLayout ());
    	 JPanel netp2 = new JPanel ();
    	 
    	 // The first row holds a two-part warning split across both columns, then the status
    	 // checkbox row, then the bridge priority row.
    	 String lay = "<table rows=3 cols=2 vgap=10 hgap=5 horz=center vert=center>" +
		 "<tr><td component=stpwarning1 horz=right><td component=stpwarning2 horz=left>" +
		 "<tr><td component=stpenabled horz=right><td component=stpenabledv horz=left>" +
		 "<tr><td component=bridgeprior horz=right><td component=bridgepriorv horz=left>";

   		 netp2.setLayout (new HtmlLayout (lay));

    	 // The empty label is filled by its listener. It only reacts to AttributeChange and never
    	 // writes anything back.
    	 JLabel jl = ComponentFactory.createLabel ("stpwarning1", "", "");
    	 netp2.add (jl, "stpwarning1");

    	 addPropertyChangeListener (new AbstractPropertyChange (jl)
   		 {
   			 public void propertyChange (PropertyChangeEvent e)
   			 {
   				 if (e.getPropertyName ().equals (AttributeChange))
   				{
   					PropertyModel pm = PropertyModel.getInstance ();
   					// This value is replaced right away by the text set below; the text shown
   					// depends only on the OAM type.
   					pm.setDataComponent (
   							_comp, _medAttributes.getSTPEnabled () ? 1 : 0); 
   					
   					// A nonzero OAM type shows the first half of the warning; a zero type clears
   					// it. The second label shows the other half under the same test.
   					if (_medAttributes.getOverAirOamType () != 0)
   						pm.setDataComponent (_comp, "STP Not Available"); 
   					else
   						pm.setDataComponent (_comp, "");
   				}
    		}
    	});
    	
    	jl = ComponentFactory.createLabel ("stpwarning2", "", "");
    	netp2.add (jl, "stpwarning2");

    	addPropertyChangeListener (new AbstractPropertyChange (jl)
   		 {
   			 public void propertyChange (PropertyChangeEvent e)
   			 {
   				 if (e.getPropertyName ().equals (AttributeChange))
   				{
   					PropertyModel pm = PropertyModel.getInstance ();
   					pm.setDataComponent (
   							_comp, _medAttributes.getSTPEnabled () ? 1 : 0); 
   					
   					// Second half of the same message, shown or cleared under the same OAM type
   					// test as the first label.
   					if (_medAttributes.getOverAirOamType () != 0)
   						pm.setDataComponent (_comp, "in Current OAM Mode"); 
   					else
   						pm.setDataComponent (_comp, "");
   				}
    		}
    	});

    	
// Spanning Tree Status
    	jl = ComponentFactory.createLabel (
		 	"stpenabled", "Spanning Tree Status:", "");
   	  	// Red marks this as a setting that needs a reboot, matching the warning at the bottom of
   	  	// the panel.
   	  	jl.setForeground (Color.red);
   	 	netp2.add (jl, "stpenabled");
   	 	
   	 	JCheckBox cbx = ComponentFactory.createJCheckBoxRollover (
   	 		"stpenabledv", "", true, "Spanning Tree Enabled/Disabled Status");
   	 	netp2.add (cbx, "stpenabledv");
   	 	// Kept in a field so the listener can enable or disable the checkbox directly, apart from
   	 	// the value PropertyModel sets.
   	 	_stpStatusCheckBox = cbx;
   	 	
    	addPropertyChangeListener (new AbstractPropertyChange (cbx)
   		 {
   			 public void propertyChange (PropertyChangeEvent e)
   			 {
   				 if (e.getPropertyName ().equals (AttributeChange))
   				{
   					PropertyModel pm = PropertyModel.getInstance ();
   					pm.setDataComponent (
   							_comp, _medAttributes.getSTPEnabled () ? 1 : 0); 
   					
   					// The checkbox can be edited only when the OAM type is 0, the same case in
   					// which the warning labels are blank.
   					if (_medAttributes.getOverAirOamType () != 0)
   						_stpStatusCheckBox.setEnabled (false); 
   					else
   						_stpStatusCheckBox.setEnabled (true);
   				}
   				 else if (e.getPropertyName ().equals (AttributeUpdate))
    			{
    				PropertyModel pm = PropertyModel.getInstance ();
					// The checkbox is saved even when it is disabled, so its loaded state is
					// written back unchanged.
					_medAttributes.setSTPEnabled (pm.getDataComponent (_comp) == 1);
    			}
    		}
    	});

// Bridge Priority
    	jl = ComponentFactory.createLabel (
				 	"bridgeprior", "Bridge Priority:", "Spanning Tree Bridge Priority");
    	jl.setForeground (Color.red);
    	netp2.add (jl, "bridgeprior");

    	// Each label stands for a fixed bridge priority number: Normal 32768, Root 32000, Backup
    	// Root 32500.
    	String[] items = {"Normal", "Root", "Backup Root"};
    	// Selection is exchanged by label text, not by index, so the item order here does not
    	// affect the stored value.
    	JComboBox it = ComponentFactory.createJComboBox ("bridgepriorv", items, false, "Power Control Rain Model");
    	netp2.add (it, "bridgepriorv");  
    	_stpBridgePriorityComboBox = it;
    	
    	addPropertyChangeListener (new AbstractPropertyChange (it)
   		 {
   			 public void propertyChange (PropertyChangeEvent e)
   			 {
   				 if (e.getPropertyName ().equals (AttributeChange))
   				{
   					PropertyModel pm = PropertyModel.getInstance ();
   					// A stored priority other than the three known numbers leaves the combo on
   					// whatever it showed before.
   					if (_medAttributes.getSTPBridgePriority () == 32768)
   						pm.setDataComponentLabel (_comp, "Normal");
   					else if (_medAttributes.getSTPBridgePriority () == 32000)
   						pm.setDataComponentLabel (_comp, "Root");
   					else if (_medAttributes.getSTPBridgePriority () == 32500)
   						pm.setDataComponentLabel (_comp, "Backup Root");
   					
   					// Like the status checkbox, priority can be edited only when the OAM type is
   					// 0.
   					if (_medAttributes.getOverAirOamType () != 0)
   						_stpBridgePriorityComboBox.setEnabled (false); 
   					else
   						_stpBridgePriorityComboBox.setEnabled (true);
   				}
   				 else if (e.getPropertyName ().equals (AttributeUpdate))
    			{
    				PropertyModel pm = PropertyModel.getInstance ();
    				
					// The label text read back here must match one of the items exactly to map to
					// a number.
					String value = pm.getDataComponentLabel (_comp);
					// For example, choosing "Backup Root" saves 32500. A label matching none of
					// the three leaves the stored priority unchanged.
					if (value.equals ("Normal"))
						_medAttributes.setSTPBridgePriority (32768);
					else if (value.equals ("Root"))
						_medAttributes.setSTPBridgePriority (32000);
					else if (value.equals ("Backup Root"))
						_medAttributes.setSTPBridgePriority (32500);
    			}
    		}
    	});

    	mp.add ("IFUNetworkAlarmPanel;side=top;fill=both;expand=true", netp2);
    	return mp;
    }

	/**
	 * Return flag indicating that a change was made to the
	 * Network panel that requires the user to logout.
	 *
	 * @return the status logout flag
	 */
    public boolean isLogoutRequired ()
    {
    	// True once an update has saved a changed IP address. It stays true across later updates
    	// until clearLogoutRequired() is called.
    	return _logoutRequired;
    }
    
	/**
	 * Clear the flag indicating that a change was made to the
	 * Network panel that requires the user to logout.
	 */
    public void clearLogoutRequired ()
    {
    	// Nothing else resets the flag, so the caller clears it after acting on it.
    	_logoutRequired = false;
    }
    
    /**
     * Read by the SNMP tab both while building and on every change or update event.
     */
    private int _level;
	/**
	 * Shared by every listener and read at event time. Replacing it takes effect for all fields on
	 * the next event without registering anything again.
	 */
	private MEDAttributes _medAttributes;
    /**
     * Filled only by createSNMPPanel and read by disableFields(). Entries must be JComponents
     * because of the cast there.
     */
    private Vector _disableList = new Vector ();
    /**
     * Set once while the spanning tree tab is built, so the listener can switch the checkbox on or
     * off according to the OAM type.
     */
    private JCheckBox _stpStatusCheckBox;
   	private JComboBox _stpBridgePriorityComboBox;


    /**
     * Property name that makes every field listener load its value from _medAttributes into its
     * component.
     */
    public final static String  AttributeChange = "AttrChange";
    /**
     * Property name that makes every field listener save its component value back into
     * _medAttributes.
     */
    public final static String  AttributeUpdate = "AttrUpdate";
    
	/**
	 * Raised only by the IP address listener when an update saves a different address; cleared
	 * only by clearLogoutRequired().
	 */
	private boolean _logoutRequired = false;
	
}
