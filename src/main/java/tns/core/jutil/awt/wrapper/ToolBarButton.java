/*
 * Builds an icon button with a one pixel margin and no painted border. A mouse listener shows the
 * border on entry, but only while the button is enabled, and hides it again on exit. The property
 * setters apply straight to the button, and the frame and plain backgrounds set the same colour.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A flat icon button for tool bars: its border shows only while the mouse
 * is over it.
 */
public class ToolBarButton extends JButton implements PropertyActions {
  public ToolBarButton(Icon icon) {
    super(icon);
    setMargin(new Insets(1, 1, 1, 1));
    setBorderPainted(false);
    addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent evt) {
        setBorderPainted(isEnabled());
      }
      public void mouseExited(MouseEvent evt) {
        setBorderPainted(false);
      }
    });
  }

  public void setFontProp(Font f) {
    setFont(f);
  }
  public void setForegroundProp(Color c) {
    setForeground(c);
  }
  public void setBackgroundProp(Color c) {
    setBackground(c);
  }
  public void setBackgroundFrameProp(Color c) {
    setBackground(c);
  }
  public void setToolTipTextProp(String s) {
    setToolTipText(s);
  }
  public void setEnabledProp(boolean b) {
    setEnabled(b);
  }
  public void setCursorProp(Cursor c) {
    setCursor(c);
  }
}
