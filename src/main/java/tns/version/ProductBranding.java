package tns.version;

public class ProductBranding 
{

private String _companyName ;
private String _productName ;
private String _logoImageFileName ;
private String _brandKey  ;
private String[] _featureList;

private String _snmpPrefix ;
private String _snmpCompany ;
private String _snmpEnterprise ;
private String _snmpMibName ;
private String _snmpProduct ;

public static final int MAX_FEATURES = 1 ;



/** Create a brand object
 *  The key designates the brand of equipment
 */
public ProductBranding(String key) 
{ 
  _instance = this;
  _brandKey = key ;
  if (key.equals("Axxcelera"))
  {
    _companyName = new String("Axxcelera Broadband");
    _productName = new String("AB-Full Access");
    _logoImageFileName = new String("axlogo.gif");
    _featureList = _axxcFeatureList ;

    // SNMP Specific Branding stuff
    //    Used for MIB files, IAP files, etc.  
    //
    _snmpPrefix = "axxc" ;
    _snmpCompany = "axxcelera" ;
    _snmpEnterprise = "6549" ;;
    _snmpMibName = "AXXC-ABFA-MIB" ;
    _snmpProduct = "ABFA" ;
	
  } else if (key.equals("MicrowaveData"))
  {
    _companyName = new String("Microwave Data Systems");
    _productName = new String("MDS 5800");
    _logoImageFileName = new String("mdslogo.gif");
    _featureList = _mdsFeatureList;

    // SNMP Specific Branding stuff
    //    Used for MIB files, IAP files, etc.  
    //
    _snmpPrefix = "mds" ; 
    _snmpCompany = "microwaveData" ;
    _snmpEnterprise = "4130" ;;
    _snmpMibName = "MDS-MDS5800-MIB" ;
    _snmpProduct = "MDS5800" ;

  } else {
    _companyName = new String("CarrierComm");
    _productName = new String("CarrierWave 500");
    _logoImageFileName = new String("cclogo.gif");
    _brandKey = new String("CarrierComm");
    _featureList = _ccommFeatureList;

    // SNMP Specific Branding stuff
    //    Used for MIB files, IAP files, etc.  
    //
    _snmpPrefix = "ccomm" ; 
    _snmpCompany = "carrierComm" ;
    _snmpEnterprise = "18489" ;;
    _snmpMibName = "CCOMM-CW500-MIB" ;
    _snmpProduct = "CW500" ;
  }

}

/** Return the singleton instance of the brander
 */
public static ProductBranding instance()
{
  // This should have been initialized at the true beggining of the program
  // its a fatal error if the pointer is null
  return _instance ;
}

////////////////////////////////////////////////////////////////////////////

public String BrandKey() { return _brandKey; }
public String CompanyName() { return _companyName; }
public String ProductName() { return _productName; }
public String LogoImageFileName() { return _logoImageFileName; }

public String SnmpPrefix() { return _snmpPrefix; }
public String SnmpCompany() { return _snmpCompany; }
public String SnmpEnterprise() { return _snmpEnterprise; }
public String SnmpMibName() { return _snmpMibName; }
public String SnmpProduct() { return _snmpProduct; }


/////////////////////////////////////////////////////////////////////////////


/** Returns the name of a feature.
 *  These can be anything... examples and numbering is just that...
 *  Examples and placeholders.  Our branding defines them.
 */
public String getFeatureDescr(int fi)
{
  if (fi < 0 || fi >= MAX_FEATURES)
  {
    return "" ;
  }
  return _featureList[fi] ;
}

public static void main(String[] args)
{
   ProductBranding pb = new ProductBranding(args[1]);
   if (args[0].equals("mib"))
   {
     System.out.println ("sed 's/ccomm/"+pb.SnmpPrefix()+"/g");
     System.out.println ("     s/CCOMM-CW500-MIB/"+pb.SnmpMibName()+"/g");
     System.out.println ("     s/CW500/"+pb.SnmpProduct()+"/g");
     System.out.println ("     s/carrierComm/"+pb.SnmpCompany()+"/g");
     System.out.println ("     s/CarrierComm/"+pb.CompanyName()+"/g");
     System.out.println ("     s/4216/"+pb.SnmpEnterprise()+"/g' \\");
     System.out.println (" < template.mib > "+pb.SnmpPrefix()+"Factory.mib");
     System.out.println (
       "removeFactorySection < "+pb.SnmpPrefix()+"Factory.mib > "+pb.BrandKey()+".mib");

   } else if (args[0].equals("iap"))
   {
     System.out.println ("sed 's/ccomm/"+pb.SnmpPrefix()+"/g");
     System.out.println ("     s/carrierComm/"+pb.SnmpCompany()+"/g");
     System.out.println ("     s/CarrierComm/"+pb.BrandKey()+"/g");
     System.out.println ("     s/Development/1.1.6/g'");
   }
}

private static final String[] _mdsFeatureList = {
     "100Mbps Upgrade (UP-IDU5800C)"
     };

private static final String[] _axxcFeatureList = {
     "100Mbps Upgrade (UP-ABFA100)"
     };

private static final String[] _ccommFeatureList = {
     "100Mbps Upgrade"
     };



private static ProductBranding _instance ;



}
