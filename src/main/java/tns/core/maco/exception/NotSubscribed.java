package tns.core.maco.exception;

/**
 * An exception to be thrown when there is an attempt
 * to un-subscribe from something
 * for which there was no previous subscription.
 */
 public class NotSubscribed extends macoException {
	 static final long serialVersionUID = 801182215182057076L;
	 
 	public NotSubscribed() {  super("NotSubscribed"); } 
    public NotSubscribed(String details) {   super("NotSubscribed: "+details); }
    
}
