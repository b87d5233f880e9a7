package tns.core.jutil.awt.wrapper;

import javax.swing.JTextField;

/**
 * A date and time field in the pattern "MM/DD/YY HH:MM": digits overwrite the
 * place holders of DateTimeDocument.DEFAULT_PATTERN, the separators are skipped.
 */
public class DateTextField extends SegmentedTextField {
  public DateTextField() {
    super("", new JTextField[] {new JTextField(DateTimeDocument.DEFAULT_PATTERN.length())});
    setValue("");
  }

  public String getValue() {
    return(_fields[0].getText());
  }

  /** Shows the date (14 characters), or the empty pattern for any other value. */
  public void setValue(String v) {
    JTextField f = _fields[0];
    DateTimeDocument d = new DateTimeDocument(f);
    f.setDocument(d);
    try {
      d.insertString(0, v != null && v.length() == 14 ? v : DateTimeDocument.DEFAULT_PATTERN, null);
    }
    catch (Exception e) {}
  }
}
