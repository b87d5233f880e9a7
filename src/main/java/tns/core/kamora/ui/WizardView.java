/*
 * Drives a wizard by moving one page index through show(), the only method that sets current,
 * picks the visible card, enables the buttons and calls the page's syncUI(). The constructor
 * builds every page once against one new Config and stacks them in a CardLayout keyed by index.
 * Back moves without asking the page, while Next and Finish first ask the current page's
 * syncData(). Listeners hear only finish and cancel, never page moves.
 */
package tns.core.kamora.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import tns.core.kamora.util.Config;

/**
 * Shows the pages of a WizardPanelSequence one at a time with Back, Next,
 * Finish and Cancel buttons. Next and Finish go on when the page's syncData() accepts it,
 * and each page shown gets syncUI(). Finish (on the last page) and Cancel send the
 * ActionListeners the commands "finish" and "cancel".
 */
public class WizardView extends JPanel {

    private WizardPanelSequence sequence;

    private CardLayout cards = new CardLayout();

    private JPanel pages = new JPanel(cards);

    private JButton back = new JButton("< Back");

    private JButton next = new JButton("Next >");

    private JButton finish = new JButton("Finish");

    private JButton cancel = new JButton("Cancel");

    private Vector listeners = new Vector();

    /**
     * Index of the page on screen; its card key is String.valueOf(current).
     */
    private int current;

    public WizardView(WizardPanelSequence sequence) {
        super(new BorderLayout());
        this.sequence = sequence;
        Config config = new Config();
        for (int i = 0; i < sequence.size(); i++) {
            // Each page is built before it is added and before show(0), so syncUI never runs on a
            // page whose config is still unset.
            sequence.getPanel(i).build(config);
            pages.add(sequence.getPanel(i), String.valueOf(i));
        }
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, getForeground()));
        ActionListener al = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Object b = e.getSource();
                // Any source other than back, next and finish falls through to the cancel branch.
                if (b == back)
                    show(current - 1);
                else if (b == next) {
                    if (sequence.getPanel(current).syncData())
                        show(current + 1);
                } else if (b == finish) {
                    if (sequence.getPanel(current).syncData())
                        fireAction("finish");
                } else
                    fireAction("cancel");
            }
        };
        JButton[] all = { back, next, finish, cancel };
        for (int i = 0; i < all.length; i++) {
            all[i].addActionListener(al);
            buttons.add(all[i]);
        }
        add(pages, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        show(0);
    }

    private void show(int index) {
        current = index;
        cards.show(pages, String.valueOf(index));
        // With one page, last is 0, so Back and Next are disabled and Finish is enabled at once;
        // with three pages, index 1 enables only Back and Next.
        int last = sequence.size() - 1;
        back.setEnabled(index > 0);
        next.setEnabled(index < last);
        finish.setEnabled(index == last);
        sequence.getPanel(index).syncUI();
    }

    /** Goes back to the first page. */
    public void reset() {
        show(0);
    }

    public AbstractButton getFinishButton() {
        return finish;
    }

    public void addActionListener(ActionListener l) {
        listeners.addElement(l);
    }

    private void fireAction(String command) {
        ActionEvent evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
        // Iterates a copy, so a listener that adds listeners while handling the event does not
        // change this round.
        for (Enumeration e = ((Vector) listeners.clone()).elements(); e.hasMoreElements();)
            ((ActionListener) e.nextElement()).actionPerformed(evt);
    }
}
