package tns.v38.Hamlet;

import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;

import tns.core.kamora.util.KamoraUtils;
import tns.core.maco.Maco;
import tns.core.maco.Posting;
import tns.core.maco.macoAdaptor;
import tns.core.maco.macoURL;
import tns.v38.properties.Attributes;

/**
 * The AttributeManager requests attribute sets from the device and sends updates to it
 * over the messaging system. The subject lines are hard-coded in.<br/>
 * Received attribute sets are cached, and every registered <code>AttributeListener</code>
 * is notified of responses and update notices through <code>attributeChanged(..)</code>.
 * Local updates are reported to <code>AttributeUpdateListener</code>s.
 **/
public class
DefaultAttributeManager
implements AttributeManager {

	public
	DefaultAttributeManager(WorkSpace ws) {
		_workspace = ws;
		// Every access level change re-runs the talker and listener hookup.
		_workspace.getSecurityView().addAccessLevelChangedListener(new  SecurityListener() {
				public void
				levelChanged(SecurityEvent e) {
					securityChangeHandler();
				}
			});
	}


	/**
	 * Switch on security level and handle attribute hookups.
	 * A valid level re-registers all talkers and listeners, level -1 drops them.
	 **/
	public void
	securityChangeHandler() {
		// Registration happens only on a level change, because the constructor registers nothing
		// itself. Levels below -1 leave the current hookups as they are.
		if (_workspace.getSecurityView().getLevel() >= 0) {
			// Old subscriptions are dropped first because re-registering overwrites the table
			// entries, and the replaced URLs and adaptors could no longer be unregistered.
			_unregisterTalkersAndListeners();
			_registerTalkers();
			_registerListeners();
		} else if (_workspace.getSecurityView().getLevel() == -1) {
			_unregisterTalkersAndListeners();
		}
	}


	/**
	 * Enumerate the cached attribute sets
	 **/
	public Enumeration
	attributes() {
		// This enumerates the cache values only; the type keys are not exposed.
		return _attributeMap.elements();
	}


	/**
	 * Request every attribute set that is not cached yet.
	 **/
	public boolean
	getAllAttributes() {
		boolean did = false;
		// The same empty posting is reused for every request sent below.
		Posting p = new Posting();
		p.setLength(0);
		// Only these seven types are checked. Odu, T1E1, Apc, AcFpga, NIC and factory sets are
		// never requested from here.
		if (!_attributeMap.containsKey("IFU")) {
			Maco.getImpl().send((macoURL)_talkerURLs.get("AttrRequest"), p);
			did = true;
		}
		if (!_attributeMap.containsKey("Modem")) {
			Maco.getImpl().send((macoURL)_talkerURLs.get("ModemAttrRequest"), p);
			did = true;
		}
		if (!_attributeMap.containsKey("PC")) {
			Maco.getImpl().send((macoURL)_talkerURLs.get("PCAttrRequest"), p);
			did = true;
		}
		if (!_attributeMap.containsKey("Env")) {
			Maco.getImpl().send((macoURL)_talkerURLs.get("EnvAttrRequest"), p);
			did = true;
		}
		if (!_attributeMap.containsKey("PSU")) {
			Maco.getImpl().send((macoURL)_talkerURLs.get("PSUAttrRequest"), p);
			did = true;
		}
		if (!_attributeMap.containsKey("Tx")) {
			Maco.getImpl().send((macoURL)_talkerURLs.get("TxAttrRequest"), p);
			did = true;
		}
		if (!_attributeMap.containsKey("Alarm")) {
			Maco.getImpl().send((macoURL)_talkerURLs.get("AlarmAttrRequest"), p);
			did = true;
		}
		// False means all seven sets were already cached and nothing was sent.
		return did;
	}




	/**
	 * Callback entry point for driver
	 **/
	public void
	attributeResponse(macoAdaptor ra) {
		Posting p = ra.getPosting();
		// Only the first object of the posting is used as the attribute payload.
		Runnable attributeResponseRunnable = new AttributeResponseThread(p.getObject(0)) {
				public void run() {
					handleAttributeResponse(_attr);
				}
			};
		SwingUtilities.invokeLater(attributeResponseRunnable);
	}


	/**
	 * GUI Thread to handle a response
	 **/
	public synchronized void
	handleAttributeResponse(Object payload) {
		Attributes msgPayload = (Attributes)payload;
		// The MED attribute set arrives with an empty type string and is cached under "IFU", the
		// same key getAllAttributes() checks before sending the plain "AttrRequest".
		String key = (msgPayload.getTypeString().length() == 0) ? "IFU" : msgPayload.getTypeString();
		_attributeMap.put(key, msgPayload);
		// The third argument is 1 for driver responses and 0 for update notices and local updates.
		AttributeEvent ae = new AttributeEvent(msgPayload, msgPayload.getType(), 1);
		Enumeration el = _attributeListeners.elements();
		while (el.hasMoreElements()) {
			((AttributeListener)el.nextElement()).attributeChanged(ae);
		}
	}




	/**
	 * Callback entry point for data responses registered with an integer key
	 **/
	public void
	handleResponse(macoAdaptor ra) {
		macoURL theSubj = ra.getSubject();
		Posting p = ra.getPosting();
		// Every object in the posting is passed on; a zero-length posting yields an empty array.
		Object[] resps = new Object[p.getLength()];
		for (int i = 0; i < p.getLength(); i++) {
			resps[i] = p.getObject(i);
		}
		// Only subjects registered through the Integer form of _listenerTemplate have an entry.
		// The lookup depends on getSubject() matching the path string used at registration, and a
		// miss leaves which null.
		Integer which = (Integer)_listenerMap.get(theSubj.getSubject());
		Runnable r = (new RunnableWithKeyValueArgs(which, resps) {
				public void run() {
					handleDataResponse(argument1, argument2);
				}
			});
		SwingUtilities.invokeLater(r);
	}


	/**
	 * GUI Thread to handle a response
	 **/
	public synchronized void
	handleDataResponse(Integer key, Object[] resps) {
		// The whole response array becomes the event source, and the registered Integer key
		// becomes the event type.
		AttributeEvent ae = new AttributeEvent(resps, key.intValue(), 1);
		Enumeration el = _attributeListeners.elements();
		while (el.hasMoreElements()) {
			((AttributeListener)el.nextElement()).attributeChanged(ae);
		}
	}




	/**
	 * When we get the request from the driver, hand off
	 * to the GUI thread for delivery.
	 **/
	public void
	attributeUpdateNotice(macoAdaptor ra) {
		Posting p = ra.getPosting();
		Runnable attributeUpdateResponseRunnable = new AttributeResponseThread(p.getObject(0)) {
			public void run() {
				handleUpdateResponse(_attr);
			}
		};
		SwingUtilities.invokeLater(attributeUpdateResponseRunnable);
	}


	/**
	 * Fire an update event for the attribute type carried in the notice.
	 * @param o An Integer identifying the attribute type
	 **/
	public synchronized void
	handleUpdateResponse(Object o) {
		// The notice payload must be an Integer type id. The event source is this manager, not an
		// attribute set.
		AttributeEvent ae = new AttributeEvent(this, ((Integer)o).intValue(), 0);
		Enumeration el = _attributeListeners.elements();
		while (el.hasMoreElements()) {
			((AttributeListener)el.nextElement()).attributeChanged(ae);
		}
	}


	/**
	 * Notify the update listeners of the given attributes
	 **/
	public synchronized void
	fireAttributeUpdated(Object o) {
		Attributes msgPayload = (Attributes)o;
		String key = (msgPayload.getTypeString().length() == 0) ? "IFU" : msgPayload.getTypeString();
		AttributeUpdateEvent ae = new AttributeUpdateEvent(msgPayload, msgPayload.getType(), 0);
		Enumeration el = _attributeUpdateListeners.elements();
		while (el.hasMoreElements()) {
			((AttributeUpdateListener)el.nextElement()).attributeUpdated(ae);
		}
	}


	/**
	 * Simulate the receipt of a remote response by delivering
	 * the attributes after a short delay.
	 * @param attr The Attributes to broadcast
	 **/
	protected void
	scheduleDelivery(final Attributes attr) {
		// Delivery runs on a plain thread rather than through invokeLater, so listeners reached
		// from this path are not on the Swing event thread.
		new Thread(new Runnable() {
			public void run() {
				KamoraUtils.msleep(100);
				handleAttributeResponse(attr);
			}
		}).start();
	}


	/**
	 * Request the attributes from the driver.
	 * @param which An Integer index into the table corresponding to the source subject
	 **/
	public void
	getAttributes(int which) {
		Posting p = new Posting();
		p.setLength(0);
		// The number must be one of the Integer keys registered in _registerTalkers(); any other
		// value finds no talker.
		Maco.getImpl().send((macoURL)_talkerURLs.get(new Integer(which)), p);
	}


	/**
	 * Deliver the cached attributes, if any, and request them from the driver.
	 * @param which A String naming the source subtype
	 **/
	public void
	getAttributes(String which) {
		// An empty name is cached as "IFU" but still builds the subject "AttrRequest", so both
		// lookups reach the MED set. A null name throws here before String.valueOf is reached.
		String key = (which.length() == 0) ? "IFU" : which;
		Attributes attr = null;
		// A cached set is redelivered and a fresh request is still sent, so listeners can get two
		// response events for one call.
		if ((attr = (Attributes)_attributeMap.get(key)) != null) {
			scheduleDelivery(attr);
		}
		String theSubj = new StringBuffer(String.valueOf(which))
		  .append("AttrRequest").toString();
		Posting p = new Posting();
		p.setLength(0);
		Maco.getImpl().send((macoURL)_talkerURLs.get(theSubj), p);
	}


	/**
	 * Refresh the attributes whether or not we have them already.
	 * @param which An integer identifying the resource by subtype
	 **/
	public void
	refreshAttributes(int which) {
		Posting p = new Posting();
		p.setLength(0);
		Maco.getImpl().send((macoURL)_talkerURLs.get(new Integer(which)), p);
	}


	/**
	 * Unlike the getAttributes(), this request always goes to the driver.
	 * @param which A string describing the resource
	 **/
	public void
	refreshAttributes(String which) {
		// No cache check and no "IFU" mapping: an empty name sends to "AttrRequest".
		String theSubj = new StringBuffer(String.valueOf(which)).append("AttrRequest").toString();
		Posting p = new Posting();
		p.setLength(0);
		Maco.getImpl().send((macoURL)_talkerURLs.get(theSubj), p);
	}




	/**
	 * Send a set of attributes to be updated
	 * @param attr The Attributes identified by subtype and type
	 * @param post A string describing the control method
	 **/
	public void
	updateAttributes(Attributes attr, String post) {
		// The subject is type string, then post, then "AttrUpdate". Type "Modem" with an empty
		// post gives "ModemAttrUpdate". A post that yields an unregistered name makes the talker
		// lookup return null.
		String theSubj = new StringBuffer(String.valueOf(attr.getTypeString())).append(post).append("AttrUpdate").toString();
		Posting p = new Posting();
		p.setLength(1);
		p.setObject(0, attr);
		Maco.getImpl().send((macoURL)_talkerURLs.get(theSubj), p);
		String key = (attr.getTypeString().length() == 0) ? "IFU" : attr.getTypeString();
		// The cache holds the sent values before any reply arrives, so getAllAttributes() will not
		// request this type again.
		_attributeMap.put(key, attr);

		/* Notify the update listeners right away. */
		fireAttributeUpdated(attr);
	}
	
	
	/**
	 * Send a set of attributes to be updated
	 * No post parsing here
	 * @param attr The Attributes identified by subtype AND type
	 **/
	public void
	updateAttributes(Attributes attr) {
		String theSubj = new StringBuffer(String.valueOf(attr.getTypeString())).append("AttrUpdate").toString();
		Posting p = new Posting();
		p.setLength(1);
		p.setObject(0, attr);
		Maco.getImpl().send((macoURL)_talkerURLs.get(theSubj), p);
		String key = (attr.getTypeString().length() == 0) ? "IFU" : attr.getTypeString();
		_attributeMap.put(key, attr);

		/* Notify the update listeners right away. */
		fireAttributeUpdated(attr);
	}




	/**
	 * Register a listener for attribute events.
	 * @param listener the listener.
	 **/
	public synchronized void addAttributeListener(AttributeListener listener) {
		// Vector allows the same listener to be added twice, and it is then notified twice.
		_attributeListeners.addElement(listener);
	}

	public synchronized void removeAttributeListener(AttributeListener listener) {
		// Only the first matching entry is removed.
		_attributeListeners.removeElement(listener);
	}

	public synchronized void addAttributeUpdateListener(AttributeUpdateListener listener) {
		_attributeUpdateListeners.addElement(listener);
	}

	public synchronized void removeAttributeUpdateListener(AttributeUpdateListener listener) {
		_attributeUpdateListeners.removeElement(listener);
	}




	/**
	 * Register the talker types.
	 * There are two ways to register. One uses a URL subject string and
	 * the other uses an Integer.
	 **/
	protected void
	_registerTalkers() {

		_talkerTemplate("/UI/TrevorProperty/EnvAttrRequest", "EnvAttrRequest");
		_talkerTemplate("/TrevorProperty/EnvAttrUpdate", "EnvAttrUpdate");

		_talkerTemplate("/UI/TrevorProperty/PSUAttrRequest", "PSUAttrRequest");
		_talkerTemplate("/TrevorProperty/PSUAttrUpdate", "PSUAttrUpdate");

		// Stored under "FactAttrRequest", so refreshAttributes("Fact") reaches it even though the
		// subject name differs.
		_talkerTemplate("/UI/TrevorProperty/FactoryConfigsRequest", "FactAttrRequest");

		_talkerTemplate("/UI/TrevorProperty/OduAttrRequest", "OduAttrRequest");
		_talkerTemplate("/TrevorProperty/OduAttrUpdate", "OduAttrUpdate");

		_talkerTemplate("/UI/TrevorProperty/T1E1AttrRequest", "T1E1AttrRequest");
		_talkerTemplate("/TrevorProperty/T1E1AttrUpdate", "T1E1AttrUpdate");

		_talkerTemplate("/UI/TrevorProperty/ApcAttrRequest", "ApcAttrRequest");
		_talkerTemplate("/TrevorProperty/ApcAttrUpdate", "ApcAttrUpdate");

		_talkerTemplate("/UI/TrevorProperty/AcFpgaAttrRequest", "AcFpgaAttrRequest");
		_talkerTemplate("/TrevorProperty/AcFpgaAttrUpdate", "AcFpgaAttrUpdate");

		_talkerTemplate("/UI/TrevorProperty/ModemAttrRequest", "ModemAttrRequest");
		_talkerTemplate("/TrevorProperty/ModemAttrUpdate", "ModemAttrUpdate");

		_talkerTemplate("/UI/TrevorProperty/NICAttrRequest", "NICAttrRequest");
		_talkerTemplate("/TrevorProperty/NICAttrUpdate", "NICAttrUpdate");

		_talkerTemplate("/UI/TrevorProperty/PCAttrRequest", "PCAttrRequest");
		_talkerTemplate("/TrevorProperty/PCAttrUpdate", "PCAttrUpdate");

		_talkerTemplate("/UI/MEDProperty/AttrRequest", "AttrRequest");
		_talkerTemplate("/MEDProperty/AttrUpdate", "AttrUpdate");

		_talkerTemplate("/UI/TrevorProperty/AlarmAttrRequest", "AlarmAttrRequest");
		_talkerTemplate("/TrevorProperty/AlarmAttrUpdate", "AlarmAttrUpdate");

		_talkerTemplate("/UI/TrevorProperty/TxAttrRequest", "TxAttrRequest");
		_talkerTemplate("/TrevorProperty/TxAttrUpdate", "TxAttrUpdate");






		// Integer keys pair a request with its response: 850 here and 850 on "/PM/MRSSIResp" let
		// getAttributes(850) match the event type from handleDataResponse().
		_talkerTemplate("/PM/PMRSSIReq", (850));
		_talkerTemplate("/PM/PMIDURSSIReq", (869));
		_talkerTemplate("/PM/PMEbNoReq", (851));
		_talkerTemplate("/PM/PMAttenReq", (852));
		_talkerTemplate("/PM/PMBlockErrorReq", (853));
		_talkerTemplate("/PM/PMLockReq", (855));
		_talkerTemplate("/PM/PMTempReq", (854));
		_talkerTemplate("/PM/FEStatsReq", (856));
		_talkerTemplate("/PM/TxPowerReq", (858));
		_talkerTemplate("/PM/ModemIFReq", (857));
		_talkerTemplate("/UI/TrevorRT/RxUpdate", (859));
		_talkerTemplate("/UI/TrevorRT/STPUpdate", (860));
		_talkerTemplate("/PC/StateQuery", (861));
		_talkerTemplate("/UI/RxConfigReq", (862));
		_talkerTemplate("/UI/Alarm/AlarmStateLogRequest", (863));


		//Debug Mode
		_talkerTemplate("/NIC/GetRegisters", (867));
		_talkerTemplate("/Session/TxTraceLogReq", (864));
		_talkerTemplate("/Session/PCTraceLogReq", (865));
		_talkerTemplate("/Session/AlmTraceLogReq", (866));
		_talkerTemplate("/UI/FlashSyncRequest", (868));
	}


	/**
	 * Register the listeners.
	 * There are two ways to register. One uses a URL subject string and
	 * the other uses an Integer.
	 **/
	protected void
	_registerListeners() {
		_listenerTemplate("/UI/TrevorProperty/EnvAttrResponse", "attributeResponse", "EnvAttrResponse");
		_listenerTemplate("/TrevorProperty/EnvAttrNotice", "attributeUpdateNotice", "EnvAttrNotice");

		_listenerTemplate("/UI/TrevorProperty/PSUAttrResponse", "attributeResponse", "PSUAttrResponse");
		_listenerTemplate("/TrevorProperty/PSUAttrNotice", "attributeUpdateNotice", "PSUAttrNotice");

		_listenerTemplate("/UI/TrevorProperty/FactoryConfigsResponse", "attributeResponse", "FactoryConfigsResponse");

		_listenerTemplate("/UI/TrevorProperty/OduAttrResponse", "attributeResponse", "OduAttrResponse");
		_listenerTemplate("/TrevorProperty/OduAttrNotice", "attributeUpdateNotice", "OduAttrNotice");

		_listenerTemplate("/UI/TrevorProperty/T1E1AttrResponse", "attributeResponse", "T1E1AttrResponse");
		_listenerTemplate("/TrevorProperty/T1E1AttrNotice", "attributeUpdateNotice", "T1E1AttrNotice");

		_listenerTemplate("/UI/TrevorProperty/ApcAttrResponse", "attributeResponse", "ApcAttrResponse");
		_listenerTemplate("/TrevorProperty/ApcAttrNotice", "attributeUpdateNotice", "ApcAttrNotice");

		_listenerTemplate("/UI/TrevorProperty/AcFpgaAttrResponse", "attributeResponse", "AcFpgaAttrResponse");
		_listenerTemplate("/TrevorProperty/AcFpgaAttrNotice", "attributeUpdateNotice", "AcFpgaAttrNotice");

		_listenerTemplate("/UI/TrevorProperty/ModemAttrResponse", "attributeResponse", "ModemAttrResponse");
		_listenerTemplate("/TrevorProperty/ModemAttrNotice", "attributeUpdateNotice", "ModemAttrNotice");

		_listenerTemplate("/UI/TrevorProperty/NICAttrResponse", "attributeResponse", "NICAttrResponse");
		_listenerTemplate("/TrevorProperty/NICAttrNotice", "attributeUpdateNotice", "NICAttrNotice");

		_listenerTemplate("/UI/TrevorProperty/PCAttrResponse", "attributeResponse", "PCAttrResponse");
		_listenerTemplate("/TrevorProperty/PCAttrNotice", "attributeUpdateNotice", "PCAttrNotice");

		_listenerTemplate("/UI/TrevorProperty/TxAttrResponse", "attributeResponse", "TxAttrResponse");
		_listenerTemplate("/TrevorProperty/TxAttrNotice", "attributeUpdateNotice", "TxAttrNotice");

		_listenerTemplate("/UI/TrevorProperty/AlarmAttrResponse", "attributeResponse", "AlarmAttrResponse");
		_listenerTemplate("/TrevorProperty/AlarmAttrNotice", "attributeUpdateNotice", "AlarmAttrNotice");

		_listenerTemplate("/UI/MEDProperty/AttrResponse", "attributeResponse", "AttrResponse");
		_listenerTemplate("/MEDProperty/AttrNotice", "attributeUpdateNotice", "AttrNotice");




		_listenerTemplate("/PM/MRSSIResp", "handleResponse", (850));
		_listenerTemplate("/PM/MIDURSSIResp", "handleResponse", (869));
		_listenerTemplate("/PM/MEbNoResp", "handleResponse", (851));
		_listenerTemplate("/PM/MAttenResp", "handleResponse", (852));
		_listenerTemplate("/PM/BlockErrorResp", "handleResponse", (853));
		_listenerTemplate("/PM/TempResp", "handleResponse", (854));
		_listenerTemplate("/PM/LockResp", "handleResponse", (855));
		_listenerTemplate("/PM/FEStatsResp", "handleResponse", (856));
		_listenerTemplate("/PM/ModemIFResp", "handleResponse", (857));
		_listenerTemplate("/PM/TxPowerResp", "handleResponse", (858));
		_listenerTemplate("/UI/TrevorRT/RxUpdateResp", "handleResponse", (859));
		_listenerTemplate("/UI/TrevorRT/STPUpdateResp", "handleResponse", (860));
		_listenerTemplate("/PC/State", "handleResponse", (861));
		_listenerTemplate("/UI/RxConfigResp", "handleResponse", (862));
		_listenerTemplate("/UI/Alarm/AlarmStateLogResponse", "handleResponse", (863));
		_listenerTemplate("/UI/FlashSyncResponse", "handleResponse", (868));


		//Debug Mode
		_listenerTemplate("/Session/AlmTraceLogRes", "handleResponse", (866));
		_listenerTemplate("/NIC/Debug/Output", "handleResponse", (867));
		_listenerTemplate("/Session/TxTraceLogRes", "handleResponse", (864));
		_listenerTemplate("/Session/PCTraceLogRes", "handleResponse", (865));

		/* Flush the queued listener registrations in one go. */
		Maco.getImpl().flushListenQueue();
	}


	/**
	 * Register a talker under an Integer key.
	 * @param path URL
	 * @param key Hashtable key
	 **/
	protected void
	_talkerTemplate(String path, int key) {
		Maco maco = Maco.getImpl();
		macoURL url = null;
		try {
			// Talkers build their URL by name, while listeners use createURLFactory.
			url = Maco.createURLByNameFactory(_workspace.getSecurityView().getConnectionAddress(), path);
			maco.talk(url);
		} catch (MalformedURLException e) {
			System.out.println("AttributeManager._registerTalkers malformed url: "+path+"\n");
		}
		_talkerURLs.put(new Integer(key), url);
	}


	/**
	 * Register a talker under a String key.
	 * @param path URL
	 * @param key Hashtable key
	 **/
	protected void
	_talkerTemplate(String path, String key) {
		Maco maco = Maco.getImpl();
		macoURL url = null;
		try {
			url = Maco.createURLByNameFactory(_workspace.getSecurityView().getConnectionAddress(), path);
			maco.talk(url);
		} catch (MalformedURLException e) {
			System.out.println("AttributeManager._registerTalkers malformed url: "+path+"\n");
		}
		_talkerURLs.put(key, url);
	}





	/**
	 * The _listenerMap is also populated.
	 * @param path The URL subject to listen to
	 * @param callback The callback from the message system
	 * @param key The Integer value associated with the URL in the _listenerMap
	 **/
	protected void
	_listenerTemplate(String path, String callback, int key) {
		Maco maco = Maco.getImpl();
		macoURL url = null;
		macoAdaptor adaptor = null;
		try {
			url = Maco.createURLFactory(_workspace.getSecurityView().getConnectionAddress(), path);
			adaptor = new macoAdaptor(this, callback);
			maco.listenQueue(url, adaptor);
		} catch (MalformedURLException e) {
			System.out.println("AttributeManager._registerListeners malformed url: "+path+"\n");
		}
		// Integer-keyed listeners are stored under their full path, so handleResponse() can map
		// the subject back to the key.
		_listenerURLs.put(path, url);
		_listenerMap.put(path, new Integer(key));
		_listenerAdaptors.put(path, adaptor);
	}


	/**
	 * Register a listener under a String key; the _listenerMap is not populated.
	 * @param path The URL subject to listen to
	 * @param callback The callback from the message system
	 * @param key The String key into the _listenerURLs Hashtable
	 **/
	protected void
	_listenerTemplate(String path, String callback, String key) {
		Maco maco = Maco.getImpl();
		macoURL url = null;
		macoAdaptor adaptor = null;
		try {
			url = Maco.createURLFactory(_workspace.getSecurityView().getConnectionAddress(), path);
			adaptor = new macoAdaptor(this, callback);
			maco.listenQueue(url, adaptor);
		} catch (MalformedURLException e) {
			System.out.println("AttributeManager._registerListeners malformed url: "+path+"\n");
		}
		// String-keyed listeners are stored under the short name and left out of _listenerMap,
		// which only handleResponse() reads.
		_listenerURLs.put(key, url);
		_listenerAdaptors.put(key, adaptor);
	}




	/**
	 * Unregister all the talkers and listeners
	 **/
	protected void
	_unregisterTalkersAndListeners() {
		// _talkerURLs mixes Integer and String keys, so it is walked by value.
		Enumeration et = _talkerURLs.elements();
		while (et.hasMoreElements()) {
			Maco.getImpl().dontTalk((macoURL)et.nextElement());
		}
		Enumeration el = _listenerURLs.keys();
		while (el.hasMoreElements()) {
			// Every _listenerURLs key is a String, either a path or a short name, which is why
			// this cast holds.
			String key = (String)el.nextElement();
			Maco.getImpl().dontListenQueue((macoURL)_listenerURLs.get(key), (macoAdaptor)_listenerAdaptors.get(key));
		}
		// Removals are queued above and applied here, matching flushListenQueue() in
		// _registerListeners().
		Maco.getImpl().flushDontListenQueue();
	}


	/**
	 * The talker URLs, keyed by String or Integer
	 **/
	protected Hashtable _talkerURLs = new Hashtable();


	/**
	 * The listener URLs, keyed by String key or subject path
	 **/
	protected Hashtable _listenerURLs = new Hashtable();


	/**
	 * The Integer keys of the data listeners, keyed by subject path
	 **/
	protected Hashtable _listenerMap = new Hashtable();


	/**
	 * The listener adaptors, keyed like _listenerURLs
	 **/
	protected Hashtable _listenerAdaptors = new Hashtable();


	/**
	 * A Vector of AttributeListeners
	 **/
	protected Vector _attributeListeners = new Vector();


	/**
	 * A Vector of AttributeUpdateListeners
	 **/
	protected Vector _attributeUpdateListeners = new Vector();


	/**
	 * A Hashtable of Attributes, used internally here
	 **/
	protected Hashtable _attributeMap = new Hashtable();


	/**
	 * The owning workspace
	 **/
	protected WorkSpace _workspace;
}
