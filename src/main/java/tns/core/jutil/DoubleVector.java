/*
 * Double-typed adding and reading over PrimitiveVector's growable array and its bounds checks.
 */
package tns.core.jutil;

/**
 * Growable list of double values.
 */
public class DoubleVector extends PrimitiveVector {

	public DoubleVector( int initialCapacity ) {
		// Capacity 0 grows to 1 on the first add.
		super( new double[initialCapacity] );
	}


	public void addElement( double v ) {
		((double[])_data)[nextIndex()] = v;
	}


	public double elementAt( int index ) {
		return ((double[])_data)[checkIndex( index )];
	}

	static final long serialVersionUID = 1L;
}
