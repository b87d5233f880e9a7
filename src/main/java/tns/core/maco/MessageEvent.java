package tns.core.maco;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;

public class MessageEvent extends Event {

  static final long serialVersionUID = -5942808256167130917L;

  /**
   * Message Types
   */
  public static final int tPush = 1;
  public static final int tPullRequest = 2;
  public static final int tPullReply = 4;

  /**
   * The classes a message may carry from a peer: the suite's own and the Java platform's
   */
  static final ObjectInputFilter CLASSES = ObjectInputFilter.Config.createFilter( "tns.**;java.**;!*" );

  /**
   * Creates an empty message event.
   * @param stack Stack this message is about to be associated with
   */
  public MessageEvent( Stack stack ) {
    super( stack, null );
    seqNum_ = -1;
    eventType_ = tPullRequest;
    messageType_ = tPush;
    nextChunk_ = -1;
    msgPacked_ = false;
    event_ = this;
  }

  /**
   * Creates an empty message event without a stack or output buffer.
   */
  public MessageEvent() {
    seqNum_ = -1;
    eventType_ = tPullRequest;
    messageType_ = tPush;
    nextChunk_ = -1;
    msgPacked_ = false;
    event_ = this;
  }

  /**
   * Constructor useful when creating an an original (non-reply) message.
   * Creates an empty message event.
   * @param ch macoURL of the channel this msg will be send to
   * @param s Stack this message is about to be associated with
   */
  public MessageEvent( macoURL ch, Stack s ) {
    super( s, ch );

    seqNum_ = -1;
    eventType_ = tPullRequest;
    messageType_ = tPush;
    nextChunk_ = -1;
    msgPacked_ = false;
    out_ = new macoByteArrayOutputStream( minDataSize_ );
    chunkStart_ = new int[maxChunks_];
    event_ = this;
    try {
      outStream_ = new ObjectOutputStream( out_ );
    } catch( IOException e ) {
      log_.panic( "MessageEvent: internal error: " + e );
    }
  }

  /**
   * Creates a new message event to store a reply. This new message event is
   * associated with the same macoURL and Stack of the original event to which
   * it refers.
   * @param msg event to which this event is a reply
   */
  public MessageEvent( MessageEvent msg ) {
    seqNum_ = msg.seqNum_;
    eventType_ = msg.eventType_;
    messageType_ = msg.messageType_;
    nextChunk_ = msg.nextChunk_;
    msgPacked_ = false;
    setDestination( msg.getDestination() );
    setMsgType( msg.getMsgType() );
    out_ = new macoByteArrayOutputStream( minDataSize_ * 4 );
    chunkStart_ = new int[maxChunks_];
    event_ = msg.event_;
    setStack( msg.getStack() );
    try {
      outStream_ = new ObjectOutputStream( out_ );
    } catch( IOException e ) {
      log_.panic( "MessageEvent: internal error: " + e );
    }
  }

  public final int id() {
    return _id;
  }

  public final void setId( int id ) {
    _id = id;
  }

  /* Access to data contained in the message */

  /**
   * Returns an output stream associated with this message.
   * Each call starts a new chunk of data in the message.
   * Cannot be used once the message has been packed.
   * @return Serialization-enabled output stream to append data to this msg
   */
  public ObjectOutputStream outStream() {
    if ( msgPacked_ )
      log_.panic( "outStream: cannot append to packed message" );
    try {
      outStream_.flush();
    } catch( IOException e ) {
      log_.panic( "outStream: flush failed: " + e );
    }
    chunkStart_[++nextChunk_] = out_.size();
    return outStream_;
  }

  /**
   * Returns a reference to the data in the message
   * @return raw data array within the message
   */
  public byte[] outData() {
    return out_.getBuf();
  }
  
  public int outSize() { 
    return out_.size();
  }

  /**
   * Get the number of bytes taken by the header of this msg 
   * @return size of the header
   */
  public int getHeaderSize() {
    int size = 0;
    size += 2 * getDestination().toString().length();
    size += 8; /* seqNum_ */
    size += 4; /* eventType_ */
    size += 4; /* messageType_ */
    size += 2 * getStack().getStackURL().toString().length(); /* sender */
    return size;
  }

  /**
   * Returns a serialization enabled input stream to read from this message
   * To be used by the receiving client to access message contents
   * @return Serialization-enabled input stream to read from this msg
   */
  public ObjectInputStream inStream() {
    return inStream_;
  }
  
  /**
   * Returns a reference to the raw data in the message
   * @return raw data array within the message
   */
  public byte[] inData() {
    return inBuf_;
  }

  public int inSize() {
    return inBuf_.length;
  }

  
  /* Identification information for this message.
   * the identification triplet of a msg is then macoURL.getStringRep()
   * + SeqNum + stack.getStackURL().getStringRep()
   */

  /**
   * Returns the sequence number used by the sender (uniquely identify
   * this msg within the senders's site and channel)
   * @return sequence number of this message
   */
  public long getSeqNum() {
    return seqNum_;
  }

  /**
   * Sets sequence number of this message
   * @param seqNum sequence number of this message
   */
  public void setSeqNum( long seqNum ) {
    seqNum_ = seqNum;
  } 

  /**
   * Sets the type of this message.
   * As of now a "Push" msg (store and forward to a channel subscribers)
   * or a pull request msg
   * @param msgType message type
   */
  public void setMsgType( int msgType ) {
    if( msgType > tPullReply || msgType < tPush )
      log_.panic( "setMsgType: illegal type: " + msgType );
    messageType_ = msgType;
  }
  
  public int getMsgType() {
    return messageType_;
  }

  /**
   * Returns the event subject of the message. Along with this event
   * a Posting is transmitted to the receivers
   * @return a reference to the enclosed event. Applications do not
   * need to call this method for tPushing messages
   */
  public Event getEvent() {
    return event_;
  }

  /**
   * Sets the event of this message.
   * @param ev the event to enclose in this message
   */
  public void setEvent( Event ev ) {
    event_ = ev;
  }
  /*
   * Packs the whole external contents of the message in a single
   * byte array that can be readily transmitted to the destination
   * hosts. Requires that the payload has already been prepared.
   * NOTE that contents of msg header and user data are "concatened" in array
   * (presently a not buffered copy)
   */
  public synchronized void pack() throws IOException {

    if ( msgPacked_ )
      return;

    outStream_.close();
    macoByteArrayOutputStream reverted = new macoByteArrayOutputStream( out_.size() + getHeaderSize() );
    ObjectOutputStream revertedStr = new ObjectOutputStream( reverted );
    
    revertedStr.writeUTF( getDestination().toString() );
    revertedStr.writeLong( seqNum_ );
    revertedStr.writeInt( event_.id() );
    revertedStr.writeInt( messageType_ );
    revertedStr.writeUTF( getStack().getStackURL().toString() );
    
    revertedStr.writeObject( getPosting() );
    
    if( event_.id() != tPullRequest && event_.id() != 10
        && event_.id() != 11 )
      revertedStr.writeObject( event_ );

    DataOutputStream os = new DataOutputStream( reverted );
    revertedStr.flush();

    // chunks are appended in reverse order
    for( int i = nextChunk_; i >= 0; i-- ) {
      os.write( out_.getBuf(), chunkStart_[i],
          ( i!=nextChunk_?( chunkStart_[i+1] - chunkStart_[i] ):
          ( out_.size() - chunkStart_[i] ) ) );
    }
    os.close();
    nextChunk_ = -1;
    out_ = reverted;
    outStream_ = revertedStr; 
    msgPacked_ = true;
    revertedStr.flush();
  }

  /* The opposite of pack above, create the reverted Streams from
   * incoming buffer
   * @param inData raw bytes from which internal streams and Vector will be created
   */
  public synchronized void unpack( byte[] inData, int len ) throws IOException,
  ClassNotFoundException {
    inBuf_ = inData;
    in_ = new ByteArrayInputStream( inBuf_ );
    inStream_ = new ObjectInputStream( in_ );
    inStream_.setObjectInputFilter( CLASSES );
    int eventType;
    try {
      macoURL destination = new macoURL( inStream_.readUTF() );
      setDestination( destination );
      seqNum_ = inStream_.readLong();
      eventType = inStream_.readInt();
      messageType_ = inStream_.readInt();
      macoURL senderURL = new macoURL( inStream_.readUTF() );
      setSender( senderURL );
      setPosting( (Posting)inStream_.readObject() );
    } catch( MalformedURLException e ) {
      log_.panic( "unpack: Internal error: " + e );
      return;
    }

    /* we must set the id to the one we stored upon pack
     * when no event object was written
     */
    event_ = this;
    if ( eventType != tPullRequest && eventType != 10
        && eventType != 11) {
      event_ = (Event)inStream_.readObject();
      event_.setStack( getStack() ); // add event to stack
    } else
      _id = eventType;

    msgPacked_ = true;
  }

  private void writeObject( ObjectOutputStream out ) throws IOException {
    pack();
    if ( outStream_ == null ) {
      out.writeInt( inSize() );
      out.write( inData(), 0, inSize() );
    } else {
      out.writeInt( outSize() );
      out.write( outData(), 0, outSize() );
    }
  }

  private void readObject( ObjectInputStream in ) throws IOException, ClassNotFoundException {
    int datasz = in.readInt();
    int nread = 0;
    byte[] databuf = new byte[ datasz ];
    int count;
    // block data may arrive in several pieces
    while ( nread < datasz && ( count = in.read( databuf, nread, datasz - nread ) ) > 0 )
      nread += count;
    if ( nread != datasz ) {
      log_.warn( "readObject: read " + nread + " instead of " + datasz );
      throw new IOException( "corrupted MessageEvent" );
    }
    unpack( databuf, nread );
   }

  /* payload of this message.
   * Could be "Push", "Xfer", "Pull request", "PullReply" 
   */
  private int eventType_; 
  private Event event_;
  private transient macoByteArrayOutputStream out_; 
  private ObjectOutputStream outStream_;
  private int messageType_;

  private static final int minDataSize_ = 512;
  
  /* input related fields (for reading) */
  private ByteArrayInputStream in_;
  private ObjectInputStream inStream_;
  private byte[] inBuf_;

  private static final int maxChunks_ = 16;
  private int[] chunkStart_;
  private int nextChunk_;

  private long seqNum_;

  private int _id = tPullRequest;

  private boolean msgPacked_;

  static Log log_ = new Log( "MessageEvent" );
}
