// Stand-in for the hardware alarm reader driver of the radio's indoor unit, which this machine does not have.
package tns.v38.alarms.driver;

import tns.core.drivers.DriverStandIn;

public class alarmReader extends DriverStandIn {
}
