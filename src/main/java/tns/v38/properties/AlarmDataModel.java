/*
 * Declares the contract for one alarm record. It fixes integer IDs for each alarm kind and the
 * codes an alarm log entry can carry. It also declares methods to set and read the alarmed, masked
 * and internal flags, thresholds, a note and the ID, to register and notify listeners, and to copy
 * settings from another model.
 */
package tns.v38.properties;

import tns.v38.alarms.AlarmListener;

public interface AlarmDataModel {

   static final int PayloadTransportSuspend = 0;
   static final int ModemUnlock = 1;
   static final int LOLSONETClock = 2;
   static final int RSSILowThrSevere = 3;
   static final int EbNoLowThrSevere = 4;
   static final int LOSSONETSignal = 5;
   static final int IDUTempHigh = 6;
   static final int IDUTempLow = 7;
   static final int CarrierFreqOff = 8;
   static final int TxPowerAtMax = 9;
   static final int Restart = 10;
   static final int AuthenticationFailed = 11;
   static final int GenOperationError = 12;
   static final int AlarmMaskStateChanged = 13;
   static final int ODUTxLoUnlocked = 14;
   static final int ODURxLoUnlocked = 15;
   static final int ODUTxDisabled = 16;
   static final int ODUPwrLoopUnlocked = 17;
   static final int ODUPowerFail = 18;
   static final int ODUCommFailure = 19;
   static final int FPActivity = 20;
   static final int ODUAlignmentMode = 21;
   static final int SynthesizerUnlock = 22;
   static final int ModemCommFailure = 23;
   static final int ExcessBcastTraffic = 24;
   static final int SoftwareReboot = 25;
   static final int RTClockAdjust = 26;
   static final int PayloadDisconnect = 27;
   static final int EncryptionFailure = 28;
   static final int EncryptionOneWay = 29;
   static final int EEPROMReloaded = 30;
   static final int ExcessiveCableLoss = 31;
   static final int SlaveWentActive = 32;
   static final int ODURelayMalfunction = 33;
   static final int SlaveNotAvailable = 34;

   /**
    * Equals 34, the highest ID in the contiguous block 0 to 34; every ID declared below it is 101
    * or more, so a test id <= MaxExternAlarmID splits the two groups, and the numbering there
    * skips 107 and 108.
    */
   static final int MaxExternAlarmID = SlaveNotAvailable;

   static final int RSDecoderUnlock = 101;
   static final int ViterbiDecoderUnlock = 102;
   static final int EqualizerUnlock = 103;
   static final int SymbolTimingUnlock = 104;
   static final int CarrierPhaseUnlock = 105;
   static final int RFSynthesizerUnlock = 106;
   static final int AcquisitionFail = 109;

   static final int IFUIntTempLowWarn = 110;
   static final int IFUIntTempLowSevere = 111;
   static final int IFUIntTempHighWarn = 112;
   static final int IFUIntTempHighSevere = 113;

   /**
    * State codes for a log entry; DefaultAlarmDataModel.createLogEntry passes AlarmClear, AlarmSet
    * or AlarmEvent to AlarmLogEntry together with the alarm ID.
    */
   static final int AlarmSet = 1;
   static final int AlarmClear = 0;
   static final int AlarmMasked = 2;
   static final int AlarmEvent = 3;

   /**
    * In DefaultAlarmDataModel the return value is the raw alarmed flag held before this call, not
    * the new one.
    */
   boolean setAlarmed(boolean b);

   boolean isAlarmed();


   void setMaxThreshold(double v);

   void setMinThreshold(double v);


   void setMasked(boolean b);   

   boolean isMasked();


   void setNote(String v);

   String getNote();


   double getMaxThreshold();

   double getMinThreshold();


   void setID(int v);
   int getID();

   /**
    * In DefaultAlarmDataModel this copies thresholds, note and mask from a, and returns true only
    * when the mask flag flips.
    */
   boolean synch(AlarmDataModel a);

   void addAlarmListener(AlarmListener al);

   void notifyAlarmListeners();

   void setInternal(boolean b);

   boolean isInternal();
}
