/*
 * Turns println(String) calls into postings sent reliably over one channel, creating and
 * registering the stack lazily on the first line. Other PrintWriter output is not overridden and
 * goes to System.err through the superclass.
 */
package tns.core.maco;

import java.io.PrintWriter;

import tns.core.maco.layers.REACH;

public class LogRedirect extends PrintWriter {

  Posting posting_;

  macoURL channel_;

  Stack stack_;

  public LogRedirect(macoURL channel) {
    super(System.err, true);
    channel_ = channel;
    posting_=new Posting();
    posting_.setLength(1);
  }
  
  public void println(String str) {
    // The single-slot posting is reused, so each line overwrites slot 0 before the push.
    posting_.setObject(0 , str);
    if (stack_ == null) {
      stack_ = new Stack("Reliable");
      ((REACH)stack_.getProtocolObject("REACH")).setTimeout(30000);
      try {
        stack_.registerTalker(channel_);
      } catch (Exception e) {
        System.err.println(new StringBuffer("LogRedirect: internal error: ").append(e).toString());
      }
    }
    try {
      stack_.push(channel_, posting_);
    } catch (Exception c) {
      System.err.println(new StringBuffer("println: ").append(c).toString());
    }
  }
}
