/*
 * Holds an unsigned 32-bit value in a long, tagged as a counter, and converts it to and from BER
 * integer content bytes. encodeType writes the shortest big-endian form under the caller's tag,
 * and decode reads up to five bytes back into value.
 */
package tns.core.snmp;

import java.io.ByteArrayInputStream;

public class SnmpUnsignedInt extends SnmpVar {

    protected long value;

    public SnmpUnsignedInt(long val) {
	value=val;
	Type=SnmpAPI.COUNTER;
    }

    public Object toValue() { return (Object) new Long(value); }

    public String toString() { return Long.toString(value); }
    
    public String toTagString() { return new String("UNSIGNED: " + Long.toString(value));  }

    byte[] encode() { return null; }
	
    byte[] encodeType(byte type) {
	byte bytes = 4;
	int len = 4;
	long val = value;
	boolean negative = false;

	// determine length of integer object
	int checkMask = 0xFF << 8*(bytes-1);
	// If bit 31 is set, a leading zero byte is added so the value is not read as negative;
	// 0x80000000 encodes as 00 80 00 00 00.
	if ((((int) val & checkMask) >> 8*(bytes-1) & 0x80) != 0) {
	    negative = true;
	    len++;
	}

	// strip redundant leading bytes
	checkMask = (0x1FF << 8*(bytes-1) - 1);
	// The mask covers the top byte plus one more bit, so a zero byte is dropped only when the next
	// byte's high bit is clear: 5 shrinks to 05, but 0x80 keeps 00 80.
	while (((val & checkMask) == 0 ||
		(val & checkMask) == checkMask)
	       && len > 1) {
	    len--;
	    val <<= 8;
	}

	byte[] header = ASNTypes.build_header(type, len);

	if (header == null) return null;

	byte[] var_buf = new byte[len + header.length];
	System.arraycopy(header, 0, var_buf, 0, header.length); 


	// copy data
	int var_pos = header.length;

	if (negative) {
	    var_buf[var_pos++] = (byte) 0;
	    len--;
	}

	int mask = 0xFF << 8*(bytes-1);
	while (len-- > 0) {
	    var_buf[var_pos++] =(byte) ((val & mask) >> 8 * (bytes-1));
	    val <<= 8;
	}

	return var_buf;
    }

    boolean decode(ByteArrayInputStream buf, int length)
	throws SnmpException {

	long data = 0;
	byte bytes = 4;

	ASNTypes.checkStream(buf, length);

	if (length > bytes + 1) {
	    System.err.println("Parse error: integer too large");
	    return false;
	}

	if  (length-- > 0) {
	    byte hibyte = (byte) buf.read();
	    // If the first byte's high bit is set, the result starts at -1, which sign-extends it.
	    if ((hibyte & ~0x7f)>0) { data = -1; }
	    data = (data << 8) | ASNTypes.byteToInt(hibyte);
	}

	while (length-- > 0) data = (data << 8) | ASNTypes.byteToInt((byte) buf.read());

	value = data;

	return true;
    }
}
