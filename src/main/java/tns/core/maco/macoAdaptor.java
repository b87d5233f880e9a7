package tns.core.maco;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;

/** 
 * Description: The macoAdaptor class provides an approach for invoking a generic protocol member
 * as a maco member.  This class supports an approach where a set of standard methods
 * are specified either using callback or reflection APIs.  The approach makes it fairly
 * easy to invoke a generic protocol as a maco member without requiring the generic protocol to
 * inherit unnecessarily from some maco API.
 *
 */
public final class macoAdaptor implements Membership, Receiver {

	/**
	 * Constructor -- pass in an object.  It is assumed that the callback
	 * methods installed with the add methods will be defined by this object
	 */
	public macoAdaptor(Object obj) {
		// No callbacks are installed here, so each dispatch returns at once until the add methods
		// are called.
		_theObj = obj;
	}

	/**
	 * Constructor -- Just specifying a push method.  It is assumed that this push
	 * method is part of obj and that the pull, getstate, setstate methods will not be
	 * used
	 */
	public macoAdaptor(Object obj, String upCallMthd) {
		_theObj = obj;

		// Construct reflective calling mechanism
		try {
			_upCallMthd = new String(upCallMthd);
			// The push method must be public and take exactly one macoAdaptor parameter, because
			// each upcall passes this adaptor and the callee reads its inputs through getSubject,
			// getPosting and getView. If no such method exists, the error is printed, the push
			// method stays null and dispatchPush does nothing.
			_thePushMethod = obj.getClass().getMethod(_upCallMthd, new Class[] { (macoAdaptorClass != null ? macoAdaptorClass : (macoAdaptorClass = loadClass("tns.core.maco.macoAdaptor"))) } );
		}
		catch (NoSuchMethodException e2) {
			System.err.println("macoAdaptor::macoAdaptor no such method: " + upCallMthd);
			e2.printStackTrace();
		}
	}

	/**
	 * Constructor -- need to specify (1) the class name (2) the name of the method for
	 * pushing info and (3) a flag to indicate whether the object should be
	 * persisted after each call.  It is assumed that the pull, getstate and setstate
	 * methods are not of interest
	 */
	public macoAdaptor(String obj, String upCallMthd, boolean shouldkeep) {

		// See if the reference has already been created
		if ((_reference = (Class)_cache.get(obj)) == null) {

			// Created the reference class
			try {
				// The class is loaded only on the first request for this name. The static cache is
				// shared by all adaptors, so later adaptors for the same class name reuse it.
				_reference = Class.forName(obj);
			}
			catch (Exception e) {
				System.out.println("macoAdaptor error loading class for " + obj);
			}

			// Cache it so only done once
			_cache.put(obj, _reference);
		}

		// Set the flags to use reflection
		_isReference = true;

		// See if should keep the object around
		_shouldKeep = shouldkeep;

		// Construct reflective calling mechanism
		try {
			_upCallMthd = new String(upCallMthd);
			_thePushMethod = _reference.getMethod(_upCallMthd, new Class[] { (macoAdaptorClass != null ? macoAdaptorClass : (macoAdaptorClass = loadClass("tns.core.maco.macoAdaptor"))) } );
		}
		catch (NoSuchMethodException e2) {
			System.err.println("macoAdaptor::macoAdaptor no such method: " + upCallMthd);
			e2.printStackTrace();
		}
	}								

	/** Install a setState callback */
	public macoAdaptor addSetState(String mthd) {
		try {
			_theSetStateMethod = _theObj.getClass().getMethod(mthd, new Class[] { (macoAdaptorClass != null ? macoAdaptorClass : (macoAdaptorClass = loadClass("tns.core.maco.macoAdaptor"))) } );
		}
		catch (NoSuchMethodException e) {
			System.err.println("macoAdaptor::macoAdaptor no such method: " + mthd);
			e.printStackTrace();
		}
		// Returning this lets the add calls be chained.
		return this;
	}

	/** Install a getState callback */
	public final macoAdaptor addGetState(String mthd) {
		try {
			_theGetStateMethod = _theObj.getClass().getMethod(mthd, new Class[] { (macoAdaptorClass != null ? macoAdaptorClass : (macoAdaptorClass = loadClass("tns.core.maco.macoAdaptor"))) } );
		}
		catch (NoSuchMethodException e) {
			System.err.println("macoAdaptor::macoAdaptor no such method: " + mthd);
			e.printStackTrace();
		}
		return this;
	}

	/** Install a viewChange callback */
	public final macoAdaptor addViewChange(String mthd) {
		try {
			_theViewChangeMethod = _theObj.getClass().getMethod(mthd, new Class[] { (macoAdaptorClass != null ? macoAdaptorClass : (macoAdaptorClass = loadClass("tns.core.maco.macoAdaptor"))) } );
		}
		catch (NoSuchMethodException e) {
			System.err.println("macoAdaptor::macoAdaptor no such method: " + mthd);
			e.printStackTrace();
		}
		return this;
	}

	/** Install a push callback */
	public final macoAdaptor addPush(String mthd) {
		try {
			_thePushMethod = _theObj.getClass().getMethod(mthd, new Class[] { (macoAdaptorClass != null ? macoAdaptorClass : (macoAdaptorClass = loadClass("tns.core.maco.macoAdaptor"))) } );
		}
		catch (NoSuchMethodException e) {
			System.err.println("macoAdaptor::macoAdaptor no such method: " + mthd);
			e.printStackTrace();
		}
		return this;
	}

	/** Install a pull callback */
	public final macoAdaptor addPull(String mthd) {
		try {
			_thePullMethod = _theObj.getClass().getMethod(mthd, new Class[] { (macoAdaptorClass != null ? macoAdaptorClass : (macoAdaptorClass = loadClass("tns.core.maco.macoAdaptor"))) } );
		}
		catch (NoSuchMethodException e) {
			System.err.println("macoAdaptor::macoAdaptor no such method: " + mthd);
			e.printStackTrace();
		}
		return this;
	}

	/** Return the subject channel */
	public final macoURL getSubject() {
		return _theSubject;
	}

	/** Return the last posting associated with this upcall */
	public final Posting getPosting() {
		return _thePosting;
	}

	/** Return the current view object associated with this upcall */
	public final View getView() {
		return _theView;
	}
	
	/**
	 * Get application state -- forwarded on to the embedded object 
	 * Note: it is invoked reflectively 
	 */
	public final Serializable getState(macoURL channel) {

		// If they haven't specified the method -- return special status message
		if (_theGetStateMethod == null) {
			// Null is returned both when no getState callback is installed and when the invocation
			// fails.
			return null;
		}

		// Set the fields of the adaptor
		_theSubject = channel;

		// Call the method of the stored class
		Serializable tstate = null;
		try {
			Object args[] = { this };
			tstate = (Serializable)_theGetStateMethod.invoke(_theObj, args);
		}
		catch (IllegalAccessException e) {
			System.err.println("macoAdaptor::getState: IllegalAccessException");
			e.printStackTrace();
		}
		catch (InvocationTargetException e1) {
			System.err.println("macoAdaptor::getState: InvocationTargetException");
			e1.printStackTrace();
		}
		return tstate;
	}

	/**
	 * Set application state -- forwarded on to the embedded object 
	 * Note: it is invoked reflectively 
	 */
	public final void setState(macoURL channel, Serializable state) {

		// If they haven't specified the method -- nothing to do
		if (_theSetStateMethod == null) {
			return;
		}

		// Set the fields of the adaptor -- convert the state into a posting
		_thePosting = new Posting();
		// The state is wrapped as a one-element posting at index 0, so the callback reads it
		// through getPosting().
		_thePosting.setLength(1);
		_thePosting.setObject(0, state);
		_theSubject = channel;

		// Call the method of the stored class
		try {
			Object args[] = { this };
			_theSetStateMethod.invoke(_theObj, args);
		}
		catch (IllegalAccessException e) {
			System.err.println("macoAdaptor::setState: IllegalAccessException");
			e.printStackTrace();
		}
		catch (InvocationTargetException e1) {
			System.err.println("macoAdaptor::setState: InvocationTargetException");
			e1.printStackTrace();
		}
	}

	/**
	 * Indicate view change -- forwarded on to the embedded object 
	 * Note: it is invoked reflectively 
	 */
	public final void viewChange(View newView) {

		// If they haven't specified the method -- nothing to do
		if (_theViewChangeMethod == null) {
			return;
		}

		// Push the (sub, newview) tuple -- maybe have a wrapper event
		_theView = newView;
		try {
			Object args[] = { this };
			_theViewChangeMethod.invoke(_theObj, args);
		}
		catch (IllegalAccessException e) {
			System.err.println("macoAdaptor::viewChange: IllegalAccessException");
			e.printStackTrace();
		}
		catch (InvocationTargetException e1) {
			System.err.println("macoAdaptor::viewChange: InvocationTargetException");
			e1.printStackTrace();
		}
	}

	/**
	 * Pushes events on to embedded object  -- The return value of the method
	 * that is invoked is ignored
	 * Note: it is invoked reflectively 
	 */ 
	public final void dispatchPush(macoURL source, Posting p) {

		// If they haven't specified the method -- do nothing
		if (_thePushMethod == null) {
			return;
		}

		// Store the input into the fields of this
		_theSubject = source;
		// These fields are replaced on every call, so a callback must read them during its own
		// upcall; a later call overwrites them.
		_thePosting = p;

		// Check to see if a new instance needs to be created
		if (_isReference) {

			// See if it should be instantiated everytime
			if (!_shouldKeep) {
				// With shouldKeep false, every push builds a new instance through the public
				// no-argument constructor, so nothing the target stores survives from one push to
				// the next.
				try {
					// if shouldKeep is false, always instantiate a local object
					_theObj = _reference.newInstance();
				}
				catch (Exception e) {
					 System.out.println("macoAdaptor.dispatchPush error creating class" + _reference);
				}
		}
			else if (_shouldKeep && _theObj == null) {
				try {
					//_theObj is instantiated only for the first time
					_theObj = _reference.newInstance();
				}
				catch (Exception e) {
					System.out.println("macoAdaptor.dispatchPush error creating class" + _reference);
				}
			}

			// Otherwise -- use same stashed obj

			// Nothing to push to if the instance could not be created
			if (_theObj == null && !Modifier.isStatic(_thePushMethod.getModifiers())) {
				// A static push method can still be invoked with a null object, so only a
				// non-static one stops here when no instance could be created.
				return;
			}
		}

		// Invoke the stored push method on the stored object
		try {
			Object args[] = { this };
			_thePushMethod.invoke(_theObj, args);
		}
		catch (IllegalAccessException e) {

			// Get the name of the object's class
			Class c = _isReference ? _reference : _theObj.getClass();
			System.err.println("macoAdaptor::dispatchPush: IllegalAccessException class: " + c.getName() + " method: " + _upCallMthd + " macoURL: " + _theSubject);
		}
		catch (InvocationTargetException e) {

			// Get the name of the object's class
			Class c = _isReference ? _reference : _theObj.getClass();

			// If it's a user-defined protoype, invoke its recovery method
			Class[] car = c.getInterfaces();	
			for (int i = 0; i < car.length; i++) {
				// The interface is matched by name among the interfaces that the class declares
				// directly; an EventHandler inherited from a superclass is not found here.
				if (car[i].getName().equals("tns.core.maco.EventHandler")) {
					((EventHandler)_theObj).exceptionRecovery(_upCallMthd);
					break;
				}
			}

			System.err.println("macoAdaptor::dispatchPush: InvocationTargetException class: " + c.getName() + " method: " + _upCallMthd  + " macoURL: " + _theSubject);
		}

		// Check to see if an instance should be cleaned up now
		if (_isReference && !_shouldKeep) {
			// Drops the per-push instance so the next push creates a fresh one; toString relies on
			// _reference for this reason.
			_theObj = null;
		}
	}

	/**
	 * Pulls result from embedded object  -- The return value of the method
	 * that is invoked is returned
	 * Note: it is invoked reflectively 
	 */ 
	public final Posting dispatchPull(macoURL channel, Posting p) {

		// If they haven't specified the method -- nothing to do
		if (_thePullMethod == null) {
			// An empty posting is returned when no pull callback is installed, but null is
			// returned when the invocation fails.
			return new Posting();
		}

		// Store the input into the fields of this
		_theSubject = channel;
		_thePosting = p;

		// Call the method of the stored class
		Posting resp = null;
		try {
			Object args[] = { this };
			resp = (Posting)_thePullMethod.invoke(_theObj, args);
		}
		catch (IllegalAccessException e) {
			System.err.println("macoAdaptor::dispatchPull: IllegalAccessException");
			e.printStackTrace();
		}
		catch (InvocationTargetException e1) {
			System.err.println("macoAdaptor::dispatchPull: InvocationTargetException");
			e1.printStackTrace();
		}
		return resp;
	}

	/** Indicate that an error has occurred */
	public final void error(macoURL channel, String details) {
		System.err.println("macoAdaptor::error channel: " + channel + " details: " + details);
	}

	/** Returns a boolean if the object is the same */
	public boolean equals(Object o) {
		// Adaptors compare equal when their "class.method" strings hash alike.
		return hashCode() == o.hashCode();
	}

	/** Returns the hash code -- computed as the toString().hashCode() */
	public int hashCode() {
		// The hash is computed once and then reused, which works because the class and method
		// names do not change after construction. -1 means not yet computed, so a string hash that
		// is itself -1 is recomputed on each call.
		if (_hashCodeValue == -1) {
			return (_hashCodeValue = toString().hashCode());
		} else {
			return _hashCodeValue;
		}
	}

	/** Translates an object into a string */
	public String toString() {
		// A class-based adaptor may hold no object between calls
		Class c = _isReference ? _reference : _theObj.getClass();
		// The single-argument constructor never sets the method name, so its string ends in
		// ".null".
		return "macoAdaptor: " + c.getName() + "." + _upCallMthd;
	}

	// Class fields
	private Method _theSetStateMethod;
	private Method _theGetStateMethod;
	private Method _theViewChangeMethod;
	private Method _thePushMethod;
	private Method _thePullMethod;
	private Object _theObj;
	private macoURL _theSubject;
	private Posting _thePosting;
	private View _theView;
	private String _upCallMthd;
	private boolean _shouldKeep = false;
	private boolean _isReference = false;
	private Class _reference;
	private static Hashtable _cache = new Hashtable();
	private int _hashCodeValue = -1;

	/**
	 * Filled on first use by loadClass at each getMethod call and then reused.
	 */
	static Class macoAdaptorClass;

	static final Class loadClass(String s)
	{
		try {
			return Class.forName(s);
		}
		catch(ClassNotFoundException classnotfoundexception) {
			// The checked exception is rethrown as an Error, since the callers catch only
			// NoSuchMethodException.
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}


}
