package tns.core.jutil.awt.wrapper;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

//  The purpose of this component is to show a glassy
//  pane that'll disable a frame to present other program details
//  like a dialog or a message to user.  This glassy pane may be
//  (de)activated at will.
//
public class GlassPane extends JPanel
{
	//---------------------------------------------------------------------------
	//	Constructor
	//
	public GlassPane()
	{
		super.setOpaque(false);
		// the pane takes the keystrokes, Tab included, while it holds the focus
		setFocusTraversalKeysEnabled(false);

		addKeyListener
		(
			new KeyAdapter()
			{
				public void keyTyped (KeyEvent evt)
				{
					evt.consume ();
				}
			}
		);

		addMouseListener
		(
			new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					e.consume ();
				}
			}
		);
	}

	//---------------------------------------------------------------------------
	//	Overriden method
	//
	public void setVisible(boolean b)
	{
		super.setVisible(b);
		if (b == true)
		{
			super.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			Window w = SwingUtilities.getWindowAncestor(this);
			_focusOwner = (w == null) ? null : w.getMostRecentFocusOwner();
			requestFocusInWindow();
		}
		else
		{
			super.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			if (_focusOwner != null)
				_focusOwner.requestFocusInWindow();
		}
	}

	//  the component that had the focus before the pane took it
	private Component _focusOwner;
}
