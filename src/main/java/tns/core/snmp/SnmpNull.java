/*
 * Represents the SNMP NULL value, which has no content.
 */
package tns.core.snmp;

import java.io.ByteArrayInputStream;

public class SnmpNull extends SnmpVar
{
  protected int value;

  public SnmpNull()
  { Type = SnmpAPI.NULLOBJ; }

  public Object toValue() { return null; }
  
  public String toString() { return new String ("NULL"); }
  
  /**
   * Picks a label from Type; the constructor sets NULLOBJ, giving "NULLOBJ: NULL".
   */
  public String toTagString()
  {
  	String s= null;
  	if (Type == SnmpAPI.INTEGER) s = new String("INTEGER: ");
  	if (Type == SnmpAPI.STRING) s = new String("STRING: ");
  	if (Type == SnmpAPI.OBJID) s = new String("OBJID: ");
  	if (Type == SnmpAPI.NULLOBJ) s = new String("NULLOBJ: ");
  	if (Type == SnmpAPI.IPADDRESS) s = new String("IPADDRESS: ");
  	if (Type == SnmpAPI.COUNTER) s = new String("COUNTER: ");
  	if (Type == SnmpAPI.GAUGE) s = new String("GAUGE: ");
  	if (Type == SnmpAPI.TIMETICKS) s = new String("TIMETICKS: ");
  	if (Type == SnmpAPI.OPAQUE) s = new String("OPAQUE: ");

  	return new String(s + "NULL");
  }

  byte[] encode()
  {
    // A header with zero length and no content bytes is the whole encoding.
    return ASNTypes.build_header(SnmpAPI.NULLOBJ, 0);
  }

 // decodes {null} to ASN type with value null
  boolean decode(ByteArrayInputStream bin, int len) throws SnmpException 
  {	
    // NULL has no content, so nothing is read from the stream.
    return true;
  }
}
