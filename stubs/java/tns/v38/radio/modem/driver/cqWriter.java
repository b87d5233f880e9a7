// Stand-in for the modem (DMM) control driver of the radio's indoor unit, which this machine
// does not have: the modem stays locked at a fixed receive level.
package tns.v38.radio.modem.driver;

import tns.core.drivers.DriverStandIn;

public class cqWriter extends DriverStandIn {
	private static cqWriter _instance = null;
	private int _sbRate = 12;

	public cqWriter() {
		_instance = this;
	}

	public static cqWriter instance() {
		return _instance;
	}

	/** Raw receive level (dBm = raw * 0.1563 - 70). */
	public int getDmmRssiImmediate() {
		return 256;
	}

	/** Six lock bits, all set: locked. */
	public int modemLockState() {
		return 0x3f;
	}

	public void setSbRate(int rate) {
		_sbRate = rate;
	}
}
