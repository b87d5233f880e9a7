package tns.core.kamora.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import tns.core.kamora.util.Config;

/**
 * A page of a wizard: a title over the component buildUI() makes. The pages of a
 * WizardPanelSequence share one <code>config</code>: syncUI() fills the page from it
 * when the page is shown, syncData() checks the page and stores it there before
 * the wizard moves on (false keeps the wizard on the page).
 */
public abstract class WizardPanel extends JPanel {

    /** The settings the pages of the wizard share. */
    protected Config config;

    private JLabel title = new JLabel(" ");

    public WizardPanel() {
        super(new BorderLayout());
        title.setFont(new Font("Dialog", Font.BOLD, 14));
        title.setBorder(BorderFactory.createEmptyBorder(4, 4, 8, 4));
        add(title, BorderLayout.NORTH);
    }

    protected abstract Component buildUI();

    public abstract void syncUI();

    public abstract boolean syncData();

    public void setTitle(String text) {
        title.setText(text);
    }

    /* Builds the page the first time it is shown; called by WizardView. */
    void build(Config config) {
        this.config = config;
        add(buildUI(), BorderLayout.CENTER);
    }
}
