/*
 * Password field that beeps and drops typed letters or digits once its text reaches a maximum
 * length, which defaults to the visible width and can be changed later.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPasswordField;

public class FixedLengthPasswordField extends JPasswordField
{
	public FixedLengthPasswordField (int len, String dflt, int mlen)
	{
      super (dflt, len+1);
		_len = len;
		// -1 means no separate maximum, so the limit equals the visible length.
		if (mlen == -1)
			_maxLen = _len;
		else
			_maxLen= mlen;
		addKeyListener(
            new KeyAdapter ()
            {
               public void keyTyped (KeyEvent evt)
               {
					int count= getText().length();
                  char c = evt.getKeyChar ();
                  // Other characters pass unchecked; with _maxLen 8 and 8 characters present, 8+1
                  // > 8 drops the key.
                  if (Character.isLetterOrDigit (c) &&
                      count+1 > _maxLen)
                  {
                     Toolkit.getDefaultToolkit ().beep ();
                     evt.consume ();
                  }
               }
            }
      );
	}
	public FixedLengthPasswordField (int len, String dflt)
	{
		this (len, dflt, -1);
	}
	public FixedLengthPasswordField (int len)
	{
		this (len, "", -1);
	}
   public void setMaxLength (int len)
   {
      // The listener reads this on every key, so the new limit applies at once.
      _maxLen = len;
   }

	int	_maxLen;
	private int	_len;
}
