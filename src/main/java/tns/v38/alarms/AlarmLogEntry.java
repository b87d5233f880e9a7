/*
 * Serializable record of one alarm log event: an entry type, an action, and the millisecond time
 * it was stamped, with helpers that format that time for display.
 */
package tns.v38.alarms;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AlarmLogEntry implements Serializable{

	static final long serialVersionUID = -6107854663983802478L;

	/**
	 * setEntryType also stamps the current time, so the entry is timed at construction.
	 */
	public AlarmLogEntry(int which, int action){
		setEntryType(which);
		setAction(action);
	}
	
	/**
	 * Leaves the time at 0 until setEntryType or setTime is called.
	 */
	public AlarmLogEntry(){}
	
	public void setTime(){
		_time = new Date().getTime();
	}
	
	public String getTime(){
		String s = timeFormatted(new Date(_time));
		return s;
	}
	
	public String getDetailedTime(){
		String s = detailedTimeFormatted(new Date(_time));
		return s;
	}
	
	public void setEntryType(int v){
		setTime();
		_entry = v;
	}
	
	public int getEntryType(){
		return _entry;
	}
	
	public void setAction(int v){
		_action = v;
	}
	
	public int getAction(){return _action;}
	
	public String timeFormatted(Date d){
		StringBuffer sb = new StringBuffer(date.format(d));
		return sb.toString();
	}
	
public String detailedTimeFormatted(Date d){
		
		StringBuffer sb = new StringBuffer(detdate.format(d));
		return sb.toString();
	}
	
	public long getRawTime(){return _time;}
	
	long _time;
	int _entry;
	int _action;
	
	/**
	 * Month.day hour:minute and zone; detdate adds seconds and milliseconds for getDetailedTime.
	 */
	static DateFormat date = new SimpleDateFormat("MM.dd HH:mm z");
	static DateFormat detdate = new SimpleDateFormat("MM.dd HH:mm:ss S z");
}
