/*
 * Parses a "MM/dd/yy HH:mm" date string into epoch milliseconds in the default time zone.
 */
package tns.core.jutil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateToTime {

	public static long convert( String ds ) {
		
		SimpleDateFormat formatter = new SimpleDateFormat( DATE_TO_TIME_PATTERN );
		ParsePosition pos = new ParsePosition(0);
		Date d = formatter.parse( ds, pos );
		if( d != null ) {
			return d.getTime();
		}
		
		System.out.println( "pos: " + pos.getIndex() );

		// A string that cannot be parsed returns -1.
		return -1;
	}

	/**
	 * The pattern is a mutable static, so changing it alters every later convert call.
	 */
	public static String DATE_TO_TIME_PATTERN = "MM/dd/yy HH:mm";

}
