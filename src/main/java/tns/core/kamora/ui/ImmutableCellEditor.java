package tns.core.kamora.ui;

import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * A cell editor that never edits: the cells stay read-only.
 */
public class ImmutableCellEditor extends DefaultCellEditor {

    public ImmutableCellEditor() {
        super(new JTextField());
    }

    public boolean isCellEditable(EventObject e) {
        return false;
    }
}
