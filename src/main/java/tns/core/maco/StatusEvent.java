package tns.core.maco;

import java.util.EventObject;

/**
 * Creates an event object whose state can be received at a Status or interface.
 */
public class StatusEvent extends EventObject {

	/**
	 * @param Obj - ProtocolObject a stack receiving object
	 * @param state - the state recieved by the stack
	 */
	public StatusEvent(Object Obj, int state) {
		super(Obj);
		ProtocolObject po = (ProtocolObject)source;
		_state = state;
	}

	/**
	 * @param Obj - ProtocolObject of a stack receiving object
	 * @param state - state of the protocol object
	 * @param stringRep - string representation of the received status
	 */
	public StatusEvent(Object Obj, int state, String stringRep) {
		super(Obj);
		ProtocolObject po = (ProtocolObject)source;
		_state = state;
		_stringRep = stringRep;
	}

	/**
	 * @return int - returns the state(from protocol.Status) of the protocol
	 * object  
	 */
	public int getID() {
		return _state;
	}

	
	/**
	 * @return String - returns the status of the ProtocolObject
	 */
	public String toString() {
		return ((ProtocolObject)source).getStateRep(_state) + " "
				+ ((_stringRep != null) ? _stringRep : "");
	}

	int _state;

	String _stringRep;

}
