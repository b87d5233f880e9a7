/*
 * Keeps the text of a Swing field a parseable decimal number. Each insertion is screened by its
 * first character, placed in the document, and then the whole field text is reparsed. When
 * setRangeCheck(true) is on, the value is clamped to the bounds from setMin and setMax; text that
 * fails to parse is removed with a beep.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * A document that accepts only floating point input, optionally
 * clamped to a minimum and maximum value.
 */

class FloatDocument extends PlainDocument {

  public FloatDocument (JTextComponent tc) 
  {  
     _textComponent = tc;
  }

  public void insertString (int offset, String s, AttributeSet  attr)
                          throws BadLocationException {
    // A multi-character insert, such as a paste or setText, replaces the whole content instead of
    // merging into it.
    if (s.length() > 1)
    {
      super.remove (0, super.getLength());
      offset = 0;
    }
    char c = s.charAt(0);
    
    if ((c >= '0' && c <= '9') || (c == '-') || (c == '.') ||
        ((s.length() > 1) && (c == ' ')))
    {
      super.insertString (offset, s, attr);
      String sval = _textComponent.getText().trim();
      // A lone sign or point is an unfinished number, so it is left unparsed.
      if ((sval.length() == 1) && ((sval.charAt(0) == '-') || (sval.charAt(0) == '.')))
        return;
      else
      {
        try
        {
          double tval = new Double(sval).doubleValue();
          if (_rangeCheck)
          {
            double ntval = 0;
            // a value being typed grows with each digit, or shrinks when negative:
            // it is clamped only on the side it moves to
            boolean typing = (s.length() == 1);
            // With min 10, typing 5 is kept so that 50 can still be typed; with max 100, typing
            // 150 becomes 100.0.
            if ((tval > _max) && !(typing && (sval.charAt(0) == '-')))
              ntval = _max;
            else if ((tval < _min) && !(typing && (sval.charAt(0) != '-')))
              ntval = _min;
            else
              ntval = tval;
            if (ntval != tval)
            {
              String stval = String.valueOf(ntval);
              super.remove (0, super.getLength());
              super.insertString(0, stval, attr);
            }
          }
          else
          {
            // Rewrites the field with the trimmed text, dropping spaces a multi-character insert
            // may carry.
            super.remove (0, super.getLength());
            super.insertString(0, sval, attr);
          }
        }
        catch (Exception e)
        {
          // Undoes only this insertion, leaving earlier text in place.
          super.remove (offset, s.length());
          Toolkit.getDefaultToolkit().beep();
          return;
        }
      }
    }
    else if (!Character.isISOControl(c))
    {
      Toolkit.getDefaultToolkit().beep();
    }
  }

  public void setRangeCheck (boolean b)
  {
    _rangeCheck = b;
  }
  
  public void remove (int offset, int length) throws BadLocationException {
    super.remove (offset, length);
  }

  public void setMax (double v)
  {
    _max = v;
  }

  public void setMin (double v)
  {
    _min = v;
  }
  
  private JTextComponent _textComponent;
  private int    _newOffset;
  boolean _rangeCheck = false;
  double _max;
  double _min;
}
