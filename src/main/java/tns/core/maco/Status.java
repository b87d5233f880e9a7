package tns.core.maco;

/**
 * Generic dispatchable status events interface. Used to inform application
 * through the interface of internal exceptions that are handled inside the
 * protocol stack.
 */
public interface Status {

	/**
	 * Determines the status of an event. This apparently is a callback method.
	 * Invoked by the protocol stack so the application is notified of
	 * exceptions that have occured and been handled within the stack.
	 * 
	 * @param event - event to which status is determined.
	 */
    void statusChanged(StatusEvent event);

}
