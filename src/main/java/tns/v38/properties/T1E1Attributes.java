/*
 * Holds the T1/E1 settings for two wayside channels, A and B, as plain int codes, and translates
 * them to and from the 1-based string values used by named attribute events. The constructor and
 * the restore methods fill every field, and the getters and setters read and write the fields
 * directly. propertyChange handles the ten attribute names that addPropertyListeners registers,
 * with a validate, change or get step for each, and sets the modified flag that isModified
 * reports. The T1/E1 mode in _t1e1 decides which external numbers are valid for line code,
 * buildout and RX sensitivity, and how they map to the stored codes.
 */
package tns.v38.properties;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Hashtable;

import tns.core.jutil.AttributeProperties;
import tns.core.jutil.AttributePropertyEvent;
import tns.core.jutil.AttributePropertyListener;
import tns.core.jutil.PropertyChangeManager;
import tns.v38.properties.exception.AttributeException;

/**
 * This class represents the T1 E1 cards
 * 
 */

public class T1E1Attributes implements Attributes, java.io.Serializable, AttributeProperties, AttributePropertyListener, Cloneable
{
  // Line Codes
  public static final int LINE_CODE_B8ZS = 0;
  /**
   * Only two line codes exist; after a CHANGE event _lineCodeA and _lineCodeB hold one of these,
   * whichever external number was sent.
   */
  public static final int LINE_CODE_AMI = 1;

  // Modes
  public static final int MODE_NORMAL = 0;
  /**
   * Stored 0-based; the waysideBMode attribute sees them as 1 to 4, so MODE_DISABLED (3) is
   * reported as "4".
   */
  public static final int MODE_PRBS = 1;
  public static final int MODE_AIS = 2;
  public static final int MODE_DISABLED = 3;

  // Line Buildout
  public static final int LINE_BUILDOUT_0_125 = 0;
  /**
   * Values 0 to 4 are the T1 buildout ranges, while the 75 and 120 ohm values reuse 0 and 1, so a
   * stored buildout only has meaning together with _t1e1.
   */
  public static final int LINE_BUILDOUT_125_250 = 1;
  public static final int LINE_BUILDOUT_250_400 = 2;
  public static final int LINE_BUILDOUT_400_525 = 3;
  public static final int LINE_BUILDOUT_525_655 = 4;
  public static final int LINE_BUILDOUT_75OHM = 0;
  public static final int LINE_BUILDOUT_120OHM = 1;

  // Loopbacks
  public static final int LOOPBACK_NONE = 0;
  /**
   * Externally these are 1 to 3, one above the stored value.
   */
  public static final int LOOPBACK_NEAR = 1;
  public static final int LOOPBACK_FAR = 2;

  // T1/E1 Mode
  public static final int T1_MODE = 0;
  /**
   * _t1e1 holds one of these, and the waysideChannelType attribute reports them as "1" for T1 and
   * "2" for E1.
   */
  public static final int E1_MODE = 1;

  // Receiver Sensitivity
  public static final int RX_SENSITIVITY_SHORT = 0;
  public static final int RX_SENSITIVITY_LONG = 1;

  /**
   * Channel A's mode has no attribute name in propertyChange, so it only changes through setModeA
   * or the restore methods.
   */
  private int _modeA;
  private int _modeB;
  private int _lineCodeA;
  private int _lineCodeB;
  private int _buildoutA;
  private int _buildoutB;
  private int _loopbackA;
  private int _loopbackB;
  private int _rxSensitivityA;
  private int _rxSensitivityB;
  private int _t1e1;

  public T1E1Attributes()
  {
    // Every field starts at its default here, and _hasChanged stays false because the setters
    // never touch it.
    restoreFactoryDefaults();
  }

  // Shallow copy; reference fields are shared with the clone
  public Object clone()
  {
    try
    {
      T1E1Attributes t1e1 = (T1E1Attributes)super.clone();
      return t1e1;
    }
    catch (CloneNotSupportedException e)
    {
      // Cannot be reached in practice, since the class implements Cloneable and Object.clone then
      // does not throw.
      return null;
    }
  }

  // Mode

  public int getModeA()
  {
    return _modeA;
  }
  
  /**
   * Like every setter here, this assigns without a range check and does not set the modified flag;
   * only propertyChange marks the object as modified.
   */
  public void setModeA(int mode)
  {
    _modeA = mode;
  }

  public int getModeB()
  {
    return _modeB;
  }
  
  public void setModeB(int mode)
  {
    _modeB = mode;
  }

  // Line Code
  
  public int getLineCodeA()
  {
    return _lineCodeA;
  }
  
  public void setLineCodeA(int code)
  {
    _lineCodeA = code;
  }

  public int getLineCodeB()
  {
    return _lineCodeB;
  }
  
  public void setLineCodeB(int code)
  {
    _lineCodeB = code;
  }

  public int getBuildoutA()
  {
    return _buildoutA;
  }
  
  public void setBuildoutA(int buildout)
  {
    _buildoutA = buildout;
  }

  public int getBuildoutB()
  {
    return _buildoutB;
  }
  
  public void setBuildoutB(int buildout)
  {
    _buildoutB = buildout;
  }

  public int getLoopbackA()
  {
    return _loopbackA;
  }
  
  public void setLoopbackA(int loop)
  {
    _loopbackA = loop;
  }

  public int getLoopbackB()
  {
    return _loopbackB;
  }
  
  public void setLoopbackB(int loop)
  {
    _loopbackB = loop;
  }

  public int getT1E1Mode()
  {
    return _t1e1;
  }
  
  public void setT1E1Mode(int mode)
  {
    _t1e1 = mode;
  }

  public int getRxSensitivityA()
  {
    return _rxSensitivityA;
  }
  
  public void setRxSensitivityA(int val)
  {
    _rxSensitivityA = val;
  }

  public int getRxSensitivityB()
  {
    return _rxSensitivityB;
  }
  
  public void setRxSensitivityB(int val)
  {
    _rxSensitivityB = val;
  }

  /**
   * Each default is the 0 constant of its group: T1 mode, normal mode, B8ZS, the shortest buildout
   * range, no loopback and short RX sensitivity. The modified flag is left as it was.
   */
  public void restoreFieldDefaults()
  {
    setT1E1Mode(T1E1Attributes.T1_MODE);
    setModeA(T1E1Attributes.MODE_NORMAL);
    setModeB(T1E1Attributes.MODE_NORMAL);
    setLineCodeA(T1E1Attributes.LINE_CODE_B8ZS);
    setLineCodeB(T1E1Attributes.LINE_CODE_B8ZS);
    setBuildoutA(LINE_BUILDOUT_0_125);
    setBuildoutB(LINE_BUILDOUT_0_125);
    setLoopbackA(LOOPBACK_NONE);
    setLoopbackB(LOOPBACK_NONE);
    setRxSensitivityA(RX_SENSITIVITY_SHORT);
    setRxSensitivityB(RX_SENSITIVITY_SHORT);
  }
  
  public void restoreFactoryDefaults()
  {   
    // Factory defaults are currently the same as the field defaults.
    restoreFieldDefaults();
  }

  public void restoreFromBackupFile(T1E1Attributes bkup)
  {
    // A null backup is reported on standard output and leaves every field unchanged.
    if (bkup == null)
    {
      System.out.println("null backup object");
      return;
    }
    // Copies all eleven settings through the setters, so no range checks run and the modified flag
    // is not set.
    setModeA(bkup.getModeA());
    setModeB(bkup.getModeB());
    setLineCodeA(bkup.getLineCodeA());
    setLineCodeB(bkup.getLineCodeB());
    setBuildoutA(bkup.getBuildoutA());
    setBuildoutB(bkup.getBuildoutB());
    setLoopbackA(bkup.getLoopbackA());
    setLoopbackB(bkup.getLoopbackB());
    setT1E1Mode(bkup.getT1E1Mode());
    setRxSensitivityA(bkup.getRxSensitivityA());
    setRxSensitivityB(bkup.getRxSensitivityB());
  }

  public String toString()
  {
    // Only a fixed prefix is returned; none of the settings appear in the text.
    String s = new String("T1E1:");
    return s;
  }
  
  public boolean isModified()
  {
    // Becomes true only through a propertyChange CHANGE step or setModified(true).
    return _hasChanged;
  }

  public void clearModified()
  {
    _hasChanged = false;
  }
  
  public void setModified(boolean b)
  {
    _hasChanged = b;
  }

  /**
   * Handles the wayside channel attributes. Event type 99 validates a requested
   * value, 100 applies a new value and 101 reports the current value.
   */
  public void propertyChange(AttributePropertyEvent ev) throws AttributeException
  {
    // An attribute name not listed below, or an event type other than the three handled, returns
    // without any effect.
    String theProperty = ev.getAttributeName();
    if (theProperty.equals("waysideChannelType"))
    {
      if (ev.getEventType() == AttributePropertyEvent.VALIDATE)
      {
        String cmd = ev.getAttributeValue();
        // The comparison is on exact strings, so "01" or " 1" is rejected even though it parses to
        // 1.
        if (!cmd.equals("1") && !cmd.equals("2"))
        {
          throw new AttributeException("Invalid Wayside Channel Type: " + cmd + " {1, 2}");
        }
      }
      else if (ev.getEventType() == AttributePropertyEvent.CHANGE)
      {
        // A non-numeric value makes the Integer constructor throw NumberFormatException. The
        // CHANGE step does not check the range itself. A value of 1 while in E1 switches to T1,
        // and a value of 2 while in T1 switches to E1; any other case leaves the mode as it is.
        // The other fields keep their stored codes and are read under the new mode, so a stored
        // buildout of 1 reads back as 2 under T1 and as 7 under E1.
        int newType = (new Integer(ev.getAttributeValue())).intValue();
        if (newType == 1 && _t1e1 == 1)
        {
          _t1e1 = 0; // T1_MODE
          _hasChanged = true;
        }
        else if (newType == 2 && _t1e1 == 0)
        {
          _t1e1 = 1; // E1_MODE
          _hasChanged = true;
        }
      }
      else if (ev.getEventType() == AttributePropertyEvent.GET)
      {
        // Maps T1 (0) to "1" and E1 (1) to "2".
        ev.setAttributeValue(String.valueOf(_t1e1 + 1));
      }
    }
    else if (theProperty.equals("waysideBMode"))
    {
      if (ev.getEventType() == AttributePropertyEvent.VALIDATE)
      {
        // Accepts 1 to 4, which map to MODE_NORMAL through MODE_DISABLED after subtracting one.
        int cmd = (new Integer(ev.getAttributeValue())).intValue();
        if (cmd < 1 || cmd > 4)
        {
          throw new AttributeException("Invalid Wayside Channel Mode: " + cmd + " {1, 2, 3, 4}");
        }
      }
      else if (ev.getEventType() == AttributePropertyEvent.CHANGE)
      {
        int newType = (new Integer(ev.getAttributeValue())).intValue();
        // Compares with the 1-based form of the stored mode, so the flag is only set on a real
        // change; "3" stores 2, which is MODE_AIS.
        if (newType != _modeB + 1)
        {
          _modeB = newType - 1;
          _hasChanged = true;
        }
      }
      else if (ev.getEventType() == AttributePropertyEvent.GET)
      {
        ev.setAttributeValue(String.valueOf(_modeB + 1));
      }
    } 
    else if (theProperty.equals("waysideALineCode"))
    {
      if (ev.getEventType() == AttributePropertyEvent.VALIDATE)
      {
        int cmd = (new Integer(ev.getAttributeValue())).intValue();
        // The accepted numbers depend on the current mode: 1 (B8ZS) or 2 (AMI) under T1, and 2
        // (AMI) or 3 (B8ZS) under E1.
        if (_t1e1 == T1E1Attributes.T1_MODE)
        {
          if (cmd < 1 || cmd > 2)
          {
            throw new AttributeException("Invalid Line Code: " + cmd + " {1, 2}");
          }
        }
        else // it's E1_MODE
        {
          if (cmd < 2 || cmd > 3)
          {
            throw new AttributeException("Invalid Line Code: " + cmd + " {1, 2}");
          }
        }
      }
      else if (ev.getEventType() == AttributePropertyEvent.CHANGE)
      {
        int newType = (new Integer(ev.getAttributeValue())).intValue();
        // The mapping ignores the mode, so 1 and 3 both store B8ZS and 2 stores AMI. Other values
        // change nothing. The flag is set even when the code was already stored.
        if (newType == 1 || newType == 3)
        {
          _lineCodeA = T1E1Attributes.LINE_CODE_B8ZS;
          _hasChanged = true;
        }
        else if (newType == 2)
        {
          _lineCodeA = T1E1Attributes.LINE_CODE_AMI;
          _hasChanged = true;
        }
      }
      else if (ev.getEventType() == AttributePropertyEvent.GET)
      {
        // Reverses the mapping by mode: B8ZS reads back as "1" under T1 and as "3" under E1, and
        // AMI is "2" in both.
        if (_t1e1 == T1_MODE)
        {
          if (_lineCodeA == LINE_CODE_B8ZS)
            ev.setAttributeValue("1");
          else
            ev.setAttributeValue("2");
        }
        else // it's E1_MODE
        {
          if (_lineCodeA == LINE_CODE_B8ZS)
            ev.setAttributeValue("3");
          else
            ev.setAttributeValue("2");
        }
      }
    } 
    else if (theProperty.equals("waysideBLineCode"))
    {
      // Channel B line code follows the same mode-dependent rules as channel A, but works on
      // _lineCodeB.
      if (ev.getEventType() == AttributePropertyEvent.VALIDATE)
      {
        int cmd = (new Integer(ev.getAttributeValue())).intValue();
        if (_t1e1 == T1_MODE)
        {
          if (cmd < 1 || cmd > 2)
          {
            throw new AttributeException("Invalid Line Code: " + cmd + " {1, 2}");
          }
        }
        else // it's E1_MODE
        {
          if (cmd < 2 || cmd > 3)
          {
            throw new AttributeException("Invalid Line Code: " + cmd + " {1, 2}");
          }
        }
      }
      else if (ev.getEventType() == AttributePropertyEvent.CHANGE)
      {
        int newType = (new Integer(ev.getAttributeValue())).intValue();
        if (newType == 1 || newType == 3)
        {
          _lineCodeB = T1E1Attributes.LINE_CODE_B8ZS;
          _hasChanged = true;
        }
        else if (newType == 2)
        {
          _lineCodeB = T1E1Attributes.LINE_CODE_AMI;
          _hasChanged = true;
        }
      }
      else if (ev.getEventType() == AttributePropertyEvent.GET)
      {
        if (_t1e1 == T1_MODE)
        {
          if (_lineCodeB == LINE_CODE_B8ZS)
            ev.setAttributeValue("1");
          else
            ev.setAttributeValue("2");
        }
        else // it's E1_MODE
        {
          if (_lineCodeB == LINE_CODE_B8ZS)
            ev.setAttributeValue("3");
          else
            ev.setAttributeValue("2");
        }
      }
    } 
    else if (theProperty.equals("waysideALoopback"))
    {
      if (ev.getEventType() == AttributePropertyEvent.VALIDATE)
      {
        // Loopback numbers 1 to 3 map to LOOPBACK_NONE, NEAR and FAR.
        int cmd = (new Integer(ev.getAttributeValue())).intValue();
        if (cmd < 1 || cmd > 3)
        {
          throw new AttributeException("Invalid Loopback Mode: " + cmd + " {1, 2, 3}");
        }
      }
      else if (ev.getEventType() == AttributePropertyEvent.CHANGE)
      {
        int newLoopback = (new Integer(ev.getAttributeValue())).intValue();
        // Sets the flag only when the 1-based value differs; for example "2" stores 1, which is
        // LOOPBACK_NEAR.
        if (newLoopback != _loopbackA + 1)
        {
          _loopbackA = newLoopback - 1;
          _hasChanged = true;
        }
      }
      else if (ev.getEventType() == AttributePropertyEvent.GET)
      {
        ev.setAttributeValue(String.valueOf(_loopbackA + 1));
      }
    } 
    else if (theProperty.equals("waysideBLoopback"))
    {
      if (ev.getEventType() == AttributePropertyEvent.VALIDATE)
      {
        // Channel B loopback uses the same 1 to 3 range and offset as channel A.
        int cmd = (new Integer(ev.getAttributeValue())).intValue();
        if (cmd < 1 || cmd > 3)
        {
          throw new AttributeException("Invalid Loopback Mode: " + cmd + " {1, 2, 3}");
        }
      }
      else if (ev.getEventType() == AttributePropertyEvent.CHANGE)
      {
        int newLoopback = (new Integer(ev.getAttributeValue())).intValue();
        if (newLoopback != _loopbackB + 1)
        {
          _loopbackB = newLoopback - 1;
          _hasChanged = true;
        }
      }
      else if (ev.getEventType() == AttributePropertyEvent.GET)
      {
        ev.setAttributeValue(String.valueOf(_loopbackB + 1));
      }
    } 
    else if (theProperty.equals("waysideALineBuildout"))
    {
      if (ev.getEventType() == AttributePropertyEvent.VALIDATE)
      {
        int cmd = (new Integer(ev.getAttributeValue())).intValue();
        // T1 accepts 1 to 5 for the five buildout ranges, and E1 accepts 6 or 7 for the two
        // impedance values.
        if (_t1e1 == T1_MODE) // T1
        {
          if (cmd < 1 || cmd > 5)
          {
            throw new AttributeException("Invalid Line Code: " + cmd + " {1, 2, 3, 4, 5}");
          }
        }
        else // E1_MODE
        {
          if (cmd < 6 || cmd > 7)
          {
            throw new AttributeException("Invalid Line Code: " + cmd + " {6, 7}");
          }
        }
      }
      else if (ev.getEventType() == AttributePropertyEvent.CHANGE)
      {
        int newType = (new Integer(ev.getAttributeValue())).intValue();
        // The offset removed depends on the current mode. Under E1, "7" becomes 7 - 6 = 1, which
        // is LINE_BUILDOUT_120OHM. Under T1, "3" becomes 2, which is LINE_BUILDOUT_250_400. The
        // flag is set even when the value did not change.
        if (_t1e1 == T1_MODE)
        {
          _buildoutA = newType - 1;
          _hasChanged = true;
        }
        else // E1_MODE
        {
          _buildoutA = newType - 6;
          _hasChanged = true;
        }
      }
      else if (ev.getEventType() == AttributePropertyEvent.GET)
      {
        // Adds back the same offset for the current mode, so the value reported is the one CHANGE
        // accepted while in that mode.
        if (_t1e1 == T1_MODE) // T1
        {
          ev.setAttributeValue(String.valueOf(_buildoutA + 1));
        }
        else // E1_MODE
        {
          ev.setAttributeValue(String.valueOf(_buildoutA + 6));
        }
      }
    } 
    else if (theProperty.equals("waysideBLineBuildout"))
    {
      // Channel B buildout mirrors channel A, with the same offsets, on _buildoutB.
      if (ev.getEventType() == AttributePropertyEvent.VALIDATE)
      {
        int cmd = (new Integer(ev.getAttributeValue())).intValue();
        if (_t1e1 == T1_MODE) // T1
        {
          if (cmd < 1 || cmd > 5)
          {
            throw new AttributeException("Invalid Line Code: " + cmd + " {1, 2, 3, 4, 5}");
          }
        }
        else // E1_MODE
        {
          if (cmd < 6 || cmd > 7)
          {
            throw new AttributeException("Invalid Line Code: " + cmd + " {6, 7}");
          }
        }
      }
      else if (ev.getEventType() == AttributePropertyEvent.CHANGE)
      {
        int newType = (new Integer(ev.getAttributeValue())).intValue();
        if (_t1e1 == T1_MODE)
        {
          _buildoutB = newType - 1;
          _hasChanged = true;
        }
        else // E1_MODE
        {
          _buildoutB = newType - 6;
          _hasChanged = true;
        }
      }
      else if (ev.getEventType() == AttributePropertyEvent.GET)
      {
        if (_t1e1 == T1_MODE) //T1
        {
          ev.setAttributeValue(String.valueOf(_buildoutB + 1));
        }
        else // E1_MODE
        {
          ev.setAttributeValue(String.valueOf(_buildoutB + 6));
        }
      }
    } 
    else if (theProperty.equals("waysideARxSensitivity"))
    {
      if (ev.getEventType() == AttributePropertyEvent.VALIDATE)
      {
        int cmd = (new Integer(ev.getAttributeValue())).intValue();
        // Under T1 every value is rejected, whatever it is. Under E1 the value must be 1 (short)
        // or 2 (long).
        if (_t1e1 == T1_MODE)
        {
          throw new AttributeException("RX Sensitivity not valid for T1");
        }
        else // E1_MODE
        {
          if (cmd < 1 || cmd > 2)
          {
            throw new AttributeException("Invalid RX Sensitivity: " + cmd + " {1, 2}");
          }
        }
      }
      else if (ev.getEventType() == AttributePropertyEvent.CHANGE)
      {
        int newSensitivity = (new Integer(ev.getAttributeValue())).intValue();
        // Under T1 a CHANGE is silently ignored, so the stored value stays as it was.
        if (_t1e1 == E1_MODE)
        {
          _rxSensitivityA = newSensitivity - 1;
          _hasChanged = true;
        }
      }
      else if (ev.getEventType() == AttributePropertyEvent.GET)
      {
        // Under T1 the fixed value "2" is reported, whatever is stored; under E1 the stored code
        // plus one is reported.
        if (_t1e1 == T1_MODE) // T1
        {
          ev.setAttributeValue(String.valueOf("2"));
        }
        else // E1_MODE
        {
          ev.setAttributeValue(String.valueOf(_rxSensitivityA + 1));
        }
      }
    } 
    else if (theProperty.equals("waysideBRxSensitivity"))
    {
      // Channel B RX sensitivity follows the same T1 rejection and E1 range as channel A, on
      // _rxSensitivityB.
      if (ev.getEventType() == AttributePropertyEvent.VALIDATE)
      {
        int cmd = (new Integer(ev.getAttributeValue())).intValue();
        if (_t1e1 == T1_MODE)
        {
          throw new AttributeException("RX Sensitivity not valid for T1");
        }
        else // E1_MODE
        {
          if (cmd < 1 || cmd > 2)
          {
            throw new AttributeException("Invalid RX Sensitivity: " + cmd + " {1, 2}");
          }
        }
      }
      else if (ev.getEventType() == AttributePropertyEvent.CHANGE)
      {
        int newSensitivity = (new Integer(ev.getAttributeValue())).intValue();
        if (_t1e1 == E1_MODE)
        {
          _rxSensitivityB = newSensitivity - 1;
          _hasChanged = true;
        }
      }
      else if (ev.getEventType() == AttributePropertyEvent.GET)
      {
        if (_t1e1 == T1_MODE)
        {
          ev.setAttributeValue(String.valueOf("2"));
        }
        else // E1_MODE
        {
          ev.setAttributeValue(String.valueOf(_rxSensitivityB + 1));
        }
      }
    }
  }

  public void createPropertyListeners()
  {
  }

  /**
   * Registers this object for each attribute name that propertyChange handles; a name added there
   * must be added here and in removePropertyListeners too, or it will never reach this object.
   */
  public void addPropertyListeners(PropertyChangeManager props)
  {
    props.addPropertyChangeListener("waysideChannelType", this);
    props.addPropertyChangeListener("waysideBMode", this);
    props.addPropertyChangeListener("waysideALineCode", this);
    props.addPropertyChangeListener("waysideBLineCode", this);
    props.addPropertyChangeListener("waysideALoopback", this);
    props.addPropertyChangeListener("waysideBLoopback", this);
    props.addPropertyChangeListener("waysideALineBuildout", this);
    props.addPropertyChangeListener("waysideBLineBuildout", this);
    props.addPropertyChangeListener("waysideARxSensitivity", this);
    props.addPropertyChangeListener("waysideBRxSensitivity", this);
  }

  public void removePropertyListeners(PropertyChangeManager props)
  {
    // Unregisters exactly the names registered above, in the same order.
    props.removePropertyChangeListener("waysideChannelType", this);
    props.removePropertyChangeListener("waysideBMode", this);
    props.removePropertyChangeListener("waysideALineCode", this);
    props.removePropertyChangeListener("waysideBLineCode", this);
    props.removePropertyChangeListener("waysideALoopback", this);
    props.removePropertyChangeListener("waysideBLoopback", this);
    props.removePropertyChangeListener("waysideALineBuildout", this);
    props.removePropertyChangeListener("waysideBLineBuildout", this);
    props.removePropertyChangeListener("waysideARxSensitivity", this);
    props.removePropertyChangeListener("waysideBRxSensitivity", this);
  }

  public void convertToProperties(PropertyChangeManager props)
  {
  }

  Hashtable _listenerMap;
  
  private boolean _hasChanged = false; // true whenever an attribute change takes place
  
  public int _attrVersion = 140000;
  /**
   * Returns the fixed TYPE constant; getTypeString returns the matching TYPESTR.
   */
  public int getType()
  {
    return TYPE;
  }
  public String getTypeString()
  {
    return TYPESTR;
  }
  public static final int TYPE = 678;
  public static final String TYPESTR = "T1E1";

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    // Only the default field restore runs, so the settings and the modified flag come straight
    // from the stream, with no defaults applied and no ranges checked.
    in.defaultReadObject();
  }
  
  /**
   * Keeping this value fixed lets serialized objects still be read after compatible changes to the
   * class.
   */
  static final long serialVersionUID = -5292347792701635719L;
}
