/*
 * Callbacks for changes to a tree: paired before-and-after notices for expanding and collapsing a
 * node, plus node additions, removals, content changes and structural changes, each given a
 * TreeModelEvent.
 */
package tns.core.kamora.event;

import java.util.EventListener;

public interface TreeModelListener extends EventListener {
  public void nodeExpanding(TreeModelEvent e);
  public void nodeExpanded(TreeModelEvent e);
  public void nodeCollapsing(TreeModelEvent e);
  public void nodeCollapsed(TreeModelEvent e);
  public void nodeAdded(TreeModelEvent e);
  public void nodeRemoved(TreeModelEvent e);
  public void nodeChanged(TreeModelEvent e);
  public void nodeStructureChanged(TreeModelEvent e);
}
