// Stand-in for the adapter card driver of the radio's indoor unit, which this machine does not
// have: a fixed far-end address and ADC readings, relay states kept in fields.
package tns.v38.adaptercard;

import tns.core.drivers.DriverStandIn;

public class acWriter extends DriverStandIn {
	private static acWriter _instance = null;
	private boolean _relay1 = false;
	private boolean _relay2 = false;
	private boolean _relayTestMode = false;

	public acWriter() {
		_instance = this;
	}

	public static acWriter instance() {
		return _instance;
	}

	/** IP address of the far-end unit. */
	public String getFarEndIp() {
		return "192.168.1.2";
	}

	public int getAdcCh1() {
		return 512;
	}

	public int getAdcCh2() {
		return 512;
	}

	public boolean getRelayState(int relay) {
		return relay == 1 ? _relay1 : _relay2;
	}

	public void setRelayState(int relay, boolean on) {
		if (relay == 1) {
			_relay1 = on;
		} else {
			_relay2 = on;
		}
	}

	public boolean getRelayTestMode() {
		return _relayTestMode;
	}

	public void setRelayTestMode(boolean on) {
		_relayTestMode = on;
	}

	/** Asks the card to read the IDU receive level. */
	public void setIduRSSI() {
	}
}
