/*
 * Holds the Apc settings: Ebno bounds, a CER limit, RSSI limits and set points, a start and a
 * current power, an active flag, and a flag that marks changes. The object registers with a
 * PropertyChangeManager for the startTxPower and apcState properties, and propertyChange then
 * validates, applies or reports their string values. Start power and current power are linked:
 * while the object is inactive, current power follows start power, and setActive(false) resets
 * current power to start power. When the object is deserialized, power values above 23 are cut to
 * 23 and zero-valued CER and RSSI fields are replaced with defaults.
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

public class ApcAttributes implements Attributes, Serializable, 
                                      AttributeProperties, AttributePropertyListener, Cloneable{
	
	/**
	 * The object starts inactive, so current power equals start power at 13, the lowest value
	 * propertyChange accepts for startTxPower.
	 */
	public ApcAttributes(){
		_maxEbno = 180;
		_minEbno = 140;
		_maxCer = 1.0e-6;
		_maxRssi = -7.0;
		_highRssiSetPoint = -10.0;
		_defaultHighRssiSetPoint = -10.0;
		_lowRssiSetPoint = -30.0;
		_startPower = 13;
		_currentPower= 13;
		_active = false;
	}
	
	/**
	 * Object.clone makes a shallow copy, so the copy and the original hold the same _listenerMap
	 * reference.
	 */
	public Object clone(){
		try{
			ApcAttributes apc = (ApcAttributes) super.clone();
			return apc;
		} catch (CloneNotSupportedException e){
			return null;
		}
	}
	
	public void setMaxEbno(int ebno){
		_maxEbno = ebno;
	}

	public int getMaxEbno(){
		return _maxEbno;
	}

	public void setMinEbno(int ebno){
		_minEbno = ebno;
	}


	public int getMinEbno(){
		return _minEbno;
	}
	
	public void setMaxCer(double cer){
		_maxCer = cer;
	}

	public double getMaxCer(){
		return _maxCer;
	}

	public void setMaxRssi(double rssi){
		_maxRssi = rssi;
	}

	public double getMaxRssi(){
		return _maxRssi;
	}

	public void setHighRssiSetPoint(double rssi){
		_highRssiSetPoint = rssi;
	}

	public double getHighRssiSetPoint(){
		return _highRssiSetPoint;
	}

	public void setDefaultHighRssiSetPoint(double rssi){
		_defaultHighRssiSetPoint = rssi;
	}

	public double getDefaultHighRssiSetPoint(){
		return _defaultHighRssiSetPoint;
	}


	public void setLowRssiSetPoint(double rssi){
		_lowRssiSetPoint = rssi;
	}

	public double getLowRssiSetPoint(){
		return _lowRssiSetPoint;
	}


	
	/**
	 * For example, setStartPower(18) sets both values to 18 while inactive. While active, only the
	 * start power changes and current power keeps its value.
	 */
	public void setStartPower(int pow){
		_startPower = pow;
		if (!isActive()){
			setCurrentPower(pow);
		}
	}
	
	public int getStartPower(){
		return _startPower;
	}
	
	public void setCurrentPower(int pow){
		_currentPower = pow;
	}
	
	public int getCurrentPower(){
		return _currentPower;
	}
	
	/**
	 * Deactivating sets current power back to start power. Activating leaves current power as it
	 * is.
	 */
	public void setActive(boolean flag){
		_active = flag;
		if(!_active){
			setCurrentPower(_startPower);
		}
	}
	
	public boolean isActive(){
		return _active;
	}
	
	public String toString(){
		String s = new StringBuffer("APC Attr:")
               .append(_minEbno)
               .append(", ")
               .append(_maxEbno)
               .append(", ")
               .append(_startPower)
               .append(", ")
               .append(_currentPower)
               .append(", ")
               .append(_active)
               .toString();
		return s;
	}
	
	/**
	 * Only propertyChange CHANGE events and setModified set this flag. The plain setters leave it
	 * alone.
	 */
	public boolean isModified() {
        return _hasChanged;
    }

    public void clearModified() {
        _hasChanged = false;
    }
    
    public void setModified(boolean b){
    	_hasChanged = b;
    }
	
	// event types: 99 = validate, 100 = command, 101 = query
	public void propertyChange(AttributePropertyEvent ev) throws AttributeException{
		// Event names other than startTxPower and apcState fall through without effect.
		String theProperty = ev.getAttributeName();
		if (theProperty.equals("startTxPower")){
			if(ev.getEventType() == AttributePropertyEvent.VALIDATE){
				// new Integer throws NumberFormatException for non-numeric text, and that
				// exception is not wrapped in AttributeException. For example, 23 passes this
				// check and 24 is rejected.
				int sp = new Integer(ev.getAttributeValue()).intValue();
				if ((sp < 13) || (sp > 23)){
					throw new AttributeException(new StringBuffer("Invalid Power Level: ")
					                                .append(sp)
					                                 .append(" {13-23}").toString());
				}
			} else if (ev.getEventType() == AttributePropertyEvent.CHANGE){
				int sp = new Integer(ev.getAttributeValue()).intValue();
				// Any CHANGE event marks the object modified, even when the value stays the same.
				setStartPower(sp);
				_hasChanged = true;
			} else if (ev.getEventType()  == AttributePropertyEvent.GET){
				ev.setAttributeValue(new Integer(_startPower).toString());
			}		
		 } else if (theProperty.equals("apcState")){
			if(ev.getEventType() == AttributePropertyEvent.VALIDATE){
				String cmd = ev.getAttributeValue();
				// Only the exact strings "1" and "2" pass, so "01" is rejected even though it
				// parses to 1.
				if ((!cmd.equals("1")) && (!cmd.equals("2"))){
					throw new AttributeException(new StringBuffer("Invalid APC State: ")
	                                .append(cmd)
	                                 .append(" {1, 2}").toString());
				}
			} else if (ev.getEventType() == AttributePropertyEvent.CHANGE){
				int newState = new Integer(ev.getAttributeValue()).intValue();
				// _active is written directly instead of through setActive, so a move to state 2
				// does not reset current power. Only a real transition marks the object modified.
				if ((newState == 1) && (!_active)){
					_active = true;
					_hasChanged = true;
				} else if ((newState == 2) && (_active)){
					_active = false;
				    _hasChanged = true;
				}
			} else if (ev.getEventType()  == AttributePropertyEvent.GET){
				// Reports "1" when active and "2" otherwise, the same codes the CHANGE branch
				// accepts.
				String state = new String("2");
				if (_active)
					state = new String("1");
				ev.setAttributeValue(state);
			}
		}
	}
	
	public void createPropertyListeners(){
		
	}

    public void addPropertyListeners(PropertyChangeManager props){
    	props.addPropertyChangeListener("startTxPower", this);
    	props.addPropertyChangeListener("apcState", this);
    }
    
    public void removePropertyListeners(PropertyChangeManager props){
    	props.removePropertyChangeListener("startTxPower", this);
    	props.removePropertyChangeListener("apcState", this);
    }
    
    public void convertToProperties(PropertyChangeManager props){
    	
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Fields must be read before the checks below run. A double equal to exactly 0.0 counts as
        // unset and gets a default, and these defaults differ from the constructor's, for example
        // 1.0e-4 against 1.0e-6.
        in.defaultReadObject();

        // clamp out-of-range values and fill in unset ones
        if (getStartPower() > 23) {
            // If the object is inactive, this call also sets current power to 23.
            setStartPower(23);
        }
        if (getCurrentPower() > 23) {
            setCurrentPower(23);
        }
        if (getMaxCer() == 0.0){
        	setMaxCer(1.0e-4);
        }
        if (getMaxRssi() == 0.0){
        	setMaxRssi(-30.0);
        }
        if (getHighRssiSetPoint() == 0.0){
        	setHighRssiSetPoint(-40.0);
        }
        if (getDefaultHighRssiSetPoint() == 0.0){
        	setDefaultHighRssiSetPoint(-40.0);
        }
        if (getLowRssiSetPoint() == 0.0){
        	setLowRssiSetPoint(-55.0);
        }
        
    }
    
    public void restoreFromBackupFile(ApcAttributes bkup){
    	if (bkup == null){
    		System.out.println("null backup object");
    		return;
    	}
    	// The order matters. If the backup is inactive, setActive(false) overwrites the copied
    	// current power with the start power, so the backup's current power survives only when the
    	// backup is active. Ebno bounds and the modified flag are not copied.
    	setStartPower(bkup.getStartPower());
    	setCurrentPower(bkup.getCurrentPower());
    	setActive(bkup.isActive());
    	setMaxCer(bkup.getMaxCer());
    	setMaxRssi(bkup.getMaxRssi());
    	setDefaultHighRssiSetPoint(bkup.getDefaultHighRssiSetPoint());
    	setHighRssiSetPoint(bkup.getHighRssiSetPoint());
    	setLowRssiSetPoint(bkup.getLowRssiSetPoint());
    }
    
    public int getType() {
        return TYPE;
    }

    public String getTypeString() {
        return TYPESTR;
    }    
	
	private int _maxEbno;
	private int _minEbno;
	private double _maxCer;
	private double _maxRssi;
	private double _highRssiSetPoint;
	private double _defaultHighRssiSetPoint;
	private double _lowRssiSetPoint;
	private int _startPower;
	private int _currentPower;
	private boolean _active;
	private boolean _hasChanged = false;
	
	

    Hashtable _listenerMap;
    public int _attrVersion = 140000;
    /**
     * Returned by getType; TYPESTR is returned by getTypeString.
     */
    public static final int TYPE = 677;
    public static final String TYPESTR = "Apc";
	static final long serialVersionUID = 9127393753856239386L;
}
