package tns.v38.Hamlet;

/**
 * class AttributeResponseThread provides a mechanism for running
 * code that handles an attribute response.
 */
public abstract class AttributeResponseThread implements Runnable {

    public AttributeResponseThread(Object attr) { _attr=attr; }
	
    /** Method run is the routine that gets dispatched either via
     * the thread mechanism or as a GUI event.  The client is responsible for
     * this.
     */
    public abstract void run();
	
    /** Attributes related to this call. */
    Object _attr;
}
