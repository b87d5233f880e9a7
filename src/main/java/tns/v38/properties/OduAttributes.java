/*
 * Holds the settings and identity strings of an outdoor unit as a serializable, cloneable bean,
 * and exposes some of them as named string properties. addPropertyListeners registers this object
 * with a PropertyChangeManager under nine names. Events for those names then reach propertyChange
 * as VALIDATE, CHANGE or GET: it checks text values, updates fields and raises _hasChanged, or
 * writes the current value back into the event. The plain setters never touch the modified flag.
 * Deserialization resets the RF power range when the stored minimum is above 13.
 */
package tns.v38.properties;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Hashtable;

import tns.core.jutil.AttributeProperties;
import tns.core.jutil.AttributePropertyEvent;
import tns.core.jutil.AttributePropertyListener;
import tns.core.jutil.PropertyChangeManager;
import tns.v38.properties.exception.AttributeException;

/**
 * Attributes for the ODU
 *
 * @see Attributes
 */
public class OduAttributes implements Attributes, Serializable,
									  AttributeProperties, AttributePropertyListener, Cloneable
{
	/**
	 * Power limits in dBm default to 13 and 23; readObject resets both together, so keep them
	 * paired.
	 */
	private int _minRfPower;
	private int _maxRfPower;
	private boolean _txEnabled;
	/**
	 * Frequencies are kept as decimal text such as "5725.000" and are never parsed or checked
	 * against the min/max strings here.
	 */
	private String _rxFreq;
	private String _minRxFreq;
	private String _maxRxFreq;
	private String _txFreq;
	private String _minTxFreq;
	private String _maxTxFreq;
	private String _serNum;
	private String _owner;
	private String _swVersion;
	private String _model;
	private String _boardRev;
	private int	   _adcVal;
	private boolean _userKeyEnabled;
	private boolean _alignmentMode;
	private boolean _polarizationFixed;
	private boolean _diplexerEquipped;
	private boolean _reportOduRssi;
	private int 	_cableLoss;
	private int		_rxGain;
	
	public static final int VerticalTX = 0;
	public static final int HorizontalTX = 1;

	public static final int LowBand = 0;
	public static final int HighBand = 1;

	/**
	 * Internally 0 is vertical and 1 is horizontal, but the "antennaPolarization" property uses 1
	 * for horizontal and 2 for vertical (3 on GET when fixed), so the two codings must not be
	 * mixed.
	 */
	private int _polarization; //0 = Vertical, 1 = Horizontal
	private int _band; //0 = Low, 1 = High

	/**
	 * The defaults here differ from restoreFieldDefaults: TX is disabled and polarization is
	 * vertical here, while the restore methods enable TX and select horizontal.
	 */
	public OduAttributes()
	{
		_minRfPower = 13;
		_maxRfPower = 23;
		_txEnabled = false;
		_rxFreq = new String("5725.000");
		_minRxFreq = new String("5725.000");
		_maxRxFreq = new String("5850.000");
		_txFreq = new String("5850.000");
		_minTxFreq = new String("5725.000");
		_maxTxFreq = new String("5850.000");
		_serNum = new String("00000000");
		_model = new String("00000000");
		_owner = new String("ExampleRadioCo");
		_swVersion = new String("0.0.0");
      	_boardRev = new String("00");
	  	_adcVal = 0;
	  	_alignmentMode = false;
		_polarization = VerticalTX;
		_band = LowBand;
		_diplexerEquipped = false;
		_polarizationFixed = false;
		_reportOduRssi = false;
		_cableLoss = 0;

		_rxGain = 0;
	}


	/**
	 * Object.clone makes a shallow copy, so the clone shares the String objects and the
	 * _listenerMap reference with the original.
	 */
	public Object clone()
	{
		try
		{
			OduAttributes odu = (OduAttributes)super.clone();
			return odu;
		}
		catch( CloneNotSupportedException e ) 
		{
			return null;	// shouldn't happen
		}
	}

	/**
	 * Restore factory defaults
	 */
	public void restoreFactoryDefaults()
	{
		restoreFieldDefaults();
	}

	/**
	 * Only these four fields are reset; frequencies, band, power limits and identity strings keep
	 * their values, and _hasChanged is not raised.
	 */
	public void restoreFieldDefaults()
	{
		setTxEnabled(true);
		setReportOduRssi(false);
		setCableLoss(0);
		setPolarization(HorizontalTX);
	}

	/**
	 * Copies only polarization, both frequencies, TX enable and the RSSI flag; cable loss, band
	 * and identity strings stay as they are. A null backup is reported on stdout and leaves this
	 * object unchanged.
	 */
	public void restoreFromBackupFile(OduAttributes bkup)
	{
		
		if(bkup == null) {
			System.out.println("null backup object");
			return;
		}
		setPolarization(bkup.getPolarization());
		setTxFreq(bkup.getTxFreq());
		setRxFreq(bkup.getRxFreq());
		setTxEnabled(bkup.getTxEnabled());
		setReportOduRssi(bkup.getReportOduRssi());
	}


	//--- set attributes
	public void setPolarization(int pol) { _polarization = pol;};
	public void setBand(int band) { _band = band;};
	public void setMinRfPower(int dbm)	{ _minRfPower = dbm; }
	public void setMaxRfPower(int dbm)	{ _maxRfPower = dbm; }
	public void setAdcVal(int val) { _adcVal = val; }
	public void setAlignmentMode(boolean enabled) { _alignmentMode = enabled; }
	public void setPolarizationFixed(boolean fixed) { _polarizationFixed = fixed; }
	public void setDiplexerEquipped(boolean equipped) { _diplexerEquipped = equipped; }
	public void setTxEnabled(boolean txe) { _txEnabled = txe; }
	public void setRxFreq(String rxf) { _rxFreq = rxf; }
	public void setMinRxFreq(String minrx) { _minRxFreq = minrx; }
	public void setMaxRxFreq(String maxrx) { _maxRxFreq = maxrx; }
	public void setTxFreq(String txf) { _txFreq = txf; }
	public void setMinTxFreq(String mintx) { _minTxFreq = mintx; }
	public void setMaxTxFreq(String maxtx) { _maxTxFreq = maxtx; }
	public void setSerNum(String snum) { _serNum = snum; }
	public void setModel(String model) { _model = model; }
	public void setOwner(String owner) { _owner = owner; }
	public void setSwVersion(String swver) { _swVersion = swver; }
	public void setBoardRev(String bdrev) { _boardRev = bdrev; }
	public void setReportOduRssi(boolean b) {_reportOduRssi = b;}
	public boolean getReportOduRssi() {return _reportOduRssi;}
	public void setCableLoss(int loss) {_cableLoss=loss;}
	public int getCableLoss(){return _cableLoss;}
	public void setRxGain(int gain) {_rxGain = gain;}
	public int getRxGain() {return _rxGain;}

	//-- get attributes
	public int getPolarization() { return _polarization; };
	public int getBand() { return _band; };
	public int getMinRfPower()			{ return _minRfPower; }
	public int getMaxRfPower()			{ return _maxRfPower; }
	public int getAdcVal() { return _adcVal; }
	public boolean getAlignmentMode() { return _alignmentMode; }
	public boolean getPolarizationFixed() { return _polarizationFixed; }
	public boolean getDiplexerEquipped() { return _diplexerEquipped; }
	public boolean getTxEnabled() { return _txEnabled; }
	public String getRxFreq() { return _rxFreq; }
	public String getMinRxFreq() { return _minRxFreq; }
	public String getMaxRxFreq() { return _maxRxFreq; }
	public String getTxFreq() { return _txFreq; }
	public String getMinTxFreq() { return _minTxFreq; }
	public String getMaxTxFreq() { return _maxTxFreq; }
	public String getSerNum() { return _serNum; }
	public String getModel() { return _model; }
	public String getOwner() { return _owner; }
	public String getSwVersion() { return _swVersion; }
	public String getBoardRev() { return _boardRev; }

	/**
	 * Returns output formatted string of values.
	 *
	 * @return	Formatted string of property values
	 * @see Attributes
	 */
	 public String toString()
	 {
		// Includes only the two frequencies; with constructor defaults the result is "ODU Attr:
		// 5725.000, 5850.000".
		String s = new String("ODU Attr: " + _rxFreq + ", " + _txFreq);
		return s;
	 }

	/**
	 * Query, clear or set the flag that attribute values have been modified.
	 *
	 * @see Attributes
	 */
	 public boolean isModified() { return _hasChanged; }
	 public void clearModified() { _hasChanged = false; }
	 public void setModified( boolean b ) { _hasChanged = b; }


	//************************************************************************
	// AttributePropertyListener interfaces
	// event types: 99 = validate, 100 = set, 101 = get
	//************************************************************************
	public void propertyChange( AttributePropertyEvent ev ) throws AttributeException
	{
		String theProperty = ev.getAttributeName();
		// txState uses 1 for enabled and 2 for disabled.
		if( theProperty.equals("txState") )
		{
			if(ev.getEventType() == AttributePropertyEvent.VALIDATE)
			{
				String cmd = ev.getAttributeValue();
				if( cmd.equals("1") || cmd.equals("2") )
				{
				}
				else
				{
					throw new AttributeException("Invalid TX State: "+cmd+" {1, 2}");
				}
			}
			else if(ev.getEventType() == AttributePropertyEvent.CHANGE)
			{
				int newState = (new Integer(ev.getAttributeValue())).intValue();
				// The flag is raised only when the state actually flips; sending the current value
				// again leaves _hasChanged untouched, and other numbers are ignored.
				if( newState == 1 && _txEnabled == false )
				{
					_txEnabled = true;
					_hasChanged = true;
				}
				else if( newState == 2 && _txEnabled == true )
				{
					_txEnabled = false;
					_hasChanged = true;
				}
			}
			else if(ev.getEventType() == AttributePropertyEvent.GET)
			{
				String state = new String("2");

				if(_txEnabled)
				{
					state = new String("1");
				}
				ev.setAttributeValue(state);
			}
		}
		else if( theProperty.equals("antennaPolarization") )
		{
			if(ev.getEventType() == AttributePropertyEvent.VALIDATE)
			{
				String cmd = ev.getAttributeValue();
				if( cmd.equals("1") || cmd.equals("2") )
				{
				}
				else
				{
					throw new AttributeException("Invalid Polarization: "+cmd+" {1, 2}");
				}
			}
			else if(ev.getEventType() == AttributePropertyEvent.CHANGE)
			{
				int newState = (new Integer(ev.getAttributeValue())).intValue();
				// Example: CHANGE "1" while _polarization is VerticalTX sets HorizontalTX and
				// marks modified; CHANGE "1" while already horizontal does nothing. A CHANGE still
				// takes effect when _polarizationFixed is true.
				if( newState == 1 && _polarization == VerticalTX )
				{
					_polarization = HorizontalTX;
					_hasChanged = true;
				}
				else if( newState == 2 && _polarization == HorizontalTX )
				{
					_polarization = VerticalTX;
					_hasChanged = true;
				}
				String dbg = "";
				if (_polarization == VerticalTX) dbg = "Vert";
				else dbg = "Horz";
			}
			else if(ev.getEventType() == AttributePropertyEvent.GET)
			{
				// A fixed polarization reports "3" whatever _polarization holds; otherwise
				// horizontal maps to "1" and vertical to "2".
				if( _polarizationFixed )
					ev.setAttributeValue("3");
				else	
					ev.setAttributeValue( _polarization == HorizontalTX ? "1" : "2" );
			}
		}
		else if ( theProperty.equals("reportOduRssi") )
		{
			if(ev.getEventType() == AttributePropertyEvent.VALIDATE)
			{
				String cmd = ev.getAttributeValue();
				if( cmd.equals("1") || cmd.equals("2") )
				{
				}
				else
				{
					throw new AttributeException("Invalid Value: "+cmd+" {1, 2}");
				}
			}
			else if(ev.getEventType() == AttributePropertyEvent.CHANGE)
			{
				// Unlike txState, every CHANGE raises _hasChanged even if the value is the same,
				// and any number other than 1 clears reporting.
				int newState = (new Integer(ev.getAttributeValue())).intValue();
				if( newState == 1 )
				{
					setReportOduRssi(true);
					_hasChanged = true;
				}
				else
				{
					setReportOduRssi(false);
					_hasChanged = true;
				}
			}
			else if(ev.getEventType() == AttributePropertyEvent.GET)
			{
				if(getReportOduRssi())
				{
					ev.setAttributeValue("1");
				}
				else
				{
					ev.setAttributeValue("2");
				}
			}
		}
		else if(theProperty.equals("oduCableLoss"))
		{
			if(ev.getEventType() == AttributePropertyEvent.VALIDATE)
			{
				// The accepted range is 0 to 20 inclusive. Non-numeric text throws
				// NumberFormatException, which is unchecked, rather than AttributeException.
				int val = Integer.parseInt(ev.getAttributeValue());
				if(val < 0 || val > 20)
					throw new AttributeException("Invalid Value: {0-20}");
			}
			else if(ev.getEventType() == AttributePropertyEvent.CHANGE)
			{
				// CHANGE parses again without the range check. A parse failure is printed, and
				// because it is thrown before the assignment, neither the loss nor the flag
				// changes.
				try
				{
					setCableLoss(Integer.parseInt(ev.getAttributeValue()));
					_hasChanged = true;
				}
				catch(Exception e)
				{
					System.out.println(e);
				}
			}
			else if(ev.getEventType() == AttributePropertyEvent.GET)
			{
				ev.setAttributeValue( String.valueOf(getCableLoss()) );
			}
		}
		else if(theProperty.equals("oduTxFreq"))
		{
			// This and the following names are read-only: only GET is answered, so VALIDATE and
			// CHANGE requests for them have no effect.
			if(ev.getEventType() == AttributePropertyEvent.GET)
			{
				ev.setAttributeValue( _txFreq );
			}
		}
		else if(theProperty.equals("oduRxFreq"))
		{
			if(ev.getEventType() == AttributePropertyEvent.GET)
			{
				ev.setAttributeValue( _rxFreq );
			}
		}
		else if(theProperty.equals("oduSerialNumber"))
		{
			if(ev.getEventType() == AttributePropertyEvent.GET)
			{
				ev.setAttributeValue( _serNum );
			}
		}
		else if(theProperty.equals("oduModelNumber"))
		{
			if(ev.getEventType() == AttributePropertyEvent.GET)
			{
				ev.setAttributeValue( _model );
			}
		}
		else if(theProperty.equals("oduSwVersion"))
		{
			if(ev.getEventType() == AttributePropertyEvent.GET)
			{
				ev.setAttributeValue( _swVersion );
			}
		}
	}


	//************************************************************************
	// AttributeProperties interfaces
	//************************************************************************
	/**
	  * Create the Property Listeners
	  */
	public void createPropertyListeners()
	{
	}

	/**
	  * Add the Properties to the Property Manager for this Attribute Object
	  *
	  * @param props	Reference to the PropertyChangeManager for this Attribute Object
	  */
	public void addPropertyListeners( PropertyChangeManager props)
	{
		// These nine names must match the branches in propertyChange and the list in
		// removePropertyListeners.
		props.addPropertyChangeListener("txState", this );
		props.addPropertyChangeListener("antennaPolarization", this );
		props.addPropertyChangeListener("oduTxFreq",this);
		props.addPropertyChangeListener("oduRxFreq",this);
		props.addPropertyChangeListener("oduSerialNumber",this);
		props.addPropertyChangeListener("oduModelNumber",this);
		props.addPropertyChangeListener("oduSwVersion",this);
		props.addPropertyChangeListener("reportOduRssi",this);
		props.addPropertyChangeListener("oduCableLoss",this);
	}

	/**
	  * Remove the Properties from the Property Manager
	  *
	  * @param props	Reference to the PropertyChangeManager for this Attribute Object
	  */
	public void removePropertyListeners( PropertyChangeManager props)
	{
		// Removes the same nine registrations that addPropertyListeners made.
		props.removePropertyChangeListener("txState",this);
		props.removePropertyChangeListener("antennaPolarization", this );
		props.removePropertyChangeListener("oduTxFreq",this);
		props.removePropertyChangeListener("oduRxFreq",this);
		props.removePropertyChangeListener("oduSerialNumber",this);
		props.removePropertyChangeListener("oduModelNumber",this);
		props.removePropertyChangeListener("oduSwVersion",this);
		props.removePropertyChangeListener("reportOduRssi", this);
		props.removePropertyChangeListener("oduCableLoss", this);
	}

	/**
	  * Convert the Attribute Value to a Property
	  *
	  * This version does nothing.
	  *
	  * @param props	Reference to the PropertyChangeManager for this Attribute Object
	  */
	public void convertToProperties( PropertyChangeManager props)
	{
	}


	/**
	 * Returns the TYPE constant 675.
	 */
	public int getType()
	{
		return TYPE;
	}

	/**
	 * Returns the TYPESTR constant "Odu".
	 */
	public String getTypeString()
	{
		return TYPESTR;
	}

	/**
	 * defaultReadObject must run first so the stored limits are present before the check. Example:
	 * stored 15/25 becomes 13/23, while stored 10/20 is kept as is.
	 */
	private void readObject(ObjectInputStream in)
    	throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
	  	if(getMinRfPower() > 13)
		{
			setMinRfPower(13);
			setMaxRfPower(23);
		}
	}


	/**
	 * Clears the limit strings, owner and board revision to empty strings rather than null, so
	 * their getters return "" afterwards.
	 */
	public void removeTransients()
	{
		setMinRxFreq("");
		setMaxRxFreq("");
		setMinTxFreq("");
		setMaxTxFreq("");
		setOwner("");
		setBoardRev("");
	}

	/**
	 * Not transient, so the modified state is serialized and also copied by clone.
	 */
	private boolean _hasChanged = false;
	Hashtable _listenerMap;

	/**
	 * Public, non-final and serialized with the object.
	 */
	public int	_attrVersion = 140000;

	public static final int 	TYPE = 675;
	public static final String	TYPESTR = "Odu";

    /**
     * Fixed so that streams written with this value still deserialize.
     */
    static final long serialVersionUID = 5602286031548694508L;
}
