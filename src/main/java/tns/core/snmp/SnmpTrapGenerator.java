/*
 * Builds an SNMP trap PDU from command-line style arguments and sends it on the given session.
 * send loads any requested MIB modules and fills the trap header from the positional arguments. It
 * then passes each trailing OID/type/value triple to addVarBind, which appends a binding only if
 * the triple passes its checks. A rejected binding is reported on standard error, and the trap is
 * still sent without it.
 */
package tns.core.snmp;

import java.net.InetAddress;

public class SnmpTrapGenerator {
	public static void send(String args[], SnmpSession session, SnmpAPI api) {
		String usage = "send [-m MIB_file] [-m2 Second_MIB_file]\n" +
		"host enterprise agent-addr generic-trap specific-trap timeticks \n" +
		"[OID {INTEGER | STRING | GAUGE | TIMETICKS | OPAQUE | IPADDRESS | COUNTER} value] ...";
		String opt[] = new String[] { "-m", "-m2"};
		String oarg[] = {null, null};
		
		ParseOptions opts = new ParseOptions(args, opt, oarg, usage);
		// The host is at index 0, and the enterprise, agent address and generic trap type at
		// indices 1 to 3 are required.
		if (opts.remArgs.length < 4) opts.usage_error();
		
		/* open mib files */
		
		if (oarg[0] != null || oarg[1] != null) {
			try {
				System.out.println("Loading MIB files: " + oarg[0] + " " + oarg[1]);
				// A MIB loading error is printed and otherwise ignored, so the trap is then built
				// without those definitions.
				if (oarg[0] != null) new MibModule(oarg[0], api, api.DEBUG);
				if (oarg[1] != null) new MibModule(oarg[1], api, api.DEBUG);
				System.out.println("Done.");
			} catch (Exception e) {
				System.err.println(e);
			}
		}
		
		SnmpPDU pdu = new SnmpPDU(api);
		/* trap request (0xA4) */
		pdu.command = SnmpAPI.TRP_REQ_MSG;
		
		/* extract enterprise, agentaddr, etc. */
        
		try {
		    pdu.enterprise = new SnmpOID(opts.remArgs[1]);
		    pdu.agent_addr = InetAddress.getByName(opts.remArgs[2]);
		    pdu.trap_type = Integer.parseInt(opts.remArgs[3]);
		
		    // Specific type and timeticks are optional, and when they are absent the PDU keeps the
		    // values its constructor set.
		    if (opts.remArgs.length > 4)
			pdu.specific_type = Integer.parseInt(opts.remArgs[4]);
		    if (opts.remArgs.length > 5)
			pdu.time = Integer.parseInt(opts.remArgs[5]);
		} catch (Exception ex) {
		    System.err.println("error in one or more required fields: " + ex);
		    opts.usage_error();
		}
		    
		/* the rest of the arguments are "OID x t v" for the oid,
		 * it's type and value.
		 */
		 
		int idx = 6;
		// Bindings always start at index 6, after all six header fields, and each pass consumes
		// three arguments.
		while (idx < opts.remArgs.length) { 
		    /* syntax error, need at least 3 more */
		
		    if (opts.remArgs.length < idx+3)
			opts.usage_error();
			
		    SnmpOID id = new SnmpOID(opts.remArgs[idx++], api);
		    if (id.toValue() == null) {
			System.err.println("Invalid OID argument: "+opts.remArgs[idx - 1]);
			continue;
		    }
		    
		    // Arguments are evaluated left to right, so the type is read before the value; with
		    // nine arguments, the triple at 6, 7 and 8 leaves idx at 9.
		    addVarBind(api, pdu, id, opts.remArgs[idx++], opts.remArgs[idx++]);
		}
		    
		try {
		    session.send(pdu);
		} catch (SnmpException e) {
		    System.err.println("Sending PDU" + e.getMessage());
		}	
	}
	
	static void addVarBind(SnmpAPI api, SnmpPDU pdu, SnmpOID oid, String type, String value) {
		LeafSyntax syntax = null;
		
		if (type.equals("INTEGER")) {
			 syntax = new LeafSyntax("INTEGER", SnmpAPI.INTEGER);
		} else if (type.equals("STRING")) {
			 syntax = new LeafSyntax("OCTET STRING", SnmpAPI.STRING);
		} else if (type.equals("GAUGE")) {
			 syntax = new LeafSyntax("Gauge", SnmpAPI.GAUGE);
		} else if (type.equals("TIMETICKS")) {
			 syntax = new LeafSyntax("TimeTicks", SnmpAPI.TIMETICKS);
		} else if (type.equals("OPAQUE")) {
			 syntax = new LeafSyntax("Opaque", SnmpAPI.OPAQUE);
		} else if (type.equals("IPADDRESS")) {
			 syntax = new LeafSyntax("IpAddress", SnmpAPI.IPADDRESS);
		} else if (type.equals("COUNTER")) {
			 syntax = new LeafSyntax("Counter", SnmpAPI.COUNTER);
		} else if (type.equals("OID")) {
			 // OID is accepted here though the usage text omits it, and 0x06 is the ASN.1 OBJECT
			 // IDENTIFIER tag.
			 syntax = new LeafSyntax("OBJECT IDENTIFIER", (byte) 0x06);
		} else {
			System.err.println("Invalid variable type: " + type);
			return;
		}
		
		/* make sure variable type matches the mib, if any */
		
		if (oid.node != null) {
			// These checks run only when the OID resolved to a MIB node; that node needs a syntax
			// whose type equals the requested one.
			if (oid.node.syntax == null) {
				System.err.println("Invalid MIB node - not leaf node: " + oid);
				return;
			}
			
			if (syntax.type != oid.node.syntax.type) {
				System.err.println("MIB and variable type mismatch: " + oid.node.syntax.type + type);
				return;
			}
		}
		
		/* create variable */
		
		SnmpVarBind varb = new SnmpVarBind();
		varb.oid = oid;
		
		try {
			// A value the chosen syntax cannot parse drops only this binding.
			varb.variable = syntax.createVariable(value);
		} catch (SnmpException se) {
		    System.err.println("Cannot create variable: " + oid + " with value: " + value);
		    return; /* punt on this */
		}
		
		pdu.variables.addElement(varb);
	}
}
