package tns.core.kamora.io;

import java.io.File;
import java.io.FilenameFilter;

public class FilesystemTraverser {
  private File root; // Root of folder hierarchy to traverse

  private FilenameFilter filter; // Excludes files that do /not/ match filter

  private FileAcceptor acceptor; // Processes each file

  public FilesystemTraverser(File root, FilenameFilter filter, FileAcceptor acceptor) {
    this.root = root;
    this.filter = filter;
    this.acceptor = acceptor;
  }

  public FilesystemTraverser(File root, FileAcceptor acceptor) {
    this(root, null, acceptor);
  }

  public boolean traverse() {
    // Return true on successful traverse
    if (!root.exists())
      return false;
    if (!root.isDirectory())
      return true; // To prevent false negative for traversal of single file
    return _traverse(root);
  }

  private boolean _traverse(File dir) {
    String[] files = (filter == null ? dir.list() : dir.list(filter));
    if (files == null)
      return true; // Directory could not be listed
    for (int i = 0; i < files.length; i++) {
      File f = new File(dir, files[i]);
      if (f.isDirectory()) {
        // Subdirectory
        if (!f.canRead() && !acceptor.accessError(f))
          return false; // Access error
        if (!acceptor.accept(f))
          return false; // Process subdirectory
        if (!_traverse(f)) // Traverse subdirectory
          return false;
      } else {
        // File
        if (!acceptor.accept(f))
          return false; // Acceptor aborted traversal
      }
    }

    return true;
  }
}
