package tns.core.kamora.ui;

import javax.swing.JPanel;

/**
 * The toolkit's base panel.
 */
public class KPanel extends JPanel {

    public KPanel() {
    }
}
