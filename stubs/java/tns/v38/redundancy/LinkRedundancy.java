// Stand-in for the link redundancy (protected link) module of the radio's indoor unit, which this machine does not have.
package tns.v38.redundancy;

import tns.core.drivers.DriverStandIn;

public class LinkRedundancy extends DriverStandIn {
}
