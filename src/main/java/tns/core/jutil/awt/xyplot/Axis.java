package tns.core.jutil.awt.xyplot;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * An axis of a {@link Graph2D} on one side of its data area. It scales the
 * data sets attached to it: their points set its range (<code>minimum</code> to
 * <code>maximum</code>, widened to whole label steps) each time they change;
 * the range can also be set directly. It draws labelled major tics,
 * <code>minor_tic_count</code> minor tics between them, and a title.
 * A time axis (<code>isTime</code>) holds milliseconds and labels them with its date format.
 */
public class Axis {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;
    public static final int TOP = 4;
    public static final int BOTTOM = 5;

    public int minor_tic_count = 1;
    public double minimum = 0.0;
    public double maximum = 1.0;
    public boolean isTime = false;

    int position;
    private Vector<DataSet> dataSets = new Vector<DataSet>();
    private Font labelFont = new Font("Dialog", Font.PLAIN, 10);
    private Color labelColor = Color.black;
    private String titleText;
    private Font titleFont = new Font("Dialog", Font.PLAIN, 12);
    private Color titleColor = Color.black;
    private int titleRotation;
    private DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");

    public Axis(int position) {
        this.position = position;
    }

    public boolean isVertical() {
        return position == LEFT || position == RIGHT || position == VERTICAL;
    }

    /** Scales the data set with this axis (its y axis when vertical, else its x axis). */
    public void attachDataSet(DataSet d) {
        dataSets.addElement(d);
        if (isVertical())
            d.yaxis = this;
        else
            d.xaxis = this;
        resetRange();
    }

    /** Sets the range to the attached data, widened to whole label steps. */
    public void resetRange() {
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (int i = 0; i < dataSets.size(); i++) {
            double[] r = dataSets.elementAt(i).range(isVertical() ? 1 : 0);
            if (r != null) {
                min = Math.min(min, r[0]);
                max = Math.max(max, r[1]);
            }
        }
        if (min > max)
            return;
        if (min == max) {
            double d = (min == 0) ? 1 : Math.abs(min) / 10;
            min -= d;
            max += d;
        }
        double step = step((max - min) / 5);
        minimum = Math.floor(min / step) * step;
        maximum = Math.ceil(max / step) * step;
    }

    /** The smallest 1, 2 or 5 times a power of ten that is at least d. */
    static double step(double d) {
        double p = Math.pow(10, Math.floor(Math.log10(d)));
        for (double m : new double[] { 1, 2, 5, 10 })
            if (m * p >= d * (1 - 1e-9))
                return m * p;
        return 10 * p;
    }

    public DateFormat getDateFormat() {
        return dateFormat;
    }

    public void setLabelFont(Font f) { labelFont = f; }
    public void setLabelColor(Color c) { labelColor = c; }
    public void setTitleText(String s) { titleText = s; }
    public void setTitleColor(Color c) { titleColor = c; }
    public void setTitleFont(Font f) { titleFont = f; }
    /** The title's rotation in degrees, counter-clockwise (-90 reads downwards). */
    public void setTitleRotation(int degrees) { titleRotation = degrees; }

    String label(double v, double step) {
        if (isTime)
            return dateFormat.format(new Date((long) v));
        int decimals = (int) Math.max(0, -Math.floor(Math.log10(step) + 1e-9));
        return String.format("%." + decimals + "f", (Math.abs(v) < step / 1e6) ? 0.0 : v);
    }

    /** The major tic values for an axis of <code>length</code> pixels. */
    double[] tics(FontMetrics fm, int length) {
        if (!(maximum > minimum))
            return new double[0];
        int room = isVertical() ? fm.getHeight() + 8 : fm.stringWidth(label(maximum, maximum - minimum)) + 20;
        double step = step((maximum - minimum) / Math.max(1, length / Math.max(room, 1)));
        int n = (int) Math.floor(maximum / step + 1e-9) - (int) Math.ceil(minimum / step - 1e-9) + 1;
        double[] t = new double[Math.max(n, 0)];
        for (int i = 0; i < t.length; i++)
            t[i] = (Math.ceil(minimum / step - 1e-9) + i) * step;
        return t;
    }

    /** The pixel position of value v along an axis starting at pixel <code>from</code>, <code>length</code> long. */
    int map(double v, int from, int length) {
        double f = (v - minimum) / (maximum - minimum);
        return isVertical() ? from + length - (int) Math.round(f * length) : from + (int) Math.round(f * length);
    }

    /** The room the axis needs beside the data area. */
    int getSpace(Graphics g) {
        FontMetrics fm = g.getFontMetrics(labelFont);
        double st = (maximum > minimum) ? step((maximum - minimum) / 10) : 1;
        int s = 8 + (isVertical() ? Math.max(fm.stringWidth(label(minimum, st)), fm.stringWidth(label(maximum, st))) : fm.getHeight());
        if (titleText != null) {
            FontMetrics tm = g.getFontMetrics(titleFont);
            boolean across = isVertical() == (titleRotation % 180 == 0);
            s += 4 + (across ? tm.stringWidth(titleText) : tm.getHeight());
        }
        return s;
    }

    /** Draws grid lines across the data area r at the major tics. */
    void drawGrid(Graphics g, Rectangle r, Color c) {
        g.setColor(c);
        int len = isVertical() ? r.height : r.width;
        for (double v : tics(g.getFontMetrics(labelFont), len)) {
            int p = map(v, isVertical() ? r.y : r.x, len);
            if (isVertical())
                g.drawLine(r.x, p, r.x + r.width, p);
            else
                g.drawLine(p, r.y, p, r.y + r.height);
        }
    }

    /** Draws the axis on its side of the data area r. */
    void draw(Graphics g, Rectangle r) {
        boolean vert = isVertical();
        int len = vert ? r.height : r.width, from = vert ? r.y : r.x;
        int base = (position == LEFT) ? r.x : (position == TOP) ? r.y : vert ? r.x + r.width : r.y + r.height;
        int out = (position == LEFT || position == TOP) ? -1 : 1;
        FontMetrics fm = g.getFontMetrics(labelFont);
        double[] t = tics(fm, len);
        double step = t.length > 1 ? t[1] - t[0] : maximum - minimum;
        g.setColor(labelColor);
        g.setFont(labelFont);
        if (vert)
            g.drawLine(base, r.y, base, r.y + r.height);
        else
            g.drawLine(r.x, base, r.x + r.width, base);
        int far = 0;
        for (int i = 0; i < t.length; i++) {
            int p = map(t[i], from, len);
            tic(g, vert, base, p, 5 * out);
            for (int m = 1; m <= minor_tic_count && i + 1 < t.length; m++)
                tic(g, vert, base, map(t[i] + m * step / (minor_tic_count + 1), from, len), 3 * out);
            String s = label(t[i], step);
            int w = fm.stringWidth(s);
            far = Math.max(far, vert ? w : fm.getHeight());
            if (vert)
                g.drawString(s, (out > 0) ? base + 8 : base - 8 - w, p + fm.getAscent() / 2 - 1);
            else
                g.drawString(s, p - w / 2, (out > 0) ? base + 8 + fm.getAscent() : base - 8 - fm.getDescent());
        }
        if (titleText == null)
            return;
        FontMetrics tm = g.getFontMetrics(titleFont);
        g.setColor(titleColor);
        g.setFont(titleFont);
        int tw = tm.stringWidth(titleText);
        int across = isVertical() == (titleRotation % 180 == 0) ? tw : tm.getHeight();
        int c = base + out * (8 + far + 4 + across / 2);
        int mid = from + len / 2;
        int cx = vert ? c : mid, cy = vert ? mid : c;
        if (titleRotation != 0 && g instanceof Graphics2D) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.translate(cx, cy);
            g2.rotate(Math.toRadians(-titleRotation));
            g2.drawString(titleText, -tw / 2, tm.getAscent() / 2);
            g2.dispose();
        }
        else
            g.drawString(titleText, cx - tw / 2, cy + tm.getAscent() / 2);
    }

    private static void tic(Graphics g, boolean vert, int base, int p, int len) {
        if (vert)
            g.drawLine(base, p, base + len, p);
        else
            g.drawLine(p, base, p, base + len);
    }
}
