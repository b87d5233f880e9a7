/*
 * Event carrying a source object together with the WorkspaceEditor it concerns; the constructor
 * does not check the editor, so it may be null.
 */
package tns.core.kamora.event;

import java.util.EventObject;

import tns.core.kamora.ui.WorkspaceEditor;

public class WorkspaceEvent extends EventObject {
  private WorkspaceEditor editor;

  public WorkspaceEvent(Object source, WorkspaceEditor editor) {
    super(source);
    this.editor = editor;
  }

  public WorkspaceEditor getEditor() { return editor; }
}
