/*
 * Reports changes of alarm 23, plus one report on the first notification. A report sends status
 * for 23, logs the alarm's entry and sends an SNMP trap. It then keeps the new flag in _state and
 * sends a syslog entry.
 */
package tns.v38.alarms;

import tns.core.session.SessionBroker;
import tns.v38.properties.DefaultAlarmDataModel;

public class ModemCommFailure extends AlarmListener 
{
  AlarmManager _manager;
  boolean _state;

  public ModemCommFailure(AlarmManager am)
  {
    super(17, am);
    _syslogDescr = "Modem Comm Failure";
    _syslogSeverity = 2;
    _manager = am;
    _state = false;
  }

  public boolean getState()
  {
    return _state;
  }

  public void alarmStateChanged(int which)
  {
    boolean cstate = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(23).isAlarmed();
    // After the first call, a flag equal to _state causes no output.
    if (_firsttime || cstate != _state) {
      _firsttime = false;
      DefaultAlarmDataModel dad = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(23);

      _manager.sendStatus(23);
      _manager.processStateLogEntry(dad.createLogEntry());
      sendSnmpTrap(cstate);
      _state = cstate;
      sendSyslogEntry(_state);
    }
  }
  boolean _firsttime = true;
}
