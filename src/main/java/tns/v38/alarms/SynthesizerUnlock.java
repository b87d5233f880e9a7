package tns.v38.alarms;

import tns.core.session.SessionBroker;
import tns.v38.properties.DefaultAlarmDataModel;

public class SynthesizerUnlock extends AlarmListener 
{
	AlarmManager _manager;
	boolean _state;
	
	public SynthesizerUnlock(AlarmManager am)
	{
		super(16, am);
		_syslogDescr = "Synthesizer Unlocked";
		_syslogSeverity = 2;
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
			22).isAlarmed();
		if(_firsttime||cstate!=_state)
		{
			_firsttime = false;
			DefaultAlarmDataModel dad = SessionBroker.getInstanceOf().getAlarmAttributes().
				getAlarmByID(22);
			_manager.sendStatus(22);
			_manager.processStateLogEntry(dad.createLogEntry());
			sendSnmpTrap(cstate);
			_state = cstate;
			sendSyslogEntry(_state);
		}
	}
	boolean _firsttime = true;
}
