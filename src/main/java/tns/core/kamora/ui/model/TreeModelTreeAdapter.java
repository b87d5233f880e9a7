/*
 * Lets a JTree show an ITreeModel by answering Swing's TreeModel questions from the model and
 * keeping the two in step in both directions. When the user is about to expand a node, or has
 * collapsed one, the listeners added in the constructor ask the model to expand or collapse it.
 * When the model reports changes through this adapter's TreeModelListener methods, they become
 * Swing TreeModelEvents sent to the registered Swing listeners, which include the JTree once this
 * adapter is its model. setTreeModel must be called before the JTree queries the adapter, because
 * every query is sent to the model.
 */
package tns.core.kamora.ui.model;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import tns.core.kamora.event.TreeModelEvent;
import tns.core.kamora.event.TreeModelListener;

/**
 * This adapter makes a <code>JTree</code> capable of working with an <code>ITreeModel</code>
 * implementation instead of using the TreeNode class.
 */
public class TreeModelTreeAdapter implements TreeModel, TreeModelListener {

    public TreeModelTreeAdapter(JTree jtree) {
        this.jtree = jtree;
        // Shows expand handles on top-level nodes too, so the root's children can be opened by the
        // user.
        jtree.setShowsRootHandles(true);
        listeners = new Vector();

        /*
         * Listen for impending expansions and expand the node in the model.
         */
        jtree.addTreeWillExpandListener(treeWillExpandListener =
            new TreeWillExpandListener() {
            // Runs before the JTree shows the node's children, so the model gets a chance to load
            // or open them first.
            public void treeWillExpand(TreeExpansionEvent evt) {
                ITreeNode node = (ITreeNode) evt.getPath().getLastPathComponent();
                if (model != null) {
                    /*
                     * Do expansion in the model
                     */
                    model.expand(node);
                }
            }
            public void treeWillCollapse(TreeExpansionEvent evt) { }
        });

        /*
         * Listen for collapses and mirror them in the model
         */
        jtree.addTreeExpansionListener(treeExpansionListener =
            new TreeExpansionListener() {
            public void treeExpanded(TreeExpansionEvent evt) { }
            // Collapse is mirrored after the JTree has already hidden the children.
            public void treeCollapsed(TreeExpansionEvent evt) {
                ITreeNode node = (ITreeNode) evt.getPath().getLastPathComponent();
                if (model != null) {
                    /*
                     * Do collapse in the model
                     */
                    model.collapse(node);
                }
            }
        });
    }

    public void setTreeModel(ITreeModel model) {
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

        // Unlike the table adapter, nothing is cached here, so registering for model events is all
        // the setup needed.
        model.addTreeModelListener(this);
    }

    /*
     * TreeModel implementation
     */

    public void addTreeModelListener(javax.swing.event.TreeModelListener listener) {
        // Holds Swing-side listeners, such as the one the JTree adds when this adapter becomes its
        // model.
        listeners.addElement(listener);
    }
    public void removeTreeModelListener(javax.swing.event.TreeModelListener listener) {
        listeners.removeElement(listener);
    }

    public void nodeExpanding(TreeModelEvent evt) {}

    /**
     * The expansion has been established, just mirror state in the
     * tree.
     */
    public void nodeExpanded(TreeModelEvent evt) {
        ITreeNode node = evt.getNode();
        // The structure-changed event comes first, so the JTree reloads the node's children. Then
        // the path is expanded to show them.
        fireTreeStructureChanged(node);
        jtree.expandPath(getPathForNode(node));
    }

    public void nodeCollapsing(TreeModelEvent evt) {}

    public void nodeCollapsed(TreeModelEvent evt) {
        ITreeNode node = evt.getNode();
        // Collapsing before the structure change means the JTree reloads the node's children while
        // they are hidden.
        jtree.collapsePath(getPathForNode(node));
        fireTreeStructureChanged(node);
    }

    public void nodeAdded(TreeModelEvent evt) {
        // The Swing event is addressed by the parent's path, with the model's index and the node
        // as the single changed child.
        fireTreeNodesInserted(evt.getNode(), evt.getIndex(), evt.getParent());
    }

    public void nodeRemoved(TreeModelEvent evt) {
        fireTreeNodesRemoved(evt.getNode(), evt.getIndex(), evt.getParent());
    }

    public void nodeChanged(TreeModelEvent evt) {
        fireTreeNodesChanged(evt.getNode(), evt.getIndex(), evt.getParent());
    }

    /**
     * A total structure change requires us to re-build everything.
     */
    public void nodeStructureChanged(TreeModelEvent evt) {
        fireTreeStructureChanged(evt.getNode());
    }

    /**
     * Implementing <code>TreeModel</code>
     */
    public Object getChild(Object parent, int index) {
        // The child list is fetched again on every call, so a JTree walking N children asks the
        // model N times.
        return model.getChildren((ITreeNode) parent)[index];
    }

    public int getChildCount(Object parent) {
        return model.getChildCount((ITreeNode) parent);
    }

    public boolean isLeaf(Object node) {
        // Leaf status comes from expandability rather than child count, so an expandable node with
        // no loaded children still shows a handle.
        return !(model.isExpandable((ITreeNode) node));
    }

    public void valueForPathChanged(TreePath path, Object newValue) {}

    public int getIndexOfChild(Object parent, Object child) {
        ITreeNode[] children = model.getChildren((ITreeNode) parent);
        // Children are matched by identity.
        for (int i = 0; i < children.length; i++)
            if (children[i] == child)
                return i;
        return 0;
    }

    /**
     * Returns the root of the tree.
     */
    public Object getRoot() {
        return model.getRoot();
    }

    public TreePath getPathForNode(ITreeNode node) {
        // Walks getParent upward, inserting each ancestor at the front, so the path runs
        // root-first. For example, C with parent B and root A gives [A, B, C]. A null node gives
        // an empty element list.
        Vector v = new Vector();
        ITreeNode n = node;
        if (n != null) {
            v.insertElementAt(n, 0);
            while ((n = model.getParent(n)) != null)
                v.insertElementAt(n, 0);
        }
        Object path[] = new Object[v.size()];
        v.copyInto(path);
        return new TreePath(path);
    }


    /**
     * Notify listeners
     */
    protected void fireTreeNodesInserted(Object node, int index, Object parent) {
        // The event is built only when a listener exists, and that one instance is shared by all
        // listeners.
        javax.swing.event.TreeModelEvent evt = null;
        for (Enumeration e = listeners.elements(); e.hasMoreElements(); ) {
            if (evt == null)
                evt = new javax.swing.event.TreeModelEvent(this, getPathForNode((ITreeNode)parent),
                    new int[] { index },
                    new Object[] { node });
            javax.swing.event.TreeModelListener l = (javax.swing.event.TreeModelListener) e.nextElement();
            l.treeNodesInserted(evt);
        }
    }

    protected void fireTreeNodesRemoved(Object node, int index, Object parent) {
        javax.swing.event.TreeModelEvent evt = null;
        for (Enumeration e = listeners.elements(); e.hasMoreElements(); ) {
            if (evt == null)
                evt = new javax.swing.event.TreeModelEvent(this, getPathForNode((ITreeNode)parent),
                    new int[] { index },
                    new Object[] { node });
            javax.swing.event.TreeModelListener l = (javax.swing.event.TreeModelListener) e.nextElement();
            l.treeNodesRemoved(evt);
        }
    }

    protected void fireTreeNodesChanged(Object node, int index, Object parent) {
        javax.swing.event.TreeModelEvent evt = null;
        for (Enumeration e = listeners.elements(); e.hasMoreElements(); ) {
            if (evt == null)
                evt = new javax.swing.event.TreeModelEvent(this, getPathForNode((ITreeNode)parent),
                    new int[] { index },
                    new Object[] { node });
            javax.swing.event.TreeModelListener l = (javax.swing.event.TreeModelListener) e.nextElement();
            l.treeNodesChanged(evt);
        }
    }

    protected void fireTreeStructureChanged(ITreeNode node) {
        javax.swing.event.TreeModelEvent evt = null;
        for (Enumeration e = listeners.elements(); e.hasMoreElements(); ) {
            if (evt == null)
                evt = new javax.swing.event.TreeModelEvent(this, getPathForNode(node));
            javax.swing.event.TreeModelListener l = (javax.swing.event.TreeModelListener) e.nextElement();
            l.treeStructureChanged(evt);
        }
    }



    /*
     * Cleanup
     */

    public void dispose() {
        // Removes both JTree listeners before releasing the model, so later expansions in the
        // JTree are no longer forwarded.
        if (treeWillExpandListener != null) {
            jtree.removeTreeWillExpandListener(treeWillExpandListener);
        }
        if (treeExpansionListener != null) {
            jtree.removeTreeExpansionListener(treeExpansionListener);
        }

        treeWillExpandListener = null;
        treeExpansionListener = null;
        if (model != null)
            model.removeTreeModelListener(this);
        model = null;
        jtree  = null;
    }



    private ITreeModel model;
    private Vector listeners;
    private JTree jtree;
    private TreeWillExpandListener treeWillExpandListener;
    private TreeExpansionListener treeExpansionListener;
}
