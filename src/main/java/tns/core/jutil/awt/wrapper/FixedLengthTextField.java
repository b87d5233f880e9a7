package tns.core.jutil.awt.wrapper;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field that holds at most a fixed number of characters; input
 * past the maximum length is refused with a beep.  Subclasses narrow the
 * characters the field accepts through <code>accepts</code>.
 */
public class FixedLengthTextField extends JTextField {
  public FixedLengthTextField(int len, String dflt, int mlen) {
    super(len);
    _len = len;
    if (mlen == -1) {
      _maxLen = _len;
    } else {
      _maxLen = mlen;
    }
    setDocument(new PlainDocument() {
      public void insertString(int offs, String s, AttributeSet a) throws BadLocationException {
        if (s == null || s.length() == 0)
          return;
        int room = _maxLen - getLength();
        String t = s.length() > room ? s.substring(0, Math.max(room, 0)) : s;
        String n = new StringBuffer(getText(0, getLength())).insert(offs, t).toString();
        if (t.length() == 0 || !accepts(n)) {
          Toolkit.getDefaultToolkit().beep();
          return;
        }
        super.insertString(offs, t, a);
      }
    });
    setText(dflt);
  } // constructor
  public FixedLengthTextField(int len, String dflt) {
    this(len, dflt, -1);
  } // constructor
  public FixedLengthTextField(int len) {
    this(len, "", -1);
  } // constructor

  /** Whether the field may hold the text <code>s</code>; any text by default. */
  protected boolean accepts(String s) {
    return(true);
  }

  public void setMaxLength(int len) {
    _maxLen = len;
  }

  int _maxLen;
  private int _len;
}
