/*
 * Callbacks for the added, modified and deleted paths a FileSystemMonitorEvent carries.
 */
package tns.core.kamora.event;

import java.util.EventListener;

public interface FileSystemMonitorListener extends EventListener {
  public void filesAdded(FileSystemMonitorEvent e);
  public void filesModified(FileSystemMonitorEvent e);
  public void filesDeleted(FileSystemMonitorEvent e);
}
