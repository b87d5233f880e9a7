package tns.core.jutil.awt.wrapper;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * An LCD thumbwheel: an integer readout of nDigits digits; a click on the
 * upper half of a digit turns it up, on the lower half down.
 */
public class LCDThumb extends LCDDisplay {
  public LCDThumb(Color segments, int nDigits) {
    super(segments, nDigits, 0);
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        if (!isEnabled())
          return;
        int w = getFontMetrics(getFont()).charWidth('8');
        int digit = (getWidth() - 4 - e.getX()) / w;
        if (digit < 0 || digit >= _nDigits)
          return;
        double step = Math.pow(10, digit) * (e.getY() < getHeight() / 2 ? 1 : -1);
        double v = _value + step;
        if (v >= 0 && v < Math.pow(10, _nDigits))
          setValue(v);
      }
    });
  }

  protected String format() {
    return(String.format("%0" + _nDigits + "d", (long) _value));
  }
}
