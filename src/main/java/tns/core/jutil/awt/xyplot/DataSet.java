package tns.core.jutil.awt.xyplot;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A series of (x,y) points drawn by a {@link Graph2D} as a line in
 * <code>linecolor</code>, scaled by its axes (or, without an axis, by its own range).
 * Changing the points rescales the attached axes and repaints the graph.
 */
public class DataSet {

    public Color linecolor = Color.black;
    public Axis xaxis;
    public Axis yaxis;
    Graph2D g2d;

    private double[] data = new double[32];
    private int count;

    public DataSet() {
    }

    /** Appends n points given as x0,y0,x1,y1,... */
    public void append(double[] xy, int n) throws Exception {
        if (xy == null || xy.length < 2 * n)
            throw new Exception("DataSet.append: fewer than " + n + " points given");
        synchronized (this) {
            if (2 * (count + n) > data.length) {
                double[] d = new double[Math.max(2 * data.length, 2 * (count + n))];
                System.arraycopy(data, 0, d, 0, 2 * count);
                data = d;
            }
            System.arraycopy(xy, 0, data, 2 * count, 2 * n);
            count += n;
        }
        changed();
    }

    /** Deletes the points start to end (inclusive). */
    public void delete(int start, int end) {
        synchronized (this) {
            start = Math.max(start, 0);
            end = Math.min(end, count - 1);
            if (end < start)
                return;
            System.arraycopy(data, 2 * (end + 1), data, 2 * start, 2 * (count - end - 1));
            count -= end - start + 1;
        }
        changed();
    }

    public synchronized int dataPoints() {
        return count;
    }

    public synchronized double[] getPoint(int i) {
        return new double[] { data[2 * i], data[2 * i + 1] };
    }

    /** The range of the x (c = 0) or y (c = 1) values as {min, max}, or null without points. */
    synchronized double[] range(int c) {
        if (count == 0)
            return null;
        double min = data[c], max = data[c];
        for (int i = 1; i < count; i++) {
            min = Math.min(min, data[2 * i + c]);
            max = Math.max(max, data[2 * i + c]);
        }
        return new double[] { min, max };
    }

    private void changed() {
        if (xaxis != null)
            xaxis.resetRange();
        if (yaxis != null)
            yaxis.resetRange();
        if (g2d != null)
            g2d.repaint();
    }

    /** Draws the line through the points into r, mapping x over xr and y over yr ({min, max}). */
    synchronized void draw(Graphics g, Rectangle r, double[] xr, double[] yr) {
        g.setColor(linecolor);
        int ox = 0, oy = 0;
        for (int i = 0; i < count; i++) {
            int x = r.x + (int) Math.round((data[2 * i] - xr[0]) * r.width / (xr[1] - xr[0]));
            int y = r.y + r.height - (int) Math.round((data[2 * i + 1] - yr[0]) * r.height / (yr[1] - yr[0]));
            if (i == 0)
                g.drawLine(x, y, x, y);
            else
                g.drawLine(ox, oy, x, y);
            ox = x;
            oy = y;
        }
    }
}
