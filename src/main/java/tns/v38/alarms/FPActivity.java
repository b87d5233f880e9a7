/*
 * Follows alarm 20, reporting on the first notification and on each later change of its alarmed
 * flag. A report sends status and the log entry through the manager and sends an SNMP trap. It
 * then updates _state and sends a syslog entry.
 */
package tns.v38.alarms;

import tns.core.session.SessionBroker;
import tns.v38.properties.DefaultAlarmDataModel;

public class FPActivity extends AlarmListener 
{
  AlarmManager _manager;
  boolean _state;

  public FPActivity(AlarmManager am)
  {
    super(19, am);
    _syslogDescr = "Front Panel Activity";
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
    boolean cstate = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(20).isAlarmed();
    // Repeated identical flags produce no output after the first call.
    if (_firsttime || cstate != _state) {
      _firsttime = false;
      DefaultAlarmDataModel dad = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(20);

      _manager.sendStatus(20);
      _manager.processStateLogEntry(dad.createLogEntry());
      sendSnmpTrap(cstate);
      _state = cstate;
      sendSyslogEntry(_state);
    }
  }
  boolean _firsttime = true;
}
