/*
 * Records one session security event: who, when (milliseconds since the epoch, taken at
 * construction), type and level, plus an id drawn from a counter shared by all entries. Accessors
 * expose these, formatting the time as month, day, hours, minutes and zone. Equality matches on
 * the user id alone, against another entry or a plain String.
 */
package tns.core.session;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public  class SessionSecurityLogEntry implements Serializable
{
public SessionSecurityLogEntry(String who, int level, int type)
{
	_uid = who;
	_epochDelta = (new Date()).getTime();
	_type = type;
	_level = level;
	_id = this.incrementId();
}

/**
 * Advances the shared counter and returns it, so ids run 1, 2, ... 32767 and then wrap to 0.
 */
protected long incrementId( )
{
	return _idCounter =
	(_idCounter >= Short.MAX_VALUE)
	? 0
	: (_idCounter + 1);
}
	//
	// data accessors
	//
	public long getEntryID() { return _id; }
	public String getUID() { return _uid; }
	public long getTimeEpoch() { return _epochDelta; }
	public String getTimeEpochString() { String s = timeFormatted(new Date(_epochDelta)); return s; }
	public int getType() { return _type; }
	public String getTypeString() { if(_type ==SessionLogin) return "Login"; else return "Logout"; }	
	public String timeFormatted(Date d) {
		StringBuffer sb = new StringBuffer(date.format(d));
	return sb.toString();
	}	
	public int getLevel() { return _level; }

	public boolean equals(Object o)
	{	if(o instanceof SessionSecurityLogEntry) o = ((SessionSecurityLogEntry)o)._uid;
		if(o instanceof String && ((String)o).equals(_uid)) return true; else return false; }
	//
	// data fields
	//
	String _uid;
	long _epochDelta;
	static long _idCounter;
	long _id;
	int _type;
	int _level;
	//
	public static final int SessionLogin = 0;
	public static final int SessionLogout = 1;
	public static final int SessionLoginErr = 2;
	static DateFormat date = new SimpleDateFormat("MM.dd HH:mm z");	
}
