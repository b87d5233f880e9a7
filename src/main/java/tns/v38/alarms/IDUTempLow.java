/*
 * Derives alarm 7 from alarms 111 and 110, which count as alarmed when either one is. On the first
 * notification or a change of that flag, it stores the flag in alarm 7's model, sends status and
 * logs the entry. It then sends a syslog entry, without an SNMP trap.
 */
package tns.v38.alarms;

import tns.core.session.SessionBroker;
import tns.v38.properties.DefaultAlarmDataModel;

public class IDUTempLow extends AlarmListener 
{
  AlarmManager _manager;
  boolean _state;

  public IDUTempLow(AlarmManager am)
  {
    super(7, am);
    _syslogDescr = "IDU Temp Low";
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
    boolean cstate = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(111).isAlarmed() ||
        SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(110).isAlarmed();

    if (_firsttime || cstate != _state) {
      _firsttime = false;
      DefaultAlarmDataModel dad = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(7);

      // Written before createLogEntry so the entry reflects the combined flag.
      dad.setAlarmed(cstate);
      _manager.sendStatus(7);
      _manager.processStateLogEntry(dad.createLogEntry());
      _state = cstate;
      sendSyslogEntry(_state);
    }
  }
  boolean _firsttime = true;
}
