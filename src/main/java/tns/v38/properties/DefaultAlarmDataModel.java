/*
 * Tracks one alarm's raw alarmed flag, its previous value and a mask, where the effective state is
 * alarmed and not masked. setAlarmed shifts the current flag into _wasAlarmed, then verifyTime
 * compares that raw previous flag with the effective state and stamps a set or clear time.
 * createLogEntry reads the same pair to pick Clear, Set or Event, so it should follow the
 * setAlarmed call it describes.
 */
package tns.v38.properties;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import tns.v38.alarms.AlarmListener;
import tns.v38.alarms.AlarmLogEntry;

public class DefaultAlarmDataModel implements AlarmDataModel, Serializable{
	
	public DefaultAlarmDataModel(){
	}

	public DefaultAlarmDataModel(int id){
		_id = id;
	}

	/**
	 * Example: unmasked, false then setAlarmed(true) stamps the set time and returns false; masked
	 * with the raw flag true, setAlarmed(true) makes _wasAlarmed true but isAlarmed false, so the
	 * clear time is stamped.
	 */
	public boolean setAlarmed(boolean b){
		_wasAlarmed = _isAlarmed;
		_isAlarmed = b;

		verifyTime();
		return _wasAlarmed;
	}


	public boolean isAlarmed(){
		return !_isMasked && _isAlarmed;
	}


	public void setMaxThreshold(double v){
		_maxThreshold = v;
	}


	public void setMinThreshold(double v){
		_minThreshold = v;
	}

	
	public double getMaxThreshold(){
		return _maxThreshold;
	}


	public double getMinThreshold(){
		return _minThreshold;
	}


	public void setMasked(boolean b){
		_isMasked = b;
	}


	public boolean isMasked(){
		return _isMasked;
	}

	
	public int getID(){
		return _id;
	}

	public void setID(int v){
		_id = v;
	}

	public void setNote(String v){
		_note = v;
	}


	public String getNote(){
		return _note != null ? _note : "";
	}

	public void setSetTime(){
		_setTime = new Date().getTime();
	}

	public String getSetTime(){
		String s = timeFormatted(new Date(_setTime));
		return s;
	}

	public void setClrTime(){
		_clrTime = new Date().getTime();
	}

	public String getClrTime(){
		String s = timeFormatted(new Date(_clrTime));
		return s;
	}


	/**
	 * Only thresholds, note and mask are copied; ID, alarmed flags and listeners stay. Example:
	 * unmasked here and a masked gives cs false, _isMasked true, returns true.
	 */
	public boolean synch(AlarmDataModel a){
		setMaxThreshold(a.getMaxThreshold());
		setMinThreshold(a.getMinThreshold());
		setNote(a.getNote());
		boolean cs = _isMasked;
		setMasked(a.isMasked());
		if(cs && !_isMasked || !cs && _isMasked)
			return true;
		return false;
	}

	public void addAlarmListener(AlarmListener al){
		// The Vector is created on the first add and also after deserialization, because the field
		// is transient; the same listener can be added twice and is then called twice.
		if(_alarmListeners == null)
			_alarmListeners = new Vector();
		_alarmListeners.addElement(al);
	}

	public void notifyAlarmListeners(){
		if(_alarmListeners == null) return;

		for(int i = 0; i < _alarmListeners.size(); ++i)
			((AlarmListener)_alarmListeners.elementAt(i)).alarmStateChanged(_id);
	}

	/**
	 * Without an intervening setAlarmed, repeated calls give the same code, and any pair that is
	 * not a transition yields AlarmEvent.
	 */
	public AlarmLogEntry createLogEntry(){
		if(_wasAlarmed && !isAlarmed())
			return new AlarmLogEntry(_id, AlarmClear); // alarm clears
		else if( !_wasAlarmed && isAlarmed())
			return new AlarmLogEntry(_id, AlarmSet); //alarm becomes active
		else
			return new AlarmLogEntry(_id, AlarmEvent);
	}

	public String timeFormatted(Date d){
		StringBuffer sb = new StringBuffer(date.format(d));
		return sb.toString();
	}


	public void verifyTime(){
		if(_wasAlarmed && !isAlarmed()){
			setClrTime();
		}else
		if(!_wasAlarmed && isAlarmed()){
			setSetTime();
		}
	}


	public void setInternal(boolean b){
		_isInternal = b;
	}
	
	public boolean isInternal(){
		return _isInternal;
	}	
	
	public void setCategory(String s){
		_category = s;
	}
	
	public String getCategory(){
		return _category;
	}	

	boolean _isAlarmed = false;
	boolean _wasAlarmed = false;
	boolean _isMasked = false;
	boolean _isInternal = false;
	/**
	 * Both thresholds hold -666.0 until set directly or copied by synch.
	 */
	double _maxThreshold = BadThreholdValue;
	double _minThreshold = BadThreholdValue;
	int _id;
	transient Vector _alarmListeners;
	long  _clrTime;
	long _setTime;

  String _note = "";
  
  String _category = "IDU";

   public final static double BadThreholdValue = -666.0;

   static SimpleDateFormat date = new SimpleDateFormat("MM.dd HH:mm z");
   static final long serialVersionUID = 7418786945917658454L;



}
