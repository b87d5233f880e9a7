/*
 * Derives alarm 1 from seven source alarms, 101 through 106 and 109, and flags it when any of them
 * is alarmed. Every notification first passes this listener to the manager's setTraceMessage. A
 * report follows only on the first call or when the combined flag changes. It pushes the modem
 * lock status, sets alarm 1's flag, sends status, logs the entry, and sends an SNMP trap and a
 * syslog entry.
 */
package tns.v38.alarms;

import tns.core.session.SessionBroker;
import tns.v38.properties.DefaultAlarmDataModel;

public class ModemLockNotification extends AlarmListener 
{
  AlarmManager _manager;
  boolean _state;

  public ModemLockNotification(AlarmManager am)
  {
    super(2, am);
    _syslogDescr = "Modem Unlocked";
    _syslogSeverity = 2;
    _manager = am;
    _state = false;
  }

  public boolean getState()
  {
    return _state;
  }

  /**
   * Builds a trace of the seven source alarms, each label followed by T or F in brackets, for
   * example "RS[T] VB[F] EQ[F] ST[F] CF[F] RF[F] AQ[F] " with a trailing space.
   */
  public String getStateString()
  {
    StringBuffer sb = new StringBuffer();

    sb.append("RS[").append(SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(
        101).isAlarmed() ? "T] " : "F] ");
    sb.append("VB[").append(SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(
        102).isAlarmed() ? "T] " : "F] ");
    sb.append("EQ[").append(SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(
        103).isAlarmed() ? "T] " : "F] ");
    sb.append("ST[").append(SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(
        104).isAlarmed() ? "T] " : "F] ");
    sb.append("CF[").append(SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(
        105).isAlarmed() ? "T] " : "F] ");
    sb.append("RF[").append(SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(
        106).isAlarmed() ? "T] " : "F] ");
    sb.append("AQ[").append(SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(
        109).isAlarmed() ? "T] " : "F] ");

    return sb.toString();
  }

  public void alarmStateChanged(int which)
  {
    // The || chain stops at the first alarmed source, so later alarms are not read once one is
    // true.
    boolean cstate =SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(101).isAlarmed() ||

        SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(102).isAlarmed() ||

        SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(103).isAlarmed() ||

        SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(104).isAlarmed() ||

        SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(105).isAlarmed() ||

        SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(106).isAlarmed() ||

        SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(109).isAlarmed();

    // Runs before the change check, so it happens on every notification, even when nothing is
    // reported.
    _manager.setTraceMessage(this);

    if (_firsttime || cstate != _state) {
      _firsttime = false;
      _manager.sendModemLockStatus(cstate);

      DefaultAlarmDataModel dad = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(1);

      // Alarm 1's model is overwritten with the combined flag so its status and log entry show the
      // derived state.
      dad.setAlarmed(cstate);
      _manager.sendStatus(1);
      _manager.processStateLogEntry(dad.createLogEntry());
      sendSnmpTrap(cstate);
      _state = cstate;
      sendSyslogEntry(_state);
    }
  }
  boolean _firsttime = true;
}
