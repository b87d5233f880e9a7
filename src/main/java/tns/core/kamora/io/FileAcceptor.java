/*
 * Callback pair a traverser uses to process each file and report unreadable directories.
 */
package tns.core.kamora.io;

import java.io.File;

public interface FileAcceptor {
  public boolean accept(File file);
  public boolean accessError(File file);
}
