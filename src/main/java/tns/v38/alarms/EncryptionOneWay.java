/*
 * Forwards changes of alarm 29. A notification acts only on the first call or when the flag
 * differs from _state; for example, true followed by true reports once. A report sends status,
 * logs the entry and sends an SNMP trap.
 */
package tns.v38.alarms;

import tns.core.session.SessionBroker;
import tns.v38.properties.DefaultAlarmDataModel;

public class EncryptionOneWay extends AlarmListener 
{
  AlarmManager _manager;
  boolean _state;

  public EncryptionOneWay(AlarmManager am)
  {
    super(24, am);
    _syslogDescr = "Encryption OneWay";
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
    boolean cstate = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(29).isAlarmed();
    if (_firsttime || cstate != _state) {
      _firsttime = false;
      DefaultAlarmDataModel dad = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(29);

      _manager.sendStatus(29);
      _manager.processStateLogEntry(dad.createLogEntry());
      sendSnmpTrap(cstate);
      // _state is set before the syslog call because that call is passed _state, not cstate.
      _state = cstate;
      sendSyslogEntry(_state);
    }
  }
  boolean _firsttime = true;
}
