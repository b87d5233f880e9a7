package tns.core.snmp;

/**
 * Implements the SNMP Opaque type: an octet string carried with ASN type 68.
 */

public class SnmpOpaque extends SnmpString
{
  public SnmpOpaque(String s)
  {
    super(s);
    Type = SnmpAPI.OPAQUE;
  }

  public String toTagString()
  {
    return(new String("OPAQUE: "+value));
  }

  byte[] encode()
  {
    byte[] bb = super.encode();
    bb[0] = SnmpAPI.OPAQUE;
    return(bb);
  }
}
