package tns.core.jutil;

/**
 * Listener is called as an Event is Fired by the Queue object.
 */
public interface TimerEventListener {

    /**
     * This is the method used to send timer events.
     *
     * @param te is a <code>TimerEvents</code> object.
     */
    public void timerEvent(TimerEvents te);
}
