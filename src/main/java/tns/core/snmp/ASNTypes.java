package tns.core.snmp;

import java.io.ByteArrayInputStream;

public class ASNTypes {
	static int MAX_SUBID	=-1;
	static int MAX_OID_LEN	=64;
	static final byte ASN_BOOLEAN  =(byte)0x01;
	static final byte ASN_INTEGER  =(byte)0x02;
	static final byte ASN_BIT_STR  =(byte)0x03;
	static final byte ASN_OCTET_STR=(byte)0x04;
	static final byte ASN_NULL 	   =(byte)0x05;
	static final byte ASN_OBJECT_ID=(byte)0x06;
	static final byte ASN_SEQUENCE =(byte)0x10;
	static final byte ASN_SET 	   =(byte)0x11;
	static final byte ASN_UNIVERSAL  =(byte)0x00;
	static final byte ASN_APPLICATION=(byte)0x40;
	static final byte ASN_CONTEXT    =(byte)0x80;
	static final byte ASN_PRIVATE    =(byte)0xC0;
	static final byte ASN_PRIMITIVE   =(byte)0x00;
	static final byte ASN_CONSTRUCTOR =(byte)0x20;
	static final byte ASN_LONG_LEN    =(byte)0x80;
	static final byte ASN_EXTENSION_ID=(byte)0x1F;
	static final byte ASN_BIT8        =(byte)0x80;

	
/**
 * @return tns.core.snmp.SnmpVar
 * @param bstream java.io.ByteArrayInputStream
 */
public static SnmpVar decodeVar(ByteArrayInputStream bstream)throws SnmpException {
	SnmpVar retVal=null;
	int[] HEADER=parse_header(bstream);
	if (HEADER==null)  return null;
	if (HEADER[1]==-1) return null;			// Length could not be determined

	// Tags 0x40 to 0x44 have the application class bit (0x40) set. They map to IpAddress, Counter,
	// Gauge, TimeTicks and Opaque.
	if      (HEADER[0]==ASN_INTEGER)	  retVal=new SnmpInt(0);
	else if (HEADER[0]==ASN_OCTET_STR)  retVal=new SnmpString(null);
	else if (HEADER[0]==ASN_OBJECT_ID)  retVal=new SnmpOID(null);
	else if (HEADER[0]==ASN_NULL)   	  retVal=new SnmpNull();
	else if (HEADER[0]==0x40)				retVal=new SnmpIpAddress("0.0.0.0");
	else if (HEADER[0]==0x41)				retVal=new SnmpCounter(0L);
	else if (HEADER[0]==0x42)				retVal=new SnmpGauge(0L);
	else if (HEADER[0]==0x43)				retVal=new SnmpTimeticks(0L);
	else if (HEADER[0]==0x44)				retVal=new SnmpOpaque(null);
	else throw new SnmpException("Cannot decode ASN Type: "+HEADER[0]);

	// The stream is already positioned past the header, and decode is given the header's length.
	retVal.Type=(byte)HEADER[0];
	retVal.decode(bstream,HEADER[1]);
	return retVal;
}
/**
 * Creates a header of the type byte followed by the encoded length.
 * @return byte[]
 * @param type byte
 * @param length int
 */
static byte[] build_header(byte type,int length){
	byte[] len=build_length(length);
	byte[] retVal=new byte[1+len.length];
	System.arraycopy(len,0,retVal,1,len.length);
	// The type byte comes first, followed by the encoded length bytes.
	retVal[0]=type;
	return retVal;
}
/**
 * @return int[], resultes[0]=decoded type, results[1]=length.  The input stream 
 * will be positioned at the data following this header.
 * @param bstream ByteArrayInputStream
 */
static int[] parse_header(ByteArrayInputStream bstream) throws SnmpException{
	// Requires at least the type byte and one length byte.
	checkStream(bstream,2);
	byte r=(byte)bstream.read();  //Read in one byte (the type)
	// The tag is read as a signed byte, so context and private class tags (0x80 and up) come back
	// negative. A tag whose low five bits are all set is a multi-byte tag, and it is rejected.
	if ((r & ASN_EXTENSION_ID) == ASN_EXTENSION_ID) 
		throw new SnmpException("Parse error: can't process ID >= 30");
	int[] retVal=new int[2];
	retVal[0]=r;	
	retVal[1]=parse_length(bstream);	
	return retVal;
}
/**
 * @return byte[]
 * @param h_len int
 */
static byte[] build_length(int h_len){
	byte[] retVal=null;
	if (h_len < 0x80){			// short length
		retVal=new byte[1];
		retVal[0]=(byte)h_len;
	}
	else if (h_len <= 0xFF){	// One-byte length
		retVal=new byte[2];
		retVal[0]=(byte)0x81;
		retVal[1]=(byte)h_len;
	}
	else						// Two-byte length (up to 64k)
	{
		// Example: 300 is encoded as 0x82 0x01 0x2C.
		retVal=new byte[3];
		retVal[0]=(byte)0x82;
		retVal[1]=(byte)((h_len>>8) & 0xFF);
		retVal[2]=(byte)(h_len & 0xFF);
	}
	return retVal;
}
/**
 * Reads the next length from the bytearrayinputstrream, updates stream marker.
 * @return int
 * @param bstream java.io.ByteArrayInputStream
 */
static int parse_length(ByteArrayInputStream bstream)throws SnmpException{
	int len=-1;

	checkStream(bstream,1);
	byte b0=(byte)bstream.read();
	if ((b0 & ASN_BIT8)!= 0){       //long form: low bits give the number of length bytes
		b0 &= ~ASN_BIT8;
		// Only counts of 1 or 2 length bytes are read. A count of 3 or 4 leaves len at -1, which
		// decodeVar turns into a null result.
		if (b0 == 0)
			throw new SnmpException("We don't support indefinite lengths");
		else if (b0 > 4)
			throw new SnmpException("we can't support data lengths that long"+b0);
		else if (b0 == 1){
			checkStream(bstream,1);
			b0=(byte)bstream.read();
			len=byteToInt(b0);
		}
		else if (b0 == 2){
			checkStream(bstream,2);
			len=bstream.read();
			len<<=8;
			// read() returns 0..255, so no sign fix is needed here. Example: 0x82 0x01 0x2C gives
			// 0x01<<8 | 0x2C = 300.
			len|=bstream.read();
		}
	}
	else len = b0;
	return len;
}
/**
 * @return int
 * @param b0 byte
 */
public static int byteToInt(byte b0) {
	// Undoes sign extension: (byte)0xC8 is -56, and 256-56 gives 200.
	if (b0<0) 
		return 256+b0;
	else
		return b0;
}
static void checkStream(ByteArrayInputStream bstream,int len)throws SnmpException {
	if (bstream.available()<len)
	throw new SnmpException("Parse error: Not enough bytes in Byte stream");
}
static boolean IS_CONSTRUCTOR(byte b0){return (b0 & ASN_CONSTRUCTOR)!=0;}
static boolean IS_EXTENSION_ID(byte b0){return (b0 & ASN_EXTENSION_ID)==ASN_EXTENSION_ID;}
}
