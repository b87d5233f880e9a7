/*
 * Thread pool that feeds events to a single listener through a shared FIFOObjectQueue. putEvent
 * enqueues events, and the worker threads dequeue and handle them.
 */
package tns.core.jutil;

public final class EventDispatcher {

	public EventDispatcher( EventDispatchListener l, int poolSize, int maxEvents, int prio ) {
		poolSize_ = poolSize;
		maxPendingEvents_ = maxEvents;
		throttling_ = false;
		// Throttling sets in when the queue grows past maxPendingEvents_; the workers clear it.
		queue_ = new FIFOObjectQueue( maxPendingEvents_, 2 );
		prio_ = prio;
		group_ = new ThreadGroup( "EventDispatcher" );
		// The workers start inside the constructor.
		for( int i = 0; i <  poolSize_; ++i ) {
			Thread t = new EventDispatch_Thread( this, l, queue_, prio_, group_ );
			t.start();
		}
	}

	public final int getNumberOfEvents() {
		return queue_.size();
	}

	public final void putEvent( Object Event ) {
		putEvent( Event, 2 );
	}
	
	public final void putPriorityEvent( Object Event ) {
		putEvent( Event, 1 );
	}

	
	/**
	 * While throttling is on, the event is not queued at all but dropped, and a garbage collection
	 * is requested.
	 */
	public final void putEvent( Object Event, int prio ) {
		if( !throttling_ )
			queue_.put( Event, prio );
		else {
			System.out.println( "throttle" );
			System.gc();
		}

		// Throttling switches on once the size exceeds the limit. With a limit of 100, the 101st
		// pending event turns it on, and later events are dropped until a worker clears it.
		if( queue_.size() > maxPendingEvents_ ) throttling_ = true;
	}

	public final int getMaxPendingEvents() {
		return maxPendingEvents_;
	}

	public final void setMaxpendingEvents( int m ) {
		maxPendingEvents_ = m;
	}

	public final ThreadGroup getThreadGroup() {
		return group_;
	}

	public final int getPoolSize() {
		return poolSize_;
	}

	protected void setThrottling( boolean t ) {
		throttling_ = t;
	}

	protected boolean isThrottling() { return throttling_; }

	private int poolSize_;
	private int maxPendingEvents_;
	private boolean throttling_;
	private FIFOObjectQueue queue_;
	private int prio_;
	private ThreadGroup group_;
}
