/*
 * Delivers a timer event to its callback, running the calling thread at the event's stored
 * priority when that priority is valid and differs from the current one.
 */
package tns.core.jutil;

public class TimerDispatchListener implements EventDispatchListener {

    public void handleEvent(Object event) {
        TimerDataObject tdo = ((TimerEvents) event).getTimerDataObject();
        // Out-of-range priorities would make setPriority throw, so they take the plain call at the
        // current priority.
        if (tdo.getPriority() != Thread.currentThread().getPriority() && (tdo.getPriority() >= Thread.MIN_PRIORITY && tdo.getPriority() <= Thread.MAX_PRIORITY)) {
            int origPriority = Thread.currentThread().getPriority();
            Thread.currentThread().setPriority(tdo.getPriority());
            tdo.getCallback().timerEvent((TimerEvents) event);
            Thread.currentThread().setPriority(origPriority);
        } else {
            tdo.getCallback().timerEvent((TimerEvents) event);
        }
    }
}
