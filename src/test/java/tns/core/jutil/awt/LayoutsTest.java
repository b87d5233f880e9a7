/*
 * Lays out fixed-size panels in a 200×100 container with PackerLayout, HtmlLayout and TableLayout
 * and checks each child's bounds, with the arithmetic behind each expected rectangle below.
 */
package tns.core.jutil.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import javax.swing.JPanel;
import org.junit.Test;

/** The three string-constraint layouts, with constraint strings from the tree. */
public class LayoutsTest
{
  private static Component box(int w, int h)
  {
    JPanel p = new JPanel();
    p.setPreferredSize(new Dimension(w, h));
    return p;
  }

  /**
   * Takes alternating constraint strings and components, then sizes and lays out the panel at
   * once.
   */
  private static Container panel(LayoutManager lm, Object... nameAndComp)
  {
    JPanel p = new JPanel(lm);
    for (int i = 0; i < nameAndComp.length; i += 2)
      p.add((String) nameAndComp[i], (Component) nameAndComp[i + 1]);
    p.setSize(200, 100);
    p.doLayout();
    return p;
  }

  @Test
  public void packerPacksAgainstSidesAndFillsWhatExpands()
  {
    Component bar = box(50, 20), txt = box(30, 10), fld = box(20, 10), main = box(10, 10);
    // The bar takes the top 20 px across the full width; the rest of the cavity is y 20 to 100.
    panel(new PackerLayout(), "TraceObjectToolBar;side=top;fill=x", bar, "txt;side=right;padx=3;pady=2", txt,
        "ITextField;side=left;anchor=w", fld, "Panel;side=top;fill=both;expand=true", main);
    assertEquals(new Rectangle(0, 0, 200, 20), bar.getBounds());
    // With padx 3 the right slot is 36 wide, so x = 200-3-30 = 167; vertically centred in the 80
    // px left, y = 20+(80-10)/2 = 55.
    assertEquals(new Rectangle(167, 55, 30, 10), txt.getBounds());
    assertEquals(new Rectangle(0, 55, 20, 10), fld.getBounds());
    // The last panel fills what remains: x from 20 to 200-36 = 164, so width 144, height 80.
    assertEquals(new Rectangle(20, 20, 144, 80), main.getBounds());
  }

  @Test
  public void htmlTablePlacesCellsByTheirAlignments()
  {
    Component l0 = box(40, 10), v0 = box(50, 20), l1 = box(30, 10), v1 = box(50, 20);
    JPanel p = new JPanel(new HtmlLayout("<table rows=2 cols=2 hgap=3 vgap=3 horz=max vert=max>"
        + "<tr><td component=timel horz=right vert=center><td component=timev horz=max vert=center>"
        + "<tr><td component=maxl horz=right vert=bottom><td component=maxv horz=max vert=center>"));
    p.add(l0, "timel");
    p.add(v0, "timev");
    p.add(l1, "maxl");
    p.add(v1, "maxv");
    // Columns of 40 and 50 plus a 3 px gap make 93; two 20 px rows plus 3 make 43.
    assertEquals(new Dimension(93, 43), p.getPreferredSize());
    p.setSize(200, 100);
    p.doLayout();
    // All extra width goes to the second column (40+3+157 = 200) while the rows share the height
    // at about 48 and 49 px; l0 is centred in row 0: (48-10)/2 = 19.
    assertEquals(new Rectangle(0, 19, 40, 10), l0.getBounds());
    assertEquals(new Rectangle(43, 14, 157, 20), v0.getBounds());
    // Right-aligned in the 40 px column: x = 10; bottom-aligned, it ends at y 100.
    assertEquals(new Rectangle(10, 90, 30, 10), l1.getBounds());
    assertEquals(new Rectangle(43, 66, 157, 20), v1.getBounds());
    JPanel c = new JPanel(new HtmlLayout("<table rows=1 cols=2 vgap=10 hgap=5 horz=center vert=center>"
        + "<tr><td component=IFUNTPLabel horz=right><td component=IFUNTP horz=left>"));
    c.add(l0, "IFUNTPLabel");
    c.add(v0, "IFUNTP");
    c.setSize(200, 100);
    c.doLayout();
    // The 95 px table is centred: x = (200-95)/2 = 52; the value starts at 52+40+5 = 97, and y =
    // (100-20)/2 = 40.
    assertEquals(new Rectangle(52, 45, 40, 10), l0.getBounds());
    assertEquals(new Rectangle(97, 40, 50, 20), v0.getBounds());
    try
    {
      // A name that appears in no cell must be refused with IllegalArgumentException.
      c.add(box(1, 1), "IFUNetMon1");
      fail("a name the table does not hold was taken");
    }
    catch (IllegalArgumentException e)
    {
    }
  }

  @Test
  public void tableKeepsPreferredSizesTopAlignedInColumns()
  {
    TableLayout t = new TableLayout();
    t.columnSpacing(2);
    t.rowSpacing(2);
    t.marginWidth(0);
    t.marginHeight(0);
    Component a = box(40, 30), b = box(20, 10), c = box(10, 50);
    // The first number picks the column and the second the row, as the bounds below show.
    panel(t, "0 0 tHhWw", a, "0 1 tHhWw", b, "1 0 tHhWw", c);
    assertEquals(new Rectangle(0, 0, 40, 30), a.getBounds());
    // Row 0 is 50 tall (c), so row 1 starts at 52; b is centred across column 0's width: (40-20)/2
    // = 10.
    assertEquals(new Rectangle(10, 52, 20, 10), b.getBounds());
    // Column 1 starts after column 0's 40 px and the 2 px spacing.
    assertEquals(new Rectangle(42, 0, 10, 50), c.getBounds());
  }
}
