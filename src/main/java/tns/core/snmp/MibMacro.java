package tns.core.snmp;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Vector;

/**
 * Parses the OBJECT-TYPE and TRAP-TYPE macros of a MIB module.
 */
public class MibMacro{
	public String	name;
public MibMacro(String name,Vector args){
	this.name=name;
}
/**
 * This method parses a particular construct of a macro.
 * @return java.lang.Object
 * @param objName java.lang.String
 * @param macroName java.lang.String
 * @param module tns.core.snmp.MibModule
 * @param tokens java.io.StreamTokenizer
 */
public Object parseMacro(String objName,final String macroName,MibModule module,StreamTokenizer tokens)throws MibException,IOException{
	if (!name.equals(macroName))return null;
	if (name.equals("OBJECT-TYPE"))return parseObjectType(objName,module,tokens);
	if (name.equals("TRAP-TYPE")) return parseTrapType(objName,module,tokens);
	return null;
}
/**
 * This method parses an INDEX, DEFVAL, and other clauses
 * @return tns.core.snmp.MibNode
 * @param label java.lang.String
 * @param module tns.core.snmp.MibModule
 * @param tokens java.io.StreamTokenizer
 */
public MibNode parseObjectType(String label,MibModule module,StreamTokenizer tokens)throws MibException,IOException{
	MibNode output=new MibNode();
	output.label=label;
	Vector temp=new Vector();
	String token=null;

	if ((token=module.getToken(tokens))==null)module.errorToken("OBJECT-TYPE: Unexpected end of data",tokens);
	while (!token.equals("::=")){
		if (token.equals("SYNTAX")){
			parseOTSyntax(module,tokens,output);
		}
		else if (token.equals("ACCESS")){
			if ((token=module.getToken(tokens))==null)module.errorToken("OBJECT-TYPE: Unexpected end of data",tokens);
			output.access=parseACCESS(module,token);
			if (output.access==-1)module.errorToken("OBJECT-TYPE, ACCESS, unrecognized.",tokens);
		}
		else if (token.equals("STATUS")){
			if	((token=module.getToken(tokens))==null)module.errorToken("OBJECT-TYPE: Unexpected end of data",tokens);
			output.status=token;
		}
		else if (token.equals("DESCRIPTION")){
			if ((token=module.getToken(tokens))==null)module.errorToken("OBJECT-TYPE: Unexpected end of data",tokens);
			output.description=token;
		}
		else if (token.equals("REFERENCE")){
			if ((token=module.getToken(tokens))==null)module.errorToken("OBJECT-TYPE: Unexpected end of data",tokens);
			output.reference=token;
		}
		else if (token.equals("INDEX")){
			output.indexNames=parseINDEX(module,tokens);
		}
		else if (token.equals("DEFVAL")){
			output.defval=parseDEFVAL(module,tokens);
		}
		else module.errorToken("OBJECT-TYPE: Unexpected word in macro "+token,tokens);
		if ((token=module.getToken(tokens))==null)module.errorToken("OBJECT-TYPE: Unexpected end of data",tokens);
	}
	// parse OID
	Vector oid=module.parseOID(tokens);
	if (oid==null)module.errorToken("Unable to parse OBJECT IDENTIFIER.",tokens);
	try{
		output.subid=new Long((String)oid.lastElement());
	}
	catch (NumberFormatException nfe){
		module.errorToken("OID: Cannot parse Sub-ID", tokens);
	}
	oid.removeElement(oid.lastElement());
	output.parent=module.getNode(oid);
	if (output.parent == null)
		module.errorToken("MIB node has no parent",tokens);
	else output.parent.childList.addElement(output);
	return output;
}
/** 
 * Parses the clauses of a TRAP-TYPE macro and the trap number after "::=".
 */
public MibTrap parseTrapType(String label,MibModule module,StreamTokenizer tokens)throws MibException,IOException{
	MibTrap output =new MibTrap();
	Vector temp=new Vector();
	String token=null;
	if ((token=module.getToken(tokens))==null)module.errorToken("TRAP-TYPE: Unexpected end of data",tokens);
	while(!token.equals("::=")){
		if (token.equals("VARIABLES")){ 
			parseTrapVariables(module,tokens,output);
		}
		else if (token.equals("ENTERPRISE")){
			if ((token=module.getToken(tokens))==null)module.errorToken("TRAP-TYPE: Unexpected end of data",tokens);
			boolean hasParen=false;
			if (token.equals("{")){
				token=module.getToken(tokens);
				hasParen=true;
				if (token==null)module.errorToken("TRAP-TYPE: Unexpected end of data",tokens);
			}
			MibNode node=(MibNode)module.nodeList.get(token);
			if(token.equals("snmp")) output.enterprise=new SnmpOID("1.2.0");
			else if (node!=null)   output.enterprise=new SnmpOID(node.getNumberedOIDString());
			output.enterpriseString=token;
			if (hasParen){
				if ((token=module.getToken(tokens))==null)module.errorToken("TRAP-TYPE: Unexpected end of data",tokens);
			}
		}
		else if (token.equals("DESCRIPTION")){
			if ((token=module.getToken(tokens))==null)module.errorToken("TRAP-TYPE: Unexpected end of data",tokens);
			output.description=token;
		}
		else if (token.equals("REFERENCE")){
			if ((token=module.getToken(tokens))==null)module.errorToken("TRAP-TYPE: Unexpected end of data",tokens);
			output.reference=token;
		}
		else module.errorToken("TRAP-TYPE: Unexpected word in macro",tokens);
		if ((token=module.getToken(tokens))==null)module.errorToken("TRAP-TYPE: Unexpected end of data",tokens);
	}
	// parse the trap number following "::="
	if ((token=module.getToken(tokens))==null)module.errorToken("TRAP-TYPE: Unexpected end of data",tokens);
	output.value=new Integer(token);
	return output;
}	
/**
 * @param module MibModule     , for Syntax and list access
 * @param tokens streamtokenizer, for more input
 * @param node the MibNode this syntax belongs to
 * @desc Parses the SYNTAX clause of the datanode, filling in node.tableSequence,
 * node.rowName or node.syntax.
 */
void parseOTSyntax(MibModule module,StreamTokenizer tokens,MibNode node)throws MibException,IOException{
	LeafSyntax syntax=null;
	Vector temp=module.parseSyntax(tokens);
	String token = (String)temp.firstElement();
	if (token.equals("SEQUENCE OF")){
		if ((token=module.getToken(tokens))==null)module.errorToken("OBJECT-TYPE: Unexpected end of data",tokens);
		node.tableSequence=token;
		return;
	}
	syntax=(LeafSyntax)module.syntaxList.get(token);
	if (syntax==null){
		node.rowName=token;
		return;
	}
	// This is a base Primitive.  Check for trailing range matches
	if (temp.size()>1)	node.syntax=new LeafSyntax("Node",temp,syntax);
	else				node.syntax=syntax;
}
/**
 * Parses new access tags, returning an integer corresponding to that
 * access tag, or -1 if unable to parse.
 * @param name java.lang.String
 */
int parseACCESS(MibModule module,String name){
	if (name.equals("read-only")) return 0xAAAA;
	if (name.equals("write-only"))return 0xAAAA;
	if (name.equals("read-write")) return 0xAABA;
	if (name.equals("not-accessible")) return 0x0000;
	return -1;
}
/** 
 * @param tokens streamtokenizer
 * @desc Parses the INDEX fields for row structures, and returns the string of the INDEX clause.
 *          consumes the trailing }
 */
String parseINDEX(MibModule module,StreamTokenizer tokens)throws IOException,MibException{
	String      token=null;
	Vector      output=new Vector();
	if ((token=module.getToken(tokens))==null)module.errorToken("OID: Unexpected end of data",tokens);
	if (!token.equals("{"))module.errorToken("OID: Bad parse, expecting { ",tokens);
	if ((token=module.getToken(tokens))==null)module.errorToken("INDEX: Unexpected end of data",tokens);
	StringBuffer indexcolumns=new StringBuffer();
	while(!token.equals("}")){
		indexcolumns.append(token).append(" ");
		if ((token=module.getToken(tokens))==null)module.errorToken("Sequence: Unexpected end of data",tokens);
	}
	return indexcolumns.toString();
}
/** 
 * @param tokens streamtokenizer
 * @desc Parses the DEFVAL fields.  Consumes the trailing }.
 */
String parseDEFVAL(MibModule module,StreamTokenizer tokens)throws IOException,MibException{
	String        token=null;
	if ((token=module.getToken(tokens))==null)module.errorToken("OBJECT-TYPE,DEFVAL: Unexpected end of data",tokens);
	if (!token.equals("{")) return token;
	if ((token=module.getToken(tokens))==null)module.errorToken("Trap Vars: Unexpected end of data",tokens);
	StringBuffer value=new StringBuffer();
	while(!token.equals("}")){
		if (token.charAt(token.length()-1)==',')	    token=token.substring(0,token.length()-1);
		value.append(token);
		if ((token=module.getToken(tokens))==null)module.errorToken("Trap Vars: Unexpected end of data",tokens);
	}
	return value.toString();
}
/**
 * @param tokens  StreamTokenizer Before here: "VARIABLES {"
 * @param output  a MibTrap to insert the vars into.
 * @post          "{" wil be matched, the "}" character consumed.
 */ 
void parseTrapVariables(MibModule module,StreamTokenizer tokens,MibTrap output)throws MibException,IOException{
	String        token=null;
	output.variables=new Vector();
	if ((token=module.getToken(tokens))==null)module.errorToken("Trap Vars: Unexpected end of data",tokens);
	if (!token.equals("{"))module.errorToken("Trap Vars: Bad parse, expecting { ",tokens);
	if ((token=module.getToken(tokens))==null)module.errorToken("Trap Vars: Unexpected end of data",tokens);
	while(!token.equals("}")){
		if(token.charAt(token.length()-1)==',')token=token.substring(0,token.length()-1);
		output.variables.addElement(token);
		if ((token=module.getToken(tokens))==null)module.errorToken("Trap Vars: Unexpected end of data",tokens);
		if (token.equals(",")){
			if ((token=module.getToken(tokens))==null)module.errorToken("Trap Vars: Unexpected end of data",tokens);
		}
	}
}
}
