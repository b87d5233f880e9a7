/*
 * Shows a directory tree as a flat single-selection list: setRoot wraps a FilesystemDataSource in
 * a StaticTreeModel, gives it to the TreeModelListAdapter and makes the adapter the list's model.
 * The cell renderer indents each entry by its tree level, and getSelectedFile unwraps the selected
 * entry back to its File.
 */
package tns.core.kamora.ui;

import java.awt.Component;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import tns.core.kamora.ui.model.FilesystemDataSource;
import tns.core.kamora.ui.model.StaticTreeModel;
import tns.core.kamora.ui.model.TreeModelListAdapter;

/**
 * A directory tree shown as an indented list; a double click opens or closes a folder.
 */
public class FilesystemListView extends JScrollPane {

    private boolean directoriesOnly;

    private JList list = new JList();

    private TreeModelListAdapter adapter = new TreeModelListAdapter(list);

    /**
     * @param directoriesOnly list only the directories
     */
    public FilesystemListView(boolean directoriesOnly) {
        this.directoriesOnly = directoriesOnly;
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList l, Object value, int index, boolean sel, boolean focus) {
                super.getListCellRendererComponent(l, value, index, sel, focus);
                // Each level adds 16 pixels of left indent, so an entry at level 2 starts 32
                // pixels in; the cast requires every value in the list to be a ListEntry.
                setBorder(BorderFactory.createEmptyBorder(0, 16 * ((TreeModelListAdapter.ListEntry) value).getLevel(), 0, 0));
                return this;
            }
        });
        setViewportView(list);
    }

    public void setRoot(File root) {
        // The previous tree model is disposed before the new one is set, so setRoot can be called
        // again to show another directory.
        if (adapter.getTreeModel() != null)
            adapter.getTreeModel().dispose();
        adapter.setTreeModel(new StaticTreeModel(new FilesystemDataSource(root, directoriesOnly)));
        list.setModel(adapter);
    }

    /** Returns the selected file, null if none is selected. */
    public File getSelectedFile() {
        TreeModelListAdapter.ListEntry entry = (TreeModelListAdapter.ListEntry) list.getSelectedValue();
        // The entry's object is the tree node, and that node's object is the File the
        // FilesystemDataSource supplied.
        return entry == null ? null : (File) entry.getObject().getObject();
    }
}
