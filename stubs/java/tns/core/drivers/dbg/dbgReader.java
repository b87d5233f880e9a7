// Stand-in for the debug port reader driver of the radio's indoor unit, which this machine does not have.
package tns.core.drivers.dbg;

import tns.core.drivers.DriverStandIn;

public class dbgReader extends DriverStandIn {
}
