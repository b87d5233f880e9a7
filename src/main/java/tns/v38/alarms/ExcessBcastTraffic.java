/*
 * Watches alarm 24 and reports only transitions, plus one report on the first notification. A
 * report sends status for 24, logs the alarm's entry and sends an SNMP trap. It then stores the
 * new flag and sends the syslog entry.
 */
package tns.v38.alarms;

import tns.core.session.SessionBroker;
import tns.v38.properties.DefaultAlarmDataModel;

public class ExcessBcastTraffic extends AlarmListener 
{
  AlarmManager _manager;
  boolean _state;

  public ExcessBcastTraffic(AlarmManager am)
  {
    super(18, am);
    _syslogDescr = "Excessive Broadcast Traffic";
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
    boolean cstate = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(24).isAlarmed();
    // If false arrives twice in a row after the first call, the second call does nothing.
    if (_firsttime || cstate != _state) {
      _firsttime = false;
      DefaultAlarmDataModel dad = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(24);

      _manager.sendStatus(24);
      _manager.processStateLogEntry(dad.createLogEntry());
      sendSnmpTrap(cstate);
      _state = cstate;
      sendSyslogEntry(_state);
    }
  }
  boolean _firsttime = true;
}
