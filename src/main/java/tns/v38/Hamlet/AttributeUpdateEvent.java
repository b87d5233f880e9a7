package tns.v38.Hamlet;

import java.util.EventObject;

/**
 * class AttributeUpdateEvent is an event that is propagated as attributes change.
 */
public class AttributeUpdateEvent extends EventObject {

    /** Attribute updated. */
    public final static int UPDATE=0;
	
    /**
     * Constructor AttributeUpdateEvent with an Object describing the source.
     * @param obj Object describing the source of this event.
     */
    public AttributeUpdateEvent(Object obj, int id, int type) {
	super(obj);
	_id = id;
	_type=type;
    }
	
    /**
     * Constructor AttributeUpdateEvent with an Object[] describing the sources.
     * @param objs Object[] describing the source of this event.
     */
    public AttributeUpdateEvent(Object objs[], int id, int type) {
	super(objs);
	_sources = objs;
	_id = id;
	_type = type;
    }
	
    /** @return String representation of this class. */
    public String toString() { 
	return "AttributeUpdateEvent: obj:" + getSource().toString();
    }
	
    /** @return ID of this event. */
    public int getID() { return _id; }
	
    /** @return Type of this event. */
    public int getType() { return _type; }
	
    /** @return object[] corresponding to the source object. */
    public Object[] getSources() { return _sources; }
	
    /** sources for this event. */
    Object[] _sources=null;
	
    /** Id for this event. */
    int _id;
	
    /** Type of this event. */
    int _type;
}
