/*
 * Ties a Config to one file. load reads the whole file through the inherited loader and then
 * notifies change listeners. store writes the entries back as key=value lines. Before the entries
 * it writes an optional '#' comment line and a '#' date line. Values and comment text are escaped
 * character by character, and each line ends with CRLF.
 */
package tns.core.kamora.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.Enumeration;

import tns.core.kamora.util.Config;

public class ConfigFile extends Config {
  protected File file;

  public ConfigFile(File file, String comment) {
    super(comment);
    this.file = file;
  }

  public ConfigFile(File file) {
    this(file, null);
  }

  /**
   * Listeners hear of the change only after the whole stream has been read, so they never see a
   * half-loaded configuration.
   */
  public void load() throws FileNotFoundException, IOException {
    FileInputStream fin = new FileInputStream(file);
    super.load(fin);
    fin.close();
    support.fireChangeEvent();
  }

  /**
   * sync forces the written bytes to the device before close, so a completed store is on disk and
   * not only in OS buffers.
   */
  public void store() throws IOException {
    FileOutputStream fout = new FileOutputStream(file);
    _save(fout, description);
    fout.getFD().sync();
    fout.close();
  }

  private synchronized void _save(OutputStream out, String header) {
    OutputStream localOut = out;
    PrintStream prnt = new PrintStream(localOut, false);
    // localOut is the same stream as out, so localize is always false here, and characters above
    // 0xFF are written as escapes as well.
    boolean localize = (localOut != out);
    if (header != null) {
      prnt.write('#');
      writeData(prnt, header, header.length(), false, localize);
    }
    prnt.write('#');
    String date = new Date().toString();
    writeData(prnt, date, date.length(), false, localize);
    // Keys are printed as they are and only values go through writeData; get is cast to String, so
    // every stored value must be a String.
    for (Enumeration e = keys(); e.hasMoreElements();) {
      String key = (String) e.nextElement();
      prnt.print(key);
      prnt.write('=');
      String val = (String) get(key);
      int len = val.length();
      boolean empty = false;
      writeData(prnt, val, len, empty, localize);
    }
  }

  private void writeData(PrintStream prnt, String val, int len, boolean empty, boolean localize) {
    for (int i = 0; i < len; i++) {
      int ch = val.charAt(i);
      switch (ch) {
        case '\t' :
          prnt.write('\\');
          prnt.write('t');
          break;
        case '\n' :
          prnt.write('\\');
          prnt.write('n');
          break;
        case '\r' :
          prnt.write('\\');
          prnt.write('r');
          break;
        case '\\' :
          prnt.write('\\');
          prnt.write('\\');
          break;
        default :
          // Since empty is false when passed in and after each character, a space is never escaped
          // and is written as is.
          if (ch < ' ' || ch >= 127 || (empty && ch == ' ')) {
            if (ch > 0xff && localize) {
              prnt.write(ch);
            } else {
              prnt.write('\\');
              prnt.write('u');
              prnt.write(toHex((ch >> 12) & 0xf));
              prnt.write(toHex((ch >> 8) & 0xf));
              prnt.write(toHex((ch >> 4) & 0xf));
              prnt.write(toHex(ch & 0xf));
            }
          } else {
            prnt.write(ch);
          }
      }
      empty = false;
    }
    // Every written line, including the header and the date, ends with CRLF.
    prnt.write('\r');
    prnt.write('\n');
  }

  private static char toHex(int nibble) {
    return hexDigit[(nibble & 0xf)];
  }

  private static char[] hexDigit = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

  public String getPath() {
    return file.getAbsolutePath();
  }

  public String getName() {
    return file.getName();
  }
}
