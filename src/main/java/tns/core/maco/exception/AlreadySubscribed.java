package tns.core.maco.exception;

/**
 * An exception to be thrown when a subscription to an
 * event that was already subscribed previously.
 */
 public class AlreadySubscribed extends macoException {
	 static final long serialVersionUID = -1024821107611963732L;
	 
 	public AlreadySubscribed() {  super("AlreadySubscribed"); } 
    public AlreadySubscribed(String details) {   super("AlreadySubscribed: "+details); }
    
}
