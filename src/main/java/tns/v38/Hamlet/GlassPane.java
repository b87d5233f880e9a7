package tns.v38.Hamlet;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * This JComponent implements a transparent component in the RootPaneContainer.
 * Its intent is to override clicks and keypresses near a busy area of the UI.
 **/
public class GlassPane
extends JPanel {

	public GlassPane() {
		super.setOpaque(false);

		/** override all keystrokes to nowhere; the pane takes the focus while visible, Tab included */
		setFocusTraversalKeysEnabled(false);
		addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				evt.consume();
			}
		});

		/** override all clicks to nowhere */
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				e.consume();
			}
		});
	}

	/**
	 * set the cursor to busy when we are visible
	 **/
	public void setVisible(boolean b) {
		super.setVisible(b);
		if (b) {
			super.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			Window w = SwingUtilities.getWindowAncestor(this);
			_focusOwner = (w == null) ? null : w.getMostRecentFocusOwner();
			requestFocusInWindow();
		} else {
			super.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			if (_focusOwner != null)
				_focusOwner.requestFocusInWindow();
		}
	}

	/** the component that had the focus before the pane took it */
	private Component _focusOwner;

}
