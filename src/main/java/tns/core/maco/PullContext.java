/*
 * Serializable value pairing a sender ID with its reply channel URL. The fields are set only by
 * the constructors, and the no-argument form uses an empty ID and macoURL.NULL_URL.
 */
package tns.core.maco;

import java.io.Serializable;

public class PullContext implements Serializable {

  static final long serialVersionUID = -454401723299220570L;
  
  public PullContext( String senderID, macoURL replyChannel ) {
    senderID_ = senderID;
    replyChannel_ = replyChannel;
  }
  
  public PullContext() {
    senderID_ = "";
    replyChannel_ = macoURL.NULL_URL;    
  }
  
  public String getSenderID() {
    return( senderID_ );
  }
  
  public macoURL getReplyChannel() {
    return( replyChannel_ );
  }
  
  private String senderID_;
  private macoURL replyChannel_;
}
