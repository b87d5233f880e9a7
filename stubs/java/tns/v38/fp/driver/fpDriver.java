// Stand-in for the front panel driver of the radio's indoor unit, which this machine does not
// have: it keeps the alarm lamp state.
package tns.v38.fp.driver;

import tns.core.drivers.DriverStandIn;

public class fpDriver extends DriverStandIn {
	private static fpDriver _instance = null;
	private int _localAlarmState = 0;

	public fpDriver() {
		_instance = this;
	}

	public static fpDriver instance() {
		return _instance;
	}

	/** 1 lights the local alarm lamp, 0 puts it out. */
	public void setLocalAlarmState(int state) {
		_localAlarmState = state;
	}
}
