package tns.core.session;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.StringTokenizer;
import tns.core.jutil.PropertyChangeManager;
import tns.core.jutil.logger.Trace;
import tns.core.jutil.logger.TraceBuffer;
import tns.core.snmp.SnmpClient;
import tns.v38.properties.AcFpgaAttributes;
import tns.v38.properties.AlarmAttributes;
import tns.v38.properties.ApcAttributes;
import tns.v38.properties.FactoryChannel;
import tns.v38.properties.FactoryConfig;
import tns.v38.properties.FactoryConfigCollection;
import tns.v38.properties.MEDAttributes;
import tns.v38.properties.ModemAttributes;
import tns.v38.properties.NewConfigs;
import tns.v38.properties.OduAttributes;
import tns.v38.properties.T1E1Attributes;

public class SessionBroker implements SnmpClient {

   protected Trace _tr;

   protected MEDAttributes _medAttributes;
   protected ModemAttributes _modemAttributes;
   protected OduAttributes _oduAttributes;
   protected T1E1Attributes _t1e1Attributes;
   protected ApcAttributes _apcAttributes;
   protected AcFpgaAttributes _acFpgaAttributes;
   protected AlarmAttributes _alarmAttributes;
   private NewConfigs _newConfigs;

   protected String _posPath;

   PropertyChangeManager _properties;

   FactoryConfigCollection _factoryConfigs;

   /** 
    * This method will reset modem and APC attributes, the selected config and channel, TX freq and RX freq
    * to the values of the first Factory Config.
    * The old AC FPGA is replaced by one w/ default values for the current NIC card installed,
    * keeping the MAC addresses, versions, serial number and tables.
    */
   private void _resetToDefaultConfigMode() {
      System.out.println("Resetting to Default Config Mode");

      _modemAttributes.removePropertyListeners(_properties);
      _modemAttributes = _factoryConfigs.getConfig(0).getModemAttributes();
      _modemAttributes.addPropertyListeners(_properties);

      _apcAttributes.removePropertyListeners(_properties);
      _apcAttributes = _factoryConfigs.getConfig(0).getApcAttributes();
      _apcAttributes.addPropertyListeners(_properties);

      _medAttributes.setSelectedFactoryConfigString( _factoryConfigs.getConfig(0).getName() );
      FactoryChannel fc = _factoryConfigs.getConfig(0).getChannel(0);
      _medAttributes.setSelectedFactoryChannelString( fc.getName() );

      _oduAttributes.setTxFreq( fc.getTxFreq() );
      _oduAttributes.setRxFreq( fc.getRxFreq() );

      // create a new AC FPGA with default values. Keep things that need to be kept, like MAC addresses.
      _acFpgaAttributes.removePropertyListeners(_properties);
      AcFpgaAttributes newAcFpga = SessionAttributeFactory.createAcFpgaAttributes( _medAttributes.getNicCardType() );

      newAcFpga.setRxSrcMAC( _acFpgaAttributes.getRxSrcMAC() );
      newAcFpga.setRxDstMAC( _acFpgaAttributes.getRxDstMAC() );
      newAcFpga.setTxSrcMAC( _acFpgaAttributes.getTxSrcMAC() );
      newAcFpga.setTxDstMAC( _acFpgaAttributes.getTxDstMAC() );
      newAcFpga.setPwmOutput( _acFpgaAttributes.getPwmOutput() );
      newAcFpga.setMajorVersion( _acFpgaAttributes.getMajorVersion() );
      newAcFpga.setMinorVersion( _acFpgaAttributes.getMinorVersion() );
      newAcFpga.setAcSerialNum( _acFpgaAttributes.getAcSerialNum() );
      newAcFpga.setAllowManualT1MACs( _acFpgaAttributes.getAllowManualT1MACs() );

      for (int i = 0; i < 6; i++) {
         newAcFpga.setTableADC(i, _acFpgaAttributes.getTableADC(i) );
         newAcFpga.setTableGain(i, _acFpgaAttributes.getTableGain(i) );
      }
      _acFpgaAttributes = newAcFpga;
      _acFpgaAttributes.addPropertyListeners(_properties);

      _acFpgaAttributes.setTxNCOConst( _factoryConfigs.getConfig(0).getScalingFactor() );

      _updateMEDAttributes();
      _updateModemAttributes();
      _updateOduAttributes();
      _updateApcAttributes();
      _updateAcFpgaAttributes();
   }


   /** 
    * Reload ALL attributes from the backup files.
    * If the selected Factory Config changed and is still available it is applied, otherwise the
    * old config and channel selection is kept.
    */
   public void restoreFromBackupFiles() {
      System.out.println("SessionBroker::restoreFromBackupFiles()");

      MEDAttributes medBkup = SessionAttributeFactory.getBackupMEDAttributes();
      boolean configChanged = false;
      String oldFactoryConfig = _medAttributes.getSelectedFactoryConfigString();
      String oldFactoryChannel = _medAttributes.getSelectedFactoryChannelString();

      if (medBkup != null  &&  !medBkup.getSelectedFactoryConfigString().equals( oldFactoryConfig ) ) {
         configChanged = true;
      }
      _medAttributes.restoreFromBackupFile(medBkup);

      ModemAttributes modBkup = SessionAttributeFactory.getBackupModemAttributes();
      _modemAttributes.restoreFromBackupFile(modBkup);

      ApcAttributes apcBkup = SessionAttributeFactory.getBackupApcAttributes();
      _apcAttributes.restoreFromBackupFile(apcBkup);

      T1E1Attributes t1e1Bkup = SessionAttributeFactory.getBackupT1E1Attributes();
      _t1e1Attributes.restoreFromBackupFile(t1e1Bkup);

      OduAttributes oduBkup = SessionAttributeFactory.getBackupOduAttributes();
      _oduAttributes.restoreFromBackupFile(oduBkup);

      AcFpgaAttributes acfpgaBkup = SessionAttributeFactory.getBackupAcFpgaAttributes();
      _acFpgaAttributes.restoreFromBackupFile(acfpgaBkup);

      AlarmAttributes almBkup = SessionAttributeFactory.getBackupAlarmAttributes();
      _alarmAttributes.restoreFromBackupFile(almBkup);

      if (configChanged) {
         String[] currentConfigList = _factoryConfigs.getConfigList();
         boolean configOK = false;

         for (int i=0; i < currentConfigList.length; i++) {
            if( currentConfigList[i].equals( _medAttributes.getSelectedFactoryConfigString() ) ) {
               System.out.println("Config: " + _medAttributes.getSelectedFactoryConfigString() + " still available" );
               configOK = true;
               break;
            }
         }
         if (configOK) {
            setFactoryConfig(_medAttributes.getSelectedFactoryConfigString());
            return;
         } else {
            System.out.println(_medAttributes.getSelectedFactoryConfigString() + " is not available on this IDU");
            _medAttributes.setSelectedFactoryConfigString(oldFactoryConfig);
            _medAttributes.setSelectedFactoryChannelString(oldFactoryChannel);
            return;
         }
      } else {
         System.out.println("config did not change");
      }

      _updateMEDAttributes();
      _updateModemAttributes();
      _updateOduAttributes();
      _updateApcAttributes();
      _updateAcFpgaAttributes();
      _updateT1E1Attributes();
      _updateAlarmAttributes();
   }


   /**
    * Reads part number and serial number from a single line "partnumber,serialnumber" in pnumber.txt,
    * then deletes the file.
    * Currently assumes file is always set-in-stone format and does not try and verify what was in the file.
    */
   private void _loadPartNumber() {
      String cfgfile = new String(_posPath + File.separatorChar + "pnumber.txt");

      File file = new File(cfgfile);
      if (file.exists()) {
         try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line = br.readLine();
            StringTokenizer st = new StringTokenizer(line, ",\n");

            _medAttributes.setPartNumber( st.nextToken() );
            _medAttributes.setSerialNumber( st.nextToken() );
            System.out.println("Part Number set to " + _medAttributes.getPartNumber());
            System.out.println("Serial Number set to " + _medAttributes.getSerialNumber());
            _updateMEDAttributes();

            br.close();
            file.delete();

         } catch (Exception e) {
            System.out.println("problem with BufferedReader");
         }
      }
   }


   /** 
    * Reloads the new configs file and the factory configs on a background thread.
    */
   public void reloadConfigs() {
      Runnable rbl = new Runnable() {
         public void run() { 
            _loadNewConfigsFile();
            _loadFactoryConfigs();
         }
      };
      new Thread(rbl).start();
   }

   private void _loadNewConfigsFile() {
      _newConfigs = SessionAttributeFactory.createNewConfigs(_posPath);
   }


   /**
    * Loads the factory configs for the current part number. If the selected config is
    * no longer available, the first config is selected instead.
    */
   private void _loadFactoryConfigs() {
      _factoryConfigs = _newConfigs.getFactoryConfigCollection( _medAttributes.getPartNumber() );

      if (_medAttributes.getSelectedFactoryConfigString() == null) {
         // no selection by name yet: take it from the old configs by index, or fall back to defaults
         FactoryConfigCollection oldConfigs = SessionAttributeFactory.createFactoryConfigs(_posPath);
         if (oldConfigs != null) {
            FactoryConfig fc = oldConfigs.getConfig( _medAttributes.getSelectedFactoryConfig() );
            _medAttributes.setSelectedFactoryConfigString( fc.getName() );
            FactoryChannel fchan = fc.getChannel( _medAttributes.getSelectedFactoryChannel() );
            _medAttributes.setSelectedFactoryChannelString( fchan.getName() );
         } else {
            System.out.println("pre-0.81 fix");
            _resetToDefaultConfigMode();
         }
         _updateMEDAttributes();
      }

      String[] newConfigList = _factoryConfigs.getConfigList();
      for (int i=0; i < newConfigList.length; i++) {
         if( newConfigList[i].equals( _medAttributes.getSelectedFactoryConfigString() ) ) {
            System.out.println("Config: " + _medAttributes.getSelectedFactoryConfigString() + " still available" );
            _sendOutFactoryConfigs();
            return;
         }
      }

      String newConfigString = _factoryConfigs.getConfig(0).getName();
      System.out.println("Config: " + _medAttributes.getSelectedFactoryConfigString() + " no longer available" );
      System.out.println("Setting to: " + newConfigString );
      setFactoryConfig(newConfigString);
      _sendOutFactoryConfigs();
   }


   /** 
    * This method will load all component attributes that can listen to and process their
    * own change, and register their property listeners.
    */
   protected void createAttributeObjects() {

      _medAttributes = SessionAttributeFactory.createMEDAttributes(_posPath);
      _medAttributes.removeTransients();
      SessionJNI jni = SessionManager.getInstanceOf().getJNI();
      jni.setOverairOamMode( _medAttributes.getOverAirOamType() );
      jni.setPartNumSerNum( _medAttributes.getPartNumber(), _medAttributes.getSerialNumber() );
      jni.setEncryptionMode( _medAttributes.getEncryptionFlag() );
      jni.setInitKeyPhrase( _medAttributes.getInitKeyPhrase() );

      _oduAttributes = SessionAttributeFactory.createOduAttributes(_posPath);
      _oduAttributes.removeTransients();
      _t1e1Attributes = SessionAttributeFactory.createT1E1Attributes(_posPath);
      _apcAttributes = SessionAttributeFactory.createApcAttributes(_posPath);
      _modemAttributes = SessionAttributeFactory.createModemAttributes(_posPath);
      _alarmAttributes = SessionAttributeFactory.createAlarmAttributes(_posPath);

      _modemAttributes.setDontReboot(true);

      _medAttributes.addPropertyListeners(_properties);
      _oduAttributes.addPropertyListeners(_properties);
      _t1e1Attributes.addPropertyListeners(_properties);
      _apcAttributes.addPropertyListeners(_properties);
      _modemAttributes.addPropertyListeners(_properties);
      _alarmAttributes.addPropertyListeners(_properties);

      this.addPropertyListeners( _properties );
   }

 
   /** 
    * Validates all loaded ASCII properties first, then processes them,
    * and reports the result as an information trap.
    */
   protected void loadAndProcessASCII() {
      processLocalModel();

      Enumeration e = _properties.keys();
      while (e.hasMoreElements()) {
         String attr = (String) e.nextElement();
         String val = null;
         if( (val = _properties.getProperty( attr ) ) != null) {
            _tr.println(_tr.isEqualTo(1), new TraceBuffer(_tr.isEqualTo(1)).append("validate attr: ").append(attr).append(" value: ").append(val));
            if ( !validatePropertyChange( attr, val ) ) {
               _tr.println(_tr.isEqualTo(1), new TraceBuffer(_tr.isEqualTo(1)).append("invalid attr: ").append(attr).append(" value: ").append(val));
               generateGeneralErrorTrapAsInformation("ASCII: File Validation Failed");
               return;
            }
         }
      }
      Enumeration e1 = _properties.keys();
      while (e1.hasMoreElements()) {
         String attr = (String) e1.nextElement();
         String val = null;
         if( (val = _properties.getProperty( attr ) ) != null) {
            _tr.println(_tr.isEqualTo(1), new TraceBuffer(_tr.isEqualTo(1)).append("process attr: ").append(attr).append(" value: ").append(val));
            if ( !processPropertyChange( attr, val ) ) {
               generateGeneralErrorTrapAsInformation("ASCII: File Execution Failed");
               return;
            }
         }
      }
      generateGeneralErrorTrapAsInformation("ASCII: File Execution Complete/Successful");
   }
   
}
