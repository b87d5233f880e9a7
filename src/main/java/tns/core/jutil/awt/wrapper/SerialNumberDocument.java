/*
 * Text model for a 9-digit serial number field in overwrite mode. A 9-character insert replaces
 * everything, and a single digit overwrites the character at its offset. Other input, or any
 * offset past 9, is dropped. Removals never delete text; they only move the caret.
 */
package tns.core.jutil.awt.wrapper;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public class SerialNumberDocument extends PlainDocument {
	
		public SerialNumberDocument(JTextComponent tc) {
			_textComponent = tc; 
		}
	
		public void insertString(int offset, String s, AttributeSet attr) throws BadLocationException {
			if (s.length() == 9) { // auto assign
				super.remove(0, getLength());
				super.insertString(0, s, attr);
			} else if (offset > 9) {
				return;
			} else { // character insertion
				// don't insert illegal (non-digit) characters
				if (s.length() != 1) { // one digit at a time
					return;
				}
				try {
					// parseInt serves only as a digit test; a non-numeric character throws, and
					// the insert is skipped.
					Integer.parseInt(s);
				} catch (Exception e) {
					return;
				}
				super.remove(offset, 1);
				super.insertString(offset, s, attr);
			}
		}
	
		public void remove(int offset, int length) throws BadLocationException {
			_textComponent.setCaretPosition(offset);    // stay in place
		}
	
		private JTextComponent _textComponent;
		private int _newOffset;
		public static String DEFAULT_PATTERN = "XXXXXXXXX";

}
