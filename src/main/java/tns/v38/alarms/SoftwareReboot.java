package tns.v38.alarms;

import tns.core.session.SessionBroker;
import tns.v38.properties.DefaultAlarmDataModel;

public class SoftwareReboot extends AlarmListener 
{
	AlarmManager _manager;
	boolean _state;
	
	public SoftwareReboot(AlarmManager am)
	{
		super(22, am);
		_syslogDescr = "Software Reboot";
		_syslogSeverity = 6;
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
			25).isAlarmed();
		if(_firsttime||cstate!=_state)
		{
			_firsttime = false;
			DefaultAlarmDataModel dad = SessionBroker.getInstanceOf().getAlarmAttributes().
				getAlarmByID(25);
			_manager.sendStatus(25);
			_manager.processStateLogEntry(dad.createLogEntry());
			sendSnmpTrap(cstate);
			_state = cstate;
			sendSyslogEntry(_state);
		}
	}
	boolean _firsttime = true;
}
