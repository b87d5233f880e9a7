package tns.core.jutil;

import java.io.FileInputStream;
import java.util.Properties;

/**
 * Holds the properties loaded from a properties file.
 */
public class PropertyManager {

	public PropertyManager() {
		_props = new Properties();
	}


	/**
	 * Loads the properties of the given file; a missing or
	 * unreadable file leaves the table as it was.
	 *
	 * @return true if the file was loaded
	 */
	public boolean loadProperties( String path ) {
		try( FileInputStream in = new FileInputStream( path ) ) {
			_props.load( in );
			return true;
		}
		catch( Exception e ) {
			System.out.println( "PropertyManager.loadProperties error opening file: " + path + " " + e );
			return false;
		}
	}


	private Properties _props;
}
