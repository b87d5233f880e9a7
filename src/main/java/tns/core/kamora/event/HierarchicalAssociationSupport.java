package tns.core.kamora.event;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Tells HierarchicalAssociationListeners about changes under its owner; the
 * owner is the source and the parent of the events.
 */
public class HierarchicalAssociationSupport {
  private Vector listeners = new Vector();

  private Object owner;

  public HierarchicalAssociationSupport() {
    owner = this;
  }

  public void setOwner(Object owner) {
    this.owner = owner;
  }

  public void addHierarchicalAssociationListener(HierarchicalAssociationListener l) {
    listeners.addElement(l);
  }

  public void removeHierarchicalAssociationListener(HierarchicalAssociationListener l) {
    listeners.removeElement(l);
  }

  /**
   * Tells the listeners that the child <code>node</code> at <code>index</code> under the owner was removed.
   */
  public void fireNodeRemoved(int index, Object node) {
    HierarchicalAssociationEvent evt = new HierarchicalAssociationEvent(owner, node, index, owner);
    for (Enumeration e = ((Vector) listeners.clone()).elements(); e.hasMoreElements();)
      ((HierarchicalAssociationListener) e.nextElement()).nodeRemoved(evt);
  }
}
