// Stand-in for the debug port writer driver of the radio's indoor unit, which this machine does not have.
package tns.core.drivers.dbg;

import tns.core.drivers.DriverStandIn;

public class dbgWriter extends DriverStandIn {
}
