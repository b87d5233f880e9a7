/*
 * Holds an SNMP TimeTicks value, counted in hundredths of a second, and formats it as days, hours,
 * minutes and seconds.
 */
package tns.core.snmp;

/**
 * This class implements the timeticks SNMP variable type
 */

public class SnmpTimeticks extends SnmpUnsignedInt
{
  public SnmpTimeticks(long val) 
  {
    super(val);
    Type = SnmpAPI.TIMETICKS;
  }

  public String toString() 
  {
    StringBuffer s = new StringBuffer();

    long number = value;
    // Integer division drops the hundredths. For example, 9000123 ticks gives 90001 seconds, which
    // prints as "1 day, 1 hours, 0 minutes, 1 seconds."
    number /= 100;
    int days = (int) (number/(60*60*24));
    number = number % (60*60*24);
    int hr = (int)(number/(60*60));
    number = number % ( 60 * 60 );
    int min = (int) (number / 60);
    number = number % 60;
    int sec = (int)number;
    // The day part is omitted when it is zero, but hours, minutes and seconds are always printed.
    if ( days == 1 )
      s.append("1 day, ");
    else if( days != 0 )
      s.append(Integer.toString(days)+" days, ");
    s.append(Integer.toString(hr) + " hours, ");
    s.append(Integer.toString(min) + " minutes, ");
    s.append(Integer.toString(sec) + " seconds. ");
    return (s.toString());
  }

  public String toTagString() 
  {
    return("TimeTicks: "+toString());
  }

  byte[] encode() 
  {
    return(super.encodeType(SnmpAPI.TIMETICKS));
  }
}
