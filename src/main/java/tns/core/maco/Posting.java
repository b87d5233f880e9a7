/*
 * Keeps a growable, indexed list of serializable objects plus a sender URL. Reads and writes are
 * bounded by the logical length rather than the allocated capacity, so setLength must come before
 * any slot can be set or read. Capacity grows only when setLength goes past it, scaled by the
 * increment factor. Custom serialization carries capacity, length and the first length elements,
 * but not the sender or the factor.
 */
package tns.core.maco;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Posting implements java.io.Serializable {
  
  static final long serialVersionUID = -3395493587529752467L;
  
  public Posting() {
    maximum_ = 0;
    length_ = 0;
    incFactor_ = 2;
  }

  /**
   * Factor 1 means every later growth allocates exactly the requested length.
   */
  public Posting( int initalPayload ) {
      maximum_ = initalPayload;
      length_ = 0;
      incFactor_ = 1;
      elements_ = new Serializable[initalPayload];
  }

  /**
   * Only element references are copied, so both postings share the same objects; the sender URL is
   * not carried over.
   */
  public Posting( Posting newPosting ) {
      maximum_ = newPosting.maximum_;
      length_= newPosting.getLength();
      incFactor_ = newPosting.getIncrementFactor();
      elements_ = new Serializable[maximum_];
      if ( length_ > 0 ) {
          System.arraycopy( newPosting.elements_, 0, elements_, 0, length_ );
      }
  }

  public void setObject( int index, Serializable object )
  throws ArrayIndexOutOfBoundsException {
      if ( index >= length_ )
          throw new ArrayIndexOutOfBoundsException( "index >= Length" );
      if ( index < 0 )
          throw new ArrayIndexOutOfBoundsException( "index < 0" );
      elements_[index] = object;
  }

  public Serializable getObject( int index )
  throws ArrayIndexOutOfBoundsException {
      if ( index >= length_ )
          throw new ArrayIndexOutOfBoundsException( "index >= Length" );
      if ( index < 0 )
          throw new ArrayIndexOutOfBoundsException( "index < 0" );
      return( elements_[index] );
  }

  /**
   * Shrinking keeps the array as it is. Growing past maximum_ allocates incFactor_ times the new
   * length and copies the first length_ entries. For example, factor 2 and length 3 on a new
   * default posting gives capacity 6.
   */
  public void setLength( int length )
  throws ArrayIndexOutOfBoundsException {
      if ( length < 0 )
          throw new ArrayIndexOutOfBoundsException( "length < 0" );
      if ( length > maximum_ ) {
          int newMaximum = (int)( incFactor_ * length );
          Serializable newElems[] = new Serializable[newMaximum];
          if ( length_ > 0 )
              System.arraycopy( elements_, 0, newElems, 0, length_ );
          elements_ = newElems;
          maximum_ = newMaximum;
      }
      length_ = length;
  }

  public int getLength() {
      return( length_ );
  }

  public void setIncrementFactor( float incFactor )
  throws ArrayIndexOutOfBoundsException {
      // Factors below 1 are rejected, so a grown array is never shorter than the requested length.
      if ( incFactor < 1 )
          throw new ArrayIndexOutOfBoundsException( "length < 1" );
      incFactor_ = incFactor;
  }

  public float getIncrementFactor() {
      return( incFactor_ );
  }

  public macoURL getSender() {
      return( senderURL_ );
  }

  public void setSender( macoURL url ) {
      senderURL_ = url;
  }

  private void writeObject( ObjectOutputStream out )
	      throws IOException {
    // Only the first length_ slots are written; the transient factor and sender are left out.
    out.writeInt( maximum_ );
    out.writeInt( length_ );
    for ( int i = 0; i < length_; i++ )
      out.writeObject( elements_[i] );
  }

  private void readObject( ObjectInputStream in )
	      throws IOException, ClassNotFoundException {
    maximum_ = in.readInt();
    length_ = in.readInt();
    // A posting read back always has factor 2 and a null sender, and its slots past length_ are
    // null.
    incFactor_ = 2;
    elements_ = new Serializable[ maximum_ ];
    for ( int i = 0; i < length_; i++ )
      elements_[i] = (Serializable)in.readObject();
  }


  /* A Posting is constituted by:
   *
   * The maximum number of elements that can be held by the Posting
   * The number of elements currently held by the Posting
   * The default increment factor to be used when resizing the Posting
   * The array of elements
   *
   * transient fields are those which should not undergo the serialization
   * process.
   */

  private int maximum_;
  private int length_;
  private transient float incFactor_;
  private transient macoURL senderURL_;
  private Serializable[] elements_;
}
