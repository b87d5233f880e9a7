/*
 * Reports alarm 19 on the first notification and whenever its alarmed flag differs from _state.
 * Each report sends status for 19, logs the alarm's entry and sends an SNMP trap. It then stores
 * the new flag and sends a syslog entry.
 */
package tns.v38.alarms;

import tns.core.session.SessionBroker;
import tns.v38.properties.DefaultAlarmDataModel;

public class ODUCommFailure extends AlarmListener 
{
  AlarmManager _manager;
  boolean _state;

  public ODUCommFailure(AlarmManager am)
  {
    super(8, am);
    _syslogDescr = "ODU Comm Failure";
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
    boolean cstate = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(19).isAlarmed();
    // Once _firsttime is cleared, only a flip of the flag triggers output.
    if (_firsttime || cstate != _state) {
      _firsttime = false;
      DefaultAlarmDataModel dad = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(19);

      _manager.sendStatus(19);
      _manager.processStateLogEntry(dad.createLogEntry());
      sendSnmpTrap(cstate);
      _state = cstate;
      sendSyslogEntry(_state);
    }
  }
  boolean _firsttime = true;
}
