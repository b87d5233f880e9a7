package tns.core.jutil;

/**
 * Where PropertyFactory finds its property tables.
 */
public interface PropertyFactoryModel {
	public void setPath( String path );
	public PropertyChangeManager get( String propName );
}
