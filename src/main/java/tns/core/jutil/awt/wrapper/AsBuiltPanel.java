/*
 * Builds a titled "As-Built Configuration" panel of label/value rows for link type, frequency,
 * antenna orientation and NIC type, laid out by an HTML-style table. The panel keeps the most
 * recent MEDAttributes found in the arguments it is given. The fire methods store new attributes
 * and then raise AttrChange or AttrUpdate property events on the panel itself. A listener
 * registered while the panel is built reacts to AttrChange by rewriting the NIC value label from
 * the stored attributes.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.Dimension;
import java.awt.Font;
import java.beans.PropertyChangeEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import tns.core.jutil.awt.HtmlLayout;
import tns.core.jutil.awt.PackerLayout;
import tns.v38.properties.MEDAttributes;

public class AsBuiltPanel extends JPanel
    {

        /**
         * Latest attributes. The NIC listener reads this when it handles AttrChange, and
         * fireAttributeUpdateEvent checks it for null.
         */
        private MEDAttributes _medAttributes;
        private int _level;
        private ImageIcon _antennaeHoriz;
        private ImageIcon _antennaeVert;
        JLabel _antLabel;
        /**
         * Property names used with firePropertyChange; listeners compare event names against these
         * constants.
         */
        public final static String AttributeChange = "AttrChange";
        public final static String AttributeUpdate = "AttrUpdate";

        public AsBuiltPanel(int level)
        {
            this(level, null);
        }

        /**
         * Attributes and level are stored before the components are built. No event is fired here,
         * so the NIC label shows "Ethernet" until an AttrChange event arrives, whatever the
         * attributes say.
         */
        public AsBuiltPanel(int level, Object[] attrs)
        {
            setAttributes(attrs);
            setSecurityLevel(level);
            String lay = "<table rows=1 cols=1 vert=max horz=max><tr><td component=MainPanel horz=max vert=max>";

            setLayout(new HtmlLayout(lay));

            _antennaeHoriz = ComponentFactory.createImageIcon("antennahoriz.gif");
            _antennaeVert = ComponentFactory.createImageIcon("antennavert.gif");

            // The string passed to add must match the component= name in the layout string.
            add(createAsBuiltPanel(), "MainPanel");
        }

        /**
         * Only MEDAttributes elements are kept. If several are present, the last one wins. A null
         * array, or one holding none, leaves the current value unchanged.
         */
        public void setAttributes(Object[] attrs)
        {
            if (attrs == null)
                return;

            for (int i = 0; i < attrs.length; i++) {
                if (attrs[i] instanceof MEDAttributes)
                    _medAttributes = (MEDAttributes)attrs[i];
            }
        }

        /**
         * Stores the attributes without firing an event, so the labels are not refreshed.
         */
        public void setAttribute(Object attr)
        {
            if (attr instanceof MEDAttributes)
                _medAttributes = (MEDAttributes)attr;
        }

        public void setSecurityLevel(int level)
        {
            _level = level;
        }

        public int getSecurityLevel()
        {
            return _level;
        }

        /**
         * Fires one AttrChange per MEDAttributes element, each right after storing that element,
         * so listeners see each one in turn. A null array throws NullPointerException.
         */
        public void fireAttributeChangeEvent(Object[] attrs)
        {
            for (int i = 0; i < attrs.length; i++) {
                if (attrs[i] instanceof MEDAttributes) {
                    _medAttributes = (MEDAttributes)attrs[i];
                    // Old value true and new value false always differ, so the change support
                    // never drops the event as unchanged.
                    firePropertyChange(AttributeChange, true, false);
                }
            }
        }

        public void fireAttributeChangeEvent(Object attr)
        {
            if (attr instanceof MEDAttributes) {
                _medAttributes = (MEDAttributes)attr;
                firePropertyChange(AttributeChange, true, false);
            }
        }

        /**
         * Skipped while no attributes have been stored. The NIC listener in this class handles
         * only AttrChange, not this event.
         */
        public void fireAttributeUpdateEvent()
        {
            if (_medAttributes == null)
                return;
            firePropertyChange(AttributeUpdate, true, false);
        }


        /**
         * Each label is added under the name of its cell in the four-row, two-column table. Rows
         * with no component added to them stay empty.
         */
        public JPanel createAsBuiltPanel()
        {

            JPanel mp = ComponentFactory.createTitledPanel("IFUCommissionLabel",
                                                    "As-Built Configuration",
                                                    "System As-Built Profile Data");

            mp.setLayout(new PackerLayout());

            JPanel bpo = new JPanel();
            String lay = "<table rows=4 cols=2 vgap=3 hgap=10 horz=center vert=center>"+
                             "<tr><td component=IFULinkSelectionLabel horz=right vert=center><td component=IFULinkSelection horz=left vert=center>" +
                             "<tr><td component=IFUFreqLabel horz=right vert=center><td component=IFUFreq horz=left vert=center>" +
                             "<tr><td component=IFUAntennaOrientationLabel horz=right vert=center><td component=IFUAntennaOrientation horz=left vert=center>" +
                             "<tr><td component=IFUNICTypeLabel horz=right vert=center><td component=IFUNICType horz=left vert=center>";
            bpo.setLayout(new HtmlLayout(lay));

            JLabel jl = ComponentFactory.createLabel("IFUFreqLabel",
                                                    "Frequency:",
                                                    "IFU Frequency");

            bpo.add(jl, "IFUFreqLabel");

            // The frequency value is a fixed text, not read from the attributes.
            jl = ComponentFactory.createLabel("IFUFreq", "38 GHz",
                                                    "IFU Frequency");

            jl.setFont(new Font("Dialog", Font.BOLD, 12));
            bpo.add(jl, "IFUFreq");


//Link Type
            jl = ComponentFactory.createLabel("IFULinkSelectionLabel",
                                                    "Link Type:",
                                                    "Link Type (Pair Opposites)");

            bpo.add(jl, "IFULinkSelectionLabel");

            jl = ComponentFactory.createLabel("IFULinkSelection",
                                                    "A",
                                                    "Link Type (Pair Opposites)");

            jl.setFont(new Font("Dialog", Font.BOLD, 12));
            bpo.add(jl, "IFULinkSelection");
            // Pad the link type label
            jl.setMinimumSize(new Dimension(jl.getPreferredSize().width + 10,
                                            jl.getPreferredSize().height + 5));

// NIC Type

            jl = ComponentFactory.createLabel("IFUNICTypeLabel",
                                                    "NIC: ",
                                                    "Network Interface Card Type");

            bpo.add(jl, "IFUNICTypeLabel");

            jl = ComponentFactory.createLabel("IFUNICType",
                                                    "Ethernet",
                                                    "Network Interface Card Type");

            bpo.add(jl, "IFUNICType");
            jl.setFont(new Font("Dialog", Font.BOLD, 12));

            // The listener holds the NIC value label as _comp. Because it is added to this panel,
            // it receives every property change the panel fires, so it filters by name.
            this.addPropertyChangeListener(new AbstractPropertyChange(jl)
            {
                public void propertyChange(PropertyChangeEvent e)
                {
                    // A NIC card type of 0 shows "Ethernet"; any other value shows "OC3/STM-1".
                    if (e.getPropertyName().equals(AsBuiltPanel.AttributeChange)) {
                        PropertyModel.getInstance();
                        ((JLabel)_comp)
                            .setText(_medAttributes.getNicCardType() == 0 ? "Ethernet" : "OC3/STM-1");
                    }
                    return;
                }
            });

            mp.add("IFUCommisionPanel;side=top;fill=x;expand=true", bpo);

            // Adds 85 pixels of width and 60 of height to the computed preferred size. It is
            // measured after every row is added, so the padding applies on top of the full
            // contents.
            mp.setPreferredSize(new Dimension(mp.getPreferredSize().width + 85,
                                              mp.getPreferredSize().height +
                                              60));

            return mp;
        }

    }
