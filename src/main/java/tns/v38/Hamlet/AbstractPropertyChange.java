package tns.v38.Hamlet;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Class <b>AbstractPropertyChange</b> provides a generic base for
 * a component specific property change listener.
 */
public abstract class AbstractPropertyChange implements PropertyChangeListener {
	
    /**
     * Constructor for <code>AbstractPropertyChange</code>.  Assign this listener
     * to the indicated component so that it can be `touched' by the listener.
     * @param comp Component to be affected by this listener.
     */
    public AbstractPropertyChange(Component comp) {
	_comp = comp;
    }
    
    /**
     * Processing for this listener is provided by the client's override.
     * @param ev PropertyChangeEvent
     */
    public abstract void propertyChange(PropertyChangeEvent ev);

    /** Component affected by events from this component. */    
    Component _comp = null;
}
