/*
 * Draws a point as its parent does, then a text label 3 pixels to its right with its baseline at
 * the point's height.
 */
package tns.core.jutil.awt.xygraph;

import java.awt.Font;
import java.awt.Graphics;

public class LabelPoint extends XYPoint
	{
	String label;
	Font f;

	public LabelPoint (double x, double y, String label, Font f)
		{
		super (x, y);
		this.label = label;
		this.f = f; 
		}

	public void display (Graphics g, XYGraph map)
		{ 
		super.display (g, map);
		// A null font keeps the context's current font.
		if (f != null)
			g.setFont (f);
		g.drawString (label, map.mapX(x) + 3, map.mapY (y));
		}
	}
