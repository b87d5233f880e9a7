/*
 * Runs a dispatch loop that takes events from a shared FIFO queue and passes each to the layer
 * above the DISPATCH instance. In looping mode one thread keeps taking events until terminate
 * clears its flag. In thread-per-request mode each thread handles one event, after starting a
 * successor to take the next. After each take, throttling is lifted once the queue is within the
 * dispatcher's pending-event limit.
 */
package tns.core.maco.layers;

import tns.core.maco.Event;
import tns.core.maco.FIFOQueue;

class DISPATCH_Thread extends Thread {
	
	DISPATCH_Thread(DISPATCH disp, FIFOQueue queue, boolean threadPerReq, int prio, ThreadGroup group) {
		
		// The pre-increment numbers names from 1, so the third thread created is "DISPATCH_Thread
		// #3".
		super(group, "DISPATCH_Thread #"+(++instance_));

		dispatch_ = disp;
		queue_ = queue;
		threadPerReq_ = threadPerReq;

		prio_ = prio;
		group_ = group;
		if (group_ != null) {
			group_.setDaemon(true);
		}
		setDaemon(true);
		this.setPriority(prio);
      	if (DISPATCH.log_.isInfoLevel()) {
      	    DISPATCH.log_.info("DISPATCH_Thread: created thread: "+this.getName());
        }
    }
    
    
	void terminate() {
		// The loop checks this flag only after handling the current event, so the thread stops
		// after finishing that event.
		keepRunning_ = false;
	}
	
	
	public void run() {
      	if (DISPATCH.log_.isInfoLevel()) {
      	    DISPATCH.log_.info("run: dispatcher thread started with priority "+this.getPriority());
        }
		
		do {
				Event event = (Event)queue_.get();

				// in thread-per-request mode a fresh thread waits for the next event while this one handles the current
				if (threadPerReq_) {
					Thread t = new DISPATCH_Thread(dispatch_, queue_, threadPerReq_, prio_, group_);
					t.start();
				}
				
					// unthrottling condition
				if (queue_.size() <= dispatch_.getMaxPendingEvents()) {
					if (dispatch_.isThrottling()) {
						if (DISPATCH.log_.isInfoLevel()) {
							DISPATCH.log_.info("run: unthrottling incoming messages");
						}
													
						dispatch_.dnThrottle(false);
						dispatch_.setThrottling(false);
					}
				}
				if (dispatch_.above() != null) {
					try {
						dispatch_.currentEvent_  = event.getDestination();
						dispatch_.above().upHandleEvent(event);
					}catch(Throwable e) {
						System.out.println("DISPATCH to "+event.getDestination()+" exception: "+e.toString());
						e.printStackTrace();
					}
				}

			} while ((!threadPerReq_) && keepRunning_); 

      	if (DISPATCH.log_.isInfoLevel()) {
      	    DISPATCH.log_.info("run thread terminating");
        }
	}
	

	
	private DISPATCH dispatch_;
	private FIFOQueue queue_;
	private boolean threadPerReq_;

	private boolean keepRunning_ = true;
	private int    prio_;
	private ThreadGroup group_;
	
	private static int instance_;
}
