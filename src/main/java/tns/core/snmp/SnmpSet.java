/*
 * Sends one SNMP SET request for a single OID through an already open session and reports the
 * outcome as text. send builds a SET PDU and asks addVarBind to attach one varbind whose type is
 * picked by a type keyword. It then blocks in the session's syncSend and turns a timeout, a send
 * error or a nonzero error status into a message. It returns null on success. addVarBind reports
 * its own problems on standard error and returns without adding a varbind.
 */
package tns.core.snmp;

public class SnmpSet 
{

  /**
   * Implement snmpset
   */
  public static String send(String oidstr, String type, String value, SnmpSession session, SnmpAPI api) 
  {
    SnmpPDU pdu = new SnmpPDU(api);
    pdu.command = SnmpAPI.SET_REQ_MSG;
    SnmpOID oid = new SnmpOID(oidstr,api);
    // A null value means the OID string could not be resolved; the same message is printed and
    // returned.
    if(oid.toValue() == null) 
    {
      System.out.println("Invalid OID argument: "+oidstr);
      return("Invalid OID argument: "+oidstr);
    }
    else 
      addVarBind(api,pdu,oid,type,value);
    try
    {
      // Blocks until a response carrying this PDU's request ID is queued, or returns null once the
      // session lists that ID as timed out after its retries.
      pdu = session.syncSend(pdu);
    }
    catch (SnmpException e)
    {
      System.err.println("Sending PDU"+e.getMessage());
      return("Sending PDU"+e.getMessage());
    }
    if( pdu == null )
    {
      System.out.println("Request timed out to: "+oidstr);
      return("Request Timeout");
    }
    if (api.DEBUG)
      System.out.println("Response received from "+pdu.address+", community: "+pdu.community);
    // A nonzero status from the agent is returned as its exception text followed by the error
    // index, so the caller can see which varbind was rejected.
    if(pdu.errstat != 0 )
    {
      StringBuffer err = new StringBuffer("Error in response: ");
      err.append(SnmpException.exceptionString((byte)pdu.errstat));
      err.append("errindex: ");
      err.append(Integer.toString(pdu.errindex));
      System.out.println(err.toString());
      return(err.toString());
    }
    return null;
  }

  static void addVarBind (SnmpAPI api, SnmpPDU pdu,SnmpOID oid, String type,String value) 
  {
    LeafSyntax syntax = null;
    // Keywords are matched case-sensitively; any other spelling adds no varbind.
    if (type.equals("INTEGER")) 
    {
      syntax = new LeafSyntax("INTEGER",SnmpAPI.INTEGER);
    }
    else if (type.equals("STRING")) 
    {
      syntax = new LeafSyntax("OCTET STRING",SnmpAPI.STRING);
    }
    else if (type.equals("GAUGE")) 
    {
      syntax = new LeafSyntax("Gauge",SnmpAPI.GAUGE);
    }
    else if (type.equals("TIMETICKS")) 
    {
      syntax = new LeafSyntax("TimeTicks",SnmpAPI.TIMETICKS);
    }
    else if (type.equals("OPAQUE")) 
    {
      syntax = new LeafSyntax("Opaque",SnmpAPI.OPAQUE);
    }
    else if (type.equals("IPADDRESS")) 
    {
      syntax = new LeafSyntax("IpAddress",SnmpAPI.IPADDRESS);
    }
    else if (type.equals("COUNTER")) 
    {
      syntax = new LeafSyntax("Counter",SnmpAPI.COUNTER);
    }
    else if (type.equals("OID")) 
    {
      syntax = new LeafSyntax("OBJECT IDENTIFIER",SnmpAPI.OBJID);
    }
    else
    {
      System.err.println("Invalid variable type: "+type);
      return;
    }
    // An OID resolved to a MIB node must be a leaf whose syntax type equals the chosen type; an
    // OID with no node skips both checks.
    if (oid.node != null) 
    {
      if (oid.node.syntax == null) 
      {
        System.err.println("Invalid MIB node - not leaf node: "+oid);
        return;
      }
      if(syntax.type != oid.node.syntax.type)
      {
        System.err.println("MIB and variable type mismatch: "+
                           oid.node.syntax.type+type);
        return;
      }
    }
    SnmpVarBind vb = new SnmpVarBind();
    vb.oid = oid;
    try
    {
      // A value that does not fit the type throws here, and the varbind is then left out.
      vb.variable = syntax.createVariable(value);
    }
    catch (SnmpException e)
    {
      System.err.println("Cannot create variable: "+oid +" with value: "+value);
      return;
    }
    pdu.variables.addElement(vb);
  }
}
