/*
 * Checks AttributeValueTable rows kept by name, a PlusMinusPanel that toggles its content in and
 * out, and a TimerPool that blocks a reservation while all of its timers are lent.
 */
package tns.core.kamora.ui;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import org.junit.Test;

import tns.core.kamora.tnsx.PlusMinusPanel;
import tns.core.kamora.util.IntervalTimer;
import tns.core.kamora.util.TimerPool;

public class WidgetsTest {

  @Test
  public void attributeValueTableKeepsRowsByName() {
    AttributeValueTable t = new AttributeValueTable(new String[] { "Name", "Value", "Unit" });
    t.addRow("rssi", new Object[] { "-40", "dBm" });
    // A row's values after the name can be given as an Object[] or as a Vector.
    t.addRow("temp", new Vector(Arrays.asList("31", "C")));
    t.addRow("ber", new Object[] { "0", "" });
    t.updateRow("temp", new Vector(Arrays.asList("35")));
    // A cell can be addressed by column name as well as by column index.
    t.updateValue("ber", "Unit", "errors/s");
    t.removeRow("rssi");
    t.updateValue("ber", 1, "2"); // the row index moved up
    assertEquals(2, t.getRowCount());
    assertEquals("temp", t.getValueAt(0, 0));
    assertEquals("35", t.getValueAt(0, 1));
    assertEquals("2", t.getValueAt(1, 1));
    assertEquals("errors/s", t.getValueAt(1, 2));
    // Cells refuse editing.
    assertFalse(t.editCellAt(0, 1));
  }

  @Test
  public void plusMinusPanelCollapsesAndExpands() {
    JLabel content = new JLabel("details");
    JPanel parent = new JPanel();
    PlusMinusPanel p = new PlusMinusPanel(content);
    parent.add(p);
    JToggleButton zoom = (JToggleButton) p.getComponent(0);
    // The first click takes the content out of the panel and shows "+"; the second puts it back
    // and shows "-".
    zoom.doClick();
    assertNull(content.getParent());
    assertEquals("+", zoom.getText());
    zoom.doClick();
    assertSame(p, content.getParent());
    assertEquals("-", zoom.getText());
  }

  @Test(timeout = 5000)
  public void timerPoolLendsAndTakesBack() throws Exception {
    final TimerPool pool = new TimerPool(2);
    // A pool of 2, so both timers are now lent.
    IntervalTimer a = pool.reserveTimer(), b = pool.reserveTimer();
    assertNotSame(a, b);
    a.start();
    Thread.sleep(20);
    a.stop();
    assertTrue(a.getTime() >= 20);
    final IntervalTimer[] third = new IntervalTimer[1];
    Thread t = new Thread() {
      public void run() { third[0] = pool.reserveTimer(); }
    };
    t.start();
    t.join(200);
    // After 200 ms, the third reservation is still blocked.
    assertTrue(t.isAlive()); // waits while both are lent
    pool.releaseTimer(b);
    t.join(2000);
    // The waiting thread receives exactly the timer that was released.
    assertSame(b, third[0]);
  }
}
