package tns.core.session;
import java.net.URL;
import java.util.Hashtable;
import tns.core.jutil.EventDispatchListener;
import tns.core.jutil.EventDispatcher;
import tns.core.jutil.PropertyChangeManager;
import tns.core.jutil.PropertyFactory;
import tns.core.jutil.PropertyManager;
import tns.core.jutil.logger.Trace;
import tns.core.maco.Maco;
import tns.core.maco.macoURL;
import tns.core.snmp.MibModule;
import tns.core.snmp.SnmpAPI;
import tns.core.snmp.SnmpClient;
import tns.v38.perfmgmt.PerfMgmt;
import tns.v38.properties.AcFpgaAttributes;
import tns.v38.properties.AlarmAttributes;
import tns.v38.properties.ApcAttributes;
import tns.v38.properties.DefaultAlarmDataModel;
import tns.v38.properties.FactoryChannel;
import tns.v38.properties.FactoryConfig;
import tns.v38.properties.FactoryConfigCollection;
import tns.v38.properties.MEDAttributes;
import tns.v38.properties.ModemAttributes;
import tns.v38.properties.NewConfigs;
import tns.v38.properties.OduAttributes;
import tns.v38.properties.SpanningTreePortStatus;
import tns.v38.properties.T1E1Attributes;
import tns.version.ProductBranding;

public class SessionBroker implements SnmpClient {
	private String _validatedKey = new String("boguskey");
	private int _validatedFeatureBits = -1;
	protected Trace _tr;

	// Registered attribute urls
	private macoURL _attributeResURL;
	private macoURL _attributeUpdateNoticeURL;

	private macoURL _trevModemAttributeUpdateNoticeURL;
	private macoURL _trevPCAttributeUpdateNoticeURL;
	private macoURL _trevTxAttributeUpdateNoticeURL;
	private macoURL _trevAlarmAttributeUpdateNoticeURL;

	private macoURL _trevModemAttributeResURL;
	private macoURL _trevModemAttributeLBURL;
	private macoURL _trevPCAttributeResURL;
	private macoURL _trevTxAttributeResURL;
	private macoURL _trevAlarmAttributeResURL;
	private macoURL _trevOduAttributeResURL;
	private macoURL _trevOduAttributeUpdateNoticeURL;
	private macoURL _trevUIOduAttributeResURL;

	private macoURL _trevT1E1AttributeResURL;
	private macoURL _trevT1E1AttributeUpdateNoticeURL;
	private macoURL _trevUIT1E1AttributeResURL;

	private macoURL _trevUIFactoryConfigsResURL;
	private macoURL _trevApcAttributeResURL;
	private macoURL _trevApcAttributeUpdateNoticeURL;
	private macoURL _trevUIApcAttributeResURL;
	private macoURL _trevAcFpgaAttributeResURL;
	private macoURL _trevAcFpgaAttributeUpdateNoticeURL;
	private macoURL _trevUIAcFpgaAttributeResURL;

	private macoURL _attributeUIResURL;
	private macoURL _trevUIModemAttributeResURL;
	private macoURL _trevUIPCAttributeResURL;
	private macoURL _trevUITxAttributeResURL;
	private macoURL _trevUIAlarmAttributeResURL;

	private macoURL _ipFileResURL;
	private macoURL _ipFileNoticeURL;

	private macoURL _rebootURL;
	private macoURL _warmRebootURL;
	private macoURL _validateErrorURL;
	private macoURL _authErrorURL;

	private macoURL _alarmMaskURL;
	private macoURL _rxAttenURL;

	private macoURL _hwAlarmURL;
	private macoURL _modemRxSetURL;

	private macoURL _flashSyncedRespURL;

	// Factory Config URLs
	private macoURL _factorySettingURL;

	// Modem URLs
	private macoURL _rohSettingURL;
	private macoURL _txPowerURL;
	private macoURL _txAttenURL;
	private macoURL _ifAttenURL;
	private macoURL _stpRespURL;
	private macoURL _modemBERTModeMsg;
	private macoURL _modemBERTResetMsg;

	private macoURL _rohStatusMsg;

	private boolean _loadDefaults = false;
	protected MEDAttributes _medAttributes;
	protected ModemAttributes _modemAttributes;
	protected OduAttributes _oduAttributes;
	protected T1E1Attributes _t1e1Attributes;
	protected ApcAttributes _apcAttributes;
	protected AcFpgaAttributes _acFpgaAttributes;
	protected AlarmAttributes _alarmAttributes;
	protected SpanningTreePortStatus _stpstatus = new SpanningTreePortStatus();

	private NewConfigs _newConfigs;
	protected SystemFileCache _ipFileCache;
	protected SystemFileCache _rbridgeFileCache;
	protected String _posPath;
	protected String _asciiFile;
	protected String _asciiRemoteFile;
	PropertyChangeManager _properties;
	PropertyManager _propertyManager;
	FactoryConfigCollection _factoryConfigs;
	boolean _pciCommError = false;
	boolean _bertModeEnabled = false;
	double _bertCER;
	double _bertBER;
	double _bertEbN0;
	PropertyChangeManager _lBudgetPropertyManager;
	int _errstat;
	String _mibDir;
	MibModule _mibModule;
	URL _asciiURL;
	URL _asciiRemoteURL;
	SnmpAPI _api;
	long _lasModified;
	private static SessionBroker _instance = null;
	String _trapBaseOID;
	Hashtable _oidSetAccessTable = new Hashtable();
	Hashtable _oidGetAccessTable = new Hashtable();
	Hashtable _mibIITable = new Hashtable();
    private static final int NO_ERROR = 0;
    private static final int TOO_BIG = 1;
    private static final int NO_SUCH_NAME = 2;
    private static final int BAD_VALUE = 3;
    private static final int READ_ONLY = 4;
    private static final int GEN_ERROR = 5;
    
    public static final int RESTORE_DEFAULTS_USER=0;
    public static final int RESTORE_DEFAULTS_FACTORY=1;
    
    EventDispatcher _eventHandler;
    Thread _flashThread;
    private boolean _saveMED = false;
    private boolean _saveAlarm = false;
    private boolean _saveModem = false;
    private boolean _saveODU = false;
    private boolean _saveT1E1 = false;
    private boolean _saveFPGA = false;
    private boolean _saveApc = false;
    private int _storeCount;
    String modemConfig;
    private int _maxIfIndex=6;

	public SessionBroker(String[] argv) {

		_instance = this;

		_tr = new Trace();
		_tr.init("SessionBroker", argv);

        // the position path is needed before the property files can be loaded
        for (int i = 0; i < argv.length; i++) {
            if (argv[i].equals("-pos")) { // specify position process path
                if ((i == (argv.length - 1))
                        || (argv[i + 1].charAt(0) == '-')) {
                	i++;
                } else {
                	_posPath = new String(argv[i + 1]);
                    i++;
                }
            } else {
            }
        }
        PropertyFactory.setPropertyPath(_posPath);
        
        _propertyManager = new PropertyManager();
        _propertyManager.loadProperties(_posPath + "/IFU.prp");
        _properties = new PropertyChangeManager();
		createAttributeObjects();
		PerfMgmt.instance().addPropertyListeners(_properties);

        initEtcParameters();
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
                    int nicType = 0;
                    if (argv[i + 1].equals("ETHERNET")) {
                        nicType = 0;
                    } else if (argv[i + 1].equals("SONET_OC3")) {
                        nicType = 1;
                    	_maxIfIndex = 3;
                    }
                    if (nicType != _medAttributes.getNicCardType()) {
                    	_medAttributes.setNicCardType(nicType);
                        _loadDefaults = true;
                    }
                    i++;
                }
            } else {
            }
        }//end for loop
        
        _acFpgaAttributes = SessionAttributeFactory.createAcFpgaAttributes(_posPath, _medAttributes.getNicCardType());
        _acFpgaAttributes.addPropertyListeners(_properties);
        _loadPartNumber();
        _loadNewConfigsFile();
        _loadFactoryConfigs();

		if (SessionManager.getInstanceOf().isConfigured() == false) {
			_medAttributes.setIsConfigured(false);
			System.out.println("System is Unconfigured");
		} else if (SessionManager.getInstanceOf().isConfigured() == true) {
			_medAttributes.setIsConfigured(true);
			System.out.println("System is Configured");

		}

        // Initialize SystemParameters
        _medAttributes.setIpAddress(Maco.getHostAddress());
        _medAttributes.setIpAddressProperty(Maco.getHostAddress());      
        _medAttributes.setApplicationSwVersion(("1.1.6".length() == 0 ? "No Data Available"
                : "1.1.6"));

		createMIBVersionNumber();
		_registerTalkers();
		_registerListeners();

		_api = SessionManager.getInstanceOf().getSnmpAPI();
		_api.client = this;

		SessionManager.getInstanceOf().getSnmpSession().community = (_medAttributes
                .getTrapCommunity() != null ? _medAttributes.getTrapCommunity()
                : "public");

		try {
			_mibDir = _posPath + "/idu.nm";
			_mibModule = new MibModule(_mibDir, _api, _api.DEBUG);
		}

		catch (Exception e) {
			System.out.println("MIB Error: " + e.toString());
		}
		try {
			_mibDir = _posPath + "/rfc1213.mib";
			new MibModule(_mibDir, _api, _api.DEBUG);
		}

		catch (Exception e) {
			System.out.println("MIB Error: " + e.toString());
		}

		String trapBaseOIDString = "iso.org.dod.internet.private.enterprises."
				+ ProductBranding.instance().SnmpCompany() + "."
				+ ProductBranding.instance().SnmpPrefix() + "-products."
				+ ProductBranding.instance().SnmpPrefix()
                + ProductBranding.instance().SnmpProduct();

		_trapBaseOID = _mibModule.translateToNumbers(trapBaseOIDString);

		createLocalASCIIURL();

		loadOIDAccessTable();
		loadMIBIIData();

        //Register property listeners
        loadPropertiesTable();
		
		startStoreAttributesTimer();
	}

	public void storeAttributes(String fname, Object attr){		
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
		_eventHandler.putEvent(new StoreEvent(new StringBuffer(_posPath).append(fname).toString(), attr));
	}
	
	public void initEtcParameters() {

        _ipFileCache = new SystemFileCache("/root/etc/IP");
        _rbridgeFileCache = new SystemFileCache("/root/etc/rbridge");
        try{
			
        	_ipFileCache.readFile();
        	String filev=null;
        	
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
            	if (filev.equals(String.valueOf(32768))) {
            		_medAttributes.setSTPBridgePriority(32768);
                }else if(filev.equals(String.valueOf(32000))){
                	_medAttributes.setSTPBridgePriority(32000);
                }else if(filev.equals(String.valueOf(32500))){
                	_medAttributes.setSTPBridgePriority(32500);
                }
            }
            if ((filev = _rbridgeFileCache.getCacheElement("spanningTreeEnabled")) != null) {
            	_medAttributes.setSTPEnabled(filev.equals("1"));           
            }
            _tr.println(_tr.isEqualTo(1), "spanning tree enabled: " + _medAttributes.getSTPEnabled());            
            _tr.println(_tr.isEqualTo(1), "myBridgePriority: " + _medAttributes.getSTPBridgePriority());
        
         }catch (Exception e) {
			System.out.println("rbridge File Read Error");
        }
	}

	public static SessionBroker getInstanceOf() {
		return (_instance);
	}

	public AlarmAttributes getAlarmAttributes(){
		return _alarmAttributes;
	}
	
	public String getTrapBaseOID() {
		return (_trapBaseOID);
	}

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

	public void setChannel(String channel) {
		_medAttributes.setSelectedFactoryChannelString(channel);
		// pull correct frequencies out of configuration
		FactoryConfig fc = (FactoryConfig) _factoryConfigs
				.getConfig(_medAttributes.getSelectedFactoryConfigString());
		FactoryChannel fchan = fc.getChannel(_medAttributes
				.getSelectedFactoryChannelString());
		_oduAttributes.setTxFreq(fchan.getTxFreq());
		_oduAttributes.setRxFreq(fchan.getRxFreq());

		_updateMEDAttributes();
		_updateOduAttributes();
	}

	public void setFactoryConfig(String name) {
		_modemAttributes.removePropertyListeners(_properties);
		ModemAttributes newMA = (ModemAttributes) (((FactoryConfig) (_factoryConfigs
				.getConfig(name))).getModemAttributes());
		newMA.setTxPower(_modemAttributes.getTxPower()); // preserve user
		// settings
		newMA.setRxPower(_modemAttributes.getRxPower()); // preserve user
		// settings
		newMA.setModemMode(_modemAttributes.getModemMode());
		newMA.setAutoTxPower(_modemAttributes.getAutoTxPower());
		_modemAttributes = newMA;
		_modemAttributes.addPropertyListeners(_properties);

		_apcAttributes.removePropertyListeners(_properties);
		ApcAttributes newAPC = (ApcAttributes) (_factoryConfigs.getConfig(name))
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
		newAPC.setHighRssiSetPoint(_apcAttributes
				.getDefaultHighRssiSetPoint()); // preserve user settings
		newAPC.setLowRssiSetPoint(_apcAttributes.getLowRssiSetPoint());
		_apcAttributes = newAPC;
		_apcAttributes.addPropertyListeners(_properties);


		String oldChannel = _medAttributes
				.getSelectedFactoryChannelString();
		FactoryConfig newFc = (FactoryConfig) (_factoryConfigs.getConfig(name));
		String[] newChannelList = newFc.getChannelList();
		String newChannel = null;

		// cycle through old channel, see if it exists in new channel list
		for (int i = 0; i < newChannelList.length; i++) {
			if (oldChannel.equals(newChannelList[i])) {
				newChannel = newChannelList[i];
				break;
			}
		}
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
		_medAttributes.setSelectedFactoryConfigString(name);
		_medAttributes.setSelectedFactoryChannelString(newChannel);

		// update oduattributes
		FactoryChannel fc = ((FactoryConfig) (_factoryConfigs
				.getConfig(name))).getChannel(newChannel);
		_oduAttributes.setTxFreq(fc.getTxFreq());
		_oduAttributes.setRxFreq(fc.getRxFreq());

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

	private void _restoreFactoryDefaults() {
		System.out.println("Restoring Factory Defaults");
		
		_medAttributes.restoreFactoryDefaults();
		_t1e1Attributes.restoreFactoryDefaults();		
		_oduAttributes.restoreFactoryDefaults();
		_acFpgaAttributes.restoreFactoryDefaults();
		// default to factory config 0
		_resetToDefaultConfigMode();
		DefaultAlarmDataModel da = _alarmAttributes.getAlarmByID(4);
		da.setMaxThreshold(_factoryConfigs.getConfig(0).getLowEbnoThreshold());
		da.setMinThreshold(_factoryConfigs.getConfig(0).getLowEbnoThreshold()+2);
		_alarmAttributes.restoreFactoryDefaults();
		
		_updateT1E1Attributes();
		_updateAlarmAttributes();
		
		SessionManager.getInstanceOf().getSecurityModel().resetPasswordEntries();
	}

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
}
