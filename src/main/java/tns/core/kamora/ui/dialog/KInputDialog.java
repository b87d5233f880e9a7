package tns.core.kamora.ui.dialog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import tns.core.kamora.ui.KPanel;
import tns.core.kamora.util.KamoraUtils;
import tns.core.kamora.util.LocaleData;
import tns.core.kamora.util.LocaleManager;

public class KInputDialog extends ComponentDialog {

    private String input;

    private JTextField t_input;

    private Image image;
    private JLabel jl;
    private JButton b_ok;
    private JButton b_cancel;

    /**
     * Create an instance of this dialog with the given options.
     */
    public KInputDialog(Frame parent) {
        this(parent, "", true);
    }

    /**
     * Create an instance of this dialog with the given options, and the given title.
     * The dialog is always modal; the modal argument is ignored.
     */
    public KInputDialog(Frame parent, String title, boolean modal) {
        super(parent, title, true);
        this.setResizable(false);
    }

    public void setVisible(boolean flag) {
        if (flag)
            t_input.requestFocus();
        super.setVisible(flag);
    }

    /**
     * Builds the dialog UI.
     */
    protected Component buildDialogUI() {
        LocaleData loc = LocaleManager.getLocaleManager().getLocaleData("tns.core.kamora.locale.KamoraDialogs");

        KPanel jp = new KPanel();
        GridBagLayout gb = new GridBagLayout();
        jp.setLayout(gb);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        t_input = new JTextField(15);
        registerTextInputComponent(t_input);
        jp.add(t_input, gbc);
        setIcon(KamoraUtils.getResourceManager().getIcon("tns.core.kamora.images.question.gif"));

        setComment(loc.getMessage("tns.core.kamora.dialog.prompt.input"));
        if (getTitle().length() == 0)
            setTitle(loc.getMessage("tns.core.kamora.dialog.title.input"));

        return jp;
    }

    /**
     * Stores the entered text when the dialog is accepted.
     */
    protected boolean accept() {
        input = t_input.getText();
        return true;
    }

    /**
     * Returns the inputted text.
     */
    public String getText() {
        return input;
    }

    /**
     * Sets the inputted text.
     */
    public void setText(String text) {
        t_input.setText(text);
    }

    /**
     * Sets the prompt and resizes the dialog to fit.
     */
    public void setPrompt(String text) {
        setComment(text);
        pack();
    }

}
