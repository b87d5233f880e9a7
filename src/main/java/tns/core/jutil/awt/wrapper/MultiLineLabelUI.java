/*
 * Replaces how a JLabel is painted and sized. The text is split at newline characters, and the
 * icon, if there is one, is drawn at the top left inside the insets. The lines are stacked to its
 * right, one font height apart. getPreferredSize and paint use the same split and spacing, so the
 * measured box fits what is drawn.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * A label look that draws the text split at its newlines, one line under
 * the other, left aligned after the icon.
 */
public class MultiLineLabelUI extends BasicLabelUI {

  public Dimension getPreferredSize(JComponent c) {
    JLabel l = (JLabel) c;
    FontMetrics fm = l.getFontMetrics(l.getFont());
    String[] lines = lines(l);
    int w = 0;
    for (int i = 0; i < lines.length; i++)
      w = Math.max(w, fm.stringWidth(lines[i]));
    Icon icon = l.getIcon();
    Insets in = l.getInsets();
    int iw = icon == null ? 0 : icon.getIconWidth() + l.getIconTextGap();
    // The height is the taller of the text block and the icon. For example, three lines at font
    // height 15 beside a 32 pixel icon give 45.
    int h = Math.max(lines.length * fm.getHeight(), icon == null ? 0 : icon.getIconHeight());
    return(new Dimension(w + iw + in.left + in.right, h + in.top + in.bottom));
  }

  public void paint(Graphics g, JComponent c) {
    JLabel l = (JLabel) c;
    Insets in = l.getInsets();
    int x = in.left;
    Icon icon = l.getIcon();
    if (icon != null) {
      icon.paintIcon(c, g, x, in.top);
      x += icon.getIconWidth() + l.getIconTextGap();
    }
    g.setFont(l.getFont());
    FontMetrics fm = g.getFontMetrics();
    String[] lines = lines(l);
    for (int i = 0; i < lines.length; i++) {
      // The baseline of line i is the top inset plus i line heights plus the ascent, so the first
      // line's tops sit at the inset.
      int y = in.top + i * fm.getHeight() + fm.getAscent();
      if (l.isEnabled()) {
        paintEnabledText(l, g, lines[i], x, y);
      } else {
        paintDisabledText(l, g, lines[i], x, y);
      }
    }
  }

  private static String[] lines(JLabel l) {
    return(l.getText() == null ? new String[0] : l.getText().split("\n"));
  }
}
