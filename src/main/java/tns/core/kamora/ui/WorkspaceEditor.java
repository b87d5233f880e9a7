package tns.core.kamora.ui;

import javax.swing.JInternalFrame;

/**
 * An editor window inside a workspace (an MDI desktop).
 */
public class WorkspaceEditor extends JInternalFrame {

    public WorkspaceEditor(String title) {
        super(title, true, true, true, true);
    }
}
