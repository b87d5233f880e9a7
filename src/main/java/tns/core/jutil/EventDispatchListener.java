/*
 * Callback that a dispatcher thread invokes once for each dequeued event.
 */
package tns.core.jutil;

public interface EventDispatchListener {
	public void handleEvent( Object o );
}
