package tns.core.snmp;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Syntax of a MIB leaf: base type, size and range limits, and enumerated labels.
 */
public class LeafSyntax {
	public String		name;
	public String		description;
	public byte			type;
	public int 			size=Integer.MAX_VALUE;
	public long			MIN=Integer.MIN_VALUE;
	public long			MAX=Integer.MAX_VALUE;
	public String			equivName;

	public int[]		enumInt;
	public String[]	enumLabel;

/**
 * Creates a scalar syntax that has no enums, not defines min/max/size
 * and only has a basic snmp datatype so we can create snmpvar of it.
 * @param label java.lang.String
 * @param asntype byte
 */
public LeafSyntax(String label,byte asntype){
	name=label;
	type=asntype;
	// createVariable maps ASN_APPLICATION to IpAddress, hence the size of 4. Counter, gauge and
	// timeticks get a floor of zero.
	if (type==ASNTypes.ASN_APPLICATION) size=4;
	if (type==SnmpAPI.GAUGE)	  MIN=0;
	if (type==SnmpAPI.COUNTER)  MIN=0;
	if (type==SnmpAPI.TIMETICKS) MIN=0;
}
/**
 * Creates a syntax derived from a base syntax, applying any enumeration
 * or range given in the tokens.
 */
public LeafSyntax(String label,Vector tokens,LeafSyntax syntax)throws MibException{
	int i,j;
	String token;
	Enumeration tok;
	// For the "Node" label the name is rebuilt from the tokens. A token like "0.5" is written as
	// "..5".
	if (label.equals("Node")){
		StringBuffer temp=new StringBuffer();
		for(tok=tokens.elements();tok.hasMoreElements();){
			token=(String)tok.nextElement();			
			if (token.startsWith("0.")) temp.append("..").append(token.substring(2)).append(" ");
			else						 temp.append(token).append(" ");
		}	
		name=temp.toString();
	}
	else name=label;
	if (syntax==null) return;
	// This starts as a copy of the base syntax. The enum arrays are shared with the base, not
	// copied, unless new enums are parsed below.
	equivName=syntax.name;
	type=syntax.type;
	size=syntax.size;
	MIN=syntax.MIN;
	MAX=syntax.MAX;
	this.enumLabel=syntax.enumLabel;
	this.enumInt=syntax.enumInt;
	// Only the type token is present, so there is nothing to refine.
	if (tokens.size()<=1)return;

	// else Parse it extended syntax
	tok=tokens.elements();
	tok.nextElement();	// skip type
	token=(String)tok.nextElement();
	// nextUsefulToken drops braces, parentheses and commas, so "{ up(1), down(2) }" reads as
	// up,1,down,2. A label without a value throws MibException. A non-numeric value throws
	// NumberFormatException instead.
	if (token.equals("{")){//Parse enums
		Vector labels=new Vector(),values=new Vector();
		for(;(token=nextUsefulToken(tok))!=null;){
			//Label tokens or }
			labels.addElement(token);
			if ((token=nextUsefulToken(tok))==null)throw new MibException("Cannot parse enumerated: "+name);
			values.addElement(new Integer(token));
		}
		enumInt=new int[values.size()];
		enumLabel=new String[labels.size()]; 
		for(i=0;i<values.size();i++){
			enumInt[i]=((Integer)values.elementAt(i)).intValue();
			enumLabel[i]=(String)labels.elementAt(i);
		}
	}
	else{//Parse ranges
		if((token=nextUsefulToken(tok))==null)throw new MibException("Cannot parse Size (?): "+name);
		if (token.equals("SIZE")){//Ignore optional size keyword
			if((token=nextUsefulToken(tok))==null)throw new MibException("Cannot parse Size SIZE(?): "+name);
		}
		// On a bad number the error is only printed, and the inherited MIN is kept.
		try{
			MIN=Long.parseLong(token);	//[MIN..MAX] case
		}
		catch (NumberFormatException nfe){
			System.err.println("Cannot parse MIN value: "+nfe);
		}	
		// For string-like types the bounds set size, not MAX. A single value (8) gives size 8. A
		// range (0..255) gives size 255 and leaves MIN at 0.
		if (type==ASNTypes.ASN_OCTET_STR||type==SnmpAPI.OPAQUE||type==ASNTypes.ASN_APPLICATION){
			if ((token=nextUsefulToken(tok))==null){//[SIZE] case
				size=(int)MIN;//Set size on octet_strings
				return;
			}
			if (token.startsWith("0."))token=token.substring(2);
			try{
				size=(int)Long.parseLong(token);//[MIN..MAX] case, upper bound is the size
			}
			catch (NumberFormatException nfe){
				System.err.println("Cannot parse MAX value: "+nfe);
			}
			return;
		}

		// A single number is taken as the upper bound: (100) gives MIN Integer.MIN_VALUE and MAX
		// 100.
		if ((token=nextUsefulToken(tok))==null){//[MIN] case
			MAX=MIN;
			MIN=Integer.MIN_VALUE;
			return;
		}
		// Upper bounds arrive prefixed with "0.", so "0.255" is read as 255.
		if (token.startsWith("0."))token=token.substring(2);
		try{
			MAX=Long.parseLong(token);//[MIN..MAX] case
		}
		catch (NumberFormatException nfe){
			System.err.println("Cannot parse MAX value: "+nfe);
		}
	}
}
/**
 * Creates a snmpVar of this type, with the value prepopulated from the string arg.  
 * Values must be able to be parsed as valid objects (ie, not out of range in the case 
 * of ints).  If this fails, throws an SnmpException.
 * @return tns.core.snmp.SnmpVar
 * @param value java.lang.String
 */
public SnmpVar createVariable(String value)throws SnmpException{
	// Returns null for any type not listed here, such as NULL.
	if (type==ASNTypes.ASN_OCTET_STR) return new SnmpString(value);
	else if (type==ASNTypes.ASN_APPLICATION)	return new SnmpIpAddress(value);
	else if (type==SnmpAPI.OPAQUE)			return new SnmpOpaque(value);
	else if (type==ASNTypes.ASN_OBJECT_ID)		return new SnmpOID(value);
	// Only the number format is checked, not MIN/MAX or enums. A value outside int range throws
	// SnmpException.
	if (type==ASNTypes.ASN_INTEGER){
		int v;
		try{
			v=new Integer(value).intValue();
		}
		catch(NumberFormatException nfe){
			throw new SnmpException("Invalid format for : "+value);
		}
		return new SnmpInt(v);
	}
	else if (type==SnmpAPI.TIMETICKS){
		long v;
		try{
			v=new Long(value).longValue();
		}
		catch(NumberFormatException nfe){
			throw new SnmpException("Invalid format for : "+value);
		}
		return new SnmpTimeticks(v);
	}
	else if (type==SnmpAPI.COUNTER){
		long v;
		try{
			v=new Long(value).longValue();
		}
		catch(NumberFormatException nfe){
			throw new SnmpException("Invalid format for : "+value);
		}
		return new SnmpCounter(v);
	}	
	else if (type==SnmpAPI.GAUGE){
		long v;
		try{
			v=new Long(value).longValue();
		}
		catch(NumberFormatException nfe){
			throw new SnmpException("Invalid format for : "+value);
		}
		return new SnmpGauge(v);
	}
	else return null;
}
public String toString(){
	return name;
}
public String toTagString(){
	return description;
}
/**
 * @return null if no label for this value exists
 * @param val int
 */
public String getLabel(int val){
	if (enumInt==null)return null;
	for(int i=0;i<enumInt.length;i++)
		if (enumInt[i]==val)return enumLabel[i];
	return null;
}
/**
 * @return -1 if not found
 * @param label java.lang.String
 */
public int getInt(String label){
	if (enumInt==null)return -1;
	for(int i=0;i<enumInt.length;i++)
		if (enumLabel[i].equals(label)) return enumInt[i];
	return -1;
}
/**
 * Returns True if the intValue is a valid value for the syntax, false otherwise.
 * @return boolean
 * @param val int
 */
public boolean checkValue(int val){
	// When enums are present they replace the MIN/MAX check entirely.
	if (enumInt!=null){
		for(int i=0;i<enumInt.length;i++)
			if (enumInt[i]==val)return true;
		return false;
	}
	else if (val<MIN)return false;
	else if (val>MAX) return false;
	else return true;
}
/**
 * @return boolean
 * @param value java.lang.String
 * MIN is not checked for strings; only the size limit applies.
 */
public boolean checkValue(String value){
	if (enumLabel!=null){
		// Reads enumLabel while looping to enumInt.length. This relies on both arrays having equal
		// length, as the constructor builds them.
		for(int i=0;i<enumInt.length;i++)
			if (value.equals(enumLabel[i]))return true;
		return false;
	}
	else if (value.length() > size) return false;
	else return true;
}
/**
 * Returns a non-special-character token from the list, or null if there are none.
 * @return java.lang.String
 * @param tok java.util.Enumeration
 */
String nextUsefulToken(Enumeration tok){
	String token;
	while(tok.hasMoreElements()){
		token=(String)tok.nextElement();
		if (token.equals("{"))continue;
		if (token.equals("}"))continue;
		if (token.equals("("))continue;	
		if (token.equals(")"))continue;
		if (token.equals(","))continue;
		return token;	
	}
	return null;
}
}
