package tns.core.maco;

import java.util.Vector;

/**
 * A Vector of Receiver (macoAdaptor) objects, parallel to a UrlVector of channels.
 */
public class AdaptorVector extends Vector {

	static final long serialVersionUID = 3527826407419437870L;

	/** @param initialCapacity the initial capacity */
	public AdaptorVector(int initialCapacity) {
		super(initialCapacity);
	}
}
