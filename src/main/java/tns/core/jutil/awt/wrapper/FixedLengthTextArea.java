/*
 * Wraps a word-wrapping JTextArea in a scroll pane and limits the area's document to _maxLen
 * characters. The property setters style the inner area, except the frame background, which goes
 * to the scroll pane itself.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A scrolled, word wrapping text area that holds at most a fixed number of
 * characters (rows * cols unless given); input past it is refused with a beep.
 */
public class FixedLengthTextArea extends JScrollPane implements PropertyActions {
  public FixedLengthTextArea(int rows, int cols, int maxLen) {
    // This must be set before the document is built, since every insert into it reads the limit.
    _maxLen = maxLen;
    _area = new JTextArea(new PlainDocument() {
      public void insertString(int offs, String s, AttributeSet a) throws BadLocationException {
        // The room is what is left under the limit. A longer insert keeps only its first room
        // characters and beeps. For example, with maxLen 10, 8 characters held and "abcd" typed,
        // "ab" is stored. The max with 0 keeps substring from failing if the length is already
        // over the limit.
        int room = _maxLen - getLength();
        if (s != null && s.length() > room) {
          Toolkit.getDefaultToolkit().beep();
          s = s.substring(0, Math.max(room, 0));
        }
        super.insertString(offs, s, a);
      }
    }, "", rows, cols);
    _area.setLineWrap(true);
    _area.setWrapStyleWord(true);
    setViewportView(_area);
  }
  public FixedLengthTextArea(int rows, int cols) {
    // By default the limit is the count of visible cells, so 4 rows by 20 columns gives 80
    // characters.
    this(rows, cols, rows * cols);
  }

  public String getValue() {
    return(_area.getText());
  }
  public void setValue(String v) {
    _area.setText(v);
  }

  public void setFontProp(Font f) {
    _area.setFont(f);
  }
  public void setForegroundProp(Color c) {
    _area.setForeground(c);
  }
  public void setBackgroundProp(Color c) {
    _area.setBackground(c);
  }
  public void setBackgroundFrameProp(Color c) {
    setBackground(c);
  }
  public void setToolTipTextProp(String s) {
    _area.setToolTipText(s);
  }
  public void setEnabledProp(boolean b) {
    _area.setEnabled(b);
  }
  public void setCursorProp(Cursor c) {
    _area.setCursor(c);
  }

  private JTextArea _area;
  private int _maxLen;
}
