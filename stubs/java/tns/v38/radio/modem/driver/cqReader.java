// Stand-in for the modem (DMM) status reader driver of the radio's indoor unit, which this machine does not have.
package tns.v38.radio.modem.driver;

import tns.core.drivers.DriverStandIn;

public class cqReader extends DriverStandIn {
}
