/*
 * A pass-through protocol layer that hands each downward call to the layer below and each upward
 * event to the layer above, skipping the hand-off when that neighbour is null. dnInit first reads
 * the optional integer parameter "testparam" and logs a panic when it is negative, then passes the
 * initialisation down. upHandleEvent casts events by their id but does nothing with them before
 * forwarding. Every method except dnPush is synchronized on the layer instance.
 */
package tns.core.maco.layers;

import tns.core.maco.Event;
import tns.core.maco.HeartbeatEvent;
import tns.core.maco.Log;
import tns.core.maco.MessageEvent;
import tns.core.maco.ProtocolObject;
import tns.core.maco.exception.AlreadyRegistered;
import tns.core.maco.exception.AlreadySubscribed;
import tns.core.maco.exception.CommException;
import tns.core.maco.exception.NotRegistered;
import tns.core.maco.exception.NotSubscribed;
import tns.core.maco.macoURL;

public class TEMPLATE extends ProtocolObject {

    public TEMPLATE()
    {
        super("TEMPLATE");
    }

    public synchronized void dnInit()
    
    {
        //
        // Check for the presence of parameters specific to this protocol
        // and apply them
        //
        checkNameValueList("testparam");

        int val = 0;
        Integer intVal;

        // The value is logged and range-checked only when a non-null Integer comes back; otherwise
        // val stays 0 and nothing is logged.
        if ((intVal = getValueAsInt("testparam")) != null)
        {
            log_.info("dnInit: setting testparam to " + intVal.intValue());
            val = intVal.intValue();

            //
            // Ensure that the name-value pair is in the right range
            //

            if (val < 0)
                log_.panic("dnInit: testparam must be > 0");
        }
        //
        // Pass the dnInit operation down 
        //
        if (below() != null)
            below().dnInit();
    }

    public synchronized void dnFlush()
    {
        if (below() != null)
            below().dnFlush();
    }

    /**
     * Unlike the other down-calls, this one is not synchronized, so concurrent pushes are not
     * serialised by this layer's monitor.
     */
    public void dnPush(macoURL channel, MessageEvent msg) throws CommException, NotRegistered {
        if (below() != null)
            below().dnPush(channel, msg);
    }

    public synchronized void dnSubscribe(macoURL channel) throws AlreadySubscribed, CommException {
        if (below() != null)
            below().dnSubscribe(channel);
    }

    public synchronized void dnUnsubscribe(macoURL channel) throws NotSubscribed, CommException {
            if (below() != null)
                below().dnUnsubscribe(channel);
    }

    public synchronized void dnRegisterTalker(macoURL channel) throws AlreadyRegistered, CommException {
        if (below() != null)
            below().dnRegisterTalker(channel);
    }

    public synchronized void dnUnregisterTalker(macoURL channel) throws NotRegistered, CommException {
        if (below() != null)
            below().dnUnregisterTalker(channel);
    }
    
    public synchronized void upHandleEvent(Event event)
    {
        // Example of how to handle incoming events.  Cast the received
        // Event to the actual class type first.

        switch (event.id())
        {
        // The cast relies on id 2 always belonging to a MessageEvent; a mismatched event would
        // throw ClassCastException and never reach the layer above.
        case 2: // message event
            MessageEvent msg = (MessageEvent) event;
            break;

        case 4: // heartbeat event
            HeartbeatEvent hb = (HeartbeatEvent) event;
            break;

        default:
            break;
        }

        // Forwarding happens for every id, including ids that fall into the default branch.
        if (above() != null)
            above().upHandleEvent(event);
    }

    // Logging facility 
    protected final static Log log_ = new Log("TEMPLATE");
}
