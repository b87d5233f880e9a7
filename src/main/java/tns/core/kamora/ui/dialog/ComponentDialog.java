package tns.core.kamora.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A dialog around the component its subclass builds, with an icon, a comment
 * line, and OK and Cancel buttons. OK closes the dialog when accept() agrees;
 * Cancel closes it without calling accept().
 */
public abstract class ComponentDialog extends JDialog {

    private JLabel comment = new JLabel();

    private JLabel icon = new JLabel();

    private ActionListener okListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            if (accept())
                setVisible(false);
        }
    };

    public ComponentDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        JPanel main = new JPanel(new BorderLayout(8, 8));
        main.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        JPanel center = new JPanel(new BorderLayout(4, 4));
        center.add(comment, BorderLayout.NORTH);
        center.add(buildDialogUI(), BorderLayout.CENTER);
        main.add(icon, BorderLayout.WEST);
        main.add(center, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK");
        ok.addActionListener(okListener);
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        buttons.add(ok);
        buttons.add(cancel);
        main.add(buttons, BorderLayout.SOUTH);
        setContentPane(main);
        getRootPane().setDefaultButton(ok);
        pack();
    }

    /** Builds the component the dialog is about; called once, by the constructor. */
    protected abstract Component buildDialogUI();

    /** Takes the dialog's result when OK is pressed; false keeps the dialog open. */
    protected boolean accept() {
        return true;
    }

    public void setComment(String text) {
        comment.setText(text);
    }

    public void setIcon(Icon i) {
        icon.setIcon(i);
    }

    /** Enter in <code>field</code> acts as OK. */
    public void registerTextInputComponent(JTextField field) {
        field.addActionListener(okListener);
    }
}
