/*
 * Pairs an object identifier with a value and converts the pair to and from a BER SEQUENCE (tag
 * 48). encode emits the header, then the OID bytes, then the value bytes, and decode reads them
 * back in the same order.
 */
package tns.core.snmp;

import java.io.ByteArrayInputStream;

public class SnmpVarBind {
	public SnmpOID oid;
	public SnmpVar variable;
	
	public String toString() {
		if (oid != null && variable != null) 
			return new String(oid + ": " + variable);
		else 
			return null;
	}
	
	public String toTagString() {
		if (oid != null && variable != null) 
			return new String(oid.toTagString() + "\n" + variable.toTagString());
		else 
			return null;
	}	

	byte[] encode() {
		byte[] oid_buf, var_buf;
	
		// Any missing part yields null rather than a partial encoding.
		if (oid == null || oid.toValue() == null || variable == null) return null;  /* punt */
		if ((oid_buf = oid.encode()) == null) return null;
		if ((var_buf = variable.encode()) == null) return null;
	
		/* allocate combined buffer for header (SEQUENCE), oid and var */
	
		byte[] hdr = ASNTypes.build_header((byte) 48, oid_buf.length + var_buf.length);
		
		// The header length covers only the OID and value bytes, which are copied straight after
		// it.
		if (hdr == null) return null;
	
		// For example, a 2-byte header, 10-byte OID and 3-byte value give a 15-byte buffer.
		byte[] vb_buf = new byte[oid_buf.length + var_buf.length + hdr.length];
		System.arraycopy(hdr, 0, vb_buf, 0, hdr.length);
		System.arraycopy(oid_buf, 0, vb_buf, hdr.length, oid_buf.length);
		System.arraycopy(var_buf, 0, vb_buf, hdr.length + oid_buf.length, var_buf.length);	
		return vb_buf;
	}
	
	void decode(ByteArrayInputStream stream) throws SnmpException {
		SnmpVar varobj = null;
		
		int[] hdr = ASNTypes.parse_header(stream);
		
		if (hdr == null) {
			throw new SnmpException("VarBind decode error");
		}
		if (hdr[0] != 48) {  /* not a SEQUENCE: parse error */
			String er = new String("VarBind Header decode error: " + hdr[0]);
			throw new SnmpException(er);
		}
		
		varobj = ASNTypes.decodeVar(stream);
		
		// The OID must come first, and this check is what makes the cast below valid.
		if (varobj.Type != 6) {  /* not an OBJECT IDENTIFIER */
			String er = new String("VarBind OID decode error: " + varobj.Type);
			throw new SnmpException(er);
		}
		
		oid = (SnmpOID) varobj;
		
		/* parse the variable itself */
		
		variable = ASNTypes.decodeVar(stream);
	}
}
