package tns.core.kamora.text;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats dates with strftime-style patterns such as "%e %B %Y".
 */
public class DateFormatter
{
    private static final String CONVERSIONS = "aAbBdeHIjmMpSyYZ";

    private static final String[] FORMATS =
        { "EEE", "EEEE", "MMM", "MMMM", "dd", "d", "HH", "hh", "DDD", "MM", "mm", "a", "ss", "yy", "yyyy", "z" };

    private SimpleDateFormat format;

    /**
     * @param pattern text with the strftime conversions %a %A %b %B %d %e %H %I %j %m %M %p %S %y %Y %Z and %%
     */
    public DateFormatter(String pattern)
    {
        StringBuffer sb = new StringBuffer();
        StringBuffer literal = new StringBuffer();
        for (int i = 0; i < pattern.length(); i++)
        {
            char c = pattern.charAt(i);
            int k = c == '%' && i + 1 < pattern.length() ? CONVERSIONS.indexOf(pattern.charAt(i + 1)) : -1;
            if (k < 0)
            {
                if (c == '%' && i + 1 < pattern.length() && pattern.charAt(i + 1) == '%')
                    i++;
                literal.append(c == '\'' ? "''" : String.valueOf(c));
                continue;
            }
            if (literal.length() > 0)
                sb.append('\'').append(literal).append('\'');
            literal.setLength(0);
            sb.append(FORMATS[k]);
            i++;
        }
        if (literal.length() > 0)
            sb.append('\'').append(literal).append('\'');
        format = new SimpleDateFormat(sb.toString());
    }

    /** Formats the current date and time */
    public String format()
    {
        return format.format(new Date());
    }
}
