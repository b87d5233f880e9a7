package tns.v38.Hamlet;

import java.awt.Cursor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * This JComponent implements a transparent component in the RootPaneContainer.
 * Its intent is to override clicks and keypresses near a busy area of the UI.
 **/
public class GlassPane
extends JPanel {

	public GlassPane() {
		super.setOpaque(false);

		/** override all keystrokes to nowhere */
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
		} else {
			super.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

}
