package tns.core.kamora.io;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import tns.core.kamora.event.FileSystemMonitorEvent;
import tns.core.kamora.event.FileSystemMonitorListener;
import tns.core.kamora.util.KamoraUtils;
import tns.core.kamora.util.VectorUtils;

/**
 * Monitors a directory hierarchy for changes. The algorithm is as follows:
 * 
 * 1. Traverse the folders and files under the monitor root, recording them in currentView.
 * 
 * 2. Compare against the previous pass. Determine added, changed, or removed files and notify the listeners.
 * 
 * 3. Repeat.
 * 
 * The monitor thread runs at low priority, taking a snapshot at fixed time intervals.
 */
public class FileSystemMonitor implements FileAcceptor {
  protected FilenameFilter theFileFilter;

  /**
   * Stored as a canonical path, so every File handed to accept() and every reported path is
   * canonical.
   */
  protected File theRoot;

  protected int interval = 20;

  protected Thread monitorThread;

  protected FilesystemTraverser traverser;

  protected boolean firstPass;

  protected boolean processing = true;

  protected String deltaViewFilename = "./FileSystemMonitor.aud";

  protected Hashtable currentView = new Hashtable(); // Filesystem model (saved)

  protected Hashtable deletionView = new Hashtable(); // Objects needed to refresh (working)

  protected Hashtable additionView = new Hashtable(); // Objects needed to refresh (working)

  protected Hashtable modificationView = new Hashtable(); // Objects needed to refresh (working)

  private Vector listeners = new Vector();

  private VectorUtils vectUtil = new VectorUtils();

  private long lastUpdateTime = -1;

  private static final int ADDITIONS = 0;

  private static final int DELETIONS = 1;

  private static final int MODIFICATIONS = 2;

  public FileSystemMonitor(File root) {
    this(root, null);
  }

  public FileSystemMonitor(File root, FilenameFilter ff) {
    try {
      theRoot = new File(root.getCanonicalPath());
      theFileFilter = ff;
      traverser = new FilesystemTraverser(theRoot, ff, this);
      initialize();
    } catch (Exception e) {
      // Any exception, including one from getCanonicalPath(), is only printed, and the constructor
      // still returns.
      System.out.println("Error monitoring file system root: " + root.getPath());
    }
  }

  /**
   * The first pass only records what exists. firstPass stops accept() from queuing additions or
   * modifications, so the starting files never reach listeners.
   */
  public void initialize() {
    firstPass = true;
    snapshot();
    firstPass = false;
    lastUpdateTime = System.currentTimeMillis();
  }

  public void setMonitorViewFilename(String mvf) {
    deltaViewFilename = mvf;
  }

  public void setMonitorInterval(int interval) {
    this.interval = interval;
  }

  public void setContinueMonitoring(boolean processing) {
    this.processing = processing;
  }

  public void startMonitor() {
    monitorThread = new Thread(new Runnable() {
      public void run() {
        // Checked only at the top of the loop, so clearing it lets the current sleep, snapshot and
        // updateView finish first.
        while (processing) {
          KamoraUtils.sleep(interval);
          snapshot();
          // Taken after the traversal and before updateView, so the next pass counts a file as
          // modified when its lastModified is at or after this moment.
          lastUpdateTime = System.currentTimeMillis();
          updateView();
        }
      }
    });
    // One below normal, so the traversal yields to ordinary-priority threads.
    monitorThread.setPriority(Thread.NORM_PRIORITY - 1);
    monitorThread.start();
  }

  public boolean snapshot() {
    // Get a snapshot of all directories and files under root.

    boolean status = true;

    if (!traverser.traverse()) {
      System.out.println("ERROR: FileSystemMonitor tree traverse failed");
      status = false;
    }

    // Mark end of snap
    if (theFileFilter != null)
      theFileFilter.accept(null, null);

    return status;
  }

  /**
   * Events go out in a fixed order: deletions, then additions, then modifications, each as a
   * sorted list of paths.
   */
  public void updateView() {
    // Capture deletion differences
    if (deletionView.size() > 0) {
      Vector dels = new Vector();
      for (Enumeration e = deletionView.keys(); e.hasMoreElements();) {
        Object obj = e.nextElement();
        // Deleted files leave the saved model here. Added files already entered it in accept().
        currentView.remove(obj);
        dels.addElement(((File) obj).getPath());
      }

      if (dels.size() > 0) {
        dels = vectUtil.sort(dels);
        fireChangeEvent(DELETIONS, dels); // Trigger change event
      }
    }

    // Capture addition differences
    if (additionView.size() > 0) {
      Vector adds = new Vector();
      for (Enumeration e = additionView.keys(); e.hasMoreElements();) {
        Object obj = e.nextElement();
        adds.addElement(((File) obj).getPath());
      }

      if (adds.size() > 0) {
        adds = vectUtil.sort(adds);
        fireChangeEvent(ADDITIONS, adds);
      }
    }

    // Capture modification differences
    if (modificationView.size() > 0) {
      Vector mods = new Vector();
      for (Enumeration e = modificationView.keys(); e.hasMoreElements();) {
        Object obj = e.nextElement();
        mods.addElement(((File) obj).getPath());
      }

      if (mods.size() > 0) {
        mods = vectUtil.sort(mods);
        fireChangeEvent(MODIFICATIONS, mods);
      }
    }

    modificationView.clear();
    additionView.clear();

    // Reset delta comparator
    deletionView.clear();
    // Seed the next pass with every known file. accept() removes each one it sees, so what is left
    // after the next traversal is what disappeared.
    for (Enumeration e = currentView.keys(); e.hasMoreElements();) {
      Object obj = e.nextElement();
      deletionView.put(obj, obj);
    }
  }

  public void addFileSystemMonitorListener(FileSystemMonitorListener listener) {
    listeners.addElement(listener);
  }

  public void removeFileSystemMonitorListener(FileSystemMonitorListener listener) {
    listeners.removeElement(listener);
  }

  /**
   * One event object is built only when at least one listener exists, and all listeners share it.
   * Any type other than ADDITIONS or MODIFICATIONS goes to filesDeleted.
   */
  public void fireChangeEvent(int evtType, Vector changes) {
    FileSystemMonitorEvent evt = null;

    Enumeration e = listeners.elements();
    while (e.hasMoreElements()) {
      FileSystemMonitorListener l = (FileSystemMonitorListener) e.nextElement();
      if (evt == null) {
        evt = new FileSystemMonitorEvent(this, changes);
      }

      if (evtType == ADDITIONS) {
        l.filesAdded(evt);
      } else if (evtType == MODIFICATIONS) {
        l.filesModified(evt);
      } else
        l.filesDeleted(evt);
    }
  }

  public boolean accept(File file) {
    // Compare item with current view
    // If missing in current view, then candidate for addition

    if (!file.exists())
      return true;

    // put returns the previous mapping, so null means the file was not in the model.
    if (currentView.put(file, file) == null) { // Item not previously synced
      if (!firstPass) {
        additionView.put(file, file);
      }
    }

    deletionView.remove(file); // synced item

    // Add file to modification listing if lastModified is newer than last update time
    if (!file.isDirectory() && file.lastModified() >= lastUpdateTime) {
      if (!firstPass)
        modificationView.put(file, file);
    }
    return true;
  }

  public boolean accessError(File file) {
    return true;
  }

  public static void main(String[] args) {
  }
}
