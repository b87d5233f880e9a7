/*
 * Holds an unsigned value tagged and encoded with the SNMP COUNTER type byte.
 */
package tns.core.snmp;

public class SnmpCounter extends SnmpUnsignedInt 
{
  public SnmpCounter(long x)
  {
  	super(x);
  	Type = SnmpAPI.COUNTER;  	
  }  
  
 public String toTagString()
 {
   return new String("Counter: " + Long.toString(value));
 }
  
  byte[] encode()
  {
    return super.encodeType(SnmpAPI.COUNTER);
  }
}
