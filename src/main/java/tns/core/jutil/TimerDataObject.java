package tns.core.jutil;

/**
 * Timer abstraction. For use in Queue object. Creates new timers.
 */
public class TimerDataObject {

    /**
     * Creates a new TimerDataObject with the given priority.
     *
     * @param time_ the value of the timer, in milliseconds.
     * @param cback the listener to be notified when the timer expires.
     * @param type_ the type of the timer, 0 = continuous, 1 one-shot.
     * @param priority_ the priority used when delivering the timer events.
     */
    public TimerDataObject(int time_, TimerEventListener cback, int type_, int priority_) {
        _futureTime = System.currentTimeMillis() + time_; // Approx. time in future hence the name.
        this._timerValue = time_;
        this._timerLeft = _timerValue;
        this._listenerCallBack = cback;  // Object who handles the timer events.
        this._type = type_;
        this._priority = priority_;
    }

    /**
     * Creates a new TimerDataObject. The priority is left unset (-1).
     *
     * @param time_ the value of the timer, in milliseconds.
     * @param cback the listener to be notified when the timer expires.
     * @param type_ the type of the timer, 0 = continuous, 1 one-shot.
     */
    public TimerDataObject(int time_, TimerEventListener cback, int type_) {
        _futureTime = System.currentTimeMillis() + time_; // Approx. time in future hence the name.
        this._timerValue = time_;
        this._timerLeft = _timerValue;
        this._listenerCallBack = cback;  // Object who handles the timer events.
        this._type = type_;
    }

    /**
     * Reset this timer. The future time is reset and the time left is
     * set back to the timer value.
     */
    public void resetTimer() {
        _futureTime = System.currentTimeMillis() + _timerValue;
        _timerLeft = _timerValue;
        _isExpired = false;
        _newEntryStatus = false;
    }

    /**
     * Decrement the timer.
     */
    public void decrementTimer() {
        _timerLeft = _futureTime - System.currentTimeMillis();
        if (_timerLeft <= 0) {
            _timerLeft = 0;
            _isExpired = true;
        }
    }

    /**
     * Check to see if this timer is marked for removal or not.
     *
     * @return true if the timer is marked for removal.
     */
    public boolean isRemovable() {
        return _isRemovable;
    }

    /**
     * Mark the timer for removal.
     *
     * @param b a boolean based on whether or not this timer needs to be removed
     * from the queue.
     */
    public void setIsRemovable(boolean b) {
        _isRemovable = b;
    }

    /**
     * Set the priority of the timer. This is the same priority as
     * java.lang.Thread
     */
    public void setPriority(int i) {
        this._priority = i;


    }

    /**
     * Return the priority of the timer. This is the same priority as
     * java.lang.Thread
     */
    public int getPriority() {
        return _priority;
    }

    /**
     * Get the timer duration in milliseconds.
     *
     * @return the timer duration in milliseconds.
     */
    public int getTimerValue() {
        return _timerValue;
    }

    /**
     * Get the time left in milliseconds until this timer expires.
     *
     * @return the time left in milliseconds.
     */
    public long getTimeLeft() {
        return _timerLeft;
    }

    /**
     * Get the system time in the future when this timer will expire.
     *
     * @return the system time in the future when the timer will expire.
     */
    public long getFutureTime() {
        return _futureTime;
    }

    /**
     * Get the listener that maintains information concerning this timer.
     *
     * @return the listener that maintains information concerning this timer.
     */
    public TimerEventListener getCallback() {
        return _listenerCallBack;
    }

    /**
     * Get the type indicator of this timer.
     *
     * @return the type indicator of this timer.
     */
    public int getTimerType() {
        return _type;
    }

    /**
     * Check to see if this timer has expired.
     *
     * @return true if the timer has expired otherwise false.
     */
    public boolean checkExpired() {
        return _isExpired;
    }
    boolean _newEntryStatus = false;
    long _futureTime;        // Approx time timer will expire
    long _timerLeft;         // Time left for timer.
    int _timerValue;         // Value of timer in milliseconds.
    int _priority = -1;      // priority of delivering thread
    boolean _isRemovable = false; // mark timer to be removed
    TimerEventListener _listenerCallBack; // Listener interface.
    private int _type;             // Type of timer: continuous or one-shot
    public boolean _isExpired = false; // Status of timer.
    public static final int CONTINUOUS = 0;
    public static final int ONE_SHOT = 1;
}
