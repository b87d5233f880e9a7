/*
 * Keeps text lines in a list model and changes that model only on the Swing event dispatch thread,
 * so clear and addItem can be called from any thread.
 */
package tns.core.kamora.ui;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

/**
 * A scrollable list of text lines; each new line is scrolled into view.
 */
public class ScrollbackView extends JList {

    private DefaultListModel lines = new DefaultListModel();

    public ScrollbackView() {
        setModel(lines);
    }

    public void clear() {
        onEventThread(new Runnable() {
            public void run() {
                lines.clear();
            }
        });
    }

    public void addItem(final String line) {
        onEventThread(new Runnable() {
            public void run() {
                lines.addElement(line);
                // The index of the line just appended is scrolled to.
                ensureIndexIsVisible(lines.size() - 1);
            }
        });
    }

    /**
     * Runs r at once on the event dispatch thread; from any other thread it is queued with
     * invokeLater, so the caller returns before the list changes.
     */
    private static void onEventThread(Runnable r) {
        if (SwingUtilities.isEventDispatchThread())
            r.run();
        else
            SwingUtilities.invokeLater(r);
    }
}
