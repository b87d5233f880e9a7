package tns.core.maco;

import java.util.EventListener;

/**
 * A TimerListener provides a means for some source component to call back when one or more
 * Event's expire.
 * @see Alarm
 * 
 */
public interface TimerListener extends EventListener {

	/**
	 * Called when an Event expires.
	 * @param e contains the action
	 */
    public void actionPerformed(AlarmActionEvent e);
	
}
