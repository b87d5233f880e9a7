package tns.core.maco.exception;

/**
 * 
 * An exception to be thrown when a deliver attempt fails.
 */
 public class CommException extends macoException {
	 static final long serialVersionUID = -6180716375272119859L;
	 
 	public CommException() {  super("CommException"); } 
    public CommException(String details) {   super("CommException: "+details); }
    
}
