package tns.core.jutil;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import tns.v38.properties.exception.AttributeException;

/**
 * Properties table that also dispatches attribute events (validate, set, get)
 * to the listeners registered for each attribute name.
 *
 * @see AttributePropertyEvent
 */
public class PropertyChangeManager extends Properties {

	public PropertyChangeManager() {
		_listeners = new Hashtable();
	}


	public synchronized void addPropertyChangeListener( String attr, AttributePropertyListener l ) {
		Vector v = (Vector)_listeners.get( attr );
		if( v == null ) {
			v = new Vector();
			_listeners.put( attr, v );
		}
		if( ! v.contains( l ) )
			v.addElement( l );
	}


	public synchronized void removePropertyChangeListener( String attr, AttributePropertyListener l ) {
		Vector v = (Vector)_listeners.get( attr );
		if( v != null ) {
			v.removeElement( l );
			if( v.isEmpty() )
				_listeners.remove( attr );
		}
	}


	/**
	 * Asks the listeners of attr whether value is acceptable (event 99).
	 * A listener refuses by throwing AttributeException.
	 */
	public void firePropertyValidate( String attr, String value ) throws AttributeException {
		fire( AttributePropertyEvent.VALIDATE, attr, value );
	}


	/**
	 * Sets attr to value in its listeners (event 100).
	 */
	public void firePropertyChange( String attr, String value ) throws AttributeException {
		fire( AttributePropertyEvent.CHANGE, attr, value );
	}


	/**
	 * Reads attr from its listeners (event 101).
	 *
	 * @return the value a listener put in the event, null if none did.
	 */
	public String firePropertyResponse( String attr ) throws AttributeException {
		return fire( AttributePropertyEvent.GET, attr, null ).getAttributeValue();
	}


	private AttributePropertyEvent fire( int type, String attr, String value ) throws AttributeException {
		AttributePropertyEvent ev = new AttributePropertyEvent( this, type, attr, value );
		Vector v;
		synchronized( this ) {
			v = (Vector)_listeners.get( attr );
			v = (v == null) ? new Vector() : (Vector)v.clone();
		}
		for( int i = 0; i < v.size(); i++ )
			((AttributePropertyListener)v.elementAt( i )).propertyChange( ev );
		return ev;
	}


	private Hashtable _listeners;

	static final long serialVersionUID = 3461981704257733712L;
}
