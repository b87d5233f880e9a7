package tns.core.snmp;

import java.io.ByteArrayInputStream;

public class SnmpInt extends SnmpVar 
{
// data Members
  protected int value;

// constructors
  public SnmpInt(final int x) 
  { 
  	value = x; 
  	Type = SnmpAPI.INTEGER;
  }
  
// member access methods
  public Object toValue() { return new Integer(value); }
  
  public String toString()  { return Integer.toString(value); }
  
  // return a String to identify the data-type of the object, and its value
  public String toTagString()
  { 
  	return new String("INTEGER: "+ Integer.toString(value)); 
  }

// ********************** Snmp Send and Receive methods ********************* 
  byte[] encode()
  {
    int intSize = 4; // bytes in an int
    int octetCount= 4, empty= 0, mask= 511;

    empty = value;
    octetCount = 4;

    // top 9 bits: a leading byte is redundant if these are all 0 or all 1
    mask <<= 8*(intSize-1) - 1;

    // At least one octet is kept. For example, 5 encodes as 0x05, -1 as 0xFF, and 128 as 0x00
    // 0x80, because 0x80 alone would read as negative.
    while(((empty & mask) == 0 || (empty & mask) == mask) && octetCount > 1)
    { // determine number bytes needed to rep integer (int or signed value)
      octetCount--;
      empty <<= 8;
    }

    byte[] header = ASNTypes.build_header(SnmpAPI.INTEGER, octetCount);
    if(header == null)
      return null;

    byte[] buf= new byte[octetCount + header.length]; 
    System.arraycopy(header, 0, buf, 0, header.length); 
    int where = header.length; 
    mask = 255 << (8*(intSize-1));
    for( ; octetCount-- > 0; ) // iterate through octetCount bytes
    {
      // The shift is arithmetic, but the byte cast keeps only the low 8 bits.
      buf[where++] = (byte) ((empty & mask) >> 8*(intSize-1)); 
      empty <<= 8;
    }
    return buf;
  } 	
	
  // decodes {integer} in either *signed or unsigned* fmat
  boolean decode(ByteArrayInputStream bin, int len) throws SnmpException 
  {
    int octetCount = 4;
    long num = 0; // long for unsigned integers 
		
  	ASNTypes.checkStream(bin, len);
		
  	// At most four content octets fit in an int.
  	if(len > octetCount)
  	{
  	  System.err.println("Parse error: integer too large");
  	  return false;
  	}
		
  	if(len-- > 0)
  	{
  	  // If the first octet has bit 7 set, num starts as all ones so the result is sign-extended.
  	  // For example, 0xFF 0x38 decodes to -200. A zero length leaves value at 0.
  	  int data = bin.read();
  	  // Check for negative value
      if (((byte)data & 0x80) > 0) 
        num = 0xffffffffffffffffL;
      /* The number may or may not be two's complement.  The rest
      *  of the bytes are more significant bytes 
      */
      num = (num << 8) | ((byte)data); 
  	}
		
    while (len-- > 0)
      num = (num << 8) | ASNTypes.byteToInt((byte)bin.read());
    value = (int) num;
    return true;
  }
}
