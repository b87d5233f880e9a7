package tns.core.jutil;

/**
 * Gives the property tables kept as files in one directory,
 * through a PropertyFactoryModel (by default an in-file model).
 */
public class PropertyFactory {

	public static void setPropertyPath( String path ) {
		_model.setPath( path );
	}


	public static PropertyChangeManager get( String propName ) {
		return _model.get( propName );
	}


	private static PropertyFactoryModel _model = new DefaultPropertyFactoryModel();
}
