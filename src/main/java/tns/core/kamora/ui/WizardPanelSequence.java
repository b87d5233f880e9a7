/*
 * Holds the wizard's pages in the order addPanel received them; size and getPanel are readable
 * only inside the package.
 */
package tns.core.kamora.ui;

import java.util.Vector;

/**
 * The pages of a wizard, in order.
 */
public class WizardPanelSequence {

    private Vector panels = new Vector();

    public WizardPanelSequence() {
    }

    public void addPanel(WizardPanel panel) {
        panels.addElement(panel);
    }

    int size() {
        return panels.size();
    }

    WizardPanel getPanel(int index) {
        // An index outside 0 to size() - 1 throws ArrayIndexOutOfBoundsException.
        return (WizardPanel) panels.elementAt(index);
    }
}
