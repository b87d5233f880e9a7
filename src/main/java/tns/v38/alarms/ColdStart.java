/*
 * On each notification, reads alarm 10's flag into _state and hands that alarm's log entry to the
 * manager. It then sends an SNMP trap and a syslog entry for the state just read; nothing filters
 * out repeats.
 */
package tns.v38.alarms;

import tns.core.session.SessionBroker;
import tns.v38.properties.DefaultAlarmDataModel;

public class ColdStart extends AlarmListener 
{
  AlarmManager _manager;
  boolean _state;

  public ColdStart(AlarmManager am)
  {
    super(15, am);
    _syslogDescr = "IDU Restarted";
    _syslogSeverity = 6;
    _manager = am;
    _state = false;
  }

  public boolean getState()
  {
    return _state;
  }

  public void alarmStateChanged(int which)
  {
    _state = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(10).isAlarmed();
    DefaultAlarmDataModel dad = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(10);

    _manager.processStateLogEntry(dad.createLogEntry());
    sendSnmpTrap(_state);
    sendSyslogEntry(_state);

  }
}
