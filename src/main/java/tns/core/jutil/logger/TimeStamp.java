package tns.core.jutil.logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Returns current time string for messages.
 */
public class TimeStamp {
	static SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss:SSS");
	static TimeZone tz = TimeZone.getDefault();

	/**
	 * Returns the current time formatted as HH:mm:ss:SSS.
	 */
	public static String now() {
		time.setTimeZone(tz);
		StringBuffer sb = new StringBuffer(time.format(new Date()));
		return sb.toString();
	}

}
