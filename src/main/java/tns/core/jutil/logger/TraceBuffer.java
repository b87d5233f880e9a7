/*
 * Accumulates trace text only when the given condition is true, so a caller can chain appends
 * cheaply when the trace test fails. With a false condition no buffer is created, every append
 * returns this unchanged, and toString yields an empty string.
 */
package tns.core.jutil.logger;

public class TraceBuffer {
    public TraceBuffer(boolean should, String s) {
        // The condition is fixed at construction; a false value leaves _sb null for the object's
        // lifetime.
        if (should) {_should = true; _sb = new StringBuffer(s); }
    }
    public TraceBuffer(boolean should) {
        if (should) {_should = true; _sb = new StringBuffer(); }
    }
    public synchronized TraceBuffer append(String v) {
        if (_should) _sb.append(v);
        return this;
    }
    public synchronized TraceBuffer append(int v) {
        if (_should) _sb.append(v);
        return this;
    }
    public synchronized TraceBuffer append(float v) {
        if (_should) _sb.append(v);
        return this;
    }
    public synchronized TraceBuffer append(double v) {
        if (_should) _sb.append(v);
        return this;
    }
    public synchronized TraceBuffer append(long v) {
        if (_should) _sb.append(v);
        return this;
    }
    public synchronized TraceBuffer append(short v) {
        if (_should) _sb.append(v);
        return this;
    }
    public synchronized TraceBuffer append(char v) {
        if (_should) _sb.append(v);
        return this;
    }
    public synchronized TraceBuffer append(Object v) {
        if (_should) _sb.append(v);
        return this;
    }
    /**
     * Returns an empty string for a disabled buffer, so println and error can call toString
     * safely.
     */
    public String toString() {return _sb != null ? _sb.toString() : "";}

    StringBuffer _sb;
    boolean      _should = false;
}
