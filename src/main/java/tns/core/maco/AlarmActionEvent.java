package tns.core.maco;

import java.util.EventObject;

/**
 * What a TimerListener is told when a timer expires.
 */
public class AlarmActionEvent extends EventObject {

	static final long serialVersionUID = -1524329813512964416L;

	/** @param source the timer that expired */
	public AlarmActionEvent(Object source) {
		super(source);
	}
}
