/*
 * Event carrying a source object, one of three type codes, an attribute name and a string value.
 * The value can be replaced after construction through setAttributeValue.
 */
package tns.core.jutil;

import java.util.EventObject;

public class AttributePropertyEvent extends EventObject {
	
	public AttributePropertyEvent( Object src, int type, String attr, String value ) {
		super(src);
		_type = type;
		_attr = attr;
		_value = value;
	}
	

	public int getEventType() {
		return _type;
	}


	public String getAttributeName() {
		return _attr;
	}

	public String getAttributeValue() {
		return _value;
	}

	public void setAttributeValue( String v ) {
		_value = v;
	}
	
	/**
	 * Only the three known type codes add a label, so any other code yields "Event: " followed
	 * directly by the attribute text.
	 */
	public String toString() {
		String s = "Event: ";
		if( _type == VALIDATE )
			s += "Validate";
		else if( _type == CHANGE )
			s += "Set";
		else if( _type == GET )
			s += "GET ";
		
		s += " attr: " + _attr + " value: " + _value;
		return s;
	}




	/**
	 * These are the only codes toString recognises; getEventType returns whichever int the
	 * constructor received.
	 */
	public final static int VALIDATE = 0x63;
	public final static int CHANGE = 0x64;
	public final static int GET = 0x65;
	
	int _type;
	String _attr;
	String _value;
	
}
