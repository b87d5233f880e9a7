package tns.core.kamora.util;

import java.util.StringTokenizer;

/**
 * String helpers.
 */
public final class StringUtils
{
    private StringUtils()
    {
    }

    /**
     * Word-wraps <code>text</code> into lines of at most <code>width</code>
     * characters (a longer word gets a line of its own), joined by newlines.
     */
    public static String justify(String text, int width)
    {
        StringBuffer sb = new StringBuffer();
        int lineLength = 0;
        StringTokenizer st = new StringTokenizer(text);
        while (st.hasMoreTokens())
        {
            String word = st.nextToken();
            if (lineLength > 0 && lineLength + 1 + word.length() > width)
            {
                sb.append('\n');
                lineLength = 0;
            }
            else if (lineLength > 0)
            {
                sb.append(' ');
                lineLength++;
            }
            sb.append(word);
            lineLength += word.length();
        }
        return sb.toString();
    }

    /** Replaces every <code>target</code> in <code>s</code> with <code>replacement</code> */
    public static String replace(String s, String target, String replacement)
    {
        return s.replace(target, replacement);
    }
}
