package tns.core.jutil.awt.xygraph;

import java.awt.Color;
import java.awt.Graphics;

/**********************
* HiLowPoint
***********************/
public class HiLowPoint extends XYPoint {

	/** This class is used to store 4 dimensional data */

	double hi_y;
	double low_y;

	/**
	* Constructs a point.
	* @param x the x coordinate of the point.
	* @param y the y coordinate of the point.
	*/
	public HiLowPoint(double x, double y) { /* Note Constructor */
		super(x, y); /* Calle XYPoint constructor */
		hi_y = y;	/* Assign the y variables */
		low_y = y;
	}

	/**
	* Constructs a point.
	* @param x the x coordinate of the point.
	* @param y the y coordinate of the point.
	* @param hi_y last hi value .
	* @param low_y last low value.
	*/
	public HiLowPoint(double x, double y, double hi_y, double low_y) {
		super(x, y); /* Calle XYPoint constructor */
		this.hi_y = hi_y;	/* Assign the y variables */
		this.low_y = low_y;
	}

	/**
	* Constructs a HiLowPoint with color c and size s whose center is at x, y.
	* @param x,y is the location of the point.
	* @param size gives the radius of the point along both the x and y axes.
	* @param c gives the color of the point.
	*/
	public HiLowPoint(double x, double y, double hi_y, double low_y, int size, Color c) {
		super(x, y, size, c); /* Call XYPoints constructor */
		this.hi_y = hi_y;	/* Assign to class variables */
		this.low_y = low_y;
	}

	/**
	* Displays the point in the graphics object g.
	* @param g is the graphics object used to draw the point.
	* @param map is the graph window that contains the graphics object.
	* The map.mapX method is called to convert the logical point into a
	* screen coordinate.
	*/
	public void display(Graphics g, XYGraph map) {
		super.display(g, map);
		g.drawLine( map.mapX(x) + 1, map.mapY(low_y), map.mapX(x) + 1, map.mapY(hi_y));
	}

	/**
	* Returns the minimal y coordinate of the object.
	*/
	public double minY() {
		return Math.min(Math.min(y, hi_y), low_y);
	}

	/**
	* Returns the maximal y coordinate of the object.
	*/
	public double maxY() {
		return Math.max(Math.max(y, hi_y), low_y);
	}
}
