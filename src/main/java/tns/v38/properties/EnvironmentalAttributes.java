/*
 * Stores six integer temperature settings for a unit, with defaults from the constructor, plus a
 * modified flag. The temperature setters do not touch that flag; only setModified and
 * clearModified change it, and setProperties returns it. Serialization writes and reads every
 * field with the default mechanism, including the flag. getType and getTypeString identify the
 * type as 667 and "Env".
 */
package tns.v38.properties;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Properties;

import tns.core.jutil.AttributeProperties;
import tns.core.jutil.AttributePropertyEvent;
import tns.core.jutil.AttributePropertyListener;
import tns.core.jutil.PropertyChangeManager;
import tns.v38.properties.exception.AttributeException;

public class EnvironmentalAttributes implements Attributes, Serializable, 
                                AttributeProperties, AttributePropertyListener{
	
	/**
	 * Defaults keep the order min 5 < heaterOn 15 < heaterOff 18 < fanOff 39 < fanOn 42 < max 50;
	 * the setters accept any int and check neither this order nor any range.
	 */
	public EnvironmentalAttributes(){
		_maxTemp = 50;
		_fanOnTemp = 42;
		_fanOffTemp = 39;
		_heaterOffTemp = 18;
		_heaterOnTemp = 15;
		_minTemp = 5;
	}
	
	public void setFanOnTemp(int ftemp){
		_fanOnTemp = ftemp;
	}
	
	public int getFanOnTemp(){
		return _fanOnTemp;
	}
	
	public void setFanOffTemp(int ftemp){
		_fanOffTemp = ftemp;
	}
	
	public int getFanOffTemp(){
		return _fanOffTemp;
	}
	
	public void setHeaterOnTemp(int htemp){
		_heaterOnTemp = htemp;
	}
	
	public int getHeaterOnTemp(){
		return _heaterOnTemp;
	}
	
	public void setHeaterOffTemp(int htemp){
		_heaterOffTemp = htemp;
	}
	
	public int getHeaterOffTemp(){
		return _heaterOffTemp;
	}
	
	public void setMaxTemp(int max){
		_maxTemp = max;	
	}
	
	public int getMaxTemp(){
		return _maxTemp;
	}
	
	public void setMinTemp(int min){
		_minTemp = min;
	}
	
	public int getMinTemp(){
		return _minTemp;
	}
	
	public boolean isModified() {
        return _hasChanged;
    }

    public void clearModified() {
        _hasChanged = false;
    }
    
    public void setModified(boolean b){
    	_hasChanged = b;
    }
	
	public void propertyChange(AttributePropertyEvent ev) 
                              throws AttributeException{
		
	}
	
    public void addPropertyListeners(PropertyChangeManager props){
    	
    }
    
    /**
     * Returns the current modified flag, so with defaults it returns false until setModified(true)
     * runs.
     */
    public boolean setProperties(Properties props){
    	return _hasChanged;
    }
    
    public void convertToProperties(PropertyChangeManager props){
    	
    }
    
    public void removePropertyListeners(PropertyChangeManager props){
    	
    }
    
    /**
     * Deserialization does not run the no-argument constructor, so every field, the modified flag
     * included, comes from the stream rather than the defaults.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();

    }
    
    public int getType() {
        return TYPE;
    }

    public String getTypeString() {
        return TYPESTR;
    }
    
    /**
     * Six labelled lines with no trailing newline after the heater-off value.
     */
    public String toString() {
    	return new String(new StringBuffer()
	    	.append("EnvironmentalAttributes:\n")
	    	.append("  Max:    ").append(_maxTemp).append("\n")
	    	.append("  Min:    ").append(_minTemp).append("\n")
	    	.append("  FanOn:  ").append(_fanOnTemp).append("\n")
	    	.append("  FanOff: ").append(_fanOffTemp).append("\n")
	    	.append("  HtrOn:  ").append(_heaterOnTemp).append("\n")
	    	.append("  HtrOff: ").append(_heaterOffTemp).toString());
    }
    	
    
    
    private boolean _hasChanged = false;
    private int _fanOnTemp;
    private int _fanOffTemp;
    private int _heaterOnTemp;
    private int _heaterOffTemp;
    private int _maxTemp;
    private int _minTemp;
    
    public static final int TYPE = 667;
    public static final String TYPESTR = "Env";

	static final long serialVersionUID = 5799663963088422654L;
}
