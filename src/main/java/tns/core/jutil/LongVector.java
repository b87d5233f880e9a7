/*
 * Long-typed adding and reading over PrimitiveVector's growable array and its bounds checks.
 */
package tns.core.jutil;

/**
 * Growable list of long values.
 */
public class LongVector extends PrimitiveVector {

	public LongVector( int initialCapacity ) {
		// Capacity 0 grows to 1 on the first add.
		super( new long[initialCapacity] );
	}


	public void addElement( long v ) {
		((long[])_data)[nextIndex()] = v;
	}


	public long elementAt( int index ) {
		return ((long[])_data)[checkIndex( index )];
	}

	static final long serialVersionUID = 1L;
}
