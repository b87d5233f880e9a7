package tns.core.maco;

import tns.core.jutil.FIFOObjectQueue;

/**
 * The blocking, optionally bounded, multi-priority queue of the maco layers:
 * tns.core.jutil.FIFOObjectQueue under the name the layers use.
 */
public class FIFOQueue extends FIFOObjectQueue {

	/** @param maxCapacity the most objects the queue holds, -1 for no limit */
	public FIFOQueue(int maxCapacity) {
		super(maxCapacity);
	}

	/**
	 * @param maxCapacity the most objects the queue holds, -1 for no limit
	 * @param numPriorities the number of priorities, 1 the highest
	 */
	public FIFOQueue(int maxCapacity, int numPriorities) {
		super(maxCapacity, numPriorities);
	}
}
