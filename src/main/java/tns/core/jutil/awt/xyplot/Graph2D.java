package tns.core.jutil.awt.xyplot;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * A canvas plotting data sets as lines in a framed data area, with a grid at
 * the major tics of its axes and a line at zero. Around the data area lie the
 * borders (pixels) and the axes' labels and titles. A data set without an axis
 * of a direction is scaled over its own range in it.
 */
public class Graph2D extends Canvas {

    public Color zerocolor = Color.gray;
    public Color framecolor = Color.black;
    public Color gridcolor = Color.lightGray;
    public int borderTop = 20;
    public int borderBottom = 20;
    public int borderLeft = 20;
    public int borderRight = 20;

    private Color dataBackground;
    private Vector<DataSet> dataSets = new Vector<DataSet>();
    private Vector<Axis> axes = new Vector<Axis>();
    private Image buffer;

    public void setDataBackground(Color c) {
        dataBackground = c;
        repaint();
    }

    public void setGraphBackground(Color c) {
        setBackground(c);
        repaint();
    }

    /** Creates an axis on the side given by <code>position</code> (Axis.LEFT, RIGHT, TOP or BOTTOM). */
    public Axis createAxis(int position) {
        Axis a = new Axis(position);
        axes.addElement(a);
        return a;
    }

    public void attachDataSet(DataSet d) {
        dataSets.addElement(d);
        d.g2d = this;
        repaint();
    }

    /** Paints into an image first, so that updates do not flicker. */
    public void update(Graphics g) {
        int w = getSize().width, h = getSize().height;
        if (w <= 0 || h <= 0)
            return;
        if (buffer == null || buffer.getWidth(null) != w || buffer.getHeight(null) != h)
            buffer = createImage(w, h);
        if (buffer == null) {
            paint(g);
            return;
        }
        Graphics bg = buffer.getGraphics();
        paint(bg);
        bg.dispose();
        g.drawImage(buffer, 0, 0, this);
    }

    public void paint(Graphics g) {
        int w = getSize().width, h = getSize().height;
        g.setColor(getBackground() != null ? getBackground() : Color.white);
        g.fillRect(0, 0, w, h);
        Rectangle r = new Rectangle(borderLeft, borderTop, w - borderLeft - borderRight, h - borderTop - borderBottom);
        for (int i = 0; i < axes.size(); i++) {
            Axis a = axes.elementAt(i);
            int s = a.getSpace(g);
            if (a.position == Axis.LEFT) { r.x += s; r.width -= s; }
            else if (a.position == Axis.TOP) { r.y += s; r.height -= s; }
            else if (a.isVertical()) r.width -= s;
            else r.height -= s;
        }
        if (r.width <= 0 || r.height <= 0)
            return;
        if (dataBackground != null) {
            g.setColor(dataBackground);
            g.fillRect(r.x, r.y, r.width, r.height);
        }
        for (int i = 0; i < axes.size(); i++)
            axes.elementAt(i).drawGrid(g, r, gridcolor);
        Graphics dg = g.create(r.x, r.y, r.width + 1, r.height + 1);
        Rectangle dr = new Rectangle(0, 0, r.width, r.height);
        for (int i = 0; i < dataSets.size(); i++) {
            DataSet d = dataSets.elementAt(i);
            double[] xr = range(d.xaxis, d, 0), yr = range(d.yaxis, d, 1);
            if (xr == null || yr == null)
                continue;
            if (yr[0] < 0 && yr[1] > 0) {
                dg.setColor(zerocolor);
                int y = dr.height - (int) Math.round(-yr[0] * dr.height / (yr[1] - yr[0]));
                dg.drawLine(0, y, dr.width, y);
            }
            d.draw(dg, dr, xr, yr);
        }
        dg.dispose();
        g.setColor(framecolor);
        g.drawRect(r.x, r.y, r.width, r.height);
        for (int i = 0; i < axes.size(); i++)
            axes.elementAt(i).draw(g, r);
    }

    /** The {min, max} a data set is drawn over: its axis' range, else its own (widened if a single value). */
    private static double[] range(Axis a, DataSet d, int c) {
        double[] r = (a != null) ? new double[] { a.minimum, a.maximum } : d.range(c);
        if (r != null && r[1] <= r[0])
            r = new double[] { r[0] - 1, r[0] + 1 };
        return r;
    }
}
