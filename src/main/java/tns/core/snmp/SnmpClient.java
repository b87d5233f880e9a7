/*
 * Declares three hooks: checking a PDU's community, handling a PDU, and printing debug text.
 */
package tns.core.snmp;

//interface description
public interface SnmpClient 
{
  public boolean 	authenticate(SnmpPDU x, String community);
  public boolean 	callback(SnmpSession s, SnmpPDU pdu, int index);
  public void   	debugPrint(String msg);
}
