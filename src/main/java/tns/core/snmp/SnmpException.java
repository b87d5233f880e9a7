/*
 * Checked exception for SNMP failures, with a helper that turns an SNMP error-status byte into
 * readable text.
 */
package tns.core.snmp;

public class SnmpException extends Exception 
{
  public SnmpException() 
  {}

  public SnmpException(String s)
  {
    super(s);
  }

  /**
   * Codes 0 through 5 get fixed messages, checked in turn; any other value, including negative
   * bytes, falls through to the generic text.
   */
  public static String exceptionString(final byte i) 
  {
    if (i==0)
      return "No Error.";
		
    if (i==1)
      return "Response message would have been too large.";
		
    if (i==2)
      return "There is no such variable name in this MIB.";
		
    if (i==3)
      return "The value given has the wrong type or length.";

    if (i==4)
      return "This variable is read only.";
		
    if (i==5)
      return "A general failure occured.";
		
    return "I don't know what occured.";
  }
}
