package tns.core.kamora.ui;

import java.awt.BorderLayout;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows an image under a title, scrolled when it is larger than the view.
 */
public class ImageView extends JPanel {

    public ImageView(String title, Image image) {
        super(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder(title));
        add(new JScrollPane(new JLabel(new ImageIcon(image))), BorderLayout.CENTER);
    }
}
