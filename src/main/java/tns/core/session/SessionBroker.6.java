package tns.core.session;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import tns.core.jutil.logger.Trace;
import tns.core.jutil.logger.TraceBuffer;
import tns.core.snmp.MibException;
import tns.core.snmp.MibModule;
import tns.core.snmp.MibNode;
import tns.core.snmp.SnmpAPI;
import tns.core.snmp.SnmpClient;
import tns.core.snmp.SnmpException;
import tns.core.snmp.SnmpInt;
import tns.core.snmp.SnmpIpAddress;
import tns.core.snmp.SnmpNull;
import tns.core.snmp.SnmpOID;
import tns.core.snmp.SnmpPDU;
import tns.core.snmp.SnmpString;
import tns.core.snmp.SnmpTimeticks;
import tns.core.snmp.SnmpVar;
import tns.core.snmp.SnmpVarBind;
import tns.v38.properties.MEDAttributes;

public class SessionBroker implements SnmpClient {

    protected Trace _tr;
    protected MEDAttributes _medAttributes;
    protected String _posPath;
    protected String _asciiFile;
    protected String _asciiRemoteFile;
    int _errstat;
    URL _asciiURL;
    URL _asciiRemoteURL;
    SnmpAPI _api;
    Hashtable _oidSetAccessTable = new Hashtable();
    Hashtable _oidGetAccessTable = new Hashtable();
    Hashtable _mibIITable = new Hashtable();
    private int _maxIfIndex = 6;


    SnmpVar getValue(SnmpPDU pdu, SnmpVarBind varbind, int req) throws MibException {
	MibNode node = varbind.oid.node;

	// -96: GET request PDU
	if(req == -96) {
	    
	    if(node == null)
		throw new MibException("No MIB Node");
	    else if(node.syntax == null)
		throw new MibException("Not a Leaf Node");
	    else if(node.getOID().length != ((long[])varbind.oid.toValue()).length - 1)
		throw new MibException("No Instance");
	    
	    String whichNode;
	    int len;
	    int instance;

	    try {
		whichNode = node.toString();
		len = ((long[])varbind.oid.toValue()).length;
		instance = (int)((long[])varbind.oid.toValue())[len - 1];
		if(instance > 0) {
		    whichNode += "." + String.valueOf(instance);
		}
		if(!isGetAccessAllowedOID(pdu.community, whichNode)) {
		    _errstat = 4;
		    generateAuthErrorTrap("Authentication Error: Invalid Community Name for GET Request");
		    throw new MibException("Invalid GET Community Name: " + pdu.community + " for OID: "+node.toString());
		}
		_tr.println(_tr.isEqualTo(1), 
			    new TraceBuffer(_tr.isEqualTo(1)).append("SNMP get node: ").append(whichNode));
		String val = processPropertyResponse(whichNode);
		_tr.println(_tr.isEqualTo(1),
			    new TraceBuffer(_tr.isEqualTo(1)).append("system value: ").append(val));
		if(val != null) {
		    return node.syntax.createVariable(val);
		} else {
		    return (new SnmpNull());
		}
		
	    } catch(SnmpException e) {
		_errstat = 3;
		e.printStackTrace();
		throw new MibException("Invalid DEFVAL: " + node.defval);
	    }
	    
	}
	// -95: GETNEXT request PDU
	else if(req == -95) {
	    
	    if(node == null)
		node = ((MibModule)_api.modules.firstElement()).root;
	    node = getNextNode(node, varbind);
	    if(node == null) {
		_errstat = 2;
		throw new MibException("No next node in this MIB");
	    }

	    String whichNode;
	    int len;
	    int instance;

	    try {
		whichNode = node.toString();
		if(node.getOID().length == ((long[])varbind.oid.toValue()).length - 1) {
		    len = ((long[])varbind.oid.toValue()).length;
		    instance = (int) ((long[])varbind.oid.toValue())[len - 1];
		    if(instance > 0)
			whichNode += "." + String.valueOf(instance);
		}
		if(!isGetAccessAllowedOID(pdu.community, whichNode)) {
		    _errstat = 2;
		    throw new MibException("No next node in this MIB");
		}
		_tr.println(_tr.isEqualTo(1), 
			    new TraceBuffer(_tr.isEqualTo(1)).append("SNMP getnext node: ").append(whichNode));
		String val = processPropertyResponse(whichNode);
		_tr.println(_tr.isEqualTo(1), 
			    new TraceBuffer(_tr.isEqualTo(1)).append("value: ").append(val));
		if(val != null) { 
		    return node.syntax.createVariable(val);
		} else {
		    return (new SnmpNull());
		}
		
	    } catch(SnmpException e) {
		_errstat = 3;
		throw new MibException("Invalid node: " + node.toString() + " DEFVAL: " + node.defval);
	    }
	// -93: SET request PDU
	} else if(req == -93) {
	    String nodeOID = null;
	    /* MIB-II parameter set has a different format */
	    if (((nodeOID = varbind.oid.toString()) != null) && (nodeOID.startsWith(".1.3.6.1.2"))) {
		String theValue = varbind.variable.toString();
		String whichNode = "";
		
		if ( (whichNode = (String)_mibIITable.get(nodeOID)) == null ) {
		    _tr.println(_tr.isEqualTo(1), 
				new TraceBuffer(_tr.isEqualTo(1)).append("invalid node OID"));
		    _errstat = 3;
		    throw new MibException("Invalid OID: " + nodeOID);
		}
		    
		_tr.println(_tr.isEqualTo(1), 
			    new TraceBuffer(_tr.isEqualTo(1)).
			    append("set node: ").append(whichNode).append(" value: ").append(theValue));
		
		_tr.println(_tr.isEqualTo(1), 
			    new TraceBuffer(_tr.isEqualTo(1)).append("validating set"));
		
		if(validatePropertyChange(whichNode, theValue)) {
		    
		    _tr.println(_tr.isEqualTo(1), 
				new TraceBuffer(_tr.isEqualTo(1)).append("processing set"));
		    if (processPropertyChange(whichNode, theValue)) {
			_tr.println(_tr.isEqualTo(1), 
				    new TraceBuffer(_tr.isEqualTo(1)).append("updating set"));
			processPropertyUpdate();
			return( new SnmpString(theValue));
		    } else {
			_tr.println(_tr.isEqualTo(1), 
				    new TraceBuffer(_tr.isEqualTo(1)).append("processing set failed"));
			_errstat = 3;
			throw new MibException("Invalid Property: " + whichNode);
		    }
		} else {
		    _tr.println(_tr.isEqualTo(1), 
				new TraceBuffer(_tr.isEqualTo(1)).append("invalid set"));
		    _errstat = 3;
		    throw new MibException("Invalid Property: " + whichNode);
		}
	    } else 
		if(node == null || node.syntax == null ||
		   node.getOID().length != ((long[])varbind.oid.toValue()).length - 1) {
		    _errstat = 2;
		    throw new MibException("No MIB Node, not a leaf node, or no instance");
		    
		} else {
		    
		    String value = varbind.variable.toString();
		    if(value == null) {
			_errstat = 3;
			throw new MibException("Invalid value: null");
		    }
		    
		    if(varbind.variable.Type != node.syntax.type) {
			_errstat = 3;
			throw new MibException("Invalid Syntax: " + varbind.variable);
		    }
		    if(!isSetAccessAllowedOID(pdu.community, node.toString())) {
			_errstat = 4;
			generateAuthErrorTrap("Authentication Error: Invalid Community Name for SET Request");
			throw new MibException("Invalid Community Name: " + pdu.community + " for OID: "+node.toString());
		    }
		    
		    // 6: OBJECT IDENTIFIER type
		    if(varbind.variable.Type != 6) {
			if (varbind.variable instanceof SnmpIpAddress) {
			    String whichNode;
			    String theValue = value;
			    // strip any "/..." suffix from the address
			    int i = theValue.indexOf("/");
			    if (i != -1)
				theValue = theValue.substring(0, i);
			    
				whichNode = node.toString();
				_tr.println(_tr.isEqualTo(1), 
					    new TraceBuffer(_tr.isEqualTo(1))
					    .append("set node: ").append(whichNode).append(" value: ").append(theValue));
				
				if (whichNode == null)
				    return( (SnmpVar) new SnmpNull());
				
				/* set MedAttributes */
				
				_tr.println(_tr.isEqualTo(1), 
					    new TraceBuffer(_tr.isEqualTo(1)).append("validating set"));
				
				if(validatePropertyChange(whichNode, theValue)) {
				    
				    _tr.println(_tr.isEqualTo(1), 
						new TraceBuffer(_tr.isEqualTo(1)).append("processing set"));
				    if (processPropertyChange(whichNode, theValue)) {
					_tr.println(_tr.isEqualTo(1), 
						    new TraceBuffer(_tr.isEqualTo(1)).append("updating set"));
					processPropertyUpdate();
					try {
					    return( node.syntax.createVariable(theValue) );
					} catch(SnmpException e) {
					    _errstat = 3;
					    throw new MibException("Invalid DEFVAL: " + node.defval);
					}
				    } else {
					_tr.println(_tr.isEqualTo(1), 
						    new TraceBuffer(_tr.isEqualTo(1)).append("processing set failed"));
					_errstat = 3;
					throw new MibException("Invalid Property: " + whichNode);
				    }
				} else {
				    _tr.println(_tr.isEqualTo(1), 
						new TraceBuffer(_tr.isEqualTo(1)).append("invalid set"));
				    _errstat = 3;
				    throw new MibException("Invalid Property: " + whichNode);
				}
			} else {
			    
			    String whichNode;
			    String theValue = varbind.variable.toString();
			    int len, instance;
			    
				whichNode = node.toString();
				len = ((long[])varbind.oid.toValue()).length;
				instance = (int)((long[])varbind.oid.toValue())[len-1];
				if(instance > 0) {
				    whichNode += "." + String.valueOf(instance);
				}
				
				_tr.println(_tr.isEqualTo(1), 
					    new TraceBuffer(_tr.isEqualTo(1))
					    .append("set node: ").append(whichNode).append(" value: ").append(theValue));
				
				if (whichNode == null)
				    return( (SnmpVar) new SnmpNull());
				
				/* set MedAttributes */
				
				
				_tr.println(_tr.isEqualTo(1), 
					    new TraceBuffer(_tr.isEqualTo(1)).append("validating set"));
				
				/* in this case, whichNode is the MedAttribute mnemonic
				 * theValue is the value 
				 * validate this set
				 */
				if(validatePropertyChange(whichNode, theValue)) {
				    
				    _tr.println(_tr.isEqualTo(1), 
						new TraceBuffer(_tr.isEqualTo(1)).append("processing set"));
				    if (processPropertyChange(whichNode, theValue)) {
					_tr.println(_tr.isEqualTo(1), 
						    new TraceBuffer(_tr.isEqualTo(1)).append("updating set"));
					processPropertyUpdate();
					try {
					    return( node.syntax.createVariable(theValue) );
					} catch(SnmpException e) {
					    _errstat = 3;
					    throw new MibException("Invalid DEFVAL: " + node.defval);
					}
				    } else {
					_tr.println(_tr.isEqualTo(1), 
						    new TraceBuffer(_tr.isEqualTo(1)).append("processing set failed"));
					_errstat = 3;
					throw new MibException("Invalid Property: " + whichNode);
				    }
				} else {
				    _tr.println(_tr.isEqualTo(1), 
						new TraceBuffer(_tr.isEqualTo(1)).append("invalid set"));
				    _errstat = 3;
				    throw new MibException("Invalid Property: " + whichNode);
				}
			}
		    } else {
			node.defval = value;
		    }
		}
	}
	return null;
    }

    private MibNode _getNextLeafNode(MibNode node, SnmpVarBind varbind) {
	if(node.parent.indexNames == null) {
	    node = node.getNextLeafNode();
	    if(node != null) {
		if(node.parent.indexNames == null)
		    varbind.oid =  
			new SnmpOID(node.getNumberedOIDString() + ".0");
		else
		    varbind.oid =  
			new SnmpOID(node.getNumberedOIDString() + ".1");
	    }
	} else {
	    int len = ((long[])varbind.oid.toValue()).length;
	    int instance = (int) ((long[])varbind.oid.toValue())[len - 1];

	    int maxInstance = 1;
	    if(node.parent.indexNames.equals("ifIndex "))
		maxInstance = _maxIfIndex;
	    if(++instance <= maxInstance) {
		varbind.oid = 
		    new SnmpOID(node.getNumberedOIDString() + "." + String.valueOf(instance));
	    } else {
		node = node.getNextLeafNode();
		if(node != null) {
		    if(node.parent.indexNames == null)
			varbind.oid =  
			    new SnmpOID(node.getNumberedOIDString() + ".0");
		    else
			varbind.oid =  
			    new SnmpOID(node.getNumberedOIDString() + ".1");
		}
	    }
	}
	return node;
    }

    MibNode getNextNode(MibNode node, SnmpVarBind varbind) {
	if(node.toString().equals("trapCommunity"))
	    return null;

	if(node.syntax == null) {
	    node = _getNextLeafNode(node, varbind);
	} else if(node.getOID().length == ((long[])varbind.oid.toValue()).length - 1) {
	    node = _getNextLeafNode(node, varbind);
	} else if((node.syntax != null) && 
		  (node.getOID().length == ((long[])varbind.oid.toValue()).length)) {
	    if(node.parent.indexNames == null)
		varbind.oid =  
		    new SnmpOID(node.getNumberedOIDString() + ".0");
	    else
		varbind.oid =  
		    new SnmpOID(node.getNumberedOIDString() + ".1");
	}
	return node;
    }

    public void debugPrint(String s) {
	System.err.println(s);
    }


    public boolean authenticate(SnmpPDU pdu, String community) {
	int req = pdu.command;
	if(req == -96) {
	    
	    if(!_medAttributes.getReadCommunity().equals(pdu.community) &&
	       !_medAttributes.getReadWriteCommunity().equals(pdu.community) &&
	       !_medAttributes.getSuperUserCommunity().equals(pdu.community)) {
		if (pdu.community.equals("public") && authenticateMIBIISystemGroup(pdu))
		    return(true);
		else {
		    generateAuthErrorTrap("Authentication Error: Invalid Community Name for GET Request");
		    return(false);
		}
	    } else
		return(true);
	}
	else if(req == -95) {
	    
	    if(!_medAttributes.getReadCommunity().equals(pdu.community) && 
	       !_medAttributes.getReadWriteCommunity().equals(pdu.community) &&
	       !_medAttributes.getSuperUserCommunity().equals(pdu.community)) {
		if (pdu.community.equals("public") && authenticateMIBIISystemGroup(pdu))
		    return(true);
		else {
		    generateAuthErrorTrap("Authentication Error: Invalid Community Name for GETNEXT Request");
		    return(false);
		}
	    } else
		return(true);
	} else if(req == -93) {

	    if(!_medAttributes.getReadWriteCommunity().equals(pdu.community) &&
	       !_medAttributes.getSuperUserCommunity().equals(pdu.community)) {
		generateAuthErrorTrap("Authentication Error: Invalid Community Name for SET Request");
		return(false);
	    } else
		return(true);
	}

	return false;
    }

    public boolean authenticateMIBIISystemGroup(SnmpPDU pdu) {
	// every varbind must address the MIB-II subtree
	int numVarBinds = pdu.variables.size();
	SnmpVarBind varbind;
	String nodeOID = null;
	boolean ret = false;

	try {
	    if (numVarBinds == 0) return(false);
	    for(int i = 0; i < numVarBinds; i++) {
		varbind = (SnmpVarBind)pdu.variables.elementAt(i);
		if (((nodeOID = varbind.oid.toString()) != null) && (nodeOID.startsWith(".1.3.6.1.2"))) 
		    ret = true;
		else return(false);
	    } 
	    return(ret);
	} catch (Exception e) {
	    return(false);
	}
    }

    public boolean isSetAccessAllowedOID(String cname, String oname) {
	if(_medAttributes.getSuperUserCommunity().equals(cname))
	    return(true);
	if(oname.startsWith("fact")) // all factory parameters
	    return(false);
	if(_oidSetAccessTable.contains(oname)) // specially set table contains this object
	    return(false);
	
	return true;
    }

    public void loadOIDAccessTable() {
	_oidSetAccessTable.put("iduIpAddress", "iduIpAddress");
	_oidSetAccessTable.put("gwIpAddress", "gwIpAddress");
	_oidSetAccessTable.put("subnetMask", "subnetMask");

    }

    public boolean isGetAccessAllowedOID(String cname, String oname) {
	if(_medAttributes.getSuperUserCommunity().equals(cname))
	    return(true);
	if(oname.startsWith("fact")) // all factory parameters
	    return(false);
	
	String val = null;
	if((val = (String)_oidGetAccessTable.get(oname)) == null)
	    return(true);
	if((_medAttributes.getReadCommunity().equals(cname)) && (val.indexOf("readonly") != -1))
	    return(true);
	if((_medAttributes.getReadWriteCommunity().equals(cname)) && 
	   (val.indexOf("readwrite") != -1))
	    return(true);
	return false;
    }

    public void loadMIBIIData() {
	_mibIITable.put(".1.3.6.1.2.1.1.1.0", "sysDescr");
	_mibIITable.put(".1.3.6.1.2.1.1.2.0", "sysObjectID");
	_mibIITable.put(".1.3.6.1.2.1.1.3.0", "sysUpTime");
	_mibIITable.put(".1.3.6.1.2.1.1.4.0", "sysContact");
	_mibIITable.put(".1.3.6.1.2.1.1.5.0", "sysName");
	_mibIITable.put(".1.3.6.1.2.1.1.6.0", "sysLocation");
	_mibIITable.put(".1.3.6.1.2.1.1.7.0", "sysServices");
    }

    public SnmpVar processMIBIIGetRequest(String which) {
	String oname = null;
	if ( (oname = (String)_mibIITable.get(which)) == null)
	    return (new SnmpNull());
	String val = processPropertyResponse(oname);
	    
	if(val != null) {
	    if (oname.equals("sysObjectID"))
		return (new SnmpOID(val));
	    else if (oname.equals("sysUpTime")) {
		long l = 0;
		try {
		    l = new Long(val).longValue();
		} catch (NumberFormatException e) {
		}
		return (new SnmpTimeticks(l));
	    } else if (oname.equals("sysServices")) {
		int i = 0;
		try {
		    i = new Integer(val).intValue();
		} catch (NumberFormatException e) {
		}
		return (new SnmpInt(i));
	    } else {
		return (new SnmpString(val));
	    }
	}
	else 
	    return (new SnmpNull());
    }

    public void createLocalASCIIURL() {
	try {
	    _asciiFile = new StringBuffer("file:").append(_posPath).
		append("/model.pri").toString();
	    _asciiURL = new URL(_asciiFile);
	} catch(Exception e) {
	    _asciiURL = null;
	}
    }
    
    public boolean createRemoteASCIIURL() {
	try {
	    if(_medAttributes.getftpServerIPAddress().length() == 0 || 
	       _medAttributes.getftpConfigFileName().length() == 0) {
		return false;
	    }
	    _asciiRemoteFile = new StringBuffer("ftp://").
		append(_medAttributes.getftpServerIPAddress()).
		append("/").
		append(_medAttributes.getftpConfigFileName()).toString();
	    _asciiRemoteURL = new URL(_asciiRemoteFile);
	    return true;
	} catch(Exception e) {
	    _asciiRemoteURL = null;
	    return false;
	}
    }

    long _lasModified;
    public boolean isModified() {
	if(_asciiURL.getProtocol().equals("ftp")) // ftp urls are always reread
	    return true;
	File file = new File(_asciiURL.getFile());
	long moddate = file.lastModified();
	boolean should = _asciiURL.getProtocol().equals("file") && (_lasModified != moddate);
	_lasModified = moddate;
	return should;
    }
}
