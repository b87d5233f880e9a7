package tns.core.jutil.awt.xyplot;

import java.util.Date;

import tns.core.jutil.string.Fmt;

/**
*  Received when a point on a graph is
*  selected/clicked.
*/
public class GraphPointEvent {

    String _xfmt, _yfmt;
    double _xv, _yv;

    /**
    * @param x X axis
    * @param xv X value
    * @param y Y axis
    * @param yv Y value
    */
    public GraphPointEvent(Axis x, double xv, Axis y, double yv) {
        this._xv = xv;
        this._yv = yv;
        if (x.isTime) {
            _xfmt = x.getDateFormat().format(new Date((long) xv));
        } else {
            _xfmt = Fmt.sprint("%5.1f", xv);
        }
        if (y.isTime) {
            _yfmt = y.getDateFormat().format(new Date((long) yv));
        } else {
            _yfmt = Fmt.sprint("%5.1f", yv);
        }
    }

    /** Format x */
    public String formatX() {
        return _xfmt;
    }
    
    /** Format Y */
    public String formatY() {
        return _yfmt;
    }

    /** Get x value */
    public double getX() {
        return _xv;
    }

    /** Get Y value */
    public double getY() {
        return _yv;
    }
}
