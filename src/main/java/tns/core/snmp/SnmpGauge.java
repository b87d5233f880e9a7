/*
 * Holds an unsigned value tagged and encoded with the SNMP GAUGE type byte.
 */
package tns.core.snmp;

public class SnmpGauge extends SnmpUnsignedInt
{
  public SnmpGauge(long x) 
  {
  	super(x);
  	Type = SnmpAPI.GAUGE;	
  }
 
 public String toTagString()
 {
   return new String("Gauge: " + Long.toString(value));
 }

  byte[] encode()
  {
     return super.encodeType(SnmpAPI.GAUGE);
  }
}
