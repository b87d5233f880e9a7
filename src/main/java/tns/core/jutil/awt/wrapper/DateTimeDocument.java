/*
 * Keeps a fixed-width date and time mask in a text component and overwrites it one digit at a
 * time, stepping the caret over the separators at offsets 2, 5, 8 and 11. Deletions only move the
 * caret, so the text length stays 14.
 */
package tns.core.jutil.awt.wrapper;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public class DateTimeDocument extends PlainDocument
{
   public DateTimeDocument (JTextComponent tc)
   {
      _textComponent = tc;
   }

   public void insertString (int offset, String s, AttributeSet  attr)
                             throws BadLocationException
   {
      // The full pattern or any 14-character string replaces the whole text, which is how the mask
      // or a complete value is loaded.
      if (s.equals (DEFAULT_PATTERN) || s.length () == 14)
      {
         super.remove (0, getLength ());
         super.insertString (0, s, attr);
      }
      else if (offset > 14)
         return;
      else
      {
         // Overwrite mode: a single digit replaces the character at offset; typing at offset 2
         // writes to offset 3 instead.
         if (s.length () != 1) // one digit at a time
            return;
         try 
         {      
            Integer.parseInt (s);
         }
         catch (Exception e)
         {
            return;
         }
   
         _newOffset = offset;
         if (atSeparator (offset))
         {
            _newOffset++;
            _textComponent.setCaretPosition (_newOffset);
         }
         super.remove (_newOffset, 1);
         super.insertString (_newOffset, s, attr);
      }
   }

   /**
    * Never deletes text; a deletion at a separator moves the caret one further left.
    */
   public void remove (int offset, int length) throws BadLocationException
   {  if (atSeparator (offset))
         _textComponent.setCaretPosition (offset - 1);
      else
         _textComponent.setCaretPosition (offset);
   }

   private boolean atSeparator (int offset)
   {
      return (offset == separator1
           || offset == separator2
           || offset == separator3
           || offset == separator4);
   }

   public static String DEFAULT_PATTERN = "XX/XX/XX XX:XX";
   private static int separator1 = 2;
   private static int separator2 = 5;
   private static int separator3 = 8;
   private static int separator4 = 11;
   private JTextComponent _textComponent;
   private int    _newOffset;
}
