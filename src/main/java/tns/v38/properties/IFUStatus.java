/*
 * A serializable record of a status flag, signal readings, two addresses, a type code and a state
 * string.
 */
package tns.v38.properties;

import java.io.Serializable;

public
class IFUStatus implements Serializable {
	public boolean status;
	public double rssi;
	public double ebno;
	public String address;
	public String faraddress;
	public int nictype;
	public String pcstate;

	static final long serialVersionUID = 6990221215651521210L;
}
