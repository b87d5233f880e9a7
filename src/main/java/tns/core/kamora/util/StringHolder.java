/*
 * Wraps a changeable String together with a HolderObject subtype code, with synchronized get and
 * set and ordering by the string's natural order.
 */
package tns.core.kamora.util;

public class StringHolder extends HolderObject
{
    protected String value;

    public StringHolder()
    {
        // The default holder has a null value and subtype 0.
        this(null,0);
    }

    public StringHolder(String value)
    {
        this(value, 0);
    }

    public StringHolder(String value, int subtype)
    {
        super( subtype );
        this.value = value;
    }

    public final synchronized void setValue(String value)
    {
        this.value = value;
    }

    public final synchronized String getValue()
    {
        return value;
    }

    public String toString()
    {
        return value;
    }

    public int compareTo(HolderObject other)
    {
        // Throws ClassCastException if other is not a StringHolder; a null value in either holder
        // throws NullPointerException.
        String v = ((StringHolder) other).getValue();
        return value.compareTo(v);
    }
}
