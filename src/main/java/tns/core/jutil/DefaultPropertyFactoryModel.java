package tns.core.jutil;

import java.io.File;
import java.io.FileInputStream;
import java.util.Hashtable;

//Delegated in-file proerty factory model.
class DefaultPropertyFactoryModel implements PropertyFactoryModel {


	public DefaultPropertyFactoryModel() {
		_props = new Hashtable();
	}
	
	
	public void setPath( String path ) {
		_path = (path.charAt( path.length() - 1 ) == '/') ? path : path + "/";
	}
	
	
	public PropertyChangeManager get( String propName ) {
		PropertyChangeManager prp = null;
		
		// See if we have already loaded the definition 
		// into memory.
		PropertyEntry pe = (PropertyEntry)_props.get( propName );
		
		// See if the properties file exists.
		String fname = _path + propName;
		File pfile = new File( fname );
		if( ! pfile.exists() ) {
			return null;
		}
		
		if( pe != null && pe.modifiedDate == pfile.lastModified() ) {
			// we already have the prp object.
			return pe.proptable;
			
		}
		
		// try to load the properties from the file.
		prp = loadProperties( fname );
		if( prp == null ) {
			return null;
		}
		
		// put the properties in the hashtable,
		// alongwith thier modified date.
		PropertyEntry prpe = new PropertyEntry( prp, pfile.lastModified() );
		_props.put( propName, prpe );
		
		return prp;
	}
	
	
	private PropertyChangeManager loadProperties( String fname ) {
		try {
			PropertyChangeManager prp = new PropertyChangeManager();
			prp.load( new FileInputStream( fname ) );
			return prp;
		}
		catch( Exception e ) {
			System.out.println( "PropertyFactory.loadProperties error opening file: " + fname + " " + e );
			return null;
		}
		
		
	}
	
	
	private Hashtable _props;
	private String _path = "../base/etc/";
	
	
}
