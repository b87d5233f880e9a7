package tns.core.jutil.awt.wrapper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A numeric LCD readout: the value drawn right aligned in the segment colour
 * on black, with a fixed number of digits and decimal places.
 */
public class LCDDisplay extends JComponent {
  public LCDDisplay(Color segments, int nDigits, int places) {
    _color = segments;
    _nDigits = nDigits;
    _places = places;
    setFont(new Font("Monospaced", Font.BOLD, 20));
  }

  public double getValue() {
    return(_value);
  }

  public void setValue(double v) {
    _value = v;
    repaint();
  }

  /** The value as the display shows it. */
  protected String format() {
    return(String.format("%" + (_nDigits + (_places > 0 ? _places + 1 : 0)) + "." + _places + "f", _value));
  }

  public Dimension getPreferredSize() {
    FontMetrics fm = getFontMetrics(getFont());
    return(new Dimension(fm.stringWidth(format().replaceAll(".", "8")) + 8, fm.getHeight() + 6));
  }

  protected void paintComponent(Graphics g) {
    g.setColor(Color.black);
    g.fillRect(0, 0, getWidth(), getHeight());
    g.setFont(getFont());
    FontMetrics fm = g.getFontMetrics();
    String s = format();
    g.setColor(isEnabled() ? _color : _color.darker().darker());
    g.drawString(s, getWidth() - fm.stringWidth(s) - 4, (getHeight() + fm.getAscent() - fm.getDescent()) / 2);
  }

  protected Color _color;
  protected int _nDigits;
  protected int _places;
  protected double _value;
}
