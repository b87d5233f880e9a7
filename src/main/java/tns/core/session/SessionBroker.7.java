package tns.core.session;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;
import tns.core.jutil.LineGrep;
import tns.core.jutil.PropertyChangeManager;
import tns.core.jutil.PropertyManager;
import tns.core.jutil.ftp.FtpClient;
import tns.core.jutil.ftp.FtpReader;
import tns.core.jutil.ftp.FtpResponse;
import tns.core.jutil.logger.Trace;
import tns.core.maco.Maco;
import tns.core.maco.macoAdaptor;
import tns.core.maco.macoURL;
import tns.core.snmp.SnmpClient;
import tns.license.key.KeyManagement;
import tns.v38.properties.MEDAttributes;
import tns.v38.properties.MacoMessageFactory;
import tns.v38.properties.ModemAttributes;

/**
 * Session Broker handles SNMP/UI messages, feature key validation and the configuration data model.
 */
public class SessionBroker 
    implements SnmpClient 
{
    // <field-group name="validate key members">
    private String _validatedKey = new String("boguskey");
    private int _validatedFeatureBits = -1;    // '-1' is an invalid value for this field
    // </field-group>

    /** Trace instance */
    protected Trace _tr;

    // <field-group name="attribute values sent to UI">
    private macoURL _attributeResURL;
    private macoURL _attributeUpdateNoticeURL;
    private macoURL _trevModemAttributeUpdateNoticeURL;
    private macoURL _trevPCAttributeUpdateNoticeURL;
    private macoURL _trevTxAttributeUpdateNoticeURL;
    private macoURL _trevAlarmAttributeUpdateNoticeURL;
    private macoURL _trevModemAttributeResURL;   // response w/o link budget
    private macoURL _trevModemAttributeLBURL;    // response with link budget
    private macoURL _trevPCAttributeResURL;
    private macoURL _trevTxAttributeResURL;
    private macoURL _trevAlarmAttributeResURL;
    // </field-group>

    // <field-group name="ODU">
    private macoURL _trevOduAttributeResURL;
    private macoURL _trevOduAttributeUpdateNoticeURL;
    private macoURL _trevUIOduAttributeResURL;
    // </field-group>

    // <field-group name="T1E1">
    private macoURL _trevT1E1AttributeResURL;
    private macoURL _trevT1E1AttributeUpdateNoticeURL;
    private macoURL _trevUIT1E1AttributeResURL;
    // </field-group>

    // <field-group name="APC">
    private macoURL _trevUIFactoryConfigsResURL;
    private macoURL _trevApcAttributeResURL;
    private macoURL _trevApcAttributeUpdateNoticeURL;
    private macoURL _trevUIApcAttributeResURL;
    // </field-group>

    // <field-group name="ACFPGA">
    private macoURL _trevAcFpgaAttributeResURL;
    private macoURL _trevAcFpgaAttributeUpdateNoticeURL;
    private macoURL _trevUIAcFpgaAttributeResURL;
    // </field-group>

    /** UI URLs */
    private macoURL _attributeUIResURL;
    private macoURL _trevUIModemAttributeResURL;
    private macoURL _trevUIPCAttributeResURL;
    private macoURL _trevUITxAttributeResURL;
    private macoURL _trevUIAlarmAttributeResURL;

    /** Message to reboot the UI */
    private macoURL _rebootURL;

    /** Message to prepare the UI for warm boot */
    private macoURL _warmRebootURL;

    /** Message to indicate session key not found or bad */
    private macoURL _validateErrorURL;
    /** Authorization error */
    private macoURL _authErrorURL;
    /** Alarm mask set */
    private macoURL _alarmMaskURL;

    /** Set RAU RX Attenuation */
    private macoURL _rxAttenURL;

    /** Touch UI when HW alarm occurs */
    private macoURL _hwAlarmURL;

    /** Set Modem RX Attenuation */
    private macoURL _modemRxSetURL;
    /** Flash Synced Response */
    private macoURL _flashSyncedRespURL;

    /** Set Factory Testing */
    private macoURL _factorySettingURL;
    /** Set ROH Enable/Default */
    private macoURL _rohSettingURL;

    /** Set Transmitter Power Level */
    private macoURL _txPowerURL;
    /** Set Transmitter Attenuation */
    private macoURL _txAttenURL;
    /** Set Transmitter IF Attenuation */
    private macoURL _ifAttenURL;

    /** Set STP Status Response */
    private macoURL _stpRespURL;

    /** Bertmode message */
    private macoURL _modemBERTModeMsg;
    /** BertReset message */
    private macoURL _modemBERTResetMsg;

    private macoURL _rohStatusMsg;

    /** MED attributes object */
    protected MEDAttributes _medAttributes;
    /** Modem attributes object */
    protected ModemAttributes _modemAttributes;
    // for createMIBVersionNumber
    protected String _posPath;

    PropertyChangeManager _properties;
    PropertyManager _propertyManager;
    URL _asciiURL;    // local file holding the configuration
    URL _asciiRemoteURL;    // remote configuration file fetched by FTP

    public void processRemoteModel() {
        FtpClient ftp = new FtpClient();
        try {
            System.out.println("ftp connect");
            ftp.connect(_asciiRemoteURL.getHost());
            System.out.println("ftp connect done");
            FtpResponse resp = ftp.getResponse();
            if (!resp.isPositiveCompletion()) {
                _tr.println(_tr.isEqualTo(1),
                            "FTP Error  connection failure host: "+_asciiRemoteURL.getHost() + " msg: "+resp.toString());
                generateGeneralErrorTrap("FTP Error  connection failure host: "+_asciiRemoteURL.getHost() + " msg: "+resp.toString());
                return;
            }
            System.out.println("ftp username");
            ftp.userName(_medAttributes.getftpLoginUserName());
            System.out.println("ftp username done");
            resp = ftp.getResponse();
            if (!resp.isPositiveIntermediary()) {
                _tr.println(_tr.isEqualTo(1),
                            "FTP Error login username  failure user: "+_medAttributes.getftpLoginUserName() + " msg: "+resp.toString());
                generateGeneralErrorTrap("FTP Error login username  failure user: "+_medAttributes.getftpLoginUserName() + " msg: "+resp.toString());
                return;
            }
            System.out.println("ftp password");
            ftp.password(_medAttributes.getftpLoginPassword());
            System.out.println("ftp password done");
            resp = ftp.getResponse();
            if (!resp.isPositiveCompletion()) {
                _tr.println(_tr.isEqualTo(1),
                            "FTP Error user password failure msg: "+resp.toString());
                generateGeneralErrorTrap("FTP Error user password failure msg: "+resp.toString());
                return;
            }
            System.out.println("ftp presentation");
            ftp.representationType('A');  // all control message and data is ascii text
            System.out.println("ftp presentation done");
            resp = ftp.getResponse();
            if (!resp.isPositiveCompletion()) {
                _tr.println(_tr.isEqualTo(1), "FTP Error setting transfer mode");
                generateGeneralErrorTrap("FTP Error setting transfer mode");
                return;
            }
            System.out.println("ftp dataport");
            ftp.dataPort();
            System.out.println("ftp dataport done");
            resp = ftp.getResponse();
            if (!resp.isPositiveCompletion()) {
                _tr.println(_tr.isEqualTo(1), "FTP Error setting data port");
                generateGeneralErrorTrap("FTP Error setting data port");
                return;
            }
            System.out.println("ftp get");
            FtpReader ftpin = ftp.retrieve(_asciiRemoteURL.getFile());
            System.out.println("ftp get done");
            resp = ftp.getResponse();
            if (!resp.isPositivePreliminary()) {
                _tr.println(_tr.isEqualTo(1),
                            "FTP Error  retrieving remote configuration file: "+_asciiRemoteURL.getFile() + " msg: "+resp.toString());
                generateGeneralErrorTrap("FTP Error  retrieving remote configuration file: "+_asciiRemoteURL.getFile() + " msg: "+resp.toString());
                return;
            }
            // copy content from ftp server to local file
            System.out.println("ftp writing");
            FileWriter fos = new FileWriter(_asciiURL.getFile());

            String ln;
            while (((BufferedReader)ftpin).ready()) {
                ln =((BufferedReader)ftpin).readLine() + "\n";
                fos.write(ln, 0, ln.length());
            }
            fos.close();
            System.out.println("ftp writing done");

            resp = ftp.getResponse();
            if (!resp.isPositivePreliminary()) {
                _tr.println(_tr.isEqualTo(1),
                            "FTP Error  storing remote configuration file: "+_asciiRemoteURL.getFile() + " msg: "+resp.toString());
                generateGeneralErrorTrap("FTP Error  storing remote configuration file: "+_asciiRemoteURL.getFile() + " msg: "+resp.toString());
                return;
            }
            ftpin.close();
            resp = ftp.getResponse();
            if (!resp.isPositiveCompletion()) {
                _tr.println(_tr.isEqualTo(1),
                            "FTP Error  closing FTP connection msg: "+resp.toString());
                generateGeneralErrorTrap("FTP Error  closing FTP connection msg: "+resp.toString());
                return;
            }
            System.out.println("ftp logout");
            ftp.logout();
            resp = ftp.getResponse();
            System.out.println("ftp logout done");
            if (!resp.isPositiveCompletion()) {
                _tr.println(_tr.isEqualTo(1),
                            "FTP Error  loggin out of remote server  msg: "+resp.toString());
                generateGeneralErrorTrap("FTP Error  loggin out of remote server  msg: "+resp.toString());
            }
        }
        catch(Exception e) {
            _tr.println(_tr.isEqualTo(1), "FTP Error  msg: "+e.toString());
            generateGeneralErrorTrap("FTP Error  msg: "+e.toString());
        }
    }

    public void processLocalModel() {
        try {
            System.out.println("ASCII: " + _asciiURL);
            _properties.load(new FileInputStream(_asciiURL.getFile()));
        }
        catch(Exception e) {
            System.out.println("processLocalModel error opening file: "+_asciiURL.getFile() + " " + e);
        }
    }

    private synchronized void _doStore(String fname, Object attr) {
        SessionAttributeFactory.storeAttributes(fname, attr);
    }

    public synchronized void storeModel() {
        if (!_asciiURL.getProtocol().equals("file"))
            return;
        try {
            FileOutputStream fout = new FileOutputStream(_asciiURL.getFile());
            _properties.save(fout, "ASCII Data Model");
            fout.getFD().sync();
            fout.close();
        }
        catch(Exception e) {
            System.out.println("storeLocalModel error opening file: "+_asciiURL.getFile() + " " + e);
        }
    }

    public void createMIBVersionNumber() {
        String fname = _posPath + "/idu.nm";
        LineGrep fg = new LineGrep(fname);
        try {
            String pattern = "Current MIB Version";
            String line = fg.getLineFirstTime(pattern);
            int pos = line.lastIndexOf('v');
            line = line.substring(pos);
            _medAttributes.setMIBVersion(line);
            System.out.println("mib version: "+line);
        } catch (Exception e) {
        }
    }

    public PropertyManager getPropertyManager() {
        return _propertyManager;
    }

    /** Registers message talkers */
    protected void _registerTalkers() {
        _attributeResURL = _talkerTemplate("/MEDProperty/AttrResponse");
        _attributeUpdateNoticeURL = _talkerTemplate("/MEDProperty/AttrNotice");

        // ODU
        _trevOduAttributeResURL = _talkerTemplate("/TrevorProperty/OduAttrResponse");
        _trevOduAttributeUpdateNoticeURL = _talkerTemplate("/TrevorProperty/OduAttrNotice");
        // T1E1
        _trevT1E1AttributeResURL = _talkerTemplate("/TrevorProperty/T1E1AttrResponse");
        _trevT1E1AttributeUpdateNoticeURL = _talkerTemplate("/TrevorProperty/T1E1AttrNotice");
        // APC
        _trevApcAttributeResURL = _talkerTemplate("/TrevorProperty/ApcAttrResponse");
        _trevApcAttributeUpdateNoticeURL = _talkerTemplate("/TrevorProperty/ApcAttrNotice");
        // ACFPGA
        _trevAcFpgaAttributeResURL = _talkerTemplate("/TrevorProperty/AcFpgaAttrResponse");
        _trevAcFpgaAttributeUpdateNoticeURL = _talkerTemplate("/TrevorProperty/AcFpgaAttrNotice");

        _trevModemAttributeResURL = _talkerTemplate("/TrevorProperty/ModemAttrResponse");
        _trevModemAttributeLBURL = _talkerTemplate("/TrevorProperty/ModemAttrLinkBudget");
        _trevModemAttributeUpdateNoticeURL = _talkerTemplate("/TrevorProperty/ModemAttrNotice");
        _modemRxSetURL = _talkerTemplate("/Modem/RxAttenuation");

        _trevPCAttributeResURL = _talkerTemplate("/TrevorProperty/PCAttrResponse");
        _trevPCAttributeUpdateNoticeURL = _talkerTemplate("/TrevorProperty/PCAttrNotice");

        _trevTxAttributeResURL = _talkerTemplate("/TrevorProperty/TxAttrResponse");
        _trevTxAttributeUpdateNoticeURL = _talkerTemplate("/TrevorProperty/TxAttrNotice");

        _trevAlarmAttributeResURL = _talkerTemplate("/TrevorProperty/AlarmAttrResponse");
        _trevAlarmAttributeUpdateNoticeURL = _talkerTemplate("/TrevorProperty/AlarmAttrNotice");

        // UI
        _attributeUIResURL = _talkerTemplate("/UI/MEDProperty/AttrResponse");
        _trevUIFactoryConfigsResURL = _talkerTemplate("/UI/TrevorProperty/FactoryConfigsResponse");
        _trevUIOduAttributeResURL = _talkerTemplate("/UI/TrevorProperty/OduAttrResponse");
        _trevUIT1E1AttributeResURL = _talkerTemplate("/UI/TrevorProperty/T1E1AttrResponse");
        _trevUIApcAttributeResURL = _talkerTemplate("/UI/TrevorProperty/ApcAttrResponse");
        _trevUIAcFpgaAttributeResURL = _talkerTemplate("/UI/TrevorProperty/AcFpgaAttrResponse");
        _trevUIModemAttributeResURL = _talkerTemplate("/UI/TrevorProperty/ModemAttrResponse");
        _trevUIPCAttributeResURL = _talkerTemplate("/UI/TrevorProperty/PCAttrResponse");
        _trevUITxAttributeResURL = _talkerTemplate("/UI/TrevorProperty/TxAttrResponse");
        _trevUIAlarmAttributeResURL = _talkerTemplate("/UI/TrevorProperty/AlarmAttrResponse");

        _rebootURL = _talkerTemplate("/UI/reboot");
        _warmRebootURL = _talkerTemplate("/UI/WarmBootPrep");

        _validateErrorURL = _talkerTemplate("/Alarm/ValidateError");
        _authErrorURL = _talkerTemplate("/Alarm/AlmAuthError");
        _alarmMaskURL = _talkerTemplate("/Alarm/AlmMasked");
        _rxAttenURL = _talkerTemplate("/Modem/RxAttenuation");
        _hwAlarmURL = _talkerTemplate("/Alarm/HWAlarm");
        _factorySettingURL = _talkerTemplate("/UI/FactoryTestingReq");
        _rohSettingURL = _talkerTemplate("/ROH/OnOffStatus");
        _txPowerURL = _talkerTemplate("/UI/TxPowerSet");
        _txAttenURL = _talkerTemplate("/UI/xmtr/SetAttenuation");
        _ifAttenURL = _talkerTemplate("/UI/xmtr/SetIFAttenuation");

        _stpRespURL = _talkerTemplate("/UI/TrevorRT/STPUpdateResp");

        _flashSyncedRespURL = _talkerTemplate("/UI/FlashSyncResponse");

        _modemBERTModeMsg = MacoMessageFactory.createTalkerURL("/Modem/BERTMode");
        _modemBERTResetMsg = MacoMessageFactory.createTalkerURL("/Modem/BERTReset");

        _rohStatusMsg = MacoMessageFactory.createTalkerURL("/ROH/OnOffStatus");
    }

    /** Registers message listeners */
    protected void _registerListeners() {
        _listenerTemplate("/MEDProperty/AttrRequest", "getMEDAttributes");
        _listenerTemplate("/MEDProperty/AttrUpdate", "updateMEDAttributes");

        // ODU
        _listenerTemplate("/TrevorProperty/OduAttrRequest", "getOduAttributes");
        _listenerTemplate("/TrevorProperty/OduAttrUpdate", "updateOduAttributes");
        // T1E1
        _listenerTemplate("/TrevorProperty/T1E1AttrRequest", "getT1E1Attributes");
        _listenerTemplate("/TrevorProperty/T1E1AttrUpdate", "updateT1E1Attributes");
        // APC
        _listenerTemplate("/TrevorProperty/ApcAttrRequest", "getApcAttributes");
        _listenerTemplate("/TrevorProperty/ApcAttrUpdate", "updateApcAttributes");
        // ACFPGA
        _listenerTemplate("/TrevorProperty/AcFpgaAttrRequest", "getAcFpgaAttributes");
        _listenerTemplate("/TrevorProperty/AcFpgaAttrUpdate", "updateAcFpgaAttributes");

        _listenerTemplate("/TrevorProperty/ModemAttrRequest", "getModemAttributes");
        _listenerTemplate("/TrevorProperty/ModemAttrUpdate", "updateModemAttributes");
        _listenerTemplate("/TrevorProperty/AlarmAttrUpdate", "updateAlarmAttributes");

        // login screen
        _listenerTemplate("/UI/MEDProperty/AttrRequest", "getMEDAttributes");
        // factory config screen
        _listenerTemplate("/UI/TrevorProperty/FactoryConfigsRequest", "getFactoryConfigs");
        // trevor screen
        _listenerTemplate("/UI/TrevorProperty/OduAttrRequest", "getOduAttributes");
        _listenerTemplate("/UI/TrevorProperty/T1E1AttrRequest", "getT1E1Attributes");
        _listenerTemplate("/UI/TrevorProperty/ApcAttrRequest", "getApcAttributes");
        _listenerTemplate("/UI/TrevorProperty/AcFpgaAttrRequest", "getAcFpgaAttributes");
        _listenerTemplate("/UI/TrevorProperty/ModemAttrRequest", "getModemAttributes");
        _listenerTemplate("/UI/TrevorProperty/AlarmAttrRequest", "getAlarmAttributes");

        _listenerTemplate("/TrevorProperty/AlarmAttrRequest", "getAlarmAttributes");

        // RT screen
        _listenerTemplate("/UI/TrevorRT/STPUpdate", "getSTPStatus");

        _listenerTemplate("/STP/PortState", "updateSTPPortState");

        _listenerTemplate("/UI/ifureboot", "ifuReboot");

        // Flash Sync Screen
        _listenerTemplate("/UI/FlashSyncRequest", "flashSynced");

        MacoMessageFactory.createListenerURL("/Modem/BERTMode", this, "updateBERTMode");
        MacoMessageFactory.createListenerURL("/Modem/BERTResults", this, "updateBERTResults");
        MacoMessageFactory.createListenerURL("/CMD/RestoreDefaultConfig", this, "restoreDefaultConfig");
        MacoMessageFactory.createListenerURL("/CMD/RestoreFactoryDefaults", this, "restoreFactoryConfig");
    }

    /**
     * URL message talker factory
     * @param m message path
     * @return the talker URL, or null if the URL is malformed
     */
    protected macoURL _talkerTemplate(String m) {
        Maco maco = Maco.getImpl();
        macoURL mu = null;
        try {
            mu = Maco.createURLByNameFactory(maco.getHostName(), m);
            maco.talk(mu);
            _tr.println(_tr.isEqualTo(1), "Building Msg: " + mu.toString());
        }
        catch (MalformedURLException e) {
            _tr.error("malformed url: " + m + "\n");
        }
        return mu;
    }

    protected void _listenerTemplate(String m, String cb) {
        Maco maco = Maco.getImpl();
        try {
            macoURL mu = Maco.createURLFactory(maco.getHostName(), m);
            maco.listen(mu, new macoAdaptor(this, cb));
            _tr.println(_tr.isEqualTo(1), "Building Msg: " + mu.toString());
        }
        catch (MalformedURLException e) {
            System.out.println("TrevorView._registerListeners" + e);
        }
    }

    public static final String[] split(String s, String delimiter) {
        Vector v = new Vector();
        StringTokenizer st = new StringTokenizer(s, delimiter);
        while (st.hasMoreTokens())
            v.addElement(st.nextToken());
        String[] array = new String[v.size()];
        v.copyInto(array);
        return array;
    }

    public boolean isRemoteAlarmed() {
        int status = SessionManager.getInstanceOf().getJNI().isRemoteAlarmed();
        if (status == 1)
            return true;
        else
            return false;
    }

    public void setModemTxPower(int power) {
      _modemAttributes.setTxPower(power);
      _updateModemAttributes();
    }

    public void enableFeatures(String key) {
        if (key.equals(_validatedKey) && _validatedFeatureBits != -1) {
            System.out.println("Enabling Feature Bits: " + _validatedFeatureBits);
            if ((_validatedFeatureBits & 0x01) == 0x01) {
                enable100MbpsUpgrade();
            }
         }

        _validatedKey = new String("boguskey");
        _validatedFeatureBits = -1;
    }

    public int validateKey(String key) {
        _validatedKey = key;
        KeyManagement km = new KeyManagement();
        _validatedFeatureBits = km.decodeKey(key, _medAttributes.getSerialNumber());
        return _validatedFeatureBits;
    }

    private void enable100MbpsUpgrade() {
        String oldPartNumber = _medAttributes.getPartNumber();
        if (oldPartNumber.charAt(9) == 'V') {
            String newPartNumber = oldPartNumber.replace('V','C');
            changePartNumber(newPartNumber);
        }
    }
}
