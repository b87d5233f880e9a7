/*
 * Tracks alarm 31 and acts once on the first notification, then only when the alarmed flag flips.
 * Each time it acts, it sends status, logs the entry and sends an SNMP trap. It then records the
 * flag in _state and sends a syslog entry for it.
 */
package tns.v38.alarms;

import tns.core.session.SessionBroker;
import tns.v38.properties.DefaultAlarmDataModel;

public class ExcessiveCableLoss extends AlarmListener 
{
  AlarmManager _manager;
  boolean _state;

  public ExcessiveCableLoss(AlarmManager am)
  {
    super(26, am);
    _syslogDescr = "Excessive Cable Loss";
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
    boolean cstate = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(31).isAlarmed();
    // A repeated flag after the first call is ignored.
    if (_firsttime || cstate != _state) {
      _firsttime = false;
      DefaultAlarmDataModel dad = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(31);

      _manager.sendStatus(31);
      _manager.processStateLogEntry(dad.createLogEntry());
      sendSnmpTrap(cstate);
      _state = cstate;
      sendSyslogEntry(_state);
    }
  }
  boolean _firsttime = true;
}
