/*
 * Array-backed list of entries, each pairing a channel macoURL with its ReceiverVector. Lookups by
 * URL go through indexOf, which contains, getElement and removeElement share. Adding and inserting
 * call ensureCapacity before writing. Every mutator and every indexed read synchronizes on the
 * instance. Only the first elementCount slots hold entries, and the removal methods and setSize
 * clear the slots they vacate.
 */
package tns.core.maco;

import java.io.Serializable;

/**
 * This class "replicates" the java.util.Vector class, holding entries
 * that bind a channel URL to its receiver vector.
 */

public final class ReceiverListVector implements Serializable {

  /**
   * A capacityIncrement of zero or less makes ensureCapacity double the array instead of adding a
   * fixed step.
   */
  public ReceiverListVector( int initialCapacity, int capacityIncrement ) {
    elementData = new RcvrListEntry[initialCapacity];
    this.capacityIncrement = capacityIncrement;
  }

  public ReceiverListVector( int initialCapacity ) {
    this( initialCapacity, 0 );
  }

  public ReceiverListVector() {
    this( 10 );
  }

  public final synchronized void trimToSize() {
    int oldCapacity = elementData.length;
    if ( elementCount < oldCapacity ) {
      RcvrListEntry[] oldData = elementData;
      elementData = new RcvrListEntry[ elementCount ];
      System.arraycopy( oldData, 0, elementData, 0, elementCount );
    }
  }

  /**
   * Grows by capacityIncrement when that is positive and doubles otherwise, then takes minCapacity
   * if it is still larger. For example, length 10 becomes 20 with increment 0, 15 with increment
   * 5, and 25 for a request of 25.
   */
  public final synchronized void ensureCapacity( int minCapacity ) {
    int oldCapacity = elementData.length;
    if ( minCapacity > oldCapacity ) {
      RcvrListEntry[] oldData = elementData;
      int newCapacity = ( capacityIncrement > 0 ) ?
          ( oldCapacity + capacityIncrement ) : ( oldCapacity * 2 );
      if ( newCapacity < minCapacity ) {
          newCapacity = minCapacity;
      }
      elementData = new RcvrListEntry[ newCapacity ];
      System.arraycopy( oldData, 0, elementData, 0, elementCount );
    }
  }

  public final synchronized void setSize( int newSize ) {
    // Shrinking nulls the dropped slots. Growing leaves the new slots null until setElementAt
    // fills them.
    if ( newSize <= elementCount ) {
      for ( int i = newSize; i < elementCount; i++ )
        elementData[i] = null;
    } else
        ensureCapacity( newSize );
    elementCount = newSize;
  }

  public final int capacity() {
    return( elementData.length );
  }
  
  public final int size() {
    return( elementCount );
  }

  public final boolean isEmpty() {
    return( elementCount == 0 );
  }

  public final boolean contains( macoURL elem ) {
    return( indexOf( elem, 0 ) >= 0 );
  }

  public final int indexOf( macoURL elem ) {
    return( indexOf( elem, 0 ) );
  }

  /**
   * With a start index of 0, the scan runs backwards from the end and returns the last matching
   * entry; any other start scans forward from that index. It returns -1 when no channel matches.
   */
  public final synchronized int indexOf( macoURL elem, int index ) {
    if ( index == 0 ) {
      for ( int i = elementCount - 1; i >= 0; i-- )
        if ( elem.equals( elementData[i].channel ) )
          return( i );
      return( -1 );
    } else {
      for ( int i = index; i < elementCount; i++ )
        if ( elem.equals( elementData[i].channel ) )
          return( i );
      return( -1 );
    }
  }

  /**
   * Returns null rather than throwing when no channel matches. With duplicate channels, the last
   * entry wins.
   */
  public final synchronized ReceiverVector getElement( macoURL obj ) {
    int i = indexOf( obj );
    if ( i >= 0 )
      return( elementAt( i ) );
    return( null );
  }

  public final synchronized macoURL elementURLAt( int index ) {
    if ( index >= elementCount )
      throw new ArrayIndexOutOfBoundsException( index + " >= " + elementCount );
    // A negative index fails on the array access, and that exception is rethrown with a message
    // naming the negative case.
    try {
      return( elementData[index].channel );
    } catch( ArrayIndexOutOfBoundsException e ) {
      throw new ArrayIndexOutOfBoundsException( "" + index + " < 0" );
    }
  }

  public final synchronized ReceiverVector elementAt( int index ) {
    if ( index >= elementCount )
      throw new ArrayIndexOutOfBoundsException( index + " >= " + elementCount );
    try {
      return( elementData[index].rcvrVector );
    } catch( ArrayIndexOutOfBoundsException e ) {
      throw new ArrayIndexOutOfBoundsException( "" + index + " < 0" );
    }
  }

  /**
   * Stores a fresh entry rather than updating the existing one, so other holders of the old entry
   * see no change.
   */
  public final synchronized void setElementAt( macoURL channel, ReceiverVector rl, int index ) {
    if ( index >= elementCount )
      throw new ArrayIndexOutOfBoundsException( index + " >= " + elementCount );
    RcvrListEntry obj = new RcvrListEntry();
    obj.channel = channel;
    obj.rcvrVector = rl;
    elementData[index] = obj;
  }

  public final synchronized void removeElementAt( int index ) {
    if ( index >= elementCount )
      throw new ArrayIndexOutOfBoundsException( index + " >= " + elementCount );
    else if ( index < 0 )
      throw new ArrayIndexOutOfBoundsException( index );
    // j counts the entries after index that move left by one. For example, with 5 entries and
    // index 1, entries 2 to 4 move to slots 1 to 3 and slot 4 is then cleared.
    int j = elementCount - index - 1;
    if ( j > 0 )
      System.arraycopy( elementData, index + 1, elementData, index, j );
    elementCount--;
    elementData[elementCount] = null; // Let gc do its work
  }

  public final synchronized void insertElementAt( macoURL channel, ReceiverVector rl, int index ) {
    // An index equal to elementCount is allowed and appends at the end.
    if ( index >= elementCount + 1 )
      throw new ArrayIndexOutOfBoundsException( index + " > " + elementCount );
    RcvrListEntry obj = new RcvrListEntry();
    obj.channel = channel;
    obj.rcvrVector = rl;
    // Capacity must be secured before the shift so that a slot exists at elementCount to receive
    // the last moved entry.
    ensureCapacity( elementCount + 1 );
    System.arraycopy( elementData, index, elementData, index + 1, elementCount - index );
    elementData[index] = obj;
    elementCount++;
  }

  public final synchronized void addElement( macoURL channel, ReceiverVector rl ) {
    RcvrListEntry obj = new RcvrListEntry();
    obj.channel = channel;
    obj.rcvrVector = rl;
    ensureCapacity( elementCount + 1 );
    elementData[elementCount++] = obj;
  }

  /**
   * Removes only one entry, the last one whose channel matches, because indexOf scans backwards.
   */
  public final synchronized boolean removeElement( macoURL obj ) {
    int i = indexOf( obj );
    if ( i >= 0 ) {
      removeElementAt( i );
      return( true );
    }
    return( false );
  }

  /**
   * Capacity is kept, and only the used slots are cleared.
   */
  public final synchronized void removeAllElements() {
    for ( int i = 0; i < elementCount; i++ )
      elementData[i] = null;
    elementCount = 0;
  }

  private static final long serialVersionUID = -2767605614048989439L;

  /**
   * The vector.
   */
  protected RcvrListEntry[] elementData;

  /**
   * The number of valid elements in the vector.
   */
  protected int elementCount;

  /**
   * The amount by which the vector capacity is increased when expanding.
   */
  protected int capacityIncrement;
}
