/*
 * Schedules millisecond timers and reports their expiry to listeners through one shared
 * controller. Callers add TimerDataObjects to a queue kept sorted by expiry time. The Clock thread
 * takes the earliest one, sleeps for its time left, then scans the whole queue and hands a
 * TimerEvents for each expired or removable timer it finds to an EventDispatcher. After each scan,
 * expired continuous timers are re-armed and re-sorted, and one-shot timers found expired are
 * taken out. An add that lands ahead of the current earliest timer interrupts the clock's sleep so
 * that it fetches the new head.
 */
package tns.core.jutil;

public class TimerController {

    /**
     * Same values as TimerDataObject.CONTINUOUS and ONE_SHOT, which are the constants the timers
     * themselves are compared against.
     */
    public static final int CONTINUOUS = 0;
    public static final int ONE_SHOT = 1;
    /**
     * Set on the first getInstanceOf call, and the constructor starts the clock thread, so no
     * clock runs before that call.
     */
    private static TimerController _instance = null;
    /**
     * Shared with each Clock built here; the queue's own methods and the clock's scan both lock on
     * this object.
     */
    TimerSortedObjectQueue _timerObjectQueue;
    EventDispatcher _evtDispatcher;
    /**
     * Replaced by a new thread in removeAllTimers, so code that reads this field afterwards sees
     * the new clock.
     */
    Clock clock;

    private TimerController() {
        _timerObjectQueue = new TimerSortedObjectQueue();
        // The clock gets the controller so it can call _notifyListeners, and the same queue so it
        // sleeps on the order that addTimer updates.
        clock = new Clock(this, _timerObjectQueue);
        // Create EventListener

        TimerDispatchListener listener = new TimerDispatchListener();

        // Events from the clock go to this dispatcher, built around a TimerDispatchListener,
        // rather than straight to the timers' listeners.
        _evtDispatcher = new EventDispatcher(listener, 3, 30, 5);
        // The queue is still empty here, so the new clock thread waits in get until the first
        // timer is added.
        clock.start();
    }

    /**
     * Return the TimerController instance. If the instance does not exist yet,
     * then create and return it.
     */
    public static TimerController getInstanceOf() {
        // Later calls return the same object, so every caller shares one queue and one clock
        // thread.
        if (_instance == null) {
            _instance = new TimerController();
            return _instance;
        } else {
            return _instance;
        }
    }

    /**
     * Add a timer to the queue.
     *
     * @param tdo the TimerDataObject to add.
     */
    public void addTimer(TimerDataObject tdo) {
        // Holding the controller lock keeps this put and the newPriority check together against
        // other callers of these add methods.
        synchronized (this) {
            _timerObjectQueue.put(tdo);
            // True only when put placed the timer at index 0. Example: with timers due at 1000 and
            // 1500, a new timer due at 400 goes to index 0 and sets the flag; a timer due at
            // exactly the head's time goes after it and does not.
            if (_timerObjectQueue.newPriority()) {
                // Interrupting makes the clock's sleep throw, so run loops round and fetches the
                // new head. While _isProcessing is false the clock is in get, and put's notifyAll
                // wakes it instead. An interrupt that arrives during a scan stays pending and ends
                // the next sleep at once.
                if (clock._isProcessing) {
                    clock.interrupt();
                }
            }
        }
    }

    /**
     * Add a timer to the queue
     *
     * @param time_ the value of the timer, in milliseconds.
     * @param cback the listener to be notified when the timer expires.
     * @param type_ the type of the timer, 0 = continuous, 1 one-shot.
     * @return the newly created TimerDataObject.
     */
    public TimerDataObject addTimer(int time_, TimerEventListener cback, int type_) {
        // Same steps as addTimer(TimerDataObject), but the timer is built here with the default
        // priority of -1. The returned object is the handle that removeTimer needs.
        synchronized (this) {
            TimerDataObject tdo = new TimerDataObject(time_, cback, type_);
            _timerObjectQueue.put(tdo);
            if (_timerObjectQueue.newPriority()) {
                if (clock._isProcessing) {
                    clock.interrupt();
                }
            }
            return tdo;
        }
    }

    /**
     * Add a timer to the queue.
     *
     * @param time_ the value of the timer, in milliseconds.
     * @param cback the listener to be notified when the timer expires.
     * @param type_ the type of the timer, 0 = continuous, 1 one-shot.
     * @param priority_ the priority of the timer as defined in the
     * java.lang.Thread class.
     * @return the newly created TimerDataObject.
     */
    public TimerDataObject addTimer(int time_, TimerEventListener cback, int type_, int priority_) {
        // Differs from the three-argument form only in storing priority_ on the timer; this class
        // itself never reads it.
        synchronized (this) {
            TimerDataObject tdo = new TimerDataObject(time_, cback, type_, priority_);
            _timerObjectQueue.put(tdo);
            if (_timerObjectQueue.newPriority()) {
                if (clock._isProcessing) {
                    clock.interrupt();
                }
            }
            return tdo;
        }
    }

    /**
     * Remove a TimerDataObject from the queue.
     *
     * @param tdo the TimerDataObject to remove.
     */
    public void removeTimer(TimerDataObject tdo) {
        // The clock is not interrupted. If it is sleeping toward this timer, it still wakes at
        // that time, its scan no longer sees the timer, and it fetches the new head.
        synchronized (this) {
            TimerDataObject td = tdo;
            // Vector matches with equals, which TimerDataObject does not override, so only this
            // exact object is removed. A null or unqueued argument leaves the queue unchanged.
            _timerObjectQueue.remove(td);
        }
    }

    /**
     * Remove all timers from the queue.
     */
    public void removeAllTimers() {
        synchronized (this) {
            // With _keepRunning false, run and processTimers leave their loops at their next
            // check.
            clock.setClockStatus(false);
            // Ends a sleep early so the stop is seen without waiting for the head timer.
            clock.interrupt();
            // Spins until run sets _isStopped on exit. The controller lock is held throughout, so
            // adds from other threads wait until the new clock has started.
            while (!clock.isStopped()) {
                Thread.yield();
            }
            _timerObjectQueue.removeAll();
            // A Thread can be started only once, so a fresh Clock is built on the same emptied
            // queue.
            clock = new Clock(this, _timerObjectQueue);
            clock.start();
        }
    }

    /**
     * Called by the clock after it has released the queue lock; the event's source is this
     * controller.
     */
    protected void _notifyListeners(TimerDataObject tdo, String evt) {
        TimerEvents te = new TimerEvents(this, evt, tdo);
        _evtDispatcher.putEvent(te);
    }

    /**
     * The single background thread that fetches the earliest timer, sleeps until it is due, and
     * then scans the queue. The flags other threads read are volatile.
     */
    private static final class Clock extends Thread {

        private TimerController controller = null;
        TimerSortedObjectQueue _timerObjq;
        TimerDataObject _timerDataObj;
        /**
         * True from fetching a timer until the scan ends; this is the span in which addTimer may
         * interrupt the thread.
         */
        volatile boolean _isProcessing;
        /**
         * Cleared by setClockStatus(false); run, processTimers and the scan test it between steps.
         */
        volatile boolean _keepRunning;
        /**
         * Set when run exits; removeAllTimers spins on it before replacing the clock.
         */
        volatile boolean _isStopped;

        Clock(TimerController controller, TimerSortedObjectQueue timerObjectQ) {
            this.controller = controller;
            this.controller = controller;
            _isProcessing = false;
            _keepRunning = true;
            _isStopped = false;
            // Share the controller's queue with the clock.
            _timerObjq = timerObjectQ;
            _keepRunning = true;

        }

        public void run() {
            _isStopped = false;

            while (_keepRunning) {
                try {
                    // Don't interrupt the clock monitor when new timers are added
                    _isProcessing = false;
                    // Block if the queue is empty. Return next TimerDataObject.
                    _timerDataObj = (TimerDataObject) _timerObjq.get();
                    // Process the queue
                    _isProcessing = true;
                    // sleep until next event
                    Thread.sleep(_timerDataObj.getTimeLeft());
                    // Catches a stop requested during a sleep that ended normally rather than
                    // through an interrupt.
                    if (!_keepRunning) {
                        break;
                    }
                    // The sleep used the head's stored time left, set at creation or by the last
                    // scan, so processTimers first recomputes every timer from the system clock.
                    // If nothing is due yet, the loop simply sleeps again on the refreshed value.
                    processTimers();
                } catch (Exception e) {
                    // Interrupts from addTimer and removeAllTimers arrive here as
                    // InterruptedException. Other exceptions from a scan are printed too, and the
                    // loop goes on to fetch the current head.
                    System.out.println("Clock Exception: " + e);
                }
            }
            // Reached once _keepRunning is false and the loop ends.
            _isStopped = true;
        }

        /**
         * Runs on the clock thread after each wake. Example: a continuous 500 ms timer that is due
         * yields one TimerExpired, and resetTimerQueue then sets it due 500 ms from now and
         * re-sorts it. A due one-shot timer yields TimerExpired followed by TimerRemoved.
         */
        public void processTimers() {
            // Get the time left for each timer on the queue.
            _timerObjq.updateTimerQueue();
            // Check for expired timers.
            while (_timerObjq.hasExpiredTimers()) {
                // Events are gathered while the queue lock is held and handed on after it is
                // released, so the dispatcher is never called under that lock. The two lists stay
                // index-aligned.
                java.util.List<TimerDataObject> tdos = new java.util.ArrayList<TimerDataObject>();
                java.util.List<String> evts = new java.util.ArrayList<String>();
                // Holding the queue's lock keeps the indexes valid against put and remove from
                // other threads during the walk.
                synchronized (_timerObjq) {
                // Notify all expired timer' listeners.
                for (int i = 0; i <= _timerObjq.size() - 1; i++) {
                    if (_timerObjq.checkTimerExpiration(i)) {
                        tdos.add((TimerDataObject) _timerObjq.getElementAt(i));
                        evts.add(TimerEvents.TimerExpired);
                    }
                    // updateTimerQueue marks only expired one-shot timers as removable. Taking
                    // them out here stops resetTimerQueue from re-arming them.
                    if (_timerObjq.checkRemovableTimers(i)) {  // remove timers marked for removal
                        TimerDataObject tdObj = (TimerDataObject) _timerObjq.getElementAt(i);
                        _timerObjq.remove(tdObj);
                        tdos.add(tdObj);
                        evts.add(TimerEvents.TimerRemoved);
                    }
                    if (!_keepRunning) {
                        break;
                    }
                }
                }
                // Events are passed on in the order they were collected, so for each timer
                // TimerExpired comes before TimerRemoved.
                for (int k = 0; k < tdos.size(); k++) {
                    controller._notifyListeners(tdos.get(k), evts.get(k));
                }
                // Update expired timers in master queue.
                _timerObjq.resetTimerQueue();
                // Check the queue for any updates.
                _timerObjq.updateTimerQueue();
                Thread.yield();
                // The outer loop repeats while the refreshed scan still finds expired timers, such
                // as ones that came due during this pass. A stop request ends it early.
                if (!_keepRunning) {
                    break;
                }
            }
        }

        /**
         * Only sets the flag and does not wake a sleep, which is why removeAllTimers also
         * interrupts.
         */
        public void setClockStatus(boolean b) {
            _keepRunning = b;
        }

        public boolean isStopped() {
            return _isStopped;
        }
    }

    /**
     * Just used to visually test the functionality of this Object. This Can be
     * moved into a Junit test class.
     *
     * @param args none required.
     * @throws Exception For controlling the timer.
     */
    public static void main(String args[]) throws Exception {
        // A manual demo in which three threads share the singleton: mt1 starts at once, mt2 after
        // 60 s and mt3 after 120 s. Each registers continuous timers with its own listener,
        // replaces most of them on expiry, and prints the average interval of one fast timer.
        Thread mt1 = new Thread(new Runnable() {

            int i, j;
            // Field initializers run when this Runnable is constructed in main, so the controller
            // and its clock thread are created on the main thread.
            TimerController tc = TimerController.getInstanceOf();
            TimerEventListener tlistener;
            public TimerDataObject _t1;
            public TimerDataObject _t2;
            public TimerDataObject _t3;
            public TimerDataObject _t4;
            public TimerDataObject _t5;
            public TimerDataObject _t6;
            public TimerDataObject _t7;
            // Counts expiries of the timed timer; l, start and delta hold the latest expiry time,
            // the previous one and the running sum of gaps.
            int kounter;
            long l;
            long start, delta;

            public void run() {
                tlistener =
                    new TimerEventListener() {

                        public void timerEvent(TimerEvents te) {
                            TimerDataObject tdo = te.getTimerDataObject();
                            if (te.toString().equals(TimerEvents.TimerExpired)) {
                                    l = System.currentTimeMillis();
                                if (tdo.getTimerType() != TimerDataObject.ONE_SHOT) {
                                    new TimerDataObject(tdo.getTimerValue(), tlistener, TimerDataObject.CONTINUOUS);

                                    // Removing and re-adding builds a new object with the same
                                    // value. The field is reassigned so that the next identity
                                    // test matches the new timer.
                                    if (tdo == _t1) {
                                        tc.removeTimer(_t1);
                                        _t1 = tc.addTimer(tdo.getTimerValue(), tlistener, TimerDataObject.CONTINUOUS);
                                    } else if (tdo == _t2) {
                                        // create the same timer with a new priority.
                                        tc.removeTimer(_t2);
                                        _t2 = tc.addTimer(tdo.getTimerValue(), tlistener, TimerDataObject.CONTINUOUS, 6);
                                    } else if (tdo == _t3) {
                                        tc.removeTimer(_t3);
                                        _t3 = tc.addTimer(tdo.getTimerValue(), tlistener, TimerDataObject.CONTINUOUS);
                                    } else if (tdo == _t4) {
                                        tc.removeTimer(_t4);
                                        _t4 = tc.addTimer(tdo.getTimerValue(), tlistener, TimerDataObject.CONTINUOUS);
                                    } else if (tdo == _t5) {
                                        tc.removeTimer(_t5);
                                        _t5 = tc.addTimer(tdo.getTimerValue(), tlistener, TimerDataObject.CONTINUOUS);
                                        
                                    } else if (tdo == _t6) {
                                        tc.removeTimer(_t6);
                                        _t6 = tc.addTimer(tdo.getTimerValue(), tlistener, TimerDataObject.CONTINUOUS);
                                        
                                    } else if (tdo == _t7) {
                                        // The first expiry only records start, and the next nine
                                        // add their gaps. At kounter 10, delta holds nine gaps
                                        // divided by ten, so steady 100 ms gaps print 90.
                                        if (kounter == 0) {
                                            start = l;
                                        } else {
                                            delta = delta + (l - start);
                                            start = l;
                                        }
                                        kounter++;
                                        if (kounter == 10) {
                                            System.out.println("== 100 ms Avg : " + delta / kounter + "\r");
                                            delta = 0;
                                            kounter = 0;
                                        }
                                    }
                                }
                                i++;
                            }
                            // Tested on every event, but i grows only on expiries, including those
                            // of the one-shot timers. After 25 of them, a 50 ms one-shot timer is
                            // added.
                            if (i >= 25) {
                                // Create a one shot timer.
                                tc.addTimer(50, tlistener, TimerDataObject.ONE_SHOT); // Should be printed and removed immediately
                                i = 0;
                            }
                            j++;
                            // j counts every event this listener receives, whatever its kind.
                            if (j >= 1000000) {
                                j = 0;
                                System.out.println("==== REMOVING ALL TIMERS");
                                // Gives the clock a timer to fetch before the stop, since get
                                // keeps waiting through interrupts while the queue is empty.
                                tc.addTimer(10, tlistener, TimerDataObject.CONTINUOUS);
                                tc.removeAllTimers();
                            }
                        }
                    };

                Thread.yield(); // give other threads a chance.

                // Seven continuous timers from 100 ms to 7500 ms; _t7 at 100 ms supplies the
                // average printed above.
                _t1 = tc.addTimer(500, tlistener, TimerDataObject.CONTINUOUS);
                _t2 = tc.addTimer(7500, tlistener, TimerDataObject.CONTINUOUS);
                _t3 = tc.addTimer(1000, tlistener, TimerDataObject.CONTINUOUS);
                _t4 = tc.addTimer(150, tlistener, TimerDataObject.CONTINUOUS);
                _t5 = tc.addTimer(2000, tlistener, TimerDataObject.CONTINUOUS);
                _t6 = tc.addTimer(250, tlistener, TimerDataObject.CONTINUOUS, 6);
                _t7 = tc.addTimer(100, tlistener, TimerDataObject.CONTINUOUS);
            }
        });
        mt1.start();
        Thread mt2 = new Thread(new Runnable() {

            TimerEventListener tlistener1;
            TimerController tc2 = TimerController.getInstanceOf();
            TimerDataObject _tdo8;
            TimerDataObject _tdo9;
            TimerDataObject _tdo10;
            TimerDataObject _tdo11;
            TimerDataObject _tdo12;
            TimerDataObject _tdo13;
            int kounter;
            long l;
            long start, delta;

            public void run() {
                try {
                    // An interrupt only ends the wait early; the thread then adds its timers as
                    // usual.
                    Thread.sleep(60 * 1000);
                } catch (InterruptedException c) {
                }

                tlistener1 = new TimerEventListener() {

                    public void timerEvent(TimerEvents te) {
                        TimerDataObject tdo = te.getTimerDataObject();
                        if (te.toString().equals(TimerEvents.TimerExpired)) {
                                l = System.currentTimeMillis();
                            if (tdo.getTimerType() != TimerDataObject.ONE_SHOT) {
                                if (tdo == _tdo8) {
                                    // overwrite timer
                                    tc2.removeTimer(_tdo8);
                                    _tdo8 = tc2.addTimer(tdo.getTimerValue(), tlistener1, TimerDataObject.CONTINUOUS);
                                } else if (tdo == _tdo9) {
                                    // overwrite timer
                                    tc2.removeTimer(_tdo9);
                                    _tdo9 = tc2.addTimer(tdo.getTimerValue(), tlistener1, TimerDataObject.CONTINUOUS);
                                } else if (tdo == _tdo10) {
                                    // overwrite timer
                                    tc2.removeTimer(_tdo10);
                                    _tdo10 = tc2.addTimer(tdo.getTimerValue(), tlistener1, TimerDataObject.CONTINUOUS);
                                } else if (tdo == _tdo11) {
                                    // overwrite timer
                                    tc2.removeTimer(_tdo11);
                                    _tdo11 = tc2.addTimer(tdo.getTimerValue(), tlistener1, TimerDataObject.CONTINUOUS);
                                }else if (tdo == _tdo13) {
                                    // overwrite timer
                                    tc2.removeTimer(_tdo13);
                                    _tdo13 = tc2.addTimer(tdo.getTimerValue(), tlistener1, TimerDataObject.CONTINUOUS);
                                } else if (tdo == _tdo12) {
                                    if (kounter == 0) {
                                        start = l;
                                    } else {
                                        delta = delta + (l - start);
                                        start = l;
                                    }
                                    kounter++;
                                    if (kounter == 10) {
                                        System.out.println("== 101 ms Avg : " + delta / kounter + "\r");
                                        delta = 0;
                                        kounter = 0;
                                    }
                                }
                            }
                        } else if (te.toString().equals(TimerEvents.TimerRemoved)) {
                            System.out.println("T2 REMOVED: " + tdo.getTimerValue() + "\r");
                        }
                    }
                };

                _tdo8 = tc2.addTimer(501, tlistener1, TimerDataObject.CONTINUOUS);
                _tdo9 = tc2.addTimer(6001, tlistener1, TimerDataObject.CONTINUOUS);
                _tdo10 = tc2.addTimer(701, tlistener1, TimerDataObject.CONTINUOUS);
                _tdo11 = tc2.addTimer(801, tlistener1, TimerDataObject.CONTINUOUS);
                
                Thread.yield(); // give other threads a chance.

                // _tdo12 at 101 ms is the timer whose intervals this listener averages.
                _tdo12 = tc2.addTimer(101, tlistener1, TimerDataObject.CONTINUOUS);
                _tdo13 = tc2.addTimer(2501, tlistener1, TimerDataObject.CONTINUOUS);
            }
        });
        mt2.start();
        Thread mt3 = new Thread(new Runnable() {

            TimerController tc3 = TimerController.getInstanceOf();
            TimerEventListener tlstner1;
            TimerDataObject _timerdo8;
            TimerDataObject _timerdo9;
            TimerDataObject _timerdo10;
            TimerDataObject _timerdo11;
            TimerDataObject _timerdo12;
            int kounter;
            long l;
            long start, delta;

            public void run() {
                try {
                    // Waits two minutes, so these five timers join after both other threads'
                    // timers are already running; _timerdo11 at 102 ms is the one averaged.
                    Thread.sleep(2 * 60 * 1000);
                } catch (InterruptedException c) {
                }
            
                tlstner1 = new TimerEventListener() {

                    public void timerEvent(TimerEvents te) {
                        TimerDataObject tdo = te.getTimerDataObject();
                        if (te.toString().equals(TimerEvents.TimerExpired)) {
                         
                             l = System.currentTimeMillis();
                            if (tdo.getTimerType() != TimerDataObject.ONE_SHOT) {
                                if (tdo == _timerdo8) {
                                    // overwrite timer
                                    tc3.removeTimer(_timerdo8);
                                    _timerdo8 = tc3.addTimer(tdo.getTimerValue(), tlstner1, TimerDataObject.CONTINUOUS);
                                } else if (tdo == _timerdo9) {
                                    // overwrite timer
                                    tc3.removeTimer(_timerdo9);
                                    _timerdo9 = tc3.addTimer(tdo.getTimerValue(), tlstner1, TimerDataObject.CONTINUOUS);
                                } else if (tdo == _timerdo10) {
                                    // overwrite timer
                                    tc3.removeTimer(_timerdo10);
                                    _timerdo10 = tc3.addTimer(tdo.getTimerValue(), tlstner1, TimerDataObject.CONTINUOUS);
                                }else if (tdo == _timerdo12) {
                                    // overwrite timer
                                    tc3.removeTimer(_timerdo12);
                                    _timerdo12 = tc3.addTimer(tdo.getTimerValue(), tlstner1, TimerDataObject.CONTINUOUS); 
                                } else if (tdo == _timerdo11) {
                                    if (kounter == 0) {
                                        start = l;
                                    } else {
                                        delta = delta + (l - start);
                                        start = l;
                                    }
                                    kounter++;
                                    if (kounter == 10) {
                                        System.out.println("== 102 ms Avg : " + delta / kounter);
                                        delta = 0;
                                        kounter = 0;
                                    }                                }
                            }
                        } else if (te.toString().equals(TimerEvents.TimerRemoved)) {
                            System.out.println("T3 REMOVED: " + tdo.getTimerValue() + "\r");
                        }
                    }
                };
                _timerdo8 = tc3.addTimer(902, tlstner1, TimerDataObject.CONTINUOUS);
                _timerdo9 = tc3.addTimer(502, tlstner1, TimerDataObject.CONTINUOUS);
                _timerdo10 = tc3.addTimer(4002, tlstner1, TimerDataObject.CONTINUOUS);
                _timerdo11 = tc3.addTimer(102, tlstner1, TimerDataObject.CONTINUOUS);
                _timerdo12 = tc3.addTimer(2002, tlstner1, TimerDataObject.CONTINUOUS);
                 
                Thread.yield(); // give other threads a chance.
            }
        });
        // main returns at once. The clock thread is not a daemon, so it keeps the process running.
        mt3.start();
    }
}
