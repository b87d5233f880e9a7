/*
 * Presents an ITreeModel as flat JTable rows, each row a TableEntry holding a node and its indent
 * level, kept in display order in _table. setTreeModel must be called before the table asks for
 * data: it resets the rows to just the root, reads the column names from the model's "columns"
 * property and announces a header change. Tree events from the model then splice rows in or out of
 * _table, and each splice is reported to table listeners as an inserted or deleted interval.
 * Double-clicking an expandable row asks the model to expand or collapse it. Row changes happen
 * only when the model reports them back through nodeExpanded or nodeCollapsed.
 */
package tns.core.kamora.ui.model;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import tns.core.kamora.event.TreeModelEvent;
import tns.core.kamora.event.TreeModelListener;

/**
 * A TableModel for use with a JTable with tree-like model data.
 */
public class TreeModelTableAdapter implements TableModel, TreeModelListener {

    public TreeModelTableAdapter(JTable jtable) {
        this.jtable = jtable;
        listeners = new Vector();

        jtable.addMouseListener(mouseAdapter = new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                // Row lookup and expansion need at least one row and a model, so clicks before
                // setTreeModel are ignored.
                if (_table.size() == 0) return;
                JTable _jtable = jtable;
                int index = _jtable.rowAtPoint(new Point(evt.getX(), evt.getY()));
                // rowAtPoint gives -1 for a click below the last row.
                if (index < 0) return;
                TableEntry item = (TableEntry) _table.elementAt(index);
                // Clicks on rows that cannot expand return early, so the selection is only forced
                // for expandable rows.
                if (!model.isExpandable(item.getObject())) return;

                // A double click only toggles the model's state. The visible rows are rebuilt
                // later, when the model calls nodeExpanded or nodeCollapsed on this adapter.
                if (evt.getClickCount() > 1) {
                    if (model.isExpanded(item.getObject()))
                        model.collapse(item.getObject());
                    else
                        model.expand(item.getObject());
                }

                /*
                 * Keep the table cursor in sync with the functional
                 * cursor.
                 */
                _jtable.getSelectionModel().setSelectionInterval(index,
                    index);
            }
        });
    }

    public void setTreeModel(ITreeModel model) {
        // Detach from the previous model so its events no longer edit this table's rows.
        if (this.model != null)
            this.model.removeTreeModelListener(this);
        this.model = model;

        _init();
    }

    public ITreeModel getTreeModel() {
        return model;
    }

    /**
     * Ensure we are ready to work with the current TreeModel
     */
    private void _init() {
        // Rows from the previous model are discarded, and the table starts with only the collapsed
        // root at level 0.
        _table.removeAllElements();
        model.addTreeModelListener(this);

        ITreeNode root = model.getRoot();
        _table.addElement(new TableEntry(root, 0));

        // The "columns" property gives the header names. Column 0 holds the tree labels, and every
        // later column name is also used as a property key in getValueAt.
        columns = (String[]) model.getValueForProperty("columns",
            root);

        // A HEADER_ROW event makes a JTable with auto-created columns rebuild its columns from
        // getColumnCount and getColumnName.
        TableModelEvent evt = new TableModelEvent(this, TableModelEvent.HEADER_ROW);
        for (Enumeration e = listeners.elements(); e.hasMoreElements(); )
            ((TableModelListener) e.nextElement()).tableChanged(evt);
    }

    /*
     * TableModelListener implementation
     */

    public void addTableModelListener(TableModelListener listener) {
        listeners.addElement(listener);
    }
    public void removeTableModelListener(TableModelListener listener) {
        listeners.removeElement(listener);
    }


    /*
     * TableModel interface
     */

    public int getColumnCount() {
        // Before a model with a "columns" property is set, the table reports no columns.
        if (columns != null)
            return columns.length;
        else
            return 0;
    }
    public void setValueAt(Object obj, int row, int col) { }
    public Object getValueAt(int row, int col) {
        // Column 0 returns the TableEntry itself, so a renderer can read its level, and its
        // toString gives the label. Other columns look up the property named by the header: with
        // columns {"Name","Size"}, column 1 returns getValueForProperty("Size", node).
        TableEntry entry = (TableEntry) _table.elementAt(row);
        ITreeNode node = entry.getObject();

        if (col == 0) return entry;

        return model.getValueForProperty(columns[col], node);
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }

    public int getRowCount() {
        return _table.size();
    }

    public Class getColumnClass(int col) {
        // Every column reports Object. The Class is looked up once and cached in the static
        // objectClass.
        return (objectClass != null ?
            objectClass :
            (objectClass = classForName("java.lang.Object"))
        );
    }

    public String getColumnName(int col) {
        return columns[col];
    }


    /*
     * Makes this table function as a tree
     */

    /**
     * Notifies all listeners that rows from first to last, inclusive,
     * have been added to the table.
     */
    protected void fireIntervalAdded(int first, int last) {
        // The event is built only when there is at least one listener, and that one instance is
        // shared by all listeners.
        TableModelEvent evt = null;

        for (Enumeration e = listeners.elements(); e.hasMoreElements(); ) {

            if (evt == null)
                evt = new TableModelEvent(this, first, last, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT);
            TableModelListener l = (TableModelListener) e.nextElement();
            l.tableChanged(evt);
        }
    }

    /**
     * Notifies all listeners that rows from first to last, inclusive,
     * have been removed from the table.
     */
    protected void fireIntervalRemoved(int first, int last) {
        TableModelEvent evt = null;
        for (Enumeration e = listeners.elements(); e.hasMoreElements(); ) {

            if (evt == null)
                evt = new TableModelEvent(this, first, last, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE);
            TableModelListener l = (TableModelListener) e.nextElement();
            l.tableChanged(evt);
        }
    }



    /*
     * TreeModelListener implementation
     */

    public void nodeExpanding(TreeModelEvent evt) {}
    public void nodeExpanded(TreeModelEvent evt) {
        // The expanded node must already have a row, because its children are inserted directly
        // below it.
        int index = getRowForNode(evt.getNode());
        TableEntry entry = (TableEntry) _table.elementAt(index);
        expand(entry, index);
    }


    public void nodeCollapsing(TreeModelEvent evt) {}
    public void nodeCollapsed(TreeModelEvent evt) {
        int index = getRowForNode(evt.getNode());
        TableEntry entry = (TableEntry) _table.elementAt(index);
        collapse(entry, index);
    }


    public void nodeAdded(TreeModelEvent evt) {
        // The new row always goes directly after its parent's row, ahead of any existing children,
        // whatever index the event carries. If the parent has no row, parentRow is -1, so the node
        // becomes row 0 at level 0.
        ITreeNode node = evt.getNode();
        int parentRow = getRowForNode(evt.getParent());
        int index = parentRow + 1;
        int level = parentRow >= 0 ? ((TableEntry) _table.elementAt(parentRow)).getLevel() + 1 : 0;
        TableEntry newitem = new TableEntry(node, level);
        _table.insertElementAt(newitem, index);
        fireIntervalAdded(index, index);

        jtable.repaint();
        jtable.invalidate();

    }

    public void nodeRemoved(TreeModelEvent evt) {
        int index = getRowForNode(evt.getNode());
        // Only the node's own row is removed here; rows that follow it are left in place.
        _table.removeElementAt(index);
        fireIntervalRemoved(index, index);

        jtable.repaint();
        jtable.invalidate();
    }

    public void nodeChanged(TreeModelEvent evt) {
        jtable.repaint();
        jtable.invalidate();
    }

    public void nodeStructureChanged(TreeModelEvent evt) {
        jtable.repaint();
        jtable.invalidate();
    }

    private void expand(TableEntry item, int index) {
        // Children are inserted one after another starting just below the parent, one level
        // deeper. For example, a level-1 parent at row 2 with three children gives rows 3, 4 and 5
        // at level 2, and one event is fired for rows 3 to 5.
        ITreeNode children[] = model.getChildren(item.getObject());

        /*
         * Insert the children right after this node and minimally indent
         * them a notch from their parent
         */
        int insct = 0;
        int clevel = item.getLevel();
        ITreeNode child;
        TableEntry newitem;
        int first = index + 1;
        for (int i = 0, j = first; i < children.length; i++) {
            child = children[i];
            newitem = new TableEntry(child, clevel + 1);
            _table.insertElementAt(newitem, j++);
            insct++;
        }
        // No event is fired when the node has no children, since an empty interval has no valid
        // last row.
        if (insct > 0)
            fireIntervalAdded(first, first + insct - 1);

        jtable.repaint();
        jtable.invalidate();
    }

    private void collapse(TableEntry item, int index) {

        /*
         * Remove all rows indented deeper than this item that follow it
         */
        int delct = 0;
        // A node's visible descendants are exactly the following rows with a greater level. The
        // scan stops at the first row at the same or a shallower level.
        int clevel = item.getLevel();
        int first = index + 1;
        TableEntry nitem;
        for (int i = first; i < _table.size(); i++) {
            nitem = (TableEntry) _table.elementAt(i);
            if (nitem.getLevel() <= clevel)
                break;  // we are done
            delct++;
        }

        /*
         * Batch remove
         */
        if (delct > 0) {
            // Each removal shifts later rows up, so removing at the same index delct times deletes
            // the whole block. For example, collapsing row 2 at level 1 with following levels 2,
            // 3, 1 counts 2 rows, removes rows 3 and 4, and fires a delete for rows 3 to 4.
            for (int i = 0; i < delct; i++)
                _table.removeElementAt(first);
            fireIntervalRemoved(first, first + delct - 1);
        }

        jtable.repaint();
        jtable.invalidate();
    }

    /**
     * Convenience method
     */
    public final int getRowForNode(ITreeNode node) {
        // Compares nodes by identity, scanning rows in order. Returns -1 when the node has no
        // visible row.
        int i = 0;
        TableEntry entry;

        for (Enumeration e = _table.elements(); e.hasMoreElements(); i++) {
            entry = (TableEntry) e.nextElement();
            if (entry.getObject() == node)
                return i;
        }

        return -1;
    }


    /*
     * Cleanup
     */

    public void dispose() {
        // Unhooks from the JTable and the model and drops references. The adapter should not be
        // used afterwards.
        if (mouseAdapter != null) {
            jtable.removeMouseListener(mouseAdapter);
        }
        if (model != null)
            model.removeTreeModelListener(this);

        mouseAdapter = null;
        model = null;
        jtable = null;
    }


    /**
     * Trampoline
     */
    static Class classForName(String s) {
        // Turns the checked ClassNotFoundException into an Error so callers need no try block.
        try {return Class.forName(s);} catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }


    /**
     * An entry in the table. Has a level so table listmodel can
     * convert the parental structure into a rows-and-levels model.
     */
    public final class TableEntry {
        private ITreeNode object;
        private int level;

        TableEntry(ITreeNode object, int level) {
            this.object = object;
            this.level = level;
        }

        public int getLevel() { return level; }
        public ITreeNode getObject() { return object; }

        public String toString() {
            return (String) model.getValueForProperty("label", object);
        }
    }

    ITreeModel model;
    private Vector listeners;
    /**
     * Holds TableEntry objects in display order, one per visible row. A row's index here is its
     * row index in the JTable.
     */
    Vector _table = new Vector();
    JTable jtable;
    private MouseAdapter mouseAdapter;
    private String columns[];


    static Class objectClass;
}
