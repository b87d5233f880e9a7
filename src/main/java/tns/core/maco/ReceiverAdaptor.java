package tns.core.maco;

/**
 * An abstract base class to implement Receiver event processing
 *
 * Default implementation provided for dispatchPull() and error(). If needed,
 * these implementations can be overridden by subclasses.
 */
public abstract class ReceiverAdaptor implements Receiver {

  String _lbl;

  public ReceiverAdaptor( String lbl ) {
    _lbl = lbl;
  }

  public ReceiverAdaptor() {
    _lbl = "NotAvailable";
  }

  /**
   * Must be implemented by subclasses
   */
  public abstract void dispatchPush( macoURL channelURL, Posting p );

  /**
   * Default implementation: return null
   */
  public Posting dispatchPull( macoURL channelURL, Posting p ) {
    return( null );
  }

  /**
   * Default implementation: do nothing
   */
  public void error( macoURL channelURL, String errorTxt ) {
  }

  public String toString() {
    return( _lbl );
  }
}
