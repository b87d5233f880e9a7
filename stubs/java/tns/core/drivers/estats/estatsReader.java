// Stand-in for the Ethernet switch statistics reader driver of the radio's indoor unit, which this machine does not have.
package tns.core.drivers.estats;

import tns.core.drivers.DriverStandIn;

public class estatsReader extends DriverStandIn {
}
