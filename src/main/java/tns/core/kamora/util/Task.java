package tns.core.kamora.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Useful to implement classes that do work in the background and 
 * interested in supporting ProgressObservers or just capable of 
 * setting up work as runnables.
 */
public abstract class Task implements Runnable
{
    public Task()
    {
        this( null );
    }
    
    public Task( Object argument )
    {
        this.argument = argument;
    }
    
    public abstract void run();

    private Vector observers = new Vector();
    /**
     * Defaults to null when the no-arg constructor is used.
     */
    protected Object argument;

    /**
     * Add a ProgressObserver to report status upon, whether it be percent complete
     * or custom text messages
     */
    public final void addProgressObserver(ProgressObserver observer)
    {
        // Duplicates are allowed, and the same observer added twice is notified twice.
        this.observers.addElement(observer);
    }
        
    /**
     * Remove a ProgressObserver so it no longer receives status reports
     */
    public final void removeProgressObserver(ProgressObserver observer)
    {
        // removeElement drops only the first matching entry.
        this.observers.removeElement(observer);
    }
        
    /**
     * Notify the observers of the percent complete
     * @param percent the percent complete
     */
    public final void notifyObservers(int percent)
    {
        notifyObservers(percent, null);
    }

    /**
     * Notify the observers with a percent complete and a custom message
     * string.
     * @param percent the percent complete
     * @param message the custom message string
     */
    public final void notifyObservers(int percent, String message)
    {
        // Out-of-range values are clamped rather than rejected, e.g. 150 is sent as 100 and -5 as
        // 0.
        if (percent < 0)
            percent = 0;
        else if (percent > 100)
            percent = 100;
        
        for (Enumeration e = this.observers.elements(); e.hasMoreElements();)
        {
            ProgressObserver po = ((ProgressObserver) e.nextElement());
            po.updateProgress(percent, message);
            // Yields after each observer so other threads, such as a UI refreshing the progress,
            // get a chance to run.
            Thread.yield();
        }
    }
}
