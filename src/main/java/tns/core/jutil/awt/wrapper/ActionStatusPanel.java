/*
 * Shows action progress as a 0–100 progress bar whose painted string carries the status text,
 * inside an etched sub-panel. Each setter writes the bar's text and value. Setters that take a
 * value either start a one-shot clear timer, when the value given is 100 or more, or stop any
 * pending clear. When the timer fires after ten seconds, clearStatus resets the text to a blank
 * and the value to zero. The PropertyActions methods forward colours, enablement, cursor and
 * tooltip to the bar.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import tns.core.jutil.awt.PackerLayout;


public class ActionStatusPanel extends JPanel implements PropertyActions
    {
        /**
         * Preferred and minimum size are both pinned to 120x20, so the bar keeps this size under
         * the packer layout however long the text is.
         */
        private JProgressBar _theBar = new JProgressBar()
        {
            public Dimension getPreferredSize()
            {
                return new Dimension(120, 20);
            }

            public Dimension getMinimumSize()
            {
                return new Dimension(120, 20);
            }

        };

        private Timer _clrTimer;

        public ActionStatusPanel()
        {
            _theBar.setMinimum(0);
            _theBar.setMaximum(100);
            _theBar.setOrientation(SwingConstants.HORIZONTAL);
            _theBar.setStringPainted(true);
            _theBar.setString("");
            _theBar.setFont(new Font("Dialog", Font.PLAIN, 10));

            // The etched border sits on this inner panel, not on the outer one, so the border
            // wraps only the bar.
            JPanel lp = new JPanel(new PackerLayout());

            lp.setBorder(BorderFactory.createEtchedBorder());
            lp.add("theBar;side=left;anchor=w;fill=x;expand=true", _theBar);

            setLayout(new PackerLayout());
            add("ActionPanel;side=top;anchor=sw;fill=x;expand=true", lp);
        }

        /**
         * The blank is a single space, not an empty string. setStatus with 0 also stops a pending
         * timer before the explicit check.
         */
        public void clearStatus()
        {
            setStatus(" ", 0);
            if (_clrTimer != null && _clrTimer.isRunning()) {
                _clrTimer.stop();
            }
        }

        /**
         * Text of 80 characters or more is cut to its first 79: a 100-character message shows
         * characters 0–78. A null argument throws NullPointerException at length().
         */
        public void setStatusText(String s)
            {
                if (s.length()>=80) {
                    String s1=s.substring(0,79);            // Trim back
                    _theBar.setString(s1);
                } else {
                    _theBar.setString(s);
                }
            }

            public String getStatusText()
            {
                return _theBar.getString();
            }

            public void setStatusValue(int s)
            {
                _theBar.setValue(s);
            }

            public int getStatusValue()
            {
                return _theBar.getValue();
            }

            /**
             * Returns the bar's value after the add. The bar's model keeps values within 0–100, so
             * 90 plus 20 returns 100, not 110. The clear timer is started only when the increment
             * v itself is 100 or more.
             */
            public int incrementStatus(int v)
            {
                setStatusValue(getStatusValue() + v);

                if (v >= 100) {
                    startClearTimer();
                } else if (_clrTimer != null && _clrTimer.isRunning()) {
                    _clrTimer.stop();
                }
                return getStatusValue();
            }

            /**
             * Same as incrementStatus(int), except that the text is replaced first.
             */
            public int incrementStatus(String s, int v)
            {
                setStatusText(s);
                setStatusValue(getStatusValue() + v);
                if (v >= 100) {
                    startClearTimer();
                } else if (_clrTimer != null && _clrTimer.isRunning()) {
                    _clrTimer.stop();
                }
                return getStatusValue();
            }

            /**
             * A value of 100 or more schedules the clear. Any lower value stops a pending clear,
             * so a new action that starts before the ten seconds are up keeps its status.
             */
            public void setStatus(int v)
            {
                setStatusValue(v);
                if (v >= 100) {
                    startClearTimer();
                } else if (_clrTimer != null && _clrTimer.isRunning()) {
                    _clrTimer.stop();
                }
            }

            public void setStatus(String s, int v)
            {
                setStatusText(s);
                setStatusValue(v);
                if (v >= 100) {
                    startClearTimer();
                } else if (_clrTimer != null && _clrTimer.isRunning()) {
                    _clrTimer.stop();
                }
            }

            /**
             * The new text goes through setStatusText, so the 79-character cut applies to the
             * joined string. With 70 characters shown and 15 appended, the last 6 appended
             * characters are dropped.
             */
            public void appendStatus(String s, int v)
            {
                setStatusText(getStatusText()+s);
                setStatusValue(v);
                if (v >= 100) {
                    startClearTimer();
                } else if (_clrTimer != null && _clrTimer.isRunning()) {
                    _clrTimer.stop();
                }
            }

            /**
             * Changes only the text, so a pending clear still runs.
             */
            public void appendStatus(String s)
            {
                setStatusText(getStatusText()+s);
            }

            /**
             * The first call creates and starts a non-repeating ten-second timer. Later calls
             * restart it, which resets the countdown: a status completed at 0 s and again at 5 s
             * clears at 15 s.
             */
            public void startClearTimer()
            {
                if (_clrTimer == null) 
                    {
                        _clrTimer = new Timer(10000, new ActionListener()
                        {
                            public void actionPerformed(ActionEvent e)
                            {
                                clearStatus();
                            }
                        });
                        _clrTimer.setRepeats(false);
                        _clrTimer.start();
                    } else {
                        _clrTimer.restart();
                    }
                
            }

            public void setFontProp(Font f)
            {}

            public void setBackgroundFrameProp(Color c)
            {}

            public void setBackgroundProp(Color c)
            {
                _theBar.setBackground(c);
            }

            public void setForegroundProp(Color c)
            {
                _theBar.setForeground(c);
            }

            public void setEnabledProp(boolean c)
            {
                _theBar.setEnabled(c);
            }

            /**
             * The cursor is set on both the bar and the panel, so it shows over the border padding
             * as well as over the bar.
             */
            public void setCursorProp(Cursor c)
            {
                _theBar.setCursor(c);
                this.setCursor(c);
            }

            /**
             * A null tooltip is ignored, so any earlier tooltip stays in place.
             */
            public void setToolTipTextProp(String s)
            {
                if (s != null) {
                    _theBar.setToolTipText(s);
                    this.setToolTipText(s);
                }
            }

    }
