/*
 * Keeps the device's configuration model and serves it over Maco messages and SNMP. The model is
 * held in the MED, modem, ODU, T1E1, APC, AC FPGA and alarm attribute objects, and all of them
 * register their property names in one shared PropertyChangeManager. Maco request and update
 * handlers, the SNMP callback and the ASCII model file each change the model through that table's
 * VALIDATE, GET and CHANGE events. Every accepted change ends in one of the _update methods, which
 * broadcast the object and raise a dirty flag. A periodic timer then queues the flagged objects
 * for writing to .atr and .bak files on a low-priority dispatcher. The constructor runs its steps
 * in a fixed order, because later steps read paths, objects and configs that earlier steps set.
 */
package tns.core.session;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import tns.core.jutil.AttributePropertyEvent;
import tns.core.jutil.AttributePropertyListener;
import tns.core.jutil.EventDispatchListener;
import tns.core.jutil.EventDispatcher;
import tns.core.jutil.LineGrep;
import tns.core.jutil.PropertyChangeManager;
import tns.core.jutil.PropertyFactory;
import tns.core.jutil.PropertyManager;
import tns.core.jutil.TimerController;
import tns.core.jutil.TimerEventListener;
import tns.core.jutil.TimerEvents;
import tns.core.jutil.jftp.FTPProtocol;
import tns.core.jutil.logger.Trace;
import tns.core.jutil.logger.TraceBuffer;
import tns.core.jutil.string.Fmt;
import tns.core.maco.Maco;
import tns.core.maco.Posting;
import tns.core.maco.macoAdaptor;
import tns.core.maco.macoURL;
import tns.core.snmp.MibException;
import tns.core.snmp.MibModule;
import tns.core.snmp.MibNode;
import tns.core.snmp.SnmpAPI;
import tns.core.snmp.SnmpClient;
import tns.core.snmp.SnmpException;
import tns.core.snmp.SnmpInt;
import tns.core.snmp.SnmpIpAddress;
import tns.core.snmp.SnmpNull;
import tns.core.snmp.SnmpOID;
import tns.core.snmp.SnmpPDU;
import tns.core.snmp.SnmpSession;
import tns.core.snmp.SnmpString;
import tns.core.snmp.SnmpTimeticks;
import tns.core.snmp.SnmpVar;
import tns.core.snmp.SnmpVarBind;
import tns.license.key.KeyManagement;
import tns.v38.adaptercard.acWriter;
import tns.v38.alarms.AlarmManager;
import tns.v38.perfmgmt.PerfMgmt;
import tns.v38.properties.AcFpgaAttributes;
import tns.v38.properties.AlarmAttributes;
import tns.v38.properties.ApcAttributes;
import tns.v38.properties.DefaultAlarmDataModel;
import tns.v38.properties.FactoryChannel;
import tns.v38.properties.FactoryConfig;
import tns.v38.properties.FactoryConfigCollection;
import tns.v38.properties.MEDAttributes;
import tns.v38.properties.MacoMessageFactory;
import tns.v38.properties.ModemAttributes;
import tns.v38.properties.NewConfigs;
import tns.v38.properties.OduAttributes;
import tns.v38.properties.SpanningTreePortStatus;
import tns.v38.properties.T1E1Attributes;
import tns.v38.properties.exception.AttributeException;
import tns.v38.radio.modem.driver.cqWriter;
import tns.version.ProductBranding;


/**
 * Session Broker handles SNMP/UI messages, feature key validation and the configuration data model.
 */
public class SessionBroker implements SnmpClient {
    // <field-group name="validate key members">
    private String _validatedKey = new String("boguskey");
    /**
     * validateKey stores the decoded bits here. enableFeatures acts only while the value differs
     * from -1, then resets it, so each validation can enable features at most once.
     */
    private int _validatedFeatureBits = -1;    // '-1' is an invalid value for this field
    // </field-group>

    /** Trace instance */
    protected Trace _tr;

    // <field-group name="attribute values sent to UI">
    private macoURL _attributeResURL;
    /**
     * The notice subject that _updateMEDAttributes uses for the bare Integer code it posts after
     * the MED object response.
     */
    private macoURL _attributeUpdateNoticeURL;
    /**
     * Notice subject for modem changes. _updateModemAttributes posts its Integer code here before
     * sending the cloned modem object.
     */
    private macoURL _trevModemAttributeUpdateNoticeURL;
    private macoURL _trevPCAttributeUpdateNoticeURL;
    private macoURL _trevTxAttributeUpdateNoticeURL;
    /**
     * Notice subject posted by _updateAlarmAttributes after the alarm object itself has gone out
     * on _trevAlarmAttributeResURL.
     */
    private macoURL _trevAlarmAttributeUpdateNoticeURL;
    private macoURL _trevModemAttributeResURL;   // response w/o link budget
    private macoURL _trevModemAttributeLBURL;    // response with link budget
    private macoURL _trevPCAttributeResURL;
    private macoURL _trevTxAttributeResURL;
    /**
     * Non-UI alarm response. getAlarmAttributes picks it only for the
     * "/TrevorProperty/AlarmAttrRequest" subject, and _updateAlarmAttributes always sends here.
     */
    private macoURL _trevAlarmAttributeResURL;
    // </field-group>

    // <field-group name="ODU">
    private macoURL _trevOduAttributeResURL;
    /**
     * ODU notice subject. _updateOduAttributes posts its code here first, then the object on
     * _trevOduAttributeResURL.
     */
    private macoURL _trevOduAttributeUpdateNoticeURL;
    /**
     * Reply subject for ODU requests that arrive on the "/UI/TrevorProperty/OduAttrRequest"
     * subject. getOduAttributes chooses between this one and the non-UI response.
     */
    private macoURL _trevUIOduAttributeResURL;
    // </field-group>

    // <field-group name="T1E1">
    private macoURL _trevT1E1AttributeResURL;
    /**
     * T1E1 notice subject, posted before the object in _updateT1E1Attributes.
     */
    private macoURL _trevT1E1AttributeUpdateNoticeURL;
    /**
     * UI reply subject for T1E1 requests, chosen in getT1E1Attributes when the request subject is
     * not the non-UI one.
     */
    private macoURL _trevUIT1E1AttributeResURL;
    // </field-group>

    // <field-group name="APC">
    private macoURL _trevUIFactoryConfigsResURL;
    /**
     * Non-UI APC response. _updateApcAttributes also sends the current APC object here after every
     * change.
     */
    private macoURL _trevApcAttributeResURL;
    private macoURL _trevApcAttributeUpdateNoticeURL;
    private macoURL _trevUIApcAttributeResURL;
    // </field-group>

    // <field-group name="ACFPGA">
    private macoURL _trevAcFpgaAttributeResURL;
    /**
     * AC FPGA notice subject, posted before the object in _updateAcFpgaAttributes.
     */
    private macoURL _trevAcFpgaAttributeUpdateNoticeURL;
    private macoURL _trevUIAcFpgaAttributeResURL;
    // </field-group>

    /** UI URLs */
    private macoURL _attributeUIResURL;
    /**
     * UI modem response, chosen by getModemAttributes when the request did not come on
     * "/TrevorProperty/ModemAttrRequest".
     */
    private macoURL _trevUIModemAttributeResURL;
    private macoURL _trevUIPCAttributeResURL;
    private macoURL _trevUITxAttributeResURL;
    private macoURL _trevUIAlarmAttributeResURL;

	private macoURL _ipFileResURL;
	private macoURL _ipFileNoticeURL;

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

    /**
     * Created through MacoMessageFactory rather than _talkerTemplate, on the same subject as
     * _rohSettingURL.
     */
    private macoURL _rohStatusMsg;

	/**
	 * Set true in the constructor when the -nicType argument differs from the NIC card type
	 * already stored in the MED attributes.
	 */
	private boolean _loadDefaults = false;

    /** MED attributes object */
    protected MEDAttributes _medAttributes;
    /** Modem attributes object */
    protected ModemAttributes _modemAttributes;
	/**
	 * The ODU, T1E1, APC, AC FPGA and alarm objects below are replaced wholesale by update
	 * messages and config switches. Callers should fetch them through the getters each time
	 * instead of caching them.
	 */
	protected OduAttributes _oduAttributes;
	protected T1E1Attributes _t1e1Attributes;
	protected ApcAttributes _apcAttributes;
	protected AcFpgaAttributes _acFpgaAttributes;
	protected AlarmAttributes _alarmAttributes;
	/**
	 * Spanning tree port states. They are filled from "/STP/PortState" messages and read by
	 * getSTPStatus and by the stpExtPortState property, which reports port 2.
	 */
	protected SpanningTreePortStatus _stpstatus = new SpanningTreePortStatus();

	/**
	 * Maps part numbers to factory config collections. It is created from _posPath and replaced
	 * when reloadConfigs runs.
	 */
	private NewConfigs _newConfigs;
	/**
	 * Cache of the key/value file /root/etc/IP. initEtcParameters seeds the MED attributes from
	 * it, and _updateMEDAttributes compares against it to decide whether to rewrite the file and
	 * reconfigure the interface.
	 */
	protected SystemFileCache _ipFileCache;
	/**
	 * Cache of /root/etc/rbridge, holding the bridge priority and the spanning tree enable flag.
	 * It is read once at start-up and rewritten only when rbridgeHasChanged reports a difference.
	 */
	protected SystemFileCache _rbridgeFileCache;
    // for createMIBVersionNumber
    protected String _posPath;
	protected String _asciiFile;
	protected String _asciiRemoteFile;

    /**
     * Shared table of property listeners. It also holds the flat name/value model that
     * loadPropertiesTable fills, processLocalModel loads and storeModel writes to model.pri.
     */
    PropertyChangeManager _properties;
    PropertyManager _propertyManager;
	/**
	 * Factory configs for the current part number, chosen in _loadFactoryConfigs. The listeners
	 * and setFactoryConfig look configs up here by name, SNMP name or index.
	 */
	FactoryConfigCollection _factoryConfigs;           // Factory-use
	boolean _pciCommError = false;
	// BERT state and results
	boolean _bertModeEnabled = false;
	/**
	 * Latest BER test results from "/Modem/BERTResults", reported as text by the factBertResults
	 * property.
	 */
	double _bertCER;
	double _bertBER;
	double _bertEbN0;
	PropertyChangeManager _lBudgetPropertyManager;
	/**
	 * SNMP error status for the varbind that failed. getValue stores it just before throwing, and
	 * callback copies it into the response PDU. A throw that does not set it leaves the value from
	 * an earlier failure in place.
	 */
	int _errstat;
	String _mibDir;
	/**
	 * The module loaded from idu.nm. It translates dotted names into numeric OIDs for the trap
	 * base, getSnmpOID and sysObjectID.
	 */
	MibModule _mibModule;
    URL _asciiURL;    // local file holding the configuration
    URL _asciiRemoteURL;    // remote configuration file fetched by FTP
	/**
	 * Agent API taken from SessionManager. The constructor makes this object its client, so
	 * incoming PDUs reach authenticate and callback.
	 */
	SnmpAPI _api;
	/**
	 * Last-modified time of the local model file as seen by isModified. It starts at 0.
	 */
	long _lasModified;
	/**
	 * Set at the top of the constructor. getInstanceOf returns null until a broker has been built,
	 * and the most recently built one after that.
	 */
	private static SessionBroker _instance = null;
	/**
	 * Numeric OID of the product subtree. The constructor builds it from the ProductBranding
	 * names, and it does not change afterwards.
	 */
	String _trapBaseOID;
	/**
	 * Names that communities other than the super-user one may not SET. loadOIDAccessTable fills
	 * it with each name as both key and value.
	 */
	Hashtable _oidSetAccessTable = new Hashtable();
	/**
	 * Per-name GET rules whose values are searched for "readonly" or "readwrite". A name with no
	 * entry is readable by any community that passes authenticate.
	 */
	Hashtable _oidGetAccessTable = new Hashtable();
	/**
	 * Maps the numeric MIB-II system-group OIDs, each ending in .0, to property names. It serves
	 * MIB-II SETs in getValue and lookups in processMIBIIGetRequest.
	 */
	Hashtable _mibIITable = new Hashtable();
    /**
     * Standard SNMPv1 error status values. getValue writes the same numbers as literals: 2 for no
     * such name, 3 for bad value and 4 for read-only.
     */
    private static final int NO_ERROR = 0;
    private static final int TOO_BIG = 1;
    private static final int NO_SUCH_NAME = 2;
    private static final int BAD_VALUE = 3;
    private static final int READ_ONLY = 4;
    private static final int GEN_ERROR = 5;
    
    public static final int RESTORE_DEFAULTS_USER=0;
    public static final int RESTORE_DEFAULTS_FACTORY=1;
    
    /**
     * Store queue, created on the first storeAttributes call. Its pending count holds back reboots
     * and decides the flash-synced reply, and it is null until something has been stored.
     */
    EventDispatcher _eventHandler;
    Thread _flashThread;
    /**
     * Dirty flags raised by each _update method and cleared by _storeModifiedAttributes when it
     * queues the corresponding .atr and .bak writes.
     */
    private boolean _saveMED = false;
    private boolean _saveAlarm = false;
    private boolean _saveModem = false;
    private boolean _saveODU = false;
    private boolean _saveT1E1 = false;
    private boolean _saveFPGA = false;
    private boolean _saveApc = false;
    /**
     * Counts passes of the store timer. The pass that finds it at 4, the fifth, also writes
     * missing backups and rewrites files flagged as corrupted.
     */
    private int _storeCount;
    String modemConfig;
    /**
     * Highest ifIndex served: 6 by default, or 3 when -nicType is SONET_OC3. It is reported as
     * ifNumber and bounds GETNEXT walks through ifIndex tables.
     */
    private int _maxIfIndex=6;

	/**
	 * Builds and wires the whole broker from the command line. A flag whose value is missing,
	 * because it is the last argument or the next token starts with '-', consumes that next token
	 * anyway.
	 */
	public SessionBroker(String[] argv) {

		// Published before anything else, so code reached from later constructor steps can already
		// find this instance through getInstanceOf.
		_instance = this;

		_tr = new Trace();
		_tr.init("SessionBroker", argv);

        // the position path is needed before the property files can be loaded
        for (int i = 0; i < argv.length; i++) {
            // This first pass reads only -pos, because PropertyFactory and the property and
            // attribute loads below need the path before any other argument can be stored.
            if (argv[i].equals("-pos")) { // specify position process path
                if ((i == (argv.length - 1))
                        || (argv[i + 1].charAt(0) == '-')) {
                	// With no value, i++ steps past the next token. When that token is another
                	// flag, it is skipped rather than parsed.
                	i++;
                } else {
                	_posPath = new String(argv[i + 1]);
                    i++;
                }
            } else {
            }
        }
        // The property path is set before IFU.prp and the attribute files are read from the same
        // directory.
        PropertyFactory.setPropertyPath(_posPath);
        
        _propertyManager = new PropertyManager();
        _propertyManager.loadProperties(_posPath + "/IFU.prp");
        _properties = new PropertyChangeManager();
		// Attribute objects are loaded before the second argument pass, because that pass writes
		// version and NIC values into _medAttributes.
		createAttributeObjects();
		// Performance management registers its own property names in the shared table right after
		// the attribute objects.
		PerfMgmt.instance().addPropertyListeners(_properties);

        // Values found in the IP and rbridge files override those just loaded from the saved MED
        // attributes.
        initEtcParameters();
        // Second pass: it repeats -pos and stores the version and NIC arguments into the freshly
        // loaded MED attributes.
        for (int i = 0; i < argv.length; i++) {
            if (argv[i].equals("-pos")) { // specify position process path
                if ((i == (argv.length - 1))
                        || (argv[i + 1].charAt(0) == '-')) {
                	i++;
                } else {
                	_posPath = new String(argv[i + 1]);
                    i++;
                }
            } else if (argv[i].equals("-kernelVersion")) { // get kernelversion
                // number
                if ((i == (argv.length - 1))
                        || (argv[i + 1].charAt(0) == '-')) {
                	i++;
                } else {
                	// Version strings are stored as given, with no format check.
                	_medAttributes.setSystemSwVersion(argv[i + 1]);
                    i++;
                }
            } else if (argv[i].equals("-modemHwVersion")) { // get modemversion
                // number
                if ((i == (argv.length - 1))
                        || (argv[i + 1].charAt(0) == '-')) {
                	i++;
                } else {
                	_medAttributes.setModemHwVersion(argv[i + 1]);
                    i++;
                }
            } else if (argv[i].equals("-modemSwVersion")) { // get modemversion
                // number
                if ((i == (argv.length - 1))
                        || (argv[i + 1].charAt(0) == '-')) {
                	i++;
                } else {
                	_medAttributes.setModemSwVersion(argv[i + 1]);
                    i++;
                }
            } else if (argv[i].equals("-nicType")) { // get nic type
                if ((i == (argv.length - 1))
                        || (argv[i + 1].charAt(0) == '-')) {
                	i++;
                } else {
                    // Any value other than ETHERNET or SONET_OC3 yields 0, the same as ETHERNET.
                    int nicType = 0;
                    if (argv[i + 1].equals("ETHERNET")) {
                        nicType = 0;
                    } else if (argv[i + 1].equals("SONET_OC3")) {
                        nicType = 1;
                    	// SONET_OC3 narrows the SNMP interface table to three rows through
                    	// _maxIfIndex.
                    	_maxIfIndex = 3;
                    }
                    // A changed NIC type is stored and marks _loadDefaults. An unchanged one
                    // touches nothing.
                    if (nicType != _medAttributes.getNicCardType()) {
                    	_medAttributes.setNicCardType(nicType);
                        _loadDefaults = true;
                    }
                    i++;
                }
            } else {
            }
        }//end for loop
        
        // The AC FPGA object is created only now, because its defaults depend on the NIC card type
        // parsed above. createAttributeObjects does not cover it, so it is registered separately
        // here.
        _acFpgaAttributes = SessionAttributeFactory.createAcFpgaAttributes(_posPath, _medAttributes.getNicCardType());
        _acFpgaAttributes.addPropertyListeners(_properties);
        // The part number has to be settled before the config files load, because
        // _loadFactoryConfigs chooses the collection by part number.
        _loadPartNumber();
        _loadNewConfigsFile();
        _loadFactoryConfigs();

		// Copies SessionManager's configured state into the MED attributes so it travels with the
		// broadcast object.
		if (SessionManager.getInstanceOf().isConfigured() == false) {
			_medAttributes.setIsConfigured(false);
			System.out.println("System is Unconfigured");
		} else if (SessionManager.getInstanceOf().isConfigured() == true) {
			_medAttributes.setIsConfigured(true);
			System.out.println("System is Configured");

		}

        // Initialize SystemParameters
        _medAttributes.setIpAddress(Maco.getHostAddress());
        // Both the live address and the stored address property start from Maco's host address.
        // This replaces the ip_address that initEtcParameters read from the IP file.
        _medAttributes.setIpAddressProperty(Maco.getHostAddress());      
        // The application version is a fixed literal. The "No Data Available" text appears only if
        // that literal is empty.
        _medAttributes.setApplicationSwVersion(("1.1.6".length() == 0 ? "No Data Available"
                : "1.1.6"));

		// Reads the MIB version from idu.nm. It needs _posPath and _medAttributes, which are both
		// set by now.
		createMIBVersionNumber();
		// Talkers are registered before listeners, so a handler fired right after registration
		// already has its reply subjects.
		_registerTalkers();
		_registerListeners();

		// From here on the agent API delivers PDUs to authenticate and callback on this object.
		_api = SessionManager.getInstanceOf().getSnmpAPI();
		_api.client = this;

		// The SNMP session community falls back to "public" when the MED attributes carry no trap
		// community.
		SessionManager.getInstanceOf().getSnmpSession().community = (_medAttributes
                .getTrapCommunity() != null ? _medAttributes.getTrapCommunity()
                : "public");

		try {
			// The product MIB is kept in _mibModule. A load failure is only printed, and later OID
			// translation depends on it.
			_mibDir = _posPath + "/idu.nm";
			_mibModule = new MibModule(_mibDir, _api, _api.DEBUG);
		}

		catch (Exception e) {
			System.out.println("MIB Error: " + e.toString());
		}
		try {
			// MIB-II definitions are loaded into the same API so their nodes resolve, but the
			// module object is not kept.
			_mibDir = _posPath + "/rfc1213.mib";
			new MibModule(_mibDir, _api, _api.DEBUG);
		}

		catch (Exception e) {
			System.out.println("MIB Error: " + e.toString());
		}

		// Dotted name of the product root, assembled from the branding company, prefix and product
		// names.
		String trapBaseOIDString = "iso.org.dod.internet.private.enterprises."
				+ ProductBranding.instance().SnmpCompany() + "."
				+ ProductBranding.instance().SnmpPrefix() + "-products."
				+ ProductBranding.instance().SnmpPrefix()
                + ProductBranding.instance().SnmpProduct();

		// Needs _mibModule from the idu.nm load above.
		_trapBaseOID = _mibModule.translateToNumbers(trapBaseOIDString);

		// The local model file is model.pri under _posPath.
		createLocalASCIIURL();

		// The set-deny list and the MIB-II OID map must exist before the first PDU is handled.
		loadOIDAccessTable();
		loadMIBIIData();

        //Register property listeners
        loadPropertiesTable();
		
		// Periodic persistence starts last, so its first pass sees fully built state.
		startStoreAttributesTimer();
	}

	/**
	 * Queues a write of attr to _posPath + fname and returns at once. One dispatcher handles every
	 * event: it stores through the synchronized _doStore and then sleeps two seconds, so a burst
	 * of writes is spread out.
	 */
	public void storeAttributes(String fname, Object attr){		
		// Created on first use, so _eventHandler stays null until the first store is requested.
		if (_eventHandler == null)
		{
			_eventHandler = new EventDispatcher(new EventDispatchListener(){
					public void handleEvent(Object event){	
		    	    	StoreEvent se = (StoreEvent)event;
						_doStore(se.fname, se.attr);
						try{Thread.sleep(2000);}catch(Exception e){};
					}					
				},
				Thread.MIN_PRIORITY, 100, 4	);
		}
		// The path is plain concatenation, so fname must carry its own leading "/", as in
		// "/ifu.atr".
		_eventHandler.putEvent(new StoreEvent(new StringBuffer(_posPath).append(fname).toString(), attr));
	}
	
	/**
	 * Seeds network and spanning tree settings from /root/etc/IP and /root/etc/rbridge. A read
	 * failure in either file only prints a message and leaves the current values.
	 */
	public void initEtcParameters() {

        _ipFileCache = new SystemFileCache("/root/etc/IP");
        _rbridgeFileCache = new SystemFileCache("/root/etc/rbridge");
        try{
			
        	_ipFileCache.readFile();
        	String filev=null;
        	
        	// Only keys present in the file overwrite MED values. A missing key keeps the value
        	// loaded from the saved attributes.
        	if ((filev = _ipFileCache.getCacheElement("ip_address")) != null) {
        		_medAttributes.setIpAddressProperty(filev);
            }
        	
            if ((filev = _ipFileCache.getCacheElement("subnet_mask")) != null) {
            	_medAttributes.setSubnetMask(filev);
            }
            
            if ((filev = _ipFileCache.getCacheElement("gateway")) != null) {
            	_medAttributes.setGatewayIpAddress(filev);
            }
            
            if ((filev = _ipFileCache.getCacheElement("ntphost")) != null) {
            	_medAttributes.setNTPAddress(filev);
            }
            // The trace lines show the values finally in effect after the file merge.
            _tr.println(_tr.isEqualTo(1), "ip: " +_medAttributes.getIpAddressProperty());
        	_tr.println(_tr.isEqualTo(1), "gateway: " + _medAttributes.getGatewayIpAddress());
        	_tr.println(_tr.isEqualTo(1), "mask: " + _medAttributes.getSubnetMask());
        	_tr.println(_tr.isEqualTo(1), "ntp: " + _medAttributes.getNTPAddress());
    
		}catch (Exception e) {
			System.out.println("IP File Read Error");
        }
        
        try{
        	_rbridgeFileCache.readFile();
        	String filev = null;
            if ((filev = _rbridgeFileCache.getCacheElement("myBridgePriority")) != null) {
            	// Only three exact priority strings are accepted. Any other value, for example
            	// "4096", leaves the loaded priority unchanged.
            	if (filev.equals(String.valueOf(32768))) {
            		_medAttributes.setSTPBridgePriority(32768);
                }else if(filev.equals(String.valueOf(32000))){
                	_medAttributes.setSTPBridgePriority(32000);
                }else if(filev.equals(String.valueOf(32500))){
                	_medAttributes.setSTPBridgePriority(32500);
                }
            }
            if ((filev = _rbridgeFileCache.getCacheElement("spanningTreeEnabled")) != null) {
            	// Exactly "1" enables spanning tree. Any other present value, including "true",
            	// disables it.
            	_medAttributes.setSTPEnabled(filev.equals("1"));           
            }
            _tr.println(_tr.isEqualTo(1), "spanning tree enabled: " + _medAttributes.getSTPEnabled());            
            _tr.println(_tr.isEqualTo(1), "myBridgePriority: " + _medAttributes.getSTPBridgePriority());
        
         }catch (Exception e) {
			System.out.println("rbridge File Read Error");
        }
	}

	/**
	 * Static access point used by the rest of the program once the constructor has run.
	 */
	public static SessionBroker getInstanceOf() {
		return (_instance);
	}

	public AlarmAttributes getAlarmAttributes(){
		return _alarmAttributes;
	}
	
	/**
	 * Numeric OID of the product subtree, fixed after construction.
	 */
	public String getTrapBaseOID() {
		return (_trapBaseOID);
	}

	/**
	 * Accepts either a full dotted name starting with "iso." or a name relative to the product
	 * subtree, which gets the branded enterprise prefix. The result is the numeric OID translated
	 * by _mibModule.
	 */
	public String getSnmpOID(String which) {
		if (!which.startsWith("iso.")) {
			which = ("iso.org.dod.internet.private.enterprises."
					+ ProductBranding.instance().SnmpCompany() + "."
					+ ProductBranding.instance().SnmpPrefix()
					+ "-products."
					+ ProductBranding.instance().SnmpPrefix()
                    + ProductBranding.instance().SnmpProduct() + "." + which);
		}
		return (_mibModule.translateToNumbers(which));
	}

	/**
	 * Changes only the channel within the current factory config. The frequencies come from that
	 * config's channel entry, and the MED and ODU objects are broadcast. The name must be one of
	 * the current config's channels.
	 */
	public void setChannel(String channel) {
		_medAttributes.setSelectedFactoryChannelString(channel);
		// pull correct frequencies out of configuration
		FactoryConfig fc = _factoryConfigs
				.getConfig(_medAttributes.getSelectedFactoryConfigString());
		FactoryChannel fchan = fc.getChannel(_medAttributes
				.getSelectedFactoryChannelString());
		_oduAttributes.setTxFreq(fchan.getTxFreq());
		_oduAttributes.setRxFreq(fchan.getRxFreq());

		_updateMEDAttributes();
		_updateOduAttributes();
	}

	/**
	 * Switches to another factory config by name while keeping the values a user tunes. The modem
	 * and APC objects are replaced by the config's own, with listeners moved from the old object
	 * to the new one before any value is copied. The channel, frequencies and low Eb/N0 alarm
	 * thresholds then follow the new config, and every object except T1E1 is broadcast at the end.
	 */
	public void setFactoryConfig(String name) {
		_modemAttributes.removePropertyListeners(_properties);
		ModemAttributes newMA = _factoryConfigs
				.getConfig(name).getModemAttributes();
		// Values are read from the outgoing modem object before it is replaced, which is why
		// _modemAttributes is still the old object here.
		newMA.setTxPower(_modemAttributes.getTxPower()); // preserve user
		// settings
		newMA.setRxPower(_modemAttributes.getRxPower()); // preserve user
		// settings
		newMA.setModemMode(_modemAttributes.getModemMode());
		newMA.setAutoTxPower(_modemAttributes.getAutoTxPower());
		_modemAttributes = newMA;
		_modemAttributes.addPropertyListeners(_properties);

		_apcAttributes.removePropertyListeners(_properties);
		ApcAttributes newAPC = _factoryConfigs.getConfig(name)
				.getApcAttributes();
		newAPC.setStartPower(_apcAttributes.getStartPower()); // preserve user
		// settings
		newAPC.setCurrentPower(_apcAttributes.getCurrentPower()); // preserve
		// user
		// settings
		newAPC.setActive(_apcAttributes.isActive()); // preserve user settings
		newAPC.setMaxCer(_apcAttributes.getMaxCer()); // preserve user settings
		newAPC.setMaxRssi(_apcAttributes.getMaxRssi());
		newAPC.setDefaultHighRssiSetPoint(_apcAttributes
				.getDefaultHighRssiSetPoint()); // preserve user settings
		// The new high set point is taken from the old object's default high set point, not from
		// its current high set point.
		newAPC.setHighRssiSetPoint(_apcAttributes
				.getDefaultHighRssiSetPoint()); // preserve user settings
		newAPC.setLowRssiSetPoint(_apcAttributes.getLowRssiSetPoint());
		_apcAttributes = newAPC;
		_apcAttributes.addPropertyListeners(_properties);


		// The channel name is captured before the selected config changes, so it can be matched
		// against the new list.
		String oldChannel = _medAttributes
				.getSelectedFactoryChannelString();
		FactoryConfig newFc = _factoryConfigs.getConfig(name);
		String[] newChannelList = newFc.getChannelList();
		String newChannel = null;

		// cycle through old channel, see if it exists in new channel list
		for (int i = 0; i < newChannelList.length; i++) {
			if (oldChannel.equals(newChannelList[i])) {
				newChannel = newChannelList[i];
				break;
			}
		}
		// Fallback rules: "A" and "B" map to "1A" and "1B". Any other name ending in "A" takes the
		// second-to-last channel, and anything else takes the last one. With the list 1A, 1B, 2A,
		// 2B, an old "3A" becomes "2A" and an old "3B" becomes "2B". The "A" case needs at least
		// two channels.
		if (newChannel == null) {
			if (oldChannel.equals("A")) {
				newChannel = "1A";
			} else if (oldChannel.equals("B")) {
				newChannel = "1B";
			} else if (oldChannel.endsWith("A")) {
				newChannel = newChannelList[newChannelList.length - 2];
			} else {
				newChannel = newChannelList[newChannelList.length - 1];
			}
		}
		// Config and channel names are stored before the ODU frequencies are looked up under the
		// same names.
		_medAttributes.setSelectedFactoryConfigString(name);
		_medAttributes.setSelectedFactoryChannelString(newChannel);

		// update oduattributes
		FactoryChannel fc = _factoryConfigs
				.getConfig(name).getChannel(newChannel);
		_oduAttributes.setTxFreq(fc.getTxFreq());
		_oduAttributes.setRxFreq(fc.getRxFreq());

		// Alarm 4 thresholds are derived from the config's low Eb/N0 threshold. With a threshold
		// of 8, the maximum becomes 8 and the minimum 10.
		DefaultAlarmDataModel da = _alarmAttributes.getAlarmByID(4);
		da.setMaxThreshold(_factoryConfigs.getConfig(name).getLowEbnoThreshold());
		da.setMinThreshold(_factoryConfigs.getConfig(name).getLowEbnoThreshold()+2);
		
		_updateMEDAttributes();
		_updateModemAttributes();
		_updateOduAttributes();
		_updateApcAttributes();
		_updateAcFpgaAttributes();
		_updateAlarmAttributes();
	}

	/**
	 * Factory restore: each object resets to its factory defaults, the modem, APC and FPGA follow
	 * config 0, the alarm 4 thresholds are recomputed, and the security model's password entries
	 * are reset. Only the T1E1 and alarm broadcasts happen here; the others go out inside
	 * _resetToDefaultConfigMode.
	 */
	private void _restoreFactoryDefaults() {
		System.out.println("Restoring Factory Defaults");
		
		_medAttributes.restoreFactoryDefaults();
		_t1e1Attributes.restoreFactoryDefaults();		
		_oduAttributes.restoreFactoryDefaults();
		_acFpgaAttributes.restoreFactoryDefaults();
		// default to factory config 0
		_resetToDefaultConfigMode();
		// The thresholds are set before the alarm object's own factory restore, which runs next.
		DefaultAlarmDataModel da = _alarmAttributes.getAlarmByID(4);
		da.setMaxThreshold(_factoryConfigs.getConfig(0).getLowEbnoThreshold());
		da.setMinThreshold(_factoryConfigs.getConfig(0).getLowEbnoThreshold()+2);
		_alarmAttributes.restoreFactoryDefaults();
		
		_updateT1E1Attributes();
		_updateAlarmAttributes();
		
		// Password reset is what separates this path from the field restore below.
		SessionManager.getInstanceOf().getSecurityModel().resetPasswordEntries();
	}

	/**
	 * Same sequence as _restoreFactoryDefaults but with field defaults, and security passwords are
	 * left alone.
	 */
	private void _restoreFieldDefaults() {
		System.out.println("Restoring Field Defaults");

		_medAttributes.restoreFieldDefaults();
		_t1e1Attributes.restoreFieldDefaults();		
		_oduAttributes.restoreFieldDefaults();
		_acFpgaAttributes.restoreFieldDefaults();
		// default to factory config 0
		_resetToDefaultConfigMode();
		DefaultAlarmDataModel da = _alarmAttributes.getAlarmByID(4);
		da.setMaxThreshold(_factoryConfigs.getConfig(0).getLowEbnoThreshold());
		da.setMinThreshold(_factoryConfigs.getConfig(0).getLowEbnoThreshold()+2);
		_alarmAttributes.restoreFieldDefaults();

		_updateT1E1Attributes();
		_updateAlarmAttributes();
	}

   /** 
    * This method will reset modem and APC attributes, the selected config and channel, TX freq and RX freq
    * to the values of the first Factory Config.
    * The old AC FPGA is replaced by one w/ default values for the current NIC card installed,
    * keeping the MAC addresses, versions, serial number and tables.
    */
   private void _resetToDefaultConfigMode() {
      // Listeners move to config 0's modem and APC objects first, so property events land on the
      // objects that stay in use.
      System.out.println("Resetting to Default Config Mode");

      _modemAttributes.removePropertyListeners(_properties);
      _modemAttributes = _factoryConfigs.getConfig(0).getModemAttributes();
      _modemAttributes.addPropertyListeners(_properties);

      _apcAttributes.removePropertyListeners(_properties);
      _apcAttributes = _factoryConfigs.getConfig(0).getApcAttributes();
      _apcAttributes.addPropertyListeners(_properties);

      _medAttributes.setSelectedFactoryConfigString( _factoryConfigs.getConfig(0).getName() );
      // Channel 0 of config 0 supplies both the selected channel name and the ODU transmit and
      // receive frequencies.
      FactoryChannel fc = _factoryConfigs.getConfig(0).getChannel(0);
      _medAttributes.setSelectedFactoryChannelString( fc.getName() );

      _oduAttributes.setTxFreq( fc.getTxFreq() );
      _oduAttributes.setRxFreq( fc.getRxFreq() );

      // create a new AC FPGA with default values. Keep things that need to be kept, like MAC addresses.
      _acFpgaAttributes.removePropertyListeners(_properties);
      // The replacement FPGA object is built for the NIC type currently stored in the MED
      // attributes.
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

      // Copies table entries 0 to 5 of both the ADC and gain tables from the old object.
      for (int i = 0; i < 6; i++) {
         newAcFpga.setTableADC(i, _acFpgaAttributes.getTableADC(i) );
         newAcFpga.setTableGain(i, _acFpgaAttributes.getTableGain(i) );
      }
      _acFpgaAttributes = newAcFpga;
      _acFpgaAttributes.addPropertyListeners(_properties);

      // Set after the swap, so the scaling factor lands on the new object and not on the discarded
      // one.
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
      // Restores all seven objects in place from their backups, then reapplies or reverts the
      // factory config selection.
      System.out.println("SessionBroker::restoreFromBackupFiles()");

      MEDAttributes medBkup = SessionAttributeFactory.getBackupMEDAttributes();
      boolean configChanged = false;
      String oldFactoryConfig = _medAttributes.getSelectedFactoryConfigString();
      String oldFactoryChannel = _medAttributes.getSelectedFactoryChannelString();

      // The comparison happens before the MED restore, while _medAttributes still holds the old
      // selection. A missing backup counts as no change.
      if (medBkup != null  &&  !medBkup.getSelectedFactoryConfigString().equals( oldFactoryConfig ) ) {
         configChanged = true;
      }
      // Each object restores itself in place from its backup copy, so its property listeners stay
      // attached.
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

      // A changed config is applied only if the current part number's collection still lists it.
      // Otherwise the old config and channel names are put back.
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
            // setFactoryConfig carries the power and RSSI values just restored from backup over
            // into the config's modem and APC objects.
            setFactoryConfig(_medAttributes.getSelectedFactoryConfigString());
         } else {
            System.out.println(_medAttributes.getSelectedFactoryConfigString() + " is not available on this IDU");
            _medAttributes.setSelectedFactoryConfigString(oldFactoryConfig);
            _medAttributes.setSelectedFactoryChannelString(oldFactoryChannel);
         }
      } else {
         System.out.println("config did not change");
      }

      // All seven objects are broadcast, which also raises every save flag for the next store
      // pass.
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
      // Reads pnumber.txt from the position directory.
      String cfgfile = new String(_posPath + File.separatorChar + "pnumber.txt");

      File file = new File(cfgfile);
      // If the file does not exist, nothing happens.
      if (file.exists()) {
         try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line = br.readLine();
            // Tokens are split on ',' and newline, so "P1,S1" gives part "P1" and serial "S1". A
            // line with fewer than two tokens, or an empty file, throws; the message is printed
            // and the file is kept.
            StringTokenizer st = new StringTokenizer(line, ",\n");

            _medAttributes.setPartNumber( st.nextToken() );
            _medAttributes.setSerialNumber( st.nextToken() );
            System.out.println("Part Number set to " + _medAttributes.getPartNumber());
            System.out.println("Serial Number set to " + _medAttributes.getSerialNumber());
            // The broadcast also pushes the new part and serial number to the JNI layer.
            _updateMEDAttributes();

            br.close();
            // Deleted only after a successful read, so the file applies exactly once.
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
      // The reload runs on a new thread. The caller returns before _newConfigs and _factoryConfigs
      // are replaced, and message handlers may run meanwhile.
      Runnable rbl = new Runnable() {
         public void run() { 
            _loadNewConfigsFile();
            _loadFactoryConfigs();
         }
      };
      new Thread(rbl).start();
   }

   private void _loadNewConfigsFile() {
      // Rebuilds the part-number-to-collection map from files under _posPath.
      _newConfigs = SessionAttributeFactory.createNewConfigs(_posPath);
   }


   /**
    * Loads the factory configs for the current part number. If the selected config is
    * no longer available, the first config is selected instead.
    */
   private void _loadFactoryConfigs() {
      // The collection is chosen by the MED part number, so that number must be current before
      // this runs.
      _factoryConfigs = _newConfigs.getFactoryConfigCollection( _medAttributes.getPartNumber() );

      // A null selected name means the saved attributes hold only index-based selections. Those
      // indices are translated into names using the older factory config file.
      if (_medAttributes.getSelectedFactoryConfigString() == null) {
         // no selection by name yet: take it from the old configs by index, or fall back to defaults
         FactoryConfigCollection oldConfigs = SessionAttributeFactory.createFactoryConfigs(_posPath);
         if (oldConfigs != null) {
            FactoryConfig fc = oldConfigs.getConfig( _medAttributes.getSelectedFactoryConfig() );
            _medAttributes.setSelectedFactoryConfigString( fc.getName() );
            FactoryChannel fchan = fc.getChannel( _medAttributes.getSelectedFactoryChannel() );
            _medAttributes.setSelectedFactoryChannelString( fchan.getName() );
         } else {
            // Without an old config file, the broker falls back to config 0 and its first channel.
            System.out.println("pre-0.81 fix");
            _resetToDefaultConfigMode();
         }
         _updateMEDAttributes();
      }

      // If the selected name is still listed, only the collection is sent to the UI and nothing
      // else changes.
      String[] newConfigList = _factoryConfigs.getConfigList();
      for (int i=0; i < newConfigList.length; i++) {
         if( newConfigList[i].equals( _medAttributes.getSelectedFactoryConfigString() ) ) {
            System.out.println("Config: " + _medAttributes.getSelectedFactoryConfigString() + " still available" );
            _sendOutFactoryConfigs();
            return;
         }
      }

      // Otherwise config 0 is applied through setFactoryConfig, which keeps the user's modem and
      // APC values.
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

      // Each object is loaded from _posPath by SessionAttributeFactory. Transient MED and ODU
      // fields are cleared before use.
      _medAttributes = SessionAttributeFactory.createMEDAttributes(_posPath);
      _medAttributes.removeTransients();
      // The JNI layer gets the OAM mode, part and serial number, encryption mode and key phrase
      // now, and again on every _updateMEDAttributes.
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

      // Set right after loading, the same way _updateModemAttributes does after each broadcast.
      _modemAttributes.setDontReboot(true);

      // All objects register in the one table that SNMP, Maco handlers and the ASCII model go
      // through.
      _medAttributes.addPropertyListeners(_properties);
      _oduAttributes.addPropertyListeners(_properties);
      _t1e1Attributes.addPropertyListeners(_properties);
      _apcAttributes.addPropertyListeners(_properties);
      _modemAttributes.addPropertyListeners(_properties);
      _alarmAttributes.addPropertyListeners(_properties);

      // Registers this class's own synthetic properties. They read _factoryConfigs only when an
      // event arrives, so configs can load after this point.
      this.addPropertyListeners( _properties );
   }

 
   /** 
    * Validates all loaded ASCII properties first, then processes them,
    * and reports the result as an information trap.
    */
   protected void loadAndProcessASCII() {
      // Loads model.pri into the property table. A missing file is only printed, and the passes
      // below then work on the existing entries.
      processLocalModel();

      // First pass: every loaded name/value pair is validated. A single failure aborts before any
      // change is applied.
      Enumeration e = _properties.keys();
      while (e.hasMoreElements()) {
         String attr = (String) e.nextElement();
         String val = null;
         if( (val = _properties.getProperty( attr ) ) != null) {
            _tr.println(_tr.isEqualTo(1), new TraceBuffer(_tr.isEqualTo(1)).append("validate attr: ").append(attr).append(" value: ").append(val));
            if ( !validatePropertyChange( attr, val ) ) {
               _tr.println(_tr.isEqualTo(1), new TraceBuffer(_tr.isEqualTo(1)).append("invalid attr: ").append(attr).append(" value: ").append(val));
               // validatePropertyChange has already sent its own "Set Error" message; this second
               // message reports the file-level result.
               generateGeneralErrorTrapAsInformation("ASCII: File Validation Failed");
               return;
            }
         }
      }
      // Second pass: values are applied in table enumeration order. A failure stops the loop, and
      // values applied before it stay applied.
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
      // Neither pass broadcasts or flags objects for saving; that still needs
      // processPropertyUpdate.
      generateGeneralErrorTrapAsInformation("ASCII: File Execution Complete/Successful");
   }



	// ------------------------------------------------------------------------
	// Property change and event listeners
	// ------------------------------------------------------------------------
	public void addPropertyListeners(PropertyChangeManager props)
	{
	    //
	    // OperationMode
	    //
	    props.addPropertyChangeListener("operationMode", new AttributePropertyListener()
	        {
		// operationMode maps between the SNMP names of factory configs and their config names.
		// VALIDATE accepts only names from getSnmpNameList. GET reports the SNMP name of the
		// selected config. CHANGE finds the position i of the SNMP name and applies config i
		// through setFactoryConfig.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == AttributePropertyEvent.VALIDATE)
		    {
			boolean valid = false;
			String newMode = ev.getAttributeValue();
			String[] validList = _factoryConfigs.getSnmpNameList();
			for(int i=0; i<validList.length; i++)
			{
			    if(newMode.equals(validList[i]))
			    {
				valid = true;
				break;
			    }
			}
			if(!valid)
			{
			    throw new AttributeException("operationMode: Invalid mode: " + newMode);
			}
		    }
		    // GET
		    else if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			String currentConfig = _factoryConfigs.getConfig(_medAttributes.getSelectedFactoryConfigString()).getSnmpName();
			ev.setAttributeValue(currentConfig);
		    }
		    // SET
		    else if(ev.getEventType() == AttributePropertyEvent.CHANGE)
		    {
			String configName = null;
			String newMode = ev.getAttributeValue();
			String[] validList = _factoryConfigs.getSnmpNameList();
			for(int i=0; i<validList.length; i++)
			{
			    if(newMode.equals(validList[i]))
			    {
				// Relies on getSnmpNameList and getConfig(i) listing configs in the same order.
				configName = _factoryConfigs.getConfig(i).getName();
				break;
			    }
			}
			if(configName == null)
			{
			    throw new AttributeException("operationMode: Invalid mode: " + newMode);
			}
			setFactoryConfig(configName);
		    }
		}
	        });

	    //
	    // Channel
	    //
	    props.addPropertyChangeListener("channel", new AttributePropertyListener()
	        {
		// channel: VALIDATE checks against the SNMP channel names of the selected config. GET
		// reports the selected channel's SNMP name. CHANGE translates back to the channel name and
		// calls setChannel.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == AttributePropertyEvent.VALIDATE)
		    {
			boolean valid = false;
			String newChannel = ev.getAttributeValue();
			FactoryConfig fc = _factoryConfigs.getConfig(_medAttributes.getSelectedFactoryConfigString());
			String[] validList = fc.getSnmpChannelList();
			for(int i=0; i<validList.length; i++)
			{
			    if(newChannel.equals(validList[i]))
			    {
				valid = true;
				break;
			    }
			}
			if(!valid)
			{
			    throw new AttributeException("channel: Invalid channel: " + newChannel);
			}
		    }
		    // GET
		    else if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			String channelName = _factoryConfigs.getConfig(_medAttributes.getSelectedFactoryConfigString()).getChannel(_medAttributes.getSelectedFactoryChannelString()).getSnmpName();
			ev.setAttributeValue(channelName);
		    }
		    // SET
		    else if(ev.getEventType() == AttributePropertyEvent.CHANGE)
		    {
			int channelIndex = -1;
			String newChannel = ev.getAttributeValue();
			FactoryConfig fc = _factoryConfigs.getConfig(_medAttributes.getSelectedFactoryConfigString());
			setChannel(fc.getChannelBySnmp(newChannel).getName());
		    }
		}
	        });

	    //
	    // Reboot
	    //
	    props.addPropertyChangeListener("reboot", new AttributePropertyListener()
	        {
		// reboot accepts "1" or "2". "1" reboots; "2" only sends the current modem attributes on
		// the non-UI response subject.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == AttributePropertyEvent.VALIDATE)
		    {
			String cmd = ev.getAttributeValue();
			if(!cmd.equals("1") && !cmd.equals("2"))
			{
			    throw new AttributeException("reboot: Ivalid reboot request: " + cmd +" {1, 2}");
			}
		    }
		    // SET
		    else if(ev.getEventType() == AttributePropertyEvent.CHANGE)
		    {
			String cmd = ev.getAttributeValue();
			// While stores are still queued, the reboot is postponed 50 seconds. sendReboot then
			// rechecks the queue every 10 seconds.
			if(cmd.equals("1"))
			{
			    // Delay the reboot while events are pending
			    if (_eventHandler!=null && _eventHandler.getNumberOfEvents()>0)
			    	sendReboot(50000L);
			    else
			    	sendReboot();
			}
			if(cmd.equals("2"))
			{
			    // Send the modem attributes
			    Posting p = new Posting();
			    p.setLength(1);
			    p.setObject(0, _modemAttributes);
	                    	Maco maco = Maco.getImpl();
	                    	maco.send(_trevModemAttributeResURL, p);
			}
		    }
		}
	        });

	    //
	    // Restore Defaults
	    //
	    props.addPropertyChangeListener("restoreDefaults", new AttributePropertyListener()
	        {
		// restoreDefaults: "1" is the only valid value, and it triggers the field-default restore.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == AttributePropertyEvent.VALIDATE)
		    {
			String cmd = ev.getAttributeValue();
			if(!cmd.equals("1"))
			{
			    throw new AttributeException("restoreDefaults: Ivalid restore request: " + cmd +" {1}");
			}
		    }
		    // SET
		    else if(ev.getEventType() == AttributePropertyEvent.CHANGE)
		    {
			String cmd = ev.getAttributeValue();
			if(cmd.equals("1"))
			{
			    _restoreFieldDefaults();
			}
		    }
		}
	        });

	    //
	    // Factory Restore Defaults
	    //
	    props.addPropertyChangeListener("factRestoreDefaults", new AttributePropertyListener()
	        {
		// factRestoreDefaults: same shape as restoreDefaults but runs the factory restore, which
		// also resets passwords.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == AttributePropertyEvent.VALIDATE)
		    {
			String cmd = ev.getAttributeValue();
			if(!cmd.equals("1"))
			{
			    throw new AttributeException("restoreDefaults: Ivalid restore request: " + cmd +" {1}");
			}
		    }
		    // SET
		    else if(ev.getEventType() == AttributePropertyEvent.CHANGE)
		    {
			String cmd = ev.getAttributeValue();
			if(cmd.equals("1"))
			{
			    _restoreFactoryDefaults();
			}
		    }
		}
	        });

	    //
	    // Factory-only Alarm Relay Mode
	    //
	    props.addPropertyChangeListener("factAlarmRelayMode", new AttributePropertyListener()
	        {
		// Relay test mode through acWriter: value "2" means test mode on and "1" off. GET reports
		// the same mapping and returns early.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == AttributePropertyEvent.VALIDATE)
		    {
			String cmd = ev.getAttributeValue();
			if(!cmd.equals("1") && !cmd.equals("2"))
			{
			    throw new AttributeException("Invalid factRelayMode request: " + cmd + " {1, 2}");
			}
		    }
		    // GET
		    else if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
		    	if (acWriter.instance().getRelayTestMode() == true)
		    	{
		    		ev.setAttributeValue("2");
		    	}
		    	else
		    	{
		    		ev.setAttributeValue("1");
		    	}
		    	return;
		    }
		    // SET
		    else if(ev.getEventType() == AttributePropertyEvent.CHANGE)
		    {
			String cmd = ev.getAttributeValue();
			if(cmd.equals("1"))
			{
				acWriter.instance().setRelayTestMode(false);
			}
			else
			{
				acWriter.instance().setRelayTestMode(true);
			}
		    }
		}
	        });

	    //
	    // Factory-only Alarm Relay 1 State
	    //
	    props.addPropertyChangeListener("factAlarmRelay1State", new AttributePropertyListener()
	        {
		// Relay 1 state: "1" sets it false and any other validated value ("2") sets it true. GET
		// maps true back to "2".
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == AttributePropertyEvent.VALIDATE)
		    {
			String cmd = ev.getAttributeValue();
			if(!cmd.equals("1") && !cmd.equals("2"))
			{
			    throw new AttributeException("Invalid factRelayMode request: " + cmd + " {1, 2}");
			}
		    }
		    // GET
		    else if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
		    	if (acWriter.instance().getRelayState(1))
		    	{
		    		ev.setAttributeValue("2");
		    	}
		    	else
		    	{
		    		ev.setAttributeValue("1");
		    	}
		    }
		    // SET
		    else if(ev.getEventType() == AttributePropertyEvent.CHANGE)
		    {
			String cmd = ev.getAttributeValue();
			if(cmd.equals("1"))
			{
				acWriter.instance().setRelayState(1, false);
			}
			else
			{
				acWriter.instance().setRelayState(1, true);
			}
		    }
		}
	        });

	    //
	    // Factory-only Alarm Relay 2 State
	    //
	    props.addPropertyChangeListener("factAlarmRelay2State", new AttributePropertyListener()
	        {
		// Relay 2 state, with the same mapping as relay 1.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == AttributePropertyEvent.VALIDATE)
		    {
			String cmd = ev.getAttributeValue();
			if(!cmd.equals("1") && !cmd.equals("2"))
			{
			    throw new AttributeException("Invalid factRelayMode request: " + cmd + " {1, 2}");
			}
		    }
		    // GET
		    else if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
		    	if (acWriter.instance().getRelayState(2))
		    	{
		    		ev.setAttributeValue("2");
		    	}
		    	else
		    	{
		    		ev.setAttributeValue("1");
		    	}
		    }
		    // SET
		    else if(ev.getEventType() == AttributePropertyEvent.CHANGE)
		    {
			String cmd = ev.getAttributeValue();
			if(cmd.equals("1"))
			{
				acWriter.instance().setRelayState(2, false);
			}
			else
			{
				acWriter.instance().setRelayState(2, true);
			}
		    }
		}
	        });

	    //
	    // NMS Mode
	    //
	    props.addPropertyChangeListener("overairNmsMode", new AttributePropertyListener()
	        {
		// NMS mode: SNMP values 1 to 3 are stored as OverAirOamType 0 to 2, so "3" stores 2 and a
		// stored 0 reads back as "1". For NIC type 1 only "1" and "3" are valid, and "3"
		// additionally needs wayside A mode stored as 3, which is SNMP "4".
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == AttributePropertyEvent.VALIDATE)
		    {
			String cmd = ev.getAttributeValue();
			if (_medAttributes.getNicCardType() == 1)
			{
				if(!cmd.equals("1") && !cmd.equals("3"))
				{
			   	 		throw new AttributeException("Invalid NMS Mode: " + cmd + " {1, 3}");
				}
				if ((_t1e1Attributes.getModeA() != 3) && !cmd.equals("1"))
				{
					throw new AttributeException("Invalid NMS Mode: " + cmd + " {1}");
				}
			}
			else
			{
				if(!cmd.equals("1") && !cmd.equals("2") && !cmd.equals("3"))
				{
			    		throw new AttributeException("Invalid NMS Mode: " + cmd + " {1, 2, 3}");
				}
			}
		    }
		    // SET
		    else if(ev.getEventType() == AttributePropertyEvent.CHANGE)
		    {
			// Parsing assumes VALIDATE has already accepted the value. The decrement converts the
			// SNMP numbering to the stored one.
			int mode = (new Integer(ev.getAttributeValue())).intValue();
			mode--;
			_medAttributes.setOverAirOamType(mode);
			_medAttributes.setModified(true);
		    }
		    // GET
		    else if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			int mode = _medAttributes.getOverAirOamType();
			mode++;
			ev.setAttributeValue(String.valueOf(mode));
		    }

		}
	        });

	    //
	    // Factory-only NMS Mode
	    //
	    props.addPropertyChangeListener("factOverairNmsMode", new AttributePropertyListener()
	        {
		// Factory copy of overairNmsMode with identical rules and mapping.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == AttributePropertyEvent.VALIDATE)
		    {
			String cmd = ev.getAttributeValue();
			if (_medAttributes.getNicCardType() == 1)
			{
				if(!cmd.equals("1") && !cmd.equals("3"))
				{
			    		throw new AttributeException("Invalid NMS Mode: " + cmd + " {1, 3}");
				}
				if ((_t1e1Attributes.getModeA() != 3) && !cmd.equals("1"))
				{
					throw new AttributeException("Invalid NMS Mode: " + cmd + " {1}");
				}
			}
			else
			{
				if(!cmd.equals("1") && !cmd.equals("2") && !cmd.equals("3"))
				{
			    		throw new AttributeException("Invalid NMS Mode: " + cmd + " {1, 2, 3}");
				}
			}
		    }
		    // SET
		    else if(ev.getEventType() == AttributePropertyEvent.CHANGE)
		    {
			int mode = (new Integer(ev.getAttributeValue())).intValue();
			mode--;
			_medAttributes.setOverAirOamType(mode);
			_medAttributes.setModified(true);
		    }
		    // GET
		    else if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			int mode = _medAttributes.getOverAirOamType();
			mode++;
			ev.setAttributeValue(String.valueOf(mode));
		    }

		}
	        });

	    //
	    // T1/E1 Tributary A Mode
	    //
	    props.addPropertyChangeListener("waysideAMode", new AttributePropertyListener()
	        {
		// Wayside A mode: SNMP 1 to 4 is stored as modeA 0 to 3. For NIC type 1 with
		// OverAirOamType 2 (SNMP NMS mode "3"), only "4" is allowed, which matches the NMS mode
		// rule requiring modeA 3.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == AttributePropertyEvent.VALIDATE)
		    {
			// A non-numeric value throws NumberFormatException here rather than
			// AttributeException.
			int cmd = (new Integer(ev.getAttributeValue()));
			if(cmd < 1 || cmd > 4)
			{
			    throw new AttributeException("Invalid Wayside Channel Mode: " + cmd + " {1, 2, 3, 4}");
			}

			if (_medAttributes.getNicCardType() == 1)
			{
				if ((_medAttributes.getOverAirOamType() == 2) && (cmd != 4))
					throw new AttributeException("Wayside Channel Cannot be Enabled when Over Air NMS Mode is disabled.");
			}
		    }
		    // SET
		    else if(ev.getEventType() == AttributePropertyEvent.CHANGE)
		    {
			int newType = (new Integer(ev.getAttributeValue())).intValue();
			// Only a real change touches the object and marks it modified. For example, a stored 1
			// with the value "2" changes nothing.
			if(newType != (_t1e1Attributes.getModeA()+1))
			{
			    _t1e1Attributes.setModeA(newType-1);
			    _t1e1Attributes.setModified(true);
			}
		    }
		    // GET
		    else if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue(String.valueOf(_t1e1Attributes.getModeA()+1));
		    }

		}
	        });



	    //
	    // Factory-only modem bandwidth
	    //
	    props.addPropertyChangeListener("factModemBandwidth", new AttributePropertyListener()
	        {
		// Read-only: only GET answers, with the bandwidth of the selected factory config.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue(_factoryConfigs.getConfig(_medAttributes.getSelectedFactoryConfigString()).getBandwidth());
		    }
		}
	        });

	    //
	    // Factory-only BER Test Mode
	    //
	    props.addPropertyChangeListener("factBertMode", new AttributePropertyListener()
	        {
		// BER test mode: GET reports "1" while enabled and "2" otherwise. CHANGE does not set
		// _bertModeEnabled itself; it sends 1 or 0 to the modem, and the flag changes when
		// "/Modem/BERTMode" reaches updateBERTMode.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == AttributePropertyEvent.VALIDATE)
		    {
			String cmd = ev.getAttributeValue();
			if(!cmd.equals("1") && !cmd.equals("2"))
			{
			    throw new AttributeException("Invalid bertMode request: " + cmd + " {1, 2}");
			}
		    }
		    // GET
		    else if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			if(_bertModeEnabled)
			{
			    ev.setAttributeValue("1");
			}
			else
			{
			    ev.setAttributeValue("2");
			}
		    }
		    // SET
		    else if(ev.getEventType() == AttributePropertyEvent.CHANGE)
		    {
			String cmd = ev.getAttributeValue();
			
			Integer state = new Integer(0);
			if(cmd.equals("1"))
			{
				state = new Integer(1);
			}
			if(cmd.equals("2"))
			{
				state = new Integer(0);
			}
			
			Posting p = new Posting();
			p.setLength(1);
			p.setObject(0, state); 	
			
			Maco.getImpl().send(_modemBERTModeMsg, p);
		    }
		}
	        });

	    //
	    // Factory-only BER Test Reset
	    //
	    props.addPropertyChangeListener("factBertReset", new AttributePropertyListener()
	        {
		// BER reset: "1" sends an empty posting to the modem. GET has no branch, so the event
		// value is left as it was.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == AttributePropertyEvent.VALIDATE)
		    {
			String cmd = ev.getAttributeValue();
			if(!cmd.equals("1"))
			{
			    throw new AttributeException("bertReset: Invalid value: " + cmd +" {1}");
			}
		    }
		    // GET - FALL THROUGH
		    // SET
		    else if(ev.getEventType() == AttributePropertyEvent.CHANGE)
		    {
			String cmd = ev.getAttributeValue();
			if(cmd.equals("1"))
			{
				Posting p = new Posting();
				p.setLength(0);
				Maco.getImpl().send(_modemBERTResetMsg, p);
			}
		    }
		}
	        });

	    //
	    // Factory-only BER Test Results
	    //
	    props.addPropertyChangeListener("factBertResults", new AttributePropertyListener()
	        {
		// Reports "CER,BER,EbN0" from the last results message, the first two formatted with %1.2e
		// and the last with %2.2f.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue(String.valueOf(
				Fmt.sprint("%1.2e", _bertCER)) + "," +
				Fmt.sprint("%1.2e", _bertBER) + "," +
				Fmt.sprint("%2.2f", _bertEbN0));
		    }
		}
	        });

	    //
	    // Factory-only DMM RSSI Immediate
	    //
	    props.addPropertyChangeListener("factDmmRssiImmediate", new AttributePropertyListener()
	        {
		// Converts the raw DMM reading at 0.1563 per count minus 70, so raw 200 gives 31.26 - 70 =
		// -38.74, shown as " -38.74". A negative raw value leaves the event value unset.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			int rawRssi = cqWriter.instance().getDmmRssiImmediate();
			if(rawRssi >= 0)
			{
			    double rssi = (double)rawRssi * .1563 - 70.0;
			    ev.setAttributeValue(Fmt.sprint("%6.2f", rssi));
			}
		    }
		}
	        });

	    //
	    // Modem Lock State
	    //
	    props.addPropertyChangeListener("modemLockState", new AttributePropertyListener()
	        {
		// "Locked" only when modemLockState returns exactly 0x3f. Any other value reads
		// "Unlocked".
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			if (cqWriter.instance().modemLockState() == 0x3f)
			{
			    ev.setAttributeValue("Locked");
			}
			else
			{
			    ev.setAttributeValue("Unlocked");
			}
		    }
		}
	        });

	    //
	    // OTA Bytes Tx
	    //
	    props.addPropertyChangeListener("enetOverairBytesTx", new AttributePropertyListener()
	        {
		// Over-air counters all read getEnetTrafficCounter(kind, 5). Kinds 0 to 8 follow the order
		// of the names in this group: bytes Tx, bytes Rx, byte rates, frames, frame rates, errored
		// frames. This one is kind 0.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(0, 5);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // OTA Bytes Rx
	    //
	    props.addPropertyChangeListener("enetOverairBytesRx", new AttributePropertyListener()
	        {
		// Kind 1 on port 5, the same counter that ifInOctets.6 reports.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(1, 5);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // OTA Bytes Tx Rate
	    //
	    props.addPropertyChangeListener("enetOverairBytesTxRate", new AttributePropertyListener()
	        {
		// Kind 2 on port 5.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(2, 5);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // OTA Bytes Rx Rate
	    //
	    props.addPropertyChangeListener("enetOverairBytesRxRate", new AttributePropertyListener()
	        {
		// Kind 3 on port 5.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(3, 5);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // OTA Frames Tx
	    //
	    props.addPropertyChangeListener("enetOverairFramesTx", new AttributePropertyListener()
	        {
		// Kind 4 on port 5, also served as ifOutUcastPkts.6.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(4, 5);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // OTA Frames Rx
	    //
	    props.addPropertyChangeListener("enetOverairFramesRx", new AttributePropertyListener()
	        {
		// Kind 5 on port 5, also served as ifInUcastPkts.6.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(5, 5);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // OTA Frames Tx Rate
	    //
	    props.addPropertyChangeListener("enetOverairFramesTxRate", new AttributePropertyListener()
	        {
		// Kind 6 on port 5.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(6, 5);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // OTA Frames Rx Rate
	    //
	    props.addPropertyChangeListener("enetOverairFramesRxRate", new AttributePropertyListener()
	        {
		// Kind 7 on port 5.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(7, 5);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // OTA Errored Frames Rx
	    //
	    props.addPropertyChangeListener("enetOverairErroredFramesRx", new AttributePropertyListener()
	        {
		// Kind 8 on port 5. No other listener here reads this kind.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(8, 5);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // factAdcCh1
	    //
	    props.addPropertyChangeListener("factAdcCh1", new AttributePropertyListener()
	        {
		// Raw ADC channel 1 value from acWriter, reported unscaled.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				int val = acWriter.instance().getAdcCh1();
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // factAdcCh2
	    //
	    props.addPropertyChangeListener("factAdcCh2", new AttributePropertyListener()
	        {
		// Raw ADC channel 2 value, reported unscaled like channel 1.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				int val = acWriter.instance().getAdcCh2();
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // PartNumber
	    //
	    props.addPropertyChangeListener("factPartNumber", new AttributePropertyListener()
	        {
		// A part number must be 10 or 11 characters and start with the fixed prefix checked here.
		// A valid change goes through changePartNumber, which reloads the factory configs for it.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == AttributePropertyEvent.VALIDATE)
		    {
			String cmd = ev.getAttributeValue();
			if( (cmd.length() < 10) ||
							(cmd.length() > 11) ||
							!cmd.startsWith("IDU5800"))
			{
			    throw new AttributeException("Invalid PartNumber: " + cmd);
			}

		    }
		    // GET
		    else if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				ev.setAttributeValue(_medAttributes.getPartNumber());
		    }
		    // SET
		    else if(ev.getEventType() == AttributePropertyEvent.CHANGE)
		    {
			String cmd = ev.getAttributeValue();
			
			changePartNumber(cmd);
		    }
		}
	        });

	    //
	    // factCpuType
	    //
	    props.addPropertyChangeListener("factCpuType", new AttributePropertyListener()
	        {
		// CPU type string passed straight through from the JNI layer.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue(SessionManager.getInstanceOf().getJNI().getCpuType());
		    }
		}
	        });

	    //
	    // ifNumber
	    //
	    props.addPropertyChangeListener("ifNumber", new AttributePropertyListener()
	        {
		// ifNumber equals _maxIfIndex: 6, or 3 for SONET_OC3.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue(String.valueOf(_maxIfIndex));
		    }
		}
	        });



	    //
	    // ifIndex.1
	    //
	    props.addPropertyChangeListener("ifIndex.1", new AttributePropertyListener()
	        {
		// Each ifIndex.n listener returns its own n. All six exist even when _maxIfIndex is 3;
		// GETNEXT walks simply stop at _maxIfIndex.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("1");
		    }
		}
	        });

	    //
	    // ifIndex.2
	    //
	    props.addPropertyChangeListener("ifIndex.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("2");
		    }
		}
	        });

	    //
	    // ifIndex.3
	    //
	    props.addPropertyChangeListener("ifIndex.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("3");
		    }
		}
	        });

	    //
	    // ifIndex.4
	    //
	    props.addPropertyChangeListener("ifIndex.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("4");
		    }
		}
	        });

	    //
	    // ifIndex.5
	    //
	    props.addPropertyChangeListener("ifIndex.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("5");
		    }
		}
	        });

	    //
	    // ifIndex.6
	    //
	    props.addPropertyChangeListener("ifIndex.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("6");
		    }
		}
	        });




	    //
	    // ifDescr.1
	    //
	    props.addPropertyChangeListener("ifDescr.1", new AttributePropertyListener()
	        {
		// Fixed interface names. Interfaces 1 to 6 correspond to JNI ports 10, 9, 0, 12, 11 and 5,
		// which ifOperStatus and the traffic counters use.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("NMS LOC");
		    }
		}
	        });

	    //
	    // ifDescr.2
	    //
	    props.addPropertyChangeListener("ifDescr.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("NMS CPT");
		    }
		}
	        });

	    //
	    // ifDescr.3
	    //
	    props.addPropertyChangeListener("ifDescr.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("NMS Over-air");
		    }
		}
	        });

	    //
	    // ifDescr.4
	    //
	    props.addPropertyChangeListener("ifDescr.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("Payload LOC");
		    }
		}
	        });

	    //
	    // ifDescr.5
	    //
	    props.addPropertyChangeListener("ifDescr.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("Payload CPT");
		    }
		}
	        });

	    //
	    // ifDescr.6
	    //
	    props.addPropertyChangeListener("ifDescr.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("Payload Over-Air");
		    }
		}
	        });



	    //
	    // ifType.1
	    //
	    props.addPropertyChangeListener("ifType.1", new AttributePropertyListener()
	        {
		// Every interface reports ifType 6, the MIB-II value for ethernetCsmacd.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("6");
		    }
		}
	        });

	    //
	    // ifType.2
	    //
	    props.addPropertyChangeListener("ifType.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("6");
		    }
		}
	        });

	    //
	    // ifType.3
	    //
	    props.addPropertyChangeListener("ifType.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("6");
		    }
		}
	        });

	    //
	    // ifType.4
	    //
	    props.addPropertyChangeListener("ifType.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("6");
		    }
		}
	        });

	    //
	    // ifType.5
	    //
	    props.addPropertyChangeListener("ifType.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("6");
		    }
		}
	        });

	    //
	    // ifType.6
	    //
	    props.addPropertyChangeListener("ifType.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("6");
		    }
		}
	        });


	    //
	    // ifMtu.1
	    //
	    props.addPropertyChangeListener("ifMtu.1", new AttributePropertyListener()
	        {
		// Fixed MTU of 1514 on all six interfaces.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("1514");
		    }
		}
	        });

	    //
	    // ifMtu.2
	    //
	    props.addPropertyChangeListener("ifMtu.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("1514");
		    }
		}
	        });

	    //
	    // ifMtu.3
	    //
	    props.addPropertyChangeListener("ifMtu.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("1514");
		    }
		}
	        });

	    //
	    // ifMtu.4
	    //
	    props.addPropertyChangeListener("ifMtu.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("1514");
		    }
		}
	        });

	    //
	    // ifMtu.5
	    //
	    props.addPropertyChangeListener("ifMtu.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("1514");
		    }
		}
	        });

	    //
	    // ifMtu.6
	    //
	    props.addPropertyChangeListener("ifMtu.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("1514");
		    }
		}
	        });

	    //
	    // ifSpeed.1
	    //
	    props.addPropertyChangeListener("ifSpeed.1", new AttributePropertyListener()
	        {
		// Interfaces 1 to 3 report 1000000 and interfaces 4 and 5 report 100000000. Interface 6 is
		// derived from the modem data rate.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("1000000");
		    }
		}
	        });

	    //
	    // ifSpeed.2
	    //
	    props.addPropertyChangeListener("ifSpeed.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("1000000");
		    }
		}
	        });

	    //
	    // ifSpeed.3
	    //
	    props.addPropertyChangeListener("ifSpeed.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("1000000");
		    }
		}
	        });

	    //
	    // ifSpeed.4
	    //
	    props.addPropertyChangeListener("ifSpeed.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("100000000");
		    }
		}
	        });

	    //
	    // ifSpeed.5
	    //
	    props.addPropertyChangeListener("ifSpeed.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("100000000");
		    }
		}
	        });

	    //
	    // ifSpeed.6
	    //
	    props.addPropertyChangeListener("ifSpeed.6", new AttributePropertyListener()
	        {
		// Recomputed on each GET by getPayloadIfSpeed, so it follows modem data rate changes.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue(String.valueOf(getPayloadIfSpeed()));
		    }
		}
	        });



	    //
	    // ifPhysAddress.1
	    //
	    props.addPropertyChangeListener("ifPhysAddress.1", new AttributePropertyListener()
	        {
		// No physical address is reported; GET returns an empty string for all six interfaces.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("");
		    }
		}
	        });

	    //
	    // ifPhysAddress.2
	    //
	    props.addPropertyChangeListener("ifPhysAddress.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("");
		    }
		}
	        });

	    //
	    // ifPhysAddress.3
	    //
	    props.addPropertyChangeListener("ifPhysAddress.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("");
		    }
		}
	        });

	    //
	    // ifPhysAddress.4
	    //
	    props.addPropertyChangeListener("ifPhysAddress.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("");
		    }
		}
	        });

	    //
	    // ifPhysAddress.5
	    //
	    props.addPropertyChangeListener("ifPhysAddress.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("");
		    }
		}
	        });

	    //
	    // ifPhysAddress.6
	    //
	    props.addPropertyChangeListener("ifPhysAddress.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("");
		    }
		}
	        });



	    //
	    // ifAdminStatus.1
	    //
	    props.addPropertyChangeListener("ifAdminStatus.1", new AttributePropertyListener()
	        {
		// Admin status is fixed at 1 for all six interfaces, and CHANGE events are ignored.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("1");
		    }
		}
	        });

	    //
	    // ifAdminStatus.2
	    //
	    props.addPropertyChangeListener("ifAdminStatus.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("1");
		    }
		}
	        });

	    //
	    // ifAdminStatus.3
	    //
	    props.addPropertyChangeListener("ifAdminStatus.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("1");
		    }
		}
	        });

	    //
	    // ifAdminStatus.4
	    //
	    props.addPropertyChangeListener("ifAdminStatus.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("1");
		    }
		}
	        });

	    //
	    // ifAdminStatus.5
	    //
	    props.addPropertyChangeListener("ifAdminStatus.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("1");
		    }
		}
	        });

	    //
	    // ifAdminStatus.6
	    //
	    props.addPropertyChangeListener("ifAdminStatus.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("1");
		    }
		}
	        });



	    //
	    // ifOperStatus.1
	    //
	    props.addPropertyChangeListener("ifOperStatus.1", new AttributePropertyListener()
	        {
		// Oper status is 1 when JNI port 10 reports state 1, otherwise 2.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET  NMS_LOC
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = (jni.getEnetPortState(10) == 1) ? 1 : 2;
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifOperStatus.2
	    //
	    props.addPropertyChangeListener("ifOperStatus.2", new AttributePropertyListener()
	        {
		// Same rule on JNI port 9.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET  NMS_CPT
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = (jni.getEnetPortState(9) == 1) ? 1 : 2;
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifOperStatus.3
	    //
	    props.addPropertyChangeListener("ifOperStatus.3", new AttributePropertyListener()
	        {
		// Same rule on JNI port 0.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET - NMS_OVAIR
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = (jni.getEnetPortState(0) == 1) ? 1 : 2;
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifOperStatus.4
	    //
	    props.addPropertyChangeListener("ifOperStatus.4", new AttributePropertyListener()
	        {
		// Same rule on JNI port 12.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET -  PLD_LOC
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = (jni.getEnetPortState(12) == 1) ? 1 : 2;
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifOperStatus.5
	    //
	    props.addPropertyChangeListener("ifOperStatus.5", new AttributePropertyListener()
	        {
		// Same rule on JNI port 11.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET  PLD_CPT
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = (jni.getEnetPortState(11) == 1) ? 1 : 2;
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifOperStatus.6
	    //
	    props.addPropertyChangeListener("ifOperStatus.6", new AttributePropertyListener()
	        {
		// Same rule on JNI port 5.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET - PLD_OVAIR
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = (jni.getEnetPortState(5) == 1) ? 1 : 2;
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });




	    //
	    // ifLastChange.1
	    //
	    props.addPropertyChangeListener("ifLastChange.1", new AttributePropertyListener()
	        {
		// ifLastChange is fixed at "0" on all six interfaces.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifLastChange.2
	    //
	    props.addPropertyChangeListener("ifLastChange.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifLastChange.3
	    //
	    props.addPropertyChangeListener("ifLastChange.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifLastChange.4
	    //
	    props.addPropertyChangeListener("ifLastChange.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifLastChange.5
	    //
	    props.addPropertyChangeListener("ifLastChange.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifLastChange.6
	    //
	    props.addPropertyChangeListener("ifLastChange.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });



	    //
	    // ifInOctets.1
	    //
	    props.addPropertyChangeListener("ifInOctets.1", new AttributePropertyListener()
	        {
		// Among the octet counters, only interfaces 3 and 6 are live; they read kind 1 (bytes
		// received) on ports 0 and 5. The others report "0".
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInOctets.2
	    //
	    props.addPropertyChangeListener("ifInOctets.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInOctets.3
	    //
	    props.addPropertyChangeListener("ifInOctets.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET  NMS_OVAIR
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			// Kind 1 on port 0 for interface 3.
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(1, 0);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifInOctets.4
	    //
	    props.addPropertyChangeListener("ifInOctets.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInOctets.5
	    //
	    props.addPropertyChangeListener("ifInOctets.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInOctets.6
	    //
	    props.addPropertyChangeListener("ifInOctets.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET PLD_OVAIR
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(1, 5);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });



	    //
	    // ifInUcastPkts.1
	    //
	    props.addPropertyChangeListener("ifInUcastPkts.1", new AttributePropertyListener()
	        {
		// Unicast-in counts read kind 5 (frames received) on each interface's port. This is port
		// 10 for interface 1, then 9, 0, 12, 11 and 5.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(5, 10);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifInUcastPkts.2
	    //
	    props.addPropertyChangeListener("ifInUcastPkts.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(5, 9);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifInUcastPkts.3
	    //
	    props.addPropertyChangeListener("ifInUcastPkts.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(5, 0);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifInUcastPkts.4
	    //
	    props.addPropertyChangeListener("ifInUcastPkts.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(5, 12);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifInUcastPkts.5
	    //
	    props.addPropertyChangeListener("ifInUcastPkts.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(5, 11);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifInUcastPkts.6
	    //
	    props.addPropertyChangeListener("ifInUcastPkts.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET PLD_OVAIR
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(5, 5);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });



	    //
	    // ifInNUcastPkts.1
	    //
	    props.addPropertyChangeListener("ifInNUcastPkts.1", new AttributePropertyListener()
	        {
		// The non-unicast, discard, error and unknown-protocol counters in the following groups
		// all report "0".
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInNUcastPkts.2
	    //
	    props.addPropertyChangeListener("ifInNUcastPkts.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInNUcastPkts.3
	    //
	    props.addPropertyChangeListener("ifInNUcastPkts.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInNUcastPkts.4
	    //
	    props.addPropertyChangeListener("ifInNUcastPkts.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInNUcastPkts.5
	    //
	    props.addPropertyChangeListener("ifInNUcastPkts.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInNUcastPkts.6
	    //
	    props.addPropertyChangeListener("ifInNUcastPkts.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });



	    //
	    // ifInDiscards.1
	    //
	    props.addPropertyChangeListener("ifInDiscards.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInDiscards.2
	    //
	    props.addPropertyChangeListener("ifInDiscards.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInDiscards.3
	    //
	    props.addPropertyChangeListener("ifInDiscards.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInDiscards.4
	    //
	    props.addPropertyChangeListener("ifInDiscards.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInDiscards.5
	    //
	    props.addPropertyChangeListener("ifInDiscards.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInDiscards.6
	    //
	    props.addPropertyChangeListener("ifInDiscards.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });



	    //
	    // ifInErrors.1
	    //
	    props.addPropertyChangeListener("ifInErrors.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInErrors.2
	    //
	    props.addPropertyChangeListener("ifInErrors.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInErrors.3
	    //
	    props.addPropertyChangeListener("ifInErrors.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInErrors.4
	    //
	    props.addPropertyChangeListener("ifInErrors.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInErrors.5
	    //
	    props.addPropertyChangeListener("ifInErrors.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });



	    //
	    // ifInUnknownProtos.1
	    //
	    props.addPropertyChangeListener("ifInUnknownProtos.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInUnknownProtos.2
	    //
	    props.addPropertyChangeListener("ifInUnknownProtos.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInUnknownProtos.3
	    //
	    props.addPropertyChangeListener("ifInUnknownProtos.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInUnknownProtos.4
	    //
	    props.addPropertyChangeListener("ifInUnknownProtos.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInUnknownProtos.5
	    //
	    props.addPropertyChangeListener("ifInUnknownProtos.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInUnknownProtos.6
	    //
	    props.addPropertyChangeListener("ifInUnknownProtos.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });



	    //
	    // ifOutOctets.1
	    //
	    props.addPropertyChangeListener("ifOutOctets.1", new AttributePropertyListener()
	        {
		// ifOutOctets is live only for interfaces 3 and 6, which read kind 0 on ports 0 and 5.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutOctets.2
	    //
	    props.addPropertyChangeListener("ifOutOctets.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutOctets.3
	    //
	    props.addPropertyChangeListener("ifOutOctets.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET  NMS_OVAIR
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(0, 0);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifOutOctets.4
	    //
	    props.addPropertyChangeListener("ifOutOctets.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutOctets.5
	    //
	    props.addPropertyChangeListener("ifOutOctets.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutOctets.6
	    //
	    props.addPropertyChangeListener("ifOutOctets.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET PLD_OVAIR
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(0, 5);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });



	    //
	    // ifOutUcastPkts.1
	    //
	    props.addPropertyChangeListener("ifOutUcastPkts.1", new AttributePropertyListener()
	        {
		// Unicast-out counts read kind 4 (frames sent) with the same port mapping as
		// ifInUcastPkts.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(4, 10);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifOutUcastPkts.2
	    //
	    props.addPropertyChangeListener("ifOutUcastPkts.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(4, 9);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifOutUcastPkts.3
	    //
	    props.addPropertyChangeListener("ifOutUcastPkts.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(4, 0);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifOutUcastPkts.4
	    //
	    props.addPropertyChangeListener("ifOutUcastPkts.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(4, 12);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifOutUcastPkts.5
	    //
	    props.addPropertyChangeListener("ifOutUcastPkts.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(4, 11);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifOutUcastPkts.6
	    //
	    props.addPropertyChangeListener("ifOutUcastPkts.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET PLD_OVAIR
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(4, 5);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });



	    //
	    // ifOutNUcastPkts.1
	    //
	    props.addPropertyChangeListener("ifOutNUcastPkts.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutNUcastPkts.2
	    //
	    props.addPropertyChangeListener("ifOutNUcastPkts.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutNUcastPkts.3
	    //
	    props.addPropertyChangeListener("ifOutNUcastPkts.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutNUcastPkts.4
	    //
	    props.addPropertyChangeListener("ifOutNUcastPkts.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutNUcastPkts.5
	    //
	    props.addPropertyChangeListener("ifOutNUcastPkts.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutNUcastPkts.6
	    //
	    props.addPropertyChangeListener("ifOutNUcastPkts.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });



	    //
	    // ifOutDiscards.1
	    //
	    props.addPropertyChangeListener("ifOutDiscards.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutDiscards.2
	    //
	    props.addPropertyChangeListener("ifOutDiscards.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutDiscards.3
	    //
	    props.addPropertyChangeListener("ifOutDiscards.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutDiscards.4
	    //
	    props.addPropertyChangeListener("ifOutDiscards.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutDiscards.5
	    //
	    props.addPropertyChangeListener("ifOutDiscards.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutDiscards.6
	    //
	    props.addPropertyChangeListener("ifOutDiscards.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });



	    //
	    // ifOutErrors.1
	    //
	    props.addPropertyChangeListener("ifOutErrors.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutErrors.2
	    //
	    props.addPropertyChangeListener("ifOutErrors.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutErrors.3
	    //
	    props.addPropertyChangeListener("ifOutErrors.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutErrors.4
	    //
	    props.addPropertyChangeListener("ifOutErrors.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutErrors.5
	    //
	    props.addPropertyChangeListener("ifOutErrors.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutErrors.6
	    //
	    props.addPropertyChangeListener("ifOutErrors.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });



	    //
	    // ifOutQLen.1
	    //
	    props.addPropertyChangeListener("ifOutQLen.1", new AttributePropertyListener()
	        {
		// Output queue length is reported as "0" on all six interfaces.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutQLen.2
	    //
	    props.addPropertyChangeListener("ifOutQLen.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutQLen.3
	    //
	    props.addPropertyChangeListener("ifOutQLen.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutQLen.4
	    //
	    props.addPropertyChangeListener("ifOutQLen.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutQLen.5
	    //
	    props.addPropertyChangeListener("ifOutQLen.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutQLen.6
	    //
	    props.addPropertyChangeListener("ifOutQLen.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });



	    //
	    // ifSpecific.1
	    //
	    props.addPropertyChangeListener("ifSpecific.1", new AttributePropertyListener()
	        {
		// ".0.0" is the MIB-II null OID, reported when no interface-specific MIB applies.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue(".0.0");
		    }
		}
	        });

	    //
	    // ifSpecific.2
	    //
	    props.addPropertyChangeListener("ifSpecific.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue(".0.0");
		    }
		}
	        });

	    //
	    // ifSpecific.3
	    //
	    props.addPropertyChangeListener("ifSpecific.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue(".0.0");
		    }
		}
	        });

	    //
	    // ifSpecific.4
	    //
	    props.addPropertyChangeListener("ifSpecific.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue(".0.0");
		    }
		}
	        });

	    //
	    // ifSpecific.5
	    //
	    props.addPropertyChangeListener("ifSpecific.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue(".0.0");
		    }
		}
	        });

	    //
	    // ifSpecific.6
	    //
	    props.addPropertyChangeListener("ifSpecific.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue(".0.0");
		    }
		}
	        });

	    //
	    // enetNmsLocFramesTx
	    //
	    props.addPropertyChangeListener("enetNmsLocFramesTx", new AttributePropertyListener()
	        {
		// NMS local counters on JNI port 10: kinds 4 to 7 give frames Tx, frames Rx and their
		// rates, the same as the over-air group on port 5.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(4, 10);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // enetNmsLocFramesRx
	    //
	    props.addPropertyChangeListener("enetNmsLocFramesRx", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(5, 10);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // enetNmsLocFramesTxRate
	    //
	    props.addPropertyChangeListener("enetNmsLocFramesTxRate", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(6, 10);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // enetNmsLocFramesRxRate
	    //
	    props.addPropertyChangeListener("enetNmsLocFramesRxRate", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(7, 10);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });



	    //
	    // enetNmsCptFramesTx
	    //
	    props.addPropertyChangeListener("enetNmsCptFramesTx", new AttributePropertyListener()
	        {
		// NMS CPT counters on port 9, with the same kinds.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(4, 9);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // enetNmsCptFramesRx
	    //
	    props.addPropertyChangeListener("enetNmsCptFramesRx", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(5, 9);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // enetNmsCptFramesTxRate
	    //
	    props.addPropertyChangeListener("enetNmsCptFramesTxRate", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(6, 9);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // enetNmsCptFramesRxRate
	    //
	    props.addPropertyChangeListener("enetNmsCptFramesRxRate", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(7, 9);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });


	    //
	    // enetPayloadLocFramesTx
	    //
	    props.addPropertyChangeListener("enetPayloadLocFramesTx", new AttributePropertyListener()
	        {
		// Payload local counters on port 12.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(4, 12);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // enetPayloadLocFramesRx
	    //
	    props.addPropertyChangeListener("enetPayloadLocFramesRx", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(5, 12);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // enetPayloadLocFramesTxRate
	    //
	    props.addPropertyChangeListener("enetPayloadLocFramesTxRate", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(6, 12);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // enetPayloadLocFramesRxRate
	    //
	    props.addPropertyChangeListener("enetPayloadLocFramesRxRate", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(7, 12);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });


	    //
	    // enetPayloadCptFramesTx
	    //
	    props.addPropertyChangeListener("enetPayloadCptFramesTx", new AttributePropertyListener()
	        {
		// Payload CPT counters on port 11.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(4, 11);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // enetPayloadCptFramesRx
	    //
	    props.addPropertyChangeListener("enetPayloadCptFramesRx", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(5, 11);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // enetPayloadCptFramesTxRate
	    //
	    props.addPropertyChangeListener("enetPayloadCptFramesTxRate", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(6, 11);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // enetPayloadCptFramesRxRate
	    //
	    props.addPropertyChangeListener("enetPayloadCptFramesRxRate", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(7, 11);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // File Transfer
	    //
	    props.addPropertyChangeListener("ftpConfigFile", new AttributePropertyListener()
	        {
		// ftpConfigFile accepts "1", "2" or "3", but only "2" acts in this listener: it reloads
		// model.pri and applies it through loadAndProcessASCII. The other two values pass
		// validation and do nothing here.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == AttributePropertyEvent.VALIDATE)
		    {
			String cmd = ev.getAttributeValue();
			if(!cmd.equals("1") && !cmd.equals("2") && !cmd.equals("3"))
			{
			    throw new AttributeException("ftpConfigFile: Ivalid FTP Command request: " + cmd +" {1, 2, 3}");
			}
		    }
		    // SET
		    else if(ev.getEventType() == AttributePropertyEvent.CHANGE)
		    {
			String cmd = ev.getAttributeValue();
			// Only command 2 is acted upon here
			if(!cmd.equals("1") && cmd.equals("2"))
			{
				loadAndProcessASCII();
			}
		    }
		}
	        });

	    props.addPropertyChangeListener("importPasswords", new AttributePropertyListener()
	        {
                    // importPasswords: "1" asks the security view to reload its model. No other
                    // value passes validation.
                    public void propertyChange(AttributePropertyEvent ev)
                    	throws AttributeException
                    {
                        // VALIDATE
                        if(ev.getEventType() == AttributePropertyEvent.VALIDATE)
                        {
                            String cmd = ev.getAttributeValue();
                            // Only have the one command
                            if(!cmd.equals("1"))
                            {
                                throw new AttributeException("importPasswords: Ivalid Import request: " + cmd +" {1}");
                            }
                        }
                        // SET
                        else if(ev.getEventType() == AttributePropertyEvent.CHANGE)
                        {
                            String cmd = ev.getAttributeValue();
                            if(cmd.equals("1"))
                            {
                                // Tell the security module to reload.
                            	SessionManager.getInstanceOf().getSecurityView().reloadSecurityModel();
                            }
                        }
                    }
                });
	    
	    //
	    // sysDescr
	    //
	    props.addPropertyChangeListener("sysDescr", new AttributePropertyListener()
	        {
		// sysDescr is built on each GET from the company and product names, the selected config,
		// the channel with "-V" for polarization 0 or "-H" otherwise, and the software version.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
				String pol = (_oduAttributes.getPolarization() == 0) ? "-V" : "-H";
				String val = ProductBranding.instance().CompanyName() + " " +
						ProductBranding.instance().ProductName() + ", " +
						_medAttributes.getSelectedFactoryConfigString() + ", " +
						"Channel " + _medAttributes.getSelectedFactoryChannelString() + pol + ", " +
						"SW Version " + "1.1.6";
				ev.setAttributeValue(val);
		    }
		}
	        });

	    //
	    // sysObjectID
	    //
	    props.addPropertyChangeListener("sysObjectID", new AttributePropertyListener()
	        {
		// sysObjectID is the numeric form of the product subtree, the same OID as _trapBaseOID.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			String which = "iso.org.dod.internet.private.enterprises." +
                                       ProductBranding.instance().SnmpCompany() + "." +
                                       ProductBranding.instance().SnmpPrefix() + "-products." +
                                       ProductBranding.instance().SnmpPrefix() + ProductBranding.instance().SnmpProduct();
			ev.setAttributeValue(_mibModule.translateToNumbers(which));
		    }
		}
	        });

	    //
	    // sysUpTime
	    //
	    props.addPropertyChangeListener("sysUpTime", new AttributePropertyListener()
	        {
		// Seconds times 100 gives hundredths of a second as SNMP timeticks, so 3600 s reports
		// 360000. The product is an int and wraps after 21474836 seconds.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			int uptime = SessionManager.getInstanceOf().getJNI().getUptimeSeconds() * 100;
			ev.setAttributeValue(String.valueOf(uptime));
		    }
		}
	        });

	    //
	    // sysServices
	    //
	    props.addPropertyChangeListener("sysServices", new AttributePropertyListener()
	        {
		// sysServices is fixed at "2".
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue("2");
		    }
		}
	        });

	    //
	    // configInfo - _factoryConfigs.
	    //
	    props.addPropertyChangeListener("configInfo", new AttributePropertyListener()
	        {
	          // configInfo shows "N/A" for a collection named "Unknown", otherwise "name, rev".
	          public void propertyChange(AttributePropertyEvent ev)
		  	throws AttributeException
		  {
	            // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
	                if (_factoryConfigs.getConfigName().equals("Unknown"))
	                	ev.setAttributeValue("N/A");
	                else
	                	ev.setAttributeValue(_factoryConfigs.getConfigName() + ", " + _factoryConfigs.getConfigRev());
		    }
		  }
	        });

	    //
	    // ROH link
	    //
	    props.addPropertyChangeListener("rohLinkState", new AttributePropertyListener()
	        {
	          // ROH link state is 1 when JNI reports 1, otherwise 2.
	          public void propertyChange(AttributePropertyEvent ev)
		  	throws AttributeException
		  {
	            // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
	                
	                int rohState;
	                if(SessionManager.getInstanceOf().getJNI().getRohLinkState() == 1)
	                	rohState = 1; // on
	                else
	                	rohState = 2; // off
	                
	                ev.setAttributeValue(String.valueOf(rohState));
		    }
		  }
	        });

	    /**
	     * Reset Controller Status
	     */
	    props.addPropertyChangeListener("factResetController", new AttributePropertyListener()
	        {
	          // Raw reset-controller status from JNI, reported as a decimal string.
	          public void propertyChange(AttributePropertyEvent ev)
		  	throws AttributeException
		  {
	            // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
		                
		        int sms24Status = SessionManager.getInstanceOf().getJNI().getResetControllerStatus();
		                
		        ev.setAttributeValue(String.valueOf(sms24Status));
		    }
		  }
	        });
	    

	    
	    //
	    // alarmCountTotal
	    //
	    props.addPropertyChangeListener("alarmCountTotal", new AttributePropertyListener()
	        {
		// Count of alarms kept by AlarmManager over the last 24 hours.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue(String.valueOf(AlarmManager.getInstanceOf().getLast24HourAlarmCount()));
		    }
		}
	        });

	    //
	    // clearCounters
	    //
	    props.addPropertyChangeListener("clearCounters", new AttributePropertyListener()
	        {
		// A GET also clears the errored-seconds total and the 24-hour alarm count, then returns
		// "1". Reading this value has the same effect as setting it.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
					
					PerfMgmt.instance().clearErroredSecondsTotal();
					AlarmManager.getInstanceOf().clearLast24HourAlarmCount();
	                    	ev.setAttributeValue("1");
		    }
		    // SET
		    else if(ev.getEventType() == AttributePropertyEvent.CHANGE)
		    {
					PerfMgmt.instance().clearErroredSecondsTotal();
					AlarmManager.getInstanceOf().clearLast24HourAlarmCount();
		    }
		}
	        });

	    //
	    // stpExtPortState
	    //
	    props.addPropertyChangeListener("stpExtPortState", new AttributePropertyListener()
	        {
		// Reports port 2's spanning tree state plus 1.
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == AttributePropertyEvent.GET)
		    {
			ev.setAttributeValue(String.valueOf((_stpstatus.getState(2))+1));
		    }
		}
	        });
	}





    /**
     * Parses "deg;min;sec" into decimal degrees, so "40;30;36" gives 40 + 30/60 + 36/3600 = 40.51.
     * An empty string gives 0.0, and fewer than three fields throws NoSuchElementException.
     */
    public double getDegrees(String v)
    {

        if (v.length() == 0)     // handle default
            return 0.0;

                StringTokenizer st = new StringTokenizer(v,";");

        double degrees = java.lang.Double.valueOf(st.nextToken()).doubleValue();
        degrees += java.lang.Double.valueOf(st.nextToken()).doubleValue() / 60.0;
        degrees += java.lang.Double.valueOf(st.nextToken()).doubleValue() / 3600.0;

        return degrees;
    }


    public int getPayloadIfSpeed()
    {
        // Subtracts 3071000 from the modem Tx data rate and truncates to whole millions. 103071000
        // gives 100000000; 45000000 gives 41929000, then 41000000. Rates under 3071000 go below
        // zero before truncation, which rounds toward zero.
        return (_modemAttributes.getTxDataRate() - 3071000) / 1000000 * 1000000;
    }


    /**
     * Runs the VALIDATE event for one name. A rejection sends a "Set Error" message and returns
     * false, and nothing is changed.
     */
    public boolean validatePropertyChange(String attr,String value)
    {
        try {
            _properties.firePropertyValidate(attr,value);
        }
        catch (AttributeException ae) {
            _tr.println(_tr.isEqualTo(1),
              new TraceBuffer(_tr.isEqualTo(1)).append("validate exception: ").
              append(ae.getMessage()));
            generateGeneralErrorTrap(ae.getMessage());
            return false;
        }

        return true;
    }



    /**
     * Runs the CHANGE event for one name, with the same error reporting. It does not broadcast;
     * callers follow it with processPropertyUpdate.
     */
    public boolean processPropertyChange(String attr, String value)
    {
        try {
            _properties.firePropertyChange(attr,value);
        }
        catch (AttributeException ae) {
            _tr.println(_tr.isEqualTo(1),
              new TraceBuffer(_tr.isEqualTo(1)).append("process exception: ").
              append(ae.getMessage()));
            generateGeneralErrorTrap(ae.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Sends code 12 with "Set Error:" plus the text after the first ':' of err. "operationMode:
     * Invalid mode: X" becomes "Set Error:  Invalid mode: X", keeping the space after the colon.
     * Text without a colon is sent whole.
     */
    public void generateGeneralErrorTrap(String err)
    {
        Maco maco = Maco.getImpl();
        Posting p = new Posting();
        p.setLength(2);
        p.setObject(0,new Integer(12));
        String msg = err;
        int idx = msg.indexOf(':');
        msg = (idx != -1) ? msg.substring(idx + 1) : msg;
        p.setObject(1,"Set Error: " + msg);
        maco.send(_validateErrorURL,p);
    }

    /**
     * Same code 12 message on the same subject, but err is sent unchanged; used for ASCII file
     * results.
     */
    public void generateGeneralErrorTrapAsInformation(String err)
    {
        Maco maco = Maco.getImpl();
        Posting p = new Posting();
        p.setLength(2);
        p.setObject(0,new Integer(12));
        p.setObject(1,err);
        maco.send(_validateErrorURL,p);
    }

    /**
     * Code 13 on the alarm-masked subject, sent by processPropertyUpdate whenever the alarm
     * attributes were modified.
     */
    public void generateAlarmMaskedTrap()
    {
        Maco maco = Maco.getImpl();
        Posting p = new Posting();
        p.setLength(1);
        p.setObject(0,new Integer(13));
        maco.send(_alarmMaskURL,p);
    }


    /**
     * Code 11 with the given text, sent by getValue and authenticate for community failures.
     */
    public void generateAuthErrorTrap(String err)
    {
        Maco maco = Maco.getImpl();
        Posting p = new Posting();
        p.setLength(2);
        p.setObject(0,new Integer(11));
        p.setObject(1,err);
        maco.send(_authErrorURL,p);
    }

    /**
     * Runs the GET event for one name. An AttributeException is swallowed and yields null, which
     * SNMP callers turn into SnmpNull.
     */
    public String processPropertyResponse(String attr)
    {
        String value = null;
        try {
            value = _properties.firePropertyResponse(attr);
        }
        catch (AttributeException e) {}
        return(value);
    }


    /**
     * Broadcasts every object whose modified flag the listeners set, clearing each flag first. MED
     * is broadcast when it or any other object changed, and doing so also stamps the last
     * configuration date.
     */
    public void processPropertyUpdate()
    {
      boolean shouldAnyway = false;

        if (_oduAttributes.isModified())
        {
            _oduAttributes.clearModified();
            shouldAnyway = true;
            _updateOduAttributes();
        }

        if (_t1e1Attributes.isModified())
        {
            _t1e1Attributes.clearModified();
            shouldAnyway = true;
            _updateT1E1Attributes();
        }

        if (_apcAttributes.isModified())
        {
            _apcAttributes.clearModified();
            shouldAnyway = true;
            _updateApcAttributes();
        }

        if (_acFpgaAttributes.isModified())
        {
            _acFpgaAttributes.clearModified();
            shouldAnyway = true;
            _updateAcFpgaAttributes();
        }

        if (_modemAttributes.isModified())
        {
            _modemAttributes.clearModified();
            shouldAnyway = true;
            _updateModemAttributes();
        }

        if (_alarmAttributes.isModified())
        {
            _alarmAttributes.clearModified();
            shouldAnyway = true;
            _updateAlarmAttributes();
            // A modified alarm object also raises the alarm-masked message after its broadcast.
            generateAlarmMaskedTrap();
        }

        if (_medAttributes.isModified() || shouldAnyway)
        {
            _medAttributes.clearModified();
            updateLastConfigurationDate();
            _updateMEDAttributes();
        }

    }

    /**
     * Rebuilds the flat model from the current objects, dropping keys that no object writes, and
     * then saves model.pri.
     */
    public void saveASCIIChange()
    {
        System.out.println("saveASCIIChange");

        _properties.clear();

        _medAttributes.convertToProperties(_properties);
        _oduAttributes.convertToProperties(_properties);
        _t1e1Attributes.convertToProperties(_properties);
        _apcAttributes.convertToProperties(_properties);
        _acFpgaAttributes.convertToProperties(_properties);
        _modemAttributes.convertToProperties(_properties);
        _alarmAttributes.convertToProperties(_properties);

        storeModel();

    }

    /**
     * Fills the table from the objects without clearing or saving; the constructor uses it to seed
     * the model.
     */
    public void loadPropertiesTable()
    {
        _medAttributes.convertToProperties(_properties);
        _oduAttributes.convertToProperties(_properties);
        _t1e1Attributes.convertToProperties(_properties);
        _apcAttributes.convertToProperties(_properties);
        _acFpgaAttributes.convertToProperties(_properties);
        _modemAttributes.convertToProperties(_properties);
        _alarmAttributes.convertToProperties(_properties);
    }


    /**
     * Drops the first three characters of Date.toString(), the day name, leaving a leading space
     * before the month.
     */
    public void updateLastConfigurationDate()
    {
        _medAttributes.setLastConfigurationDate(new Date(
            System.currentTimeMillis()).toString().substring(3));
    }

     /**
      * Fixed slot order: MED, modem, alarm, ODU, AC FPGA, APC, T1E1. Callers depend on these
      * indices.
      */
     public Object[] convertAttributesToArray()
    {
        Object[] obj = new Object[7];
        obj[0] = _medAttributes;
        obj[1] = _modemAttributes;
        obj[2] = _alarmAttributes;
        obj[3] = _oduAttributes;
        obj[4] = _acFpgaAttributes;
        obj[5] = _apcAttributes;
        obj[6] = _t1e1Attributes;
        return obj;
    }

    /**
     * Replies with the current MED object and ignores the request posting. The subject
     * "/MEDProperty/AttrRequest" gets _attributeResURL, and the UI subject gets
     * _attributeUIResURL.
     */
    public void getMEDAttributes(macoAdaptor ra)
    {
        Maco maco = Maco.getImpl();
        _tr.println(_tr.isEqualTo(1), "MED Attribute Request Received");
        macoURL u = ra.getSubject();
        Posting p = ra.getPosting();

        //always send attributes
        p = new Posting();
        p.setLength(1);
        p.setObject(0,_medAttributes);

        maco.send(u.getSubject().equals("/MEDProperty/AttrRequest")
                  ? _attributeResURL : _attributeUIResURL, p);
    }



    public MEDAttributes getMEDAttributes()
    {
        return _medAttributes;
    }

    public OduAttributes getOduAttributes()
    {
        return _oduAttributes;
    }

    public T1E1Attributes getT1E1Attributes()
    {
        return _t1e1Attributes;
    }

    public ApcAttributes getApcAttributes()
    {
        return _apcAttributes;
    }

    public AcFpgaAttributes getAcFpgaAttributes()
    {
        return _acFpgaAttributes;
    }

    public ModemAttributes getModemAttributes()
    {
        return _modemAttributes;
    }

    /**
     * Empty hook called after each attribute replacement.
     */
    public void cleanupMemory()
    {
    }


    /**
     * Replaces MED with the object in slot 0 of the posting. Listeners are moved so the property
     * table acts on the new object; anyone holding the old reference keeps the old object.
     */
    public void updateMEDAttributes(macoAdaptor ra)
    {
        _tr.println(_tr.isEqualTo(1), "MED Attribute Update Received");
        Posting p = ra.getPosting();
        _tr.println(_tr.isEqualTo(1), "extracting attributes");
        _medAttributes.removePropertyListeners(_properties);
        _medAttributes = (MEDAttributes)p.getObject(0);
        _medAttributes.addPropertyListeners(_properties);

        _updateMEDAttributes();

        cleanupMemory();
    }


    /**
     * Stores and broadcasts only an address that differs from the current far IP. A null ip is not
     * accepted.
     */
    public void updateFarIp(String ip)
    {
        if (_medAttributes != null &&
            !ip.equals(_medAttributes.getIpAddressFar())) {
          _medAttributes.setIpAddressFar(ip);
          _updateMEDAttributes();
        }
    }


    /**
     * Pushes MED changes everywhere: the SNMP community, the Maco response and notice (669), the
     * JNI settings, and the IP and rbridge files when they differ from their caches. The save flag
     * is set last. An IP change blocks the calling thread for about five seconds.
     */
    private void _updateMEDAttributes()
    {
        Maco maco = Maco.getImpl();
        Posting p = null;

        // adjust community name
        String communityName = (getMEDAttributes().getTrapCommunity()!=null) ?
                               getMEDAttributes().getTrapCommunity() : "";

        // An empty or missing trap community leaves the session's current community untouched.
        if (communityName.length() > 0 &&
            SessionManager.getInstanceOf().getSnmpSession() != null)
          SessionManager.getInstanceOf().getSnmpSession().community =
                communityName;

        // send the attributes, then the update notice
        p = new Posting();
        p.setLength(1);
        p.setObject(0,_medAttributes);
        _tr.println(_tr.isEqualTo(1), "Sending MED Attribute Update Response");
        maco.send(_attributeResURL, p);
        p = new Posting();
        p.setLength(1);
        p.setObject(0,new Integer(669));
        _tr.println(_tr.isEqualTo(1), "Sending MED Attribute Update Notice");
        maco.send(_attributeUpdateNoticeURL, p);

        SessionJNI jni = SessionManager.getInstanceOf().getJNI();
        jni.setOverairOamMode(_medAttributes.getOverAirOamType());
        jni.setPartNumSerNum(_medAttributes.getPartNumber(),
                             _medAttributes.getSerialNumber());
        jni.setEncryptionMode(_medAttributes.getEncryptionFlag());
        jni.setInitKeyPhrase(_medAttributes.getInitKeyPhrase());

        try {
            // On an IP change, the cache is updated and the file written, then the interface is
            // reconfigured; after a 5 s wait, Maco moves to the address JNI reports.
            if (ipHasChanged()) {
              // save the ip file
              _ipFileCache.setCacheElement("ip_address", _medAttributes.
                  getIpAddressProperty());
              _ipFileCache.setCacheElement("subnet_mask",
                                           _medAttributes.getSubnetMask());
              _ipFileCache.setCacheElement("gateway",
                                           _medAttributes.getGatewayIpAddress());
              _ipFileCache.setCacheElement("ntphost",
                                           _medAttributes.getNTPAddress());
              _ipFileCache.writeFile();
              // change running ip config
              jni.configNetworkInterface();
              // here wait for ip file to be changed
              try { Thread.sleep(5000); } catch (Exception e) {}

              Maco.getImpl().changeMyIpAddress(jni.getMyIpAddress());
            }
        } catch (Exception e) {
          System.out.println("ip file error e: " + e.toString());
        }

        try {
          if (rbridgeHasChanged()) {
            // Only the two spanning tree keys are rewritten, as the priority number and "1" or
            // "0".
            _rbridgeFileCache.setCacheElement("myBridgePriority", String.valueOf(
                _medAttributes.getSTPBridgePriority()));
            _rbridgeFileCache.setCacheElement("spanningTreeEnabled",
                                              _medAttributes.getSTPEnabled() ?
                                              "1" : "0");
            _rbridgeFileCache.writeFile();
          }
        } catch (Exception e) {
          System.out.println("rbridge file error e: " + e.toString());
        }

        _saveMED = true;
    }


    /**
     * A missing key in the cache counts as a change, so the first pass writes both keys.
     */
    public boolean rbridgeHasChanged()
    {
      if (_rbridgeFileCache.getCacheElement("myBridgePriority") == null ||
          _rbridgeFileCache.getCacheElement("spanningTreeEnabled") == null)
        return true;

      return (!_rbridgeFileCache.getCacheElement("myBridgePriority").
              equals(String.valueOf(_medAttributes.getSTPBridgePriority())) ||
              !_rbridgeFileCache.getCacheElement("spanningTreeEnabled").
              equals(_medAttributes.getSTPEnabled() ? "1" : "0"));
    }


    /**
     * True when any of the four cached IP values differs from the MED attributes.
     */
    public boolean ipHasChanged()
    {
      return (!_ipFileCache.getCacheElement("ip_address").
              equals(_medAttributes.getIpAddressProperty()) ||
              !_ipFileCache.getCacheElement("subnet_mask").
              equals(_medAttributes.getSubnetMask()) ||
              !_ipFileCache.getCacheElement("gateway").
              equals(_medAttributes.getGatewayIpAddress()) ||
              !_ipFileCache.getCacheElement("ntphost").
              equals(_medAttributes.getNTPAddress()));
    }



  /**
   * updateBERTMode
   *
   * @param ma macoAdaptor
   */
  public void updateBERTMode(macoAdaptor ma) {
      // Slot 0 carries an Integer: 1 enables BER test mode and any other value disables it.
      Posting p = ma.getPosting();
      _tr.println(_tr.isEqualTo(1), "Get BERT Mode");
      int mode = ( (Integer) p.getObject(0)).intValue();


      if (mode == 1) { // enabling
        _bertModeEnabled = true;
      } else { // disabling
        _bertModeEnabled = false;
      }
    }


  /**
   * updateBERTResults
   *
   * @param ma macoAdaptor
   */
  public void updateBERTResults(macoAdaptor ma) {
      // Slots 0 to 2 carry Double values for CER, BER and Eb/N0, in that order.
      Posting p = ma.getPosting();
      _tr.println(_tr.isEqualTo(1), "Get BERT Results");
      _bertCER = ( (Double) p.getObject(0)).doubleValue();
      _bertBER = ( (Double) p.getObject(1)).doubleValue();
      _bertEbN0 = ( (Double) p.getObject(2)).doubleValue();
  }


  public void getFactoryConfigs(macoAdaptor ra)
  {
    // The request content is ignored; the reply is always the full collection on the UI subject.
    _tr.println(_tr.isEqualTo(1),
                "Trevor FactoryConfigs Request Received");

    //always send factory configs

    _sendOutFactoryConfigs();

  }

  private void _sendOutFactoryConfigs()
  {
      Maco maco = Maco.getImpl();
      Posting p = new Posting();
      p.setLength(1);
      p.setObject(0,_factoryConfigs);

      maco.send(_trevUIFactoryConfigsResURL, p);
  }


  public void changePartNumber(String newPartNumber)
  {
    // An unchanged part number returns early. Otherwise the configs for the new number are loaded,
    // which may switch the selected config, and the MED broadcast pushes the number to JNI.
    System.out.println("changePartNumber: new = " + newPartNumber);
    System.out.println("changePartNumber: old = " + _medAttributes.getPartNumber());

    if (newPartNumber.equals(_medAttributes.getPartNumber())) {
      System.out.println("they're the same");
      return;
    }

    _medAttributes.setPartNumber(newPartNumber);
    _loadFactoryConfigs();
    _updateMEDAttributes(); // passes the new part number on to the jni
  }





  public FactoryConfigCollection getFactoryConfigs()
  {
    return _factoryConfigs;
  }



  public void restoreDefaultConfig(macoAdaptor ra)
  {
    // Handler for "/CMD/RestoreDefaultConfig". The message content is ignored, and field defaults
    // are restored.
    _tr.println(_tr.isEqualTo(1),
                "Reset Default Configs Request Received");

    _restoreFieldDefaults();
  }








  public void restoreFactoryConfig(macoAdaptor ra)
  {
    // Handler for "/CMD/RestoreFactoryDefaults", which runs the factory restore including the
    // password reset.
    _tr.println(_tr.isEqualTo(1),
                "Reset FactoryConfigs Request Received");

    _restoreFactoryDefaults();
  }





  public void getOduAttributes(macoAdaptor ra)
  {
    // Replies with the current ODU object. The non-UI request subject gets the non-UI response and
    // any other subject the UI one; the trace line repeats that choice.
    Maco maco = Maco.getImpl();
    _tr.println(_tr.isEqualTo(1),
                "Trevor Odu Attribute Request Received");
    macoURL u = ra.getSubject();
    Posting p = ra.getPosting();

    //always send attributes
    p = new Posting();
    p.setLength(1);
    p.setObject(0, _oduAttributes);

    maco.send(u.getSubject().equals("/TrevorProperty/OduAttrRequest") ?
              _trevOduAttributeResURL : _trevUIOduAttributeResURL, p);

    _tr.println(_tr.isEqualTo(1),
                "Sent " +
    (u.getSubject().equals("/TrevorProperty/OduAttrRequest") ?
              _trevOduAttributeResURL : _trevUIOduAttributeResURL));


  }

  public void getT1E1Attributes(macoAdaptor ra)
  {
    // Same reply pattern for T1E1.
    Maco maco = Maco.getImpl();
    _tr.println(_tr.isEqualTo(1),
                "Trevor T1E1 Attribute Request Received");
    macoURL u = ra.getSubject();
    Posting p = ra.getPosting();

    //always send attributes
    p = new Posting();
    p.setLength(1);
    p.setObject(0, _t1e1Attributes);

    maco.send(u.getSubject().equals("/TrevorProperty/T1E1AttrRequest") ?
              _trevT1E1AttributeResURL : _trevUIT1E1AttributeResURL, p);
    _tr.println(_tr.isEqualTo(1),
                "Sent " +
    (u.getSubject().equals("/TrevorProperty/T1E1AttrRequest") ?
              _trevT1E1AttributeResURL : _trevUIT1E1AttributeResURL));
  }


  public void getApcAttributes(macoAdaptor ra)
  {
    // Same reply pattern for APC.
    Maco maco = Maco.getImpl();
    _tr.println(_tr.isEqualTo(1),
                "Trevor Apc Attribute Request Received");
    macoURL u = ra.getSubject();
    Posting p = ra.getPosting();

    //always send attributes
    p = new Posting();
    p.setLength(1);
    p.setObject(0, _apcAttributes);

    maco.send(u.getSubject().equals("/TrevorProperty/ApcAttrRequest") ?
              _trevApcAttributeResURL : _trevUIApcAttributeResURL, p);
    _tr.println(_tr.isEqualTo(1),
                "Sent " +
    (u.getSubject().equals("/TrevorProperty/ApcAttrRequest") ?
              _trevApcAttributeResURL : _trevUIApcAttributeResURL));

  }


  public void getAcFpgaAttributes(macoAdaptor ra)
  {
    // Same reply pattern for AC FPGA.
    Maco maco = Maco.getImpl();
    _tr.println(_tr.isEqualTo(1),
                "Trevor AcFpga Attribute Request Received");
    macoURL u = ra.getSubject();
    Posting p = ra.getPosting();

    //always send attributes
    p = new Posting();
    p.setLength(1);
    p.setObject(0, _acFpgaAttributes);

    maco.send(u.getSubject().equals("/TrevorProperty/AcFpgaAttrRequest") ?
              _trevAcFpgaAttributeResURL : _trevUIAcFpgaAttributeResURL, p);
    _tr.println(_tr.isEqualTo(1),
                "Sent " +
    (u.getSubject().equals("/TrevorProperty/AcFpgaAttrRequest") ?
              _trevAcFpgaAttributeResURL : _trevUIAcFpgaAttributeResURL));
  }


  public void getModemAttributes(macoAdaptor ra)
  {
    // Same reply pattern for the modem. Unlike _updateModemAttributes, the live object is sent
    // rather than a clone.
    Maco maco = Maco.getImpl();
    _tr.println(_tr.isEqualTo(1),
                "Trevor Modem Attribute Request Received");
    macoURL u = ra.getSubject();
    Posting p = ra.getPosting();

    //always send attributes
    p = new Posting();
    p.setLength(1);
    p.setObject(0, _modemAttributes);

    maco.send(u.getSubject().equals("/TrevorProperty/ModemAttrRequest") ?
              _trevModemAttributeResURL : _trevUIModemAttributeResURL, p);
    _tr.println(_tr.isEqualTo(1),
                "Sent " +
    (u.getSubject().equals("/TrevorProperty/ModemAttrRequest") ?
              _trevModemAttributeResURL : _trevUIModemAttributeResURL));
  }

  public void sendModemAttributes()
  {
    // Sends the live modem object on the non-UI response subject with no notice and no save flag.
    Posting p = new Posting();
    p.setLength(1);
    p.setObject(0, _modemAttributes);
    Maco.getImpl().send(_trevModemAttributeResURL, p);
  }


  public void updateOduAttributes(macoAdaptor ra)
  {
    // Replaces ODU with slot 0 of the posting, moving the listeners, then broadcasts and flags it
    // for saving.
    _tr.println(_tr.isEqualTo(1),
                "Trevor Odu Attribute Update Received");
    Posting p = ra.getPosting();

    _oduAttributes.removePropertyListeners(_properties);
    _oduAttributes = (OduAttributes)p.getObject(0);
    _oduAttributes.addPropertyListeners(_properties);

    _updateOduAttributes();

    cleanupMemory();
  }

  public void updateT1E1Attributes(macoAdaptor ra)
  {
    // Same replacement pattern for T1E1.
    _tr.println(_tr.isEqualTo(1),
                "Trevor T1E1 Attribute Update Received");
    Posting p = ra.getPosting();

    _t1e1Attributes.removePropertyListeners(_properties);
    _t1e1Attributes = (T1E1Attributes)p.getObject(0);
    _t1e1Attributes.addPropertyListeners(_properties);

    _updateT1E1Attributes();

    cleanupMemory();
  }

    /**
     * Invoked when a Trevor Apc update is received.
     * Replaces the Apc attributes and moves the property listeners
     * over to the new object.
     */
    public void updateApcAttributes(macoAdaptor ra)
    {
	// Listeners are removed from the old APC object before the reference changes, so no event
	// reaches the discarded object.
	_tr.println(_tr.isEqualTo(1),
		    "Trevor Apc Attribute Update Received");
	Posting p = ra.getPosting();

	_apcAttributes.removePropertyListeners(_properties);
	_apcAttributes = (ApcAttributes)p.getObject(0);
	_apcAttributes.addPropertyListeners(_properties);

	_updateApcAttributes();
        cleanupMemory();
    }

    /**
     * Invoked when a Trevor AcFpga update is received.
     * Replaces the AcFpga attributes and moves the property listeners
     * over to the new object.
     */
    public void updateAcFpgaAttributes(macoAdaptor ra)
    {
	// Same replacement pattern for AC FPGA; the broadcast below can also change the MED encryption
	// flag.
	_tr.println(_tr.isEqualTo(1),
		    "Trevor AcFpga Attribute Update Received");
	Posting p = ra.getPosting();

	_acFpgaAttributes.removePropertyListeners(_properties);
	_acFpgaAttributes = (AcFpgaAttributes)p.getObject(0);
	_acFpgaAttributes.addPropertyListeners(_properties);

	_updateAcFpgaAttributes();
        cleanupMemory();
    }

    /**
     * Invoked when a Trevor Modem update is received.
     * Replaces the Modem attributes and moves the property listeners
     * over to the new object.
     */
    public void updateModemAttributes(macoAdaptor ra)
    {
	// Same replacement pattern for the modem; the broadcast sends a clone.
	_tr.println(_tr.isEqualTo(1),
		    "Trevor Modem Attribute Update Received");
	Posting p = ra.getPosting();

	_modemAttributes.removePropertyListeners(_properties);
	_modemAttributes = (ModemAttributes)p.getObject(0);
	_modemAttributes.addPropertyListeners(_properties);

	_updateModemAttributes();
        cleanupMemory();
    }

    private void _updateOduAttributes()
    {

	// ODU notice 675 goes out first, then the object, and the object is flagged for the next store
	// pass.
	Posting p1 = new Posting();
	p1.setLength(1);
	p1.setObject(0,new Integer(675));
	_tr.println(_tr.isEqualTo(1),
		    "Sending MED Odu Attribute Update Notice");
	Maco.getImpl().send(_trevOduAttributeUpdateNoticeURL,p1);
	_saveODU=true;


	Posting p = new Posting();
	p.setLength(1);
	p.setObject(0,_oduAttributes);
	_tr.println(_tr.isEqualTo(1),
		    "Sending Odu Attribute Update Response");
	Maco.getImpl().send(_trevOduAttributeResURL,p);

    }
    private void _updateT1E1Attributes()
    {

	// T1E1 notice 678 goes first, then the object.
	Posting p1 = new Posting();
	p1.setLength(1);
	p1.setObject(0,new Integer(678));
	_tr.println(_tr.isEqualTo(1),
		    "Sending T1E1 Attribute Update Notice");
	Maco.getImpl().send(_trevT1E1AttributeUpdateNoticeURL,p1);
	_saveT1E1=true;


	Posting p = new Posting();
	p.setLength(1);
	p.setObject(0,_t1e1Attributes);
	_tr.println(_tr.isEqualTo(1),
		    "Sending Odu Attribute Update Response");
	Maco.getImpl().send(_trevT1E1AttributeResURL,p);

    }
    private void _updateApcAttributes()
    {

	// APC notice 677 goes first, then the object.
	Posting p1 = new Posting();
	p1.setLength(1);
	p1.setObject(0,new Integer(677));
	_tr.println(_tr.isEqualTo(1),
		    "Sending MED Apc Attribute Update Notice");
	Maco.getImpl().send(_trevApcAttributeUpdateNoticeURL,p1);
	_saveApc=true;

	Posting p = new Posting();
	p.setLength(1);
	p.setObject(0,_apcAttributes);
	_tr.println(_tr.isEqualTo(1),
		    "Sending Apc Attribute Update Response");
	Maco.getImpl().send(_trevApcAttributeResURL,p);

    }
    private void _updateAcFpgaAttributes()
    {

	// AC FPGA notice 673 goes first, then the object.
	Posting p1 = new Posting();
	p1.setLength(1);
	p1.setObject(0,new Integer(673));
	_tr.println(_tr.isEqualTo(1),
		    "Sending MED AcFpga Attribute Update Notice");
	Maco.getImpl().send(_trevAcFpgaAttributeUpdateNoticeURL,p1);
	_saveFPGA=true;

	Posting p = new Posting();
	p.setLength(1);
	p.setObject(0,_acFpgaAttributes);
	_tr.println(_tr.isEqualTo(1),
		    "Sending AcFpga Attribute Update Response");
	Maco.getImpl().send(_trevAcFpgaAttributeResURL,p);

	// An FPGA with major version 0 forces the encryption flag on
	if(_medAttributes != null) {
	    // An FPGA with major version 0 forces the MED encryption flag to 1 and rebroadcasts MED. A
	    // flag that is already nonzero is left alone.
	    if(_acFpgaAttributes.getMajorVersion() == 0) {
		if(_medAttributes.getEncryptionFlag()==0) {
		    _medAttributes.setEncryptionFlag(1);
		    _updateMEDAttributes();
		}
	    }
	}
    }

    private void _updateModemAttributes()
    {

	// Modem notice 674 goes first, then the object.
	Posting p1 = new Posting();
	p1.setLength(1);
	p1.setObject(0,new Integer(674));
	_tr.println(_tr.isEqualTo(1),
		    "Sending MED Modem Attribute Update Notice");
	Maco.getImpl().send(_trevModemAttributeUpdateNoticeURL,p1);
	_saveModem=true;

	Posting p = new Posting();
	p.setLength(1);
	// A clone is sent, so receivers get a snapshot; later changes to the live object do not reach
	// them.
	p.setObject(0,(ModemAttributes) _modemAttributes.clone());
	_tr.println(_tr.isEqualTo(1),
		    "Sending Modem Attribute Update Response");
	Maco.getImpl().send(_trevModemAttributeResURL,p);

	// Reset on the live object after the clone has gone out, so the sent snapshot carries the flag
	// as it was before.
	_modemAttributes.setDontReboot(true);
    }
    public void handleAlarmStateChange()
    {
        // Sends the alarm object to the UI subject only, with no notice and no save flag.
        Maco maco = Maco.getImpl();
        Posting p = new Posting();
        p.setLength(1);
        p.setObject(0,_alarmAttributes);
        maco.send(_trevUIAlarmAttributeResURL,p);
    }
    public void getAlarmAttributes(macoAdaptor ra)
    {
        // Replies with the alarm object; only the exact non-UI request subject gets the non-UI
        // response.
        Maco maco = Maco.getImpl();
        _tr.println(_tr.isEqualTo(1),
                    "Trevor Alarm Attribute Request Received");
        macoURL u = ra.getSubject();
        Posting p = ra.getPosting();
        p = new Posting();
        p.setLength(1);
        p.setObject(0,_alarmAttributes);
        maco.send(u.getSubject().equals("/TrevorProperty/AlarmAttrRequest")
            ?_trevAlarmAttributeResURL:_trevUIAlarmAttributeResURL,p);
    }
    /**
     * Invoked when a Trevor Alarm update is received.
     * Hands the new alarm model to the AlarmManager.
     */
    public void updateAlarmAttributes(macoAdaptor ra)
    {
	// The received model is handed to AlarmManager; _alarmAttributes is not replaced here. The
	// current _alarmAttributes is then broadcast and flagged.
	_tr.println(_tr.isEqualTo(1),
		    "Trevor Alarm Attribute Update Received");
	Posting p = ra.getPosting();
	AlarmAttributes alm = (AlarmAttributes)p.getObject(0);
        AlarmManager.getInstanceOf().handleAlarmModelUpdate(alm);

	_updateAlarmAttributes();
        cleanupMemory();
    }

    private void _updateAlarmAttributes()
    {
	Maco maco = Maco.getImpl();


	// Unlike the other objects, the alarm object goes out before its notice (700).
	Posting p = new Posting();
	p.setLength(1);
	p.setObject(0,_alarmAttributes);
	_tr.println(_tr.isEqualTo(1),
		    "Sending ALarm Attribute Update Response");
	maco.send(_trevAlarmAttributeResURL,p);

	p = new Posting();
	p.setLength(1);
	p.setObject(0,new Integer(700));
	_tr.println(_tr.isEqualTo(1),
		    "Sending Alarm Attribute Update Notice");
	maco.send(_trevAlarmAttributeUpdateNoticeURL,p);

	_saveAlarm=true;
    }

    public void updateSTPPortState(macoAdaptor ra)
    {
	_tr.println(_tr.isEqualTo(1),
		    "Trevor Alarm Attribute Request Received");
	// Slot 0 carries the port and slot 1 the state, both as Integer.
	Posting p = ra.getPosting();
	_stpstatus.setState((Integer)p.getObject(0),
		            (Integer)p.getObject(1));
    }

    public void flashSynced(macoAdaptor ra)
    {
	Maco maco = Maco.getImpl();
	// Replies true only when the store queue exists and is empty. Before the first store it
	// answers false.
	_tr.println(_tr.isEqualTo(1),
		    "Flash Synced Request Received");
	Posting p = ra.getPosting();

	p = new Posting();
	p.setLength(1);
	p.setObject(0,
		    new Boolean(_eventHandler != null &&
				_eventHandler.getNumberOfEvents()==0));
	maco.send(_flashSyncedRespURL,p);
    }
    public void ifuReboot(macoAdaptor ra)
    {
	// Same delay rule as the reboot property: postpone 50 s while stores are queued.
	_tr.println(_tr.isEqualTo(1),
		    "IFU Reboot Request Received");

	// Postpone the reboot while events are still pending
	if(_eventHandler!=null &&
	   _eventHandler.getNumberOfEvents()>0) {
	    sendReboot(50000L);
	}
	else {
	    sendReboot();
	}
    }
    public void sendReboot()
    {
	// -1 means reboot immediately, with no queue check.
	sendReboot(-1L);
    }
    private void _storeBackup (String fname,
			       Object attribute)
    {
	// Writes a backup only when the file does not exist yet; existing backups are refreshed by
	// _storeModifiedAttributes instead.
	String fullpath = new StringBuffer(_posPath).append(fname).
	    toString();
	File f = new File(fullpath);
	if(!f.exists())
	  storeAttributes(fname, attribute);
    }
    private void _storeBackupsFirstTime ()
    {
	// Files reported corrupted at load time are rewritten from memory, then any missing .bak files
	// are created.
	if(SessionAttributeFactory.ifuCorrupted)
	  storeAttributes("/ifu.atr", _medAttributes);
	if(SessionAttributeFactory.almCorrupted)
	  storeAttributes("/alm.atr", _alarmAttributes);
	if(SessionAttributeFactory.modCorrupted)
	  storeAttributes("/mod.atr", _modemAttributes);
	if(SessionAttributeFactory.oduCorrupted)
	  storeAttributes("/odu.atr", _oduAttributes);
	if(SessionAttributeFactory.t1e1Corrupted)
	  storeAttributes("/t1e1.atr", _t1e1Attributes);
	if(SessionAttributeFactory.acfpgaCorrupted)
	  storeAttributes("/acfpga.atr", _acFpgaAttributes);
	if(SessionAttributeFactory.apcCorrupted)
	  storeAttributes("/apc.atr", _apcAttributes);
	  

	_storeBackup("/ifu.bak", _medAttributes);
	_storeBackup("/alm.bak", _alarmAttributes);
	_storeBackup("/mod.bak", _modemAttributes);
	_storeBackup("/odu.bak", _oduAttributes);
	_storeBackup("/t1e1.bak", _t1e1Attributes);
	_storeBackup("/acfpga.bak", _acFpgaAttributes);
	_storeBackup("/apc.bak", _apcAttributes);
    }
    /**
     * The post-increment compares the old value, so the pass that finds the counter at 4, the
     * fifth, runs the first-time backups. Each flag is cleared before its writes are queued, so a
     * change made during the writes raises it again.
     */
    private void _storeModifiedAttributes ()
    {
	// Backups are written once, on the fifth pass
	if(_storeCount++==4) _storeBackupsFirstTime();

	if(_saveMED) {
	    _saveMED = false;
	    storeAttributes("/ifu.atr", _medAttributes);
	    storeAttributes("/ifu.bak", _medAttributes);
	}
	if(_saveAlarm) {
	    _saveAlarm = false;
	    storeAttributes("/alm.atr", _alarmAttributes);
	    storeAttributes("/alm.bak", _alarmAttributes);
	}
	if(_saveModem) {
	    _saveModem = false;
	    storeAttributes("/mod.atr", _modemAttributes);
	    storeAttributes("/mod.bak", _modemAttributes);
	}
	if(_saveODU) {
	    _saveODU = false;
	    storeAttributes("/odu.atr", _oduAttributes);
	    storeAttributes("/odu.bak", _oduAttributes);
	}
	if(_saveT1E1) {
	    _saveT1E1 = false;
	    storeAttributes("/t1e1.atr", _t1e1Attributes);
	    storeAttributes("/t1e1.bak", _t1e1Attributes);
	}
	if(_saveFPGA) {
	    _saveFPGA = false;
	    storeAttributes("/acfpga.atr", _acFpgaAttributes);
	    storeAttributes("/acfpga.bak", _acFpgaAttributes);
	}
	if(_saveApc) {
	    _saveApc = false;
	    storeAttributes("/apc.atr", _apcAttributes);
	    storeAttributes("/apc.bak", _apcAttributes);
	}
    }

    private void startStoreAttributesTimer ()
    {
	// A 30000 ms timer drives _storeModifiedAttributes.
	TimerController.getInstanceOf().addTimer(30000,
	    new TimerEventListener () {
		public void timerEvent(TimerEvents te) {
		    _storeModifiedAttributes();
		}
	    }, 0);
    }
    public void sendReboot(long aDelay)
    {
	// -1 sends the reboot message now. Any other delay arms a timer that reboots if the queue is
	// empty, or otherwise retries in 10 s.
	if(aDelay ==-1L) {
	    Posting p = new Posting();
	    p.setLength(0);
	    Maco.getImpl().send(_rebootURL,p);
	}
	else {
	    System.out.println("flash reboot delay " +
			       aDelay/1000 + " seconds");
	    TimerController.getInstanceOf().addTimer((int) aDelay,
		new TimerEventListener () {
                    public void timerEvent(TimerEvents te) {
			if(_eventHandler!=null &&
			   _eventHandler.getNumberOfEvents() > 0) {
			    System.out.println("flash reboot delay " +
					       10 + " additional seconds");
			    sendReboot(10000L);
			}
			else 
			  sendReboot();
                    }
		}, 1);
	    
	}
    }

    public void getSTPStatus(macoAdaptor ra)
    {
	// Replies with the whole spanning tree status object; the request posting is ignored.
	Maco maco = Maco.getImpl();
	_tr.println(_tr.isEqualTo(1),
		    "STP Status Request Received");
	Posting p = ra.getPosting();
	p = new Posting();
	p.setLength(1);
	p.setObject(0,_stpstatus);
	_tr.println(_tr.isEqualTo(1),
		    "Sending STP Status");
	maco.send(_stpRespURL,p);
    }

    public MEDAttributes getIFUAttributes()
    {
	// Same object as getMEDAttributes().
	return _medAttributes;
    }

    //
    // Callback from our server
    //
    public boolean callback(SnmpSession session, SnmpPDU pdu, int reqid) {
	// SnmpClient callback: turns the PDU in place into a GET response and resolves each varbind
	// through getValue. The first MibException stops the loop. errindex is 1-based, so a failure
	// on the third varbind gives 3, and errstat comes from _errstat. Varbinds before the failure
	// keep their resolved values, and later ones keep the request's. It always returns true.
	int req = pdu.command;
	pdu.command = SnmpAPI.GET_RSP_MSG;
	int numVarBinds = pdu.variables.size();
	
	try {
	    // An empty request is answered as an empty response.
	    if (numVarBinds == 0) {
		session.send(pdu);
		return true;
	    }
	    
	    SnmpVarBind varbind;
	    int i;
	    
	    for (i=0; i < numVarBinds; i++) {
		varbind = (SnmpVarBind) pdu.variables.elementAt(i);
		try {
		    varbind.variable = getValue(pdu, varbind, req);
		} catch (MibException me) {
		    System.err.println(me);
		    // Stopping here leaves i at the failing index, which the check below uses.
		    break;
		}
	    }
	    // Did we have an error?
	    if (i < numVarBinds) {
		// Set error index
		pdu.errindex = i + 1;
		// Copies whatever status getValue stored last.
		pdu.errstat = _errstat;
	    }
	    session.send(pdu);
	} catch (Exception e) {
	    System.err.println(e);
	}
	return true;
    }


    /**
     * Resolves one varbind for GET, GETNEXT or SET by turning its OID into a property name and
     * firing the matching property event. Each failure stores an SNMP error status in _errstat and
     * throws MibException for callback.
     */
    SnmpVar getValue(SnmpPDU pdu, SnmpVarBind varbind, int req) throws MibException {
	MibNode node = varbind.oid.node;

	// GET request PDU
	if(req == SnmpAPI.GET_REQ_MSG) {
	    
	    // GET needs an existing leaf node and exactly one instance arc after the node OID, as in
	    // sysUpTime.0 or ifDescr.3.
	    if(node == null)
		throw new MibException("No MIB Node");
	    else if(node.syntax == null)
		throw new MibException("Not a Leaf Node");
	    else if(node.getOID().length != ((long[])varbind.oid.toValue()).length - 1)
		throw new MibException("No Instance");
	    
	    String whichNode;
	    int len;
	    int instance;

	    try {
		whichNode = node.toString();
		len = ((long[])varbind.oid.toValue()).length;
		// Instance 0 is not appended: sysUpTime.0 becomes "sysUpTime" and ifDescr.3 becomes
		// "ifDescr.3".
		instance = (int)((long[])varbind.oid.toValue())[len - 1];
		if(instance > 0) {
		    whichNode += "." + String.valueOf(instance);
		}
		if(!isGetAccessAllowedOID(pdu.community, whichNode)) {
		    // 4 is READ_ONLY in the constants above. A denied GET also sends the authentication
		    // message.
		    _errstat = 4;
		    generateAuthErrorTrap("Authentication Error: Invalid Community Name for GET Request");
		    throw new MibException("Invalid GET Community Name: " + pdu.community + " for OID: "+node.toString());
		}
		_tr.println(_tr.isEqualTo(1), 
			    new TraceBuffer(_tr.isEqualTo(1)).append("SNMP get node: ").append(whichNode));
		String val = processPropertyResponse(whichNode);
		_tr.println(_tr.isEqualTo(1),
			    new TraceBuffer(_tr.isEqualTo(1)).append("system value: ").append(val));
		// A null property value becomes SnmpNull rather than an error.
		if(val != null) {
		    return node.syntax.createVariable(val);
		} else {
		    return (new SnmpNull());
		}
		
	    } catch(SnmpException e) {
		// 3 is BAD_VALUE. It is used when the value text does not fit the node's syntax.
		_errstat = 3;
		e.printStackTrace();
		throw new MibException("Invalid DEFVAL: " + node.defval);
	    }
	    
	}
	// GETNEXT request PDU
	else if(req == SnmpAPI.GETNEXT_REQ_MSG) {
	    
	    // With no node, the walk starts at the root of the first loaded module.
	    if(node == null)
		node = ((MibModule)_api.modules.firstElement()).root;
	    // getNextNode also rewrites varbind.oid to the next instance, and the response carries
	    // that OID.
	    node = getNextNode(node, varbind);
	    if(node == null) {
		_errstat = 2;
		throw new MibException("No next node in this MIB");
	    }

	    String whichNode;
	    int len;
	    int instance;

	    try {
		whichNode = node.toString();
		// The instance is appended only when the rewritten OID carries one.
		if(node.getOID().length == ((long[])varbind.oid.toValue()).length - 1) {
		    len = ((long[])varbind.oid.toValue()).length;
		    instance = (int) ((long[])varbind.oid.toValue())[len - 1];
		    if(instance > 0)
			whichNode += "." + String.valueOf(instance);
		}
		// MIB-II-only communities may walk only the mgmt subtree .1.3.6.1.2. A denial is reported
		// as end of MIB (2), without an authentication message.
		if(!isGetAccessAllowedOID(pdu.community, whichNode) ||
		   (_isMibIIOnlyCommunity(pdu.community) &&
		    !varbind.oid.toString().startsWith(".1.3.6.1.2"))) {
		    _errstat = 2;
		    throw new MibException("No next node in this MIB");
		}
		_tr.println(_tr.isEqualTo(1), 
			    new TraceBuffer(_tr.isEqualTo(1)).append("SNMP getnext node: ").append(whichNode));
		String val = processPropertyResponse(whichNode);
		_tr.println(_tr.isEqualTo(1), 
			    new TraceBuffer(_tr.isEqualTo(1)).append("value: ").append(val));
		if(val != null) { 
		    return node.syntax.createVariable(val);
		} else {
		    return (new SnmpNull());
		}
		
	    } catch(SnmpException e) {
		_errstat = 3;
		throw new MibException("Invalid node: " + node.toString() + " DEFVAL: " + node.defval);
	    }
	// SET request PDU
	} else if(req == SnmpAPI.SET_REQ_MSG) {
	    // MIB-II SETs look the numeric OID up in _mibIITable and pass the value as text. There is
	    // no community check in this branch; authenticate has already limited SETs to read-write
	    // and super-user. The reply is an SnmpString whatever the variable's type.
	    String nodeOID = null;
	    /* MIB-II parameter set has a different format */
	    if (((nodeOID = varbind.oid.toString()) != null) && (nodeOID.startsWith(".1.3.6.1.2"))) {
		String theValue = varbind.variable.toString();
		String whichNode = "";
		
		if ( (whichNode = (String)_mibIITable.get(nodeOID)) == null ) {
		    _tr.println(_tr.isEqualTo(1), 
				new TraceBuffer(_tr.isEqualTo(1)).append("invalid node OID"));
		    _errstat = 3;
		    throw new MibException("Invalid OID: " + nodeOID);
		}
		    
		_tr.println(_tr.isEqualTo(1), 
			    new TraceBuffer(_tr.isEqualTo(1)).
			    append("set node: ").append(whichNode).append(" value: ").append(theValue));
		
		_tr.println(_tr.isEqualTo(1), 
			    new TraceBuffer(_tr.isEqualTo(1)).append("validating set"));
		
		if(validatePropertyChange(whichNode, theValue)) {
		    
		    _tr.println(_tr.isEqualTo(1), 
				new TraceBuffer(_tr.isEqualTo(1)).append("processing set"));
		    if (processPropertyChange(whichNode, theValue)) {
			_tr.println(_tr.isEqualTo(1), 
				    new TraceBuffer(_tr.isEqualTo(1)).append("updating set"));
			processPropertyUpdate();
			return( new SnmpString(theValue));
		    } else {
			_tr.println(_tr.isEqualTo(1), 
				    new TraceBuffer(_tr.isEqualTo(1)).append("processing set failed"));
			_errstat = 3;
			throw new MibException("Invalid Property: " + whichNode);
		    }
		} else {
		    _tr.println(_tr.isEqualTo(1), 
				new TraceBuffer(_tr.isEqualTo(1)).append("invalid set"));
		    _errstat = 3;
		    throw new MibException("Invalid Property: " + whichNode);
		}
	    } else 
		if(node == null || node.syntax == null ||
		   node.getOID().length != ((long[])varbind.oid.toValue()).length - 1) {
		    // 2 is NO_SUCH_NAME: SETs on enterprise OIDs need a leaf node with one instance arc,
		    // as GET does.
		    _errstat = 2;
		    throw new MibException("No MIB Node, not a leaf node, or no instance");
		    
		} else {
		    
		    String value = varbind.variable.toString();
		    if(value == null) {
			_errstat = 3;
			throw new MibException("Invalid value: null");
		    }
		    
		    // The variable's type must match the MIB syntax exactly; otherwise the status is bad
		    // value.
		    if(varbind.variable.Type != node.syntax.type) {
			_errstat = 3;
			throw new MibException("Invalid Syntax: " + varbind.variable);
		    }
		    // Factory names and the entries in _oidSetAccessTable are refused to communities other
		    // than the super-user one.
		    if(!isSetAccessAllowedOID(pdu.community, node.toString())) {
			_errstat = 4;
			generateAuthErrorTrap("Authentication Error: Invalid Community Name for SET Request");
			throw new MibException("Invalid Community Name: " + pdu.community + " for OID: "+node.toString());
		    }
		    
		    // 6: OBJECT IDENTIFIER type
		    if(varbind.variable.Type != 6) {
			if (varbind.variable instanceof SnmpIpAddress) {
			    String whichNode;
			    String theValue = value;
			    // strip any "/..." suffix from the address
			    int i = theValue.indexOf("/");
			    if (i != -1)
				theValue = theValue.substring(0, i);
			    
				whichNode = node.toString();
				_tr.println(_tr.isEqualTo(1), 
					    new TraceBuffer(_tr.isEqualTo(1))
					    .append("set node: ").append(whichNode).append(" value: ").append(theValue));
				
				if (whichNode == null)
				    return( (SnmpVar) new SnmpNull());
				
				/* set MedAttributes */
				
				_tr.println(_tr.isEqualTo(1), 
					    new TraceBuffer(_tr.isEqualTo(1)).append("validating set"));
				
				if(validatePropertyChange(whichNode, theValue)) {
				    
				    _tr.println(_tr.isEqualTo(1), 
						new TraceBuffer(_tr.isEqualTo(1)).append("processing set"));
				    if (processPropertyChange(whichNode, theValue)) {
					_tr.println(_tr.isEqualTo(1), 
						    new TraceBuffer(_tr.isEqualTo(1)).append("updating set"));
					processPropertyUpdate();
					try {
					    return( node.syntax.createVariable(theValue) );
					} catch(SnmpException e) {
					    _errstat = 3;
					    throw new MibException("Invalid DEFVAL: " + node.defval);
					}
				    } else {
					_tr.println(_tr.isEqualTo(1), 
						    new TraceBuffer(_tr.isEqualTo(1)).append("processing set failed"));
					_errstat = 3;
					throw new MibException("Invalid Property: " + whichNode);
				    }
				} else {
				    _tr.println(_tr.isEqualTo(1), 
						new TraceBuffer(_tr.isEqualTo(1)).append("invalid set"));
				    _errstat = 3;
				    throw new MibException("Invalid Property: " + whichNode);
				}
			} else {
			    
			    String whichNode;
			    String theValue = varbind.variable.toString();
			    int len, instance;
			    
				// Other types add the instance as GET does, so a SET on ifAdminStatus.2 fires
				// "ifAdminStatus.2".
				whichNode = node.toString();
				len = ((long[])varbind.oid.toValue()).length;
				instance = (int)((long[])varbind.oid.toValue())[len-1];
				if(instance > 0) {
				    whichNode += "." + String.valueOf(instance);
				}
				
				_tr.println(_tr.isEqualTo(1), 
					    new TraceBuffer(_tr.isEqualTo(1))
					    .append("set node: ").append(whichNode).append(" value: ").append(theValue));
				
				if (whichNode == null)
				    return( (SnmpVar) new SnmpNull());
				
				/* set MedAttributes */
				
				
				_tr.println(_tr.isEqualTo(1), 
					    new TraceBuffer(_tr.isEqualTo(1)).append("validating set"));
				
				/* in this case, whichNode is the MedAttribute mnemonic
				 * theValue is the value 
				 * validate this set
				 */
				if(validatePropertyChange(whichNode, theValue)) {
				    
				    _tr.println(_tr.isEqualTo(1), 
						new TraceBuffer(_tr.isEqualTo(1)).append("processing set"));
				    if (processPropertyChange(whichNode, theValue)) {
					_tr.println(_tr.isEqualTo(1), 
						    new TraceBuffer(_tr.isEqualTo(1)).append("updating set"));
					processPropertyUpdate();
					try {
					    return( node.syntax.createVariable(theValue) );
					} catch(SnmpException e) {
					    _errstat = 3;
					    throw new MibException("Invalid DEFVAL: " + node.defval);
					}
				    } else {
					_tr.println(_tr.isEqualTo(1), 
						    new TraceBuffer(_tr.isEqualTo(1)).append("processing set failed"));
					_errstat = 3;
					throw new MibException("Invalid Property: " + whichNode);
				    }
				} else {
				    _tr.println(_tr.isEqualTo(1), 
						new TraceBuffer(_tr.isEqualTo(1)).append("invalid set"));
				    _errstat = 3;
				    throw new MibException("Invalid Property: " + whichNode);
				}
			}
		    } else {
			// An OID-typed SET only stores the text into node.defval, and the method then returns
			// null.
			node.defval = value;
		    }
		}
	}
	return null;
    }

    /**
     * Moves to the next instance or next leaf and rewrites varbind.oid. Scalars, whose parent has
     * no index names, use instance .0; table columns start at .1.
     */
    private MibNode _getNextLeafNode(MibNode node, SnmpVarBind varbind) {
	if(node.parent.indexNames == null) {
	    node = node.getNextLeafNode();
	    if(node != null) {
		if(node.parent.indexNames == null)
		    varbind.oid =  
			new SnmpOID(node.getNumberedOIDString() + ".0");
		else
		    varbind.oid =  
			new SnmpOID(node.getNumberedOIDString() + ".1");
	    }
	} else {
	    int len = ((long[])varbind.oid.toValue()).length;
	    int instance = (int) ((long[])varbind.oid.toValue())[len - 1];

	    int maxInstance = 1;
	    // Only a parent whose index string is exactly "ifIndex ", with its trailing space, gets
	    // more than one row. For example, with _maxIfIndex 6, ifDescr.3 moves to ifDescr.4 and
	    // ifDescr.6 moves to the next column's .1. With 3, ifDescr.3 already moves on.
	    if(node.parent.indexNames.equals("ifIndex "))
		maxInstance = _maxIfIndex;
	    if(++instance <= maxInstance) {
		varbind.oid = 
		    new SnmpOID(node.getNumberedOIDString() + "." + String.valueOf(instance));
	    } else {
		node = node.getNextLeafNode();
		if(node != null) {
		    if(node.parent.indexNames == null)
			varbind.oid =  
			    new SnmpOID(node.getNumberedOIDString() + ".0");
		    else
			varbind.oid =  
			    new SnmpOID(node.getNumberedOIDString() + ".1");
		}
	    }
	}
	return node;
    }

    MibNode getNextNode(MibNode node, SnmpVarBind varbind) {
	// trapCommunity ends the walk, and the caller reports no next node.
	if(node.toString().equals("trapCommunity"))
	    return null;

	// A non-leaf node steps to the next leaf.
	if(node.syntax == null) {
	    node = _getNextLeafNode(node, varbind);
	} else if(node.getOID().length == ((long[])varbind.oid.toValue()).length - 1) {
	    // A leaf that already has an instance steps forward.
	    node = _getNextLeafNode(node, varbind);
	} else if((node.syntax != null) && 
		  (node.getOID().length == ((long[])varbind.oid.toValue()).length)) {
	    // A leaf given without an instance answers its own first instance.
	    if(node.parent.indexNames == null)
		varbind.oid =  
		    new SnmpOID(node.getNumberedOIDString() + ".0");
	    else
		varbind.oid =  
		    new SnmpOID(node.getNumberedOIDString() + ".1");
	}
	return node;
    }

    public void debugPrint(String s) {
	System.err.println(s);
    }


    public boolean authenticate(SnmpPDU pdu, String community) {
	// GET and GETNEXT pass for the read, read-write and super-user communities. Any other
	// community passes only if it is "public" and every varbind lies under .1.3.6.1.2. SET needs
	// read-write or super-user. Other commands are refused.
	int req = pdu.command;
	if(req == SnmpAPI.GET_REQ_MSG) {
	    
	    if(_isMibIIOnlyCommunity(pdu.community)) {
		if (pdu.community.equals("public") && authenticateMIBIISystemGroup(pdu))
		    return(true);
		else {
		    generateAuthErrorTrap("Authentication Error: Invalid Community Name for GET Request");
		    return(false);
		}
	    } else
		return(true);
	}
	else if(req == SnmpAPI.GETNEXT_REQ_MSG) {
	    
	    if(_isMibIIOnlyCommunity(pdu.community)) {
		if (pdu.community.equals("public") && authenticateMIBIISystemGroup(pdu))
		    return(true);
		else {
		    generateAuthErrorTrap("Authentication Error: Invalid Community Name for GETNEXT Request");
		    return(false);
		}
	    } else
		return(true);
	} else if(req == SnmpAPI.SET_REQ_MSG) {

	    // Failed SETs raise the authentication message before returning false.
	    if(!_medAttributes.getReadWriteCommunity().equals(pdu.community) &&
	       !_medAttributes.getSuperUserCommunity().equals(pdu.community)) {
		generateAuthErrorTrap("Authentication Error: Invalid Community Name for SET Request");
		return(false);
	    } else
		return(true);
	}

	return false;
    }

    public boolean authenticateMIBIISystemGroup(SnmpPDU pdu) {
	// every varbind must address the MIB-II subtree
	int numVarBinds = pdu.variables.size();
	// Each varbind must start with .1.3.6.1.2. A PDU with no varbinds, any other OID or any
	// exception gives false.
	SnmpVarBind varbind;
	String nodeOID = null;
	boolean ret = false;

	try {
	    if (numVarBinds == 0) return(false);
	    for(int i = 0; i < numVarBinds; i++) {
		varbind = (SnmpVarBind)pdu.variables.elementAt(i);
		if (((nodeOID = varbind.oid.toString()) != null) && (nodeOID.startsWith(".1.3.6.1.2"))) 
		    ret = true;
		else return(false);
	    } 
	    return(ret);
	} catch (Exception e) {
	    return(false);
	}
    }

    private boolean _isMibIIOnlyCommunity(String cname) {
	// True for any community that is not the read, read-write or super-user community from the MED
	// attributes.
	return !_medAttributes.getReadCommunity().equals(cname) &&
	       !_medAttributes.getReadWriteCommunity().equals(cname) &&
	       !_medAttributes.getSuperUserCommunity().equals(cname);
    }

    public boolean isSetAccessAllowedOID(String cname, String oname) {
	// The super-user community may SET anything. Everyone else is refused factory names and the
	// listed names.
	if(_medAttributes.getSuperUserCommunity().equals(cname))
	    return(true);
	if(oname.startsWith("fact")) // all factory parameters
	    return(false);
	// Hashtable.contains searches values; loadOIDAccessTable stores each name as its own value, so
	// this also matches by name.
	if(_oidSetAccessTable.contains(oname)) // specially set table contains this object
	    return(false);
	
	return true;
    }

    public void loadOIDAccessTable() {
	// These three addressing properties can be SET only by the super-user community.
	_oidSetAccessTable.put("iduIpAddress", "iduIpAddress");
	_oidSetAccessTable.put("gwIpAddress", "gwIpAddress");
	_oidSetAccessTable.put("subnetMask", "subnetMask");

    }

    public boolean isGetAccessAllowedOID(String cname, String oname) {
	// The super-user community reads everything. Factory names are refused to others. A name with
	// no rule is readable, and a rule grants access by substring match on "readonly" or
	// "readwrite".
	if(_medAttributes.getSuperUserCommunity().equals(cname))
	    return(true);
	if(oname.startsWith("fact")) // all factory parameters
	    return(false);
	
	String val = null;
	if((val = (String)_oidGetAccessTable.get(oname)) == null)
	    return(true);
	if((_medAttributes.getReadCommunity().equals(cname)) && (val.indexOf("readonly") != -1))
	    return(true);
	if((_medAttributes.getReadWriteCommunity().equals(cname)) && 
	   (val.indexOf("readwrite") != -1))
	    return(true);
	return false;
    }

    public void loadMIBIIData() {
	// Only the seven system-group scalars are mapped, each with instance .0.
	_mibIITable.put(".1.3.6.1.2.1.1.1.0", "sysDescr");
	_mibIITable.put(".1.3.6.1.2.1.1.2.0", "sysObjectID");
	_mibIITable.put(".1.3.6.1.2.1.1.3.0", "sysUpTime");
	_mibIITable.put(".1.3.6.1.2.1.1.4.0", "sysContact");
	_mibIITable.put(".1.3.6.1.2.1.1.5.0", "sysName");
	_mibIITable.put(".1.3.6.1.2.1.1.6.0", "sysLocation");
	_mibIITable.put(".1.3.6.1.2.1.1.7.0", "sysServices");
    }

    public SnmpVar processMIBIIGetRequest(String which) {
	// Returns typed values: sysObjectID as an OID, sysUpTime as timeticks, sysServices as an
	// integer, everything else as a string. Numbers that fail to parse become 0, and an unmapped
	// OID or null value gives SnmpNull.
	String oname = null;
	if ( (oname = (String)_mibIITable.get(which)) == null)
	    return (new SnmpNull());
	String val = processPropertyResponse(oname);
	    
	if(val != null) {
	    if (oname.equals("sysObjectID"))
		return (new SnmpOID(val));
	    else if (oname.equals("sysUpTime")) {
		long l = 0;
		try {
		    l = new Long(val).longValue();
		} catch (NumberFormatException e) {
		}
		return (new SnmpTimeticks(l));
	    } else if (oname.equals("sysServices")) {
		int i = 0;
		try {
		    i = new Integer(val).intValue();
		} catch (NumberFormatException e) {
		}
		return (new SnmpInt(i));
	    } else {
		return (new SnmpString(val));
	    }
	}
	else 
	    return (new SnmpNull());
    }

    public void createLocalASCIIURL() {
	// Builds "file:" + _posPath + "/model.pri". A malformed URL leaves _asciiURL null.
	try {
	    _asciiFile = new StringBuffer("file:").append(_posPath).
		append("/model.pri").toString();
	    _asciiURL = new URL(_asciiFile);
	} catch(Exception e) {
	    _asciiURL = null;
	}
    }
    
    public boolean createRemoteASCIIURL() {
	try {
	    if(_medAttributes.getftpServerIPAddress().length() == 0 || 
	       _medAttributes.getftpConfigFileName().length() == 0) {
		return false;
	    }
	    _asciiRemoteFile = new StringBuffer("ftp://").
		append(_medAttributes.getftpServerIPAddress()).
		append("/").
		append(_medAttributes.getftpConfigFileName()).toString();
	    _asciiRemoteURL = new URL(_asciiRemoteFile);
	    return true;
	} catch(Exception e) {
	    _asciiRemoteURL = null;
	    return false;
	}
    }
    public boolean isModified() {
	// FTP URLs always count as modified.
	if(_asciiURL.getProtocol().equals("ftp")) // ftp urls are always reread
	    return true;
	File file = new File(_asciiURL.getFile());
	long moddate = file.lastModified();
	// For a file URL, true when the timestamp differs from the last one seen, which is then
	// stored. A missing file reports 0, which equals the initial value.
	boolean should = _asciiURL.getProtocol().equals("file") && (_lasModified != moddate);
	_lasModified = moddate;
	return should;
    }

    public void processRemoteModel() {
        // Downloads the remote model in ASCII mode into the local model path. Any failure is
        // traced and sent as a "Set Error" message.
        FTPProtocol ftp = new FTPProtocol();
        try {
            System.out.println("ftp connect");
            ftp.connect(_asciiRemoteURL.getHost());
            System.out.println("ftp username");
            ftp.login(_medAttributes.getftpLoginUserName(), _medAttributes.getftpLoginPassword());
            System.out.println("ftp presentation");
            ftp.setType("ascii");  // all control message and data is ascii text
            System.out.println("ftp get");
            ftp.getFile(_asciiRemoteURL.getFile(), _asciiURL.getFile());
            System.out.println("ftp logout");
            ftp.disconnect();
            System.out.println("ftp logout done");
        }
        catch(Exception e) {
            _tr.println(_tr.isEqualTo(1), "FTP Error  msg: "+e.toString());
            generateGeneralErrorTrap("FTP Error  msg: "+e.toString());
        }
    }

    public void processLocalModel() {
        try {
            System.out.println("ASCII: " + _asciiURL);
            // Loads into the shared table without clearing it first, so keys missing from the file
            // keep their earlier values.
            _properties.load(new FileInputStream(_asciiURL.getFile()));
        }
        catch(Exception e) {
            System.out.println("processLocalModel error opening file: "+_asciiURL.getFile() + " " + e);
        }
    }

    private synchronized void _doStore(String fname, Object attr) {
        // Synchronized so the dispatcher's writes of attribute files do not overlap.
        SessionAttributeFactory.storeAttributes(fname, attr);
    }

    public synchronized void storeModel() {
        // Writes the model only for a local file URL. FTP URLs are left alone.
        if (!_asciiURL.getProtocol().equals("file"))
            return;
        try {
            FileOutputStream fout = new FileOutputStream(_asciiURL.getFile());
            _properties.save(fout, "ASCII Data Model");
            // Syncing the descriptor forces the data to storage before the stream closes.
            fout.getFD().sync();
            fout.close();
        }
        catch(Exception e) {
            System.out.println("storeLocalModel error opening file: "+_asciiURL.getFile() + " " + e);
        }
    }

    public void createMIBVersionNumber() {
        // Takes the first idu.nm line containing "Current MIB Version" and keeps it from the last
        // 'v', so a line ending "Version v2.3" gives "v2.3". Any failure is silently ignored.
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
        // Each subject is created and registered for talking. A malformed one leaves its field
        // null.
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
        // The modem RX set subject and _rxAttenURL below share "/Modem/RxAttenuation".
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

        // These three come from MacoMessageFactory instead of _talkerTemplate.
        _modemBERTModeMsg = MacoMessageFactory.createTalkerURL("/Modem/BERTMode");
        _modemBERTResetMsg = MacoMessageFactory.createTalkerURL("/Modem/BERTReset");

        _rohStatusMsg = MacoMessageFactory.createTalkerURL("/ROH/OnOffStatus");
    }

    /** Registers message listeners */
    protected void _registerListeners() {
        // Handlers are named by string. Renaming a method here also means changing its string. UI
        // and non-UI subjects often share one handler, which picks the reply subject from the
        // request.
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
        // UI request subjects reuse the non-UI handlers.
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

        // These listeners come from MacoMessageFactory rather than _listenerTemplate.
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
            // Registers this process as a talker on the subject before it is returned.
            maco.talk(mu);
            _tr.println(_tr.isEqualTo(1), "Building Msg: " + mu.toString());
        }
        catch (MalformedURLException e) {
            _tr.error("malformed url: " + m + "\n");
        }
        // Null when the URL was malformed.
        return mu;
    }

    protected void _listenerTemplate(String m, String cb) {
        Maco maco = Maco.getImpl();
        try {
            // Listeners are built with createURLFactory, while talkers use createURLByNameFactory.
            macoURL mu = Maco.createURLFactory(maco.getHostName(), m);
            maco.listen(mu, new macoAdaptor(this, cb));
            _tr.println(_tr.isEqualTo(1), "Building Msg: " + mu.toString());
        }
        catch (MalformedURLException e) {
            System.out.println("TrevorView._registerListeners" + e);
        }
    }

    public static final String[] split(String s, String delimiter) {
        // StringTokenizer skips empty fields, so "a,,b" split on "," gives ["a", "b"].
        Vector v = new Vector();
        StringTokenizer st = new StringTokenizer(s, delimiter);
        while (st.hasMoreTokens())
            v.addElement(st.nextToken());
        String[] array = new String[v.size()];
        v.copyInto(array);
        return array;
    }

    public boolean isRemoteAlarmed() {
        // Only a JNI status of 1 counts as alarmed.
        int status = SessionManager.getInstanceOf().getJNI().isRemoteAlarmed();
        if (status == 1)
            return true;
        else
            return false;
    }

    public void setModemTxPower(int power) {
      // Sets the modem Tx power and broadcasts the modem attributes.
      _modemAttributes.setTxPower(power);
      _updateModemAttributes();
    }

    public void enableFeatures(String key) {
        // Acts only for the key that validateKey saw last, and only when decoding succeeded. Bit
        // 0x01 enables the 100 Mbps upgrade.
        if (key.equals(_validatedKey) && _validatedFeatureBits != -1) {
            System.out.println("Enabling Feature Bits: " + _validatedFeatureBits);
            if ((_validatedFeatureBits & 0x01) == 0x01) {
                enable100MbpsUpgrade();
            }
         }

        // Reset after every call, so each validateKey result can be used only once.
        _validatedKey = new String("boguskey");
        _validatedFeatureBits = -1;
    }

    public int validateKey(String key) {
        // The key is decoded against the serial number, and the bits are returned to the caller as
        // well as stored.
        _validatedKey = key;
        KeyManagement km = new KeyManagement();
        _validatedFeatureBits = km.decodeKey(key, _medAttributes.getSerialNumber());
        return _validatedFeatureBits;
    }

    private void enable100MbpsUpgrade() {
        // Upgrades only when the character at index 9 is 'V'. replace changes every 'V' in the
        // number to 'C', so "ABCDEFGHIV" becomes "ABCDEFGHIC".
        String oldPartNumber = _medAttributes.getPartNumber();
        if (oldPartNumber.charAt(9) == 'V') {
            String newPartNumber = oldPartNumber.replace('V','C');
            changePartNumber(newPartNumber);
        }
    }
}
