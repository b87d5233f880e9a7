package tns.core.kamora.util;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * An implementation of the Sequence interface using a Vector for data storage:
 *
 */
public class VectorSequence implements Sequence
{
    private Vector vector;
    private int offset;

    public VectorSequence(Vector vector)
    {
        this.vector = vector;
    }

    /**
     * Tests if this enumeration contains more elements.
     * @return <code>true</code> if and only if this enumeration object contains at least one more element to provide; <code>false</code> otherwise.
     */
    public boolean hasMoreElements()
    {
        return offset < vector.size();
    }

    /**
     * Returns the next element of this enumeration.
     * @return the next element of this enumeration.
     * @exception NoSuchElementException if no more elements exist.
     */
    public Object nextElement()
    {
        if (offset >= vector.size())
            throw new NoSuchElementException();

        return vector.elementAt(offset++);
    }

    /** Rewind the streem to the first element */
    public void rewind()
    {
        this.offset = 0;
    }

    /** Return the number of elements in the sequence */
    public int getSize()
    {
        return vector.size();
    }
}
