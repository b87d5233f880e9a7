/*
 * Derives alarm 6 from alarms 113 and 112, treating it as alarmed if either is alarmed. On the
 * first notification or when that combined flag changes, it writes the flag into alarm 6's model,
 * sends status, logs and emits a syslog entry; no SNMP trap is sent.
 */
package tns.v38.alarms;

import tns.core.session.SessionBroker;
import tns.v38.properties.DefaultAlarmDataModel;

public class IDUTempHigh extends AlarmListener 
{
  AlarmManager _manager;
  boolean _state;

  public IDUTempHigh(AlarmManager am)
  {
    super(6, am);
    _syslogDescr = "IDU Temp High";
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
    boolean cstate = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(113).isAlarmed() ||
        SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(112).isAlarmed();

    if (_firsttime || cstate != _state) {
      _firsttime = false;
      DefaultAlarmDataModel dad = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(6);

      // Setting the flag first makes the status and log entry carry the derived value.
      dad.setAlarmed(cstate);
      _manager.sendStatus(6);
      _manager.processStateLogEntry(dad.createLogEntry());
      _state = cstate;
      sendSyslogEntry(_state);
    }
  }
  boolean _firsttime = true;
}
