/*
 * Tests the attribute classes through a PropertyChangeManager they register on: a value is
 * validated, applied and read back, and a refused value must throw AttributeException from
 * validation and leave the stored value as it was; the last test runs AlarmAttributes.main with
 * its printed output captured.
 */
package tns.v38.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;
import tns.core.jutil.AttributeProperties;
import tns.core.jutil.PropertyChangeManager;
import tns.v38.properties.exception.AttributeException;

public class AttributesTest
{
  // validate + set through the property manager, get it back; an invalid value is refused and changes nothing
  private static void setGetRefuse(AttributeProperties attrs, String name, String good, String bad) throws Exception
  {
    // A fresh manager per call, so listeners from one attribute object never answer for another.
    PropertyChangeManager pcm = new PropertyChangeManager();
    attrs.addPropertyListeners(pcm);
    pcm.firePropertyValidate(name, good);
    pcm.firePropertyChange(name, good);
    assertEquals(good, pcm.firePropertyResponse(name));
    assertTrue(attrs.isModified());
    try
    {
      // Only validation is fired for the bad value, so the check below shows that the refusal
      // itself leaves the value unchanged.
      pcm.firePropertyValidate(name, bad);
      fail(bad + " accepted");
    }
    catch (AttributeException e)
    {
    }
    assertEquals(good, pcm.firePropertyResponse(name));
  }

  @Test
  public void medAddress() throws Exception
  {
    // The bad address has an octet above 255.
    setGetRefuse(new MEDAttributes(), "emsIpAddress.1", "127.0.0.1", "127.0.0.256");
  }

  @Test
  public void modemTxPower() throws Exception
  {
    setGetRefuse(new ModemAttributes(), "modemTxPower", "20", "31");
  }

  @Test
  public void alarmMaskSummary() throws Exception
  {
    AlarmAttributes alarms = new AlarmAttributes();
    PropertyChangeManager pcm = new PropertyChangeManager();
    alarms.addPropertyListeners(pcm);
    pcm.firePropertyValidate("alarmMaskSummary", "1=M:3=m");
    pcm.firePropertyChange("alarmMaskSummary", "1=M:3=m");
    String masks = pcm.firePropertyResponse("alarmMaskSummary");
    // Alarms 1 and 3 were masked, lowercase m included; the summary lists alarms in order with
    // unset ones as U, and startsWith allows for the alarms after 4.
    assertTrue(masks, masks.startsWith("1=M:2=U:3=M:4=U"));
    // Refused in turn: an unknown letter, alarm numbers 0 and 36, a field with no "=", and a
    // number that is not numeric.
    for (String bad : new String[] { "2=X", "0=M", "36=M", "2", "x=M" })
    {
      try
      {
        pcm.firePropertyValidate("alarmMaskSummary", bad);
        fail(bad + " accepted");
      }
      catch (AttributeException e)
      {
      }
    }
    assertEquals(masks, pcm.firePropertyResponse("alarmMaskSummary"));
  }

  // main validates a mask with empty fields (they are dropped) and prints both summaries
  @Test
  public void alarmAttributesMainRuns()
  {
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    PrintStream old = System.out;
    // System.out is restored in finally so a failing main cannot leave later output captured.
    System.setOut(new PrintStream(buf, true));
    try
    {
      AlarmAttributes.main(new String[0]);
    }
    finally
    {
      System.setOut(old);
    }
    String out = buf.toString();
    assertFalse(out, out.contains("Caught"));
    assertTrue(out, out.contains("=== Alarm MaskSummary 1=U:2=U"));
  }
}
