package tns.core.kamora.util;

import java.util.Enumeration;

/**
 * Defines a Sequence interface where random access is not appropriate.
 */
public interface Sequence extends Enumeration
{
    /** Rewind the streem to the first element */
    public void rewind();

    /** Return the number of elements in the sequence */
    public int getSize();
}
