package tns.core.maco;

/**
 * An entry of the Receiver list structure. Bind a channel URL
 * to the related list of receivers.
 */

class RcvrListEntry implements java.io.Serializable {
  
  /**
   * Both fields are serialized with the entry, so their values must be serializable.
   */
  public macoURL channel;
  public ReceiverVector rcvrVector;

}
