/*
 * Puts one StaticTreeModel over a temporary directory behind list, table and tree adapters, and
 * checks that expanding, collapsing and a deletion event in the model show alike in all three
 * views. The list and table show the visible nodes flattened in order; the tree shows the
 * hierarchy.
 */
package tns.core.kamora.ui.model;

import static org.junit.Assert.*;

import java.io.File;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TreeModelAdaptersTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void adaptersShowADirectoryAndExpandAFolder() throws Exception {
    File root = tmp.newFolder("root");
    new File(root, "b.txt").createNewFile();
    File sub = new File(root, "a");
    sub.mkdir();
    new File(sub, "x.txt").createNewFile();
    StaticTreeModel model = new StaticTreeModel(new FilesystemDataSource(root, false));
    JList list = new JList();
    TreeModelListAdapter la = new TreeModelListAdapter(list);
    la.setTreeModel(model);
    list.setModel(la);
    JTable table = new JTable();
    TreeModelTableAdapter ta = new TreeModelTableAdapter(table);
    ta.setTreeModel(model);
    table.setModel(ta);
    JTree tree = new JTree();
    TreeModelTreeAdapter tra = new TreeModelTreeAdapter(tree);
    tra.setTreeModel(model);
    tree.setModel(tra);

    // Before expansion only the root is visible.
    assertEquals(1, la.getSize());
    ITreeNode rootNode = model.getRoot();
    model.expand(rootNode);
    // Expanding the root places its two children right after it.
    assertEquals("[root, a, b.txt]", labels(la));
    assertEquals(3, ta.getRowCount());
    assertEquals("Size", table.getColumnName(1));
    // Row 2 is the empty b.txt, so its Size column holds 0.
    assertEquals(Long.valueOf(0), ta.getValueAt(2, 1));
    assertEquals(2, tra.getChildCount(rootNode));
    assertTrue(tree.isExpanded(0));
    assertEquals("a", tree.getPathForRow(1).getLastPathComponent().toString());

    // Expanding through the JTree reaches the model: x.txt appears right after a in the list and
    // table.
    tree.expandRow(1); // the user opens folder "a" in the tree
    assertEquals("[root, a, x.txt, b.txt]", labels(la));
    assertEquals("x.txt", ta.getValueAt(2, 0).toString());
    assertEquals(4, tree.getRowCount());

    // Collapsing folder a hides x.txt again in all three views.
    model.collapse(model.getChildren(rootNode)[0]);
    assertEquals("[root, a, b.txt]", labels(la));
    assertEquals(3, ta.getRowCount());
    assertEquals(3, tree.getRowCount());

    // folder "a" goes, while its children are loaded: its node hears of it
    tree.expandRow(1);
    new File(sub, "x.txt").delete();
    sub.delete();
    ITreeNode a = model.getChildren(rootNode)[0];
    ((StaticTreeModel.TreeNode) a).firePropertyChange("DELETE", sub.getPath());
    assertEquals(1, tra.getChildCount(rootNode));
    assertEquals("b.txt", tree.getPathForRow(1).getLastPathComponent().toString());
    // Releases the model's resources before the temporary folder goes.
    model.dispose();
  }

  private static String labels(TreeModelListAdapter la) {
    StringBuilder sb = new StringBuilder("[");
    for (int i = 0; i < la.getSize(); i++)
      sb.append(i > 0 ? ", " : "").append(la.getElementAt(i));
    return sb.append("]").toString();
  }
}
