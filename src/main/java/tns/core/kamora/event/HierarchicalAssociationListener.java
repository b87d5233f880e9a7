/*
 * Receives HierarchicalAssociationEvents when nodes under a hierarchy object are added, removed,
 * changed, or restructured.
 */
package tns.core.kamora.event;

import java.util.EventListener;

public interface HierarchicalAssociationListener extends EventListener {
  public void nodeAdded(HierarchicalAssociationEvent e);
  public void nodeRemoved(HierarchicalAssociationEvent e);
  public void nodeChanged(HierarchicalAssociationEvent e);
  public void nodeStructureChanged(HierarchicalAssociationEvent e);
}
