package tns.core.jutil.regex;

/**
 * Where a RegExp matched and what it matched.
 */
public class MatchInfo {

	MatchInfo( int start, int end, String matchString ) {
		_start = start;
		_end = end;
		_matchString = matchString;
	}

	public int start() { return _start; }
	public int end() { return _end; }
	public String matchString() { return _matchString; }

	private int _start;
	private int _end;
	private String _matchString;
}
