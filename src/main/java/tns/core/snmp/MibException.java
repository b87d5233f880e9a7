/*
 * Checked exception, so callers must catch or declare it; message optional.
 */
package tns.core.snmp;

public class MibException extends Exception{
	public MibException(){
		super();
	}
	public MibException(String msg){
		super(msg);
	}
}
