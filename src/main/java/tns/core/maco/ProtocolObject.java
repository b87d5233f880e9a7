package tns.core.maco;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import tns.core.maco.exception.AlreadyRegistered;
import tns.core.maco.exception.AlreadySubscribed;
import tns.core.maco.exception.CommException;
import tns.core.maco.exception.NotRegistered;
import tns.core.maco.exception.NotSubscribed;

/**
 * Any entity involved in the maco group communication protocol
 * is modeled as a ProtocolObject. A ProtocolObject operates
 * in isolation (i.e., knows only about the protocol Objects
 * attached to it).
 *
 * By default every downward request is passed to the object below
 * and every event is passed to the object above; derived objects
 * redefine these methods as needed.
*/
 
public abstract class ProtocolObject implements Serializable {
     
  public ProtocolObject( String name ) {
    name_ = name;
    above_ = null;
    below_ = null;
    stack_ = null;
  }

  public void dnInit() { 
    if( below() != null )
      below().dnInit();
  }

  public void dnTerminate() { 
    if( below() != null )
      below().dnTerminate();
  }

  public void dnFlush() { 
    if( below() != null )
      below().dnFlush();
  }

  public void dnThrottle( boolean stop )  {
    if( below() != null )
      below().dnThrottle( stop );
  }

  public void dnChgAddr( String newAddress ) {
    if( below() != null )
      below().dnChgAddr( newAddress );
  }

  public void upHandleEvent( Event e ) {
    if( above() != null )
      above().upHandleEvent( e );
  }

  /* ask for standard reliable communication service
   */
  public void dnPush( macoURL destination, MessageEvent msg )
      throws CommException, NotRegistered {
    if( below() != null )
      below().dnPush( destination, msg );
  }

  /* ask for non-reliable & fast communication service
   */
  public void dnPushExpress( macoURL destination, MessageEvent msg )
      throws CommException, NotRegistered {
    if( below() != null )
      below().dnPushExpress( destination, msg );
  }

  /* Returns all the Replies from the registered senders.
   */
  public MessageEvent[] dnPull( macoURL destination, MessageEvent msg )
      throws CommException, NotRegistered {
    if( below() != null )
      return( below().dnPull( destination, msg ) );
    else
      return( new MessageEvent[0] );
  }

  /* Method used by the receiving client to reply to a pullRequest.
   */

  public void dnPullReply( MessageEvent reply, PullContext pctx, MessageEvent request )
      throws CommException {
    if( below() != null )
      below().dnPullReply( reply, pctx, request );
  }
    
  /* Closes connection to the specified resource.
   */

  public void dnClose( macoURL destination ) {
    if( below() != null )
      below().dnClose( destination );
  }

  /* Method used by a Posting client to register for receiving
   * all Postings sent to the given key
   */
  public void dnSubscribeOrdered( macoURL key )
      throws AlreadySubscribed, CommException {
    if( below() != null )
      below().dnSubscribeOrdered( key );
  }

  public void dnSubscribe( macoURL key )
      throws AlreadySubscribed, CommException {
    if( below() != null )
      below().dnSubscribe( key );
  }

  public void dnSubscribeExpress( macoURL key )
      throws AlreadySubscribed, CommException {
    if( below() != null )
      below().dnSubscribeExpress( key );
  }

  /* Method used by a Posting client to unregister for receiving
   * all Postings sent to the given key
   */

  public void dnUnsubscribe( macoURL key )
      throws NotSubscribed, CommException {
    if( below() != null )
      below().dnUnsubscribe( key );
  }

  public void dnUnsubscribeExpress( macoURL key )
      throws NotSubscribed, CommException {
    if( below() != null )
      below().dnUnsubscribeExpress( key );
  }

  /* Method used by a Posting client to declare itself
   * as a Posting sender for the given key
   */

  public void dnRegisterTalker( macoURL key )
      throws AlreadyRegistered, CommException {
    if( below() != null )
      below().dnRegisterTalker( key );
  }

  public void dnUnregisterTalker( macoURL key )
      throws NotRegistered, CommException {
    if( below() != null )
      below().dnUnregisterTalker( key );
  }

  /* Access to stack-URL to be used by a Posting client
   * to get unique key name for a Posting
   */

  public macoURL dnGetStackURL() {
    return( below() != null ? below().dnGetStackURL() : macoURL.NULL_URL );
  }

  /**
   * Return the number of bytes added to the MessageEvent by this block
   * of the stack and the blocks below it.
   *
   * @param msg a reference to the event whose size must be computed
   */
  public int dnBytesAdded( MessageEvent msg ) {
    int myBytesAdded = 0;
    return( below() != null?myBytesAdded + below().dnBytesAdded( msg ):myBytesAdded );
  }

  /** Attaches the indicated protocol as the "below" child of this object.
  */
  public ProtocolObject attach( ProtocolObject below ) {
      below_ = below;
      below.above_ = ProtocolObject.this;
      return( below );
  }

  /** Returns the ProtocolObject that is above this object.
  */
  public ProtocolObject above() {
      return( above_ );
  }

  /** Returns the ProtocolObject that is below this object.
  */
  public ProtocolObject below() {
      return( below_ );
  }

  // used to retrieve/print informations about the protocol object
  public String getName() {
    return( name_ );
  }
  
  public String getStateRep( int s ) {
    return( s >= 0 && s <= MaxState?StateStringRep[s]:"N/A" );
  }

  public void setStack( Stack s ) {
    stack_ = s;
  }

  public Stack getStack() {
    return( stack_ );
  }

  /**
   * Parse the conf string for this protocol object and checks that
   * it is included in the list of allowed fields as passed in
   * parameter. This method should be called upon initialization.
   *
   * If a conf field mismatches then a panic is thrown.
   *
   * @param names_allow field names not to be considered as potential errors
   */
  public void checkNameValueList( String names_allow ) {
    // load allowed names into table
    Hashtable allow = new Hashtable();
    for( StringTokenizer st = new StringTokenizer( names_allow );
        st.hasMoreTokens(); allow.put( st.nextToken(), new String() ) );
    for( Enumeration e = nameValueList_.keys(); e.hasMoreElements(); ) {
      String elem;
      if( !allow.containsKey( elem = (String)e.nextElement() ) )
        log_.panic( "checkNameValueList: malformed field in protocol string: "+
            elem + ". This protocol object supports: " + allow.toString() );
    }
  }

  public String getValueAsString( String name ) {
    return( (String)nameValueList_.get( name ) );
  }

  public Integer getValueAsInt( String name ) {
    String s;
    if( ( s = (String)nameValueList_.get( name ) ) != null )
      return( new Integer( s ) );
    return( null );
  }
  
  public void setNameValueList( Hashtable nvlist ) {
    nameValueList_ = nvlist;
  }
  
  public Hashtable getNameValueList() {
    return( nameValueList_ );
  }

  /** The layers that are above and below this one.
  */
  protected transient ProtocolObject above_;
  protected transient ProtocolObject below_;
 
  protected String name_;
  private transient Stack stack_;
  private transient Hashtable nameValueList_ = new Hashtable();

  private static Log log_ = new Log( "ProtocolObject" );
  
  public static final int Opening = 0;
  public static final int Syncing = 1;
  public static final int Synced = 2;
  public static final int Disconnected = 3;
  public static final int Closing = 4;
  public static final int Error = 5;
  public static final int MaxState = 5;
  
  public static final String[] StateStringRep = {
    "Opening",
    "Syncing",
    "Synced",
    "Disconnected",
    "Closing",
    "Error"
  };

}
