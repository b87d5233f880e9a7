package tns.core.jutil.awt.wrapper;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A row of text fields edited as one value: the value is the fields' texts
 * joined by a separator, drawn as a label between the fields.  Base of the
 * IP address, GPS, software version and model number fields.
 */
abstract class SegmentedTextField extends JPanel implements PropertyActions {
  SegmentedTextField(String sep, JTextField[] fields) {
    super(new FlowLayout(FlowLayout.LEFT, 0, 0));
    _sep = sep;
    _fields = fields;
    for (int i = 0; i < fields.length; i++) {
      if (i > 0)
        add(new JLabel(sep));
      add(fields[i]);
    }
  }

  /** The fields' texts joined by the separator; empty while all fields are empty. */
  public String getValue() {
    StringBuffer sb = new StringBuffer();
    boolean empty = true;
    for (int i = 0; i < _fields.length; i++) {
      String t = _fields[i].getText().trim();
      empty &= t.length() == 0;
      sb.append(i > 0 ? _sep : "").append(t);
    }
    return(empty ? "" : sb.toString());
  }

  /** Splits the value at the separator into the fields; each part the field refuses leaves it empty. */
  public void setValue(String v) {
    String[] parts = (v == null ? "" : v.trim()).split(Pattern.quote(_sep), -1);
    for (int i = 0; i < _fields.length; i++) {
      _fields[i].setText(i < parts.length ? parts[i].trim() : "");
    }
  }

  public void setFontProp(Font f) {
    for (int i = 0; i < getComponentCount(); i++)
      getComponent(i).setFont(f);
  }
  public void setForegroundProp(Color c) {
    for (int i = 0; i < _fields.length; i++)
      _fields[i].setForeground(c);
  }
  public void setBackgroundProp(Color c) {
    for (int i = 0; i < _fields.length; i++)
      _fields[i].setBackground(c);
  }
  public void setBackgroundFrameProp(Color c) {
    setBackground(c);
  }
  public void setToolTipTextProp(String s) {
    setToolTipText(s);
    for (int i = 0; i < _fields.length; i++)
      _fields[i].setToolTipText(s);
  }
  public void setEnabledProp(boolean b) {
    for (int i = 0; i < _fields.length; i++)
      _fields[i].setEnabled(b);
  }
  public void setCursorProp(Cursor c) {
    for (int i = 0; i < _fields.length; i++)
      _fields[i].setCursor(c);
  }

  String _sep;
  JTextField[] _fields;
}
