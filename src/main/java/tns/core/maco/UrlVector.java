package tns.core.maco;

import java.util.Vector;

/**
 * A Vector of macoURL; keeps duplicates (Stack counts registrations with them).
 */
public class UrlVector extends Vector {

	static final long serialVersionUID = -2467012707420212436L;

	/** @param initialCapacity the initial capacity */
	public UrlVector(int initialCapacity) {
		super(initialCapacity);
	}
}
