/*
 * Keeps the latch as the selected state of a JToggleButton that fills the panel. A click flips the
 * button, and its action listener passes the new state to setLatched. setLatched relabels the
 * button and tells each registered listener, in the order they were added. The property setters
 * style the button, while the frame background goes to the panel.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * A bar that latches: a click sets it (it stays down) and the next click
 * releases it.  Each change of state is told to the LatchBarPanelListeners.
 */
public class LatchBarPanel extends JPanel implements PropertyActions {
  public LatchBarPanel() {
    super(new BorderLayout());
    _bar = new JToggleButton("Unlatched");
    _bar.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The toggle has already flipped its selection when the action fires, so reading
        // isSelected gives the new state.
        setLatched(_bar.isSelected());
      }
    });
    add(_bar, BorderLayout.CENTER);
  }

  public void addLatchBarPanelListener(LatchBarPanelListener l) {
    _listeners.addElement(l);
  }

  public boolean isLatched() {
    return(_bar.isSelected());
  }

  public void setLatched(boolean b) {
    // Setting the selection from code does not fire the action listener, so there is no second
    // notice. A direct call still notifies listeners even when the state is unchanged.
    _bar.setSelected(b);
    _bar.setText(b ? "Latched" : "Unlatched");
    for (int i = 0; i < _listeners.size(); i++)
      ((LatchBarPanelListener) _listeners.elementAt(i)).changedState(b);
  }

  public void setFontProp(Font f) {
    _bar.setFont(f);
  }
  public void setForegroundProp(Color c) {
    _bar.setForeground(c);
  }
  public void setBackgroundProp(Color c) {
    _bar.setBackground(c);
  }
  public void setBackgroundFrameProp(Color c) {
    setBackground(c);
  }
  public void setToolTipTextProp(String s) {
    _bar.setToolTipText(s);
  }
  public void setEnabledProp(boolean b) {
    _bar.setEnabled(b);
  }
  public void setCursorProp(Cursor c) {
    _bar.setCursor(c);
  }

  private JToggleButton _bar;
  private Vector _listeners = new Vector();
}
