package tns.core.kamora.util;

import java.util.Collections;
import java.util.Vector;

/**
 * Vector helpers.
 */
public class VectorUtils
{
    private Comparator comparator = new StringComparator();

    public VectorUtils()
    {
    }

    /** Returns a copy of <code>v</code> sorted by the elements' strings */
    public Vector sort(Vector v)
    {
        Vector sorted = new Vector(v);
        Collections.sort(sorted, comparator);
        return sorted;
    }

    /** Appends the elements of <code>src</code> to <code>dst</code> */
    public static void append(Vector dst, Vector src)
    {
        dst.addAll(src);
    }

    public static Vector convertTo(Object[] array)
    {
        Vector v = new Vector(array.length);
        for (int i = 0; i < array.length; i++)
            v.addElement(array[i]);
        return v;
    }
}
