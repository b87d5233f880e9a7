/*
 * Base for typed SNMP values that convert between an object, text and encoded bytes.
 */
package tns.core.snmp;

import java.io.ByteArrayInputStream;

public abstract class SnmpVar {
	public byte Type;
	
	public abstract Object toValue();
	public abstract String toString();
	public abstract String toTagString();
	abstract byte[] encode();
	abstract boolean decode(ByteArrayInputStream istream, int length) throws SnmpException;
}
