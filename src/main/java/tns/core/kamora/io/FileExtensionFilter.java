package tns.core.kamora.io;

/**
 * Accepts the files with one extension, e.g. "txt", and every directory.
 */
public class FileExtensionFilter extends FileRegexFilter {
  public FileExtensionFilter(String extension, String description) {
    super("*." + extension, description);
  }
}
