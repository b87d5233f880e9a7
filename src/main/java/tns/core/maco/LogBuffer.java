/*
 * Builds a log message only when the global Log level admits the given level, so callers can chain
 * appends without paying for string building on suppressed levels.
 */
package tns.core.maco;

public class LogBuffer {

  public LogBuffer(int l, String s) {
    // Decided once, at construction: with logLevel_ 2, new LogBuffer(1) stays inactive even if the
    // level is lowered later.
    boolean should = (Log.logLevel_ <= l) ? true : false;
    if (should) {
      _should = true; 
      _sb = new StringBuffer(s);
    }
  }

  public LogBuffer(int l) {
    boolean should = (Log.logLevel_ <= l) ? true : false;
    if (should) {
      _should = true ; 
      _sb = new StringBuffer();
    }
  }

  public synchronized LogBuffer append(String v) {
    if (_should) 	_sb.append(v); 
    return this; 
  }

  public synchronized LogBuffer append(int v) { 
    if (_should) 	_sb.append(v); 
    return this; 
  }

  public synchronized LogBuffer append(float v) { 
    if (_should) 	_sb.append(v); 
    return this; 
  }

  public synchronized LogBuffer append(double v) { 
    if (_should) 	_sb.append(v); 
    return this; 
  }

  public synchronized LogBuffer append(long v) { 
    if (_should) 	_sb.append(v); 
    return this; 
  }

  public synchronized LogBuffer append(short v) { 
    if (_should) 	_sb.append(v); 
    return this; 
  }

  public synchronized LogBuffer append(char v) { 
    if (_should) 	_sb.append(v); 
    return this; 
  }

  public synchronized LogBuffer append(Object v) { 
    // The argument's toString is called only when the buffer is active.
    if (_should) 	_sb.append(v.toString()); 
    return this;
  }

  /**
   * An inactive buffer has no StringBuffer and returns an empty string.
   */
  public String toString() { return ((_sb != null) ? _sb.toString() : ""); }

  StringBuffer _sb;
  boolean _should= false;
}
