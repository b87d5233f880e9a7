package tns.core.jutil.awt.xygraph;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

public class XYPoint
	{
	double x,
		 y;
	public int size;
	Color pcolor;

	/* Constructors*/
	public XYPoint (double x, double y)
		{
		this.x = x;
		this.y = y;
		size = 3;	
		pcolor = Color.black;
		}	

	public XYPoint (double x, double y, int size, Color pcolor)
		{
		this.x = x;
		this.y = y;
		this.size = size;	
		this.pcolor = pcolor;
		}	

	/* min/max routines used for dynamically resetting the maximum
   	values for the dataset (if the dataset warrants it)*/    

	public double minX()
		{ return (x); }

	public double minY()
		{ return (y); }
	
	public double maxX()
		{ return (x); }

	public double maxY()
		{ return (y); }

	/* Multiple types of points*/

	public void display (Graphics g, XYGraph map)
		{ 
		/* Translate physical location to screen coordinates*/
		g.fillOval (map.mapX(x) - size/2, map.mapY(y) - size/2, size, size);
		}

	public void displayRect (Graphics g, XYGraph map)
		{ 
		/* Translate physical location to screen coordinates*/
		g.fillRect(map.mapX(x) - size/2, map.mapY(y) - size/2, size, size);
		}

	public void displayPlus (Graphics g, XYGraph map)
		{ 
		int nsf = size/2;
		int nsl = size - nsf - 1; 
		int x, y;
		/* Translate physical location to screen coordinates*/
		x = map.mapX(this.x);
		y = map.mapY(this.y);

		g.fillRect (x-nsf, y-1, size, 2);
		g.fillRect (x-1, y-nsf, 2, size);
		}

	public void displayPoly (Graphics g, XYGraph map, Polygon p)
		{ 
		g.fillPolygon (p); 
		}

	public void print()
		{}
	}
