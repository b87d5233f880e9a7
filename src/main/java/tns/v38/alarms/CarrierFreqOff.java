/*
 * Reports alarm 8 on every notification, even when the state did not change. It copies the alarmed
 * flag into _state, has the manager send status for 8 and log the alarm's entry, then sends an
 * SNMP trap and a syslog entry.
 */
package tns.v38.alarms;

import tns.core.session.SessionBroker;
import tns.v38.properties.DefaultAlarmDataModel;

public class CarrierFreqOff extends AlarmListener 
{
  AlarmManager _manager;
  boolean _state;

  public CarrierFreqOff(AlarmManager am)
  {
    super(8, am);
    _syslogDescr = "Carrier Freq Offset";
    _syslogSeverity = 3;
    _manager = am;
    _state = false;
  }

  public boolean getState()
  {
    return _state;
  }

  public void alarmStateChanged(int which)
  {
    _state = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(8).isAlarmed();
    DefaultAlarmDataModel dad = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(8);

    _manager.sendStatus(8);
    _manager.processStateLogEntry(dad.createLogEntry());
    sendSnmpTrap(_state);
    sendSyslogEntry(_state);

  }
}
