/*
 * Runs each widget demo's main method on its own daemon thread and waits for a new, showing frame
 * that holds a sized instance of the expected widget. It then paints that widget into an image
 * until at least three colours appear. Frames that existed before each demo started are excluded,
 * so a frame left open by an earlier demo cannot be picked up. The widget search reuses
 * DialogsTest.find.
 */
package tns.core.jutil.awt.wrapper;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import tns.core.jutil.awt.xyplot.Graph2D;
import tns.core.kamora.ui.dialog.DialogsTest;

/** Each widget demo's main opens its frame and the widget draws in it. */
public class DemosTest {

  @Test
  public void eachDemoOpensItsFrameAndDraws() throws Exception {
    // The first class is the demo whose main is invoked, and the second is the widget type
    // searched for in its frame; they can differ, as with StripChart drawing in a Graph2D.
    opensAndDraws(TheNeedleDemo.class, Needle.class);
    opensAndDraws(VuMeter.class, VuMeter.class);
    opensAndDraws(LabeledGauge.class, Gauge.class);
    opensAndDraws(TxPowerMonitor.class, TxPowerMonitor.class);
    opensAndDraws(StripChart.class, Graph2D.class);
    opensAndDraws(ScrollChart.class, ScrollChart.class);
    opensAndDraws(TempGauge.class, TempGauge.class);
    opensAndDraws(StripChartMonitor.class, Graph2D.class);
    opensAndDraws(IncrementTextField.class, IncrementTextField.class);
    opensAndDraws(IncrementFloatTextField.class, IncrementFloatTextField.class);
    opensAndDraws(RadioButtonMenu.class, RadioButtonMenu.class);
  }

  private static void opensAndDraws(final Class<?> demo, Class<? extends Component> widget) throws Exception {
    // A snapshot of the frames before launch; any frame in it is ignored by the search below.
    Set<Frame> before = new HashSet<Frame>(Arrays.asList(Frame.getFrames()));
    Thread t = new Thread() {
      public void run() {
        try {
          // The cast to Object passes the empty array as the single String[] argument, instead of
          // letting invoke spread it as its own varargs array.
          demo.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    };
    t.setDaemon(true); // the demos loop forever feeding values
    t.start();
    Frame frame = null;
    Component c = null;
    // Polls every 100 ms for up to 20 s and stops once a widget with positive width and height is
    // showing. The frame variable keeps the last new showing frame seen, even if its widget is not
    // ready yet.
    for (long end = System.currentTimeMillis() + 20000; c == null && System.currentTimeMillis() < end; Thread.sleep(100))
      for (Frame f : Frame.getFrames())
        if (!before.contains(f) && f.isShowing()) {
          frame = f;
          Component w = DialogsTest.find(f, widget, null);
          if (w != null && w.isShowing() && w.getWidth() > 0 && w.getHeight() > 0)
            c = w;
        }
    assertNotNull(demo.getSimpleName() + " shows no " + widget.getSimpleName(), c);
    int colors = 0;
    // Repaints every 200 ms for up to 10 s until three distinct RGB values are found.
    for (long end = System.currentTimeMillis() + 10000; colors < 3 && System.currentTimeMillis() < end; Thread.sleep(200))
      colors = colors(c); // a chart draws its line once the demo's first value is in
    assertTrue(demo.getSimpleName() + " draws " + colors + " colours", colors >= 3);
    frame.dispose();
  }

  /** The number of colours the component paints. */
  private static int colors(final Component c) throws Exception {
    // The image is sized to the widget. Painting runs on the event thread through invokeAndWait,
    // so the pixels are complete before they are counted.
    final BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
    EventQueue.invokeAndWait(new Runnable() {
      public void run() {
        c.paint(img.getGraphics());
      }
    });
    Set<Integer> colors = new HashSet<Integer>();
    for (int y = 0; y < img.getHeight(); y++)
      for (int x = 0; x < img.getWidth(); x++)
        colors.add(img.getRGB(x, y));
    return colors.size();
  }
}
