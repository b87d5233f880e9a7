package tns.core.kamora.util;

/**
 * Measures the time between start() and stop().
 */
public class IntervalTimer implements Resource
{
    private long startTime;
    private long stopTime = -1;

    public IntervalTimer()
    {
    }

    public void start()
    {
        startTime = System.currentTimeMillis();
        stopTime = -1;
    }

    public void stop()
    {
        stopTime = System.currentTimeMillis();
    }

    /** Returns the milliseconds from start() to stop(), or to now while running */
    public long getTime()
    {
        return ( stopTime < 0 ? System.currentTimeMillis() : stopTime ) - startTime;
    }
}
