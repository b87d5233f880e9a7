package tns.core.jutil;

/**
 * An object that supplies a String key by which it can be sorted.
 */
public interface Sortable
{
    /**
     * Return the String by which this object is sorted.
     */
    abstract public String comparator();
}
