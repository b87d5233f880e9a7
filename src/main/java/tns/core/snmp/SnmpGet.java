package tns.core.snmp;

public class SnmpGet 
{
  /************ Implementation of snmpGet, e.g. 
   *******   send(OID) will send an SnmpPDU over the
   *******   specified session and return the String value
   *******   of the returned binding.
   *******   Example call: s = SnmpGet.send(".1.3.6.1.2.1.1.1.0",s1,lib);
   */
  public static String send(String oid,SnmpSession s, SnmpAPI lib)
  {
  	SnmpPDU reqPdu = new SnmpPDU(lib); // construct PDU
    reqPdu.command = SnmpAPI.GET_REQ_MSG;
    SnmpOID sid = new SnmpOID(oid,lib);
    // For an invalid OID the PDU is still sent, with no bindings.
    if(sid.toValue() == null)
    { // if invalid OID argument
      System.err.println("Invalid OID argument: "+ oid);
    }
    else reqPdu.addNull(sid); // insert SnmpNull object with oid binding
    
    try { reqPdu = s.syncSend(reqPdu);} 
    catch (SnmpException ex)
    { System.err.println("Sending PDU: "+ex.getMessage());
      return "Error: Sending PDU: "+ex.getMessage();}
    // syncSend returning null is reported as a timeout.
    if (reqPdu==null) return "Error: Request Timeout";
    
    if (lib.DEBUG)
    { System.out.println("Response received from "+
    			reqPdu.address+", community: "+reqPdu.community);
    }

    // A non-zero error status returns the error text instead of a binding value.
    if (reqPdu.errstat!=0) 
	  { StringBuffer errz = new StringBuffer("Error: in response: "+
	  	SnmpException.exceptionString((byte)reqPdu.errstat)+
	  	"errindex: "+ reqPdu.errindex);
	    System.out.println(errz.toString());
      return errz.toString(); }  	
    // Only the first binding's value is returned.
    return reqPdu.getVarBindAsString(0);
  }
}
