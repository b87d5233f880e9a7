// Stand-in for the outdoor unit (ODU) driver of the radio's indoor unit, which this machine
// does not have: it keeps what it is set to.
package tns.v38.mdsODU.driver;

import tns.core.drivers.DriverStandIn;

public class oduDriver extends DriverStandIn {
	private static oduDriver _instance = null;
	private boolean _alignmentMode = false;
	private int _rssi = 0;
	private int _rfPower = 20;

	public oduDriver() {
		_instance = this;
	}

	public static oduDriver instance() {
		return _instance;
	}

	/** Power control reading. */
	public int getPctrl() {
		return 128;
	}

	public void setAlignmentMode(boolean on) {
		_alignmentMode = on;
	}

	/** Alignment receive level, 0..100. */
	public void setRSSI(int rssi) {
		_rssi = rssi;
	}

	/** Transmit power in dBm. */
	public void setRfPower(int dBm) {
		_rfPower = dBm;
	}
}
