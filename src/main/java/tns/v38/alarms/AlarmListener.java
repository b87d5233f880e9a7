package tns.v38.alarms;

import tns.core.jutil.SyslogClient;
import tns.core.session.SessionBroker;
import tns.core.session.SessionManager;
import tns.core.snmp.SnmpTrapGenerator;
import tns.version.ProductBranding;

public abstract class AlarmListener {
	
	String _id;
	/**
	 * Trap code sent when the alarm is set; it stays 0 unless the id constructor is used.
	 */
	String _specificTrap = "0";
	/**
	 * Trap code sent when the alarm clears; the id constructor makes it id plus 100, so id 7 sends
	 * 7 on set and 107 on clear.
	 */
	String _specificTrapClr = "0";
	String _genericTrap;
	/**
	 * Supplies the syslog and EMS addresses, the syslog facility, the local address placed in each
	 * trap, and the SNMP enable flag.
	 */
	AlarmManager _manager;
	
	protected String _enterprise;
	protected String _syslogDescr;
	public static final int SYSLOG_CRITICAL = 2;
	public static final int SYSLOG_ERROR = 3;
	public static final int SYSLOG_INFO = 6;
	/**
	 * Holds one of the SYSLOG_ constants; the id constructor starts it at SYSLOG_INFO, and
	 * subclasses may change it.
	 */
	protected int _syslogSeverity;
	
	/**
	 * Set and clear trap codes both stay 0, the generic trap is 0, and no syslog description or
	 * severity is assigned.
	 */
	public AlarmListener(AlarmManager am){
		_manager = am;
		_enterprise = SessionBroker.getInstanceOf().getTrapBaseOID();
		// This fixed value replaces the base OID read from the broker on the line above, so this
		// constructor never keeps the broker's value.
		_enterprise = ".1.3.6.1.4.1.4216.1.1";		
		_genericTrap = "0";
	}
	
	/**
	 * Used by numbered alarms: id sets both trap codes, and the generic trap comes from
	 * GENERIC_TRAP. Syslog defaults to a General Alarm entry at info severity until the subclass
	 * changes _syslogDescr or _syslogSeverity.
	 */
	public AlarmListener(int id, AlarmManager am){
		_specificTrap = String.valueOf(id);
		_specificTrapClr = String.valueOf(id+100);
		_manager = am;
		_enterprise = SessionBroker.getInstanceOf().getTrapBaseOID();
		_genericTrap = GENERIC_TRAP;
		_syslogDescr = "General Alarm";
		_syslogSeverity = SYSLOG_INFO;
	}	
	
	// returns current state
	public abstract boolean getState();
	
	/**
	 * Returns an empty string unless a subclass overrides it.
	 */
	public String getStateString(){return "";}
	
	// action takes place within
	public abstract void alarmStateChanged(int state);
	
	/**
	 * Sends one line made of the product name, Alarm, Set: or Clr: depending on state, and
	 * _syslogDescr, using the configured facility and this alarm's severity.
	 */
	protected synchronized void sendSyslogEntry(boolean state){
			
		String syslogServer = _manager._medAttributes.getIpAddressSyslogServer();
		
		if(syslogServer.equals("0.0.0.0")){
			return;
		}
		
		String entry = ProductBranding.instance().ProductName() + " Alarm " + ((state)?"Set: ":"Clr: ") + _syslogDescr;
		SyslogClient.logEntry(syslogServer, _manager._medAttributes.getSyslogFacility(), _syslogSeverity, entry);
		
	}
	
	protected synchronized void sendSnmpTrap(boolean state){
		
		if(!_manager._snmpEnabled){
			return;
		}
		
		// EMS1 Trap
		
		if(!_manager._medAttributes.getIpAddressEMS1().equals("0.0.0.0")){
			
			String emsIP = _manager._medAttributes.getIpAddressEMS1();
			
			// The session is shared through SessionManager, so its peer must be set to this
			// receiver right before each send.
			SessionManager.getInstanceOf().getSnmpSession().peername = emsIP;

			String trapid = (state)?_specificTrap:_specificTrapClr;
			
			// Arguments in order: receiver, enterprise OID, this unit's address, generic trap,
			// specific trap, then a fixed 20 passed on to SnmpTrapGenerator.
			String[] args = { emsIP, _enterprise, _manager._medAttributes.getIpAddress(), _genericTrap, trapid, "20" };
			SnmpTrapGenerator.send(args, SessionManager.getInstanceOf().getSnmpSession(),SessionManager.getInstanceOf().getSnmpAPI());
		}
		
		// EMS2 Trap
		
		if(!_manager._medAttributes.getIpAddressEMS2().equals("0.0.0.0")){
			
			String emsIP = _manager._medAttributes.getIpAddressEMS2();
			
			SessionManager.getInstanceOf().getSnmpSession().peername = emsIP;
			
			String trapid = (state)?_specificTrap:_specificTrapClr;
			
			String[] args = { emsIP, _enterprise, _manager._medAttributes.getIpAddress(), _genericTrap, trapid, "20" };
			
			SnmpTrapGenerator.send(args, SessionManager.getInstanceOf().getSnmpSession(),SessionManager.getInstanceOf().getSnmpAPI());
			
		}
		
		// EMS3 Trap
		
		if(!_manager._medAttributes.getIpAddressEMS3().equals("0.0.0.0")){
			
			String emsIP = _manager._medAttributes.getIpAddressEMS3();
			
			SessionManager.getInstanceOf().getSnmpSession().peername = emsIP;
			
			String trapid = (state)?_specificTrap:_specificTrapClr;
			
			String[] args = { emsIP, _enterprise, _manager._medAttributes.getIpAddress(), _genericTrap, trapid, "20" };
			
			SnmpTrapGenerator.send(args, SessionManager.getInstanceOf().getSnmpSession(),SessionManager.getInstanceOf().getSnmpAPI());
			
		}
		
		// EMS4 Trap
		
		if(!_manager._medAttributes.getIpAddressEMS4().equals("0.0.0.0")){
			
			String emsIP = _manager._medAttributes.getIpAddressEMS4();
			
			SessionManager.getInstanceOf().getSnmpSession().peername = emsIP;
			
			String trapid = (state)?_specificTrap:_specificTrapClr;
			
			String[] args = { emsIP, _enterprise, _manager._medAttributes.getIpAddress(), _genericTrap, trapid, "20" };
			
			SnmpTrapGenerator.send(args, SessionManager.getInstanceOf().getSnmpSession(),SessionManager.getInstanceOf().getSnmpAPI());
			
		}	
	}
	
/**
 * Sends to the same receivers as the two-argument form, but each trap also carries the values from
 * oid, type and value after the first six arguments.
 */
protected synchronized void sendSnmpTrap(boolean state, String oid, String type, String value){
	
	if(!_manager._snmpEnabled){
		return;
	}
		
		String trapid = null;
		String toid = null;
		
		// The trap code and OID are resolved only when at least one receiver is set; otherwise
		// both stay null and none of the sends below runs.
		if(!_manager._medAttributes.getIpAddressEMS1().equals("0.0.0.0") || !_manager._medAttributes.getIpAddressEMS2().equals("0.0.0.0") ||
		!_manager._medAttributes.getIpAddressEMS3().equals("0.0.0.0") || !_manager._medAttributes.getIpAddressEMS4().equals("0.0.0.0")){
			
			trapid = (state)?_specificTrap:_specificTrapClr;
			// oid is looked up through SessionBroker.getSnmpOID; a null oid leaves toid null.
			toid = (oid!=null)?SessionBroker.getInstanceOf().getSnmpOID(oid):null;
		}
					
		// EMS1 Trap
		
		if(!_manager._medAttributes.getIpAddressEMS1().equals("0.0.0.0")){
			
			String emsIP = _manager._medAttributes.getIpAddressEMS1();
			
			SessionManager.getInstanceOf().getSnmpSession().peername = emsIP;

			// Set SnmpTrapGenerator
			String[] args = { emsIP, _enterprise, _manager._medAttributes.getIpAddress(), _genericTrap, trapid, "20", toid, type, value };

			SnmpTrapGenerator.send(args, SessionManager.getInstanceOf().getSnmpSession(),SessionManager.getInstanceOf().getSnmpAPI());

		}
		
		// EMS2 Trap
		
		if(!_manager._medAttributes.getIpAddressEMS2().equals("0.0.0.0")){
			
			String emsIP = _manager._medAttributes.getIpAddressEMS2();
			
			SessionManager.getInstanceOf().getSnmpSession().peername = emsIP;
			
			// Set SnmpTrapGenerator
			String[] args = { emsIP, _enterprise, _manager._medAttributes.getIpAddress(), _genericTrap, trapid, "20", toid, type, value };

			SnmpTrapGenerator.send(args, SessionManager.getInstanceOf().getSnmpSession(),SessionManager.getInstanceOf().getSnmpAPI());
		
		}
		
		// EMS3 Trap
		
		if(!_manager._medAttributes.getIpAddressEMS3().equals("0.0.0.0")){
			
			String emsIP = _manager._medAttributes.getIpAddressEMS3();
			
			SessionManager.getInstanceOf().getSnmpSession().peername = emsIP;
			
			// Set SnmpTrapGenerator
			String[] args = { emsIP, _enterprise, _manager._medAttributes.getIpAddress(), _genericTrap, trapid, "20", toid, type, value };

			SnmpTrapGenerator.send(args, SessionManager.getInstanceOf().getSnmpSession(),SessionManager.getInstanceOf().getSnmpAPI());
		
		}
		
		// EMS4 Trap
		
		if(!_manager._medAttributes.getIpAddressEMS4().equals("0.0.0.0")){
			
			String emsIP = _manager._medAttributes.getIpAddressEMS4();
			
			SessionManager.getInstanceOf().getSnmpSession().peername = emsIP;
			
			// Set SnmpTrapGenerator
			String[] args = { emsIP, _enterprise, _manager._medAttributes.getIpAddress(), _genericTrap, trapid, "20", toid, type, value };

			SnmpTrapGenerator.send(args, SessionManager.getInstanceOf().getSnmpSession(),SessionManager.getInstanceOf().getSnmpAPI());
		}
	}
	
	/**
	 * Generic trap code read by the id constructor; it is public and not final, so a change
	 * affects only listeners built afterwards.
	 */
	public static String GENERIC_TRAP = "6";
	public static String SPECIFIC_TRAP = "5";
	
	
	
}
