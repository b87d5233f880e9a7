/*
 * Keeps one shared store of per-component display settings and applies them to Swing components
 * and to this package's own widget types. Settings live in a Properties table keyed as
 * name.Suffix, filled by loadProperties from a file found through FilePathFactory or by
 * addObjectProperty, and read back by getObjectProperty, getColorProperty, getToolTip and
 * getSecurityProperty. A colour value is either three numbers or the word System, which redirects
 * to a table of named system, AWT and alarm-state colours built once in the constructor. The
 * remaining methods take a plain Object, test its type in a fixed order and forward a font,
 * colour, tooltip, text, value, enabled flag or cursor to the first matching type, ignoring
 * objects of any other type. Callers reach the shared instance through getInstance, so properties
 * loaded once are seen by every caller.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.SystemColor;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import tns.core.jutil.FilePathFactory;
import tns.core.jutil.string.Fmt;

/**
 * Instances come only from getInstance, since the constructor is private.
 */
public class PropertyModel 
{
	
	/**
	 * Fonts handed out by getDataFont, getSmallDataFont and getLabelFont; each is created once in
	 * the constructor, so every styled component shares the same Font objects.
	 */
	private Font _dataFont;
	private Font _dataSmallFont;
	private Font _labelFont;
	/**
	 * Maps colour names (system colour names, AWT colour names and the four alarm states) to Color
	 * objects; filled once by _loadColorDflt and used to resolve System colours, defaults and
	 * alarm colours. Keys are case-sensitive.
	 */
	private Hashtable _sysColor;
	/**
	 * Holds every keyed setting, with keys of the form componentName.Suffix such as Foo.HelpStr or
	 * Foo.BackgroundColor; values from loadProperties and from addObjectProperty share this one
	 * table.
	 */
	private Properties _objProps;
	
	//
	// Condition the Instances to be singular
	//
	private PropertyModel()
	{
		// Storing this object as the shared instance here is what makes the new object built by
		// the first getInstance call the one later calls return.
		_instance = this;
		_sysColor = new Hashtable();
		_objProps = new Properties();
		_dataFont = new Font("Dialog",Font.PLAIN,12);
		_dataSmallFont = new Font("Dialog",Font.BOLD,10);
		_labelFont = new Font("Dialog",Font.BOLD,12);
		// Must run after _sysColor is created, since it fills that table.
		_loadColorDflt();
	}

    //
    // Only support Singular Property Model
    //
    private static PropertyModel _instance = null;
	
	/**
	 * Synchronized so two threads calling at once cannot each build a separate model; the first
	 * call creates the instance, whose constructor stores itself in _instance, and later calls
	 * return that same object.
	 */
	public static synchronized PropertyModel getInstance()
	{
        if (_instance == null)
        {
            return new PropertyModel();
        }
        return _instance;
    }
    
	/**
	 * Merges key/value pairs from the named properties resource into _objProps, overwriting keys
	 * already present. Any exception, such as a missing file, is swallowed, so a failed load
	 * leaves the model with whatever settings it had and every lookup falls back to its default.
	 * Call it before styling components, because setObjectProperties reads the table at the moment
	 * it runs.
	 */
	public void loadProperties(String propfile)
	{
		//
		// Load
		//
		try {
			_objProps.load(
				FilePathFactory.getPropertiesPath(propfile).openStream()
			);
		} 
		catch (Exception e) {
		}
	}

	/**
	 * Styles component o from settings stored under the name n: font, background and foreground
	 * from n.BackgroundColor and n.ForegroundColor, and tooltip from n.HelpStr. Branches are
	 * tested top to bottom and only the first type o matches is applied, so an object that is an
	 * instance of several listed types gets only the earlier branch; unlisted types are left
	 * untouched. Example: with Foo.ForegroundColor=System and no Foo.BackgroundColor, a JTextField
	 * named Foo gets the system colour registered as text and a white background.
	 */
	public void setObjectProperties(String n, Object o)
	{

			if (o instanceof JTextField)
			{
				JTextField obj = (JTextField)o;
				obj.setFont(getDataFont());
				obj.setBackground(
					getColorProperty(n,"BackgroundColor","textText","white")
				);
				obj.setForeground(
					getColorProperty(n,"ForegroundColor","text","black")
				);
				// This overload sets the tooltip only when n.HelpStr exists, so otherwise the
				// component keeps whatever tooltip it already had.
				getToolTip(n,obj);
				return;
			}

			if (o instanceof JTextArea)
			{
				JTextArea obj = (JTextArea)o;
				obj.setFont(getDataFont());
				obj.setBackground(
					getColorProperty(n,"BackgroundColor","textText","white")
				);
				obj.setForeground(
					getColorProperty(n,"ForegroundColor","text","black")
				);
				getToolTip(n,obj);
				return;
			}

			// Combo boxes, lists and the fixed-length fields below receive the same font, colours
			// and tooltip as plain text fields.
			if (o instanceof JComboBox)
			{
				JComboBox obj = (JComboBox)o;
				obj.setFont(getDataFont());
				obj.setBackground(
					getColorProperty(n,"BackgroundColor","textText","white")
				);
				obj.setForeground(
					getColorProperty(n,"ForegroundColor","text","black")
				);
				getToolTip(n,obj);
				return;
			}

			if (o instanceof JList)
			{
				JList obj = (JList)o;
				obj.setFont(getDataFont());
				obj.setBackground(
					getColorProperty(n,"BackgroundColor","textText","white")
				);
				obj.setForeground(
					getColorProperty(n,"ForegroundColor","text","black")
				);
				getToolTip(n,obj);
				return;
			}

			if (o instanceof IntFixedLengthTextField)
			{
				IntFixedLengthTextField obj = (IntFixedLengthTextField)o;
				obj.setFont(getDataFont());
				obj.setBackground(
					getColorProperty(n,"BackgroundColor","textText","white")
				);
				obj.setForeground(
					getColorProperty(n,"ForegroundColor","text","black")
				);
				getToolTip(n,obj);
				return;
			}

			if (o instanceof FloatFixedLengthTextField)
			{
				FloatFixedLengthTextField obj = (FloatFixedLengthTextField)o;
				obj.setFont(getDataFont());
				obj.setBackground(
					getColorProperty(n,"BackgroundColor","textText","white")
				);
				obj.setForeground(
					getColorProperty(n,"ForegroundColor","text","black")
				);
				getToolTip(n,obj);
				return;
			}

			if (o instanceof JPasswordField)
			{
				JPasswordField obj = (JPasswordField)o;
				obj.setFont(getDataFont());
				obj.setBackground(
					getColorProperty(n,"BackgroundColor","textText","white")
				);
				obj.setForeground(
					getColorProperty(n,"ForegroundColor","text","black")
				);
				getToolTip(n,obj);
				return;
			}

			if (o instanceof FixedLengthTextField)
			{
				FixedLengthTextField obj = (FixedLengthTextField)o;
				obj.setFont(getDataFont());
				obj.setBackground(
					getColorProperty(n,"BackgroundColor","textText","white")
				);
				obj.setForeground(
					getColorProperty(n,"ForegroundColor","text","black")
				);
				getToolTip(n,obj);
				return;
			}

			if (o instanceof IncrementTextField)
			{
				IncrementTextField obj = (IncrementTextField)o;
				// These widget types are styled through their own ...Prop setters rather than the
				// JComponent ones, and take the tooltip as a string that is null when n.HelpStr is
				// not set.
				obj.setFontProp(getDataFont());
				obj.setBackgroundProp(
					getColorProperty(n,"BackgroundColor","textText","white")
				);
				obj.setForegroundProp(
					getColorProperty(n,"ForegroundColor","text","black")
				);
				String s = getToolTip(n);
				obj.setToolTipTextProp(s);
				return;
			}

			if (o instanceof IncrementFloatTextField)
			{
				IncrementFloatTextField obj = (IncrementFloatTextField)o;
				obj.setFontProp(getDataFont());
				obj.setBackgroundProp(
					getColorProperty(n,"BackgroundColor","textText","white")
				);
				obj.setForegroundProp(
					getColorProperty(n,"ForegroundColor","text","black")
				);
				String s = getToolTip(n);
				obj.setToolTipTextProp(s);
				return;
			}

			if (o instanceof JLabel)
			{
				// Labels get a foreground only; no background is read, so a label keeps its
				// existing background.
				JLabel obj = (JLabel)o;
				obj.setFont(getDataFont());
				obj.setForeground(
					getColorProperty(n,"ForegroundColor","text","black")
				);
				getToolTip(n,obj);
                return;
			}

			if (o instanceof BorderedLabel)
			{
				BorderedLabel obj = (BorderedLabel)o;
				// Bordered and titled labels use the smaller bold data font instead of the plain
				// data font.
				obj.setFont(getSmallDataFont());
				obj.setForeground(
					getColorProperty(n,"ForegroundColor","text","black")
				);
				getToolTip(n,obj);
                return;
			}

			if (o instanceof TitledBorderLabel)
			{
				TitledBorderLabel obj = (TitledBorderLabel)o;
				obj.setFont(getSmallDataFont());
				// Unlike the other branches, a titled border label falls back to a white
				// foreground when no colour is configured.
				obj.setForeground(
					getColorProperty(n,"ForegroundColor","text","white")
				);
				getToolTip(n,obj);
                return;
			}

			if (o instanceof ActionStatusPanel)
			{
				ActionStatusPanel obj = (ActionStatusPanel)o;
				// Only font and tooltip are applied here; no colour settings are read for this
				// panel or for the toolbar button below.
				obj.setFontProp(getDataFont());
				String s = getToolTip(n);
				obj.setToolTipTextProp(s);
				return;
			}

			if (o instanceof ToolBarButton)
			{
				ToolBarButton obj = (ToolBarButton)o;
				obj.setFontProp(getDataFont());
				String s = getToolTip(n);
				obj.setToolTipTextProp(s);
				return;
			}

			if (o instanceof RadioButtonMenu)
			{
				RadioButtonMenu obj = (RadioButtonMenu)o;
				obj.setFontProp(getDataFont());
				obj.setForegroundProp(
					getColorProperty(n,"ForegroundColor","text","black")
				);
				String s = getToolTip(n);
				obj.setToolTipTextProp(s);
				return;
			}

			if (o instanceof FixedLengthTextArea)
			{
				FixedLengthTextArea obj = (FixedLengthTextArea)o;
				obj.setFontProp(getDataFont());
				obj.setBackgroundProp(
					getColorProperty(n,"BackgroundColor","textText","white")
				);
				obj.setForegroundProp(
					getColorProperty(n,"ForegroundColor","text","black")
				);
				String s = getToolTip(n);
				obj.setToolTipTextProp(s);
				return;
			}

			if (o instanceof ModelNumberTextField)
			{
				ModelNumberTextField obj = (ModelNumberTextField)o;
				obj.setFontProp(getDataFont());
				obj.setBackgroundProp(
					getColorProperty(n,"BackgroundColor","textText","white")
				);
				obj.setForegroundProp(
					getColorProperty(n,"ForegroundColor","text","black")
				);
				String s = getToolTip(n);
				obj.setToolTipTextProp(s);
			return;
			}

			if (o instanceof SwVersionTextField)
			{
				SwVersionTextField obj = (SwVersionTextField)o;
				obj.setFontProp(getDataFont());
				obj.setBackgroundProp(
					getColorProperty(n,"BackgroundColor","textText","white")
				);
				obj.setForegroundProp(
					getColorProperty(n,"ForegroundColor","text","black")
				);
				String s = getToolTip(n);
				obj.setToolTipTextProp(s);
			return;
			}

			if (o instanceof GPSTextField)
			{
				GPSTextField obj = (GPSTextField)o;
				obj.setFontProp(getDataFont());
				obj.setBackgroundProp(
					getColorProperty(n,"BackgroundColor","textText","white")
				);
				obj.setForegroundProp(
					getColorProperty(n,"ForegroundColor","text","black")
				);
				String s = getToolTip(n);
				obj.setToolTipTextProp(s);
				return;
			}

			if (o instanceof IPTextField)
			{
				IPTextField obj = (IPTextField)o;
				obj.setFontProp(getDataFont());
				obj.setBackgroundProp(
					getColorProperty(n,"BackgroundColor","textText","white")
				);
				obj.setForegroundProp(
					getColorProperty(n,"ForegroundColor","text","black")
				);
				String s = getToolTip(n);
				obj.setToolTipTextProp(s);
				return;
			}

			if (o instanceof DateTextField)
			{
				DateTextField obj = (DateTextField)o;
				obj.setFontProp(getDataFont());
				obj.setBackgroundProp(
					getColorProperty(n,"BackgroundColor","textText","white")
				);
				obj.setForegroundProp(
					getColorProperty(n,"ForegroundColor","text","black")
				);
				String s = getToolTip(n);
				obj.setToolTipTextProp(s);
				return;
			}

			// Menu items, buttons, radio buttons, menus and check boxes get font, foreground and
			// tooltip but keep their own background.
			if (o instanceof JMenuItem)
			{
				JMenuItem obj = (JMenuItem)o;
				obj.setFont(getDataFont());
				obj.setForeground(
					getColorProperty(n,"ForegroundColor","text","black")
				);
				getToolTip(n,obj);
				return;
			}

			if (o instanceof JButton)
			{
				JButton obj = (JButton)o;
				obj.setFont(getDataFont());
				obj.setForeground(
					getColorProperty(n,"ForegroundColor","text","black")
				);
				getToolTip(n,obj);
				return;
			}

			if (o instanceof JRadioButton)
			{
				JRadioButton obj = (JRadioButton)o;
				obj.setFont(getDataFont());
				obj.setForeground(
					getColorProperty(n,"ForegroundColor","text","black")
				);
				getToolTip(n,obj);
				return;
			}

			if (o instanceof JMenu)
			{
				JMenu obj = (JMenu)o;
				obj.setFont(getDataFont());
				obj.setForeground(
					getColorProperty(n,"ForegroundColor","text","black")
				);
				getToolTip(n,obj);
				return;
			}

			if (o instanceof JCheckBox)
			{
				JCheckBox obj = (JCheckBox)o;
				obj.setFont(getDataFont());
				obj.setForeground(
					getColorProperty(n,"ForegroundColor","text","black")
				);
				getToolTip(n,obj);
				return;
			}

			if (o instanceof JDesktopPane)
			{
				// Desktop panes and the panel, chart, gauge and meter types below receive only a
				// tooltip.
				JDesktopPane obj = (JDesktopPane)o;
				getToolTip(n,obj);
				return;
			}

			if (o instanceof LatchBarPanel)
			{
				LatchBarPanel obj = (LatchBarPanel)o;
				String s = getToolTip(n);
				obj.setToolTipTextProp(s);
                return;
			}

			if (o instanceof ScrollChart)
			{
				ScrollChart obj = (ScrollChart)o;
				String s = getToolTip(n);
				// These three types take the looked-up string through setToolTipText directly,
				// including null when n.HelpStr is not set.
				obj.setToolTipText(s);
                return;
			}

			if (o instanceof Gauge)
			{
				Gauge obj = (Gauge)o;
				String s = getToolTip(n);
				obj.setToolTipText(s);
                return;
			}

			if (o instanceof VuMeter)
			{
				VuMeter obj = (VuMeter)o;
				String s = getToolTip(n);
				obj.setToolTipText(s);
                return;
			}

	}
	
	/**
	 * Selects the first combo box item whose text equals status; items are cast to String, so a
	 * combo holding other item types throws ClassCastException. If no item matches, or o is not a
	 * combo box, the selection stays as it was.
	 */
	public void setDataComponentLabel(Object o, String status)
	{
		if (o instanceof JComboBox) {
			JComboBox obj = (JComboBox)o;
			for (int i=0; i<obj.getItemCount(); i++) {
				if (((String)obj.getItemAt(i)).equals(status)) {
					obj.setSelectedIndex(i);
					return;
				}
			}
			return;
		}
	}

	/**
	 * Writes status into o as text or value depending on its type; as elsewhere the first matching
	 * branch wins and unlisted types are ignored. Plain Swing text components and labels take it
	 * through setText, while this package's fixed-length and formatted fields take it through
	 * setValue.
	 */
	public void setDataComponent(Object o, String status)
	{
			if (o instanceof JTextField)
			{
				JTextField obj = (JTextField)o;
				obj.setText(status);
                return;
			}

			if (o instanceof JTextArea)
			{
				JTextArea obj = (JTextArea)o;
				obj.setText(status);
                return;
			}

			if (o instanceof JPasswordField)
			{
				JPasswordField obj = (JPasswordField)o;
				obj.setText(status);
                return;
			}

			if (o instanceof FixedLengthTextField)
			{
				FixedLengthTextField obj = (FixedLengthTextField)o;
				obj.setText(status);
                return;
			}

			if (o instanceof JLabel)
			{
				JLabel obj = (JLabel)o;
				obj.setText(status);
                return;
			}

			if (o instanceof IntFixedLengthTextField)
			{
				IntFixedLengthTextField obj = (IntFixedLengthTextField)o;
				obj.setValue(status);
				return;
			}

            if (o instanceof FloatFixedLengthTextField)
            {
                FloatFixedLengthTextField obj = (FloatFixedLengthTextField)o;
                obj.setValue(status);
                return;
            }

                        if (o instanceof FixedLengthTextArea)
                        {
                          FixedLengthTextArea obj = (FixedLengthTextArea)o;
                          obj.setValue(status);
                          return;
                        }

			if (o instanceof ModelNumberTextField)
			{
				ModelNumberTextField obj = (ModelNumberTextField)o;
				obj.setValue(status);
                return;	
			}

			if (o instanceof SwVersionTextField)
			{
				SwVersionTextField obj = (SwVersionTextField)o;
				obj.setValue(status);
                return;
			}

			if (o instanceof GPSTextField)
			{
				GPSTextField obj = (GPSTextField)o;
				obj.setValue(status);
                return;
			}

			if (o instanceof IPTextField)
			{
				IPTextField obj = (IPTextField)o;
				obj.setValue(status);
                return;
			}

			if (o instanceof DateTextField)
			{
				DateTextField obj = (DateTextField)o;
				obj.setValue(status);
                return;
			}

			if (o instanceof JComboBox)
			{
				JComboBox obj = (JComboBox)o;
				// For a non-editable combo, a string that is not among its items leaves the
				// current selection unchanged.
				obj.setSelectedItem(status);
                return;
			}
	}

	/**
	 * Only labels accept an icon; any other object is ignored.
	 */
	public void setDataComponent(Object o, ImageIcon status)
	{
			if (o instanceof JLabel)
			{
				JLabel obj = (JLabel)o;
				obj.setIcon(status);
                return;
			}
	}

	/**
	 * Reads the current text or value of o and returns it with status prepended when status is not
	 * null. Example: status "Name=" and a JTextField holding abc gives "Name=abc"; with status
	 * null the result is just "abc". An object of an unlisted type contributes nothing, so the
	 * result is then the status alone or an empty string.
	 */
	public String getDataComponent(Object o, String status)
	{
		// Collects whatever the matching branch reads; stays empty when no branch matches.
		StringBuffer rv = new StringBuffer("");

			if (o instanceof JTextField)
			{
				JTextField obj = (JTextField)o;
				rv.append(obj.getText());
			}

			else if (o instanceof JTextArea)
			{
				JTextArea obj = (JTextArea)o;
				rv.append(obj.getText());
			}

			else if (o instanceof FloatFixedLengthTextField)
			{
				FloatFixedLengthTextField obj = (FloatFixedLengthTextField)o;
				// Values from getValue are converted to text by StringBuffer.append before being
				// joined to status.
				rv.append(obj.getValue());
			}

			else if (o instanceof JPasswordField)
			{
				JPasswordField obj = (JPasswordField)o;
				// getPassword returns a char array, turned into a String here so it can be
				// appended.
				rv.append(new String(obj.getPassword()));
			}

			else if (o instanceof IntFixedLengthTextField)
			{
				IntFixedLengthTextField obj = (IntFixedLengthTextField)o;
				rv.append(obj.getValue());
			}

			else if (o instanceof FixedLengthTextField)
			{
				FixedLengthTextField obj = (FixedLengthTextField)o;
				rv.append(obj.getText());
			}

			else if (o instanceof JLabel)
			{
				JLabel obj = (JLabel)o;
				rv.append(obj.getText());
			}

			else if (o instanceof FixedLengthTextArea)
			{
				FixedLengthTextArea obj = (FixedLengthTextArea)o;
				rv.append(obj.getValue());
			}

			else if (o instanceof ModelNumberTextField)
			{
				ModelNumberTextField obj = (ModelNumberTextField)o;
				rv.append(obj.getValue());
			}

			else if (o instanceof SwVersionTextField)
			{
				SwVersionTextField obj = (SwVersionTextField)o;
				rv.append(obj.getValue());
			}

			else if (o instanceof GPSTextField)
			{
				GPSTextField obj = (GPSTextField)o;
				rv.append(obj.getValue());
			}

			else if (o instanceof IPTextField)
			{
				IPTextField obj = (IPTextField)o;
				rv.append(obj.getValue());
			}

			else if (o instanceof DateTextField)
			{
				DateTextField obj = (DateTextField)o;
				rv.append(obj.getValue());
			}

			if (status != null) {
				status = status.concat(rv.toString());
				return status;
			}
			else
				return rv.toString();
	}

	/**
	 * Sets an integer selection or value. For a combo box status is the item index: -1 clears the
	 * selection, and JComboBox.setSelectedIndex throws IllegalArgumentException for indexes below
	 * -1 or past the last item.
	 */
	public void setDataComponent(Object o, int status)
	{
			if (o instanceof JComboBox)
			{
				JComboBox obj = (JComboBox)o;
				obj.setSelectedIndex(status);
                return;	
			}

			if (o instanceof JCheckBox)
			{
				JCheckBox obj = (JCheckBox)o;
				// Only 1 checks the box; 0 and every other number uncheck it, matching the 1 or 0
				// that getDataComponent(Object) returns.
				obj.setSelected((status == 1) ? true : false);
                return;	
			}

			if (o instanceof RadioButtonMenu)
			{
				RadioButtonMenu obj = (RadioButtonMenu)o;
				obj.setSelectedItem(status);
                return;	
			}

			if (o instanceof IncrementTextField)
			{
				IncrementTextField obj = (IncrementTextField)o;
				obj.setValue(status);
                return;	
			}
	}

	/**
	 * Only the float increment field takes a double; other objects are ignored.
	 */
	public void setDataComponent(Object o, double status)
	{
			if (o instanceof IncrementFloatTextField)
			{
				IncrementFloatTextField obj = (IncrementFloatTextField)o;
				obj.setValue(status);
                return;	
			}
	}

	/**
	 * Returns the selected combo item as a String, or null when o is not a combo box or nothing is
	 * selected; a selected item of another type throws ClassCastException.
	 */
	public String getDataComponentLabel(Object o)
	{
		String rv = null;

			if (o instanceof JComboBox)
			{
				JComboBox obj = (JComboBox)o;
				rv = (String)obj.getSelectedItem();
			}

		return rv;
	}

	/**
	 * Returns an integer view of o: combo index, 1 or 0 for a check box, or the value of the radio
	 * menu or increment field. Unlisted types give -1, which is also what a combo box with no
	 * selection reports, so the result alone cannot tell the two apart.
	 */
	public int getDataComponent(Object o)
	{
		int rv = -1;
			if (o instanceof JComboBox)
			{
				JComboBox obj = (JComboBox)o;
				rv = obj.getSelectedIndex();
			}

			else if (o instanceof JCheckBox)
			{
				JCheckBox obj = (JCheckBox)o;
				rv = (obj.isSelected() == true) ? 1 : 0;
			}

			else if (o instanceof RadioButtonMenu)
			{
				RadioButtonMenu obj = (RadioButtonMenu)o;
				rv = obj.getSelectedItem();
			}

			else if (o instanceof IncrementTextField)
			{
				IncrementTextField obj = (IncrementTextField)o;
				rv = obj.getValue();
			}

		return rv;
	}

	/**
	 * Returns the float increment field's value, or -1 for any other object, so a field actually
	 * holding -1 looks the same to the caller.
	 */
	public double getDataComponentFloat(Object o)
	{
		double rv = -1;
			if (o instanceof IncrementFloatTextField)
			{
				IncrementFloatTextField obj = (IncrementFloatTextField)o;
				rv = obj.getValue();
			}

		return rv;
	}

	/**
	 * Enables or disables o; Swing types use setEnabled and this package's widgets use
	 * setEnabledProp. The first matching branch wins and unlisted types are ignored.
	 */
	public void setEnabledComponent(Object o, boolean status)
	{
			if (o instanceof JTextField)
			{
				JTextField obj = (JTextField)o;
				obj.setEnabled(status);
                return;
			}

			if (o instanceof JTextArea)
			{
				JTextArea obj = (JTextArea)o;
				obj.setEnabled(status);
                return;
			}

			if (o instanceof JComboBox)
			{
				JComboBox obj = (JComboBox)o;
				obj.setEnabled(status);
                return;
			}

			if (o instanceof IntFixedLengthTextField)
			{
				IntFixedLengthTextField obj = (IntFixedLengthTextField)o;
				obj.setEnabled(status);
                return;
			}

			if (o instanceof FloatFixedLengthTextField)
			{
				FloatFixedLengthTextField obj = (FloatFixedLengthTextField)o;
				obj.setEnabled(status);
                return;
			}

			if (o instanceof JPasswordField)
			{
				JPasswordField obj = (JPasswordField)o;
				obj.setEnabled(status);
                return;
			}

			if (o instanceof FixedLengthTextField)
			{
				FixedLengthTextField obj = (FixedLengthTextField)o;
				obj.setEnabled(status);
                return;
			}

			if (o instanceof JLabel)
			{
				JLabel obj = (JLabel)o;
		                // Labels drawn on black toggle their foreground between
		                // white and light gray instead of being enabled/disabled.

				if (Color.black.equals(obj.getBackground()) && Color.white.equals(obj.getForeground())) {
					obj.setForeground(Color.lightGray);
				}
				else if (Color.black.equals(obj.getBackground()) && Color.lightGray.equals(obj.getForeground())) {
					obj.setForeground(Color.white);
				}
				else {
					obj.setEnabled(status);
                        	}
                        	return;
			}

			if (o instanceof BorderedLabel)
			{
				BorderedLabel obj = (BorderedLabel)o;
				obj.setEnabled(status);
                return;
			}


			if (o instanceof IncrementTextField)
			{
				IncrementTextField obj = (IncrementTextField)o;
				obj.setEnabledProp(status);
                return;
			}

			if (o instanceof IncrementFloatTextField)
			{
				IncrementFloatTextField obj = (IncrementFloatTextField)o;
				obj.setEnabledProp(status);
                return;
			}

			if (o instanceof ToolBarButton)
			{
				ToolBarButton obj = (ToolBarButton)o;
				obj.setEnabledProp(status);
                return;
			}

			if (o instanceof RadioButtonMenu)
			{
				RadioButtonMenu obj = (RadioButtonMenu)o;
				obj.setEnabledProp(status);
                return;
			}

			if (o instanceof FixedLengthTextArea)
			{
				FixedLengthTextArea obj = (FixedLengthTextArea)o;
				obj.setEnabledProp(status);
                return;
			}

			if (o instanceof ModelNumberTextField)
			{
				ModelNumberTextField obj = (ModelNumberTextField)o;
				obj.setEnabledProp(status);
                return;
			}

			if (o instanceof SwVersionTextField)
			{
				SwVersionTextField obj = (SwVersionTextField)o;
				obj.setEnabledProp(status);
                return;
			}

			if (o instanceof ActionStatusPanel)
			{
				ActionStatusPanel obj = (ActionStatusPanel)o;
				obj.setEnabledProp(status);
                return;
			}

			if (o instanceof GPSTextField)
			{
				GPSTextField obj = (GPSTextField)o;
				obj.setEnabledProp(status);
                return;
			}

			if (o instanceof IPTextField)
			{
				IPTextField obj = (IPTextField)o;
				obj.setEnabledProp(status);
                return;
			}

			if (o instanceof DateTextField)
			{
				DateTextField obj = (DateTextField)o;
				obj.setEnabledProp(status);
                return;
			}

			if (o instanceof JMenuItem)
			{
				JMenuItem obj = (JMenuItem)o;
				obj.setEnabled(status);
                return;
			}

			if (o instanceof JButton)
			{
				JButton obj = (JButton)o;
				obj.setEnabled(status);
                return;
			}

			if (o instanceof JRadioButton)
			{
				JRadioButton obj = (JRadioButton)o;
				obj.setEnabled(status);
                return;
			}

			if (o instanceof JCheckBox)
			{
				JCheckBox obj = (JCheckBox)o;
				obj.setEnabled(status);
                return;
			}

			if (o instanceof JMenu)
			{
				JMenu obj = (JMenu)o;
				obj.setEnabled(status);
                return;
			}

			if (o instanceof LatchBarPanel)
			{
				LatchBarPanel obj = (LatchBarPanel)o;
				obj.setEnabledProp(status);
                return;
			}
	}

	/**
	 * Applies a predefined cursor to o; Cursor.getPredefinedCursor throws IllegalArgumentException
	 * for a type outside the Cursor constants before any component is touched. Example:
	 * Cursor.WAIT_CURSOR, value 3, gives the busy cursor to whichever branch matches.
	 */
	public void setCursorComponent(Object o, int type)
	{
		Cursor status = Cursor.getPredefinedCursor(type);

			if (o instanceof JTextField)
			{
				JTextField obj = (JTextField)o;
				obj.setCursor(status);
                return;
			}

			if (o instanceof JTextArea)
			{
				JTextArea obj = (JTextArea)o;
				obj.setCursor(status);
                return;
			}

			if (o instanceof JComboBox)
			{
				JComboBox obj = (JComboBox)o;
				obj.setCursor(status);
                return;
			}

			if (o instanceof IntFixedLengthTextField)
			{
				IntFixedLengthTextField obj = (IntFixedLengthTextField)o;
				obj.setCursor(status);
                return;
			}

			if (o instanceof FloatFixedLengthTextField)
			{
				FloatFixedLengthTextField obj = (FloatFixedLengthTextField)o;
				obj.setCursor(status);
                return;
			}

			if (o instanceof JPasswordField)
			{
				JPasswordField obj = (JPasswordField)o;
				obj.setCursor(status);
                return;
			}

			if (o instanceof FixedLengthTextField)
			{
				FixedLengthTextField obj = (FixedLengthTextField)o;
				obj.setCursor(status);
                return;
			}

			if (o instanceof JLabel)
			{
				JLabel obj = (JLabel)o;
				obj.setCursor(status);
				return;
			}

			if (o instanceof BorderedLabel)
			{
				BorderedLabel obj = (BorderedLabel)o;
				obj.setCursor(status);
				return;
			}


			if (o instanceof IncrementFloatTextField)
			{
				IncrementFloatTextField obj = (IncrementFloatTextField)o;
				obj.setCursorProp(status);
				return;
			}

			if (o instanceof IncrementTextField)
			{
				IncrementTextField obj = (IncrementTextField)o;
				obj.setCursorProp(status);
				return;
			}

			if (o instanceof ToolBarButton)
			{
				ToolBarButton obj = (ToolBarButton)o;
				obj.setCursorProp(status);
                    return;
			}

			if (o instanceof RadioButtonMenu)
			{
				RadioButtonMenu obj = (RadioButtonMenu)o;
				obj.setCursorProp(status);
                    return;
			}

			if (o instanceof FixedLengthTextArea)
			{
				FixedLengthTextArea obj = (FixedLengthTextArea)o;
				obj.setCursorProp(status);
                    return;
			}

			if (o instanceof ModelNumberTextField)
			{
				ModelNumberTextField obj = (ModelNumberTextField)o;
				obj.setCursorProp(status);
                    return;
			}

			if (o instanceof SwVersionTextField)
			{
				SwVersionTextField obj = (SwVersionTextField)o;
				obj.setCursorProp(status);
                    return;
			}

			if (o instanceof ActionStatusPanel)
			{
				ActionStatusPanel obj = (ActionStatusPanel)o;
				obj.setCursorProp(status);
                    return;
			}

			if (o instanceof GPSTextField)
			{
				GPSTextField obj = (GPSTextField)o;
				obj.setCursorProp(status);
                    return;
			}

			if (o instanceof IPTextField)
			{
				IPTextField obj = (IPTextField)o;
				obj.setCursorProp(status);
                    return;
			}

			if (o instanceof DateTextField)
			{
				DateTextField obj = (DateTextField)o;
				obj.setCursorProp(status);
                    return;
			}

			if (o instanceof JMenuItem)
			{
				JMenuItem obj = (JMenuItem)o;
				obj.setCursor(status);
				return;
			}

			if (o instanceof JButton)
			{
				JButton obj = (JButton)o;
				obj.setCursor(status);
				return;
			}

			if (o instanceof JCheckBox)
			{
				JCheckBox obj = (JCheckBox)o;
				obj.setCursor(status);
				return;
			}

			if (o instanceof JDesktopPane)
			{
				JDesktopPane obj = (JDesktopPane)o;
				obj.setCursor(status);
				return;
			}

			if (o instanceof JRadioButton)
			{
				JRadioButton obj = (JRadioButton)o;
				obj.setCursor(status);
				return;
			}

			if (o instanceof JMenu)
			{
				JMenu obj = (JMenu)o;
				obj.setCursor(status);
				return;
			}

			if (o instanceof LatchBarPanel)
			{
				LatchBarPanel obj = (LatchBarPanel)o;
				obj.setCursorProp(status);
                    return;
			}
	}

	/**
	 * Adds a setting under the key n.p only if that key is not yet present, whether it came from a
	 * loaded file or an earlier call; a duplicate is reported on standard error and the stored
	 * value kept. Example: n Foo and p HelpStr store Foo.HelpStr. The message names only n, not
	 * the full key.
	 */
	public void addObjectProperty(String n, String p, String o)
	{
		String np = new StringBuffer(n)
			.append(".").append(p).toString();

		if (_objProps.get(np) != null){
			System.err.println(
			  "PropertyModel.addObjectProperty ERROR name exists: " +n);
			return;
		}
		// A null value throws NullPointerException here, as the underlying Hashtable rejects null
		// values.
		_objProps.put(np,o);
	}

	/**
	 * Same as the three-argument form, but with a key the caller has already composed.
	 */
	public void addObjectProperty(String p, String o)
	{
		if (_objProps.get(p) != null){
			System.err.println(
			  "PropertyModel.addObjectProperty ERROR name exists: " +p);
			return;
		}
		_objProps.put(p,o);
	}

	/**
	 * Looks up n.p and returns null when the key is absent, which every caller here treats as
	 * unset. A null n throws NullPointerException, since the StringBuffer constructor needs a
	 * string.
	 */
	public String getObjectProperty(String n, String p)
	{
		String np = new StringBuffer(n)
			.append(".").append(p).toString();

		return _objProps.getProperty(np);
	}

	/**
	 * Sets c's tooltip from n.HelpStr when that key exists; otherwise c keeps its current tooltip.
	 */
	public void getToolTip(String n, JComponent c)
	{
		String p;
		if ((p = getObjectProperty(n,"HelpStr")) != null) {
			c.setToolTipText(p);
		}
	}

	/**
	 * Returns n.BorderTitleStr, or null when unset.
	 */
	public String getBorderTitle(String n)
	{
		return getObjectProperty(n,"BorderTitleStr");
	}

	/**
	 * Returns n.HelpStr, or null when unset; the setters in setObjectProperties receive that null
	 * as it is.
	 */
	public String getToolTip(String n)
	{
		return getObjectProperty(n,"HelpStr");
	}

	public Font getDataFont()
	{
		return _dataFont;
	}

	public Font getSmallDataFont()
	{
		return _dataSmallFont;
	}

	public Font getLabelFont()
	{
		return _labelFont;
	}

	/**
	 * Resolves the colour stored under n.x. A value of System means the named colour p from
	 * _sysColor, falling back to dflt. Any other value must hold whitespace-separated numbers
	 * whose first three, parsed with Fmt.atoi, become red, green and blue in that order. When the
	 * key is missing the colour named dflt is returned, or null if dflt is not a registered name.
	 */
	public Color getColorProperty(String n, String x, String p, String dflt)
	{
		String np = new StringBuffer(n)
			.append(".").append(x).toString();
		String clr;
		if ( (clr = _objProps.getProperty(np)) != null) {
			// The comparison is exact and case-sensitive, so a value such as system is treated as
			// numbers instead.
			if (clr.equals("System")) {
				return _processSytemColorReq(p,dflt);
			}
			// Fewer than three tokens makes nextToken throw NoSuchElementException, and a
			// component outside 0 to 255 makes the Color constructor throw
			// IllegalArgumentException; neither is caught here, and tokens past the third are
			// ignored.
			StringTokenizer st= new StringTokenizer (clr);
			Color c = new Color(Fmt.atoi(st.nextToken()),
				Fmt.atoi(st.nextToken()),
				Fmt.atoi(st.nextToken()));
			return c;
		}
		else 
			return (Color)_sysColor.get(dflt);
	}

	/**
	 * Returns n.Security, or a fixed default access string when that key is absent, so callers
	 * always get a string back for a non-null name.
	 */
	public String getSecurityProperty(String n)
	{
		String np = new StringBuffer(n)
			.append(".Security").toString();
		String sec;
		if ( (sec = _objProps.getProperty(np)) == null) {
			return new String(
			"rw:rw:rw:rw:rr:rr:rr:rr");

		}
		return sec;
	}

	/**
	 * Looks up an alarm-state name such as Critical directly in the colour table, with no property
	 * lookup; an unknown name is reported on standard output and the dflt colour returned instead,
	 * or null if dflt is unknown too. Example: p Warning gives orange, while p warning misses
	 * because keys are case-sensitive and falls back to dflt.
	 */
	public Color getAlarmStateColor(String p, String dflt)
	{
		Color c;
		if ( (c =(Color)_sysColor.get(p)) != null)
			return c;
		System.out.println(
			"PropertyModel ERROR processing property: " +p);
		return (Color)_sysColor.get(dflt);
	}

	/**
	 * Writes every current setting, loaded and added alike, to the file at the absolute path
	 * FilePathFactory gives for propfile, under a fixed header line. Failures opening the file are
	 * reported on standard output rather than thrown, and Properties.save does not report write
	 * errors itself.
	 */
	public void dumpPropertyNames(String propfile)
	{
		try {
			_objProps.save(
			new FileOutputStream(
			  FilePathFactory.getPropertiesAbsolutePath(propfile)), 
					   "Hamlet Properties");
		}
		catch (Exception e) {
			System.out.println(
			 "PropertyModel.dumpPropertyNames error opening file: "
			  +propfile +" " +e);
		}
	}

	/**
	 * Used by getColorProperty for System values: returns colour p from the table, or reports p on
	 * standard output and returns the dflt colour.
	 */
	private Color _processSytemColorReq(String p, String dflt)
	{
		Color c;
		if ( (c =(Color)_sysColor.get(p)) != null)
			return c;
		System.out.println(
			"PropertyModel ERROR processing property: " +p);
		return (Color)_sysColor.get(dflt);
	}

	/**
	 * Registers every colour name that getColorProperty, _processSytemColorReq and
	 * getAlarmStateColor can resolve, as case-sensitive keys. An entry added here becomes usable
	 * both as a System colour and as a default.
	 */
	private void _loadColorDflt()
	{
		//
		// System Colors
		//
		_sysColor.put("desktop",SystemColor.desktop);
		_sysColor.put("activeCaption",SystemColor.activeCaption);
		_sysColor.put("activeCaptionText",SystemColor.activeCaptionText);
		_sysColor.put("activeCaptionBorder",SystemColor.activeCaptionBorder);
		_sysColor.put("inactiveCaption",SystemColor.inactiveCaption);
		_sysColor.put("inactiveCaptionText",SystemColor.inactiveCaptionText);
		_sysColor.put("inactiveCaptionBorder",SystemColor.inactiveCaptionBorder);
		_sysColor.put("window",SystemColor.window);
		_sysColor.put("windowBorder",SystemColor.windowBorder);
		_sysColor.put("windowText",SystemColor.windowText);
		_sysColor.put("menu",SystemColor.menu);
		_sysColor.put("menuText",SystemColor.menuText);
		// setObjectProperties asks for text as the System foreground and textText as the System
		// background of data fields.
		_sysColor.put("text",SystemColor.text);
		_sysColor.put("textText",SystemColor.textText);
		_sysColor.put("textHighlight",SystemColor.textHighlight);
		_sysColor.put("textHighlightText",SystemColor.textHighlightText);
		_sysColor.put("control",SystemColor.control);
		_sysColor.put("controlText",SystemColor.controlText);
		_sysColor.put("controlLtHighlight",SystemColor.controlLtHighlight);
		_sysColor.put("controlHighlight",SystemColor.controlHighlight);
		_sysColor.put("controlShadow",SystemColor.controlShadow);
		_sysColor.put("controlDkShadow",SystemColor.controlDkShadow);
		_sysColor.put("scrollbar",SystemColor.scrollbar);
		_sysColor.put("info",SystemColor.info);
		_sysColor.put("infoText",SystemColor.infoText);
		//
		// AWT Colors
		//
		_sysColor.put("black",Color.black);
		_sysColor.put("blue",Color.blue);
		_sysColor.put("cyan",Color.cyan);
		_sysColor.put("darkGray",Color.darkGray);
		_sysColor.put("gray",Color.gray);
		_sysColor.put("green",Color.green);
		_sysColor.put("lightGray",Color.lightGray);
		_sysColor.put("magenta",Color.magenta);
		_sysColor.put("orange",Color.orange);
		_sysColor.put("pink",Color.pink);
		_sysColor.put("red",Color.red);
		// white and black are the defaults setObjectProperties uses when no colour is configured,
		// so without these entries those lookups would return null.
		_sysColor.put("white",Color.white);
		_sysColor.put("yellow",Color.yellow);
		//
		// Alarm States
		//
		_sysColor.put("Operational",Color.green);
		_sysColor.put("Warning",Color.orange);
		_sysColor.put("Critical",Color.red);
		_sysColor.put("Unknown",Color.lightGray);
	}
}
