/*
 * Callbacks for a workspace's editors: selection and deselection, restoring, iconifying, closing
 * and general state changes, each given a WorkspaceEvent that names the editor.
 */
package tns.core.kamora.event;

import java.util.EventListener;

public interface WorkspaceListener extends EventListener {
  public void editorSelected(WorkspaceEvent e);
  public void editorDeselected(WorkspaceEvent e);
  public void editorRestored(WorkspaceEvent e);
  public void editorIconified(WorkspaceEvent e);
  public void editorClosed(WorkspaceEvent e);
  public void editorStateChanged(WorkspaceEvent e);
}
