package tns.core.jutil;

import java.util.EventObject;

public class TimerEvents extends EventObject {

    private String _id;      // Type of event
    public int ord;        // Order of event arrival
    private static int _upperBound; //  Number of events created so far.
    private TimerDataObject _timerObj;
    public static final String TimerExpired = "TimerExpired";
    public static final String TimerRemoved = "TimerRemoved";

    public TimerEvents(Object source, String id, TimerDataObject tdo) {
        super(source);
        _id = id;
        ord = _upperBound++;
        _timerObj = tdo;
    }

    public TimerDataObject getTimerDataObject() {
        return _timerObj;
    }

    public String toString() {
        return _id;
    }

    public int size() {
        return _upperBound;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false; // null pointer passed in
        }
        if (o instanceof TimerEvents) {  // comparing events of this class

            boolean b = (((TimerEvents) o).ord == this.ord) ? true : false;
            return b; // are ord postions the same


        } else {
            return false; // this o is from another class
        }

    }
}
