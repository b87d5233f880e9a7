/*
 * Keeps one unit's settings as plain fields with setters and getters, and also serves them as
 * named text properties through a PropertyChangeManager. addPropertyListeners registers the object
 * under every name in PROPERTIES, and each event then comes back to propertyChange. There, a
 * validate event checks the text, a change event stores it through _set and marks the object
 * modified, and a get event reads it through _get. convertToProperties pushes the current values
 * of the settable names into the manager. The restore methods reset or copy fixed groups of fields
 * and leave the others as they are.
 */
package tns.v38.properties;

import java.io.Serializable;

import tns.core.jutil.AttributeProperties;
import tns.core.jutil.AttributePropertyEvent;
import tns.core.jutil.AttributePropertyListener;
import tns.core.jutil.PropertyChangeManager;
import tns.v38.properties.exception.AttributeException;

/**
 * Attributes of the MED (the indoor unit itself): network addresses, SNMP communities,
 * management stations, inventory, versions, site and the selected factory configuration.
 * Stored as ifu.atr.
 *
 * @see Attributes
 */
public class MEDAttributes implements Attributes, Serializable,
									  AttributeProperties, AttributePropertyListener
{
	/**
	 * The unit's working address, which toString shows. Only setIpAddress and a change of the
	 * iduIpAddress property write it, so restoreFromBackupFile leaves it as it is.
	 */
	private String _ipAddress;
	/**
	 * The address that the iduIpAddress property reads back. A change event writes both this field
	 * and _ipAddress, while setIpAddressProperty alone changes only this one.
	 */
	private String _ipAddressProperty;
	private String _gatewayIpAddress;
	private String _subnetMask;
	private String _ntpAddress;
	private String _ipAddressEMS1;
	private String _ipAddressEMS2;
	private String _ipAddressEMS3;
	private String _ipAddressEMS4;
	private String _ipAddressSyslogServer;
	private String _ipAddressFar;
	private String _trapCommunity;
	private String _readCommunity;
	private String _readWriteCommunity;
	private String _superUserCommunity;
	private String _partNumber;
	private String _serialNumber;
	private String _testPlanNumber;
	private String _systemSwVersion;
	private String _applicationSwVersion;
	private String _modemSwVersion;
	private String _modemHwVersion;
	private String _mibVersion;
	private String _siteName;
	private String _siteLocation;
	private String _siteContact;
	private String _installedDate;
	private String _putToServiceDate;
	private String _lastConfigurationDate;
	private String _selectedFactoryConfigString;	// null until a config is selected by name
	private String _selectedFactoryChannelString;
	private String _initKeyPhrase;
	private String _ftpServerIPAddress;
	private String _ftpConfigFileName;
	private String _ftpLoginUserName;
	private String _ftpLoginPassword;
	private int _nicCardType;		// 0 = ETHERNET, 1 = SONET_OC3
	private int _syslogFacility;	// syslog facility code, local0 = 16
	private int _overAirOamType;
	private int _encryptionFlag;
	private int _stpBridgePriority;
	private int _selectedFactoryConfig;	// legacy indexes
	private int _selectedFactoryChannel;
	private int _sonetLoopbackMode;
	private boolean _stpEnabled;
	private boolean _isConfigured;
	/**
	 * One flag for each of the management station addresses EMS1 to EMS4. The emsNetMonStatus.1 to
	 * .4 properties show them as "1" for true and "2" for false.
	 */
	private boolean _netMonStatus1;
	private boolean _netMonStatus2;
	private boolean _netMonStatus3;
	private boolean _netMonStatus4;

	public MEDAttributes()
	{
		// restoreFactoryDefaults below never touches these fields, so a new object starts with
		// these addresses and with an empty inventory and empty version strings. The EMS and
		// syslog addresses, the communities and the STP values come from restoreFieldDefaults
		// instead.
		_ipAddress = "0.0.0.0";
		_ipAddressProperty = "0.0.0.0";
		_gatewayIpAddress = "0.0.0.0";
		_subnetMask = "255.255.255.0";
		_ntpAddress = "0.0.0.0";
		_ipAddressFar = "0.0.0.0";
		_partNumber = "";
		_serialNumber = "";
		_testPlanNumber = "";
		_systemSwVersion = "";
		_applicationSwVersion = "";
		_modemSwVersion = "";
		_modemHwVersion = "";
		_mibVersion = "";
		_initKeyPhrase = "";
		_ftpServerIPAddress = "";
		_ftpConfigFileName = "";
		_ftpLoginUserName = "";
		_ftpLoginPassword = "";
		_nicCardType = 0;
		// Called last, so the defaults it applies are the starting values. The selected factory
		// configuration and channel strings are not set here and stay null.
		restoreFactoryDefaults();
	}

	/**
	 * Restore factory defaults: the field defaults, and no site data.
	 * The unit's own addresses stay, so that it can still be reached.
	 */
	public void restoreFactoryDefaults()
	{
		// The field defaults are applied first, and then the site data and dates are blanked. The
		// unit's addresses, subnet mask, NTP address, inventory and versions keep their values.
		restoreFieldDefaults();
		_siteName = "";
		_siteLocation = "";
		_siteContact = "";
		_installedDate = "";
		_putToServiceDate = "";
		_lastConfigurationDate = "";
	}

	public void restoreFieldDefaults()
	{
		setIpAddressEMS1("0.0.0.0");
		setIpAddressEMS2("0.0.0.0");
		setIpAddressEMS3("0.0.0.0");
		setIpAddressEMS4("0.0.0.0");
		setIpAddressSyslogServer("0.0.0.0");
		// 16 is the stored code for local0. The syslogFacility property shows it as 0, because
		// _get subtracts 16.
		setSyslogFacility(16);
		setTrapCommunity("public");
		setReadCommunity("read");
		setReadWriteCommunity("write");
		setSuperUserCommunity("super");
		setSTPEnabled(false);
		// 32768 is one of the three bridge priorities the validate event accepts, so a reset
		// object passes its own check.
		setSTPBridgePriority(32768);
		// These flags are assigned directly, without the setters. All four monitor flags turn off,
		// and the emsNetMonStatus properties then read "2".
		_netMonStatus1 = _netMonStatus2 = _netMonStatus3 = _netMonStatus4 = false;
	}

	public void restoreFromBackupFile(MEDAttributes bkup)
	{
		// A null backup only prints a note and changes nothing.
		if(bkup == null) {
			System.out.println("null backup object");
			return;
		}
		// Only the address property is copied, not _ipAddress. Inventory, versions, far address,
		// last configuration date, card type and encryption flag are not copied either, and the
		// modified flag is left as it was.
		setIpAddressProperty(bkup.getIpAddressProperty());
		setGatewayIpAddress(bkup.getGatewayIpAddress());
		setSubnetMask(bkup.getSubnetMask());
		setNTPAddress(bkup.getNTPAddress());
		setIpAddressEMS1(bkup.getIpAddressEMS1());
		setIpAddressEMS2(bkup.getIpAddressEMS2());
		setIpAddressEMS3(bkup.getIpAddressEMS3());
		setIpAddressEMS4(bkup.getIpAddressEMS4());
		setIpAddressSyslogServer(bkup.getIpAddressSyslogServer());
		setSyslogFacility(bkup.getSyslogFacility());
		setTrapCommunity(bkup.getTrapCommunity());
		setReadCommunity(bkup.getReadCommunity());
		setReadWriteCommunity(bkup.getReadWriteCommunity());
		setSuperUserCommunity(bkup.getSuperUserCommunity());
		setSiteName(bkup.getSiteName());
		setSiteLocation(bkup.getSiteLocation());
		setSiteContact(bkup.getSiteContact());
		setInstalledDate(bkup.getInstalledDate());
		setPutToServiceDate(bkup.getPutToServiceDate());
		setSTPEnabled(bkup.getSTPEnabled());
		setSTPBridgePriority(bkup.getSTPBridgePriority());
		setOverAirOamType(bkup.getOverAirOamType());
		setSelectedFactoryConfigString(bkup.getSelectedFactoryConfigString());
		setSelectedFactoryChannelString(bkup.getSelectedFactoryChannelString());
		setNetMonStatus1(bkup.getNetMonStatus1());
		setNetMonStatus2(bkup.getNetMonStatus2());
		setNetMonStatus3(bkup.getNetMonStatus3());
		setNetMonStatus4(bkup.getNetMonStatus4());
	}

	/**
	 * Clear what the unit finds again at each start (versions, far end address).
	 */
	public void removeTransients()
	{
		setIpAddressFar("0.0.0.0");
		setSystemSwVersion("");
		setApplicationSwVersion("");
		setModemSwVersion("");
		setModemHwVersion("");
		setMIBVersion("");
	}

	//--- set attributes
	public void setIpAddress(String s) { _ipAddress = s; }
	public void setIpAddressProperty(String s) { _ipAddressProperty = s; }
	public void setGatewayIpAddress(String s) { _gatewayIpAddress = s; }
	public void setSubnetMask(String s) { _subnetMask = s; }
	public void setNTPAddress(String s) { _ntpAddress = s; }
	public void setIpAddressEMS1(String s) { _ipAddressEMS1 = s; }
	public void setIpAddressEMS2(String s) { _ipAddressEMS2 = s; }
	public void setIpAddressEMS3(String s) { _ipAddressEMS3 = s; }
	public void setIpAddressEMS4(String s) { _ipAddressEMS4 = s; }
	public void setIpAddressSyslogServer(String s) { _ipAddressSyslogServer = s; }
	public void setIpAddressFar(String s) { _ipAddressFar = s; }
	public void setTrapCommunity(String s) { _trapCommunity = s; }
	public void setReadCommunity(String s) { _readCommunity = s; }
	public void setReadWriteCommunity(String s) { _readWriteCommunity = s; }
	public void setSuperUserCommunity(String s) { _superUserCommunity = s; }
	public void setPartNumber(String s) { _partNumber = s; }
	public void setSerialNumber(String s) { _serialNumber = s; }
	public void setTestPlanNumber(String s) { _testPlanNumber = s; }
	public void setSystemSwVersion(String s) { _systemSwVersion = s; }
	public void setApplicationSwVersion(String s) { _applicationSwVersion = s; }
	public void setModemSwVersion(String s) { _modemSwVersion = s; }
	public void setModemHwVersion(String s) { _modemHwVersion = s; }
	public void setMIBVersion(String s) { _mibVersion = s; }
	public void setSiteName(String s) { _siteName = s; }
	public void setSiteLocation(String s) { _siteLocation = s; }
	public void setSiteContact(String s) { _siteContact = s; }
	public void setInstalledDate(String s) { _installedDate = s; }
	public void setPutToServiceDate(String s) { _putToServiceDate = s; }
	public void setLastConfigurationDate(String s) { _lastConfigurationDate = s; }
	public void setSelectedFactoryConfigString(String s) { _selectedFactoryConfigString = s; }
	public void setSelectedFactoryChannelString(String s) { _selectedFactoryChannelString = s; }
	public void setNicCardType(int t) { _nicCardType = t; }
	public void setSyslogFacility(int f) { _syslogFacility = f; }
	public void setOverAirOamType(int t) { _overAirOamType = t; }
	public void setEncryptionFlag(int f) { _encryptionFlag = f; }
	public void setSTPBridgePriority(int p) { _stpBridgePriority = p; }
	public void setSonetLoopbackMode(int m) { _sonetLoopbackMode = m; }
	public void setSTPEnabled(boolean b) { _stpEnabled = b; }
	public void setIsConfigured(boolean b) { _isConfigured = b; }
	public void setNetMonStatus1(boolean b) { _netMonStatus1 = b; }
	public void setNetMonStatus2(boolean b) { _netMonStatus2 = b; }
	public void setNetMonStatus3(boolean b) { _netMonStatus3 = b; }
	public void setNetMonStatus4(boolean b) { _netMonStatus4 = b; }

	//-- get attributes
	public String getIpAddress() { return _ipAddress; }
	public String getIpAddressProperty() { return _ipAddressProperty; }
	public String getGatewayIpAddress() { return _gatewayIpAddress; }
	public String getSubnetMask() { return _subnetMask; }
	public String getNTPAddress() { return _ntpAddress; }
	public String getIpAddressEMS1() { return _ipAddressEMS1; }
	public String getIpAddressEMS2() { return _ipAddressEMS2; }
	public String getIpAddressEMS3() { return _ipAddressEMS3; }
	public String getIpAddressEMS4() { return _ipAddressEMS4; }
	public String getIpAddressSyslogServer() { return _ipAddressSyslogServer; }
	public String getIpAddressFar() { return _ipAddressFar; }
	public String getTrapCommunity() { return _trapCommunity; }
	public String getReadCommunity() { return _readCommunity; }
	public String getReadWriteCommunity() { return _readWriteCommunity; }
	public String getSuperUserCommunity() { return _superUserCommunity; }
	public String getPartNumber() { return _partNumber; }
	public String getSerialNumber() { return _serialNumber; }
	public String getTestPlanNumber() { return _testPlanNumber; }
	public String getSystemSwVersion() { return _systemSwVersion; }
	public String getApplicationSwVersion() { return _applicationSwVersion; }
	public String getModemSwVersion() { return _modemSwVersion; }
	public String getModemHwVersion() { return _modemHwVersion; }
	public String getMIBVersion() { return _mibVersion; }
	public String getSiteName() { return _siteName; }
	public String getSiteLocation() { return _siteLocation; }
	public String getSiteContact() { return _siteContact; }
	public String getInstalledDate() { return _installedDate; }
	public String getPutToServiceDate() { return _putToServiceDate; }
	public String getLastConfigurationDate() { return _lastConfigurationDate; }
	public String getSelectedFactoryConfigString() { return _selectedFactoryConfigString; }
	public String getSelectedFactoryChannelString() { return _selectedFactoryChannelString; }
	public String getInitKeyPhrase() { return _initKeyPhrase; }
	public String getftpServerIPAddress() { return _ftpServerIPAddress; }
	public String getftpConfigFileName() { return _ftpConfigFileName; }
	public String getftpLoginUserName() { return _ftpLoginUserName; }
	public String getftpLoginPassword() { return _ftpLoginPassword; }
	public int getNicCardType() { return _nicCardType; }
	public int getSyslogFacility() { return _syslogFacility; }
	public int getOverAirOamType() { return _overAirOamType; }
	public int getEncryptionFlag() { return _encryptionFlag; }
	public int getSTPBridgePriority() { return _stpBridgePriority; }
	public int getSelectedFactoryConfig() { return _selectedFactoryConfig; }
	public int getSelectedFactoryChannel() { return _selectedFactoryChannel; }
	public boolean getSTPEnabled() { return _stpEnabled; }
	public boolean getNetMonStatus1() { return _netMonStatus1; }
	public boolean getNetMonStatus2() { return _netMonStatus2; }
	public boolean getNetMonStatus3() { return _netMonStatus3; }
	public boolean getNetMonStatus4() { return _netMonStatus4; }

	public String toString()
	{
		return "MED Attr: " + _partNumber + ", " + _serialNumber + ", " + _ipAddress;
	}

	/**
	 * Query, clear or set the flag that attribute values have been modified.
	 *
	 * @see Attributes
	 */
	public boolean isModified() { return _hasChanged; }
	public void clearModified() { _hasChanged = false; }
	public void setModified( boolean b ) { _hasChanged = b; }


	//************************************************************************
	// AttributePropertyListener interfaces
	// event types: 99 = validate, 100 = set, 101 = get
	//************************************************************************
	public void propertyChange( AttributePropertyEvent ev ) throws AttributeException
	{
		String theProperty = ev.getAttributeName();
		String v = ev.getAttributeValue();
		// A validate event only checks the text and throws on a bad value; it stores nothing.
		// Names that no branch matches, such as iduSerialNumber, pass without a check.
		if(ev.getEventType() == AttributePropertyEvent.VALIDATE)
		{
			if(theProperty.endsWith("IpAddress") || theProperty.startsWith("emsIpAddress") || theProperty.equals("subnetMask"))
			{
				if(!_isIpAddress(v))
					throw new AttributeException("Invalid IP Address: "+v);
			}
			else if(theProperty.startsWith("sys") && !theProperty.equals("syslogFacility"))
			{
				// This branch covers sysContact, sysName and sysLocation. A 256-character value is
				// refused and a 255-character value passes.
				if(v.length() > 255)
					throw new AttributeException("Invalid Value: at most 255 characters");
			}
			else if(theProperty.endsWith("Community"))
			{
				// For the names ending in Community, an empty string is refused and so is one of
				// 21 characters.
				if(v.length() == 0 || v.length() > 20)
					throw new AttributeException("Invalid Community: 1 to 20 characters");
			}
			else if(theProperty.equals("stpEnabled") || theProperty.startsWith("emsNetMonStatus"))
			{
				// Both kinds of flag use the property encoding, 1 for on and 2 for off. Any other
				// text, such as "0", is refused.
				if(!v.equals("1") && !v.equals("2"))
					throw new AttributeException("Invalid Value: "+v+" {1, 2}");
			}
			else if(theProperty.equals("syslogFacility"))
			{
				// The property range is 0 to 7, the offset that _set adds to 16. For example, "3"
				// passes here and is then stored as 19. A non-number fails in _toInt with an
				// Invalid Number message before the range test is reached.
				if(_toInt(v) < 0 || _toInt(v) > 7)
					throw new AttributeException("Invalid Syslog Facility: "+v+" {0-7}");
			}
			else if(theProperty.equals("stpBridgePriority"))
			{
				// Only these three exact values pass, so 32767 or 0 is refused.
				int p = _toInt(v);
				if(p != 32768 && p != 32000 && p != 32500)
					throw new AttributeException("Invalid Bridge Priority: "+v+" {32768, 32000, 32500}");
			}
		}
		else if(ev.getEventType() == AttributePropertyEvent.CHANGE)
		{
			// The change event does not repeat the validate checks: _set parses and stores
			// whatever text it is given.
			_set(theProperty, v);
		}
		else if(ev.getEventType() == AttributePropertyEvent.GET)
		{
			// The answer travels back in the event. Names that _get does not know read as null.
			ev.setAttributeValue(_get(theProperty));
		}
	}

	private void _set(String p, String v) throws AttributeException
	{
		// Only the 23 settable names store a value. A change event for a read-only or unknown name
		// returns before the modified flag is set.
		if(p.equals("sysContact")) setSiteContact(v);
		else if(p.equals("sysName")) setSiteName(v);
		else if(p.equals("sysLocation")) setSiteLocation(v);
		else if(p.equals("iduIpAddress")) { setIpAddressProperty(v); setIpAddress(v); }
		else if(p.equals("gwIpAddress")) setGatewayIpAddress(v);
		else if(p.equals("subnetMask")) setSubnetMask(v);
		else if(p.equals("ntpIpAddress")) setNTPAddress(v);
		else if(p.equals("emsIpAddress.1")) setIpAddressEMS1(v);
		else if(p.equals("emsIpAddress.2")) setIpAddressEMS2(v);
		else if(p.equals("emsIpAddress.3")) setIpAddressEMS3(v);
		else if(p.equals("emsIpAddress.4")) setIpAddressEMS4(v);
		else if(p.equals("emsNetMonStatus.1")) setNetMonStatus1(v.equals("1"));
		else if(p.equals("emsNetMonStatus.2")) setNetMonStatus2(v.equals("1"));
		else if(p.equals("emsNetMonStatus.3")) setNetMonStatus3(v.equals("1"));
		else if(p.equals("emsNetMonStatus.4")) setNetMonStatus4(v.equals("1"));
		else if(p.equals("syslogIpAddress")) setIpAddressSyslogServer(v);
		else if(p.equals("syslogFacility")) setSyslogFacility(_toInt(v) + 16);
		else if(p.equals("stpEnabled")) setSTPEnabled(v.equals("1"));
		else if(p.equals("stpBridgePriority")) setSTPBridgePriority(_toInt(v));
		else if(p.equals("trapCommunity")) setTrapCommunity(v);
		else if(p.equals("readCommunity")) setReadCommunity(v);
		else if(p.equals("readWriteCommunity")) setReadWriteCommunity(v);
		else if(p.equals("superUserCommunity")) setSuperUserCommunity(v);
		else return;	// read only
		// This line is reached only after one of the branches has stored a value. isModified
		// therefore turns true even when the new text equals the old.
		_hasChanged = true;
	}

	// the value of a readable property, null for the write-only communities
	private String _get(String p)
	{
		// Values are read back in the property encoding, so the monitor and STP flags come out as
		// "1" or "2". The five read-only names after superUserCommunity are answered here as well.
		if(p.equals("sysContact")) return _siteContact;
		if(p.equals("sysName")) return _siteName;
		if(p.equals("sysLocation")) return _siteLocation;
		if(p.equals("iduIpAddress")) return _ipAddressProperty;
		if(p.equals("gwIpAddress")) return _gatewayIpAddress;
		if(p.equals("subnetMask")) return _subnetMask;
		if(p.equals("ntpIpAddress")) return _ntpAddress;
		if(p.equals("emsIpAddress.1")) return _ipAddressEMS1;
		if(p.equals("emsIpAddress.2")) return _ipAddressEMS2;
		if(p.equals("emsIpAddress.3")) return _ipAddressEMS3;
		if(p.equals("emsIpAddress.4")) return _ipAddressEMS4;
		if(p.equals("emsNetMonStatus.1")) return _netMonStatus1 ? "1" : "2";
		if(p.equals("emsNetMonStatus.2")) return _netMonStatus2 ? "1" : "2";
		if(p.equals("emsNetMonStatus.3")) return _netMonStatus3 ? "1" : "2";
		if(p.equals("emsNetMonStatus.4")) return _netMonStatus4 ? "1" : "2";
		if(p.equals("syslogIpAddress")) return _ipAddressSyslogServer;
		// This reverses the +16 in _set: a stored 19 reads as "3", and the default 16 reads as
		// "0".
		if(p.equals("syslogFacility")) return String.valueOf(_syslogFacility - 16);
		if(p.equals("stpEnabled")) return _stpEnabled ? "1" : "2";
		if(p.equals("stpBridgePriority")) return String.valueOf(_stpBridgePriority);
		if(p.equals("trapCommunity")) return _trapCommunity;
		if(p.equals("farIpAddress")) return _ipAddressFar;
		if(p.equals("iduSerialNumber")) return _serialNumber;
		if(p.equals("iduSwVersion")) return _applicationSwVersion;
		if(p.equals("iduSystemSwVersion")) return _systemSwVersion;
		if(p.equals("iduMibVersion")) return _mibVersion;
		return null;
	}

	private static int _toInt(String v) throws AttributeException
	{
		try {
			// A NumberFormatException is turned into an AttributeException, so callers of
			// propertyChange see one exception type for bad text. For example, "12a" fails here.
			return Integer.parseInt(v);
		} catch(NumberFormatException e) {
			throw new AttributeException("Invalid Number: "+v);
		}
	}

	// dotted quad, each part 0-255
	private static boolean _isIpAddress(String s)
	{
		if(!s.matches("\\d{1,3}(\\.\\d{1,3}){3}"))
			return false;
		String[] parts = s.split("\\.");
		for(int i = 0; i < parts.length; i++)
			if(Integer.parseInt(parts[i]) > 255)
				return false;
		return true;
	}


	//************************************************************************
	// AttributeProperties interfaces
	//************************************************************************
	/**
	  * Add the Properties to the Property Manager for this Attribute Object
	  *
	  * @param props	Reference to the PropertyChangeManager for this Attribute Object
	  */
	public void addPropertyListeners( PropertyChangeManager props)
	{
		// The object is registered under all 28 names, the read-only ones included, so get events
		// for the inventory and version names reach _get.
		for(int i = 0; i < PROPERTIES.length; i++)
			props.addPropertyChangeListener(PROPERTIES[i], this);
	}

	/**
	  * Remove the Properties from the Property Manager
	  *
	  * @param props	Reference to the PropertyChangeManager for this Attribute Object
	  */
	public void removePropertyListeners( PropertyChangeManager props)
	{
		// Removes the object under the same names that addPropertyListeners registered.
		for(int i = 0; i < PROPERTIES.length; i++)
			props.removePropertyChangeListener(PROPERTIES[i], this);
	}

	/**
	  * Convert the settable Attribute Values to Properties
	  *
	  * @param props	Reference to the PropertyChangeManager for this Attribute Object
	  */
	public void convertToProperties( PropertyChangeManager props)
	{
		// Only the first SETTABLE names are pushed, and any name whose _get value is null is
		// skipped. readCommunity, readWriteCommunity and superUserCommunity have no _get branch,
		// so they never enter the manager this way.
		for(int i = 0; i < SETTABLE; i++)
			if(_get(PROPERTIES[i]) != null)
				props.put(PROPERTIES[i], _get(PROPERTIES[i]));
	}


	public int getType()
	{
		return TYPE;
	}

	public String getTypeString()
	{
		return TYPESTR;
	}

	// the first SETTABLE names can be set, the others only read
	private static final String[] PROPERTIES = {
		"sysContact", "sysName", "sysLocation", "iduIpAddress", "gwIpAddress", "subnetMask",
		"ntpIpAddress", "emsIpAddress.1", "emsIpAddress.2", "emsIpAddress.3", "emsIpAddress.4",
		"emsNetMonStatus.1", "emsNetMonStatus.2", "emsNetMonStatus.3", "emsNetMonStatus.4",
		"syslogIpAddress", "syslogFacility", "stpEnabled", "stpBridgePriority", "trapCommunity",
		"readCommunity", "readWriteCommunity", "superUserCommunity",
		"farIpAddress", "iduSerialNumber", "iduSwVersion", "iduSystemSwVersion", "iduMibVersion" };
	/**
	 * This must equal the number of settable names at the front of PROPERTIES, which is 23 of the
	 * 28. A new settable name has to go before farIpAddress, and this count has to rise with it.
	 */
	private static final int SETTABLE = 23;

	/**
	 * Set by _set after a stored change and by setModified. It is cleared only by clearModified or
	 * setModified(false).
	 */
	private boolean _hasChanged = false;

	public int	_attrVersion = 140000;

	public static final int 	TYPE = 669;
	public static final String	TYPESTR = "";

	static final long serialVersionUID = 6690669066906690669L;
}
