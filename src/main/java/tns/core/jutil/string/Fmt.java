package tns.core.jutil.string;

import java.util.Enumeration;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * C printf-style formatting of one value: sprint("%6.2f", x), sprint("RSSI %3d dB", n)...
 * The decimal point is always '.', whatever the default locale.
 * The first conversion of the format takes the value (converted to the conversion's kind:
 * %d of a double gives its integer part); %% gives '%'; the text around is kept.
 */
public final class Fmt {

	private Fmt() {
	}

	public static String sprint(String fmt, double x) {
		return format(fmt, Double.valueOf(x));
	}

	public static String sprint(String fmt, long x) {
		return format(fmt, Long.valueOf(x));
	}

	public static String sprint(String fmt, int x) {
		return format(fmt, Long.valueOf(x));
	}

	public static String sprint(String fmt, char x) {
		return format(fmt, Character.valueOf(x));
	}

	public static String sprint(String fmt, String x) {
		return format(fmt, x);
	}

	/**
	 * @param params formats and values
	 * @return each value formatted by its format, one after the other
	 */
	public static String sprint(FmtParameters params) {
		StringBuilder out = new StringBuilder();
		for (Enumeration e = params.elements(); e.hasMoreElements();) {
			e.nextElement();
			switch (params.getDataType()) {
			case FmtParameters.tDOUBLE:
				out.append(sprint(params.getFmt(), params.getDoubleData()));
				break;
			case FmtParameters.tLONG:
				out.append(sprint(params.getFmt(), params.getLongData()));
				break;
			case FmtParameters.tCHAR:
				out.append(sprint(params.getFmt(), params.getCharData()));
				break;
			default:
				out.append(sprint(params.getFmt(), params.getStringData()));
				break;
			}
		}
		return out.toString();
	}

	/**
	 * C atoi: the integer the text starts with (after blanks and an optional sign), 0 if none.
	 * @param s text such as "42", " -7 dB", "12abc"
	 * @return the leading integer
	 */
	public static int atoi(String s) {
		if (s == null)
			return 0;
		int i = 0, n = s.length();
		while (i < n && Character.isWhitespace(s.charAt(i)))
			i++;
		boolean negative = false;
		if (i < n && (s.charAt(i) == '-' || s.charAt(i) == '+'))
			negative = s.charAt(i++) == '-';
		long value = 0;
		while (i < n && s.charAt(i) >= '0' && s.charAt(i) <= '9' && value <= Integer.MAX_VALUE)
			value = value * 10 + (s.charAt(i++) - '0');
		value = negative ? -value : value;
		return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, value));
	}

	/** flags, width, precision, C length modifiers, conversion */
	private static final Pattern SPEC =
		Pattern.compile("%([-#+ 0]*)(\\d+)?(?:\\.(\\d*))?[hlLqjzt]*([a-zA-Z%])");

	private static String format(String fmt, Object value) {
		StringBuilder out = new StringBuilder();
		Matcher m = SPEC.matcher(fmt);
		int end = 0;
		boolean used = false;
		while (m.find()) {
			out.append(fmt, end, m.start());
			end = m.end();
			char conv = m.group(4).charAt(0);
			if (conv == '%')
				out.append('%');
			else if (used)
				out.append(m.group());
			else {
				out.append(convert(m.group(1), m.group(2), m.group(3), conv, value));
				used = true;
			}
		}
		return out.append(fmt.substring(end)).toString();
	}

	private static String convert(String flags, String width, String precision, char conv, Object value) {
		Object arg;
		switch (conv) {
		case 'd': case 'i': case 'u':
			conv = 'd';
			precision = null;
			flags = flags.replace("#", "");
			arg = Long.valueOf(toLong(value));
			break;
		case 'x': case 'X': case 'o':
			precision = null;
			arg = Long.valueOf(toLong(value));
			break;
		case 'f': case 'F': case 'e': case 'E': case 'g': case 'G': case 'a': case 'A':
			if (conv == 'F')
				conv = 'f';
			arg = Double.valueOf(toDouble(value));
			break;
		case 'c':
			arg = (value instanceof Character) ? value : Character.valueOf((char) toLong(value));
			break;
		default:
			arg = String.valueOf(value);
			break;
		}
		if (flags.indexOf('-') >= 0)
			flags = flags.replace("0", "");
		if (flags.indexOf('+') >= 0)
			flags = flags.replace(" ", "");
		if (width == null)
			flags = flags.replace("-", "").replace("0", "");
		String spec = "%" + flags + (width == null ? "" : width)
			+ (precision == null ? "" : "." + (precision.length() == 0 ? "0" : precision)) + conv;
		try {
			return String.format(Locale.ROOT, spec, arg);
		} catch (IllegalFormatException e) {
			return String.valueOf(value);
		}
	}

	private static long toLong(Object value) {
		if (value instanceof Number)
			return ((Number) value).longValue();
		if (value instanceof Character)
			return ((Character) value).charValue();
		return atoi(String.valueOf(value));
	}

	private static double toDouble(Object value) {
		if (value instanceof Number)
			return ((Number) value).doubleValue();
		if (value instanceof Character)
			return ((Character) value).charValue();
		try {
			return Double.parseDouble(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return 0.0;
		}
	}
}
