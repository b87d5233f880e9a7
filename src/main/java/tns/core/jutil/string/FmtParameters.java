package tns.core.jutil.string;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
    This object owns a collection of params objects.
**/    
public class FmtParameters {
    public static final int tDOUBLE = 0;
    public static final int tLONG = 1;
    public static final int tCHAR = 2;
    public static final int tSTRING = 3;
        
    class FmtParametersEnum implements Enumeration {
        public FmtParametersEnum() { _whichParam = 0; }
        public boolean hasMoreElements() {
            return (_whichParam < _theParams.size());
        }
        public Object nextElement() throws NoSuchElementException {
            if (_whichParam >= _theParams.size()) {
                throw new NoSuchElementException();
            }
            
            _theCurrentParam = _theParams.elementAt(_whichParam++);
            return _parent;
        }
    }
        
    /**
        creates a new params object
    **/
    public FmtParameters() {
    }
        
    /**
        add a new parameter that uses this format, and is a long
        @param fmt    : the format of the item
        @param x      : the item if of type long
    **/    
    public FmtParameters add(String fmt, long x) {
        Params  p = new Params(fmt, x);
        _theParams.addElement(p);
        return this;
    }
        
    /**
        add a new parameter that uses this format, and is a double
        @param fmt    : the format of the item
        @param x      : the item if of type double
    **/    
    public FmtParameters add(String fmt, double x) {
        Params  p = new Params(fmt, x);
        _theParams.addElement(p);
        return this;
    }
        
    /**
        add a new parameter that uses this format, and is a char
        @param fmt    : the format of the item
        @param x      : the item if of type char
    **/    
    public FmtParameters add(String fmt, char x) {
        Params  p = new Params(fmt, x);
        _theParams.addElement(p);
        return this;
    }
        
    /**
        add a new parameter that uses this format, and is a string
        @param fmt    : the format of the item
        @param x      : the item if of type String
    **/    
    public FmtParameters add(String fmt, String x) {
        Params  p = new Params(fmt, x);
        _theParams.addElement(p);
        return this;
    }
        
    /**
        method used to return all the parameters
        @return an enumeration of the parameters
    **/    
    public Enumeration elements() {
        return new FmtParametersEnum();
    }
        
    /**
        get the current format
        @return the current format for the current parameter
    **/    
    public String getFmt() {
        return new String(((Params) _theCurrentParam).getFmt());
    }
        
    /**
        get the current data type
        @return the current data type for the current parameter
    **/    
    public int getDataType() {
        return ((Params) _theCurrentParam).getDataType();
    }
        
    /**
        get the long data
        @return the current long data for the current parameter
    **/    
    public long getLongData() {
        return ((Params) _theCurrentParam).getLongData();
    }
        
    /**
        get the current double data
        @return the current double data for the current parameter
    **/    
    public double getDoubleData() {
        return ((Params) _theCurrentParam).getDoubleData();
    }
        
    /**
        get the current char data
        @return the current char data for the current parameter
    **/    
    public char getCharData() {
        return ((Params) _theCurrentParam).getCharData();
    }
        
    /**
        get the current string data
        @return the current string data for the current parameter
    **/    
    public String getStringData() {
        return ((Params) _theCurrentParam).getStringData();
    }
        
    /**
        get a String representation of the current parameters
        @return the current parameter as a string
    **/    
    public String toString() {
        if (_theCurrentParam == null) {
            return new String("N/A");
        }
            
        Params                  fp = (Params) _theCurrentParam;
        char                    cVal = 'x';
        double                  dVal = 0.0;
        long                    lVal = 0;
        String                  sVal = null;
        String                  tFmt = null;
        String                  ostr = null;
            
        switch (fp.getDataType()) {
            case tDOUBLE:
                dVal = fp.getDoubleData();
                tFmt = fp.getFmt();
                ostr = new String(tFmt + " " + dVal);
                break;
            case tLONG:
                lVal = fp.getLongData();
                tFmt = fp.getFmt();
                ostr = new String(tFmt + " " + lVal);
                break;
            case tCHAR:
                cVal = fp.getCharData();
                tFmt = fp.getFmt();
                ostr = new String(tFmt + " " + cVal);
                break;
            case tSTRING:
                sVal = fp.getStringData();
                tFmt = fp.getFmt();
                ostr = new String(tFmt + " " + sVal);
                break;
            default:
                break;
        }
        return ostr;
    }
        
    private Vector              _theParams =  new Vector(3, 3);
    private int                 _whichParam;
    private Object              _theCurrentParam;
    private FmtParameters      _parent;
    {
        _parent = this;
    }
}
