package tns.core.kamora.event;

import java.util.EventObject;

import tns.core.kamora.ui.model.ITreeNode;

/**
 * A change in an ITreeModel: the node, and for additions and removals its index and parent.
 */
public class TreeModelEvent extends EventObject {
  private ITreeNode node;

  private int index;

  private ITreeNode parent;

  public TreeModelEvent(Object source, ITreeNode node) {
    this(source, node, -1, null);
  }

  public TreeModelEvent(Object source, ITreeNode node, ITreeNode parent) {
    this(source, node, -1, parent);
  }

  public TreeModelEvent(Object source, ITreeNode node, int index, ITreeNode parent) {
    super(source);
    this.node = node;
    this.index = index;
    this.parent = parent;
  }

  public ITreeNode getNode() { return node; }

  /** The index of the node among its parent's children, -1 if not given */
  public int getIndex() { return index; }

  public ITreeNode getParent() { return parent; }
}
