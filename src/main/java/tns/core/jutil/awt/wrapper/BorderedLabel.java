/*
 * Label with an icon above centred text, a black rectangle frame and extra padding. It forwards
 * mouse click, enter and exit events to overridable no-op methods. A static fixed-size mode makes
 * every label report and frame the same size, which by default is the largest preferred size among
 * the labels built while the mode was on.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import tns.core.jutil.FilePathFactory;

class BorderedLabel extends JLabel
    {
        BorderedLabel(String text, String giff)
        {
            super(text);
            // The image path is resolved by FilePathFactory from the given file name.
            ImageIcon icon = new ImageIcon(FilePathFactory.getImageAbsolutePath(giff), "GIF Image");

            setIcon(icon);
            setVerticalTextPosition(JLabel.BOTTOM);
            setHorizontalAlignment(JLabel.CENTER);
            setHorizontalTextPosition(JLabel.CENTER);

            // Forwards to mouseClick, mouseEnter and mouseExit, so subclasses override those
            // instead of adding their own listeners.
            this.addMouseListener(new MouseAdapter()
            {
                public void mouseClicked(MouseEvent evt)
                {
                    mouseClick(evt);
                }

                public void mouseEntered(MouseEvent evt)
                {
                    mouseEnter(evt);
                }

                public void mouseExited(MouseEvent evt)
                {
                    mouseExit(evt);
                }
            });

            // Grow the shared fixed size so it fits this label
            if (_fixedSize) {
                Dimension dim = super.getPreferredSize();
                int theWidth = dim.width;
                int theHeight = dim.height;

                // Only labels built while fixed sizing is on count. The -1 start values mean the
                // first such label sets both sizes, for example 80x40, and later larger labels
                // widen them.
                _maxWidth = (_maxWidth < theWidth) ? theWidth : _maxWidth;
                _maxHeight = (_maxHeight < theHeight) ? theHeight : _maxHeight;
            }
        }

        /**
         * Shared by every instance, so one setting or one large label changes the size of all
         * fixed-size labels.
         */
        private static int _maxWidth = -1, _maxHeight = -1;
        private static boolean _fixedSize;

        public void mouseClick(MouseEvent event)
            {}

            public void mouseEnter(MouseEvent event)
            {}

            public void mouseExit(MouseEvent event)
            {}

            /**
             * Sets the shared width outright. Labels built afterwards in fixed mode can still grow
             * it.
             */
            public static void setFixedWidth(int w)
            {
                _maxWidth = w;
            }

            public static void setFixedHeight(int h)
            {
                _maxHeight = h;
            }

            public static int getFixedWidth()
            {
                return _maxWidth;
            }

            public static int getFixedHeight()
            {
                return _maxHeight;
            }

            public static void setFixedSize(boolean v)
            {
                _fixedSize = v;
            }

            /**
             * Extra padding of 5 on the left, right and top and 3 on the bottom, added to the
             * border's insets on every call.
             */
            public Insets getInsets()
            {
                Insets insets = super.getInsets();

                insets.left += 5;
                insets.right += 5;
                insets.top += 5;
                insets.bottom += 3;

                return insets;
            }

            public float getAlignX()
            {
                return 0.0f;
            }

            /**
             * In fixed mode this returns the shared maximum, which getMaximumSize also uses, so
             * layouts cannot stretch the label past it.
             */
            public Dimension getPreferredSize()
            {
                if (_fixedSize)
                    return new Dimension(_maxWidth, _maxHeight);
                else
                    return super.getPreferredSize();
            }

            public Dimension getMaximumSize()
            {
                return this.getPreferredSize();
            }

            /**
             * The frame is drawn 1 pixel inside. In fixed mode it uses the shared size rather than
             * the actual bounds, so a label laid out larger than that has a smaller frame than its
             * bounds.
             */
            public void paint(Graphics g)
            {
                super.paint(g);
                g.setColor(Color.black);
                if (_fixedSize)
                    g.drawRect(1, 1, _maxWidth - 2, _maxHeight - 2);
                else
                    g.drawRect(1, 1, this.getWidth() - 2, this.getHeight() - 2);
            }

    }
