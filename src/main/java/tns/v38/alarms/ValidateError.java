package tns.v38.alarms;

import tns.core.session.SessionBroker;
import tns.version.ProductBranding;

public class ValidateError extends AlarmListener 
{
	AlarmManager _manager;
	boolean _state;
	
	public ValidateError(AlarmManager am)
	{
		super(14, am);
		_syslogDescr = "General Error";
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
		_state = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(
			12).isAlarmed();
		SessionBroker.getInstanceOf().getAlarmAttributes().
		getAlarmByID(12);
		sendSnmpTrap(_state, ProductBranding.instance().SnmpPrefix() + 
								ProductBranding.instance().SnmpProduct() + "fault.genErrorText", 
								"STRING", 
								_manager.getValidateErrorText());
		sendSyslogEntry(_state);
	}
}
