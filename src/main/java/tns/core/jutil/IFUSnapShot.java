/*
 * Records a unit's attribute and measurement replies in a serializable table, then plays them back
 * to AttributeListeners as though they had come from the network. initialize registers outbound
 * request subjects in _talkerURLs, keyed by String or Integer, and reply queues whose callbacks
 * are attributeResponse or handleResponse. captureAttributes and captureHistorical send each
 * request through getAttributeAndWait, which blocks on blocker until a callback stores a reply in
 * _snapshotImages and calls notifyAll, or until 15 seconds pass. getAttributes and
 * refreshAttributes look up a stored image and hand it to listeners on a new thread. Only
 * _snapshotImages and _ipAddress are serialized, so a restored instance needs setWorkSpace and
 * initialize before it can send requests again.
 */
package tns.core.jutil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import tns.core.kamora.util.KamoraUtils;
import tns.core.maco.Maco;
import tns.core.maco.Posting;
import tns.core.maco.macoAdaptor;
import tns.core.maco.macoURL;
import tns.v38.Hamlet.AttributeEvent;
import tns.v38.Hamlet.AttributeListener;
import tns.v38.Hamlet.AttributeManager;
import tns.v38.Hamlet.AttributeUpdateListener;
import tns.v38.Hamlet.WorkSpace;
import tns.v38.properties.Attributes;
import tns.v38.properties.MEDAttributes;

/**
 * Captures attribute and data responses from a unit and stores them, so
 * that later attribute requests can be answered from the stored images
 * instead of going out to the network.
 */
public class IFUSnapShot
        implements Serializable, AttributeManager {

    /**
     * Leaves the workspace null, so setWorkSpace must be called before initialize, because every
     * template method reads the connection address from _workspace.
     */
    public IFUSnapShot() { _workspace = null; _ipAddress = null; }
    public IFUSnapShot(WorkSpace ws, String ip) { _workspace = ws; _ipAddress = ip; }

    public void setWorkSpace(WorkSpace ws) { _workspace = ws; }
    /**
     * Talkers are registered before listeners, and both must exist before any capture call, since
     * getAttributeAndWait looks its URL up in _talkerURLs.
     */
    public void initialize() {
        _registerTalkers();
        _registerListeners();
    }
    public void cleanup() {
        _unregisterTalkersAndListeners();
    }

    public void captureAttributes() {
        MEDAttributes attr = null;

        // An empty name builds the subject "AttrRequest", which is the MED request, and its reply
        // is stored under "IFU" by attributeResponse.
        getAttributeAndWait("");
        getAttributeAndWait("Modem");
        getAttributeAndWait("Alarm");
        getAttributeAndWait("AcFpga");
        getAttributeAndWait("Apc");
        // This request is keyed by Integer, but its reply is routed to attributeResponse, so it is
        // stored under the reply's type string and not under 676.
        getAttributeAndWait(676);
        getAttributeAndWait("Odu");
        getAttributeAndWait("T1E1");

        // retrieve the sw version
        if ((attr = (MEDAttributes)
             _snapshotImages.get("IFU")) != null) {
            _snapshotImages.put ("SwVersion",
                                 attr.getApplicationSwVersion());
        }

        // snap the time too
        _snapshotImages.put ("SnapTime", new Long(System.currentTimeMillis()));
    }
    /**
     * Returns an empty string when no capture has stored a version.
     */
    public String getSnapShotSwVersion() {
        return (_snapshotImages.get ("SwVersion") == null) ? "" :
               (String) _snapshotImages.get ("SwVersion");
    }
    /**
     * With no "SnapTime" entry, for example before any capture, this reports the current time
     * instead of a stored one.
     */
    public long getSnapShotTime() {
        return (_snapshotImages.get ("SnapTime") == null) ?
               System.currentTimeMillis() :
               ((Long) _snapshotImages.get("SnapTime")).longValue();
    }

    /**
     * Sends the request and waits up to 15 seconds for a response.
     */
    public void getAttributeAndWait (int which) {
        macoURL url;
        Posting p = new Posting();

        // The request carries no payload. Only the subject tells the unit what to send back.
        p.setLength(0);
        url = (macoURL) _talkerURLs.get(new Integer(which));
        Maco.getImpl().send(url, p);
        // Any reply that calls notifyAll ends the wait, not only the reply to this request.
        // Interrupts and other exceptions are swallowed, so the method always returns normally
        // after at most 15000 ms.
        synchronized (blocker){
            try{blocker.wait (15000);}catch(Exception e){}
        }
    }

    public void getAttributeAndWait (String which) {
        macoURL url;
        Posting p = new Posting();
        // For example, "Odu" becomes "OduAttrRequest", which matches the key given in
        // _registerTalkers.
        String theSubj = which + "AttrRequest";

        p.setLength(0);
        url = (macoURL) _talkerURLs.get(theSubj);
        Maco.getImpl().send(url, p);
        synchronized (blocker){
            try{blocker.wait (15000);}catch(Exception e){}
        }
    }

    public void attributeResponse (macoAdaptor adaptor) {
        Posting p = adaptor.getPosting();
        Attributes attr = (Attributes) p.getObject(0);
        // A reply whose type string is empty is stored as "IFU", which is the same mapping
        // getAttributes(String) uses for an empty name. A later reply of the same type replaces
        // the earlier image.
        String key = (attr.getTypeString().length() == 0) ? "IFU" :
                     attr.getTypeString();

        _snapshotImages.put (key, attr);
        // Wakes whichever thread is blocked in getAttributeAndWait.
        synchronized (blocker){
            blocker.notifyAll();
        }
    }

    /**
     * Synchronized on this, so handleAttributeResponse and handleDataResponse, which are also
     * synchronized, wait until the whole capture sequence finishes.
     */
    public synchronized void captureHistorical() {
        // request the deliveries before capturing
        getAttributeAndWait(850);
        // Spaces out the first requests with KamoraUtils.sleep between them, and ends with a
        // longer pause after the last request.
        KamoraUtils.sleep(2);
        getAttributeAndWait(851);
        KamoraUtils.sleep(2);
        getAttributeAndWait(853);
        KamoraUtils.sleep(2);
        getAttributeAndWait(855);
        KamoraUtils.sleep(2);
        getAttributeAndWait(859);
        getAttributeAndWait(860);

        getAttributeAndWait(862);

        getAttributeAndWait(863);
        getAttributeAndWait(866);
        getAttributeAndWait(867);
        getAttributeAndWait(868);
        KamoraUtils.sleep(5);
    }

    public void handleResponse (macoAdaptor adaptor) {
        macoURL subject = adaptor.getSubject();
        Posting p = adaptor.getPosting();
        // Copies every object in the posting into a fresh array, so the stored image keeps all
        // parts of a multi-part reply in their original order.
        Object[] sources = new Object[p.getLength()];
        Integer which;

        for (int i = 0; i < p.getLength(); i++)
            sources[i] = p.getObject(i);

        // Maps the reply subject back to the Integer key that the int form of _listenerTemplate
        // recorded for that name, for example "/PM/MRSSIResp" to 850. getAttributes(int) then
        // finds the image under that key.
        which = (Integer) _listenerMap.get(subject.getSubject());
        _snapshotImages.put (which, sources);
        synchronized (blocker){
            blocker.notifyAll();
        }
    }

    /**
     * Wraps the attributes in an AttributeEvent that uses their own type and a fixed 1, and passes
     * it to each listener in the order they were added. Because the method is synchronized,
     * listeners cannot be added or removed while it runs.
     */
    public synchronized void handleAttributeResponse (Object payload) {
        AttributeEvent event;
        Enumeration listeners;
        Attributes msgPayload = (Attributes) payload;

        event = new AttributeEvent (msgPayload, msgPayload.getType(), 1);

        listeners = _attributeListeners.elements();
        while (listeners.hasMoreElements()) {
            ((AttributeListener) listeners.nextElement()).attributeChanged (event);
        }
    }

    /**
     * Uses the same event shape as handleAttributeResponse, but the source is the stored reply
     * array and the type is the integer key.
     */
    public synchronized void handleDataResponse (Integer key,
                                                 Object[] resps) {
        AttributeEvent event;
        Enumeration listeners;

        event = new AttributeEvent (resps,
                                    key.intValue(), 1);

        listeners = _attributeListeners.elements();
        while (listeners.hasMoreElements()) {
            ((AttributeListener) listeners.nextElement()).attributeChanged (event);
        }
    }

    /**
     * Delivers on a new thread after KamoraUtils.msleep(100), so getAttributes returns before any
     * listener is called, as it would for a live network reply. Each call starts its own thread.
     */
    protected void scheduleAttributeDelivery (final Attributes attr) {
        Thread t = new Thread (new Runnable() {
            public void run() {
                KamoraUtils.msleep(100);
                handleAttributeResponse (attr);
            }
        });
        t.start();
    }

    protected void scheduleDataDelivery (final Integer key,
                                         final Object[] resps) {
        Thread t = new Thread (new Runnable() {
            public void run() {
                KamoraUtils.msleep(100);
                handleDataResponse (key, resps);
            }
        });
        t.start();
    }


    /**
     * Does nothing when no reply was captured for this key. Otherwise the stored array itself is
     * handed to the delivery thread.
     */
    public void getAttributes(int which) {
        Integer key = new Integer (which);
        Object[] resps = null;

        if ((resps = (Object[]) _snapshotImages.get(key)) != null)
            scheduleDataDelivery (key, resps);
    }

    public void getAttributes(String which) {
        Object attr = null;

        // Applies the same empty-name to "IFU" mapping as attributeResponse, so "" finds the MED
        // image.
        String key = (which.length() == 0) ? "IFU" : which;

        if ((attr = _snapshotImages.get(key)) != null) {
            try {
                // Listeners get the result of Cloner.deepCopy, not the stored image. If the copy
                // or the cast throws, nothing is delivered and no error is reported.
                scheduleAttributeDelivery ((Attributes) Cloner.deepCopy(attr));
            }
            catch (Exception e) {

            }
        }

    }
    /**
     * A refresh replays the stored image and never asks the unit again.
     */
    public void refreshAttributes(int which) {
        getAttributes(which);
    }
    public void refreshAttributes(String which) {
        getAttributes(which);
    }
    public void updateAttributes(Attributes attr, String post) {
        // attribute updates are not tracked by the snapshot
    }
    /**
     * Like the two-argument form, this leaves the snapshot unchanged.
     */
    public void updateAttributes(Attributes attr) {}

    /**
     * Each listener added here receives every event from handleAttributeResponse and
     * handleDataResponse.
     */
    public synchronized void addAttributeListener (AttributeListener listener) {
        _attributeListeners.addElement (listener);
    }
    public synchronized void removeAttributeListener(AttributeListener listener) {
        _attributeListeners.removeElement (listener);
    }

    public synchronized void addAttributeUpdateListener (AttributeUpdateListener listener) {
        _attributeUpdateListeners.addElement (listener);
    }
    public synchronized void removeAttributeUpdateListener(AttributeUpdateListener listener) {
        _attributeUpdateListeners.removeElement (listener);
    }

    protected void _registerTalkers() {
        Maco maco = Maco.getImpl();

        // Each String key is a prefix plus "AttrRequest", to match getAttributeAndWait(String),
        // and "AttrRequest" on its own is the key that an empty prefix builds.
        _talkerTemplate ("/UI/TrevorProperty/ModemAttrRequest", "ModemAttrRequest");
        _talkerTemplate ("/TrevorProperty/ModemAttrUpdate", "ModemAttrUpdate");
        _talkerTemplate ("/UI/MEDProperty/AttrRequest", "AttrRequest");
        _talkerTemplate ("/MEDProperty/AttrUpdate", "AttrUpdate");
        _talkerTemplate ("/UI/TrevorProperty/AlarmAttrRequest", "AlarmAttrRequest");
        _talkerTemplate ("/TrevorProperty/AlarmAttrUpdate", "AlarmAttrUpdate");
        _talkerTemplate ("/UI/TrevorProperty/AcFpgaAttrRequest", "AcFpgaAttrRequest");
        _talkerTemplate ("/TrevorProperty/AcFpgaAttrUpdate", "AcFpgaAttrUpdate");
        _talkerTemplate ("/UI/TrevorProperty/ApcAttrRequest", "ApcAttrRequest");
        _talkerTemplate ("/TrevorProperty/ApcAttrUpdate", "ApcAttrUpdate");
        _talkerTemplate ("/UI/TrevorProperty/OduAttrRequest", "OduAttrRequest");
        _talkerTemplate ("/TrevorProperty/OduAttrUpdate", "OduAttrUpdate");
        _talkerTemplate ("/UI/TrevorProperty/T1E1AttrRequest", "T1E1AttrRequest");
        _talkerTemplate ("/TrevorProperty/T1E1AttrUpdate", "T1E1AttrUpdate");
        // Integer keys here must match the numbers passed to getAttributeAndWait(int) in
        // captureAttributes and captureHistorical.
        _talkerTemplate ("/UI/TrevorProperty/FactoryConfigsRequest",
                         676);
        _talkerTemplate ("/PM/PMRSSIReq", 850);
        _talkerTemplate ("/PM/PMEbNoReq", 851);
        _talkerTemplate ("/PM/PMAttenReq", 852);
        _talkerTemplate ("/PM/PMBlockErrorReq", 853);
        _talkerTemplate ("/PM/PMLockReq", 855);
        _talkerTemplate ("/PM/PMTempReq", 854);
        _talkerTemplate ("/PM/FEStatsReq", 856);
        _talkerTemplate ("/PM/TxPowerReq", 858);
        _talkerTemplate ("/PM/ModemIFReq", 857);
        _talkerTemplate ("/UI/TrevorRT/RxUpdate", 859);
        _talkerTemplate ("/UI/TrevorRT/STPUpdate", 860);
        _talkerTemplate ("/PC/StateQuery", 861);
        _talkerTemplate ("/UI/RxConfigReq", 862);
        _talkerTemplate ("/UI/Alarm/AlarmStateLogRequest", 863);
        _talkerTemplate ("/NIC/GetRegisters", 867);

        _talkerTemplate ("/Session/TxTraceLogReq", 864);
        _talkerTemplate ("/Session/PCTraceLogReq", 865);
        _talkerTemplate ("/Session/AlmTraceLogReq", 866);
        _talkerTemplate ("/UI/FlashSyncRequest", 868);

    }

    protected void _registerListeners() {
        // String-keyed listeners route to attributeResponse, which stores replies by their type
        // string. Integer-keyed listeners route to handleResponse, which stores them by number.
        _listenerTemplate ("/UI/TrevorProperty/ModemAttrResponse",
                           "attributeResponse", "ModemAttrResponse");
        _listenerTemplate ("/UI/TrevorProperty/AlarmAttrResponse",
                           "attributeResponse", "AlarmAttrResponse");
        _listenerTemplate ("/UI/MEDProperty/AttrResponse",
                           "attributeResponse", "AttrResponse");
        _listenerTemplate ("/UI/TrevorProperty/AcFpgaAttrResponse",
                           "attributeResponse", "AcFpgaAttrResponse");
        _listenerTemplate ("/UI/TrevorProperty/ApcAttrResponse",
                           "attributeResponse", "ApcAttrResponse");
        _listenerTemplate ("/UI/TrevorProperty/OduAttrResponse",
                           "attributeResponse", "OduAttrResponse");
        _listenerTemplate ("/UI/TrevorProperty/T1E1AttrResponse",
                           "attributeResponse", "T1E1AttrResponse");
        _listenerTemplate ("/UI/TrevorProperty/FactoryConfigsResponse",
                           "attributeResponse", "FactoryConfigsResponse");

        _listenerTemplate ("/PM/MRSSIResp", "handleResponse", 850);
        _listenerTemplate ("/PM/MEbNoResp", "handleResponse", 851);
        _listenerTemplate ("/PM/MAttenResp", "handleResponse", 852);
        _listenerTemplate ("/PM/BlockErrorResp", "handleResponse", 853);
        _listenerTemplate ("/PM/TempResp", "handleResponse", 854);
        _listenerTemplate ("/PM/LockResp", "handleResponse", 855);
        _listenerTemplate ("/PM/FEStatsResp", "handleResponse", 856);
        _listenerTemplate ("/PM/ModemIFResp", "handleResponse", 857);
        _listenerTemplate ("/PM/TxPowerResp", "handleResponse", 858);
        _listenerTemplate ("/UI/TrevorRT/RxUpdateResp", "handleResponse", 859);
        _listenerTemplate ("/UI/TrevorRT/STPUpdateResp", "handleResponse",
                           860);
        _listenerTemplate ("/PC/State", "handleResponse", 861);
        _listenerTemplate ("/UI/RxConfigResp", "handleResponse", 862);
        _listenerTemplate ("/UI/FlashSyncResponse",
                           "handleResponse", 868);
        _listenerTemplate ("/UI/Alarm/AlarmStateLogResponse", "handleResponse", 863);
        _listenerTemplate ("/Session/AlmTraceLogRes", "handleResponse", 866);
        _listenerTemplate ("/NIC/Debug/Output", "handleResponse", 867);
        _listenerTemplate ("/Session/TxTraceLogRes", "handleResponse", 864);
        _listenerTemplate ("/Session/PCTraceLogRes", "handleResponse", 865);


        //  flush the message listeners into existence
        Maco.getImpl().flushListenQueue();
    }

    protected void _talkerTemplate (String name, int key) {
        Maco maco = Maco.getImpl();
        macoURL url = null;

        try {
            // Talkers use createURLByNameFactory, while listeners use createURLFactory. On a
            // malformed name the error is printed and url stays null when it is stored.
            url = Maco.createURLByNameFactory (_workspace.getSecurityView().getConnectionAddress(),
                        name);
            maco.talk(url);
        }
        catch (MalformedURLException e) {
            System.out.println("AttributeManager._registerTalkers malformed url: " +
                               name + "\n");
        }

        // The Integer key is what getAttributeAndWait(int) uses to look up this URL.
        _talkerURLs.put(new Integer (key), url);
    }

    protected void _talkerTemplate (String name, String key) {
        Maco maco = Maco.getImpl();
        macoURL url = null;

        try {
            url = Maco.createURLByNameFactory (_workspace.getSecurityView().getConnectionAddress(),
                        name);
            maco.talk(url);
        }
        catch (MalformedURLException e) {
            System.out.println("AttributeManager._registerTalkers malformed url: " +
                               name + "\n");
        }

        _talkerURLs.put(key, url);
    }

    protected void _listenerTemplate (String name, String callback, int key) {
        Maco maco = Maco.getImpl();
        macoURL url = null;
        macoAdaptor adaptor = null;

        try {
            url = Maco.createURLFactory (_workspace.getSecurityView().getConnectionAddress(),
                        name);
            // The adaptor calls back into this object by method name, so callback must name a
            // public method here that takes a macoAdaptor.
            adaptor = new macoAdaptor(this, callback);
            maco.listenQueue(url, adaptor);
        }
        catch (MalformedURLException e) {
            System.out.println("AttributeManager._registerListeners malformed url: " +
                               name + "\n");
        }
        // All three tables are keyed by the subject name, so _unregisterTalkersAndListeners can
        // pair each URL with its adaptor, and handleResponse can find the number from the reply's
        // subject.
        _listenerURLs.put(name, url);
        _listenerMap.put(name, new Integer(key));
        _listenerAdaptors.put(name, adaptor);
    }

    protected void _listenerTemplate (String name, String callback, String key) {
        Maco maco = Maco.getImpl();
        macoURL url = null;
        macoAdaptor adaptor = null;

        try {
            url = Maco.createURLFactory (_workspace.getSecurityView().getConnectionAddress(),
                        name);
            adaptor = new macoAdaptor(this, callback);
            maco.listenQueue(url, adaptor);
        }
        catch (MalformedURLException e) {
            System.out.println("AttributeManager._registerListeners malformed url: " +
                               name + "\n");
        }
        // Unlike the int form, this form keys both tables by the short key and adds no
        // _listenerMap entry, because attributeResponse uses the reply's type string instead of a
        // number.
        _listenerURLs.put(key, url);
        _listenerAdaptors.put (key, adaptor);
    }

    protected void _unregisterTalkersAndListeners() {
        String key;
        Enumeration talkers = _talkerURLs.elements();
        // Walks the keys of _listenerURLs because _listenerAdaptors uses the same keys, which lets
        // each URL be removed together with its own adaptor.
        Enumeration listeners = _listenerURLs.keys();

        while (talkers.hasMoreElements()) {
            Maco.getImpl().dontTalk((macoURL) talkers.nextElement());
        }
        while (listeners.hasMoreElements()) {
            key = (String) listeners.nextElement();
            Maco.getImpl().dontListenQueue ((macoURL) _listenerURLs.get (key),
                                            (macoAdaptor) _listenerAdaptors.get (key));
        }
            // Removals are queued like registrations, and this flush applies them.
            Maco.getImpl().flushDontListenQueue();
    }

    private void readObject (ObjectInputStream in)
                throws IOException, ClassNotFoundException {
        // Default deserialization leaves transient fields null, because field initializers do not
        // run. This rebuilds the tables and the lock that initialize, listener registration and
        // the waits depend on. _workspace stays null until setWorkSpace is called.
        in.defaultReadObject();

        blocker = new Object();
        _talkerURLs = new Hashtable();
        _listenerURLs = new Hashtable();
        _listenerMap = new Hashtable();
        _listenerAdaptors = new Hashtable();
        _attributeListeners = new Vector();
        _attributeUpdateListeners = new Vector();
    }

    ////////////////////////////////////////////////////////////////
    //
    // data members
    //
    ////////////////////////////////////////////////////////////////
    private transient Object blocker = new Object();
    /**
     * Keys are a mix of String and Integer, and each value is a request URL.
     */
    protected transient Hashtable _talkerURLs = new Hashtable();
    protected transient Hashtable _listenerURLs = new Hashtable();
    /**
     * Maps each numbered reply subject name to its Integer key.
     */
    protected transient Hashtable _listenerMap = new Hashtable();
    protected transient Hashtable _listenerAdaptors = new Hashtable();
    protected transient Vector _attributeListeners = new Vector();
    protected transient Vector _attributeUpdateListeners = new Vector();
    protected transient Hashtable _attributeMap = new Hashtable();
    protected transient WorkSpace _workspace;

    /**
     * The only serialized state apart from _ipAddress. It maps type-string keys to Attributes,
     * Integer keys to reply arrays, "SwVersion" to the version, and "SnapTime" to a Long. Every
     * stored value must be Serializable for the snapshot to be written out.
     */
    Hashtable _snapshotImages = new Hashtable();
    String _ipAddress;
    /**
     * A fixed serialVersionUID lets stored snapshots still load after compatible changes to the
     * class.
     */
    static final long serialVersionUID = -754363967645810899L;

}
