package tns.v38.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import tns.core.jutil.AttributeProperties;
import tns.core.jutil.PropertyChangeManager;
import tns.v38.properties.exception.AttributeException;

public class AttributesTest
{
  // validate + set through the property manager, get it back; an invalid value is refused and changes nothing
  private static void setGetRefuse(AttributeProperties attrs, String name, String good, String bad) throws Exception
  {
    PropertyChangeManager pcm = new PropertyChangeManager();
    attrs.addPropertyListeners(pcm);
    pcm.firePropertyValidate(name, good);
    pcm.firePropertyChange(name, good);
    assertEquals(good, pcm.firePropertyResponse(name));
    assertTrue(attrs.isModified());
    try
    {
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
    setGetRefuse(new MEDAttributes(), "emsIpAddress.1", "127.0.0.1", "127.0.0.256");
  }

  @Test
  public void modemTxPower() throws Exception
  {
    setGetRefuse(new ModemAttributes(), "modemTxPower", "20", "31");
  }
}
