/*
 * Represents an SNMP IpAddress as four raw address bytes kept in the inherited String value, one
 * byte per char. The constructors fill it from a host name or byte array, toString renders it
 * dotted-decimal, and encode writes header plus bytes.
 */
package tns.core.snmp;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class SnmpIpAddress extends SnmpString
{
  public SnmpIpAddress(String x) 
  { 
  	super("");
  	Type = SnmpAPI.IPADDRESS;
  	InetAddress iaddr;
		
    try { // try to construct address from dotted quad format
      iaddr = InetAddress.getByName(x);
      // The hibyte-0 String constructor turns each address byte into one char whose low 8 bits are
      // that byte. On a lookup error, value keeps what the superclass constructor set.
      value = new String(iaddr.getAddress(),0);
    } 
    catch (SecurityException u) 
    { System.err.println("Security error creating SnmpIpAddress instance."+ u); }
    catch (UnknownHostException e) 
    { System.err.println("Error creating SnmpIpAddress: invalid String arg."+ e);}
  } 	

  public SnmpIpAddress(byte[] x) 
  { 
    super("");	 
    // Only a 4-byte array is accepted; any other length just prints an error.
    if (x.length==4)
      value =  new String(x,0);
    else
      System.err.println("Error creating SnmpIpAddress: invalid byte arg.");
    Type = SnmpAPI.IPADDRESS;
  }
  
  public static boolean shouldGetByName = false;
  
  /** format of address is big-endian        **/
  public String toString() 
  { 
    // Values shorter than four chars give null rather than a partial address.
    if (value.length()<4) return null;
		
    byte[] bva = new byte[4];
    // getBytes(int,int,byte[],int) copies the low 8 bits of each char, undoing the constructor's
    // packing.
    value.getBytes(0,4,bva,0);
    if (shouldGetByName)
    {
      try  
      {
        String retv = InetAddress.getByName(
                                   netbToString(bva)).toString();
        return retv;
      }
      catch (Exception u)
      { 
        String retval = netbToString(bva);
		return retval;
      }
    }
    else
    {
      String retval = netbToString(bva);
      return retval;
    }
  }

  public String toTagString() 
  { 
  	return new String("IpAddress: " + toString());
  }  	

  byte[] encode() 
  {
    // One char per byte, so the char count is also the encoded content length.
    int len = value.length();
    byte[] header = ASNTypes.build_header(SnmpAPI.IPADDRESS,len); 
    if (header==null) return null;
    byte[] buf = new byte[header.length + len];
		
    System.arraycopy(header, 0, buf, 0, header.length);
    value.getBytes(0,len,buf,header.length); 
    return buf;
  }

  /******** converts a netb short column IpAddress to a more ********
   ******** human friendly dotted-decimal format                ********/
  public static String netbToString(byte[] addr)
  {
    // At least four bytes are required; only the first four appear in the result.
    int[] url = new int[addr.length];
    for (int i=0;i<addr.length;i++)
      url[i] = ASNTypes.byteToInt(addr[i]);
    return new String(""+url[0]+"."+url[1]+"."+url[2]+"."+url[3]);
  }

}
