/*
 * Hosts the graph applet through the UserGraphHost example class, fed with xydata text, and waits
 * until the graph is laid out. It then paints the graph into an image and checks pixel colours at
 * the positions the graph's own mapX and mapY give for data points. The image is kept in a field,
 * so near and darkIn can probe it after host returns. One test reads examples/sample.xydata and
 * checks points, lines, axes and labels; the other builds a bar-mode input inline.
 */
package tns.core.jutil.awt.xygraph;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * The graph applet as a browser hosts it (examples/UserGraphHost), fed with
 * examples/sample.xydata: its data sets, styles and axes are drawn.
 */
public class UserGraphTest {

  /**
   * Set by host; near and darkIn read it, so host must have run first.
   */
  private BufferedImage img;

  /** Hosts the applet with the xydata text and paints its graph into an image. */
  private XYGraph host(String xydata) throws Exception {
    final UserGraph applet = new UserGraph();
    final Frame[] f = new Frame[1];
    final String data = xydata;
    EventQueue.invokeAndWait(new Runnable() {
      public void run() {
        try {
          // UserGraphHost is looked up by name, so it only has to be on the class path at run
          // time. Any failure is wrapped in RuntimeException so that invokeAndWait reports it.
          f[0] = (Frame) Class.forName("UserGraphHost").getMethod("show", UserGraph.class, String.class, int.class, int.class)
              .invoke(null, applet, data, 560, 420);
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      }
    });
    // Waits up to 10 s until the graph is at least 300 pixels high; the loop has no update clause
    // and sleeps in its body.
    for (long end = System.currentTimeMillis() + 10000; applet.graph.getHeight() < 300 && System.currentTimeMillis() < end; )
      Thread.sleep(50);
    img = new BufferedImage(applet.graph.getWidth(), applet.graph.getHeight(), BufferedImage.TYPE_INT_RGB);
    EventQueue.invokeAndWait(new Runnable() {
      public void run() {
        // Painting and disposing both run on the event thread, with the frame disposed only after
        // its graph has been painted.
        applet.graph.paint(img.getGraphics());
        f[0].dispose();
      }
    });
    return applet.graph;
  }

  /** Whether a pixel within 2 of (x,y) has colour c. */
  private boolean near(int x, int y, Color c) {
    // Scans a 5 by 5 square around (x,y) with no bounds check, so the point must lie at least 2
    // pixels inside the image.
    for (int dy = -2; dy <= 2; dy++)
      for (int dx = -2; dx <= 2; dx++)
        if (img.getRGB(x + dx, y + dy) == c.getRGB())
          return true;
    return false;
  }

  private boolean darkIn(int x0, int y0, int x1, int y1) {
    for (int y = y0; y <= y1; y++)
      for (int x = x0; x <= x1; x++)
        if ((img.getRGB(x, y) & 0xffffff) == 0)
          return true;
    return false;
  }

  @Test
  public void drawsTheDataSetsStylesAndAxesOfItsXydata() throws Exception {
    XYGraph g = host(new String(Files.readAllBytes(Paths.get("examples/sample.xydata"))));
    assertEquals(2, g.dataset.pointSet.size());
    for (int i = 0; i < 5; i++) {
      XYPoint p = g.dataset.elementAt(i, 0), q = g.dataset.elementAt(i, 1);
      assertEquals("set 1 point " + i, Color.blue.getRGB(), img.getRGB(g.mapX(p.x), g.mapY(p.y)));
      assertEquals("set 2 point " + i, Color.green.getRGB(), img.getRGB(g.mapX(q.x), g.mapY(q.y)));
      if (i > 0) {
        XYPoint o = g.dataset.elementAt(i - 1, 0), r = g.dataset.elementAt(i - 1, 1);
        // Probes the midpoint between two consecutive points: set 1 must have a red line there,
        // and set 2 must have no green there.
        assertTrue("set 1 line", near((g.mapX(o.x) + g.mapX(p.x)) / 2, (g.mapY(o.y) + g.mapY(p.y)) / 2, Color.red));
        assertFalse("set 2 has no line", near((g.mapX(r.x) + g.mapX(q.x)) / 2, (g.mapY(r.y) + g.mapY(q.y)) / 2, Color.green));
      }
    }
    // the axes span the data: y from -72 to -40, x with the five labels 00:00 .. 24:00 under its tics
    assertEquals(g.yAxis.phMin, g.mapY(-72), 1);
    assertEquals(g.yAxis.phMax, g.mapY(-40), 1);
    int y0 = g.xAxis.origin.y;
    // y0 is the x axis row, which must have a black pixel between its ends, 10 pixels in from
    // each.
    assertTrue(darkIn(g.xAxis.phMin + 10, y0, g.xAxis.phMax - 10, y0));
    for (int i = 0; i <= 4; i++) {
      // Five evenly spaced tic positions: i=0 at phMin, i=2 midway, i=4 at phMax.
      int x = g.xAxis.phMin + i * (g.xAxis.phMax - g.xAxis.phMin) / 4;
      assertTrue("label " + i, darkIn(x - 5, y0 + 5, x + 10, y0 + 15));
    }
    assertEquals("Time of day", g.xAxis.axisLabel);
    assertTrue(darkIn((g.xAxis.phMin + g.xAxis.phMax) / 2 - 20, y0 + 20, (g.xAxis.phMin + g.xAxis.phMax) / 2 + 20, y0 + 30));
    assertEquals("RSSI (dBm)", g.dataset.dsStyleAt(0).name);
  }

  @Test
  public void barModeDrawsBarsInThePointColours() throws Exception {
    XYGraph g = host("graphmode bar\ndataset 1\n0 10\n1 20\ndataset 2\n0 15\n1 5\n"
        + "datastyle 1\npointcolor orange\ndatastyle 2\npointcolor magenta\nend\n");
    double d = 1 / 2.2 / 2; // a group's width shared by the two sets' bars
    // Bars are probed halfway between their top and mapY(5), 5 being the smallest y in the data.
    int base = g.mapY(5);
    // With d = 1/2.2/2, about 0.227, set 1's bar centre lies at x + 0.5d and set 2's at x + 1.5d;
    // at x=0 these are about 0.114 and 0.341.
    assertTrue(near(g.mapX(0.5 * d), (g.mapY(10) + base) / 2, Color.orange));
    assertTrue(near(g.mapX(1 + 0.5 * d), (g.mapY(20) + base) / 2, Color.orange));
    assertTrue(near(g.mapX(1.5 * d), (g.mapY(15) + base) / 2, Color.magenta));
  }
}
