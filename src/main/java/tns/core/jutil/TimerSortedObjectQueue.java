package tns.core.jutil;

import java.util.Vector;

/**
 * Master sorted timer queue for TimerDataObjects.
 */
public final class TimerSortedObjectQueue {
    // Master list for TimerDataObjects.

    Vector _vTimer = new Vector();
    private int maxCapacity_; // init only once
    private boolean _hasExpired;
    private boolean _newPriority = false;

    public void put(TimerDataObject o) {
        synchronized (this) {


            // Create a copy of the vector.
            Vector v = (Vector) _vTimer.clone();

            // Check to see if the vector is empty.
            if (v.size() > 0) {
                // Check each element in vector against new TimerDataObject.
                for (int i = v.size() - 1; i >= 0; i--) {
                    // See if the new TimerDataObject should be placed at index i.
                    if (o.getFutureTime() >= ((TimerDataObject) v.elementAt(
                            i)).getFutureTime()) {
                                _newPriority = false;
                        v.insertElementAt(o, i + 1);
                        break;
                    } // See if it should be placed at the top of queue signal waiting Clock object.
                    else if (i == 0) {
                                _newPriority = true;
                        v.insertElementAt(o, i);
                    }
                }
            } else {
                _newPriority = false;
                // Empty queue, just add it to the top.
                v.addElement(o);
            }
            // Change master vector to a the newly created sorted copy.
            _vTimer = v;
            // Wake up any waiting threads.
            notifyAll();
        }
    }

    public void remove(TimerDataObject tdo) {
        synchronized (this) {
            // Create a copy of the master vector.
            Vector v = (Vector) _vTimer.clone();
            v.removeElement(tdo);
            // Change master vector to a the newly created sorted copy.
            _vTimer = v;
        }
    }

    public void removeAll() {
        synchronized (this) {
            // Create a copy of the master vector.
            Vector v = (Vector) _vTimer.clone();
            v.removeAllElements();
            // Change master vector to a the newly created sorted copy.
            _vTimer = v;
        }
    }

    public final Object get() {
        synchronized (this) {
            while (_vTimer.size() == 0) {
                try {
                    wait();
                }
                catch (InterruptedException i) {
                    System.out.println(
                            "get: caught InterruptedException: " + i);
                }
            }
            return (_vTimer.firstElement());
        }
    }

    public final Object tryGet() {
        synchronized (this) {
            if (_vTimer.size() != 0) {
                return (get());
            } else {
                return null;
            }
        }

    }

    public final Object getElementAt(int loc) {
        synchronized (this) {
            if (_vTimer.size() > 0 && _vTimer.size() - 1 >= loc) {
                return _vTimer.elementAt(loc);
            } else {
                return null;
            }
        }
    }

    /**
     * Update the timer queue. Decrement the timer vector. Set the timer to
     * expired and removable if needed.
     */
    public void updateTimerQueue() {
        synchronized (this) {
            // Decrement the timer vector. Set the timer to expired and removable if needed.
            _hasExpired = false;
            if (_vTimer.size() > 0) {
                for (int i = _vTimer.size() - 1; i >= 0; i--) {
                    // check for expired timers.
                    // Get the TimerDataObject.
                    TimerDataObject tdo = (TimerDataObject) _vTimer.elementAt(i);
                    tdo.decrementTimer();
                    if (tdo.checkExpired()) {
                        _hasExpired = true;
                        if (tdo.getTimerType() == TimerDataObject.ONE_SHOT) {
                            tdo.setIsRemovable(true);
                        }
                    }
                }
            }

        }
    }

    /**
     * Reset the timer queue. Reset the timer in this vector to their current
     * values.
     */
    public void resetTimerQueue() {
        synchronized (this) {
            // Reset the timer in this vector to their current values.
            if (_vTimer.size() > 0) {
                for (int i = 0; i <= _vTimer.size() - 1; i++) {
                    // Get the TimerDataObject.
                    TimerDataObject tdo = (TimerDataObject) _vTimer.elementAt(
                            i);
                    // see if the timer is expired, if so reset it.
                    if (tdo.checkExpired()) {
                        tdo.resetTimer();
                        // reorder the timer based on its new future time.
                        remove(tdo);
                               i--;
                        put(tdo);

                    }
                }
            }
        }
    }

    public boolean newPriority() {
        return _newPriority;
    }

    public boolean hasExpiredTimers() {
        return _hasExpired;
    }

    public final int size() {
        return _vTimer.size();
    }

    /**
     * Check a timer is expired.
     *
     * @param loc the location of the timer in the queue.
     * @return true if the timer has expired otherwise false.
     */
    public boolean checkTimerExpiration(int loc) {
        TimerDataObject tdo = (TimerDataObject) _vTimer.elementAt(loc);
        return tdo.checkExpired();
    }

    /**
     * Check if a timer marked for removal.
     *
     * @param loc the location of the timer in the queue.
     * @return true if the timer has been marked for removal otherwise false.
     */
    public boolean checkRemovableTimers(int loc) {
        TimerDataObject tdo = (TimerDataObject) _vTimer.elementAt(loc);
        return tdo.isRemovable();
    }
}
