/*
 * Follows alarm 21 and acts on the first notification and on each change of its alarmed flag.
 * Acting means sending status, logging the alarm's entry and sending an SNMP trap. It then saves
 * the flag in _state and sends a syslog entry.
 */
package tns.v38.alarms;

import tns.core.session.SessionBroker;
import tns.v38.properties.DefaultAlarmDataModel;

public class ODUAlignmentMode extends AlarmListener 
{
  AlarmManager _manager;
  boolean _state;

  public ODUAlignmentMode(AlarmManager am)
  {
    super(9, am);
    _syslogDescr = "ODU Alignment Mode";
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
    boolean cstate = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(21).isAlarmed();
    // Notifications that repeat the current flag are ignored after the first.
    if (_firsttime || cstate != _state) {
      _firsttime = false;
      DefaultAlarmDataModel dad = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(21);

      _manager.sendStatus(21);
      _manager.processStateLogEntry(dad.createLogEntry());
      sendSnmpTrap(cstate);
      _state = cstate;
      sendSyslogEntry(_state);
    }
  }
  boolean _firsttime = true;
}
