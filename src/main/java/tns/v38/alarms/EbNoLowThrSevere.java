/*
 * Reports alarm 4 only on the first notification or when its alarmed flag differs from the last
 * reported one. Each report sends status, logs the entry and sends an SNMP trap whose value is the
 * current performance sample's EbNo, then a syslog entry.
 */
package tns.v38.alarms;

import tns.core.session.SessionBroker;
import tns.core.session.SessionManager;
import tns.v38.properties.DefaultAlarmDataModel;
import tns.version.ProductBranding;

public class EbNoLowThrSevere extends AlarmListener 
{
  AlarmManager _manager;
  boolean _state;

  public EbNoLowThrSevere(AlarmManager am)
  {
    super(12, am);
    _syslogDescr = "Low SNR";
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
    boolean cstate = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(4).isAlarmed();
    // _firsttime forces one report even when the flag matches the initial false _state.
    if (_firsttime || cstate != _state) {
      _firsttime = false;
      DefaultAlarmDataModel dad = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(4);

      _manager.sendStatus(4);
      _manager.processStateLogEntry(dad.createLogEntry());
      sendSnmpTrap(cstate,
                   ProductBranding.instance().SnmpPrefix() +
                   ProductBranding.instance().SnmpProduct() + "perf.currentEbN0", "STRING",
                   String.valueOf( (int) SessionManager.getInstanceOf().getPerfMgmtInstanceOf().
                                  getCurrentSample().dmmEbno));
      _state = cstate;
      sendSyslogEntry(_state);
    }
  }
  boolean _firsttime = true;
}
