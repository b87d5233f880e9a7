package tns.core.maco.layers;

import java.util.Enumeration;
import java.util.Hashtable;

import tns.core.maco.Event;
import tns.core.maco.FIFOQueue;
import tns.core.maco.Log;
import tns.core.maco.ProtocolObject;
import tns.core.maco.exception.AlreadySubscribed;
import tns.core.maco.exception.CommException;
import tns.core.maco.exception.NotSubscribed;
import tns.core.maco.macoURL;

/**
 * Class DISPATCH is used to decouple concurrency management from message receipt and from
 * actual processing of that message.
 * 
 * DISPATCH deals with any event that flows upwards (messages, exceptions,...).
 * 
 * Based on a few parameters, the processing of events is either performed directly by an
 * internal and single thread, or by a per-channel well-known queue managed by a number of threads which
 * can be one (single thread), one per channel, equal to the number of messages received on a given channel,
 * or else a pool of threads of a fixed (user configurable) size.
 */
public class DISPATCH extends ProtocolObject {

	public DISPATCH() {
		super("DISPATCH");
		channelQueues_ = new Hashtable();
		queue_ = new FIFOQueue(-1);
		prio_ = Thread.NORM_PRIORITY; //the default internal dispatcher priority is NORM_PRIORITY;
		// A thread group is built only without a security manager; otherwise the threads receive a
		// null group.
		if (System.getSecurityManager() == null) {
			group_ = new ThreadGroup("DISPATCH");
		} else {
			group_ = null;
		}
		threads_ = new Hashtable ();
		orderedList_ = new Hashtable ();
		}
	
	private boolean threadPerRequest_ = false;
    private boolean threadPool_       = false;
    private boolean threadPerChannel_ = false;
    private boolean threadOrderedPool_= true;
    private int     poolSize_         = 3;
    private int     maxPendingEvents_ = 100;
    private boolean throttling_       = false;
	private Hashtable channelQueues_;   
	private FIFOQueue queue_;
	private FIFOQueue theQueue_;

	private FIFOQueue theOrderedQueue_;
	private int prio_;
	public static macoURL ORDERED_URL;

	private ThreadGroup group_;
	private Hashtable threads_;
	private Hashtable orderedList_;
    public  macoURL currentEvent_;

	static {
		try {
		// If the URL cannot be built the exception is swallowed and ORDERED_URL stays null.
		ORDERED_URL = new macoURL("maco://127.0.0.0/disp/ordered");
		} catch (Exception ex) {
			
		}		
	}
	
    /**
     * The initialization method.
     * This will launch the threads discussed above and will set the queues
     * accordingly.
     */
	public synchronized void dnInit() {
		checkNameValueList("threadPerRequest threadPool threadPerChannel poolSize prio");
		
		Integer intVal = getValueAsInt("threadPerRequest");
		if (intVal != null) {
			if (log_.isInfoLevel()) {
				log_.info("dnInit: setting threadPerRequest to "+intVal.intValue());
			}
				if ((intVal.intValue() != 1) && (intVal.intValue() != 0)) {
					log_.panic("dnInit: threadPerRequest must 1 or 0");
				}
				threadPerRequest_ = intVal.intValue()==1 ? true : false;
		}
		
		intVal = getValueAsInt("threadPool");
		if (intVal != null) {
			if (log_.isInfoLevel()) {
				log_.info("dnInit: setting threadPool to "+intVal.intValue());
			}
				if (intVal.intValue() != 1 && intVal.intValue()!=0) {
					log_.panic("dnInit: threadPool must 1 or 0");
				}
				threadPool_ = intVal.intValue()==1 ? true : false;
		}
		
		intVal = getValueAsInt("threadPerChannel");
		if (intVal != null) {
			if (log_.isInfoLevel()) {
				log_.info("dnInit: setting threadPerChannel to "+intVal.intValue());
			}
				if (intVal.intValue() != 1 && intVal.intValue() != 0) {
					log_.panic("dnInit: threadPerChannel must 1 or 0");
				}
				threadPerChannel_ = intVal.intValue()==1 ? true : false;
		}
		
		intVal = getValueAsInt("poolSize");
		if (intVal != null) {
			if (log_.isInfoLevel()) {
				log_.info("dnInit: setting poolSize to "+intVal.intValue());
			}
			// byteValue keeps only the low 8 bits of the configured value, so 300 becomes 44 and
			// 200 becomes -56, which then fails the check below.
			poolSize_ = intVal.byteValue();
			if (poolSize_ <= 0) {
				log_.panic("dnInit: poolSize must be > 0");
			}
		}
    	
    	
		String strVal = getValueAsString("prio");
		if (strVal != null) {
			if (log_.isInfoLevel()) {
				log_.info("dnInit: setting prio to "+strVal);
			}
			if(strVal.equals("min")) {
				prio_ = Thread.MIN_PRIORITY;
			}
			else if(strVal.equals("norm")) {
				prio_ = Thread.NORM_PRIORITY;
			}
			else if(strVal.equals("max")) {
				prio_ = Thread.MAX_PRIORITY;
			}
			else {
				log_.panic("dnInit: prio must be one of min, norm, max");
			}
		}
		

		// These queues must exist before any thread is built, because getQueue returns null for a
		// missing key. Both are registered in channelQueues_, so dnFlush also waits on them.
		theQueue_ = createQueue(macoURL.NULL_URL); //The default queue
        theOrderedQueue_ = createQueue(ORDERED_URL); //The queue for ordered events

		// checkings for conflicting model parameters
		if(threadPerRequest_ && (threadPool_ || threadPerChannel_)) {
			log_.panic("dnInit: cannot combine thread policies");
		}
		
		if (threadPerRequest_) {
			if (log_.isInfoLevel()) {
				log_.info("dnInit: creating a thread per request");
			}
		
			Thread t = new DISPATCH_Thread(this, getQueue(macoURL.NULL_URL), true, prio_, group_);
			t.start();
			threads_.put(macoURL.NULL_URL, t);
		}
		
		if (threadPool_) {
			if (log_.isInfoLevel()) {
				log_.info("dnInit: creating a pool of "+poolSize_+" threads");
			}
		
			for (int i = 0; i <poolSize_; i++) {
				Thread t = new DISPATCH_Thread(this, getQueue(macoURL.NULL_URL), false, prio_, group_);
				t.setDaemon(true);
				t.start();
				threads_.put(macoURL.NULL_URL, t);
			}
		}
		
        // threadOrderedPool_ starts true and dnInit does not change it, so this pool plus one
        // ordered-queue thread are started, and the per-channel and single-thread branches below
        // are skipped while it stays true.
        if (threadOrderedPool_) {
		    if (log_.isInfoLevel()) {
            log_.info("dnInit: creating a pool of "+poolSize_+" threads");
		    }
		
		
		   for (int i = 0; i <poolSize_; i++) {
			  Thread t = new DISPATCH_Thread(this, getQueue(macoURL.NULL_URL), false, prio_, group_);
			  t.setDaemon(true);
			  t.start();
			  // Each put replaces the previous entry under NULL_URL, so threads_ keeps only the
			  // last thread started for that key.
			  threads_.put(macoURL.NULL_URL, t);
		   }
		
		    Thread t = new DISPATCH_Thread(this, theOrderedQueue_, false, prio_, group_);
		    t.setDaemon(true);
		    t.start();
		    threads_.put(ORDERED_URL, t);
		} else
		/* If threadPerChannel_ a thread will be created upon subscription to a given channel */
		if (threadPerChannel_) {
		    if (log_.isInfoLevel()) {
		    	log_.info("dnInit: creating a thread per channel");
            }
		} else {
			if (log_.isInfoLevel()) {
				log_.info("dnInit: creating a single thread");
			}
			
			Thread t = new DISPATCH_Thread(this, getQueue(macoURL.NULL_URL), false, prio_, group_);
			
			t.start();
			threads_.put(macoURL.NULL_URL, t);
		}

		// The layer below is initialised only after this layer's threads are running.
		if(below()!= null) {
			below().dnInit();
		}
	}


    /**
	  * This flushes the receive queues applicable to DISPATCH. 
	  * 
	  */
	public void dnFlush(){
		if(log_.isInfoLevel()) {
			log_.info("dnFlush: waiting for input queues to drain...");
		}
		
		// Not synchronized, so queues added or removed during the wait may or may not be covered.
		Enumeration e = channelQueues_.elements();
		while (e.hasMoreElements()) {
			((FIFOQueue)e.nextElement()).waitTillEmpty();
		}
		if(log_.isInfoLevel()) {
			log_.info("dnFlush: done.");
		}
		
		if(below() != null) {
			below().dnFlush();
		}
	}
	
	
    /**
    * Set the event as an ordered event.
    * 
    * @param channel - the event destination URL
    */
	public synchronized void dnSubscribeOrdered(macoURL channel) {
       // The channel is both key and value. Hashtable rejects a null channel with
       // NullPointerException.
       orderedList_.put(channel, channel);
	}
	

    /**
    * DnSubscribe request for application objects.
    * 
    * @param channel - the event destination URL
    * @exception AlreadySubscribed
    * @exception CommException
    */
	public synchronized void dnSubscribe(macoURL channel) throws AlreadySubscribed, CommException{
		if(threadPerChannel_){
			// createQueue panics if the channel already has a queue, so subscribing the same
			// channel twice in per-channel mode is an error.
			createQueue(channel);

			Thread t = new DISPATCH_Thread(this, getQueue(channel), false, prio_, group_);
			
			t.start();
			threads_.put(channel, t);
		}
		if (below() != null) {
			below().dnSubscribe(channel);
		}
	}


	/**
	  * Performs any special action needed for threadPerRequest or threadPerChannel,
	  * then forwards the dnUnsubscribe request to the lower layer.
	  * 
	  * @param channel - the event destination URL
	  * @exception NotSubscribed
	  * @exception CommException
	  */
	public synchronized void dnUnsubscribe(macoURL channel) throws NotSubscribed, CommException{
		if(threadPerChannel_){
			// The channel's queue is drained before its thread is stopped, so events already
			// queued are still delivered.
			getQueue(channel).waitTillEmpty();
			
			DISPATCH_Thread t;
			if((t = (DISPATCH_Thread)threads_.remove(channel)) != null){
				t.terminate();
			}
			// The queue is removed only after its thread is terminated, so the thread does not
			// lose its queue while draining.
			removeQueue(channel);
		}
		if ( below() != null ) {
			below().dnUnsubscribe(channel);
		}
	}

    /**
     * Handles an event by queueing it for upward delivery by the dispatcher threads.
     * When too many events are pending, the layer below is asked to throttle.
     * @param event - the event
     */
	
	public void upHandleEvent(Event event) {
		// In per-channel mode this is null for a destination with no subscribed queue, which ends
		// in panic.
		FIFOQueue qu = getQueueByType(event);
		if(qu == null) {
			log_.panic("upHandleEvent: internal error");
		}
		
		/* The currentEvent variable is updated by dispatch */
		if (!throttling_) {
			qu.put(event);
		} else {
			System.out.println("DISP.throttle + "+currentEvent_);
		}

		// throttling behavior	
		if (qu.size() > maxPendingEvents_) {
			if (below() != null) {
				// here we hope that the LL is actually an RM, we don't check for simplicity
				if (log_.isInfoLevel()) {
					log_.info("upHandleEvent: throttling incoming messages");
				}
				
				throttling_ = true;
				
				if (below() != null) {
					below().dnThrottle(true);
				}
			}
		}
    }


    /*
     * Returns a FIFO queue based on the event type
     * @param Event
     * @return FIFOQueue
     */
    public FIFOQueue getQueueByType(Event event) {
    	// Per-channel mode takes precedence, so ordered subscriptions are not consulted there.
    	if (threadPerChannel_) {
    		return getQueue(event.getDestination());
    	} else if (threadOrderedPool_) {
                   if (isOrderedEvent((event.getDestination())) ) {
                       return theOrderedQueue_;
                   } 
        }
    	return theQueue_;
    }

    /**
     * returns true if the event has been setup as ordered, false otherwise
     * @param name - the event target destination
     * @return boolean
     */
    public boolean isOrderedEvent(macoURL name) {
        // Hashtable.get throws NullPointerException for a null key, so an event without a
        // destination fails here.
        return  ( orderedList_.get(name) != null);
    }

	public int getMaxPendingEvents() {
		return maxPendingEvents_;
	}

    public void setMaxpendingEvents(int m) {
        maxPendingEvents_ = m;
    }


	public ThreadGroup getThreadGroup() {
		return group_;
	}
	
	public boolean isThreadPerRequest() {
		return threadPerRequest_;
	}
	

	public boolean isThreadPool() {
		return threadPool_;
	}


	public int getPoolSize() {
		return poolSize_;
	}

	
	protected synchronized FIFOQueue createQueue(macoURL channel) {
		FIFOQueue ret;
		
		if (channelQueues_.put(channel, ret=new FIFOQueue(-1)) != null) {
			log_.panic("createQueue: internal error for channel "+channel);
		}
		return ret;
	}
	
	
	protected synchronized void removeQueue(macoURL channel) {
		if (channelQueues_.remove(channel) == null) {
			log_.panic("removeQueue: internal error");
		}
	}
	
	
	protected synchronized FIFOQueue getQueue(macoURL channel) {
		// Unless per-channel mode is on, every lookup is folded onto the default queue under
		// NULL_URL.
		if (!threadPerChannel_) {
			channel = macoURL.NULL_URL;
		}
		return (FIFOQueue)channelQueues_.get(channel);
	}

    
    protected void setThrottling(boolean t) {
    	throttling_ = t;
    }


    protected boolean isThrottling() {
    	return throttling_;
    }
    	
    
    static final Log log_ = new Log("DISPATCH", true);
    long eventCount;


}
