/*
 * A text field that accepts only hexadecimal digits (0-9, a-f, A-F) up to a maximum length,
 * checking each typed character in a key listener before it reaches the text. The maximum is mlen,
 * or the column count len when mlen is -1.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class HexFixedLengthTextField extends JTextField {
  public HexFixedLengthTextField(int len, String dflt, int mlen) {
    super(String.valueOf(dflt), len);
    _len     = len;
    if (mlen == -1) {
      _maxLen  = _len;
    } else  {
      _maxLen = mlen;
    }
    this.addKeyListener(new KeyAdapter() { 
			  public void keyTyped(KeyEvent evt) {
			    int count = getText().length();
			    char c = evt.getKeyChar();
			    if ((!Character.isDigit(c)) && ((c < 'a') || (c > 'f')) && ((c < 'A') || (c > 'F'))) {
				    // Control characters are consumed silently; other non-hex characters also
				    // beep.
				    if (! Character.isISOControl(c)) {
				      Toolkit.getDefaultToolkit().beep();
				    }
				    evt.consume();
				    return;
			    } else if ((count + 1) > _maxLen) {
				  Toolkit.getDefaultToolkit().beep();
				  evt.consume();
			  } // if
       // else - let the character slide through
	      } // keyTyped
      });
    } // constructor
    public HexFixedLengthTextField(int len, String dflt) {
      this(len,dflt,-1);
    } // constructor
    public HexFixedLengthTextField(int len) {
      this(len,"",-1);
    } // constructor
    int _maxLen;
    private int _len;
}
