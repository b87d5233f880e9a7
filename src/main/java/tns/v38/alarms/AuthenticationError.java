/*
 * Mirrors alarm 11 from the session's alarm attributes. On every notification it copies that
 * alarm's flag into _state and passes the alarm's log entry to the manager. It then sends an SNMP
 * trap carrying the manager's authentication error text, followed by a syslog entry, whether or
 * not the state changed.
 */
package tns.v38.alarms;

import tns.core.session.SessionBroker;
import tns.v38.properties.DefaultAlarmDataModel;
import tns.version.ProductBranding;

public class AuthenticationError extends AlarmListener 
{
  AlarmManager _manager;
  boolean _state;

  public AuthenticationError(AlarmManager am)
  {
    super(11, am);
    _syslogDescr = "Authentication Failed";
    _syslogSeverity = 6;
    _manager = am;
    _state = false;
  }

  public boolean getState()
  {
    return _state;
  }

  /**
   * The which argument is not used; alarm 11 is read directly.
   */
  public void alarmStateChanged(int which)
  {
    _state = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(11).isAlarmed();
      DefaultAlarmDataModel dad = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(11);
      _manager.processStateLogEntry(dad.createLogEntry());
      sendSnmpTrap(_state,
                   ProductBranding.instance().SnmpPrefix() +
                   ProductBranding.instance().SnmpProduct() + "fault.genErrorText", "STRING",
                   _manager.getAuthenticationErrorText());
      sendSyslogEntry(_state);
  }
}
