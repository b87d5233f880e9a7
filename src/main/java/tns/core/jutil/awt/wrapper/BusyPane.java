/*
 * A transparent Swing panel that, when set busy, shows a wait cursor, takes the keyboard focus
 * from its window's most recent focus owner and consumes the typed keys and mouse clicks it
 * receives. A one-shot timer hides the pane and restores the default cursor if it is still busy
 * after the delay, which is 45 seconds unless changed. Clearing busy stops the timer and gives the
 * focus back to the saved component.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class BusyPane extends JPanel
    {
        Timer _cursorTimer;
        // the component that had the focus before the pane took it
        Component _focusOwner;

        public BusyPane()
        {
            // Not opaque, so the components beneath stay visible while the pane is up.
            super.setOpaque(false);
            // the pane takes the keystrokes, Tab included, while it holds the focus
            setFocusTraversalKeysEnabled(false);

            this.addKeyListener(new KeyAdapter()
            {
                public void keyTyped(KeyEvent evt)
                {
                    evt.consume();
                }
            });
            this.addMouseListener(new MouseAdapter()
            {
                public void mouseClicked(MouseEvent e)
                {
                    e.consume();
                }
            });

            // The delay is in milliseconds, so 45000 is 45 seconds.
            _cursorTimer = new Timer(45000, new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    BusyPane.this.setVisible(false);
                    BusyPane.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            });

            // Fires once per start rather than every delay period.
            _cursorTimer.setRepeats(false);
        }

        /**
         * A running countdown is stopped and not restarted, so the new delay applies from the next
         * setBusy(true).
         */
        public void setBusyTime(int t)
        {
            if (_cursorTimer.isRunning()) _cursorTimer.stop();

            _cursorTimer.setDelay(t);
        }

        public void setBusyTime()
        {
            if (_cursorTimer.isRunning()) _cursorTimer.stop();

            _cursorTimer.setDelay(45000);
        }

        public void setBusy(boolean b)
        {
            super.setVisible(b);

            if (b) {
                super
                    .setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                Window w = SwingUtilities.getWindowAncestor(this);
                // Null when the pane is not yet inside a window, and then no focus is restored
                // later.
                _focusOwner = (w == null) ? null : w.getMostRecentFocusOwner();
                requestFocusInWindow();
                // A repeated setBusy(true) keeps the running countdown instead of starting a fresh
                // one.
                if (!_cursorTimer.isRunning()) _cursorTimer.start();
            } else {
                super
                    .setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                if (_cursorTimer.isRunning())  _cursorTimer.stop(); 
                if (_focusOwner != null) _focusOwner.requestFocusInWindow();
            }
        }
    }
