package tns.core.kamora.util;

import java.util.Vector;

/**
 * A pool of at most <code>size</code> resources, built on demand and lent out
 * one at a time. A reservation waits while all of them are lent.
 */
public abstract class ResourcePool
{
    private Vector free = new Vector();
    private int size;
    private int constructed;

    public ResourcePool( int size )
    {
        this.size = size;
    }

    /** Builds a new resource for the pool */
    protected abstract Resource constructResource();

    /** Lends a resource, waiting until one is free */
    public synchronized Resource reserveResource()
    {
        while ( free.isEmpty() )
        {
            if ( constructed < size )
            {
                constructed++;
                return constructResource();
            }
            try
            {
                wait();
            }
            catch ( InterruptedException e )
            {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        Resource r = (Resource)free.lastElement();
        free.removeElementAt( free.size() - 1 );
        return r;
    }

    /** Takes back a lent resource */
    public synchronized void releaseResource( Resource resource )
    {
        free.addElement( resource );
        notify();
    }
}
