package tns.core.maco;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import tns.core.maco.exception.AlreadyRegistered;
import tns.core.maco.exception.AlreadySubscribed;
import tns.core.maco.exception.CommException;
import tns.core.maco.exception.NotRegistered;
import tns.core.maco.exception.NotSubscribed;
import tns.core.maco.exception.macoException;

public class Stack extends ProtocolObject {
    private macoURL stackURL_; // the fully qualified url of this stack
    private ProtocolObject top_; // to the highest protocol object
    private ProtocolObject bottom_; // to the lowest protocol object
    private String qos_; // the qos string assigned to this object
    private String expQos_; // the qos string assigned to this object, fully expanded

    // these below are only needed for the initialization process
    private int port_;

    /** The package prefix for this stack */
    protected static final String package_ = "tns.core.maco.layers.";

    /** 
     * Vector of vector of Receiver objects. 
     * This is one of the two core structures of Stack. It keeps tracks of who
     * wants to receive what. The key of the first vector is the channel and the 
     * value is a vector of Receiver objects.
     */
    protected ReceiverListVector receivers_;

    /** Table of status subscriptions by channel address */
    protected Hashtable status_;

    /** Table of monitors by channel */
    protected Hashtable mbrMonitors_;

    /** Registered talkers */
    protected UrlVector registrations_;

    /** default constructor */
    public Stack() {
        super("Stack");

        registrations_ = new UrlVector(16);
        status_ = new Hashtable(16);
        receivers_ = new ReceiverListVector(16);
        mbrMonitors_ = new Hashtable(16);
        setStack(this);

        expQos_ = qos_ = "";
    }

    /** 
     * Constructor with a Quality of Service as a parameter
     * @param qos is the quality of service property for this stack
     */
    public Stack(String qos) {
        super("Stack");

        registrations_ = new UrlVector(16);
        status_ = new Hashtable(16);
        receivers_ = new ReceiverListVector(16);
        mbrMonitors_ = new Hashtable(16);
        setStack(this);

        qos_ = qos;
        expQos_ = "";
        parseQos();
        dnInit();
    }

    /**
     * Constructor with a quality of service and a default port
     * @param qos is ignored; this constructor always uses the Reliable quality of service
     * @param port is the default port of this stack
     */
    public Stack(String qos, int port) {
        super("Stack");

        registrations_ = new UrlVector(16);
        status_ = new Hashtable(16);
        receivers_ = new ReceiverListVector(16);
        mbrMonitors_ = new Hashtable(16);
        setStack(this);

        qos_ = reliableQOS;
        expQos_ = "";
        macoURL.defaultPort = port;
        port_ = port;
        parseQos();
        dnInit();
    }

    //
    // down
    //

    /** initializes all layers and subscribes the stack address */
    public final void dnInit() {
        stackURL_ = dnGetStackURL(); // get the stack address
        if (log_.isInfoLevel()) {
            log_.info("dnInit: dnGetStackURL: " + stackURL_);
        }
        if (top_ != null) {
            top_.dnInit();
        }

        // try to subscribe to the stack address if not empty

        if (!stackURL_.equals(macoURL.NULL_URL) && top_ != null) {
            try {
                top_.dnSubscribe(stackURL_);

                // try to register the stack address
                top_.dnRegisterTalker(stackURL_);
            } catch (Exception e) {
                log_.panic(stackURL_ + ": " + e);
            }
        }
    }

    /**
     * Changes the ip address in case it changes
     * @param newAddress is the new address
     */
    public final void dnChgAddr(String newAddress) {
        if (log_.isInfoLevel()) {
            log_.info("changeMyIpaddress called");
        }
        Enumeration en = status_.keys();
        while (en.hasMoreElements()) {
            System.out.println("status: " + (String) en.nextElement());
        }

        // change the address of all subscriptions
        for (int e = 0; e < receivers_.size(); e++) {
            macoURL url = receivers_.elementURLAt(e);
            if (log_.isJunkLevel()) {
                log_.junk("changing ip on " + url);
            }
            url.setAddress(newAddress);
        }

        // change the address of all registrations
        for (Enumeration e = registrations_.elements(); e.hasMoreElements();) {
            macoURL url = (macoURL) e.nextElement();
            if (log_.isJunkLevel()) {
                log_.junk("changing ip on " + url);
            }
            url.setAddress(newAddress);
        }

        // change ip of stackURL_
        stackURL_ = macoURLFactory.create("Stack",
                "0.5",
                "/maco/TCP/reply",
                newAddress,
                30000);

        if (top_ != null) {
            top_.dnChgAddr(newAddress);
        }
    }

    /** 
     * unsubscribes all channels and registrations
     */
    public final synchronized void unsubscribeAll() throws macoException {
        if (log_.isInfoLevel()) {
            log_.info("unsubscribeAll called");
        }

        // unsubscribe all
        for (int e = receivers_.size() - 1; e >= 0; e--) {
            macoURL url = receivers_.elementURLAt(e);
            if (log_.isJunkLevel()) {
                log_.junk("unsubscribing from " + url);
            }
            dnUnsubscribe(url);
            receivers_.removeElement(url);
        }

        // now unregister
        for (int e = registrations_.size() - 1; e >= 0; e--) {
            macoURL url = (macoURL) registrations_.elementAt(e);
            if (log_.isJunkLevel()) {
                log_.junk("unregistering from " + url);
            }
            dnUnregisterTalker(url);
            registrations_.removeElement(url);
        }
    }

    /**
    * Closes the channel in the layers below and drops all local subscriptions
    * and registrations whose address and port match the channel.
    * @param channel is the channel to drop
    */
    public final synchronized void unsubscribeAllByURL(macoURL channel) throws macoException {
        if (log_.isInfoLevel()) {
            log_.info("*********** unsubscribeAllByURL called");
        }

        // close the channel explicitly also
        if (below() != null) {
            below().dnClose(channel);
        }

        // unsubscribe all
        for (int e = 0; e < receivers_.size(); e++) {
            macoURL url = receivers_.elementURLAt(e);
            if (log_.isJunkLevel()) {
                log_.junk("unsubscribing from " + url);
            }
            if (url.getAddress().equals(channel.getAddress()) && url.getPort() == channel.getPort()) {
                receivers_.removeElementAt(e);
                e = -1;
            }
        }

        // now unregister
        for (int i = 0; i < registrations_.size(); i++) {
            macoURL url = (macoURL) registrations_.elementAt(i);
            if (log_.isJunkLevel()) {
                log_.junk("unregistering from " + url);
            }
            if (url.getAddress().equals(channel.getAddress()) && url.getPort() == channel.getPort()) {
                registrations_.removeElementAt(i);
                i = -1;
            }
        }
    }

    /** finalize() calls dispose() */
    protected final void finalize() throws Throwable {
        if (log_.isInfoLevel()) {
            log_.info("finalize");
        }
        dispose();
        if (log_.isInfoLevel()) {
            log_.info("finalize end");
        }
    }

    /** 
     * dispose() flushes the layers, unsubscribes all channels and the stack URL,
     * then calls dnTerminate () on the top layer.
     */
    public final synchronized void dispose() {
        if (log_.isInfoLevel()) {
            log_.info("dispose called");
        }

        // flush out any messages, then unsubscribe from all of the maco URLs
        try {
            dnFlush();
            unsubscribeAll();

            // unsubscribe and unregister from the Stack URL
            if (!stackURL_.equals(macoURL.NULL_URL) && top_ != null) {
                top_.dnUnsubscribe(stackURL_);
                top_.dnUnregisterTalker(stackURL_);
            }
        } catch (Exception e) {
            log_.warn("dispose: " + e);
        }
        if (top_ != null) {
            top_.dnTerminate();
        }
    }

    /** 
     * flush messages in all protocol layers
     */
    public final void dnFlush() {
        if (top_ != null) {
            top_.dnFlush();
        }
    }

    /**
     * Register is done on behalf of a Talker.  Usually
     * the subscriber of an address is also the registrant
     * @param channel is the macoURL to register
     */
    public final void registerTalker(macoURL channel) throws AlreadyRegistered, CommException {
        if (registrations_.contains(channel)) {
            // increment the duplicate reference count
            registrations_.addElement(channel);
            throw new AlreadyRegistered(channel.toString());
        }

        registrations_.addElement(channel);

        if (below() != null) {
            below().dnRegisterTalker(channel);
        }
    }

    /**
     * Registers a channel locally without registering it
     * with the layers below.
     * @param channel is the macoURL to register
     */
    public final void registerExpressTalker(macoURL channel) throws AlreadyRegistered, CommException {
        if (log_.isJunkLevel()) {
            log_.junk(new JunkBuffer("registerExpressTalker: ").append(channel.toString()).toString());
        }

        if (registrations_.contains(channel)) {
            throw new AlreadyRegistered(channel.toString());
        }

        registrations_.addElement(channel);
    }

    /**
     * Unregister the talker found at the given address
     * @param channel, a macoURL previously registered
     */
    public final void unregisterTalker(macoURL channel)
            throws NotRegistered, CommException {
        if (!registrations_.contains(channel)) {
            throw new NotRegistered(channel.toString());
        }

        registrations_.removeElement(channel);

        if (!registrations_.contains(channel) && below() != null) {
            below().dnUnregisterTalker(channel);
        }
    }

    /**
     * Unregister an express registration
     */
    public final void unregisterExpressTalker(macoURL channel)
            throws NotRegistered, CommException {
        if (!registrations_.contains(channel)) {
            throw new NotRegistered(channel.toString());
        }

        registrations_.removeElement(channel);
    }

    /**
     * Push the Posting out on the channel indicated but only
     * if this Talker has registered the channel
     * @param p is the posting to push
     */
    public final void push(macoURL channel, Posting p)
            throws CommException, NotRegistered {
        if (!registrations_.contains(channel)) {
            throw new NotRegistered(channel.toString());
        }

        MessageEvent msg = new MessageEvent(channel, this);
        msg.setPosting(new Posting(p)); // copy to enforce pass by value semantics

        if (below() != null) {
            below().dnPush(channel, msg);
        }
    }

    /**
     * Pushes a message express, handing it to the layer below with dnPushExpress.
    * @param channel is the channel to push on
    * @param p is the Posting to send
    */
    public final void pushExpress(macoURL channel, Posting p) throws CommException, NotRegistered {
        if (!registrations_.contains(channel)) {
            throw new NotRegistered(channel.toString());
        }

        MessageEvent msg = new MessageEvent(channel, this);
        msg.setPosting(new Posting(p));

        if (below() != null) {
            below().dnPushExpress(channel, msg);
        }
    }

    /**
     * Sends a pull request on a registered channel and returns the replies.
     * @param channel is the name of the channel to pull from
     * @param request is the Posting (argument) to pass along with
     * the pull.
     */
    public final Posting[] pull(macoURL channel, Posting request)
            throws CommException, NotRegistered {
        if (!registrations_.contains(channel)) {
            throw new NotRegistered(channel.toString());
        }

        MessageEvent msg = new MessageEvent(channel, this);
        try {
            ObjectOutputStream s =
                    new ObjectOutputStream(msg.outStream());
            s.writeObject(request); // try to marshal the posting
            s.flush();
        } catch (Exception e) {
            log_.warn("pull: marshal failed: " + e);
            throw new CommException("Stack.pull: marshal failed");
        }

        if (below() == null) {
            // no objects to hand this down to
            return new Posting[0];
        }

        MessageEvent[] replyMsg = below().dnPull(channel, msg);
        if (log_.isInfoLevel()) {
            log_.info(replyMsg.length + " replies");
        }

        Posting[] replies = new Posting[replyMsg.length];
        try {
            for (int i = 0; i < replyMsg.length; i++) {
                ObjectInputStream is =
                        new ObjectInputStream(replyMsg[i].inStream());
                is.setObjectInputFilter(MessageEvent.CLASSES);
                replies[i] = (Posting) is.readObject();
            }
        } catch (Exception e) {
            log_.warn(e + ". Seq num: " + msg.getSeqNum());
        }

        return replies;
    }

    //
    // up
    //

    /**
     * Receive a status change and distribute it appropriately to
     * all subscribers.
     * If there are no subscribers for this channel's address,
     * nothing happens.
     * @param channel is the channel identifying which status changed
     * @param po
     * @param s is the status
     */
    public final void statusChanged(macoURL channel, ProtocolObject po, int s) {
        Hashtable subscribers = null;

        if (log_.isJunkLevel()) {
            log_.junk(new JunkBuffer("statusChanged: url: ")
                    .append(channel.toString())
                    + " sz: "
                    + status_.size());
        }

        // find all subscribers of this channel
        if ((subscribers = (Hashtable) status_.get(channel.getAddress())) == null) {
            // no subscriptions for this
            return;
        }

        // iterate over subscribers and give them the event
        StatusEvent se = new StatusEvent(po, s);
        for (Enumeration e = subscribers.keys(); e.hasMoreElements();) {
            Status rcv = (Status) e.nextElement();
            rcv.statusChanged(se);
        }
    }

    /**
     * Receive a status change and distribute it appropriately to
     * all subscribers.
     * If there are no subscribers for this channel's address,
     * nothing happens.
     * @param channel is the channel identifying which status changed
     * @param po
     * @param s is the status
     * @param sr is the description
     */
    public final void statusChanged(macoURL channel, ProtocolObject po, int s, String sr) {
        Hashtable subscribers = null;

        if ((subscribers = (Hashtable) status_.get(channel.getAddress())) == null) {
            return;
        }

        // iterate over subscribers and give them the event
        StatusEvent se = new StatusEvent(po, s, sr);
        for (Enumeration e = subscribers.keys(); e.hasMoreElements();) {
            Status rcv = (Status) e.nextElement();
            rcv.statusChanged(se);
        }
    }

    /**
     * subscribe to status information for a given address
     * @param channel
     * @param rcv is the receiver to give the event to
     */
    public final void subscribeStatus(macoURL channel, Status rcv)
            throws AlreadySubscribed, CommException {
        Hashtable subscriptions;

        if (log_.isJunkLevel()) {
            log_.junk(new JunkBuffer("subscribeStatus: url: ")
                    .append(channel.toString())
                    + " sz: "
                    + status_.size());
        }

        if ((subscriptions = (Hashtable) status_.get(channel.getAddress())) == null) {
            // no subscriptions found, create table + add Status to new table
            subscriptions = new Hashtable();
            status_.put(channel.getAddress(), subscriptions);
            subscriptions.put(rcv, channel.getAddress());

            // register channel, ignore if fails
            try {
                registerTalker(channel);
            } catch (Exception e) {
            }
        } else {
            // verify that this receiver can submit a subscription
            if (subscriptions.containsKey(rcv)) {
                throw new AlreadySubscribed("/" + channel);
            }

            // add the new receiver
            subscriptions.put(rcv, channel.getAddress());
        }
    }

    /** 
     * unsubscribeStatus from a given address
     * @param channel
     * @param rcv is who to remove
     */
    public final void unsubscribeStatus(macoURL channel, Status rcv)
            throws NotSubscribed, CommException {
        Hashtable subscriptions;

        if (log_.isJunkLevel()) {
            log_.junk(new JunkBuffer("unsubscribeStatus: url: ")
                    .append(channel.toString())
                    + " sz: "
                    + status_.size());
        }

        // verify the existance of at least one subscription
        if ((subscriptions = (Hashtable) status_.get(channel.getAddress())) == null || !subscriptions.containsKey(rcv)) {
            throw new NotSubscribed("/" + channel);
        }

        subscriptions.remove(rcv);

        // if no more subscriptions, remove the entry and unregister()
        if (subscriptions.size() == 0) {
            status_.remove(channel.getAddress());
            // unregister channel, ignore if fails
            try {
                unregisterTalker(channel);
            } catch (Exception e) {
            }
        }
    }

    /** 
     * subscribe to a given address with ordered delivery
     * @param channel is the macoURL to subscribe to
     */
    public final synchronized void subscribeOrdered(macoURL channel)
            throws AlreadySubscribed, CommException {
        if (below() != null) {
            below().dnSubscribeOrdered(channel);
        }
    }

    /** 
     * subscribe to a given address
     * @param channel is the macoURL to subscribe to
     * @param rcv is the Receiver to enqueue events in
     */
    public final synchronized void subscribe(macoURL channel, Receiver rcv)
            throws AlreadySubscribed, CommException {
        ReceiverVector subscriptions;

        if ((subscriptions = receivers_.getElement(channel)) == null) {
            // no subscriptions found, create Vector + add Receiver to new Vector
            subscriptions = new ReceiverVector();
            receivers_.addElement(channel, subscriptions);
            subscriptions.addElement(rcv);
            if (below() != null) {
                below().dnSubscribe(channel);
            }
        } else {
            // verify the receiver is not already subscribed
            if (subscriptions.contains(rcv)) {
                throw new AlreadySubscribed("/" + channel);
            }

            // add a new receiver
            subscriptions.addElement(rcv);
        }
    }

    public final void subscribeExpress(macoURL channel, Receiver rcv)
            throws AlreadySubscribed, CommException {
        ReceiverVector subscriptions;

        // record the user's subscription and throw if it already exists
        if ((subscriptions = receivers_.getElement(channel)) == null) {
            // no subscriptions found, create Vector + add Receiver to new Vector
            subscriptions = new ReceiverVector();
            receivers_.addElement(channel, subscriptions);
            subscriptions.addElement(rcv);
            if (below() != null) {
                below().dnSubscribeExpress(channel);
            }
        } else {
            if (subscriptions.contains(rcv)) {
                throw new AlreadySubscribed("/" + channel);
            }

            subscriptions.addElement(rcv);
        }
    }

    /** 
     * subscribe to a vector of addresses and receivers
     * each address and vector must align to form a 
     * unique address / receiver
     * @param uv is the UrlVector with names to subscribe
     * @param av are the AdaptorVector related to each address
     */
    public final void subscribe(UrlVector uv, AdaptorVector av)
            throws AlreadySubscribed, CommException {
        for (int i = uv.size() - 1; i >= 0; i--) {
            macoURL channel = (macoURL) uv.elementAt(i);
            Receiver rcv = (Receiver) av.elementAt(i);
            ReceiverVector subscriptions;

            // record the user's subscription, duplicates are skipped
            if ((subscriptions = receivers_.getElement(channel)) == null) {
                // no subscriptions found, create Vector + add Receiver to new Vector
                subscriptions = new ReceiverVector();
                receivers_.addElement(channel, subscriptions);
                subscriptions.addElement(rcv);
                if (below() != null) {
                    below().dnSubscribe(channel);
                }
            } else if (!subscriptions.contains(rcv)) {
                subscriptions.addElement(rcv);
            }
        }
    }

    /** 
     * Unsubscribes from a given address.
     * @param channel
     * @param rcv
     */
    public final synchronized void unsubscribe(macoURL channel, Receiver rcv)
            throws NotSubscribed, CommException {
        ReceiverVector subscriptions;

        // verify the existance of at least one subscription
        if ((subscriptions = receivers_.getElement(channel)) == null || !subscriptions.contains(rcv)) {
            throw new NotSubscribed("/" + channel);
        }

        // The user must have subscribed this channel
        subscriptions.removeElement(rcv);

        if (subscriptions.size() == 0) {
            receivers_.removeElement(channel);
        }

        if (subscriptions.size() == 0 && below() != null) {
            below().dnUnsubscribe(channel);
        }
    }

    /** 
     * Unsubscribes an express subscription from a given address.
     * @param channel
     * @param rcv
     */
    public final void unsubscribeExpress(macoURL channel, Receiver rcv)
            throws NotSubscribed, CommException {
        ReceiverVector subscriptions;

        // verify the existance of at least one subscription
        if ((subscriptions = receivers_.getElement(channel)) == null || !subscriptions.contains(rcv)) {
            throw new NotSubscribed("/" + channel);
        }

        // The user must have subscribed this channel
        subscriptions.removeElement(rcv);

        if (subscriptions.size() == 0) {
            receivers_.removeElement(channel);
        }

        if (subscriptions.size() == 0 && below() != null) {
            below().dnUnsubscribeExpress(channel);
        }
    }

    /** 
     * Unsubscribe a vector of addresses and receivers
     * each address and vector must align to form a 
     * unique address / receiver
     * @param uv is the UrlVector with names to unsubscribe
     * @param av are the AdaptorVector related to each address
     */
    public final void unsubscribe(UrlVector uv, AdaptorVector av) throws NotSubscribed, CommException {
        for (int i = uv.size() - 1; i >= 0; i--) {
            macoURL channel = (macoURL) uv.elementAt(i);
            Receiver rcv = (Receiver) av.elementAt(i);
            ReceiverVector subscriptions;

            // skip pairs without a matching subscription
            if ((subscriptions = receivers_.getElement(channel)) == null || !subscriptions.contains(rcv)) {
                continue;
            }

            // The user must have subscribed this channel
            subscriptions.removeElement(rcv);

            if (subscriptions.size() == 0) {
                receivers_.removeElement(channel);
            }

            if (subscriptions.size() == 0 && below() != null) {
                below().dnUnsubscribe(channel);
            }
        }
    }

    // membership methods

    /**
     * Register a membership objects with the Stack
     */
    public final synchronized void registerMonitor(macoURL channel, Membership m) throws AlreadyRegistered {
        Hashtable monitors;

        if ((monitors = (Hashtable) mbrMonitors_.get(channel)) == null) {
            monitors = new Hashtable();
            monitors.put(m, m);
            mbrMonitors_.put(channel, monitors);
        } else {
            if (monitors.containsKey(m)) {
                throw new AlreadyRegistered("/" + channel);
            }
            monitors.put(m, m);
        }
    }

    /**
     * Unregister a membership objects with the Stack
     */
    public final synchronized void unregisterMonitor(macoURL channel, Membership m) throws NotRegistered {
        Hashtable monitors;

        if ((monitors = (Hashtable) mbrMonitors_.get(channel)) == null || !monitors.containsKey(m)) {
            throw new NotRegistered("/" + channel);
        }

        monitors.remove(m);
    }

    /**
    * Handle the event
    * @param event is the event to handle
    */
    public final void upHandleEvent(Event event) {
        MessageEvent msg;
        ReceiverVector subscribers = null;
        final int errorInterval = 5000; // five seconds

        if (log_.isInfoLevel()) {
            log_.info(new InfoBuffer("upHandleEvent received event: ")
                    .append(event.getDestination())
                    .toString());
        }

        switch (event.id()) {
            case 7 : {
                LostMessage lm = (LostMessage) event;
                macoURL channel = lm.getChannel();

                subscribers = receivers_.getElement(channel);
                //  if no subscribers it is a bug !!
                if (subscribers == null) {
                    log_.panic("upHandleEvent: no subscription for " + channel);
                }

                if (subscribers.size() == 0)
                    log_.warn("upHandleEvents: evLostMessage: no subscription for " + channel);

                // inform subscribers that messages were lost on channel
                StringBuffer emsg = new StringBuffer("lost messages: from ");
                emsg.append(lm.getFromSeq()).append(" to ");
                emsg.append(lm.getToSeq());

                Enumeration es = subscribers.elements();
                while (es.hasMoreElements()) {
                    ((Receiver) es.nextElement()).error(channel, emsg.toString());
                }
                break;
            }
            case 2 :
                msg = (MessageEvent) event;
                macoURL channel = msg.getDestination();
                ObjectInputStream is = null;
                PullContext pctx = null;

                if ((subscribers = receivers_.getElement(channel)) == null) {
                    // nobody subscribed to this channel
                    if (log_.isInfoLevel()) {
                        log_.info(new InfoBuffer("upHandleEvents: No subscription for ").append(channel).toString());
                    }
                    break;
                }

                // un-marshal the posting
                Posting p;
                MessageEvent replyMsg;
                Enumeration esubs;
                try {
                    // message type 2 is a pull request
                    if (msg.getMsgType() == 2) {
                        is = new ObjectInputStream(msg.inStream());
                        is.setObjectInputFilter(MessageEvent.CLASSES);
                        pctx = (PullContext) is.readObject();
                        if (log_.isInfoLevel()) {
                            log_.info("Stack: got pull request for " + pctx.getSenderID());
                        }
                    }
                    p = msg.getPosting();
                    p.setSender(msg.getSender());
                    esubs = subscribers.elements();
                } catch (Exception ee) {
                    log_.warn(ee + ". Seq num: " + msg.getSeqNum() + ", msg type: " + msg.getMsgType());
                    new Throwable();
                    ee.printStackTrace();
                    return;
                }

                while (esubs.hasMoreElements()) {
                    if (msg.getMsgType() == 2) {
                        Posting rep = ((Receiver) esubs.nextElement()).dispatchPull(channel, p);
                        if (rep == null) {
                            if (log_.isInfoLevel()) {
                                log_.info("upHandleEvent: discarding null reply");
                            }
                            return;
                        }
                        replyMsg = new MessageEvent(pctx.getReplyChannel(), this);

                        // marshal the replies
                        try {
                            ObjectOutputStream s = new ObjectOutputStream(replyMsg.outStream());
                            s.writeObject(rep);
                            s.flush();
                            dnPullReply(replyMsg, pctx, msg);
                        } catch (Exception ex) {
                            log_.warn("upHandleEvent: " + ex);
                        }
                    } else {
                        ((Receiver) esubs.nextElement()).dispatchPush(channel, p);
                    }
                }
                break;
            case 8 :
                View v = (View) event;
                if (log_.isInfoLevel()) {
                    log_.info(v.getViewID() + ", num members: " + v.getMembers().length + ", my rank: " + v.getMyRank());
                }
                Enumeration em;
                Hashtable monitors;
                if ((monitors = (Hashtable) mbrMonitors_.get(v.getChannel())) == null) {
                    if (log_.isJunkLevel()) {
                        log_.junk("upHandleEvent: vid: no monitor for channel " + v.getChannel());
                    }
                    break;
                }
                for (em = monitors.keys(); em.hasMoreElements();) {
                    ((Membership) em.nextElement()).viewChange(v);
                }
                break;
            default :
                log_.warn("upHandleEvent: unsupported event type: " + event.id());
                break;
        }
    }

    //
    // Everything else 
    //

    /** return the qos string of this instantiation */
    public final String getQOS() {
        return qos_;
    }

    /** return the QOS, expanded */
    public final String getExpandedQOS() {
        return expQos_;
    }

    /** return the Stack URL of this Stack object */
    public final macoURL getStackURL() {
        return stackURL_;
    }

    public final ProtocolObject getProtocolObject(String pname) {
        ProtocolObject cur;

        for (cur = top_; cur != null; cur = cur.below_) {
            if (cur.getName().equals(pname)) return cur;
        }

        return null;
    }

    /** Get the top layer */
    public final ProtocolObject getTop() {
        return top_;
    }

    /** Get the bottom layer */
    public final ProtocolObject getBottom() {
        return bottom_; // last atached layer
    }

    /** Wait till readyToExit() is called */
    public final synchronized void waitTillExit() {
        try {
            wait();
        } catch (Exception e) {
            log_.warn("waitTillExit: " + e);
        }
    }

    /**
     * wakes up all threads blocked in waitTillExit ()
     */
    public final synchronized void readyToExit() {
        try {
            notifyAll();
        } catch (Exception e) {
            log_.warn("readyToExit: " + e);
        }
    }

    /**
     * parses the qos string and builds the protocol layers
     * qos is a string separated by colons
     * each element is a layer class name or an alias
     * e.g.  Reliable
     * Note: all layer names will be prefixed with "tns.core.maco.layers."
     */
    protected final void parseQos() {
        Class c = null;
        ProtocolObject obj = null;
        Hashtable nvlist = null;
        StringTokenizer strtok = new StringTokenizer(qos_, ":");

        // see if theres anything there
        if (strtok.countTokens() == 0) {
            log_.panic("parseQos: empty quality of service string");
        }

        // first pass: expand any alias
        StringBuffer res = new StringBuffer();
        String nextName = null;
        strtok = new StringTokenizer(qos_, ":");
        while (strtok.hasMoreTokens()) {
            nextName = strtok.nextToken();

            // check for bad stuff and alias
            if (res.length() != 0)
                res.append(":");
            if (nextName.equals("Stack")) {
                log_.panic("parseQos: you cannot have \"Stack\" in a qos string");
            }
            String exp;
            if ((exp = (String) aliases_.get(nextName)) != null) {
                nextName = exp;
            }
            res.append(nextName);
        }

        expQos_ = new String(res.toString());
        strtok = new StringTokenizer(expQos_, ":");

        while (strtok.hasMoreTokens()) {
            nextName = strtok.nextToken();

            // check for Stack
            if (nextName.equals("Stack")) {
                log_.panic("parseQos: you cannot have \"Stack\" in a qos string");
            }

            nvlist = new Hashtable();
            nextName = parseParams(nextName, nvlist);

            // try to create the object
            try {
                c = Class.forName(package_ + nextName);
                obj = (ProtocolObject) c.newInstance();
                obj.setStack(this);
                obj.setNameValueList(nvlist);

                // chain the new layer below the previous one
                if (top_ == null)
                    top_ = obj;
                if (bottom_ != null) {
                    bottom_.attach(obj);
                } else {
                    attach(obj);
                }
                bottom_ = obj;
            } catch (Exception e) {
                log_.panic("ParseQuos: cannot create: " + package_ + nextName + ": " + e);
            }
        }
    }

    /** 
     * parse parameters such as:
     * a(name=value, name2=whatever) 
     * and return the name of the protocol together with the 
     * NameValue pairs as a Hashtable
     */
    protected final String parseParams(String proto, Hashtable nvlist) {
        int paramStart = -1;
        int paramEnd = -1;
        int index = 0;
        String ret = null;

        if ((paramStart = proto.indexOf('(')) > -1 && ((paramEnd = proto.indexOf(')')) == -1 || paramStart >= paramEnd)) {
            log_.panic("parseParams: missing a brace in stack string: " + proto);
        }

        // no parameters given
        if (paramStart == -1)
            return proto.trim();

        // ok, we have something to parse here
        ret = proto.substring(0, paramStart);
        StringTokenizer br = new StringTokenizer(proto.substring(paramStart + 1, paramEnd), ",");
        StringTokenizer eq;
        while (br.hasMoreTokens()) {
            eq = new StringTokenizer(br.nextToken(), "= ");
            if (eq.countTokens() != 2) {
                log_.panic("parseParams: malformed stack string: " + proto);
            }

            // we got this far
            nvlist.put(new String(eq.nextToken().trim()), new String(eq.nextToken().trim()));
        }
        return ret.trim();
    }

    /** default quality of services acronyms */
    public static final String reliableQOS = "Reliable";
    public static final String unreliableQOS = "Unreliable";
    public static final String vsyncQOS = "Vsync";
    public static final String pt2ptQOS = "Point-to-point";

    /** default aliases for special quality of services acronyms */
    protected static final Hashtable aliases_ = new Hashtable();

    static {
        aliases_.put(reliableQOS, new String("DISPATCH:PULL:FRAG:FIFO:NAK:REACH:IPMCAST"));
        aliases_.put(unreliableQOS, new String("DISPATCH:IPMCAST"));
        aliases_.put(pt2ptQOS, new String("DISPATCH:LOCALBUS:TCP:IPMCAST"));
    }

    /** the Log object */
    static Log log_ = new Log("Stack");
}
