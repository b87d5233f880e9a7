package tns.core.jutil;

/**
 * A synchronised class add FIFOObject
 */
  
public class FIFOObjectQueue {

	/**
	 * Constructs a FIFOObjectQueue with maximum capacity maxCapacity and one priority.
	 * @param maxCapacity The maximum number of objects in the queue. -1 means infinite.
	 */
	public FIFOObjectQueue( int maxCapacity ) {
		maxCapacity_ = maxCapacity;
		numPriorities_ = 1;
		isBounded_ = (maxCapacity != -1);
		first_ = new FIFOObjectQueueElem[1];
		last_ = new FIFOObjectQueueElem[1];
	}
   
   	/**
	 * Constructs a FIFOObjectQueue with maximum capacity maxCapacity and numPriorities priories.
	 * @param maxCapacity The maximum number of objects in the queue. -1 means infinite.
	 * @param numPriorities The number of priorities
	 */
	public FIFOObjectQueue( int maxCapacity, int numPriorities ) {
		maxCapacity_ = maxCapacity;
		numPriorities_ = numPriorities;
		isBounded_ = maxCapacity != -1;
		first_ = new FIFOObjectQueueElem[numPriorities_];
		last_ = new FIFOObjectQueueElem[numPriorities_];
	}
   
   	/**
	 * Puts an object on the queue with priority 1 (the highest).
	 * Blocks if queue is bounded and full.
	 * @param obj The object to store
	 */
	public final void put( Object obj ) {
		put( obj, 1 );
	}

	/**
     * Puts an object on the queue.
     * Blocks if queue is bounded and full.
     * @param obj The object to store
     */
	public final synchronized void put( Object obj, int prio ) {
		
		int ix = prio-1;
		if( isBounded_ && numElems_ > maxCapacity_ )
			System.out.println( "put: internal error 1" );
      
		if( prio > numPriorities_ ) System.out.println( prio + " is greater than max. priority " + numPriorities_ );

		while( isBounded_ && numElems_ == maxCapacity_ ) {
			try {
				wait();
			}
			catch( InterruptedException ex ) {
				System.out.println( "put: caught InterruptedException: " + ex );
			}
		}
		numElems_++;
		FIFOObjectQueueElem elem = new FIFOObjectQueueElem( obj );
		if( first_[ix] == null )
			last_[ix] = first_[ix] = elem;
		else {
			elem.prev_ = last_[ix];
			last_[ix].next_ = elem;
			last_[ix] = elem;
		}
		notifyAll();
	}

	/**
     * Gets an object from the queue. The objects with the highest priority are given 
     * out first. Objects with the same priority are given according to the insertion
     * order.
     * Blocks if queue is empty.
     * @return Object that was stored, null once the queue is terminated
     */
	public final synchronized Object get() {
		FIFOObjectQueueElem ret = null;
		if( numElems_ < 0 ) System.out.println( "get: internal error 1" );
		while( numElems_ == 0 && !terminated_ )
			try {
				wait();
			}
			catch( InterruptedException ex ) {
				System.out.println( "get: caught InterruptedException: " + ex );
			}
		if( terminated_ ) return null;
        
		numElems_--;
		int ix = 0;
		while( ix < numPriorities_ ) {
			if( first_[ix] == null ) {
				ix++;
			}
			else {
				ret = first_[ix];
				first_[ix] = first_[ix].next_;
				if( first_[ix] == null ) last_[ix] = null;
				break;
			}
		}
     
		if( ret == null ) System.out.println( "get: internal error 3" );
		if( isBounded_ || numElems_ == 0 ) notifyAll();
		return ret.getObject();
	}

	/**
     * Blocks until the queue is empty (or terminated).
     */
	public final synchronized void waitTillEmpty() {
		while( numElems_ > 0 && !terminated_ )
			try {
				wait();
			}
			catch( InterruptedException ex ) {
				System.out.println( "waitTillEmpty: caught InterruptedException: " + ex );
			}
	}

	/**
     * Ends the queue: get() returns null from then on, blocked callers included.
     */
	public final synchronized void terminate() {
		terminated_ = true;
		notifyAll();
	}

	/**
     * Gets an object from the queue but does not block if queue is empty.
     * @return Object that was stored or null
     */
	public final synchronized Object tryGet() {
		if( numElems_ == 0 ) return null;
		return get();
	}

	 /**
     * Returns the maximum capacity of a queue.
     * @return Maximum capacity, -1 means infinite.
     */
	public final int getCapacity() { 
		return maxCapacity_; 
	}

   /**
     * Returns the number of priority levels of a queue.
     * @return Number of priority levels.
     */
    
	public final int getPriorities() { 
		return numPriorities_; 
	}

	/**
     * @return true if queue is bounded else false. 
     */
	public final boolean isBounded() { 
		return isBounded_;
	}

	/**
	 * Return the current size
	 * @return Objects of the queue
	 */
	public final int size() {
		return numElems_;
	}

	private int maxCapacity_;
	private boolean isBounded_;
	private int numElems_;
	private FIFOObjectQueueElem first_[];
	private FIFOObjectQueueElem last_[];
	private int numPriorities_;
	private boolean terminated_;
	
} // End of class definition
