package tns.core.snmp;

import java.io.ByteArrayInputStream;

/**
 * Implements an SNMP String. This is identical to an Octet String.
 */

public class SnmpString extends SnmpVar 
{

  protected String value;
  public SnmpString(String s)
  {
    if (s == null) 
      value = new String("");
    else 
      value = new String(s);
    Type = 4;
  }
  public Object toValue() 
  {
    return(new String(value));
  }
  public String toString() 
  {
    return(new String(value));
  }

  public String toTagString() 
  {
    return(new String("STRING: "+value));
  }
  byte[] encode() 
  {
    byte[] header;
    int strlen = value.length();
    header = ASNTypes.build_header((byte) 4,strlen);
    if(header == null) return(null);
    byte[] bb = new byte[header.length+strlen];
    System.arraycopy(header,0,bb,0,header.length);
    this.value.getBytes(0,strlen,bb,header.length);
    return(bb);
  }

  // Give parser a byte array and get back a set size from it
  boolean decode(ByteArrayInputStream stream,int this_size) throws SnmpException
  {
    ASNTypes.checkStream(stream, this_size);
    byte[] bb = new byte[this_size];
    stream.read(bb,0,this_size);
    value = new String(bb,0);
    return(true);
  }

}
