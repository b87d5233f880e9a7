package tns.core.jutil;

import java.io.Serializable;
import java.lang.reflect.Array;

//Growable list over a primitive array; the typed subclasses add and read the elements.
abstract class PrimitiveVector implements Serializable {

	PrimitiveVector( Object data ) {
		_data = data;
	}


	public int size() {
		return _size;
	}


	public void removeElementAt( int index ) {
		checkIndex( index );
		System.arraycopy( _data, index + 1, _data, index, _size - index - 1 );
		_size--;
	}


	// index of a new last element, growing the array when full
	int nextIndex() {
		int cap = Array.getLength( _data );
		if( _size == cap ) {
			Object n = Array.newInstance( _data.getClass().getComponentType(), cap * 2 + 1 );
			System.arraycopy( _data, 0, n, 0, _size );
			_data = n;
		}
		return _size++;
	}


	int checkIndex( int index ) {
		if( index < 0 || index >= _size )
			throw new ArrayIndexOutOfBoundsException( index + " >= " + _size );
		return index;
	}


	Object _data;
	int _size;

	static final long serialVersionUID = 1L;
}
