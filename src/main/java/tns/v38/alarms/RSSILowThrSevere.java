/*
 * Reacts to alarm-change notifications by reading alarm 3's alarmed flag from the session's alarm
 * attributes. On the first call, or whenever that flag differs from the cached _state, it sends
 * status, logs the entry, raises an SNMP trap carrying the current RSSI sample, and sends a syslog
 * entry.
 */
package tns.v38.alarms;

import tns.core.session.SessionBroker;
import tns.core.session.SessionManager;
import tns.v38.properties.DefaultAlarmDataModel;
import tns.version.ProductBranding;

public class RSSILowThrSevere extends AlarmListener 
{
	AlarmManager _manager;
	boolean _state;
	
	public RSSILowThrSevere(AlarmManager am)
	{
		super(11, am);
		_syslogDescr = "RSSI Low";
		_syslogSeverity = 3;
		_manager = am;
		_state = false;
	}
	
	public boolean getState()
	{
		return _state;
	}

	/**
	 * 	Called by AlarmManager to notify the listener that the alarm state has changed. 
	 * <p>
	 * 	@param which Indicates which alarm changed.
	 * <p>
	 */
	public void alarmStateChanged(int which)
	{
		boolean cstate = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(
			3).isAlarmed();
		// The `which` argument is ignored, so any notification triggers a check of alarm 3.
		if(_firsttime||cstate!=_state)
		{
			_firsttime = false;
			DefaultAlarmDataModel dad = SessionBroker.getInstanceOf().getAlarmAttributes().
				getAlarmByID(3);
			_manager.sendStatus(3);
			_manager.processStateLogEntry(dad.createLogEntry());
			sendSnmpTrap(cstate, 
					ProductBranding.instance().SnmpPrefix() + 
					ProductBranding.instance().SnmpProduct() + 
					"perf.currentRssi", "STRING", 
					String.valueOf((int)
					SessionManager.getInstanceOf().getPerfMgmtInstanceOf().getCurrentSample().dmmRssi));
			// The state is cached before the syslog call, so the entry reports the new state.
			_state = cstate;
			sendSyslogEntry(_state);
		}
	}
	/**
	 * Starts true so the first notification is always reported, even when the alarm is still
	 * clear.
	 */
	boolean _firsttime = true;
}
