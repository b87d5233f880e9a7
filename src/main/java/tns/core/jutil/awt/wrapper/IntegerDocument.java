/*
 * Keeps a Swing text component's content an integer: each insertion is applied, then the
 * component's whole trimmed text is parsed. Unparseable text is undone with a beep, and with range
 * checking on the value is clamped to _min.._max and rewritten.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * A Document that only allows integers.
 */

class IntegerDocument extends PlainDocument {
    /**
     * Read back after each insertion, so the whole resulting text is validated, not just the
     * inserted piece.
     */
    private JTextComponent _textComponent; 
    private int _newOffset;

    public IntegerDocument (JTextComponent tc) {
        _textComponent = tc;
    }
    public void insertString (int offs, String s, AttributeSet attr) throws BadLocationException {

        // Multi-character inserts, such as a paste, replace the whole content rather than merge
        // with it.
        if (s.length() >1) {
            super.remove(0,super.getLength());
            offs = 0;
        }

        char c = s.charAt(0);
        if((c >='0' && c<='9') || c=='-' || (s.length()>1 && c==' ')) {
            super.insertString(offs,s,attr);
            String sval = _textComponent.getText().trim();
            
            
            // A lone minus sign, which parseInt rejects, is kept so a negative number can be
            // started.
            if (sval.length() ==1 &&  sval.charAt(0) =='-') {
                return;
            }
            try {
                int tval = Integer.parseInt(sval);
                if (_rangeCheck) {
                    int ntval=0;
                    // a value being typed grows with each digit, or shrinks when negative:
                    // it is clamped only on the side it moves to
                    boolean typing = s.length() == 1;
                    // With _max 100, typing a digit that makes 1005 gives 100; with _min 0, typing
                    // -50 gives 0.
                    if (tval > _max && !(typing && sval.charAt(0) == '-')) {
                        ntval =_max;
                    } else if (tval < _min && !(typing && sval.charAt(0) != '-')) {
                        ntval = _min;
                    } else {
                        ntval=tval;
                    }
                    if (ntval != tval) {
                        String stval = String.valueOf(ntval);
                        super.remove(0,super.getLength());
                        super.insertString(0,stval,attr);
                    }
                } else {
                    // Without range checking the text is still rewritten trimmed, dropping the
                    // spaces a paste may carry.
                    super.remove(0,super.getLength());
                    super.insertString(0,sval,attr);
                }
            } catch( Exception e ) {
                super.remove(offs,s.length());
                java.awt.Toolkit.getDefaultToolkit().beep();
            }
	   
        } else {
            if (!Character.isISOControl(c)) {
	        java.awt.Toolkit.getDefaultToolkit().beep();
	    }
        }
    }
    public void setRangeCheck(boolean b) {
        _rangeCheck = b;
    }
    public void remove (int offs, int len) throws BadLocationException {
		
        super.remove(offs,len);
    }
    public void setMax (int v) {
        _max= v;
    }
    public void setMin (int v) {
        _min= v;
    }
    /**
     * Both bounds start at 0, so range checking without setters clamps any value to 0.
     */
    int _max,_min;
    boolean _rangeCheck=false;

}
