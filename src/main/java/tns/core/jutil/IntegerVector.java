/*
 * Int-typed adding and reading over PrimitiveVector's growable array and its bounds checks.
 */
package tns.core.jutil;

/**
 * Growable list of int values.
 */
public class IntegerVector extends PrimitiveVector {

	public IntegerVector( int initialCapacity ) {
		// Capacity 0 grows to 1 on the first add.
		super( new int[initialCapacity] );
	}


	public void addElement( int v ) {
		((int[])_data)[nextIndex()] = v;
	}


	public int elementAt( int index ) {
		return ((int[])_data)[checkIndex( index )];
	}

	static final long serialVersionUID = 1L;
}
