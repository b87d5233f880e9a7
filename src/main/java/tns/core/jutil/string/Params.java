/*
 * Holds one format parameter: a format string plus a single long, double, char or String value,
 * tagged with a FmtParameters type constant. Each constructor copies the format, stores its value
 * and sets the tag, so only the field matching the tag is meaningful. FmtParameters creates these
 * and reads the getter that matches getDataType.
 */
package tns.core.jutil.string;

class Params {
    public Params(String fmt, long x) {
        // Copying with new String throws NullPointerException if fmt is null; every constructor
        // does this.
        _theFmt = new String(fmt);
        _theLongData = x;
        _theDataType = FmtParameters.tLONG;
    }
        
    public Params(String fmt, double x) {
        _theFmt = new String(fmt);
        _theDoubleData = x;
        _theDataType = FmtParameters.tDOUBLE;
    }
        
    public Params(String fmt, char x) {
        _theFmt = new String(fmt);
        _theCharData = x;
        _theDataType = FmtParameters.tCHAR;
    }
        
    public Params(String fmt, String x) {
        _theFmt = new String(fmt);
        // The value is copied too, so a null x also throws NullPointerException.
        _theStringData = new String(x);
        _theDataType = FmtParameters.tSTRING;
    }
        
    public String getFmt() {
        return _theFmt;
    }
        
    public long getLongData() {
        return _theLongData;
    }
        
    public double getDoubleData() {
        return _theDoubleData;
    }
        
    public char getCharData() {
        return _theCharData;
    }
        
    public String getStringData() {
        return _theStringData;
    }
        
    public int getDataType() {
        return _theDataType;
    }
        
    private double                        _theDoubleData;
    private long                          _theLongData;
    private char                          _theCharData;
    private String                        _theStringData;
    private String                        _theFmt;
    /**
     * Set once per constructor; tells callers which data getter holds the real value.
     */
    private int                           _theDataType;
}
