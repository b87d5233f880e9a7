/*
 * Holds one modem's settings as plain int and boolean fields, with int codes for mode, alpha, code
 * rate, modulation and enable states, and string overloads that turn text into those codes. It
 * also acts as a listener in a property-change scheme: addPropertyListeners registers the object
 * under five property names, and propertyChange range-checks, applies or reports those values
 * through the event. Only the CHANGE branches of propertyChange, and setModified, raise the shared
 * modified flag; every plain setter just stores its value. Instances are Serializable and
 * Cloneable, and readObject restores threshold defaults after loading a stream.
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
import tns.v38.properties.exception.AttributeException;

public class ModemAttributes implements Attributes, Serializable,
           AttributeProperties, AttributePropertyListener, Cloneable {

   /**
    * Codes stored by setModemMode and shown as a number by toString; the constructor starts every
    * instance in Online.
    */
   public static final int Online = 0;
   public static final int Standby = 1;
   public static final int NearLoopback = 2;
   public static final int FarLoopback = 3;

   /**
    * Codes for spectral inversion, scrambler and equalizer; _enabledFromString yields only Enabled
    * or Disabled, so SwapTables can be set only through the int setters.
    */
   public static final int Enabled = 0;
   public static final int Disabled = 1;
   public static final int SwapTables = 2;

   /**
    * Alpha codes; _alphaFromString yields only Alpha20 or Alpha35, so AlphaSP is reachable only
    * through the int setters.
    */
   public static final int Alpha20 = 0;
   public static final int Alpha35 = 1;
   public static final int AlphaSP  = 2;

   /**
    * Code-rate indices 0 to 8, each matched by one case in _coderateToString and one string in
    * _coderateFromString.
    */
   public static final int CodeRate12 = 0;
   public static final int CodeRate23 = 1;
   public static final int CodeRate34 = 2;
   public static final int CodeRate45 = 3;
   public static final int CodeRate56 = 4;
   public static final int CodeRate78 = 5;
   public static final int CodeRate89 = 6;
   public static final int CodeRate90 = 7;
   public static final int CodeRate1112 = 8;

   /**
    * Modulation indices 0 to 4, converted both ways by _modulationToString and
    * _modulationFromString.
    */
   public static final int ModulationQPSK = 0;
   public static final int Modulation8PSK = 1;
   public static final int Modulation16QAM = 2;
   public static final int Modulation32QAM = 3;
   public static final int Modulation64QAM = 4;

   /**
    * Codes stored by setUserInterface; nothing in this class branches on them.
    */
   public static final int UIEthernet = 0;
   public static final int UISONET = 1;


   /**
    * Returned by getType, with TYPESTR returned by getTypeString.
    */
   public static final int TYPE = 674;
   public static final String TYPESTR = "Modem";

   /**
    * Field initializers run first, so _dontReboot is already true and _dontStore false; the body
    * then sets the defaults below, and every other int field stays 0.
    */
   public ModemAttributes () {
// Set default attributes
        setModemMode (Online);
        setPreDistortionMode (0);
        setTxAlpha(Alpha20);
        setRxAlpha(Alpha20);
        // 11 lies inside the 2 to 30 range that propertyChange checks for modemTxPower, and 40
        // inside the 10 to 70 range for modemRxPower.
        setTxPower (11);
        setRxPower (40);
        setTxIFFreq (0);
        setRxIFFreq (0);
        // 0 is the Enabled code, so the equalizer starts enabled.
        setEqualizer (0);
        setAutoTxPower (true);
        // readObject uses the same pair of defaults, auto power on and threshold 105, when a
        // loaded threshold is 0.
        setTxPowerThreshold (105);
   }

   public Object clone() {
      try {
         // Object.clone gives a shallow field-by-field copy; the int and boolean fields are
         // independent, but _listenerMap refers to the same Hashtable in both objects.
         ModemAttributes ma = (ModemAttributes) super.clone();
         return ma;
      } catch (CloneNotSupportedException exc) {
         // Object.clone throws only for classes without Cloneable, and this class implements it,
         // so this branch is not taken.
         return null;
      }
   }

   /**
    * The plain setters store any int with no range check and leave the modified flag alone; only
    * propertyChange validates and marks changes.
    */
   public void setModemMode (int v) {
      _mode=v;
   }
   public int getModemMode () {
      return _mode;
   }
   public void setUserInterface (int v) {
      _uiStyle=v;
   }
   public int getUserInterface () {
      return _uiStyle;
   }
   public void setPreDistortionMode (int v) {
      _pdmode=v;
   }
   public int getPreDistortionMode () {
      return _pdmode;
   }
   public void setPreDistortionReportMode(int v) {
      _pdReportMode=v;
   }
   public int getPreDistortionReportMode (){
      return _pdReportMode;
   }
   public void setPreDistortionCollection (int v) {
      _pdCollection=v;
   }
   public int getPreDistortionCollection () {
      return _pdCollection;
   }
   public void setTxAlpha (int v) {
      _txAlpha = v;
   }
   /**
    * The text "20" gives Alpha20 and any other text gives Alpha35; a null string throws
    * NullPointerException from equals.
    */
   public void setTxAlpha (String s) {
      setTxAlpha(_alphaFromString(s));
   }
   public int getTxAlpha () {
      return _txAlpha;
   }
   public void setRxAlpha (int v) {
      _rxAlpha = v;
   }
   public void setRxAlpha (String s) {
      setRxAlpha(_alphaFromString(s));
   }
   public int getRxAlpha () {
      return _rxAlpha;
   }
   public void setTxPower (int v) {
      _txPower=v;
   }
   public int getTxPower () {
      return _txPower;
   }
   public void setRxPower (int v) {
      _rxPower = v;
   }
   public int getRxPower () {
      return _rxPower;
   }
   public void setTxIFFreq (int v) {
      _txIFFreq = v;
   }
   public int getTxIFFreq () {
      return _txIFFreq;
   }
   public void setRxIFFreq (int v) {
      _rxIFFreq = v;
   }
   public int getRxIFFreq () {
      return _rxIFFreq;
   }
   public void setTxDataRate (int v) {
      _txDataRate = v;
   }
   public int getTxDataRate (){
      return _txDataRate;
   }
   public void setRxDataRate (int v) {
      _rxDataRate = v;
   }
   public int getRxDataRate (){
      return _rxDataRate;
   }
   public void setTxSONETClockRecoveryNumerator (int v) {
      _txSONETClockRecoveryNumerator = v;
   }
   public int getTxSONETClockRecoveryNumerator () {
      return _txSONETClockRecoveryNumerator;
   }
   public void setRxSONETClockRecoveryNumerator (int v) {
      _rxSONETClockRecoveryNumerator = v;
   }
   public int getRxSONETClockRecoveryNumerator () {
      return _rxSONETClockRecoveryNumerator;
   }
   public void setTxSONETClockRecoveryDenominator (int v) {
      _txSONETClockRecoveryDenominator= v;
   }
   public int getTxSONETClockRecoveryDenominator () {
      return _txSONETClockRecoveryDenominator;
   }
   public void setRxSONETClockRecoveryDenominator (int v) {
      _rxSONETClockRecoveryDenominator = v;
   }
   public int getRxSONETClockRecoveryDenominator () {
      return _rxSONETClockRecoveryDenominator;
   }
   public void setTxReedSolomonCodeRate(int v) {
      _txReedSolomonCodeRate= v;
   }
   public int getTxReedSolomonCodeRate(){
      return _txReedSolomonCodeRate;
   }
   public void setRxReedSolomonCodeRate(int v) {
      _rxReedSolomonCodeRate= v;
   }
   public int getRxReedSolomonCodeRate(){
      return _rxReedSolomonCodeRate;
   }
   public void setTxReedSolomonInfoBlock(int v) {
      _txReedSolomonInfoBlock= v;
   }
   public int getTxReedSolomonInfoBlock(){
      return _txReedSolomonInfoBlock;
   }
   public void setRxReedSolomonInfoBlock(int v) {
      _rxReedSolomonInfoBlock= v;
   }
   public int getRxReedSolomonInfoBlock(){
      return _rxReedSolomonInfoBlock;
   }
   public void setTxCodeRate (int v) {
      _txCodeRate = v;
   }
   /**
    * Takes the compact form without a slash, for example "34" for CodeRate34; text it does not
    * recognize falls back to CodeRate90.
    */
   public void setTxCodeRate (String cr) {
      setTxCodeRate(_coderateFromString(cr));
   }
   public int getTxCodeRate () {
      return _txCodeRate;
   }
   /**
    * Returns the slash form, so the setter and this getter use different text: setTxCodeRate("bc")
    * stores 8, and this returns "11/12".
    */
   public String getTxCodeRateString () {
      return _coderateToString(getTxCodeRate());
   }
   public void setRxCodeRate (int v) {
      _rxCodeRate = v;
   }
   public void setRxCodeRate (String cr) {
      setRxCodeRate(_coderateFromString(cr));
   }
   public int getRxCodeRate () {
      return _rxCodeRate;
   }
   public String getRxCodeRateString () {
      return _coderateToString(getRxCodeRate());
   }
   public void setTxModulation (int v) {
      _txModulation = v;
   }
   /**
    * Exact, case-sensitive names such as "16QAM"; anything else stores Modulation8PSK.
    */
   public void setTxModulation (String mod) {
      setTxModulation(_modulationFromString(mod));
   }
   public int getTxModulation () {
      return _txModulation;
   }
   /**
    * Out-of-range codes come back as "8PSK", for example a stored 9.
    */
   public String getTxModulationString () {
      return _modulationToString(getTxModulation());
   }
   public void setRxModulation (int v) {
      _rxModulation = v;
   }
   public void setRxModulation (String mod) {
      setRxModulation(_modulationFromString(mod));
   }
   public int getRxModulation () {
      return _rxModulation;
   }
   public String getRxModulationString () {
      return _modulationToString(getRxModulation());
   }
   public void setTxInterleaver (int v) {
      _txInterleaver=v;
   }
   public int getTxInterleaver () {
      return _txInterleaver;
   }
   public void setRxInterleaver(int v) {
      _rxInterleaver=v;
   }
   public int getRxInterleaver() {
      return _rxInterleaver;
   }
   public void setTxSpectralInversion (int v) {
      _txSpectralInversion=v;
   }
   /**
    * Only the exact text "Enabled" enables; "enabled" or any other text stores Disabled.
    */
   public void setTxSpectralInversion (String s) {
      setTxSpectralInversion(_enabledFromString(s));
   }
   public int getTxSpectralInversion () {
      return _txSpectralInversion;
   }
   public void setRxSpectralInversion (int v) {
      _rxSpectralInversion=v;
   }
   public void setRxSpectralInversion (String s) {
      setRxSpectralInversion(_enabledFromString(s));
   }
   public int getRxSpectralInversion () {
      return _rxSpectralInversion;
   }
   public void setTxScrambler (int v) {
      _txScrambler=v;
   }
   public void setTxScrambler (String s) {
      setTxScrambler(_enabledFromString(s));
   }
   public int getTxScrambler () {
      return _txScrambler;
   }
   public void setRxScrambler (int v) {
      _rxScrambler=v;
   }
   public void setRxScrambler (String s) {
      setRxScrambler(_enabledFromString(s));
   }
   public int getRxScrambler () {
      return _rxScrambler;
   }

   public void setEqualizer (int v) {
      _equalizer=v;
   }

   /**
    * Same rule as the other enable parsers: "Enabled" gives 0, anything else 1.
    */
   public void setEqualizer (String s) {
      setEqualizer(_enabledFromString(s));
   }

   public int getEqualizer () {
      return _equalizer;
   }

   public void setFramerRohSize(int v) {
      _framerRohSize = v;
   }

   public void setFramerUserSize(int v) {
      _framerUserSize = v;
   }

   public int getFramerRohSize() {
      return _framerRohSize;
   }

   public int getFramerUserSize() {
      return _framerUserSize;
   }

   /**
    * Read and written through factModemAutoTxPower in propertyChange, where 1 means on and 2 means
    * off.
    */
   public void setAutoTxPower (boolean state) {
     _autoTxPower = state;
   }

   public boolean getAutoTxPower () {
     return _autoTxPower;
   }

   /**
    * readObject treats a value of 0 here as unset.
    */
   public void setTxPowerThreshold (int thresh) {
     _txPowerThreshold = thresh;
   }

   public int getTxPowerThreshold () {
     return _txPowerThreshold;
   }

   /**
    * Starts true from the field initializer.
    */
   public void setDontReboot(boolean b) {
      _dontReboot = b;
   }

   public boolean isDontReboot() {
      return _dontReboot;
   }

   public void setDontStore(boolean b) {
      _dontStore = b;
   }

   public boolean isDontStore() {
      return _dontStore;
   }

  private void readObject(ObjectInputStream in) throws
                  IOException, ClassNotFoundException {
      // Default deserialization does not run the constructor, so a field the stream carries no
      // value for keeps its Java default of 0 or false.
      in.defaultReadObject();
      // A threshold of 0 is replaced with 105, and auto power is also forced on, even if the
      // stream stored it off.
      if (getTxPowerThreshold() == 0) {
          setTxPowerThreshold (105);
          setAutoTxPower (true);
      }
  }


   /**
    * Maps a code-rate index to its slash form; unknown indices give "1/2", whereas
    * _coderateFromString defaults to CodeRate90, so the two fallbacks differ.
    */
   private String _coderateToString (int coderate) {
      String crString;
      switch (coderate)  {
      case CodeRate12:
         crString = "1/2";
         break;
      case CodeRate23:
         crString = "2/3";
         break;
      case CodeRate34:
         crString = "3/4";
         break;
      case CodeRate45:
         crString = "4/5";
         break;
      case CodeRate56:
         crString = "5/6";
         break;
      case CodeRate78:
         crString = "7/8";
         break;
      case CodeRate89:
         crString = "8/9";
         break;
      case CodeRate90:
         crString = "9/10";
         break;
      case CodeRate1112:
         crString = "11/12";
         break;
      default:
         crString = "1/2";
         break;
      }
      return crString;
   }

   /**
    * Matches two-character tokens exactly, with "bc" and "BC" both giving CodeRate1112; a null
    * argument throws NullPointerException.
    */
   private int _coderateFromString (String cr) {
      int coderate;

      if (cr.equals("12")) {
         coderate = CodeRate12;
      } else if (cr.equals("23")) {
         coderate = CodeRate23;
      } else if (cr.equals("34")) {
         coderate = CodeRate34;
      } else if (cr.equals("45")) {
         coderate = CodeRate45;
      } else if (cr.equals("56")) {
         coderate = CodeRate56;
      } else if (cr.equals("78")) {
         coderate = CodeRate78;
      } else if (cr.equals("89")) {
         coderate = CodeRate89;
      } else if (cr.equals("90")) {
         coderate = CodeRate90;
      } else if (cr.equals("bc")) {
         coderate = CodeRate1112;
      } else if (cr.equals("BC")) {
         coderate = CodeRate1112;
      } else {
         // Unknown text, for example "3/4" in slash form, becomes CodeRate90 and not CodeRate34.
         coderate = CodeRate90;
      }
      return coderate;
   }

   private String _modulationToString (int modulation) {
      String modString;
      switch (modulation)  {
      case ModulationQPSK:
         modString = "QPSK";
         break;
      case Modulation8PSK:
         modString = "8PSK";
         break;
      case Modulation16QAM:
         modString = "16QAM";
         break;
      case Modulation32QAM:
         modString = "32QAM";
         break;
      case Modulation64QAM:
         modString = "64QAM";
         break;
      default:
         modString = "8PSK";
         break;
      }
      return modString;
   }

   /**
    * Case-sensitive: "qpsk" is not matched and yields Modulation8PSK.
    */
   private int _modulationFromString (String mod) {
      int modulation;

      if (mod.equals("QPSK")) {
         modulation = ModulationQPSK;
      } else if (mod.equals("8PSK")) {
         modulation = Modulation8PSK;
      } else if (mod.equals("16QAM")) {
         modulation = Modulation16QAM;
      } else if (mod.equals("32QAM")) {
         modulation = Modulation32QAM;
      } else if (mod.equals("64QAM")) {
         modulation = Modulation64QAM;
      } else {
         modulation = Modulation8PSK;
      }
      return modulation;
   }

   /**
    * Treats "20" as Alpha20 and every other string, "35" included, as Alpha35.
    */
   private int _alphaFromString (String s) {
      int alpha;

      if (s.equals("20")) {
         alpha = Alpha20;
      } else {
         alpha = Alpha35;
      }
      return alpha;
   }

   /**
    * Maps the exact text "Enabled" to 0 and everything else to 1.
    */
   private int _enabledFromString (String s) {
      int en;
      if (s.equals("Enabled")) {
         en = Enabled;
      } else {
         en = Disabled;
      }
      return en;
   }

   /**
    * Reports the flag raised by propertyChange CHANGE events; clearModified resets it.
    */
   public  boolean isModified() {
      return _hasChanged;
   }
   public void clearModified() {
      _hasChanged = false;
   }
   public void setModified(boolean b) {
      _hasChanged = b;
   }

   // Event types: 99 = range check, 100 = change request, 101 = value request
   public void propertyChange(AttributePropertyEvent ev)
   throws AttributeException {
      // Dispatches first on the property name and then on the event type; names this class does
      // not register for fall through every branch with no effect.
      String theProperty =  ev.getAttributeName();

      if (theProperty.equals("modemTxPower")) {
         if (ev.getEventType() == AttributePropertyEvent.VALIDATE) {
            // new Integer(String) throws NumberFormatException for non-numeric text, which
            // propagates as an unchecked exception and not as AttributeException.
            int tx = new Integer(ev.getAttributeValue()).intValue();
            // Bounds are inclusive: 2 and 30 pass, while 31 throws with the message "txPower out
            // of range: 31 {2-30}".
            if ((tx < 2) || (tx > 30)) {
               throw new AttributeException ("txPower out of range: " + tx + " {2-30}");
            }
         } else if (ev.getEventType() == AttributePropertyEvent.CHANGE) {
            // CHANGE applies the value without checking the 2 to 30 range; the bounds are enforced
            // only in the VALIDATE branch above.
            int tx =  new Integer(ev.getAttributeValue()).intValue();
            // Sending the current value again, for example 11 when _txPower is 11, leaves the
            // modified flag untouched.
            if (_txPower != tx) {
               _txPower = tx;
               _hasChanged = true;
            }
         } else if (ev.getEventType() == AttributePropertyEvent.GET) {
            // Answers a value request by writing the decimal text back into the event.
            ev.setAttributeValue(new Integer(_txPower).toString());
         }
      } else if (theProperty.equals("modemRxPower")) {
         if (ev.getEventType() == AttributePropertyEvent.VALIDATE) {
            int rx = new Integer(ev.getAttributeValue()).intValue();
            // Inclusive 10 to 70 range for receive power, for example 9 throws.
            if ((rx < 10) || (rx > 70)) {
               throw new AttributeException ("rxPower out of range: " + rx + " {10-70}");
            }
         } else if (ev.getEventType() == AttributePropertyEvent.CHANGE) {
            int rx =  new Integer(ev.getAttributeValue()).intValue();
               // As for transmit power, CHANGE only marks the object modified when the value
               // actually differs.
               if (_rxPower != rx) {
               _rxPower = rx;
               _hasChanged = true;
            }
         } else if (ev.getEventType() == AttributePropertyEvent.GET) {
            ev.setAttributeValue(new Integer(_rxPower).toString());
         }
      } else if (theProperty.equals("factModemAutoTxPower")) {
          if (ev.getEventType() == AttributePropertyEvent.VALIDATE) {
              int cmd = new Integer(ev.getAttributeValue()).intValue();
              // Only 1 (auto on) and 2 (auto off) pass validation.
              if ((cmd < 1) || (cmd > 2)) {
                  throw new AttributeException ("Invalid AutoTxPower: " + cmd + " {1, 2}");
              }
          } else if (ev.getEventType() == AttributePropertyEvent.CHANGE) {
              int cmd = new Integer(ev.getAttributeValue()).intValue();
              // The old state is saved so that repeating the current setting does not count as a
              // change.
              boolean oldAuto = getAutoTxPower();
              switch (cmd) {
                  case 1:
                    setAutoTxPower(true);
                    break;
                  case 2:
                    setAutoTxPower(false);
                    break;
                  // A code other than 1 or 2 arriving in a CHANGE event leaves the setting as it
                  // was.
                  default:
                    break;
              }
              if (oldAuto != getAutoTxPower()) {
                  _hasChanged = true;
              }
          } else if (ev.getEventType() == AttributePropertyEvent.GET) {
              // Reports the boolean as the same 1 or 2 codes the CHANGE branch accepts.
              if (getAutoTxPower()) {
                  ev.setAttributeValue("1");
              } else {
                  ev.setAttributeValue("2");
              }
          }
      } else if (theProperty.equals("factModemModulation")) {
          // Only value requests are handled, so this property can be read but never set or
          // validated here; it reports the receive modulation, for example code 2 as "16QAM".
          if (ev.getEventType() == AttributePropertyEvent.GET) {
              ev.setAttributeValue(getRxModulationString());
          }
      } else if (theProperty.equals("factModemCoding")) {
          // Also read-only, reporting the receive code rate in slash form, for example code 5 as
          // "7/8".
          if (ev.getEventType() == AttributePropertyEvent.GET) {
              ev.setAttributeValue(getRxCodeRateString());
          }
      }
   }

   public void createPropertyListeners () { }

   /**
    * Registers under exactly the five names propertyChange handles; a new name must be added here,
    * in removePropertyListeners and in propertyChange together.
    */
   public void addPropertyListeners (PropertyChangeManager props) {
      props.addPropertyChangeListener("modemTxPower", this);
      props.addPropertyChangeListener("modemRxPower", this);
      props.addPropertyChangeListener("factModemAutoTxPower", this);
      props.addPropertyChangeListener("factModemModulation", this);
      props.addPropertyChangeListener("factModemCoding", this);
   }

   /**
    * Mirrors addPropertyListeners name for name, so the object stops receiving any of its events.
    */
   public void removePropertyListeners (PropertyChangeManager props) {
         props.removePropertyChangeListener("modemTxPower", this);
         props.removePropertyChangeListener("modemRxPower", this);
         props.removePropertyChangeListener("factModemAutoTxPower", this);
         props.removePropertyChangeListener("factModemModulation", this);
         props.removePropertyChangeListener("factModemCoding", this);
   }

   /**
    * Raises _attrVersion to a floor of 140000, for example 130000 becomes 140000, while a higher
    * version is kept as it is.
    */
   public void convertToProperties (PropertyChangeManager props) {
      if (_attrVersion < 140000) {
         _attrVersion = 140000;
      }
   }

   public int getType() {
      return TYPE;
   }

   public String getTypeString() {
      return TYPESTR;
   }

    /**
     * Copies only transmit power, receive power, mode and auto power from the backup; every other
     * setting stays as it is, and the modified flag is not set.
     */
    public void restoreFromBackupFile(ModemAttributes bkup) {

        if (bkup == null) {
            // A null backup is reported on standard output and nothing is changed.
            System.out.println ("null backup object");
            return;
        }

        setTxPower( bkup.getTxPower() );
        setRxPower( bkup.getRxPower() );
        setModemMode( bkup.getModemMode() );
        setAutoTxPower( bkup.getAutoTxPower() );
    }

    /**
     * Prints the stored numeric codes and not the text forms, for example modulation 2 as "2" and
     * not "16QAM"; the bracketed tags are shown as they stand.
     */
    public String toString () {
        String s =  "Modem Attr=[\n" +
           "mode(MM)                          = " + getModemMode () + "\n" +
           "Tx Alpha(TA)                      = " + getTxAlpha() + "\n" +
           "Rx Alpha(RA)                      = " + getRxAlpha() + "\n" +
           "Tx Power(TX)                      = " + getTxPower () + "\n" +
           "Rx Power(RX)                      = " + getRxPower () + "\n" +
           "Tx IF Freq(TF)                    = " + getTxIFFreq () + "\n" +
           "Rx IF Freq(RF)                    = " + getRxIFFreq () + "\n" +
           "Tx Data Rate(TD)                  = " + getTxDataRate () + "\n" +
           "Rx Data Rate(RD)                  = " + getRxDataRate () + "\n" +
           "Tx SONET Recovery Numerator(TP)   = " + getTxSONETClockRecoveryNumerator() + "\n" +
           "Rx SONET Recovery Numerator(RP)   = " + getRxSONETClockRecoveryNumerator() + "\n" +
           "Tx SONET Recovery Denominator(TP) = " + getTxSONETClockRecoveryDenominator() + "\n" +
           "Rx SONET Recovery Denominator(RP) = " + getRxSONETClockRecoveryDenominator() + "\n" +
           "Tx Reed Solomon Code Rate(TC)     = " + getTxReedSolomonCodeRate() + "\n" +
           "Rx Reed Solomon Code Rate(RC)     = " + getRxReedSolomonCodeRate() + "\n" +
           "Tx Reed Solomon Info Block(TC)    = " + getTxReedSolomonInfoBlock() + "\n" +
           "Rx Reed Solomon Info Block(RC)    = " + getRxReedSolomonInfoBlock() + "\n" +
           "Tx Code Rate(TM)                  = " + getTxCodeRate () + "\n" +
           "Rx Code Rate(RM)                  = " + getRxCodeRate () + "\n" +
           "Tx Modulation(TM)                 = " + getTxModulation () + "\n" +
           "Rx Modulation(RM)                 = " + getRxModulation () + "\n" +
           "Tx Interleaver(TI)                = " + getTxInterleaver () + "\n" +
           "Rx Interleaver(RI)                = " + getRxInterleaver () + "\n" +
           "Tx Spectral Inversion(TS)         = " + getTxSpectralInversion () + "\n" +
           "Rx Spectral Inversion(RS)         = " + getRxSpectralInversion () + "\n" +
           "Tx Scrambler(TS)                  = " + getTxScrambler () + "\n" +
           "Rx Scrambler(RS)                  = " + getRxScrambler () + "\n" +
           "Equalizer(EQ)                     = " + getEqualizer () + "\n" +
           "Framer ROH Size                   = " + getFramerRohSize() + "\n" +
           "Framer User Size                  = " + getFramerUserSize() + "\n" +
           "]\n";
        return s;
    }

   private int _mode;
   private int _pdmode;
   private int _pdReportMode;
   private int _pdCollection;
   private int _txAlpha;
   private int _rxAlpha;
   /**
    * Accepted by propertyChange only within 2 to 30 in a VALIDATE event.
    */
   private int _txPower;
   /**
    * Accepted by propertyChange only within 10 to 70 in a VALIDATE event.
    */
   private int _rxPower;
   private int _txIFFreq;
   private int _rxIFFreq;
   private int _txSONETRecoveryNumerator;
   private int _rxSONETRecoveryNumerator;
   private int _txReedSolomonCodeRate;
   private int _rxReedSolomonCodeRate;
   private int _txReedSolomonInfoBlock;
   private int _rxReedSolomonInfoBlock;
   private int _txDataRate;
   private int _rxDataRate;
   private int _txCodeRate;
   private int _rxCodeRate;
   private int _txModulation;
   private int _rxModulation;
   private int _txInterleaver;
   private int _rxInterleaver;
   private int _txSpectralInversion;
   private int _rxSpectralInversion;
   private int _txScrambler;
   private int _rxScrambler;
   private int _equalizer;
   private int _uiStyle;
   private int _txSONETClockRecoveryNumerator;
   private int _rxSONETClockRecoveryNumerator;
   private int _txSONETClockRecoveryDenominator;
   private int _rxSONETClockRecoveryDenominator;
   /**
    * Set true by the constructor and by readObject when the threshold is 0.
    */
   private boolean _autoTxPower;
   private int _txPowerThreshold;
   private int _framerRohSize;
   private int _framerUserSize;

   /**
    * Initialized here, not in the constructor, so the value is in place before the constructor
    * body runs.
    */
   private boolean _dontReboot = true;
   private boolean _dontStore = false;
   /**
    * Raised only by propertyChange CHANGE branches or setModified; it is serialized with the other
    * fields.
    */
   private boolean _hasChanged = false;
   Hashtable _listenerMap;

   /**
    * Public and serialized; convertToProperties keeps it at or above 140000.
    */
   public int _attrVersion = 140000;
   /**
    * A fixed stream version ID, so Java serialization accepts streams written before later field
    * additions, whose new fields are left at their defaults.
    */
   static final long serialVersionUID = -5297755176135836576L;
}
