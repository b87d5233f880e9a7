/*
 * Opens modal dialogs and drives them from a helper thread. showAndDo makes the dialog visible,
 * which blocks the test thread, while the helper waits for it to be on screen and runs the action
 * on the event thread. find searches a component tree depth first and is public, so DemosTest uses
 * it too.
 */
package tns.core.kamora.ui.dialog;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tns.core.kamora.ui.model.TreeModelListAdapter;

public class DialogsTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test(timeout = 15000)
  public void inputDialogReturnsWhatTheUserTyped() throws Exception {
    final KInputDialog d = new KInputDialog(null);
    // With no title given, the dialog is titled Input.
    assertEquals("Input", d.getTitle());
    showAndDo(d, new Runnable() {
      public void run() {
        JTextField f = find(d, JTextField.class, null);
        f.setText("10.10.10.5");
        f.postActionEvent(); // Enter
      }
    });
    assertEquals("10.10.10.5", d.getText());
    d.dispose();
  }

  @Test(timeout = 15000)
  public void directorySelectorReturnsTheChosenFolder() throws Exception {
    File root = tmp.newFolder("root");
    final File sub = new File(root, "sub");
    sub.mkdir();
    new File(root, "file.txt").createNewFile();
    final DirectorySelectorDialog d = new DirectorySelectorDialog(null, "Pick", true);
    d.setRoot(root);
    showAndDo(d, new Runnable() {
      public void run() {
        JList list = find(d, JList.class, null);
        TreeModelListAdapter a = (TreeModelListAdapter) list.getModel();
        a.getTreeModel().expand(a.getTreeModel().getRoot());
        // The root and its one subfolder; file.txt is left out.
        assertEquals(2, list.getModel().getSize()); // directories only
        // Index 1 is sub, which follows the root.
        list.setSelectedIndex(1);
        find(d, AbstractButton.class, "OK").doClick();
      }
    });
    assertEquals(sub, d.getFile());
    d.dispose();
  }

  /* Shows the modal dialog; once it is on screen, acts on it on the event thread. */
  private static void showAndDo(final JDialog d, final Runnable action) throws Exception {
    // Carries a failure from the helper thread back to the test thread.
    final Throwable[] failure = new Throwable[1];
    Thread t = new Thread() {
      public void run() {
        try {
          while (!d.isShowing())
            Thread.sleep(50);
          SwingUtilities.invokeAndWait(action);
        } catch (Throwable e) {
          failure[0] = e;
          // Hiding the dialog ends its modal wait, so setVisible in the test thread returns.
          d.setVisible(false);
        }
      }
    };
    t.start();
    // Blocks until the dialog is hidden, either by the action's OK or Enter or by a failure.
    d.setVisible(true);
    t.join(5000);
    if (failure[0] != null)
      throw new AssertionError(failure[0]);
  }

  public static <T> T find(Component c, Class<T> type, String text) {
    // The text check casts to AbstractButton, so text may only be given when searching for button
    // types; a non-button match would throw ClassCastException.
    if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
      return type.cast(c);
    // Children are searched in order, depth first, and the first match is returned.
    if (c instanceof Container)
      for (Component child : ((Container) c).getComponents()) {
        T found = find(child, type, text);
        if (found != null)
          return found;
      }
    return null;
  }
}
