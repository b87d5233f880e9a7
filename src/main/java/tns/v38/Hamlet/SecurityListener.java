/*
 * A single-method callback interface; levelChanged receives a SecurityEvent.
 */
package tns.v38.Hamlet;

public interface SecurityListener
{
  public void levelChanged(SecurityEvent aSecurityEvent);
}
