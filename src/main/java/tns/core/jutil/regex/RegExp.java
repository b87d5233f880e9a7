package tns.core.jutil.regex;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A compiled regular expression (java.util.regex syntax).
 * A bad pattern throws the unchecked PatternSyntaxException.
 */
public class RegExp {

	public RegExp( String pattern ) {
		_pattern = Pattern.compile( pattern );
	}


	/**
	 * Looks for the pattern anywhere in text.
	 *
	 * @return the first match, or null if there is none
	 */
	public MatchInfo match( String text ) {
		Matcher m = _pattern.matcher( text );
		return m.find() ? new MatchInfo( m.start(), m.end(), m.group() ) : null;
	}


	/**
	 * Splits text around the matches of the pattern; empty fields are dropped.
	 */
	public String[] split( String text ) {
		ArrayList fields = new ArrayList();
		String[] all = _pattern.split( text );
		for( int i = 0; i < all.length; i++ ) {
			if( all[i].length() > 0 )
				fields.add( all[i] );
		}
		return (String[])fields.toArray( new String[fields.size()] );
	}


	private Pattern _pattern;
}
