package tns.core.kamora.event;

import java.util.EventObject;

/**
 * A change under an object of a hierarchy: the node concerned, its index, and
 * the parent it is under (null: the listener's own node).
 */
public class HierarchicalAssociationEvent extends EventObject {
  private Object node;

  private int index;

  private Object parent;

  public HierarchicalAssociationEvent(Object source, Object node, int index, Object parent) {
    super(source);
    this.node = node;
    this.index = index;
    this.parent = parent;
  }

  public Object getNode() { return node; }

  public int getIndex() { return index; }

  public Object getParent() { return parent; }
}
