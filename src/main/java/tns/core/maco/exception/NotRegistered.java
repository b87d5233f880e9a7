package tns.core.maco.exception;

/**
 * An exception to be thrown when there is an attempt
 * to unregister something
 * for which there was no previous registration.
 */
 public class NotRegistered extends macoException {
	 static final long serialVersionUID = -8378764302507889616L;
	 
 	public NotRegistered() {  super("NotRegistered"); } 
    public NotRegistered(String details) {   super("NotRegistered: "+details); }
    
}
