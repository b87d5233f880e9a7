/*
 * Builds a two-tab panel, with site/system text areas and commissioning dates, and binds each
 * field to one shared MEDAttributes object through this panel's own property change events.
 * fireAttributeChangeEvent stores the attributes and fires AttrChange, and each field's listener
 * then copies its value from the attributes into the field via PropertyModel.
 * fireAttributeUpdateEvent fires AttrUpdate: the site listeners copy field text back, and the
 * last-modified listener stamps the current time. Listeners read _medAttributes only when an event
 * arrives, so the attributes must be set before either event fires; an update with no attributes
 * set is skipped.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import tns.core.jutil.awt.HtmlLayout;
import tns.core.jutil.awt.PackerLayout;
import tns.v38.properties.MEDAttributes;

public class IFUGeneralPanel extends JPanel {
    public IFUGeneralPanel(int level) {
      this(level,null);
    }
    /**
     * Attributes and level are stored before the tabs are built; the listeners added while
     * building read the attributes only later, when an event fires.
     */
    public IFUGeneralPanel(int level, Object [] attrs) {
    // Setup the attributes
      setAttributes(attrs);
      setSecurityLevel(level);

      String lay="<table rows=1 cols=1 vert=max horz=max><tr><td component=MainPanel horz=max vert=max>";
      setLayout(new HtmlLayout(lay));
      JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
      tabbedPane.setFont(new Font("Dialog", Font.PLAIN, 10));
      tabbedPane.addTab("Site/System", null, createSitePanel(), "Site/System Description");
      tabbedPane.addTab("Commission", null, createCommissionPanel(), "Commissioning Data");
      add(tabbedPane, "MainPanel");
    } // constructor
    /**
     * Scans the whole array, so when several MEDAttributes are present the last one wins; other
     * element types are ignored, and a null array leaves the current attributes unchanged.
     */
    public void setAttributes(Object [] attrs) {
      if (attrs == null) return;
      for (int i=0; i<attrs.length; i++) {
        if (attrs[i] instanceof MEDAttributes) {
          _medAttributes = (MEDAttributes) attrs[i];
        }
      }
    }
    /**
     * Values that are not MEDAttributes, including null, are ignored, and no event is fired.
     */
    public void setAttribute(Object attr) {
      if (attr instanceof MEDAttributes) {
        _medAttributes = (MEDAttributes) attr;
      }
    }
    public void setSecurityLevel(int level) {
      _level = level;
    }
    public int  getSecurityLevel() {
      return (_level);
    }
    /**
     * Fires one AttrChange per MEDAttributes element, each after storing that element, so
     * listeners refresh once per match and the last match stays stored; an array with no match
     * fires nothing.
     */
    public void fireAttributeChangeEvent(Object [] attrs) {
      for (int i=0; i<attrs.length; i++) {
        if (attrs[i] instanceof MEDAttributes) {
          _medAttributes = (MEDAttributes) attrs[i];
          // Old and new values true and false always differ, so PropertyChangeSupport never drops
          // the event as unchanged.
          firePropertyChange(AttributeChange,true,false);
        }
      }
    }
    public void fireAttributeChangeEvent(Object attr) {
      if (attr instanceof MEDAttributes) {
        _medAttributes = (MEDAttributes) attr;
        firePropertyChange(AttributeChange,true,false);
      }
    }
    /**
     * Skipped when no attributes were ever stored, since the update listeners write into
     * _medAttributes.
     */
    public void fireAttributeUpdateEvent() {
      if (_medAttributes == null) return;
      firePropertyChange(AttributeUpdate,true,false);
    }
    /**
     * Returns an outer panel that centres a six-row column of label and text-area pairs; each text
     * area gets a listener that loads its attribute on AttrChange and saves its text back on
     * AttrUpdate.
     */
    public JPanel createSitePanel() {
      JPanel mp = new JPanel(new PackerLayout());
      String lay="<table rows=1 cols=1 horz=max vert=max><tr><td component=main horz=center vert=center>";
      mp.setLayout(new HtmlLayout(lay));
      JPanel sitep = new JPanel();
      lay="<table rows=6 cols=1 vgap=3 hgap=5 horz=fit vert=fit>"+
          "<tr><td component=IFUSiteNameLabel horz=left vert=top>"+
          "<tr><td component=IFUSiteName horz=left>"+
          "<tr><td component=IFUSiteContactLabel horz=left vert=top>"+
          "<tr><td component=IFUSiteContact horz=left>"+ 
          "<tr><td component=IFUSiteLocationLabel horz=left vert=top>"+
          "<tr><td component=IFUSiteLocation horz=left>";
      sitep.setLayout(new HtmlLayout(lay));
      sitep.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
      JLabel jl = ComponentFactory.createLabel("IFUSiteNameLabel","Site Name:","Site Name or Description");      
      sitep.add(jl,"IFUSiteNameLabel");
      FixedLengthTextArea fta = ComponentFactory.createFixedLengthTextArea("IFUSiteName",4,25,254,"Site Name or Description");
      sitep.add(fta,"IFUSiteName");
      // The three site listeners differ only in which MEDAttributes getter and setter they call.
      addPropertyChangeListener(new AbstractPropertyChange(fta) {
         public void propertyChange(PropertyChangeEvent e) {
           if (e.getPropertyName().equals(AttributeChange)) {
             PropertyModel pm = PropertyModel.getInstance();
             pm.setDataComponent(_comp,_medAttributes.getSiteName());
           } else if (e.getPropertyName().equals(AttributeUpdate)) {
             PropertyModel pm = PropertyModel.getInstance();
             _medAttributes.setSiteName(pm.getDataComponent(_comp,null));
           } // if-then-else
         } // propertyChange
       }); // AbstractPropertyChange

      jl = ComponentFactory.createLabel("IFUSiteContactLabel","Site Contact:","Site Contact Name/Number");
      sitep.add(jl,"IFUSiteContactLabel");
      fta = ComponentFactory.createFixedLengthTextArea("IFUSiteContact",4,25,254,"Site Contact Name/Number");
      sitep.add(fta,"IFUSiteContact");
      addPropertyChangeListener(new AbstractPropertyChange(fta) {
         public void propertyChange(PropertyChangeEvent e) {
           if (e.getPropertyName().equals(AttributeChange)) {
             PropertyModel pm = PropertyModel.getInstance();
             pm.setDataComponent(_comp,_medAttributes.getSiteContact());
           } else if (e.getPropertyName().equals(AttributeUpdate)) {
             PropertyModel pm = PropertyModel.getInstance();
             _medAttributes.setSiteContact(pm.getDataComponent(_comp,null));
           } // if-then-else
         } // propertyChange
       }); // AbstractPropertyChange

      jl = ComponentFactory.createLabel("IFUSiteLocationLabel","Site Location:","Site Location/Address");
      sitep.add(jl,"IFUSiteLocationLabel");
      fta = ComponentFactory.createFixedLengthTextArea("IFUSiteLocation",4,25,254,"Site Location/Address");
      sitep.add(fta,"IFUSiteLocation");
      addPropertyChangeListener(new AbstractPropertyChange(fta) {
         public void propertyChange(PropertyChangeEvent e) {
           if (e.getPropertyName().equals(AttributeChange)) {
             PropertyModel pm = PropertyModel.getInstance();
             pm.setDataComponent(_comp,_medAttributes.getSiteLocation());
           } else if (e.getPropertyName().equals(AttributeUpdate)) {
             PropertyModel pm = PropertyModel.getInstance();
             _medAttributes.setSiteLocation(pm.getDataComponent(_comp,null));
           } // if-then-else
         } // propertyChange
       }); // AbstractPropertyChange

      mp.add(sitep,"main");
      // Adds 35 pixels to the computed preferred width and keeps the height.
      mp.setPreferredSize(new Dimension(mp.getPreferredSize().width+35,mp.getPreferredSize().height));
      return(mp);
    } // createSitePanel
	/**
	 * Builds a three-by-three grid: the installation and in-service rows each hold a label, a date
	 * field and a Set button, while the last-modified row holds only a label and a field, leaving
	 * its third cell empty.
	 */
	public JPanel createCommissionPanel() {
      JPanel mp = new JPanel(new PackerLayout());
      String lay="<table rows=1 cols=1 horz=max vert=max><tr><td component=main horz=center vert=center>";
      mp.setLayout(new HtmlLayout(lay));
      JPanel histp = new JPanel();
      lay="<table rows=3 cols=3 vgap=5 hgap=5 horz=fit vert=fit>"+
          "<tr><td component=IFUInstallationDateLabel horz=right vert=center><td component=IFUInstallationDate horz=left vert=center><td component=IFUInstallationDateButton horz=left vert=center>"+
          "<tr><td component=IFUInServiceDateLabel horz=right vert=center><td component=IFUInServiceDate horz=left vert=center><td component=IFUInServiceDateButton horz=left vert=center>"+
          "<tr><td component=IFULastModDateLabel horz=right vert=center><td component=IFULastModDate horz=left vert=center>";
      histp.setLayout(new HtmlLayout(lay));
      JLabel jl = ComponentFactory.createLabel("IFUInstallationDateLabel","Installation:","Equipment Installation Date");
      histp.add(jl,"IFUInstallationDateLabel");
      FixedLengthTextField ft = ComponentFactory.createFixedLengthTextField("IFUInstallationDate",15,"Equipment Installation Date");
      histp.add(ft,"IFUInstallationDate"); _installDate = ft;
      addPropertyChangeListener(new AbstractPropertyChange(ft) {
         public void propertyChange(PropertyChangeEvent e) {
           if (e.getPropertyName().equals(AttributeChange)) {
             PropertyModel pm = PropertyModel.getInstance();
             // An empty stored date shows as N/A; the AttrUpdate branch below writes nothing, so
             // this date reaches the attributes only through the Set button.
             String thedate = _medAttributes.getInstalledDate().length() == 0 ? "N/A" : _medAttributes.getInstalledDate();
             pm.setDataComponent(_comp,thedate);
           } else if (e.getPropertyName().equals(AttributeUpdate)) {
             PropertyModel pm = PropertyModel.getInstance();
           } // if-then-else
         } // propertyChange
       }); // AbstractPropertyChange
      // Set stores the current time in the attributes and shows it straight away, without waiting
      // for an AttrChange event.
      JButton jb = ComponentFactory.createJButton("IFUInstallationDateButton","Set", new ActionListener() {
        public void actionPerformed(ActionEvent e) {
		  // Date.toString gives weekday, month, day, time, zone and year; substring(3) drops the
		  // three-letter weekday, leaving a value that starts with a space before the month.
		  _medAttributes.setInstalledDate((new Date(System.currentTimeMillis())).toString().substring(3));
		  _installDate.setText(_medAttributes.getInstalledDate());
        }
       },"Set Equipment Installation Date");
      histp.add(jb,"IFUInstallationDateButton");
      jl = ComponentFactory.createLabel("IFUInServiceDateLabel","In-Service:","Equipment In-Service Date");
      histp.add(jl,"IFUInServiceDateLabel");
      ft = ComponentFactory.createFixedLengthTextField("IFUInServiceDate",15,"Equipment In-Service Date");
      histp.add(ft,"IFUInServiceDate"); _inServiceDate = ft;
      addPropertyChangeListener(new AbstractPropertyChange(ft) {
         public void propertyChange(PropertyChangeEvent e) {
           if (e.getPropertyName().equals(AttributeChange)) {
             PropertyModel pm = PropertyModel.getInstance();
             // Same display rule as the installation date: an empty value becomes N/A, and
             // AttrUpdate leaves the stored value alone.
             String thedate = _medAttributes.getPutToServiceDate().length() == 0 ? "N/A" : _medAttributes.getPutToServiceDate();
             pm.setDataComponent(_comp,thedate);
           } else if (e.getPropertyName().equals(AttributeUpdate)) {
             PropertyModel pm = PropertyModel.getInstance();
           } // if-then-else
         } // propertyChange
       }); // AbstractPropertyChange

      jb = ComponentFactory.createJButton("IFUInServiceDateButton","Set", new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          Date now = new Date();
		  _medAttributes.setPutToServiceDate((new Date(System.currentTimeMillis())).toString().substring(3));
		  _inServiceDate.setText(_medAttributes.getPutToServiceDate());
        }
       },"Set Equipment In-Service Date");
      histp.add(jb,"IFUInServiceDateButton");

      jl = ComponentFactory.createLabel("IFULastModDateLabel","Last Modified:","Configuration Last Modified Date");
      histp.add(jl,"IFULastModDateLabel");
      ft = ComponentFactory.createFixedLengthTextField("IFULastModDate",15,"Configuration Last Modified Date");
      histp.add(ft,"IFULastModDate");
      addPropertyChangeListener(new AbstractPropertyChange(ft) {
         public void propertyChange(PropertyChangeEvent e) {
           if (e.getPropertyName().equals(AttributeChange)) {
             PropertyModel pm = PropertyModel.getInstance();
             // There are three outcomes: a null date shows the longer "Last Change Date: N/A", an
             // empty one shows "N/A", and anything else is shown as stored.
             String thedate = "Last Change Date: N/A";
             if (_medAttributes.getLastConfigurationDate() != null) {
               thedate = _medAttributes.getLastConfigurationDate().length() == 0 ? "N/A" : (new StringBuffer(_medAttributes.getLastConfigurationDate())).toString();
             }
             pm.setDataComponent(_comp,thedate);
             _comp.repaint();
           } else if (e.getPropertyName().equals(AttributeUpdate)) {
             PropertyModel pm = PropertyModel.getInstance();
             // Each AttrUpdate stamps the current time as the last configuration date, in the same
             // weekday-trimmed format as the Set buttons, then shows that stamp in the field.
             _medAttributes.setLastConfigurationDate((new Date(System.currentTimeMillis())).toString().substring(3));
             String thedate = (new StringBuffer(_medAttributes.getLastConfigurationDate())).toString();
             pm.setDataComponent(_comp,thedate);

           } // if-then-else
         } // propertyChange
       }); // AbstractPropertyChange

      mp.add(histp,"main");
      return(mp);
    } // createCommissionPanel 
	/**
	 * Property names shared by the fire methods and every field listener; changing either
	 * constant's use in one place breaks the binding.
	 */
	public static final String AttributeChange = "AttrChange";
    public static final String AttributeUpdate = "AttrUpdate";
    /**
     * The single attributes object read and written by all listeners and Set buttons; null until a
     * setter or fire method stores one.
     */
    private MEDAttributes _medAttributes;
    private int           _level;
    /**
     * Kept so the Set buttons' listeners can update these fields' text directly.
     */
    FixedLengthTextField _installDate; 
    FixedLengthTextField _inServiceDate;
} // class IFUGeneralPanel
