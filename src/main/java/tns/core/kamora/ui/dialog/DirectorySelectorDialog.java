package tns.core.kamora.ui.dialog;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;

import tns.core.kamora.ui.FilesystemListView;
import tns.core.kamora.util.LocaleData;
import tns.core.kamora.util.LocaleManager;

/**
 * Dialog for selecting a directory.
 */
public class DirectorySelectorDialog extends ComponentDialog {

    private File v_file;

    private FilesystemListView list;

    /**
     * Creates an instance of this directory selector dialog.
     *
     * @param   owner    the frame that owns the dialog
     * @param   modal    true for a modal dialog (blocks other dialogs).
     */
    public DirectorySelectorDialog(Frame owner, boolean modal) {
        this(owner, "", modal);
    }

    /**
     * Creates an instance of this directory selector dialog, with the given title.
     *
     * @param   owner    the frame that owns the dialog
     * @param   title    the title of the dialog
     * @param   modal    true for a modal dialog (blocks other dialogs).
     */
    public DirectorySelectorDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    /**
     * Sets the root of the filesystem tree.
     *
     * @param   root           the new filesystem root
     * @throws  IllegalArgumentException if root is not a directory
     */
    public void setRoot(File root) throws IllegalArgumentException {
        if (!root.isDirectory())
            throw new IllegalArgumentException("Argument must be a directory.");
        list.setRoot(root);
        repaint();
    }

    /* Builds the dialog UI */
    protected Component buildDialogUI() {
        LocaleData loc = LocaleManager.getLocaleManager().getLocaleData("tns.core.kamora.locale.KamoraDialogs");

        list = new FilesystemListView(true);

        setComment(loc.getMessage("tns.core.kamora.dialog.prompt.directory_select"));

        if (getTitle().length() == 0)
            setTitle(loc.getMessage("tns.core.kamora.dialog.title.directory_select"));

        return list;
    }

    /**
     * Returns the selected file.
     *
     * @return  the file selected when the dialog was accepted, or null if it never was.
     */
    public File getFile() {
        return v_file;
    }

    /* Stores the selected file when the dialog is accepted. */
    protected boolean accept() {
        v_file = list.getSelectedFile();
        return true;
    }

}
