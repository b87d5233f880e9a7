/*
 * A serializable entry holding alias, IP address and uid strings, plus a node flag that the
 * constructor leaves false. toString returns the alias, so a Swing tree showing this entry as a
 * user object labels it by alias. NodeList persists these entries through Java serialization, so
 * fields changed here alter the saved file format.
 */
package tns.v38.Hamlet;

import java.io.Serializable;

/*
 * <p> 
 * Title: NETreeEntry </p>
 * <p>Description: this is just an entry in our tree </p>
 *
 */

public class NETreeEntry implements Serializable
{  
  
  public NETreeEntry(String aAlias, String anIpAddress, String aUid)
  {
    setAlias(aAlias);
    setIpAddress(anIpAddress);
    setUid(aUid);
  }
   
  public void setAlias(String aName)
  {
    _alias = aName;
  }
  public String getAlias()
  {
    return _alias;
  }
  public void setIpAddress(String anIpAddress)
  {
    _ipAddress = anIpAddress;
  }
  public String  getIpAddress()
  {
    return _ipAddress;
  }
  public void setUid(String aUid)
  {
    _uid = aUid;
  }
  public String getUid()
  {
    return _uid;
  }
  
  /**
   * The constructor never sets this flag; only this setter changes it.
   */
  public void setNode(boolean aStatus)
  {
    _isNode = aStatus;
  }
  public boolean isNode()
  {
    return _isNode;
  }  
  
  public String toString()
  {
    return _alias;
  } 

  String _alias;
  String _ipAddress;
  String _uid;
  boolean _isNode  = false;
}
