/*
 * Builds preconfigured Swing and custom widgets and ties each one to a string name held by the
 * shared PropertyModel instance. Nearly every factory follows the same sequence. It constructs and
 * configures the component, then reads the "HelpStr" property for the name, registering the
 * caller's default help text only when none is stored yet. It may then write an HTML help page,
 * and finally passes the component to setObjectProperties under that name. Help pages come from
 * createButtonHelpFile and createTextFieldHelpFile, which do nothing until setDumpHTML(true) has
 * been called. Image widgets load their pictures through createImageIcon, which resolves names
 * against imageIconPath with the class loader of the class named by relativeResourceObject.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import tns.core.jutil.awt.PackerLayout;

/**
 * Every member is static, so the help-dump flag, the icon path settings and the three cached radio
 * icons are shared by every caller in the process.
 */
public class ComponentFactory {

  /**
   * Loaded once by the static block and reused by createJRadioButtonTextIcon and
   * createJRadioButtonIcon. Each stays null if its image cannot be loaded, and those helpers then
   * pass the null icon on unchanged.
   */
  private static ImageIcon _radio = null;
  private static ImageIcon _radioSelected = null;
  private static ImageIcon _radioPressed = null;
  /**
   * Prefix put in front of every image name in createImageIcon. The leading slash makes
   * Class.getResource search from the classpath root rather than from the class's package. It is
   * public and mutable, so changing it affects only icons created afterwards. The three radio
   * icons keep whatever was loaded with the value this field held at class initialisation.
   */
  public static String imageIconPath = "/tns/v38/Hamlet/images/";
  /**
   * Fully qualified name of the class whose loader clazz() uses for resource lookups. It must name
   * a loadable class, otherwise clazz() throws NoClassDefFoundError. That is an Error, not an
   * Exception, so it passes straight through the catch in createImageIcon.
   */
  public static String relativeResourceObject = "tns.core.jutil.awt.wrapper.ComponentFactory";
  static {

    // These loads depend on imageIconPath and relativeResourceObject already holding their values.
    // That holds only because their declarations sit above this block in the source. With the
    // block moved above them, it would run while both fields are still null.
    try {
      _radio = createImageIcon("radio.gif");
      _radioSelected = createImageIcon("radioSelected.gif");
      _radioPressed = createImageIcon("radioPressed.gif");
    }
    catch(Exception e) { e.printStackTrace();}
  }
  /**
   * Picks a built-in fallback colour name for four known states and lets PropertyModel turn the
   * state and that name into the returned Color. Matching is exact and case sensitive, so
   * "warning" gets no fallback, and any unmatched state passes an empty default string. A null
   * state throws NullPointerException at the first equals. Example: "Critical" fails the first two
   * tests, then appends "red", so PropertyModel receives ("Critical", "red").
   */
  public static Color getAlarmStateColor(String state) {
    StringBuffer dflt = new StringBuffer();
    if(state.equals("Operational"))
      dflt.append("green");
    else
    if(state.equals("Warning"))
      dflt.append("orange");
      else
      if(state.equals("Critical"))
        dflt.append("red");
        else
        if(state.equals("Unknown"))
          dflt.append("lightGray");

    return(PropertyModel.getInstance().getAlarmStateColor(state, dflt.toString()));

  }
  /**
   * Registers dfthelp as "HelpStr" only when PropertyModel has nothing stored for this name, so a
   * stored help string always wins. With a null dfthelp nothing is registered. No help page is
   * written for menus.
   */
  public static JMenu createJMenu(String name, String label, String dfthelp) {
    JMenu j = new JMenu(label);
    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }
  /**
   * Shortcut with no default help, so only help already stored for the name can apply.
   */
  public static JMenu createJMenu(String name, String label) {
    return(createJMenu(name, label, null));

  }

  /**
   * The BOTTOM vertical text position and CENTER horizontal text position put the label under the
   * icon, both centred. createImageIcon returns null for a missing image, and the item is then
   * simply built without an icon. The listener is attached only when non-null; with null the item
   * fires to nobody until a listener is added later.
   */
  public static JMenuItem createJMenuItem(String name, String label, String giff, ActionListener act, String dfthelp) {
    ImageIcon i = createImageIcon(giff);
    JMenuItem j = new JMenuItem(label, i);
    j.setVerticalTextPosition(SwingConstants.BOTTOM);
    j.setHorizontalAlignment(SwingConstants.CENTER);
    j.setHorizontalTextPosition(SwingConstants.CENTER);
    if(act != null)
      j.addActionListener(act);

    // This check-then-register step recurs in almost every factory below. Example: with "Open a
    // project" already stored and a default of "Open", the stored text is kept and "Open" is
    // discarded. With nothing stored, "Open" becomes the stored help.
    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }
  /**
   * Text-only counterpart of the icon menu item above, with the same help registration but no
   * text-position or alignment settings.
   */
  public static JMenuItem createJMenuItem(String name, String label, ActionListener act, String dfthelp) {
    JMenuItem j = new JMenuItem(label);
    if(act != null)
      j.addActionListener(act);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }
  /**
   * Delegates with no default help text.
   */
  public static JMenuItem createJMenuItem(String name, String label, ActionListener act) {
    return(createJMenuItem(name, label, act, null));

  }
  /**
   * Delegates with neither listener nor default help, producing an inert item until a listener is
   * added.
   */
  public static JMenuItem createJMenuItem(String name, String label) {
    return(createJMenuItem(name, label, null, null));

  }
  /**
   * Wraps the loaded image, possibly null, in a ToolBarButton. It has no text label and writes no
   * help page; only help registration and property application follow.
   */
  public static ToolBarButton createToolBarMenuItem(String name, String giff, ActionListener act, String dfthelp) {
    ImageIcon i = createImageIcon(giff);
    ToolBarButton j = new ToolBarButton(i);
    if(act != null)
      j.addActionListener(act);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }

  /**
   * Most general button factory. A null label gives an icon-only button. w controls sizing: 0
   * leaves Swing's own size untouched and h is never read. Any other w, together with h (or the
   * current preferred height when h is -1), becomes both the preferred and minimum size. s false
   * makes the button flat, so its border shows only while the mouse is over it.
   */
  public static JButton createJButton(String name, String label, String giff, int w, int h, boolean s, ActionListener act, String dfthelp) {
    ImageIcon i = createImageIcon(giff);
    JButton j;

    if(label == null)
      j = new JButton(i);
    else
      j = new JButton(label, i);
    j.setVerticalTextPosition(SwingConstants.BOTTOM);
    j.setHorizontalAlignment(SwingConstants.CENTER);
    j.setHorizontalTextPosition(SwingConstants.CENTER);
    // One-pixel margins keep the button tight around its icon and text.
    j.setMargin(new Insets(1, 1, 1, 1));
    if(act != null)
      j.addActionListener(act);

    // Uses the same string as the property key, so getName() on the button returns the key under
    // which its help and properties are kept.
    j.setName(name);

    // The rollover listener casts the event source back to JButton. That cast holds because the
    // listener is only ever added to this JButton.
    if(!s) {
      j.setBorderPainted(false);

      j.addMouseListener(new MouseAdapter() {
                           public void mouseEntered(MouseEvent evt) {
                             ((JButton) evt.getSource()).setBorderPainted(true);

                           }

                           public void mouseExited(MouseEvent evt) {
                             ((JButton) evt.getSource()).setBorderPainted(false);

                           }

                         });
    }
    // theHelp is read before any default is registered, so the expression passed to the help
    // writer repeats the choice. It uses dfthelp when nothing was stored and a default exists,
    // otherwise the stored value. The stored value may be null, and PrintWriter then writes it as
    // the text "null".
    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }

    // The page records type "Button", default "N/A" and selectable "Yes". giff becomes the page
    // image, with a fallback logo when it is null.
    createButtonHelpFile(name, giff, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Button", "N/A", "Yes");
    PropertyModel.getInstance().setObjectProperties(name, j);
    // Set after setObjectProperties, so this 10-point Serif font replaces any font applied during
    // that call.
    j.setFont(new Font("Serif", 0, 10));

    // Example: w=80 and h=-1 with a preferred height of 24 gives nh=24, so preferred and minimum
    // sizes both become 80x24; w=80 and h=30 gives 80x30. The preferred height is read after the
    // font change, so it already reflects the 10-point font.
    if(w != 0) {
      int nh = h == -1 ? j.getPreferredSize().height : h;

      j.setPreferredSize(new Dimension(w, nh));
      j.setMinimumSize(new Dimension(w, nh));

    }
    return(j);
  }

  /**
   * Same as the full factory with s fixed to true, so the border is always painted.
   */
  public static JButton createJButton(String name, String label, String giff, int w, int h, ActionListener act, String dfthelp) {
    return(createJButton(name, label, giff, w, h, true, act, dfthelp));
  }

  /**
   * Passes w=0, which keeps Swing's natural size; h is then never consulted.
   */
  public static JButton createJButton(String name, String label, String giff, ActionListener act, String dfthelp) {
    return(createJButton(name, label, giff, 0, 0, true, act, dfthelp));
  }
  /**
   * Plain text button with no icon, margin or font change. Its help page gets a null image, so the
   * page shows the fallback logo.
   */
  public static JButton createJButton(String name, String label, ActionListener act, String dfthelp) {
    JButton j = new JButton(label);
    if(act != null)
      j.addActionListener(act);

    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }

    createButtonHelpFile(name, null, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Button", "N/A", "Yes");
    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }

  /**
   * Takes a ready Icon instead of a resource name, so no image lookup happens here. The help page
   * still shows the fallback logo because null is passed as its image name.
   */
  public static JButton createJButton(String name, String label, Icon icon, ActionListener act, String dfthelp) {
    JButton j = null;

    if(label == null)
      j = new JButton(icon);
    else
      j = new JButton(label, icon);

    if(act != null)
      j.addActionListener(act);
    j.setVerticalTextPosition(SwingConstants.BOTTOM);
    j.setHorizontalAlignment(SwingConstants.CENTER);
    j.setHorizontalTextPosition(SwingConstants.CENTER);
    j.setMargin(new Insets(1, 1, 1, 1));
    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }

    createButtonHelpFile(name, null, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Button", "N/A", "Yes");
    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }

  /**
   * Delegates to the text-only button with no default help.
   */
  public static JButton createJButton(String name, String label, ActionListener act) {
    return(createJButton(name, label, act, null));

  }
  /**
   * Text-only button with neither listener nor default help.
   */
  public static JButton createJButton(String name, String label) {
    return(createJButton(name, label, null, null));

  }
  /**
   * The help page records "True" or "False" to match state. setSelected does not fire
   * ActionEvents, so the listener added just before is not called for this initial state.
   */
  public static JCheckBoxMenuItem
    createJCheckBoxMenuItem(String name, String label, boolean state, ActionListener act, String dfthelp) {
    JCheckBoxMenuItem j = new JCheckBoxMenuItem(label);
    if(act != null)
      j.addActionListener(act);
    j.setSelected(state);
    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }

    createButtonHelpFile(name, null, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Check Box", state ? "True" : "False", "Yes");
    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }
  public static JCheckBoxMenuItem
    createJCheckBoxMenuItem(String name, String label, boolean state, ActionListener act) {
    // Delegates with no default help text.
    return(createJCheckBoxMenuItem(name, label, state, act, null));

  }
  /**
   * Delegates with no listener and no default help.
   */
  public static JCheckBoxMenuItem createJCheckBoxMenuItem(String name, String label, boolean state) {
    return(createJCheckBoxMenuItem(name, label, state, null, null));

  }
  public static JCheckBoxMenuItem createJCheckBoxMenuItem(String name, String label) {
    // Starts unselected, with no listener and no default help.
    return(createJCheckBoxMenuItem(name, label, false, null, null));

  }

  /**
   * Mirrors the checkbox menu item step for step, writing the same help-page fields with the
   * default taken from state.
   */
  public static JRadioButtonMenuItem
    createJRadioButtonMenuItem(String name, String label, boolean state, ActionListener act, String dfthelp) {
    JRadioButtonMenuItem j = new JRadioButtonMenuItem(label);
    if(act != null)
      j.addActionListener(act);
    j.setSelected(state);
    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }

    createButtonHelpFile(name, null, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Check Box", state ? "True" : "False", "Yes");
    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }
  public static JRadioButtonMenuItem
    createJRadioButtonMenuItem(String name, String label, boolean state, ActionListener act) {
    // Delegates with no default help.
    return(createJRadioButtonMenuItem(name, label, state, act, null));

  }
  public static JRadioButtonMenuItem
    createJRadioButtonMenuItem(String name, String label, boolean state) {
    // Delegates with no listener and no default help.
    return(createJRadioButtonMenuItem(name, label, state, null, null));

  }
  public static JRadioButtonMenuItem createJRadioButtonMenuItem(String name, String label) {
    // Starts unselected, with no listener and no default help.
    return(createJRadioButtonMenuItem(name, label, false, null, null));

  }

  /**
   * BorderedLabel receives the image name itself rather than a loaded icon, so any image loading
   * happens inside that class. Only help registration and properties are applied here.
   */
  public static BorderedLabel createBorderedLabel(String name, String lbl, String giff, String dfthelp) {
    BorderedLabel j = new BorderedLabel(lbl, giff);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }

  /**
   * Like the bordered label, the image name goes straight to TitledBorderLabel, followed only by
   * help registration and properties.
   */
  public static TitledBorderLabel createTitledBorderLabel(String name, String lbl, String giff, String dfthelp) {
    TitledBorderLabel j = new TitledBorderLabel(lbl, giff);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }

  /**
   * Builds a LatchBarPanel with no arguments and applies the shared help registration and
   * properties; no help page is written.
   */
  public static LatchBarPanel createLatchBarPanel(String name, String dfthelp, Component parent) {
    LatchBarPanel j = new LatchBarPanel();
    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }
  public static LatchBarPanel createLatchBarPanel(String name, String dfthelp) {
    // Delegates with a null parent.
    return(createLatchBarPanel(name, dfthelp, null));
  }

  /**
   * The override of isFocusTraversable returning false keeps keyboard focus traversal from
   * stopping on the label. MultiLineLabelUI is installed as its UI delegate, with text placed left
   * of any icon.
   */
  public static JLabel createMultiLabel(String name, String lbl, String dfthelp) {
    JLabel j = new JLabel(lbl) {
                        public boolean isFocusTraversable() {
                          return(false);

                        }

                      };
    j.setHorizontalTextPosition(SwingConstants.LEFT);
    j.setUI(new MultiLineLabelUI());

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }
  /**
   * Same non-focusable label as createMultiLabel but with the standard label UI.
   */
  public static JLabel createLabel(String name, String lbl, String dfthelp) {
    JLabel j = new JLabel(lbl) {
                        public boolean isFocusTraversable() {
                          return(false);

                        }

                      };

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }

  /**
   * The help page records type "Gauge", default "N/A" and selectable "No", and gets the fallback
   * logo because no image name is passed.
   */
  public static TempGauge createTempGauge(String name, String dfthelp) {
    TempGauge j = new TempGauge();
    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }

    createButtonHelpFile(name, null, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Gauge", "N/A", "No");
    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }

  /**
   * Builds an ActionStatusPanel with no arguments; help registration and properties only, with no
   * help page.
   */
  public static ActionStatusPanel createActionStatusPanel(String name, String dfthelp) {
    ActionStatusPanel j = new ActionStatusPanel();
    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }

  /**
   * Scales the loaded image with SCALE_SMOOTH, which favours quality over speed. The image must
   * load, because a null icon from createImageIcon makes i.getImage() throw NullPointerException.
   * Passing -1 for one of the two sizes lets getScaledInstance keep the aspect ratio.
   */
  public static JLabel createImageLabel(String name, String giff, int height, int width, String dfthelp) {
    ImageIcon i = createImageIcon(giff);
    ImageIcon thumbnail = new ImageIcon(i.getImage().getScaledInstance(height, width,
                                                                       java.awt.Image.SCALE_SMOOTH));

    JLabel j = new JLabel();
    j.setHorizontalAlignment(SwingConstants.LEFT);
    j.setHorizontalTextPosition(SwingConstants.CENTER);
    j.setVerticalTextPosition(SwingConstants.BOTTOM);

    // The label carries the scaled copy, not the original icon; the text position settings above
    // take effect only if text is set later.
    j.setIcon(thumbnail);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }
  /**
   * Unscaled variant. A missing image leaves the label without an icon, since setIcon accepts
   * null.
   */
  public static JLabel createImageLabel(String name, String giff, String dfthelp) {
    ImageIcon i = createImageIcon(giff);

    JLabel j = new JLabel();
    j.setHorizontalAlignment(SwingConstants.LEFT);
    j.setIcon(i);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }
  /**
   * Text and a ready icon, aligned left. Either may be null, giving an icon-only or text-only
   * label.
   */
  public static JLabel createImageLabel(String name, ImageIcon i, String lbl, String dfthelp) {
    JLabel j = new JLabel(lbl, i, SwingConstants.LEFT);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }

    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }
  /**
   * Loads the icon by name first. A missing image yields a text-only label rather than an error.
   */
  public static JLabel createImageLabel(String name, String giff, String lbl, String dfthelp) {
    ImageIcon i = createImageIcon(giff);
    JLabel j = new JLabel(lbl, i, SwingConstants.LEFT);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }

    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }
  /**
   * getToolTip runs after any default help has been registered, so it sees the same help state as
   * later steps. The border is etched, with a centred black title in 10-point plain Dialog.
   */
  public static JPanel createTitledControlPanel(String name, String lbl, String dfthelp) {
    JPanel j = new JPanel();

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    PropertyModel.getInstance().getToolTip(name, j);
    TitledBorder tb = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), lbl);

    tb.setTitleJustification(TitledBorder.CENTER);
    tb.setTitleColor(Color.black);
    tb.setTitleFont(new Font("Dialog", Font.PLAIN, 10));

    j.setBorder(tb);

    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }
  /**
   * Uses the default titled border, with the title font taken from PropertyModel.getLabelFont
   * instead of a fixed font.
   */
  public static JPanel createTitledPanel(String name, String lbl, String dfthelp) {
    JPanel j = new JPanel();

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    PropertyModel.getInstance().getToolTip(name, j);
    TitledBorder tb = BorderFactory.createTitledBorder(lbl);

    tb.setTitleFont(PropertyModel.getInstance().getLabelFont());
    j.setBorder(tb);

    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }
  /**
   * Frames an image label in an etched panel laid out by PackerLayout. The constraint string joins
   * a fixed prefix, the name and a side option. Help and properties are applied to the inner label
   * under name; the panel itself is returned without them.
   */
  public static JPanel createImageLabelFramed(String name, String giff, String dfthelp) {
    JPanel j = new JPanel();
    j.setBorder(BorderFactory.createEtchedBorder());
    j.setLayout(new PackerLayout());
    JLabel jl = createImageLabel(name, giff, dfthelp);

    j.add(("cilf" + name) + ";side=left", jl);
    return(j);
  }

  /**
   * Applies properties only; no help text is read or registered for the desktop pane.
   */
  public static JDesktopPane createJDesktopPane(String name) {
    JDesktopPane j = new JDesktopPane();
    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }

  /**
   * Passes min, max, sz and the label straight to StripChart, then applies the usual help
   * registration.
   */
  public static StripChart createStripChart(String name, double min, double max, int sz, String lbl, String dfthelp) {
    StripChart j = new StripChart(min, max, sz, lbl);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }

    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }

  /**
   * The fifth ScrollChart argument is always 5, whatever the caller passes.
   */
  public static ScrollChart createScrollChart(String name, int bf, int ch, int x, int y, String dfthelp) {
    ScrollChart j = new ScrollChart(bf, ch, x, y, 5);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }

    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }

  /**
   * Builds a Gauge with no arguments and applies help registration and properties; no help page is
   * written.
   */
  public static Gauge createGauge(String name, String dfthelp) {
    Gauge j = new Gauge();

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }

    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }

  /**
   * VuMeter gets head as its first text, an empty second text, two true flags, and the range xfrom
   * to xto with starting value x.
   */
  public static VuMeter createVuMeter(String name, String head, double xfrom, double xto, double x, String dfthelp) {
    VuMeter j = new VuMeter(head, "", true, true, xfrom, xto, x);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }

    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }

  /**
   * The help page shows ivalue as the default, for example 5 becomes "5". Field length is "N/A"
   * and values are "Integer".
   */
  public static IncrementTextField createIncrementTextField(String name, int min, int max, int ivalue, String dfthelp) {
    IncrementTextField j = new IncrementTextField(min, max, ivalue);
    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    createTextFieldHelpFile(name, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Increment Text Field",
                            "N/A", Integer.toString(ivalue), "Integer");
    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }

  /**
   * Double.toString formats the default, so an ivalue of 5 is written as "5.0" and 0.25 as "0.25".
   * inc is passed through to the field only.
   */
  public static IncrementFloatTextField
    createIncrementFloatTextField(String name, double min, double max, double ivalue, double inc, String dfthelp) {
    IncrementFloatTextField j = new IncrementFloatTextField(min, max, ivalue, inc);
    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    createTextFieldHelpFile(name, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Increment Text Field",
                            "N/A", Double.toString(ivalue), "Floating Point");
    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }

  /**
   * len is recorded as the field length, for example 8 becomes "8", with default "N/A".
   */
  public static FloatFixedLengthTextField createFloatFixedLengthTextField(String name, int len, String dfthelp) {
    FloatFixedLengthTextField j = new FloatFixedLengthTextField(len);
    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    createTextFieldHelpFile(name, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Float Fixed Length Text Field",
                            Integer.toString(len), "N/A", "Floating Point");
    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }

  /**
   * Same page layout as the float field, with "Integer" as the enterable values.
   */
  public static IntFixedLengthTextField createIntFixedLengthTextField(String name, int len, String dfthelp) {
    IntFixedLengthTextField j = new IntFixedLengthTextField(len);
    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    createTextFieldHelpFile(name, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Integer Fixed Length Text Field",
                            Integer.toString(len), "N/A", "Integer");
    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }

  /**
   * Records len as the length and "Integer" as the enterable values on the help page.
   */
  public static HexFixedLengthTextField createHexFixedLengthTextField(String name, int len, String dfthelp) {
    HexFixedLengthTextField j = new HexFixedLengthTextField(len);
    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    createTextFieldHelpFile(name, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Hex Fixed Length Text Field",
                            Integer.toString(len), "N/A", "Integer");
    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }

  /**
   * Single-length form; len goes to the field and to the help page alike.
   */
  public static FixedLengthTextField createFixedLengthTextField(String name, int len, String dfthelp) {
    FixedLengthTextField j = new FixedLengthTextField(len);
    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    createTextFieldHelpFile(name, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Alphanumeric Text Field",
                            Integer.toString(len), "N/A", "Alphanumeric");
    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }
  /**
   * mlen goes to the field as its third argument with empty starting text, but the help page
   * records only len. Example: len 10 and mlen 40 is written as "10".
   */
  public static FixedLengthTextField createFixedLengthTextField(String name, int len, int mlen, String dfthelp) {
    FixedLengthTextField j = new FixedLengthTextField(len, "", mlen);
    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    createTextFieldHelpFile(name, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Alphanumeric Text Field",
                            Integer.toString(len), "N/A", "Alphanumeric");
    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }

  /**
   * Starts empty with len columns; the help page records that column count as its length.
   */
  public static JTextField createJTextField(String name, int len, String dfthelp) {
    JTextField j = new JTextField("", len);
    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    createTextFieldHelpFile(name, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Alphanumeric Text Field",
                            Integer.toString(len), "N/A", "Alphanumeric");
    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }

  /**
   * Same as the plain text field but marked "Alphanumeric Masked" on the help page.
   */
  public static JPasswordField createJPasswordField(String name, int len, String dfthelp) {
    JPasswordField j = new JPasswordField(len);
    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    createTextFieldHelpFile(name, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Alphanumeric Text Field",
                            Integer.toString(len), "N/A", "Alphanumeric Masked");
    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }
  /**
   * Fixed-length masked field, documented like createJPasswordField.
   */
  public static FixedLengthPasswordField createFixedLengthPasswordField(String name, int len, String dfthelp) {
    FixedLengthPasswordField j = new FixedLengthPasswordField(len);
    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    createTextFieldHelpFile(name, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Alphanumeric Text Field",
                            Integer.toString(len), "N/A", "Alphanumeric Masked");
    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }

  /**
   * Replaces the field's document with a SerialNumberDocument bound to this field, so input
   * handling is delegated to it. The help page length is the fixed text "7:4", built from two
   * constants joined by a colon.
   */
  public static JTextField createSerialNumberTextField(String name, String dfthelp) {
    JTextField j = new JTextField(10);
    j.setName(name);
    j.setDocument(new SerialNumberDocument(j));

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    createTextFieldHelpFile(name, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Alphanumeric Text Field",
                            Integer.toString(7) + ":" +
                            Integer.toString(4), "N/A", "Alphanumeric");
    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }

  /**
   * Same as the serial-number field but 13 columns wide with a PartNumberDocument; the help length
   * text is the same "7:4".
   */
  public static JTextField createPartNumberTextField(String name, String dfthelp) {
    JTextField j = new JTextField(13);
    j.setName(name);
    j.setDocument(new PartNumberDocument(j));

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    createTextFieldHelpFile(name, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Alphanumeric Text Field",
                            Integer.toString(7) + ":" +
                            Integer.toString(4), "N/A", "Alphanumeric");
    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }

  /**
   * The help length joins both part lengths with a colon, for example prlen 2 and pslen 3 gives
   * "2:3".
   */
  public static SwVersionTextField createSwVersionTextField(String name, int prlen, int pslen, String dfthelp) {
    SwVersionTextField j = new SwVersionTextField(prlen, pslen);
    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    createTextFieldHelpFile(name, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Alphanumeric Text Field",
                            Integer.toString(prlen) + ":" + Integer.toString(pslen), "N/A", "Alphanumeric");
    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }

  /**
   * Every help field except the value kind is "N/A", since nothing about length or default is
   * passed in.
   */
  public static ModelNumberTextField createModelNumberTextField(String name, String dfthelp) {
    ModelNumberTextField j = new ModelNumberTextField();
    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    createTextFieldHelpFile(name, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Alphanumeric Text Field",
                            "N/A", "N/A", "Alphanumeric");
    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }

  /**
   * Three lengths joined by colons, for example 3, 2 and 1 gives "3:2:1", written under "Numeric".
   */
  public static GPSTextField createGPSTextField(String name, int prlen, int pslen, int exlen, String dfthelp) {
    GPSTextField j = new GPSTextField(prlen, pslen, exlen);
    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    createTextFieldHelpFile(name, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Numeric Text Field",
                            Integer.toString(prlen) + ":" + Integer.toString(pslen) + ":" + Integer.toString(exlen), "N/A", "Numeric");
    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }

  /**
   * The help length is four constant 3s joined by colons, giving "3:3:3:3".
   */
  public static IPTextField createIPTextField(String name, String dfthelp) {
    IPTextField j = new IPTextField();
    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    createTextFieldHelpFile(name, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Numeric Text Field",
                            Integer.toString(3) + ":" + Integer.toString(3) + ":" + Integer.toString(3) + ":" + Integer.toString(3), "N/A", "Numeric");
    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }

  /**
   * Only help registration and properties; no component name is set and no help page is written.
   */
  public static DateTextField
    createDateTextField(String name, String dfthelp) {
    DateTextField j = new DateTextField();

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }

    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }

  /**
   * Empty text area with Swing's default size; the help page has "N/A" for both length and
   * default.
   */
  public static JTextArea
    createTextArea(String name, String dfthelp) {
    JTextArea j = new JTextArea();
    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    createTextFieldHelpFile(name, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Alphanumeric Text Area",
                            "N/A", "N/A", "Alphanumeric");
    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }

  /**
   * Length is written as rows x columns, for example 4 and 40 gives "4x40".
   */
  public static FixedLengthTextArea
    createFixedLengthTextArea(String name, int row, int col, String dfthelp) {
    FixedLengthTextArea j = new FixedLengthTextArea(row, col);
    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    createTextFieldHelpFile(name, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Alphanumeric Text Area",
                            Integer.toString(row) + "x" + Integer.toString(col), "N/A", "Alphanumeric");
    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }

  /**
   * maxlen reaches the text area only; the help page shows the same rows x columns text as the
   * two-argument form.
   */
  public static FixedLengthTextArea
    createFixedLengthTextArea(String name, int row, int col, int maxlen, String dfthelp) {
    FixedLengthTextArea j = new FixedLengthTextArea(row, col, maxlen);
    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    createTextFieldHelpFile(name, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Alphanumeric Text Area",
                            Integer.toString(row) + "x" + Integer.toString(col), "N/A", "Alphanumeric");
    PropertyModel.getInstance().setObjectProperties(name, j);
    return(j);
  }

  /**
   * Adds items in array order; a null array leaves the box empty. Five rows show before the popup
   * scrolls. The help page's selectable column is "Yes" or "No" following edit.
   */
  public static JComboBox createJComboBox(String name, String[] items, boolean edit, ActionListener act, String dfthelp) {
    JComboBox j = new JComboBox();

    if(items != null) {
      for(int i = 0; i < items.length; i++)
        j.addItem(items[i]);

    }
    j.setMaximumRowCount(5);
    j.setEditable(edit);

    if(act != null)
      j.addActionListener(act);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }

    createButtonHelpFile(name, null, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Combination Box", "N/A", edit ? "Yes" : "No");
    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }

  /**
   * Same as above without a listener, showing three rows and setting the component name.
   */
  public static JComboBox createJComboBox(String name, String[] items, boolean edit, String dfthelp) {
    JComboBox j = new JComboBox();

    if(items != null) {
      for(int i = 0; i < items.length; i++)
        j.addItem(items[i]);

    }
    j.setMaximumRowCount(3);
    j.setEditable(edit);
    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }

    createButtonHelpFile(name, null, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Combination Box", "N/A", edit ? "Yes" : "No");
    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }

  /**
   * Uses the given Vector as the items source through the JComboBox constructor, showing three
   * rows.
   */
  public static JComboBox createJComboBox(String name, Vector items, boolean edit, String dfthelp) {
    JComboBox j = new JComboBox(items);
    j.setMaximumRowCount(3);
    j.setEditable(edit);
    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }

    createButtonHelpFile(name, null, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Combination Box", "N/A", edit ? "Yes" : "No");
    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }
  /**
   * Defaults to three visible rows.
   */
  public static JList createJList(String name, String[] items, String dfthelp) {
    return(createJList(name, items, 3, dfthelp));
  }
  /**
   * Single selection mode lets at most one entry be selected at a time.
   */
  public static JList createJList(String name, String[] items, int visible, String dfthelp) {
    JList j = new JList(items);
    j.setVisibleRowCount(visible);
    j.setName(name);
    j.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }

    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }
  /**
   * Vector variant, defaulting to three visible rows.
   */
  public static JList createJList(String name, Vector items, String dfthelp) {
    return(createJList(name, items, 3, dfthelp));
  }
  /**
   * Same setup as the array form, with the items taken from a Vector.
   */
  public static JList createJList(String name, Vector items, int visible, String dfthelp) {
    JList j = new JList(items);
    j.setVisibleRowCount(visible);
    j.setName(name);
    j.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }

    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }

  /**
   * The constructor is chosen by which inputs exist. A null label with an icon gives icon-only, a
   * null icon with a label gives text-only, and otherwise both are passed, which covers the
   * both-null and both-present cases. Selected and pressed icons are set only when given, so
   * Swing's own visuals apply otherwise. The help page image is always radio.gif.
   */
  public static JRadioButton createJRadioButton(String name, String lbl, Icon def, Icon sel, Icon press, boolean state, ActionListener act, String dfthelp) {
    JRadioButton j = null;

    if(lbl == null && def != null)
      j = new JRadioButton(def);
    else
    if(def == null && lbl != null)
      j = new JRadioButton(lbl);
      else
      j = new JRadioButton(lbl, def);

    j.setSelected(state);
    if(sel != null)
      j.setSelectedIcon(sel);
    if(press != null)
      j.setPressedIcon(press);

    if(act != null)
      j.addActionListener(act);

    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }

    createButtonHelpFile(name, "radio.gif", theHelp == null && dfthelp != null ? dfthelp : theHelp, "Radio Button", state ? "True" : "False", "Yes");
    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }

  /**
   * Same construction as the listener version, leaving event wiring to the caller.
   */
  public static JRadioButton createJRadioButton(String name, String lbl, Icon def, Icon sel, Icon press, boolean state, String dfthelp) {
    JRadioButton j = null;

    if(lbl == null && def != null)
      j = new JRadioButton(def);
    else
    if(def == null && lbl != null)
      j = new JRadioButton(lbl);
      else
      j = new JRadioButton(lbl, def);

    j.setSelected(state);
    if(sel != null)
      j.setSelectedIcon(sel);
    if(press != null)
      j.setPressedIcon(press);

    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }

    createButtonHelpFile(name, "radio.gif", theHelp == null && dfthelp != null ? dfthelp : theHelp, "Radio Button", state ? "True" : "False", "Yes");
    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }
  public static JRadioButton createJRadioButtonTextIcon(String name, String lbl, boolean state, String dfthelp) {
    // Uses the icons cached at class initialisation. If loading failed, def is null and the
    // text-only branch gives a standard Swing radio button.
    return(createJRadioButton(name, lbl, _radio, _radioSelected, _radioPressed, state, dfthelp));
  }
  public static JRadioButton createJRadioButtonText(String name, String lbl, boolean state, String dfthelp) {
    // Passes no icons, so Swing's default radio visuals are used.
    return(createJRadioButton(name, lbl, null, null, null, state, dfthelp));
  }
  public static JRadioButton createJRadioButtonIcon(String name, boolean state, String dfthelp) {
    // Icon-only form. If _radio failed to load, both lbl and def are null and the last branch
    // builds a button with neither text nor custom icon.
    return(createJRadioButton(name, null, _radio, _radioSelected, _radioPressed, state, dfthelp));
  }

  public static RadioButtonMenu createHorizontalRadioButtonMenu(String name, String dfthelp) {
    // Differs from the vertical menu only in the integer passed to RadioButtonMenu.
    RadioButtonMenu j = new RadioButtonMenu(11);
    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }

    createButtonHelpFile(name, null, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Radio Button", "N/A", "Yes");
    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }
  public static RadioButtonMenu createVerticalRadioButtonMenu(String name, String dfthelp) {
    // Same setup as the horizontal menu with a different constructor argument.
    RadioButtonMenu j = new RadioButtonMenu(12);
    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }

    createButtonHelpFile(name, null, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Radio Button", "N/A", "Yes");
    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }

  public static JCheckBox createJCheckBox(String name, String label, boolean s, String dfthelp) {
    // s sets the initial selection and is also recorded as "True" or "False" on the help page.
    JCheckBox j = new JCheckBox(label, s);
    j.setName(name);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }

    createButtonHelpFile(name, null, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Check Box", s ? "True" : "False", "Yes");
    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }

  public static JCheckBox createJCheckBoxRollover(String name, String label, boolean s, String dfthelp) {
    // The displayed text follows the state as "On" or "Off" instead of the label. The setSelected
    // override covers programmatic changes and the action listener covers user clicks.
    JCheckBox j = new JCheckBox(label, s) {
                          public void setSelected(boolean b) {
                            super.setSelected(b);
                            setText(b ? "On" : "Off");

                          }

                        };

    j.setName(name);
    j.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JCheckBox jc = (JCheckBox) e.getSource();
        if(jc.isSelected()) {
          jc.setText("On");
        }
        else {
          jc.setText("Off");

        }

      }

    });
    // Sets the initial text from s, so the label passed in is replaced even though the constructor
    // may not go through the overridden setSelected.
    j.setText(s ? "On" : "Off");

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }

    createButtonHelpFile(name, null, theHelp == null && dfthelp != null ? dfthelp : theHelp, "Check Box", s ? "True" : "False", "Yes");
    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }

  public static LCDExpDisplay createLCDExpDisplay(String name, String dfthelp) {
    // The fixed colour RGB 30,255,255 is shared by all three LCD factories.
    LCDExpDisplay j = new LCDExpDisplay(new Color(30, 255, 255));

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }

    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }

  public static LCDDisplay createLCDDisplay(String name, int nd, int pl, String dfthelp) {
    LCDDisplay j = null;
    // Non-positive pl values are clamped to 0, for example -2 becomes 0 while 3 passes through.
    if(pl > 0)
      j = new LCDDisplay(new Color(30, 255, 255), nd, pl);
    else
      j = new LCDDisplay(new Color(30, 255, 255), nd, 0);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }

  public static LCDThumb createLCDThumb(String name, int nd, String dfthelp) {
    LCDThumb j = null;
    // Same display colour as the other LCD widgets, with nd passed through.
    j = new LCDThumb(new Color(30, 255, 255), nd);

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }
    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }

  public static TxPowerMonitor createTxPowerMonitor(String name, String dfthelp) {
    // Builds a TxPowerMonitor with no arguments and applies help registration and properties only.
    TxPowerMonitor j = new TxPowerMonitor();

    String theHelp = PropertyModel.getInstance().getObjectProperty(name, "HelpStr");
    if(theHelp == null && dfthelp != null) {
      PropertyModel.getInstance().addObjectProperty(name, "HelpStr", dfthelp);
    }

    PropertyModel.getInstance().setObjectProperties(name, j);

    return(j);
  }
  public static javax.swing.ImageIcon createImageIcon(String fname) {
    // Example: "radio.gif" becomes imageIconPath followed by radio.gif and is looked up with
    // clazz().getResource. A missing resource makes getResource return null, and the
    // ImageIcon(URL) constructor then throws. That exception is caught, printed to standard output
    // and turned into a null return, so callers must allow for null.
    String n = imageIconPath + fname;
    try {
      return new ImageIcon(clazz().getResource(n));
    }
    catch(Exception e) {
      System.out.println("createImageIcon name: " + n +
                         " e: " + e.toString());
    }
    return(null);
  }
  /**
   * Off by default, which makes both help-page writers return at once. One switch controls page
   * writing for every factory call in the process.
   */
  private static boolean _dumpHtml = false;

  public static void setDumpHTML(boolean v) {
    _dumpHtml = v;

  }

  // Class whose loader is used to resolve image resources.
  static Class clazz() {
    try {
      // Looked up by name on every call. A ClassNotFoundException is rethrown as
      // NoClassDefFoundError carrying the same message.
      return Class.forName(relativeResourceObject);
    }
    catch(ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
  // Writes an HTML help page for the component when help dumping is enabled.
  public static void createButtonHelpFile(String name, String giff, String help, String type, String dflt, String selectable) {
    // Returns before touching the file system while dumping is off.
    if(_dumpHtml == false)
      return;

    try{
      // The image link is relative to the help folder: "radio.gif" becomes ../images/radio.gif,
      // and null gives the logo image.
      String gname = giff != null ? "../images/" + giff : "../images/tnslogo.gif";
      // Pages go to ./help/<name>.html under the working directory. A repeated name overwrites the
      // earlier page, so the last factory call for that name wins.
      String ffname = "./help/" + name + ".html";
      String ddname = name + "_det.html";

      // If the help directory is missing, FileOutputStream throws FileNotFoundException, which the
      // catch below swallows, and no page appears.
      FileOutputStream fout = new FileOutputStream(ffname);
      // Auto-flush pushes each println to the stream. PrintWriter never throws IOException, so
      // write failures after opening do not reach the catch.
      PrintWriter ow = new PrintWriter(fout, true);

      ow.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2//EN\">");
      ow.println("<!--NewPage-->");
      ow.println("<html>");
      ow.println("<head>");
      ow.println("<!-- Generated by Widget Works - " + (new Date()).toString());
      ow.println("<title>");
      ow.println("  On-Line Help");
      ow.println("</title>");
      ow.println("</head>");
      ow.println("<body>");
      ow.println("<table>");
      ow.println("<tr>");
      ow.println("<td>");
      ow.println("<img src=" + gname + ">");
      ow.println("</td>");
      ow.println("<td>");
      // The help text is written verbatim into the cell, so any markup it contains is rendered by
      // the browser.
      ow.println(help);
      ow.println("</td>");
      ow.println("</tr>");
      ow.println("</table>");
      ow.println("<p>");
      // Links to <name>_det.html beside the page; this method does not create that file.
      ow.println("<A HREF=" + ddname + "> Details </A>");
      ow.println("</p>");
      ow.println("<table>");
      ow.println("<tr>");
      ow.println("<td>");
      ow.println("component type: ");
      ow.println("</td>");
      ow.println("<td>");
      ow.println(type);
      ow.println("</td>");
      ow.println("</tr>");
      ow.println("<tr>");
      ow.println("<td>");
      ow.println("default setting:");
      ow.println("</td>");
      ow.println("<td>");
      ow.println(dflt);
      ow.println("</td>");
      ow.println("</tr>");
      ow.println("<tr>");
      ow.println("<td>");
      ow.println("selectable values: ");
      ow.println("</td>");
      ow.println("<td>");
      ow.println(selectable);
      ow.println("</td>");
      ow.println("</tr>");
      ow.println("</table>");
      ow.println("</body>");
      ow.println("</html>");

      // Closing the file stream ends the page; auto-flush has already pushed every line out.
      fout.close();
    }
    catch(Exception e) {}
  }
  /**
   * Same page layout as the button help with an extra "field length" row, and "enterable values"
   * in place of "selectable values". The image is derived from the name, for example "ipAddr"
   * gives ../images/ipAddr.gif.
   */
  public static void createTextFieldHelpFile(String name, String help, String type, String len, String dflt, String enterable) {
    if(_dumpHtml == false)
      return;

    try{
      String gname = "../images/" + name + ".gif";
      // Shares its output path with the button writer, so a button and a field registered under
      // the same name overwrite each other's page.
      String ffname = "./help/" + name + ".html";
      String ddname = name + "_det.html";

      FileOutputStream fout = new FileOutputStream(ffname);
      PrintWriter ow = new PrintWriter(fout, true);

      ow.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2//EN\">");
      ow.println("<!--NewPage-->");
      ow.println("<html>");
      ow.println("<head>");
      ow.println("<!-- Generated by Widget Works - " + (new Date()).toString());
      ow.println("<title>");
      ow.println("  On-Line Help");
      ow.println("</title>");
      ow.println("</head>");
      ow.println("<body>");
      ow.println("<table>");
      ow.println("<tr>");
      ow.println("<td>");
      ow.println("<img src=" + gname + ">");
      ow.println("</td>");
      ow.println("<td>");
      ow.println(help);
      ow.println("</td>");
      ow.println("</tr>");
      ow.println("</table>");
      ow.println("<p>");
      ow.println("<A HREF=" + ddname + "> Details </A>");
      ow.println("</p>");
      ow.println("<table>");
      ow.println("<tr>");
      ow.println("<td>");
      ow.println("component type: ");
      ow.println("</td>");
      ow.println("<td>");
      ow.println(type);
      ow.println("</td>");
      ow.println("</tr>");
      ow.println("<tr>");
      ow.println("<td>");
      ow.println("field length:");
      ow.println("</td>");
      ow.println("<td>");
      // len arrives already formatted by the caller, such as "4x40" or "3:2:1", and is printed as
      // given.
      ow.println(len);
      ow.println("</td>");
      ow.println("</tr>");
      ow.println("<tr>");
      ow.println("<td>");
      ow.println("default setting:");
      ow.println("</td>");
      ow.println("<td>");
      ow.println(dflt);
      ow.println("</td>");
      ow.println("</tr>");
      ow.println("<tr>");
      ow.println("<td>");
      ow.println("enterable values: ");
      ow.println("</td>");
      ow.println("<td>");
      ow.println(enterable);
      ow.println("</td>");
      ow.println("</tr>");
      ow.println("</table>");
      ow.println("</body>");
      ow.println("</html>");

      fout.close();
    }
    catch(Exception e) {}
  }

}
