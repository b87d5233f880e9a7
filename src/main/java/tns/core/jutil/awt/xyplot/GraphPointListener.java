package tns.core.jutil.awt.xyplot;

/**
*  Receives when a point on a graph is
*  selected/clicked.
*/
public interface GraphPointListener {
    void pointSelected(GraphPointEvent p);
}
