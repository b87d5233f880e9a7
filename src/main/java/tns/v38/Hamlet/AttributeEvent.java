package tns.v38.Hamlet;

import java.util.EventObject;

/**
 * class AttributeEvent is an event that is propagated as attributes change.
 */
public class AttributeEvent extends EventObject {

    /** Attribute updated. */
    public final static int UPDATE=0;
	
    /** Response for a get. */
    public final static int RESPONSE=1;
	
    /**
     * Constructor AttributeEvent with an Object describing the source.
     * @param obj Object describing the source of this event.
     */
    public AttributeEvent(Object obj, int id, int type) {
	super(obj);
	_id = id;
	_type=type;
    }
	
    /**
     * Constructor AttributeEvent with an Object[] describing the sources.
     * @param objs Object[] describing the source of this event.
     */
    public AttributeEvent(Object objs[], int id, int type) {
	super(objs);
	_sources = objs;
	_id = id;
	_type = type;
    }
	
    /** @return String representation of this class. */
    public String toString() { 
	return "AttributeEvent: obj:" + getSource().toString();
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
