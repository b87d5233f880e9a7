/*
 * Contract for objects whose attributes can be registered with a PropertyChangeManager and that
 * keep a modified flag callers can read, clear or set.
 */
package tns.core.jutil;

public interface AttributeProperties {
	public void addPropertyListeners( PropertyChangeManager pcm );
	public void removePropertyListeners( PropertyChangeManager pcm );
	public void convertToProperties( PropertyChangeManager pcm );
	public boolean isModified();
	public void clearModified();
	public void setModified( boolean m );
}
