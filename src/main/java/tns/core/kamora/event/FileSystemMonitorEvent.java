package tns.core.kamora.event;

import java.util.EventObject;
import java.util.Vector;

/**
 * The paths, sorted, that a FileSystemMonitor found added, modified or deleted.
 */
public class FileSystemMonitorEvent extends EventObject {
  private Vector changes;

  public FileSystemMonitorEvent(Object source, Vector changes) {
    super(source);
    this.changes = changes;
  }

  /** The changed paths, as Strings */
  public Vector getChanges() { return changes; }
}
