package tns.v38.Hamlet;

import java.util.EventObject;

/**
 * Class ActiveWorkSpaceEvent fires events as a workspace is activated or
 * deactivated.
 */
public class ActiveWorkSpaceEvent extends EventObject {

    /**
     * Constructor ActiveWorkSpaceEvent.
     * @param source source for the event.
     * @param state state of the workspace.
     */
    public ActiveWorkSpaceEvent(Object source, boolean state) {
	super(source);
	_state = state;
    }

    public ActiveWorkSpaceEvent(Object source) {
	this(source, true);
    }	
	
	/** Get the state of the workspace. */
    public boolean getState() { return _state; }
	
    /**
     * Convert object to a string representation.
     * @return String representation.
     */
    public String toString() {
	return "ActiveWorkSpaceEvent: obj:" + getSource().toString();
    }
	
	/** State of the workspace. */
    boolean _state = true;
}
