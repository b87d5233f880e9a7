/*
 * Wraps single AWT drawing calls so that each paints in a given colour and then puts the previous
 * colour back, leaving the caller's colour untouched. The thick drawLine variant also swaps in a
 * BasicStroke and restores the earlier stroke, and draw3DRect builds its thickness by drawing
 * nested frames one after another.
 */
package tns.core.jutil.awt;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * Drawing in a given colour: each method draws with <code>c</code> and leaves
 * the Graphics with the colour it had.
 */
public class GraphicsUtil
{
	public static void drawString(Graphics g, String s, int x, int y, Color c)
	{
		Color old = g.getColor();
		g.setColor(c);
		g.drawString(s, x, y);
		g.setColor(old);
	}

	public static void drawLine(Graphics g, int x1, int y1, int x2, int y2, Color c)
	{
		// Thickness 1 takes the plain Graphics.drawLine path in the overload below.
		drawLine(g, x1, y1, x2, y2, 1, c);
	}

	/** Draws a line <code>thickness</code> pixels wide. */
	public static void drawLine(Graphics g, int x1, int y1, int x2, int y2, int thickness, Color c)
	{
		Color old = g.getColor();
		g.setColor(c);
		// Widths above 1 need a Graphics2D stroke; on a plain Graphics, or with a thickness of 0
		// or less, a one-pixel line is drawn instead.
		if (thickness > 1 && g instanceof Graphics2D) {
			Graphics2D g2 = (Graphics2D) g;
			Stroke s = g2.getStroke();
			g2.setStroke(new BasicStroke(thickness));
			g2.drawLine(x1, y1, x2, y2);
			g2.setStroke(s);
		}
		else
			g.drawLine(x1, y1, x2, y2);
		g.setColor(old);
	}

	public static void fillRect(Graphics g, int x, int y, int w, int h, Color c)
	{
		Color old = g.getColor();
		g.setColor(c);
		g.fillRect(x, y, w, h);
		g.setColor(old);
	}

	public static void fill3DRect(Graphics g, int x, int y, int w, int h, boolean raised, Color c)
	{
		Color old = g.getColor();
		g.setColor(c);
		g.fill3DRect(x, y, w, h, raised);
		g.setColor(old);
	}

	/** Draws a 3-D frame <code>thickness</code> pixels wide, inward from the rectangle. */
	public static void draw3DRect(Graphics g, int x, int y, int w, int h, boolean raised, int thickness, Color c)
	{
		Color old = g.getColor();
		g.setColor(c);
		// Each pass shrinks the frame by one pixel per side: thickness 3 on a 20x10 rectangle
		// draws 20x10, 18x8 and 16x6 at offsets 0, 1 and 2.
		for (int i = 0; i < thickness; i++)
			g.draw3DRect(x + i, y + i, w - 2 * i, h - 2 * i, raised);
		g.setColor(old);
	}

	public static void fillRoundRect(Graphics g, int x, int y, int w, int h, int arcW, int arcH, Color c)
	{
		Color old = g.getColor();
		g.setColor(c);
		g.fillRoundRect(x, y, w, h, arcW, arcH);
		g.setColor(old);
	}

	public static void fillOval(Graphics g, int x, int y, int w, int h, Color c)
	{
		Color old = g.getColor();
		g.setColor(c);
		g.fillOval(x, y, w, h);
		g.setColor(old);
	}
}
