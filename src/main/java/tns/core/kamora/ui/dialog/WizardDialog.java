/*
 * Lays out a wizard window with the WizardView in the centre and an optional status bar below, on
 * a content panel that can tile a background image; setTexture swaps that image and repaints.
 */
package tns.core.kamora.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JDialog;
import javax.swing.JPanel;

import tns.core.kamora.ui.WizardView;

/**
 * The window of a wizard: the WizardView above a status bar.
 */
public class WizardDialog extends JDialog {

    private Object texture;

    public WizardDialog(Frame owner, String title, boolean modal, WizardView view, JPanel statusBar) {
        super(owner, title, modal);
        JPanel content = new JPanel(new BorderLayout()) {
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                if (texture instanceof Image) {
                    Image im = (Image) texture;
                    int w = im.getWidth(this), h = im.getHeight(this);
                    // Tiles the image from the top-left corner; a 64 by 64 image on a 200 by 100
                    // panel is drawn at x 0, 64, 128, 192 and y 0, 64. The w > 0 and h > 0 tests
                    // skip drawing while the image's size is unknown (getWidth returns -1).
                    for (int x = 0; w > 0 && x < getWidth(); x += w)
                        for (int y = 0; h > 0 && y < getHeight(); y += h)
                            g.drawImage(im, x, y, this);
                }
            }
        };
        content.add(view, BorderLayout.CENTER);
        // With a null status bar the south area stays empty.
        if (statusBar != null)
            content.add(statusBar, BorderLayout.SOUTH);
        setContentPane(content);
    }

    /** Sets the background texture (an Image, tiled, or null for a plain background). */
    public void setTexture(Object texture) {
        this.texture = texture;
        repaint();
    }
}
