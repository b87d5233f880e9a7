package tns.v38.properties;

import java.util.Vector;

/**
 * The alarm list under AlarmAttributes: AlarmDataModel entries found by their alarm ID.
 */
public class AlarmModelVector extends Vector {

	/**
	 * Returns the alarm with this ID, or null when the list has none.
	 */
	public AlarmDataModel elementByID( int id ){
		for( int i = 0; i < size(); i++ ){
			AlarmDataModel dm = ( AlarmDataModel )elementAt( i );
			if( dm.getID() == id ) return dm;
		}
		return null;
	}

	/**
	 * Puts the alarm in place of the one with this ID, or adds it when the list has none.
	 */
	public void setElementByID( AlarmDataModel dm, int id ){
		for( int i = 0; i < size(); i++ ){
			if( ( ( AlarmDataModel )elementAt( i ) ).getID() == id ){
				setElementAt( dm, i );
				return;
			}
		}
		addElement( dm );
	}

	static final long serialVersionUID = 2147061735391623217L;
}
