/*
 * Reports alarm 5 on the first notification and whenever its alarmed flag changes from the last
 * reported value. Each report sends status, logs the alarm's entry and sends an SNMP trap. It then
 * stores the flag and sends a syslog entry.
 */
package tns.v38.alarms;

import tns.core.session.SessionBroker;
import tns.v38.properties.DefaultAlarmDataModel;

public class LOSSONETSignal extends AlarmListener 
{
  AlarmManager _manager;
  boolean _state;

  public LOSSONETSignal(AlarmManager am)
  {
    super(13, am);
    _syslogDescr = "Loss of SONET Signal";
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
    boolean cstate = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(5).isAlarmed();
    // Equal consecutive flags after the first call are dropped.
    if (_firsttime || cstate != _state) {
      _firsttime = false;
      DefaultAlarmDataModel dad = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(5);

      _manager.sendStatus(5);
      _manager.processStateLogEntry(dad.createLogEntry());
      sendSnmpTrap(cstate);
      _state = cstate;
      sendSyslogEntry(_state);
    }
  }
  boolean _firsttime = true;
}
