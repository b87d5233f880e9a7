package tns.core.kamora.io;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts the files whose names match a glob pattern such as "*.idu" ('*' any
 * characters, '?' one character), and every directory so a chooser can browse.
 * As a FilenameFilter, a null name (FileSystemMonitor's end-of-snapshot mark) is accepted.
 */
public class FileRegexFilter extends FileFilter implements FilenameFilter {
  private Pattern pattern;

  private String description;

  public FileRegexFilter(String glob, String description) {
    StringBuffer regex = new StringBuffer();
    for (int i = 0; i < glob.length(); i++) {
      char c = glob.charAt(i);
      if (c == '*')
        regex.append(".*");
      else if (c == '?')
        regex.append('.');
      else
        regex.append(Pattern.quote(String.valueOf(c)));
    }
    this.pattern = Pattern.compile(regex.toString());
    this.description = description;
  }

  public boolean accept(File file) {
    return file.isDirectory() || pattern.matcher(file.getName()).matches();
  }

  public boolean accept(File dir, String name) {
    return name == null || new File(dir, name).isDirectory() || pattern.matcher(name).matches();
  }

  public String getDescription() {
    return description;
  }
}
