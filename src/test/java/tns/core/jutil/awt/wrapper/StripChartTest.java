package tns.core.jutil.awt.wrapper;

import static org.junit.Assert.*;

import org.junit.Test;

/** The strip chart's window of samples and its y range, fixed or following the data. */
public class StripChartTest {

  @Test
  public void keepsTheLatestSamplesInItsFixedRangeOrRescales() {
    StripChart c = new StripChart(-70, -30, 5, "dBm");
    // Seven samples go in but only the last four stay, x 4 to 7 with y -54 to -57.
    for (int i = 1; i <= 7; i++)
      c.setValue(-50 - i);
    assertEquals(4, c.data1.dataPoints());
    assertArrayEquals(new double[] { 4, -54 }, c.data1.getPoint(0), 0);
    assertArrayEquals(new double[] { 7, -57 }, c.data1.getPoint(3), 0);
    // Without rescaling the y axis keeps the range given to the constructor.
    assertEquals(-70, c.yaxis_right.minimum, 0);
    assertEquals(-30, c.yaxis_right.maximum, 0);

    c.setRescale(true);
    c.setValue(-120); // the data now span -55 .. -120: whole steps of 20 around them
    assertEquals(-120, c.yaxis_right.minimum, 0);
    assertEquals(-40, c.yaxis_right.maximum, 0);
  }
}
