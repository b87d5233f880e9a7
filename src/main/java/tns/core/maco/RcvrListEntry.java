package tns.core.maco;

/**
 * An entry of the Receiver list structure. Bind a channel URL
 * to the related list of receivers.
 */

class RcvrListEntry {
  
  public macoURL channel;
  public ReceiverVector rcvrVector;

}
