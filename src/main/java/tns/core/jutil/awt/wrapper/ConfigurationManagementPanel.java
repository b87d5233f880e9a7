/*
 * Shows the archived versions of a configuration manifest in a combo box, newest first, with
 * labels for the selected entry's remarks, archiving user, check-in date and version. Callers hand
 * the manifest in through setAttributes, setAttribute or the fire methods, but only
 * fireAttributeChangeEvent rebuilds the list, through a property-change listener registered on the
 * panel itself. The combo's action listener fills the labels whenever a ManifestEntry becomes
 * selected. fireAttributeUpdateEvent copies the current selection into _whichEntry, which
 * getSelectedVersion then reads, so it must run first.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import tns.core.jutil.awt.HtmlLayout;
import tns.core.jutil.awt.PackerLayout;
import tns.v38.ips.application.ConfigurationManifest;
import tns.v38.ips.application.ManifestEntry;

public class ConfigurationManagementPanel extends JPanel
{
   /**
    * Same as the two-argument constructor with no attributes, so the manifest stays null until one
    * is supplied.
    */
   public ConfigurationManagementPanel (int level)
   {
      this (level, null);
   }

   /**
    * The manifest is only stored here; the combo stays empty until fireAttributeChangeEvent
    * triggers the rebuild.
    */
   public ConfigurationManagementPanel (int level, Object[] attrs)
   {  
      setAttributes (attrs);
      setSecurityLevel (level);
      // One cell stretched both ways so the built panel fills this component.
      String lay = "<table rows=1 cols=1 vert=max horz=max><tr><td component=MainPanel horz=max vert=max>";
      this.setLayout (new HtmlLayout (lay));
      this.add (createConfigurationManagementPanel (), "MainPanel");
   }

   /**
    * Keeps the last ConfigurationManifest found in attrs and ignores every other element; a null
    * array does nothing. No event is fired, so the display is not refreshed.
    */
   public void setAttributes (Object[] attrs)
   {
      if (attrs == null)
         return;
      for (int i = 0; i < attrs.length; i++)
      {
         if (attrs[i] instanceof ConfigurationManifest)
            _configurationManifest = (ConfigurationManifest)attrs[i];
      }
   }

   /**
    * Stores attr only if it is a ConfigurationManifest, without firing an event or refreshing the
    * list.
    */
   public void setAttribute (Object attr)
   {
      if (attr instanceof ConfigurationManifest)
         _configurationManifest = (ConfigurationManifest)attr;
   }

   public void setSecurityLevel (int level)
   {
      _level = level;
   }

   public int getSecurityLevel ()
   {
      return _level;
   }

   /**
    * attrs must be non-null here. Each manifest in the array is stored and fires its own change
    * event, so with several the list is rebuilt each time and the last one is left shown.
    */
   public void fireAttributeChangeEvent (Object[] attrs)
   {
      for (int i = 0; i < attrs.length; i++)
         if (attrs[i] instanceof ConfigurationManifest)  
         {
            _configurationManifest = (ConfigurationManifest)attrs[i];
            // The boolean firePropertyChange only notifies when old and new values differ; passing
            // true and false makes the listener run every time.
            firePropertyChange (AttributeChange, true, false);
         }
   }

   public void fireAttributeChangeEvent (Object attr)
   {
      if (attr instanceof ConfigurationManifest)
      {
         _configurationManifest = (ConfigurationManifest)attr;
         firePropertyChange (AttributeChange, true, false);
      }
   }

   public void fireAttributeUpdateEvent ()
   {  
      // With no manifest there is nothing to select from, so no event is fired and _whichEntry
      // keeps its previous value.
      if (_configurationManifest == null)
         return;
      firePropertyChange (AttributeUpdate, true, false);
   }  

   /**
    * Reads _whichEntry, which only the AttributeUpdate listener sets, not the live combo
    * selection; fireAttributeUpdateEvent has to run first.
    */
   public long getSelectedVersion ()
   {
      return _whichEntry.getVersionOfArchive ();
   }

   /**
    * Empties the combo and resets each detail label to the N/A shown at start; the stored manifest
    * and _currentSelection are kept, so the next change event reselects the same version.
    */
   public void clearConfigurations ()
   {
      _version.removeAllItems ();
      _remarks.setText ("N/A");
      _whoArchived.setText ("N/A");
      _dateArchived.setText ("N/A");
      _versionOfArchive.setText ("N/A");
   }

   protected JPanel createConfigurationManagementPanel ()
   {
      JPanel mp = new JPanel (new PackerLayout ());

      // Set the Overview Panel
      // ----------------------
      JPanel ovrp = new JPanel ();
      ovrp.setBorder (BorderFactory.createEmptyBorder (5, 2, 5, 2));
      String lay = "<table rows=1 cols=1 vgap=3 hgap=10 horz=max><tr><td component=IFUConfigurationManagement horz=max>";
      ovrp.setLayout (new HtmlLayout (lay));
      JLabel jl = ComponentFactory.createImageLabel ("IFUConfigurationManagement", "MED.gif", "Configuration Management", "IFU Configuration Management Controls");
      jl.setIconTextGap (10);
      ovrp.add (jl, "IFUConfigurationManagement");

      mp.add ("IFUNetworkConfigPanel;side=top;fill=both;expand=true", ovrp);

      // Set the Manifest Entries Panel
      // ------------------------------
      JPanel bp = ComponentFactory.createTitledPanel ("IFUConfigurationInfo", "Manifest Entries", "IFU Configuration Archive Manifest");
      // Five rows of label and value; labels are right-aligned and the value column takes the
      // spare width.
      lay = "<table rows=5 cols=2 vgap=3 hgap=5 horz=max vert=max>"
         + "<tr><td component=MFListLabel horz=right>"
         + "<td component=MFList horz=max>"
         + "<tr><td component=UidLabel horz=right>"
         + "<td component=Uid horz=left>"
         + "<tr><td component=DateLabel horz=right>"
         + "<td component=Date horz=left>"
         + "<tr><td component=VersionLabel horz=right>"
         + "<td component=Version horz=left>"
         + "<tr><td component=RemarksLabel horz=right>"
         + "<td component=Remarks horz=left>";
      bp.setLayout (new HtmlLayout (lay));

      jl = ComponentFactory.createLabel ("MFListLabel", "Versions:", "Configuration Version List");
      jl.setFont (new Font ("Dialog", Font.BOLD, 12));
      bp.add (jl, "MFListLabel");

      // Created empty; items are added only by the AttributeChange listener below.
      _version = ComponentFactory.createJComboBox ("MFList", (String[])null, false, "Configuration Version List");
      bp.add (_version, "MFList");
      _version.addActionListener (new ActionListener ()
      {
         public void actionPerformed (ActionEvent e)
         {
            // Ignores events where the selection is null or not a ManifestEntry.
            if (_version.getSelectedItem () instanceof ManifestEntry)
            {
               ManifestEntry me = (ManifestEntry)_version.getSelectedItem ();
               _remarks.setText (me.getRemarks ());
               _whoArchived.setText (me.getWhoArchived ());
               // getDateArchived is taken as milliseconds since the epoch, the unit the Date
               // constructor expects.
               _dateArchived.setText (new Date (me.getDateArchived ()).toString ());
               // Version 7 displays as v7.
               _versionOfArchive.setText (new StringBuffer ("v").append (String.valueOf (me.getVersionOfArchive ())).toString ());
               // Remembered so a later rebuild of the list can reselect the same version.
               _currentSelection = me.getVersionOfArchive ();
            }
         }
      });
      // Registered on this panel, so it hears the events fired by the fire methods above.
      this.addPropertyChangeListener (new AbstractPropertyChange (_version)
      {
         public void propertyChange (PropertyChangeEvent e)
         {
            if (e.getPropertyName ().equals (ConfigurationManagementPanel.AttributeChange))
            {
               ManifestEntry me = null;
               // Copied before the list changes: adding the first item to an empty combo selects
               // it and fires the action listener, which would overwrite _currentSelection with
               // the newest version.
               long selection = _currentSelection;
               PropertyModel.getInstance ();
               if (_version.getItemCount () > 0)
               {
                  me = (ManifestEntry)_version.getSelectedItem ();
                  _version.removeAllItems ();
               }
               // Rebuild the version list with the newest entry first
               if (((Vector)_configurationManifest).size () > 0)
               {
                  // The manifest is read as a Vector; walking it from the end puts its last
                  // element at combo index 0.
                  for (int i = ((Vector)_configurationManifest).size () - 1; i >= 0; i--)
                     _version.addItem ((ManifestEntry)((Vector)_configurationManifest).elementAt (i));
                  // Finds the remembered version and maps manifest index i to combo index
                  // size-1-i; with three entries, element 0 lands at combo index 2. Selecting
                  // fires the action listener, which refreshes the labels; if nothing matches, the
                  // newest entry stays selected.
                  for (int i = ((Vector)_configurationManifest).size () - 1; i >= 0; i--)
                    if (selection == ((ManifestEntry)((Vector)_configurationManifest).elementAt (i)).getVersionOfArchive ())
                      _version.setSelectedIndex (((Vector)_configurationManifest).size () - 1 - i);
               }
            }
            else if (e.getPropertyName ().equals (ConfigurationManagementPanel.AttributeUpdate))
            {  
               // Snapshots the current combo selection for getSelectedVersion; this is null when
               // the list is empty.
               _whichEntry = (ManifestEntry)_version.getSelectedItem ();
            }  
         }
      });

      jl = ComponentFactory.createLabel ("RemarksLabel", "Remarks:", "Configuraton Check-In Remarks");
      jl.setFont (new Font ("Dialog", Font.BOLD, 12));
      bp.add (jl, "RemarksLabel");

      _remarks = ComponentFactory.createLabel ("Remarks", "N/A", "Configuraton Check-In Remarks");
      bp.add (_remarks, "Remarks");

      jl = ComponentFactory.createLabel ("UidLabel", "User ID:", "Configuration Check-In User ID");
      jl.setFont (new Font ("Dialog", Font.BOLD, 12));
      bp.add (jl, "UidLabel");

      _whoArchived = ComponentFactory.createLabel ("Uid", "N/A", "Configuration Check-In User ID");
      bp.add (_whoArchived, "Uid");

      jl = ComponentFactory.createLabel ("DateLabel", "Check-In Date:", "Configuration Check-In Date");
      jl.setFont (new Font ("Dialog", Font.BOLD, 12));
      bp.add (jl, "DateLabel");

      _dateArchived = ComponentFactory.createLabel ("Date", "N/A", "Configuration Check-In Date");
      bp.add (_dateArchived, "Date");

      jl = ComponentFactory.createLabel ("VersionLabel", "Version:", "Configuration Version");
      jl.setFont (new Font ("Dialog", Font.BOLD, 12));
      bp.add (jl, "VersionLabel");

      _versionOfArchive = ComponentFactory.createLabel ("Version", "N/A", "Configuration Version");
      bp.add (_versionOfArchive, "Version");

      mp.add ("IFUConfigurationManagementPanel;side=top;fill=both;expand=true", bp);

      // Pads the packed preferred size by 170 pixels in width and 45 in height.
      mp.setPreferredSize (new Dimension (mp.getPreferredSize ().width + 170, mp.getPreferredSize ().height + 45));
      return mp;
   }

   /**
    * Supplied manifest; read as a Vector of ManifestEntry when the list is rebuilt.
    */
   ConfigurationManifest _configurationManifest;
   /**
    * Entry captured by the last AttributeUpdate event.
    */
   ManifestEntry _whichEntry;
   /**
    * Only stored and returned; nothing in this class checks it.
    */
   int _level;
   JComboBox _version;
   JLabel _remarks;
   JLabel _whoArchived;
   JLabel _dateArchived;
   JLabel _versionOfArchive;
   /**
    * Archive version of the most recent combo selection, zero until one is made.
    */
   long _currentSelection;

   /**
    * Property names fired on this panel; its own listener tells them apart by name.
    */
   public static final String AttributeChange = "AttrChange";
   public static final String AttributeUpdate = "AttrUpdate";
}
