package tns.core.maco.exception;

/**
 * An exception to be thrown when a registration is attempted
 * for something that was already registered previously.
 */
 public class AlreadyRegistered extends macoException {
	 static final long serialVersionUID = -3527208255639058818L;
	 
 	public AlreadyRegistered() {  super("AlreadyRegistered"); } 
    public AlreadyRegistered(String details) {   super("AlreadyRegistered: "+details); }
    
}
