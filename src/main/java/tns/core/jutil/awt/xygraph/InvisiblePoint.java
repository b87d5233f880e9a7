package tns.core.jutil.awt.xygraph;

import java.awt.Graphics;

/**
A point that is never drawn; useful with especially large/many points
to avoid fillOval operations for each plotted element
**/

public class InvisiblePoint extends XYPoint
	{
	public InvisiblePoint (double x, double y)
		{
		super (x, y);
		}

	public void display (Graphics g, XYGraph map)
		{ 
		/*Intentionally draws nothing*/
		}
	}
