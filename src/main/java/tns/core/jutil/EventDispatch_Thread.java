/*
 * Worker thread that repeatedly takes an event from the shared queue and passes it to the
 * listener. It clears the dispatcher's throttling once the queue is back within the limit.
 */
package tns.core.jutil;

final class EventDispatch_Thread extends Thread {
	EventDispatch_Thread( EventDispatcher ed, EventDispatchListener dispatchListener, FIFOObjectQueue q, int prio, ThreadGroup group ) {
		// The static counter gives each thread a distinct number in its name, starting at 1.
		super( group, "EventDispatch_Thread #" + ++instance_ );
		dispatch_ = ed;
		queue_ = q;
		prio_ = prio;
		group_ = group;
		group_.setDaemon( true );
		setDaemon( true );
		setPriority( prio );
		_eventListener = dispatchListener;
	}
  
	/**
	 * The flag is checked only after an event has been handled, so the thread stops after
	 * finishing its next event.
	 */
	final void terminate() { keepRunning_ = false; }

	public final void run() {
		
		do {
			Object event = queue_.get();
			// Throttling is cleared as soon as the queue size drops to the limit. With a limit of
			// 100, reaching 100 pending events reopens putEvent.
			if( queue_.size() <= dispatch_.getMaxPendingEvents() ) {
				if( dispatch_.isThrottling() ) dispatch_.setThrottling( false );
			}
			
			try {
				_eventListener.handleEvent( event );
			} 
			catch( Exception e ) {
				System.out.println( "EventDispatch_Thread exception: " + e.toString() );
				e.printStackTrace();
			}
			
		} while( keepRunning_ );
	}

	static private int instance_;
  
	private EventDispatcher dispatch_;
	private FIFOObjectQueue queue_;
	private boolean keepRunning_ = true;
	private int prio_;
	private ThreadGroup group_;
	
	private EventDispatchListener _eventListener;
}
