/*
 * Text model for a 12-character part number field shaped like DEFAULT_PATTERN, edited in overwrite
 * mode. A 12-character insert replaces the whole content, and any other insert must be a single
 * digit. Each digit overwrites the character at its offset, skipping the separator at index 7.
 * Removals never delete text; they only move the caret of the given component.
 */
package tns.core.jutil.awt.wrapper;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public class PartNumberDocument extends PlainDocument {
	
	public PartNumberDocument(JTextComponent tc) {
		_textComponent = tc; 
	}

	public void insertString(int offset, String s, AttributeSet attr) throws BadLocationException {
		if (s.length() == 12) { // auto assign
			super.remove(0, getLength());
			super.insertString(0, s, attr);
		} else if (offset > 12) {
			return;
		} else { // character insertion
			// don't insert illegal (non-digit) characters
			if (s.length() != 1) { // one digit at a time
				return;
			}
			try {
				Integer.parseInt(s);
			} catch (Exception e) {
				return;
			}
			_newOffset = offset;
			// A digit typed at the separator goes one place right; e.g. typing 5 at offset 7
			// writes it at 8 and moves the caret to 8.
			if (atSeparator(offset)) {
				_newOffset++;
				_textComponent.setCaretPosition(_newOffset);
			}
			super.remove(_newOffset, 1);
			super.insertString(_newOffset, s, attr);
		}
	}

	public void remove(int offset, int length) throws BadLocationException {
		if (atSeparator(offset)) { // removal at separator
			// Stepping back over the separator puts the caret at 6, the last digit before it.
			_textComponent.setCaretPosition(offset - 1); // backup one character
		} else {								 // regular removal
			_textComponent.setCaretPosition(offset);    // stay in place
		}
	}

	private boolean atSeparator(int offset) {
		if (offset == separator) {
			return true;
		} else {
			return false;
		}
	}

	private JTextComponent _textComponent;
	private int _newOffset;
	public static String DEFAULT_PATTERN = "XXXXXXX-XXXX";
	private static int separator = 7;
}
