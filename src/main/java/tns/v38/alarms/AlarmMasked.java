/*
 * Reports alarm 13's alarmed flag, caching it and sending an SNMP trap with the alarm-mask summary
 * plus a syslog entry.
 */
package tns.v38.alarms;

import tns.core.session.SessionBroker;
import tns.version.ProductBranding;

public class AlarmMasked extends AlarmListener
{

	AlarmManager _manager;
	/**
	 * False until the first notification arrives.
	 */
	boolean _state; 

	public AlarmMasked(AlarmManager am)
	{
		super(25,am); 
		_syslogDescr = "Alarm Masked";
		_syslogSeverity = 6;
		_manager=am; 
		_state=false;
	}
	public boolean getState()
	{
		return _state;
	}
	public void alarmStateChanged(int which)
	{
		// Ignores which and rereads alarm 13, so every notification refreshes the state.
		_state = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(13).isAlarmed();

		SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(13);
		// Sent on every call, even when the state is unchanged.
		sendSnmpTrap(_state,ProductBranding.instance().SnmpPrefix() + ProductBranding.instance().SnmpProduct() + "fault.alarmMaskSummary",
			"STRING",SessionBroker.getInstanceOf().getAlarmAttributes().createAlarmMaskSummary());
		sendSyslogEntry(_state);
	}
}
