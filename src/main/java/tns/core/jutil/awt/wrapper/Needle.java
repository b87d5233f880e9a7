package tns.core.jutil.awt.wrapper;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.LinkedHashMap;
import java.util.Map;

import tns.core.jutil.awt.GraphicsUtil;

/**
 * A dial with a needle: the scale runs along an arc from the lowest value at
 * the left to the highest at the right; coloured zones mark ranges of it.
 */
public class Needle extends Meter
{
	/** Angles (degrees, counter-clockwise from 3 o'clock) of the scale's ends. */
	private static final double START = 160, SWEEP = -140;

	private Map<String,Object[]> _zones = new LinkedHashMap<String,Object[]>();

	public Needle(double lo, double hi, double grad, double val)
	{
		super(lo, hi, grad, val);
	}

	/** Colours the part of the scale from <code>from</code> to <code>to</code>; a zone of the same name is replaced. */
	public void setZone(String name, double from, double to, Color c)
	{
		_zones.put(name, new Object[] { Double.valueOf(from), Double.valueOf(to), c });
		repaint();
	}

	private double angle(double v)
	{
		return START + SWEEP * (v - lowestValue) / (highestValue - lowestValue);
	}

	private static String label(double v)
	{
		return (v == Math.rint(v)) ? String.valueOf((long) v) : String.valueOf((float) v);
	}

	protected void drawMeter(Graphics g)
	{
		int w = getBounds().width, h = getBounds().height;
		GraphicsUtil.fillRect(g, 0, 0, w, h, panelColor);
		g.setFont(captionFont);
		FontMetrics cfm = g.getFontMetrics();
		int cx = w / 2, cy = h - cfm.getHeight() - 6;
		int r = Math.max(10, Math.min(w / 2 - 6, cy - 6));

		GraphicsUtil.fillOval(g, cx - r, cy - r, 2 * r, 2 * r, Color.white);
		for (Object[] z : _zones.values()) {
			double a1 = angle(((Double) z[0]).doubleValue()), a2 = angle(((Double) z[1]).doubleValue());
			g.setColor((Color) z[2]);
			g.fillArc(cx - r + 2, cy - r + 2, 2 * r - 4, 2 * r - 4, (int) Math.round(a1), (int) Math.round(a2 - a1));
		}
		int ri = r * 3 / 4;
		GraphicsUtil.fillOval(g, cx - ri, cy - ri, 2 * ri, 2 * ri, Color.white);
		GraphicsUtil.fillRect(g, 0, cy + 1, w, h - cy, panelColor);
		g.setColor(Color.black);
		g.drawArc(cx - r, cy - r, 2 * r, 2 * r, (int) START, (int) SWEEP);

		g.setFont(numbersFont);
		FontMetrics nfm = g.getFontMetrics();
		// label every k-th mark so that the numbers do not overlap
		int wl = Math.max(nfm.stringWidth(label(lowestValue)), nfm.stringWidth(label(highestValue)));
		double gap = (r - 8 - wl / 2) * Math.toRadians(-SWEEP) * scaleGrad / (highestValue - lowestValue);
		int k = (int) Math.max(1, Math.ceil((wl + 4) / Math.max(gap, 1)));
		int i = 0;
		for (double v = lowestValue; v <= highestValue + scaleGrad / 1000; v += scaleGrad, i++) {
			double a = Math.toRadians(angle(v));
			double cos = Math.cos(a), sin = Math.sin(a);
			g.drawLine(cx + (int) (r * cos), cy - (int) (r * sin), cx + (int) ((r - 6) * cos), cy - (int) ((r - 6) * sin));
			if (i % k != 0)
				continue;
			String s = label(v);
			int tx = cx + (int) ((r - 8 - nfm.stringWidth(s) / 2) * cos) - nfm.stringWidth(s) / 2;
			int ty = cy - (int) ((r - 8 - nfm.getAscent() / 2) * sin) + nfm.getAscent() / 2;
			g.drawString(s, tx, ty);
		}

		double a = Math.toRadians(angle(value));
		GraphicsUtil.drawLine(g, cx, cy, cx + (int) ((r - 3) * Math.cos(a)), cy - (int) ((r - 3) * Math.sin(a)), 2, Color.red);
		GraphicsUtil.fillOval(g, cx - 3, cy - 3, 6, 6, Color.black);

		if (caption != null) {
			g.setFont(captionFont);
			GraphicsUtil.drawString(g, caption, cx - cfm.stringWidth(caption) / 2, h - cfm.getDescent() - 3, Color.black);
		}
	}
}
