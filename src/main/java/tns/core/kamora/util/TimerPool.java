/*
 * Hands out IntervalTimer objects from a ResourcePool; reserveTimer takes a timer from the pool
 * and releaseTimer gives it back.
 */
package tns.core.kamora.util;

/**
 * Pool of Timer resources.
 */
public class TimerPool extends ResourcePool
{
    /** Constructs a TimerPool with <code>size</code> IntervalTimers */
    public TimerPool( int size )
    {
        super( size );
    }

    /**
     * Every resource this pool builds is an IntervalTimer, and the cast in reserveTimer relies on
     * that.
     */
    protected Resource constructResource()
    {
        return new IntervalTimer();
    }

    public IntervalTimer reserveTimer()
    {
        IntervalTimer timer = (IntervalTimer)reserveResource();
        return timer;
    }

    public void releaseTimer( IntervalTimer timer )
    {
        releaseResource(timer);
    }
}
