/*
 * Holds settings for an FPGA as plain fields with getters and setters, plus a six-point
 * ADC-to-gain table kept in two parallel arrays. Outside code reads and changes a subset of these
 * values by name through propertyChange, after addPropertyListeners registers this object with a
 * PropertyChangeManager for each name it handles. Every CHANGE through that path sets the modified
 * flag that isModified reports. The constructor and readObject both fill defaults, with readObject
 * repairing fields a stream lacked, and clone copies the table arrays so copies do not share them.
 */
package tns.v38.properties;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Hashtable;

import tns.core.jutil.AttributeProperties;
import tns.core.jutil.AttributePropertyEvent;
import tns.core.jutil.AttributePropertyListener;
import tns.core.jutil.PropertyChangeManager;
import tns.core.jutil.regex.RegExp;
import tns.core.jutil.string.Fmt;
import tns.v38.properties.exception.AttributeException;

/********************************************************
* Documentation
*********************************************************
*
*  <Type>
*     The AcFpgaAttributes class encapsulates the attributes
*     needed for the FPGA on the FPC (or AC).
*  </Type>
*  <References>
*     None
*  </References>
*  <Usage>
*     First construct an object. The object can be filled
*     by a read.
*  </Usage>
*  <Assumptions>
*     None
*  </Assumptions>
*
********************************************************/

/*<Partitioning>*/

public class AcFpgaAttributes
  implements Attributes, Serializable, AttributeProperties,
             AttributePropertyListener, Cloneable {

/*</Partitioning>*/

/********************************************************
* public constants
********************************************************/

  public static final int MULTICAST_LIMIT_3    = 0;
  /**
   * These codes, 0 through 3, are the values _payloadMulticastLimit is meant to hold;
   * setPayloadMulticastLimit does not check that a value is one of them.
   */
  public static final int MULTICAST_LIMIT_6    = 1;
  public static final int MULTICAST_LIMIT_12   = 2;
  public static final int MULTICAST_LIMIT_NONE = 3;

/********************************************************
* Constructors
********************************************************/

/*<Constructors>*/

  public AcFpgaAttributes(int type) {
    // Base defaults are set for every type first, and type 1 then overwrites a subset;
    // _trackingCoefficient starts equal to _txACMGain (194), the same pairing readObject falls
    // back to for older streams.
    _txNCOConst = 65535;
    _ipgLen = 36;
    _rxSrcMAC = new String("000000000000");
    _rxDstMAC = new String("000000000000");
    _rxLen = 0;
    _rxNCOConst = 133;
    _rxFFrmThr = 32;
    _rxEthFrmLen = 746;
    _txSrcMAC = new String("000000000000");
    _txDstMAC = new String("000000000000");
    _txLen = 0;
    _txACMAvb = 3000;
    _txACMGain = 194;
    _trackingCoefficient = 194;
    _txIniFill = 2992;
    _pwmOutput = 208;
    _t1Port1Control=0;
    _t1Port2Control=0;
    _majorVersion = 0;
    _minorVersion = 0;
    _allowManualT1MACs = false;
    _gainCalcOffset = 7;
    _gainCalcFactor = -34;
    _acSerialNum = "00000000";
    _txDebug=0x0;
    _payloadMulticastLimit = MULTICAST_LIMIT_12;

    // The tables are allocated here rather than at declaration, so they must be built before any
    // table accessor is used.
    _initTables();

    // Type 1 selects the SONET tuning values.
    if (type == 1)
      _setSonetDefaults();
  }

  /**
   * Overwrites only the receive and ACM values that differ for type 1, through the setters; every
   * other field keeps what it held, which readObject relies on when it calls this while repairing
   * an old stream.
   */
  private void _setSonetDefaults() {
    setRxNCOConst(130);
    setRxFFrmThr(16);
    setRxEthFrmLen(1492);
    setTxACMAvb(9316);
    setTxACMGain(8);
    setTrackingCoefficient(6);
    setTxDebug(0);
      // By default do not enable tracing.
  }

  /**
   * Allocates fresh arrays, so a call replaces any existing table; entry i of _tableADC pairs with
   * entry i of _tableGain, with ADC values ascending from 0 to 4095.
   */
  private void _initTables() {
    _tableADC = new int[6];
    _tableGain = new double[6];

    // Default ADC -> gain calibration table.

    _tableADC[0]  = 0;
    _tableGain[0] = 3.4;

    _tableADC[1]  = 431;
    _tableGain[1] = 1.4;

    _tableADC[2]  = 752;
    _tableGain[2] = -4.6;

    _tableADC[3]  = 1247;
    _tableGain[3] = -18.6;

    _tableADC[4]  = 2070;
    _tableGain[4] = -32.6;

    _tableADC[5]  = 4095;
    _tableGain[5] = -39.6;
  }

/*</Constructors>*/

/********************************************************
* Public Methods
********************************************************/

/*<Methods>*/

public Object clone() {
  // super.clone copies every field shallowly; the two arrays are then copied so edits to one
  // object's table do not reach the other, while Strings and _listenerMap stay shared.
  try {
    AcFpgaAttributes acfpga = (AcFpgaAttributes) super.clone();
    acfpga._tableADC=_tableADC.clone();
    acfpga._tableGain=_tableGain.clone();
    return acfpga;
  } catch (CloneNotSupportedException e) {
      // Object.clone throws this only for classes that are not Cloneable, and this class is, but
      // the checked exception must still be caught; a caller would receive null here.
      return null;
  }
}

  /**
   * Resets only the T1 port controls, the manual MAC flag and the four MAC strings; tuning values,
   * tables, serial number and relay states are left as they are, and the modified flag is not
   * touched.
   */
  public void restoreFactoryDefaults() {
    restoreFieldDefaults();
    setAllowManualT1MACs(false);
    setRxSrcMAC(new String("000000000000"));
    setRxDstMAC(new String("000000000000"));
    setTxSrcMAC(new String("000000000000"));
    setTxDstMAC(new String("000000000000"));
  }

  public void restoreFieldDefaults() {
    setT1Port1Control(0);
    setT1Port2Control(0);
  }

  /**
   * Copies back five settings from bkup; all other fields of this object, including relay states
   * and tables, are kept. A null bkup only prints a message and changes nothing.
   */
  public void restoreFromBackupFile(AcFpgaAttributes bkup) {
    if (bkup == null) {
      //FIXME: log
      System.out.println("null backup object");
    } else {
      setT1Port1Control(bkup.getT1Port1Control());
      setT1Port2Control(bkup.getT1Port2Control());
      setAllowManualT1MACs(bkup.getAllowManualT1MACs());
      setManualRelayControl(bkup.getManualRelayControl());
      setPayloadMulticastLimit(bkup.getPayloadMulticastLimit());
    }
  }

  public void setTxNCOConst(int val) {
    _txNCOConst = val;
  }

  public int getTxNCOConst() {
    return(_txNCOConst);
  }

  public void setIPGLen(int val) {
    _ipgLen = val;
  }

  public int getIPGLen() {
    return(_ipgLen);
  }

  public void setRxSrcMAC(String val) {
    _rxSrcMAC = val;
  }

  public String getRxSrcMAC() {
    return(_rxSrcMAC);
  }

  public void setRxDstMAC(String val) {
    _rxDstMAC = val;
  }

  public String getRxDstMAC() {
    return(_rxDstMAC);
  }

  public void setRxLen(int val) {
    _rxLen = val;
  }

  public int getRxLen() {
    return(_rxLen);
  }

  public void setRxNCOConst(int val) {
    _rxNCOConst = val;
  }

  public int getRxNCOConst() {
    return(_rxNCOConst);
  }

  public void setRxFFrmThr(int val) {
    _rxFFrmThr = val;
  }

  public int getRxFFrmThr() {
    return(_rxFFrmThr);
  }

  public void setRxEthFrmLen(int val) {
    _rxEthFrmLen = val;
  }

  public int getRxEthFrmLen() {
    return(_rxEthFrmLen);
  }

  public void setTxSrcMAC(String val) {
    _txSrcMAC = val;
  }

  public String getTxSrcMAC() {
    return(_txSrcMAC);
  }

  public void setTxDstMAC(String val) {
    _txDstMAC = val;
  }

  public String getTxDstMAC() {
    return(_txDstMAC);
  }

  public void setTxLen(int val) {
    _txLen = val;
  }

  public int getTxLen() {
    return(_txLen);
  }

  public void setTxACMAvb(int val) {
    _txACMAvb = val;
  }

  public int getTxACMAvb() {
    return(_txACMAvb);
  }

  public void setTxACMGain(int val) {
    _txACMGain = val;
  }

  public int getTxACMGain() {
    return(_txACMGain);
  }

  public void setTrackingCoefficient(int val) {
    _trackingCoefficient = val;
  }

  public int getTrackingCoefficient() {
    return(_trackingCoefficient);
  }

  public void setTxIniFill(int val) {
    _txIniFill = val;
  }

  public int getTxIniFill() {
    return(_txIniFill);
  }

  public void setPwmOutput(int val) {
    _pwmOutput = val;
  }

  public int getPwmOutput() {
    return(_pwmOutput);
  }

  public void setT1Port1Control(int val) {
    _t1Port1Control = val;
  }

  public int getT1Port1Control() {
    return(_t1Port1Control);
  }

  public void setT1Port2Control(int val) {
    _t1Port2Control = val;
  }

  public int getT1Port2Control() {
    return(_t1Port2Control);
  }

  public void setMajorVersion(int val) {
    _majorVersion = val;
  }

  public int getMajorVersion() {
    return(_majorVersion);
  }

  public void setMinorVersion(int val) {
    _minorVersion = val;
  }

  public int getMinorVersion() {
    return(_minorVersion);
  }

  public boolean getAllowManualT1MACs() {
    return _allowManualT1MACs;
  }

  public void setAllowManualT1MACs(boolean b) {
    _allowManualT1MACs=b;
  }

  public void setGainCalcOffset(int val) {
    _gainCalcOffset = val;
  }

  public int getGainCalcOffset() {
    return(_gainCalcOffset);
  }

  public void setGainCalcFactor(int val) {
    _gainCalcFactor = val;
  }

  public int getGainCalcFactor() {
    return(_gainCalcFactor);
  }

  /**
   * The string is parsed to an int first, so non-numeric text throws NumberFormatException; the
   * stored value is that int formatted with the %08d pattern, matching the eight-character
   * default.
   */
  public void setAcSerialNum(String s) {
    _acSerialNum = Fmt.sprint("%08d",Integer.parseInt(s));
  }

  /**
   * Bounds 0..5 match the length 6 both tables are created with; every table accessor goes through
   * this check, so out-of-range indexes read as 0 and writes are dropped without error.
   */
  private boolean _validIndex(int i) {
      if ((i < 0) || (i > 5)) {
      return(false);
    } else {
      return(true);
    }
  }

  public String getAcSerialNum() {
    return(_acSerialNum);
  }

  public int getTableADC(int tableIndex) {
    if (_validIndex(tableIndex)) {
      return _tableADC[tableIndex];
    } else {
      return(0);
    }
  }

  public void setTableADC(int tableIndex, int val) {
    if (_validIndex(tableIndex)) {
      _tableADC[tableIndex] = val;
    }
  }

  public double getTableGain(int tableIndex) {
    if (_validIndex(tableIndex)) {
      return _tableGain[tableIndex];
    } else {
      return(0.);
    }
  }

  public void setTableGain(int tableIndex, double val) {
    if (_validIndex(tableIndex)) {
      _tableGain[tableIndex] = val;
    }
  }

  public int getTxDebug() {
    return(_txDebug);
  }

  public void setTxDebug(int dbg) {
    _txDebug = dbg;
  }

  public int getPayloadMulticastLimit() {
    return _payloadMulticastLimit;
  }

  /**
   * Accepts any int; readObject resets this to MULTICAST_LIMIT_12 for streams that lacked the
   * field.
   */
  public void setPayloadMulticastLimit(int val) {
    _payloadMulticastLimit = val;
  }

  /**
   * Relay changes through propertyChange are rejected at VALIDATE while this is false; the relay
   * setters themselves do not check it.
   */
  public void setManualRelayControl(boolean b) {
    _manualRelayControl=b;
  }

  public boolean getManualRelayControl() {
    return _manualRelayControl;
  }

  public void setRelayOneOn(boolean b) {
    _relayOneOn=b;
  }

  public boolean getRelayOneOn() {
    return _relayOneOn;
  }

  public void setRelayTwoOn(boolean b) {
    _relayTwoOn=b;
  }

  public boolean getRelayTwoOn() {
    return _relayTwoOn;
  }


  public String toString() {
    String s = "AcFpgaAttributes:";
    return s;
  }

/**
 * _hasChanged is set by each CHANGE branch in propertyChange, not by the plain setters, so direct
 * setter calls leave it unchanged.
 */
public boolean isModified() {
    return _hasChanged;
}

public void clearModified() {
    _hasChanged = false;
}

public void setModified(boolean b) {
    _hasChanged=b;
}


/********************************************************
 * public routines for propertyChangeListener interface
 *********************************************************/
// Event types: 99 = validate, 100 = set, 101 = get.
public void propertyChange(AttributePropertyEvent ev) throws AttributeException {
    int val;

    // Each property has its own if block rather than else-if; the names are distinct and no exact
    // name starts with a prefix tested below, so at most one block runs, and an unknown name
    // leaves ev untouched.
    String theProperty = ev.getAttributeName();

    if (theProperty.equals("manualRelayControl")) {
	if (ev.getEventType() == AttributePropertyEvent.VALIDATE) {

	    // Invalid values are rejected by throwing an AttributeException.

	    val = Integer.parseInt(ev.getAttributeValue());
	    // A non-numeric value fails in parseInt with NumberFormatException before this check, not
	    // with AttributeException.
	    if ((val != 1) && (val != 2))
		throw new AttributeException("Invalid state: " + val + " {1,2}");
	} else if (ev.getEventType() == AttributePropertyEvent.CHANGE) {

	    // Here the property is set.
				 
	    val = Integer.parseInt(ev.getAttributeValue());
	    // CHANGE does not recheck the range: 1 turns manual control on and any other number, not
	    // just 2, turns it off.
	    if (val == 1)
		setManualRelayControl(true);
	    else 
		setManualRelayControl(false);
	    
	    _hasChanged = true;
	} else if (ev.getEventType() == AttributePropertyEvent.GET) {	    
	    // GET reports the same 1/2 coding that VALIDATE accepts, so a value read can be written
	    // back.
	    if (getManualRelayControl() == true) {
		ev.setAttributeValue("1");
	    }
	    else {
		ev.setAttributeValue("2");
	    }
	}
    }

    if (theProperty.equals("relayOneState")) {
	if (ev.getEventType() == AttributePropertyEvent.VALIDATE) {
	    val = Integer.parseInt(ev.getAttributeValue());
	    if ((val != 1) && (val != 2))
		throw new AttributeException("Invalid state: " + val + " {1,2}");
	    // A bad number is reported before the disabled-control message; relay states only pass
	    // validation while manual control is on, though the CHANGE branch itself does not check
	    // it.
	    if (_manualRelayControl == false)
		throw new AttributeException("Manual Relay Control Not Enabled");
	} else if (ev.getEventType() == AttributePropertyEvent.CHANGE) {	    
	    val = Integer.parseInt(ev.getAttributeValue());
	    if (val == 1)
		setRelayOneOn(true);
	    else 
		setRelayOneOn(false);

	   _hasChanged = true;
	} else if (ev.getEventType() == AttributePropertyEvent.GET) {	    
	    if (getRelayOneOn() == true)
		ev.setAttributeValue("1");
	    else
		ev.setAttributeValue("2");
	}
    }

    // Same rules as relayOneState, applied to the second relay.
    if (theProperty.equals("relayTwoState")) {
	if (ev.getEventType() == AttributePropertyEvent.VALIDATE) {
	    val = Integer.parseInt(ev.getAttributeValue());
	    if ((val != 1) && (val != 2))
		throw new AttributeException("Invalid state: " + val + " {1,2}");
	    if (_manualRelayControl == false)
		throw new AttributeException("Manual Relay Control Not Enabled");
	} else if (ev.getEventType() == AttributePropertyEvent.CHANGE) {	    
	    val = Integer.parseInt(ev.getAttributeValue());
	    if (val == 1)
		setRelayTwoOn(true);
	    else 
		setRelayTwoOn(false);

	   _hasChanged = true;
	} else if (ev.getEventType() == AttributePropertyEvent.GET) {	    
	    if (getRelayTwoOn() == true)
		ev.setAttributeValue("1");
	    else
		ev.setAttributeValue("2");
	}
    }

    if (theProperty.equals("factAdapterCardSerial")) {
	if(ev.getEventType() == AttributePropertyEvent.VALIDATE) {
	    val = Integer.parseInt(ev.getAttributeValue());
	    // The range 1..99999999 keeps the number within the eight characters of the %08d pattern
	    // in setAcSerialNum; zero and negatives are rejected here but not by that setter.
	    if (val <= 0 || val > 99999999)
		throw new AttributeException("Invalid Serial Number: " + val + " {1..99999999}");
	} else if (ev.getEventType() == AttributePropertyEvent.CHANGE) {
	    setAcSerialNum(ev.getAttributeValue());
	    _hasChanged = true;
	} else if (ev.getEventType() == AttributePropertyEvent.GET) {
	    ev.setAttributeValue(getAcSerialNum());
	}
    }

    if (theProperty.equals("factPwmVal")) {
	if (ev.getEventType() == AttributePropertyEvent.VALIDATE) {
	    val = Integer.parseInt(ev.getAttributeValue());
	    // 0..255 is enforced only here; setPwmOutput stores any int.
	    if (val < 0 || val > 255)
		throw new AttributeException("Invalid PWM Value: " + val + " {0..255}");
	} else if (ev.getEventType() == AttributePropertyEvent.CHANGE) {
	    setPwmOutput(Integer.parseInt(ev.getAttributeValue()));
	    _hasChanged = true;
	} else if (ev.getEventType() == AttributePropertyEvent.GET) {
	    ev.setAttributeValue(String.valueOf(getPwmOutput()));
	}
    }

    if (theProperty.equals("factFpgaVersion")) {
	// Read-only: only GET is handled, so VALIDATE raises nothing and CHANGE is ignored without
	// error. For major 2 and minor 5 the value is v2r5.
	if (ev.getEventType() == AttributePropertyEvent.GET) {
	    String version = ("v" + Integer.toString(getMajorVersion()) +
                               "r" + Integer.toString(getMinorVersion()));
	    ev.setAttributeValue(version);
	}
    }

    if (theProperty.equals("factGainTableString")) {
	if (ev.getEventType() == AttributePropertyEvent.VALIDATE) {
	    // This is the string representing the ADC-> gain
	    // mapping table. 
	    String rawList =  ev.getAttributeValue();

	    // Split string into individual values.
	    RegExp re = new RegExp("[,]");
	    String[] list = re.split(rawList);
	    
	    // Only the field count is checked, 12 for six ADC,gain pairs; numbers are parsed at
	    // CHANGE, where a bad entry throws NumberFormatException after the earlier pairs have
	    // already been stored.
	    if (list.length != 12)
	    throw new AttributeException("Invalid table string");
	} else if (ev.getEventType() == AttributePropertyEvent.CHANGE) {
	    String rawList =  ev.getAttributeValue();

	    // Split string into individual values.
	    RegExp re = new RegExp("[,]");
	    String[] list = re.split(rawList);
	    
	    // Should be 12 integers comprising 6 ADC,Gain pairs.
	    for (int i=0; i<(list.length/2); i++) {
		// Even positions are ADC values and odd positions gains: for 0,3.4,431,1.4,... pair 0 is
		// ADC 0 with gain 3.4. With 12 fields i runs 0..5; pairs past index 5 would be dropped by
		// _validIndex and an odd trailing field is skipped by the integer division.
		setTableADC(i, Integer.parseInt(list[2*i]));
		setTableGain(i, (new Double(list[2*i+1]).doubleValue()));
	    }
	    _hasChanged = true;
	} else if (ev.getEventType() == AttributePropertyEvent.GET) {
	    // Builds the same ADC,gain order that CHANGE parses, so a table read here can be written
	    // back; gains use Double's string form, such as 3.4 or -4.6.
	    String table = 
		String.valueOf(getTableADC(0)) + "," +
		String.valueOf(getTableGain(0)) + "," +
		String.valueOf(getTableADC(1)) + "," +
		String.valueOf(getTableGain(1)) + "," +
		String.valueOf(getTableADC(2)) + "," +
		String.valueOf(getTableGain(2)) + "," +
		String.valueOf(getTableADC(3)) + "," +
		String.valueOf(getTableGain(3)) + "," +
		String.valueOf(getTableADC(4)) + "," +
		String.valueOf(getTableGain(4)) + "," +
		String.valueOf(getTableADC(5)) + "," +
		String.valueOf(getTableGain(5));
   	    ev.setAttributeValue(table);
	}
    }

    if (theProperty.startsWith("factTableAdc.")) {
	// The text after the 13-character prefix factTableAdc. is a 1-based index, so factTableAdc.3
	// maps to idx 2. There is no VALIDATE branch; an idx outside 0..5 makes GET return 0 and
	// CHANGE do nothing, and a non-numeric suffix throws NumberFormatException.
	int idx = Integer.parseInt(theProperty.substring(13)) - 1;
	if (ev.getEventType() == AttributePropertyEvent.CHANGE) {
	    setTableADC(idx, Integer.parseInt(ev.getAttributeValue()));
	    _hasChanged = true;
	} else if (ev.getEventType() == AttributePropertyEvent.GET) {
	    ev.setAttributeValue(String.valueOf(getTableADC(idx)));
	}
    }

    if (theProperty.startsWith("factTableGain.")) {
	// Same scheme with the 14-character prefix factTableGain., and the value is parsed as a
	// double.
	int idx = Integer.parseInt(theProperty.substring(14)) - 1;
	if (ev.getEventType() == AttributePropertyEvent.CHANGE) {
	    setTableGain(idx, (new Double(ev.getAttributeValue()).doubleValue()));
	    _hasChanged = true;
	} else if (ev.getEventType() == AttributePropertyEvent.GET) {
	    ev.setAttributeValue(String.valueOf(getTableGain(idx)));
	}
    }
}

/**
 * Builds no listener state; registration happens in addPropertyListeners.
 */
public void createPropertyListeners() {}

/**
 * Registers this object for the 19 names handled in propertyChange; the six per-entry table names
 * use the 1-based indexes parsed there. removePropertyListeners lists the same names to undo this,
 * so the two lists must stay in step.
 */
public void addPropertyListeners(PropertyChangeManager props) {
    props.addPropertyChangeListener("manualRelayControl", this);
    props.addPropertyChangeListener("relayOneState", this);
    props.addPropertyChangeListener("relayTwoState", this);
    props.addPropertyChangeListener("factAdapterCardSerial", this);
    props.addPropertyChangeListener("factFpgaVersion", this);
    props.addPropertyChangeListener("factPwmVal", this);
    props.addPropertyChangeListener("factGainTableString", this);
    props.addPropertyChangeListener("factTableAdc.1", this);
    props.addPropertyChangeListener("factTableAdc.2", this);
    props.addPropertyChangeListener("factTableAdc.3", this);
    props.addPropertyChangeListener("factTableAdc.4", this);
    props.addPropertyChangeListener("factTableAdc.5", this);
    props.addPropertyChangeListener("factTableAdc.6", this);
    props.addPropertyChangeListener("factTableGain.1", this);
    props.addPropertyChangeListener("factTableGain.2", this);
    props.addPropertyChangeListener("factTableGain.3", this);
    props.addPropertyChangeListener("factTableGain.4", this);
    props.addPropertyChangeListener("factTableGain.5", this);
    props.addPropertyChangeListener("factTableGain.6", this);
}

public void removePropertyListeners(PropertyChangeManager props) {
    props.removePropertyChangeListener("manualRelayControl", this);
    props.removePropertyChangeListener("relayOneState", this);
    props.removePropertyChangeListener("relayTwoState", this);
    props.removePropertyChangeListener("factAdapterCardSerial", this);
    props.removePropertyChangeListener("factFpgaVersion", this);
    props.removePropertyChangeListener("factPwmVal", this);
    props.removePropertyChangeListener("factGainTableString", this);
    props.removePropertyChangeListener("factTableAdc.1", this);
    props.removePropertyChangeListener("factTableAdc.2", this);
    props.removePropertyChangeListener("factTableAdc.3", this);
    props.removePropertyChangeListener("factTableAdc.4", this);
    props.removePropertyChangeListener("factTableAdc.5", this);
    props.removePropertyChangeListener("factTableAdc.6", this);
    props.removePropertyChangeListener("factTableGain.1", this);
    props.removePropertyChangeListener("factTableGain.2", this);
    props.removePropertyChangeListener("factTableGain.3", this);
    props.removePropertyChangeListener("factTableGain.4", this);
    props.removePropertyChangeListener("factTableGain.5", this);
    props.removePropertyChangeListener("factTableGain.6", this);
}

public void convertToProperties(PropertyChangeManager props) { }

/**
 * TYPE and TYPESTR are class constants, so every instance reports the same pair.
 */
public int getType() {
    return TYPE;
}

public String getTypeString() {
    return TYPESTR;
}

private void readObject(ObjectInputStream in)
	throws IOException, ClassNotFoundException {
	// defaultReadObject fills only fields present in the stream, and field initializers do not run
	// during deserialization, so fields absent from an older stream stay 0, false or null, which
	// the checks below detect.
	in.defaultReadObject();

    // Older serialized forms may lack these fields; apply defaults.
    if (_gainCalcOffset == 0)
    	_gainCalcOffset = 7;

    // A zero test cannot tell a missing field from a stored zero, so a stored 0 also becomes the
    // constructor default here, -34, just as the offset becomes 7 above.
    if (_gainCalcFactor == 0)
    	_gainCalcFactor = -34;

    // A missing serial number gets the same eight-character default the constructor uses.
    if (_acSerialNum == null)
    	_acSerialNum = new String("00000000");

    // A null _tableADC means the stream held no tables, so both arrays are rebuilt with the
    // default calibration.
    if (_tableADC == null) {
    	_initTables();
    }

    // A zero tracking coefficient is rebuilt from the other ACM values: with _txACMAvb 9316, the
    // type 1 value, the type 1 values are applied, setting it to 6 and also overwriting the
    // receive values and _txDebug; with 3000 it copies _txACMGain, such as 194.
    if (_trackingCoefficient == 0) {
        // A large bucket size indicates SONET settings.
        if (_txACMAvb > 4095) {
            _setSonetDefaults();
        } else {
            _trackingCoefficient = _txACMGain;
        }
    }

    // _multicastAdded reads false only when the stream lacked it; setting it true means the
    // object, once written again, carries the field, so a later read keeps the stored limit.
    if (!_multicastAdded) {
	// Field missing from the stream: default the multicast limit to 12.
	setPayloadMulticastLimit(MULTICAST_LIMIT_12);
	_multicastAdded = true;
    }
}


/*</Methods>*/

/********************************************************
* Data Attributes
********************************************************/

/*<Attributes>*/

 private int _txNCOConst;
 private int _ipgLen;
 private String _rxSrcMAC;
 private String _rxDstMAC;
 private int _rxLen;
 private int _rxNCOConst;
 private int _rxFFrmThr;
 private int _rxEthFrmLen;
 private String _txSrcMAC;
 private String _txDstMAC;
 private int _txLen;
 private int _txACMAvb;
 private int _txACMGain;
 private int _txIniFill;
 private int _pwmOutput;
 private int _t1Port1Control;
 private int _t1Port2Control;
 private int _majorVersion;
 private int _minorVersion;
 private boolean _multicastAdded = true; // false when read from a stream without this field
 private boolean _allowManualT1MACs;
 private int _gainCalcOffset;
 private int _gainCalcFactor;
 private int _trackingCoefficient;
 private String _acSerialNum;
 /**
  * Parallel calibration arrays of length 6, indexed together; all access from outside goes through
  * _validIndex.
  */
 private int[] _tableADC;
 private double[] _tableGain;
 private boolean _manualRelayControl=false;
 private boolean _relayOneOn=false;
 private boolean _relayTwoOn=false;
 private int  _txDebug;
 private int _payloadMulticastLimit;
 private boolean _hasChanged=false;

 Hashtable _listenerMap;

 public int _attrVersion = 140000;

/*</Attributes>*/

public static final int TYPE = 673;
public static final String TYPESTR = "AcFpga";
/**
 * Fixed so objects written earlier can still be read; changing it makes those streams fail with
 * InvalidClassException, and the repairs in readObject exist only for such older streams.
 */
static final long serialVersionUID = 1421269035805115945L;

}
