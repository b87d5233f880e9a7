/*
 * Holds a device's alarm table as a vector of DefaultAlarmDataModel entries keyed by alarm ID, and
 * exposes it through named string properties. The constructor builds a fixed set of IDs with
 * default thresholds and categories. The restore methods reset or copy masks and selected
 * thresholds. After addPropertyListeners registers this object for seven names, propertyChange
 * handles validate, change and get events for them by reading or writing masks on IDs 0 to 34 and
 * thresholds on IDs 3, 4, 110 and 112. CHANGE handlers set _hasChanged, which callers read and
 * reset through isModified and clearModified, while readObject appends IDs that an older
 * serialized table lacks.
 */
package tns.v38.properties;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import tns.core.jutil.AttributeProperties;
import tns.core.jutil.AttributePropertyEvent;
import tns.core.jutil.AttributePropertyListener;
import tns.core.jutil.PropertyChangeManager;
import tns.core.jutil.regex.RegExp;
import tns.v38.properties.exception.AttributeException;

/**
 * Serializable with a fixed serialVersionUID, so readObject below can bring older stored tables up
 * to the current set of alarm IDs.
 */
public class AlarmAttributes extends AlarmModelVector implements Attributes, Serializable, AttributeProperties, AttributePropertyListener {

	/**
	 * Thresholds and categories are set only after initializeModel, because getAlarmByID needs the
	 * entries to exist. Alarms 3 and 110 get a max below their min, which fits the set-then-clear
	 * order their VALIDATE cases accept: alarm 3 reads back as "-60, -58", with set -60 not above
	 * clear -58.
	 */
	public AlarmAttributes() {
		// Initialize alarm list
		initializeModel();

		// Default thresholds
		getAlarmByID( 110 ).setMinThreshold( -10 );
		getAlarmByID( 110 ).setMaxThreshold( -15 );
		getAlarmByID( 112 ).setMinThreshold( 68 );
		getAlarmByID( 112 ).setMaxThreshold( 70 );
		getAlarmByID( 3 ).setMinThreshold( -58 );
		getAlarmByID( 3 ).setMaxThreshold( -60 );
		getAlarmByID( 4 ).setMinThreshold( 11 );
		getAlarmByID( 4 ).setMaxThreshold( 10 );

		getAlarmByID( 14 ).setCategory( "ODU" );
		getAlarmByID( 15 ).setCategory( "ODU" );
		getAlarmByID( 16 ).setCategory( "ODU" );
		getAlarmByID( 17 ).setCategory( "ODU" );
		getAlarmByID( 18 ).setCategory( "ODU" );
		getAlarmByID( 19 ).setCategory( "ODU" );
		getAlarmByID( 21 ).setCategory( "ODU" );
		getAlarmByID( 33 ).setCategory( "ODU" );

	}
	/**
	 * Adds one entry per ID in a fixed, non-numeric order; every lookup in this class goes through
	 * getAlarmByID by ID. IDs 0 through 34 are all present, together with 101 to 106 and 109 to
	 * 113.
	 */
	public void initializeModel() {
		addElement( new DefaultAlarmDataModel( 0 ));
		addElement( new DefaultAlarmDataModel( 1 ));
		addElement( new DefaultAlarmDataModel( 22 ));
		addElement( new DefaultAlarmDataModel( 23 ));
		addElement( new DefaultAlarmDataModel( 24 ));
		addElement( new DefaultAlarmDataModel( 25 ));
		addElement( new DefaultAlarmDataModel( 26 ));
		addElement( new DefaultAlarmDataModel( 27 ));
		addElement( new DefaultAlarmDataModel( 2 ));
		addElement( new DefaultAlarmDataModel( 3 ));
		addElement( new DefaultAlarmDataModel( 4 ));
		addElement( new DefaultAlarmDataModel( 5 ));
		addElement( new DefaultAlarmDataModel( 6 ));
		addElement( new DefaultAlarmDataModel( 7 ));
		addElement( new DefaultAlarmDataModel( 8 ));
		addElement( new DefaultAlarmDataModel( 9 ));
		addElement( new DefaultAlarmDataModel( 14 ));
		addElement( new DefaultAlarmDataModel( 15 ));
		addElement( new DefaultAlarmDataModel( 16 ));
		addElement( new DefaultAlarmDataModel( 17 ));
		addElement( new DefaultAlarmDataModel( 18 ));
		addElement( new DefaultAlarmDataModel( 19 ));
		addElement( new DefaultAlarmDataModel( 21 ));
		addElement( new DefaultAlarmDataModel( 20 ));
		addElement( new DefaultAlarmDataModel( 28 ));
		addElement( new DefaultAlarmDataModel( 29 ));
		addElement( new DefaultAlarmDataModel( 30 ));
		addElement( new DefaultAlarmDataModel( 32 ));
		addElement( new DefaultAlarmDataModel( 31 ));
		addElement( new DefaultAlarmDataModel( 33 ));
		addElement( new DefaultAlarmDataModel( 34 ));
		addElement( new DefaultAlarmDataModel( 101 ));
		addElement( new DefaultAlarmDataModel( 102 ));
		addElement( new DefaultAlarmDataModel( 103 ));
		addElement( new DefaultAlarmDataModel( 104 ));
		addElement( new DefaultAlarmDataModel( 105 ));
		addElement( new DefaultAlarmDataModel( 106 ));
		addElement( new DefaultAlarmDataModel( 109 ));
		addElement( new DefaultAlarmDataModel( 110 ));
		addElement( new DefaultAlarmDataModel( 111 ));
		addElement( new DefaultAlarmDataModel( 112 ));
		addElement( new DefaultAlarmDataModel( 113 ));
		addElement( new DefaultAlarmDataModel( 11 ));
		addElement( new DefaultAlarmDataModel( 12 ));
		addElement( new DefaultAlarmDataModel( 13 ));
		addElement( new DefaultAlarmDataModel( 10 ));

	}
	public void restoreFactoryDefaults()
	{
		restoreFieldDefaults();
	}
	/**
	 * Unmasks only IDs 0 to 34 and resets alarm 3's thresholds. Masks on IDs above 100, other
	 * thresholds and _hasChanged are left as they are.
	 */
	public void restoreFieldDefaults(){
		for( int i=0; i<=34; i++ ){
			getAlarmByID( i ).setMasked( false );
		}
		// non-standard default for the modem low power alarm
		getAlarmByID( 3 ).setMinThreshold( -58 );
		getAlarmByID( 3 ).setMaxThreshold( -60 );
	}
	/**
	 * The backup must hold an entry for every ID from 0 to 34. From the backup, masks are copied
	 * for all of those IDs, but thresholds only for alarms 3 and 4. A null backup prints a message
	 * and leaves this table unchanged.
	 */
	public void restoreFromBackupFile( AlarmAttributes bkup ){
		if( bkup == null ){
			System.out.println( "null backup object" );
			return;
		}
		// first set the masks, then the TCA's
		for( int i=0; i<=34; i++ ){
			getAlarmByID( i ).setMasked( bkup.getAlarmByID( i ).isMasked() );
		}

		getAlarmByID( 3 ).setMinThreshold( bkup.getAlarmByID( 3 ).getMinThreshold() );
		getAlarmByID( 3 ).setMaxThreshold( bkup.getAlarmByID( 3 ).getMaxThreshold() );

		getAlarmByID( 4 ).setMinThreshold( bkup.getAlarmByID( 4 ).getMinThreshold() );
		getAlarmByID( 4 ).setMaxThreshold( bkup.getAlarmByID( 4 ).getMaxThreshold() );
	}
	/**
	 * Scans IDs 0 to 34 and returns at the first entry that is alarmed and not masked. IDs above
	 * 100 never affect the result.
	 */
	public boolean isAlarmed()
	{
		for( int i=0; i<=34; i++ )
		{
			// alarms 10-13 do not count towards the alarmed state
			if( i == 10
					|| i == 11
					|| i == 12
					|| i == 13
			)
				continue;

			DefaultAlarmDataModel dad = getAlarmByID( i );
			if( dad.isAlarmed() && !dad.isMasked() )
				return true;
		}
		return false;
	}
	/**
	 * Same scan as isAlarmed() but also skips alarm 20; currentAlarmState uses this variant.
	 */
	public boolean isAlarmedFP()
	{
		for( int i=0; i<=34; i++ )
		{
			// alarms 10-13 and 20 do not count towards the front panel alarmed state
			if( i == 10
					|| i == 11
					|| i == 12
					|| i == 13
					|| i == 20
			)
				continue;

			DefaultAlarmDataModel dad = getAlarmByID( i );
			if( dad.isAlarmed() && !dad.isMasked() )
				return true;
		}
		return false;
	}	
	/**
	 * Like isAlarmed(), but counts only entries whose category equals the argument, such as "ODU"
	 * for the IDs set in the constructor.
	 */
	public boolean isAlarmed( String category )
	{
		for( int i=0; i<=34; i++ )
		{
			// alarms 10-13 do not count towards the alarmed state
			if( i == 10
					|| i == 11
					|| i == 12
					|| i == 13
			)
				continue;

			DefaultAlarmDataModel dad = getAlarmByID( i );
			if( dad.getCategory().equals( category ) && dad.isAlarmed() && !dad.isMasked()  )
				return true;
		}
		return false;
	}
	/**
	 * Unlike the alarmed checks, this one includes IDs 10 to 13. A single masked entry among 0 to
	 * 34 makes it true.
	 */
	public boolean isMasked(){
		for( int i=0; i<=34; i++ ){
			DefaultAlarmDataModel dad = getAlarmByID( i );
			if( dad.isMasked())
				return true;
		}
		return false;
	}
	/**
	 * Reports only alarm 1's alarmed state; its mask is not consulted.
	 */
	public boolean isLocked(){
		return getAlarmByID( 1 ).isAlarmed();
	}
	/**
	 * The index is passed on unchanged as an alarm ID, so getAlarmByIndex(3) and getAlarmByID(3)
	 * return the same entry.
	 */
	public DefaultAlarmDataModel getAlarmByIndex( int idx ){
		return getAlarmByID( idx );
	}
	public DefaultAlarmDataModel getAlarmByID( int idx ){
		return ( DefaultAlarmDataModel )elementByID( idx );
	}
	/**
	 * As with getAlarmByIndex, idx is treated as an alarm ID.
	 */
	public void setAlarmByIndex( DefaultAlarmDataModel da, int idx ){
		setAlarmByID( da, idx );
	}
	public void setAlarmByID( DefaultAlarmDataModel da, int idx ){
		setElementByID( da, idx );
	}
	/**
	 * The flag is set by the CHANGE handlers in propertyChange and by setModified. It stays set
	 * until clearModified or setModified(false).
	 */
	public boolean isModified(){
		return _hasChanged;
	}
	public void clearModified(){
		_hasChanged = false;
	}
	public void setModified( boolean b ){
		_hasChanged = b;
	}
	/*
	 * AttributePropertyListener Methods ( Level 1 UI )
	 */
	/**
	 * Decode the attributeName into the Operational Attributes including the alarm masks, traps and thresholds.  The alarm masks field is
	 * expressed in the following format 1=M:2=M:3=U:4=M:5=U:6=U:7=U:8=M:9=U:... : 99=M.
	 * Event types: 99 validates, 100 sets and 101 gets the value.
	 */
	public void propertyChange( AttributePropertyEvent ev ) throws AttributeException{
		// Dispatches first on the attribute name, then on the event type; unknown names or event
		// types return without effect. VALIDATE rejects a value by throwing AttributeException and
		// otherwise changes nothing. CHANGE assumes the value has already passed VALIDATE.
		String theProperty = ev.getAttributeName();
		if( theProperty.equals( "alarmMaskSummary" )){
			if( ev.getEventType() == AttributePropertyEvent.VALIDATE ){
				String alms = ev.getAttributeValue();
				// Perform the following validation
				// - The format of the request is: <Trap id1>=M or U: <Trap id2>
				RegExp re = new RegExp( "[:]" );
				RegExp re2 = new RegExp( "[=]" );
				String [] aMasks = re.split( alms );
				for( int i=0; i<aMasks.length; i++ ){
					// Each ':'-separated entry must split on '=' into exactly two parts. For
					// example, "5=m" passes because case is ignored, while "5" or "5=M=U" is
					// rejected.
					String [] iAlms = re2.split( aMasks[ i ] );
					if( iAlms.length != 2 )
						throw new AttributeException( "alarmMaskSummary: Invalid Format, must be <trap #>=[M or U]" );
					try{
						int testValue = new Integer( iAlms[0] ).intValue();
						// Trap ids are 1-based: 1 to 35 correspond to alarm IDs 0 to 34, which is
						// why CHANGE subtracts one.
						if( testValue < 1 || testValue > 35 )
							throw new AttributeException( "alarmMaskSummary: Invalid Trap id: " + testValue );
					}catch( NumberFormatException e ){
						throw new AttributeException( "alarmMaskSummary: Invalid Trap id:" );
					}
					if( !iAlms[1].toUpperCase().equals( "M" ) && !iAlms[1].toUpperCase().equals( "U" )){
						throw new AttributeException( "alarmMaskSummary: Invalid Trap Mask/UnMask Field"+iAlms[1] );
					}
				}
				return;
			}else if( ev.getEventType() == AttributePropertyEvent.CHANGE ){
				String alms = ev.getAttributeValue();
				// Perform the following parsing
				// - The format of the request is: <Trap id1>=M or U:<Trap id2>...
				RegExp re = new RegExp( "[:]" );
				RegExp re2 = new RegExp( "[=]" );
				String [] aMasks = re.split( alms );
				for( int i=0; i<aMasks.length; i++ ){
					String [] iAlms = re2.split( aMasks[ i ] );
					// Parses with no checks of its own. Entries are applied in order, so if a
					// later entry fails to parse, the earlier ones stay applied.
					int aValue = new Integer( iAlms[ 0 ] ).intValue();
					// Trap id to alarm ID: "4=M" masks alarm 3.
					DefaultAlarmDataModel dam = getAlarmByID( aValue-1 );
					// Any flag other than M, in any case, unmasks. _hasChanged is set only when a
					// flag actually flips, so resending the current masks leaves it untouched.
					if( iAlms[1].toUpperCase().equals( "M" )){
						if( !dam.isMasked()){
							dam.setMasked( true );
							_hasChanged = true;
						}
					}else{
						if( dam.isMasked()){
							dam.setMasked( false );
							_hasChanged = true;
						}
					}
				}
				return;
			}else if( ev.getEventType() == AttributePropertyEvent.GET ){
				// Produces the same "id=M:id=U" format that CHANGE accepts, so a value read here
				// can be written back as is.
				ev.setAttributeValue( createAlarmMaskSummary() );
			}
		}else if( theProperty.equals( "alarmSummary" )){
			if( ev.getEventType() == AttributePropertyEvent.GET ){
				// Read-only: no VALIDATE or CHANGE branch exists for alarmSummary.
				ev.setAttributeValue( createAlarmSummary() );
			}
		}else if( theProperty.equals( "currentAlarmState" )){
			if( ev.getEventType() == AttributePropertyEvent.GET ){
				int retval = 1;
				// front panel alarm state: 2 when alarmed, otherwise 1
				if( isAlarmedFP()){
					retval = 2;
				}
				ev.setAttributeValue( String.valueOf( retval ));
			}
		}else if( theProperty.equals( "modemPowerTcaValues" )){
			if( ev.getEventType() == AttributePropertyEvent.VALIDATE ){
				String tcas = ev.getAttributeValue();
				// Splits on any run of commas and spaces, so "-60,-58", "-60 -58" and "-60 , -58"
				// each give two fields.
				RegExp regx = new RegExp( "[, ]+" );
				String aTcas [] = regx.split( tcas );
				if( aTcas.length != 2 )
					throw new AttributeException( "modemPowerTcaValues: Invalid Format, must be <TCA Set Value> , < TCA Clear Value>" );
				// validations
				double setValue, clearValue;
				try{
					setValue = new Double( aTcas[ 0 ]).doubleValue();
					clearValue = new Double( aTcas[ 1 ]).doubleValue();
				}catch( NumberFormatException e ){
					throw new AttributeException( "modemPowerTcaValues: Invalid Format, must be <TCA Set Value> , < TCA Clear Value>" );
				}
				// Both values must lie in -70 to -30 inclusive.
				if( ( setValue < -70 ) || ( setValue > -30 ) ||
						( clearValue < -70 ) || ( clearValue > -30 )){
					throw new AttributeException( "modemPowerTcaValues invalid TCA values: (-70 <= x <= -30)" );
				}
				// The set value may not exceed the clear value; equal values pass. For example,
				// "-60, -58" is accepted and "-58, -60" is rejected.
				if( setValue > clearValue )
					throw new AttributeException( "modemPowerTcaValues invalid TCA values: " + setValue + " must be less than Clear TCA: " + clearValue );
				if( clearValue < setValue )
					throw new AttributeException( "modemPowerTcaValues invalid TCA value: " + clearValue + " must be greater than Set TCA: " + setValue );
			}else if( ev.getEventType() == AttributePropertyEvent.CHANGE ){
				String tcas = ev.getAttributeValue();
				RegExp regx = new RegExp( "[, ]+" );
				String aTcas [] = regx.split( tcas );
				// The first field becomes alarm 3's max threshold and the second its min, so "-60,
				// -58" restores the constructor's defaults. _hasChanged is set even when the
				// values are unchanged.
				DefaultAlarmDataModel dam = getAlarmByID( 3 );
				dam.setMaxThreshold( new Double( aTcas[ 0 ] ));
				dam.setMinThreshold( new Double( aTcas[ 1 ] ));
				_hasChanged = true;
			}else if( ev.getEventType() == AttributePropertyEvent.GET ){
				// Each threshold is cast to int, so -58.5 reads back as -58. Max comes first,
				// matching the order CHANGE expects.
				String s = String.valueOf( (int)getAlarmByID( 3 ).getMaxThreshold());
				s += ", " +String.valueOf( (int)getAlarmByID( 3 ).getMinThreshold());
				ev.setAttributeValue( s );
			}
		}else if( theProperty.equals( "sqmTcaValues" )){
			if( ev.getEventType() == AttributePropertyEvent.VALIDATE ){
				String tcas = ev.getAttributeValue();
				RegExp regx = new RegExp( "[, ]+" );
				String aTcas [] = regx.split( tcas );
				if( aTcas.length != 2 )
					throw new AttributeException( "sqmTcaValues: Invalid Format, must be <TCA Set Value> , < TCA Clear Value>" );
				// Unlike the modemPowerTcaValues case, a non-numeric field here raises
				// NumberFormatException from the Double constructor rather than
				// AttributeException.
				double setValue = new Double( aTcas[ 0 ]).doubleValue();
				double clearValue = new Double( aTcas[ 1 ]).doubleValue();
				// Range is 0 to 25 inclusive, and set may not exceed clear. The defaults read back
				// as "10, 11" and pass.
				if( ( setValue < 0 ) || ( setValue > 25 ) ||
						( clearValue < 0 ) || ( clearValue > 25 )){
					throw new AttributeException( "sqmTcaValues invalid TCA value: (0 <= x <= 25)" );
				}
				// check for proper Set vs. Clear TCA
				if( clearValue < setValue )
					throw new AttributeException( "sqmTcaValues invalid TCA value: " + clearValue + " must be greater than Set TCA: " + setValue );
				if( setValue > clearValue )
					throw new AttributeException( "sqmTcaValues invalid TCA value: " + setValue + " must be less than Clear TCA: " + clearValue );
			}else if( ev.getEventType() == AttributePropertyEvent.CHANGE ){
				String tcas = ev.getAttributeValue();
				RegExp regx = new RegExp( "[, ]+" );
				String aTcas [] = regx.split( tcas );
				// Writes alarm 4 in the same max-then-min order as alarm 3 above.
				DefaultAlarmDataModel dam = getAlarmByID( 4 );
				dam.setMaxThreshold( new Double( aTcas[ 0 ] ));
				dam.setMinThreshold( new Double( aTcas[ 1 ] ));
				_hasChanged = true;
			}else if( ev.getEventType() == AttributePropertyEvent.GET ){
				String s = String.valueOf( (int)getAlarmByID( 4 ).getMaxThreshold());
				s += ", " +String.valueOf( (int)getAlarmByID( 4 ).getMinThreshold());
				ev.setAttributeValue( s );
			}
		}else if( theProperty.equals( "highTempTcaValues" )){
			if( ev.getEventType() == AttributePropertyEvent.VALIDATE ){
				String tcas = ev.getAttributeValue();
				RegExp regx = new RegExp( "[, ]+" );
				String aTcas [] = regx.split( tcas );
				if( aTcas.length != 2 )
					throw new AttributeException( "highTempTcaValues: Invalid Format, must be <TCA Set Value> , < TCA Clear Value>" );
				double setValue = new Double( aTcas[ 0 ]).doubleValue();
				double clearValue = new Double( aTcas[ 1 ]).doubleValue();
				// The order is reversed compared with the other TCAs: set must be at least clear.
				// The defaults read back as "70, 68" and pass, while "68, 70" is rejected.
				if( ( setValue < -40 ) || ( setValue > 75 ) ||
						( clearValue < -40 ) || ( clearValue > 75 )){
					throw new AttributeException( "highTempTcaValues invalid TCA value: (-40 <= x <= 75)" );
				}
				// check for proper Set vs. Clear TCA
				if( setValue < clearValue )
					throw new AttributeException( "highTempTcaValues invalid TCA value: " + setValue + "must be greater than Clear TCA: " + clearValue );
				if( clearValue > setValue )
					throw new AttributeException( "highTempTcaValues invalid TCA value: " + clearValue + " must be less than Set TCA:" + setValue );
			}else if( ev.getEventType() == AttributePropertyEvent.CHANGE ){
				String tcas = ev.getAttributeValue();
				RegExp regx = new RegExp( "[, ]+" );
				String aTcas [] = regx.split( tcas );
				// Alarm 112 takes the first field as max and the second as min.
				DefaultAlarmDataModel dam = getAlarmByID( 112 );
				dam.setMaxThreshold( new Double( aTcas[ 0 ] ));
				dam.setMinThreshold( new Double( aTcas[ 1 ] ));
				_hasChanged = true;
			}else if( ev.getEventType() == AttributePropertyEvent.GET ){
				String s = String.valueOf( (int)getAlarmByID( 112 ).getMaxThreshold());
				s += ", " +String.valueOf( (int)getAlarmByID( 112 ).getMinThreshold());
				ev.setAttributeValue( s );
			}
		}else if( theProperty.equals( "lowTempTcaValues" )){
			if( ev.getEventType() == AttributePropertyEvent.VALIDATE ){
				String tcas = ev.getAttributeValue();
				RegExp regx = new RegExp( "[, ]+" );
				String aTcas [] = regx.split( tcas );
				if( aTcas.length != 2 )
					throw new AttributeException( "lowTempTcaValues: Invalid Format, must be <TCA Set Value> , < TCA Clear Value>" );
				double setValue = new Double( aTcas[ 0 ]).doubleValue();
				double clearValue = new Double( aTcas[ 1 ]).doubleValue();
				if( ( setValue < -40 ) || ( setValue > 75 ) ||
						( clearValue < -40 ) || ( clearValue > 75 )){
					throw new AttributeException( "lowTempTcaValues invalid TCA value: (-40 <= x <= 75)" );
				}
				// check for proper Set vs. Clear TCA
				if( setValue > clearValue )
					throw new AttributeException( "lowTempTcaValues invalid TCA value: " + setValue + " must be less than Clear TCA: " + clearValue );
				if( clearValue < setValue )
					throw new AttributeException( "lowTempTcaValues invalid TCA value: " + clearValue + " must be greater than Set TCA: " + setValue );
			}else if( ev.getEventType() == AttributePropertyEvent.CHANGE ){
				String tcas = ev.getAttributeValue();
				RegExp regx = new RegExp( "[, ]+" );
				String aTcas [] = regx.split( tcas );
				// Alarm 110 takes the first field as max and the second as min.
				DefaultAlarmDataModel dam = getAlarmByID( 110 );
				dam.setMaxThreshold( new Double( aTcas[ 0 ] ));
				dam.setMinThreshold( new Double( aTcas[ 1 ] ));
				_hasChanged = true;
			}else if( ev.getEventType() == AttributePropertyEvent.GET ){
				String s = String.valueOf( (int)getAlarmByID( 110 ).getMaxThreshold());
				// Separates with "," and no space, unlike the other GETs; the "[, ]+" split used
				// by VALIDATE and CHANGE accepts both forms.
				s += ","+String.valueOf( (int)getAlarmByID( 110 ).getMinThreshold());
				ev.setAttributeValue( s );
			}
		}
	}
	/**
	 * @param props
	 */
	public void addPropertyListeners( PropertyChangeManager props ) {
		// Registers the same seven names that propertyChange handles and removePropertyListeners
		// removes. When adding a property, keep all three lists in step.
		props.addPropertyChangeListener( "alarmMaskSummary", this );
		props.addPropertyChangeListener( "alarmSummary", this );
		props.addPropertyChangeListener( "currentAlarmState", this );
		props.addPropertyChangeListener( "modemPowerTcaValues", this );
		props.addPropertyChangeListener( "sqmTcaValues", this );
		props.addPropertyChangeListener( "highTempTcaValues", this );
		props.addPropertyChangeListener( "lowTempTcaValues", this );
	}
	/**
	 * Convert this attribute class to Property Change Manager Properties
	 */
	public void convertToProperties( PropertyChangeManager props ){
		// Writes the same max-then-min strings and summaries that the GET events produce.
		// currentAlarmState is not stored.
		props.put( "modemPowerTcaValues", String.valueOf( (int)getAlarmByID( 3 ).getMaxThreshold())+", " +String.valueOf( (int)getAlarmByID( 3 ).getMinThreshold()));
		props.put( "sqmTcaValues", String.valueOf( (int)getAlarmByID( 4 ).getMaxThreshold())+", " +String.valueOf( (int)getAlarmByID( 4 ).getMinThreshold()));
		props.put( "highTempTcaValues", String.valueOf( (int)getAlarmByID( 112 ).getMaxThreshold())+", " +String.valueOf( (int)getAlarmByID( 112 ).getMinThreshold()));
		props.put( "lowTempTcaValues", String.valueOf( (int)getAlarmByID( 110 ).getMaxThreshold())+", " +String.valueOf( (int)getAlarmByID( 110 ).getMinThreshold()));
		props.put( "alarmMaskSummary", createAlarmMaskSummary() );
		props.put( "alarmSummary", createAlarmSummary() );
	}
	/**
	 * Must name the same properties as addPropertyListeners, or this object stays registered for
	 * the ones left out.
	 */
	public void removePropertyListeners( PropertyChangeManager props ) {
		props.removePropertyChangeListener( "alarmMaskSummary", this );
		props.removePropertyChangeListener( "alarmSummary", this );
		props.removePropertyChangeListener( "currentAlarmState", this );
		props.removePropertyChangeListener( "modemPowerTcaValues", this );
		props.removePropertyChangeListener( "sqmTcaValues", this );
		props.removePropertyChangeListener( "highTempTcaValues", this );
		props.removePropertyChangeListener( "lowTempTcaValues", this );
	}
	/**
	 * Special case conversion routine for the following cases
	 * 	- Alarms missing from older serialized data are added
	 */
	private void readObject( ObjectInputStream in )
	throws IOException, ClassNotFoundException
	{
		// The stored vector has to be restored first so the checks below see the saved entries.
		// Each check treats a null from getAlarmByID as a missing ID. Missing IDs are appended at
		// the end in their default state, so an upgraded table's order differs from one built by
		// initializeModel.
		in.defaultReadObject();
		if( getAlarmByID( 23 ) == null )
		{
			addElement( new DefaultAlarmDataModel( 23 ));
		}
		if( getAlarmByID( 22 ) == null )
		{
			addElement( new DefaultAlarmDataModel( 22 ));
		}
		if( getAlarmByID( 24 ) == null )
		{
			addElement( new DefaultAlarmDataModel( 24 ));
		}
		if( getAlarmByID( 25 ) == null )
		{
			addElement( new DefaultAlarmDataModel( 25 ));
		}
		if( getAlarmByID( 26 ) == null )
		{
			addElement( new DefaultAlarmDataModel( 26 ));
		}
		if( getAlarmByID( 27 ) == null )
		{
			addElement( new DefaultAlarmDataModel( 27 ));
		}
		if( getAlarmByID( 28 ) == null )
		{
			addElement( new DefaultAlarmDataModel( 28 ));
		}
		if( getAlarmByID( 29 ) == null )
		{
			addElement( new DefaultAlarmDataModel( 29 ));
		}
		if( getAlarmByID( 30 ) == null )
		{
			addElement( new DefaultAlarmDataModel( 30 ));
		}
		if( getAlarmByID( 32 ) == null )
		{
			addElement( new DefaultAlarmDataModel( 32 ));
		}
		if( getAlarmByID( 34 ) == null )
		{
			addElement( new DefaultAlarmDataModel( 34 ));
		}
		if( getAlarmByID( 31 ) == null )
		{
			addElement( new DefaultAlarmDataModel( 31 ));
		}
		if( getAlarmByID( 33 ) == null )
		{
			addElement( new DefaultAlarmDataModel( 33 ));
			// Of the IDs appended here, only 33 is one that the constructor puts in the ODU
			// category.
			getAlarmByID( 33 ).setCategory( "ODU" );
		}
	}
	/**
	 * @return alarm mask summary in following format 1=M:2=M:3=U:4=M:5=U:6=U:7=U:8=M:9=U:... :
	 */
	public String createAlarmMaskSummary(){
		// Emits entry numbers ID+1 for IDs 0 to 34, the same 1-based trap ids that CHANGE parses.
		// The final substring drops the trailing ':'. With nothing masked, the result is
		// "1=U:2=U:...:35=U".
		String masks = "";
		for( int i=0; i<=34; i++ ){
			DefaultAlarmDataModel dam = getAlarmByID( i );
			masks += (( i+1 )+(dam.isMasked()?"=M:":"=U:" ));
		}
		return masks.substring( 0, masks.length()-1 );
	}
	/**
	 * @return alarm summary in following format 1=A:2=I:3=I:4=A:5=I:... :
	 */
	public String createAlarmSummary(){
		String alarms = "";
		for( int i=0; i<=34; i++ ){
			DefaultAlarmDataModel dam = getAlarmByID( i );
			alarms += (( i+1 )+(dam.isAlarmed()?"=A:":"=I:" ));
		}
		return alarms.substring( 0, alarms.length()-1 );
	}
	public int getType(){
		return TYPE;
	}
	public String getTypeString(){
		return TYPESTR;
	}
	////////////////////////////////////////
	//
	//	Data Members
	//
	////////////////////////////////////////
	boolean _hasChanged = false;
	/**
	 * A non-transient instance field, so a deserialized table keeps the value it was written with
	 * rather than this initializer.
	 */
	public int _attrVersion = 140000;			// attribute compatibility version

	/**
	 * The constant type code and label returned by getType and getTypeString.
	 */
	public static final int TYPE = 700;
	public static final String TYPESTR = "Alarm";
	/**
	 * Kept fixed so that streams written by earlier builds of this class still deserialize and
	 * reach readObject.
	 */
	static final long serialVersionUID = -3948146820196310192L;

	/**
	 * Manual check. It registers the listeners, fires a VALIDATE with a mask string full of empty
	 * and repeated separators, and prints any AttributeException. It then prints both summaries of
	 * a freshly built table.
	 */
	public static void main( String argv[] ){
		PropertyChangeManager pcm = new PropertyChangeManager();
		AlarmAttributes aa = new AlarmAttributes();
		aa.addPropertyListeners( pcm );
		try{
			pcm.firePropertyValidate( "alarmMaskSummary", "1=M:::::::::::::::2==============U" );
		}catch( AttributeException e ){
			System.out.println( "Caught AttributeException: " + e.toString());
		}
		System.out.println( "=== Alarm Summary " +aa.createAlarmSummary() );
		System.out.println( "=== Alarm MaskSummary " +aa.createAlarmMaskSummary() );
	}
}
