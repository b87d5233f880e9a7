/*
 * Maps values between a logical data range and a pixel range along one side of an XYGraph, then
 * draws that axis. setPhysical must run before setLogical, because setLogical computes its scale
 * factors from phMin and phMax. paint then draws the axis line, its title, the ticks and the tick
 * labels, in that order. Ticks are either evenly spaced numbers or, when custom labels were added,
 * one tick per label. Tick and grid drawing read the owning graph's other axis and dataset.
 */
package tns.core.jutil.awt.xygraph;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

/**
 * This class implements graph axis stuff
 */

public class Axis {

public final static int HORIZONTAL= 1;
public final static int LEFT= 2;
public final static int RIGHT= 3;

public int orientation;

public Point origin;

public Font axisLabelFont;
public Color axisLabelColor;
public String axisLabel;

public int phMax;
public int phMin;

public double lgMax;
public double lgMin;

/**
 * Pixels per logical unit, used by map and mapPh; compressed in bar mode.
 */
private double lgTOphScale;

/**
 * Pixels per logical unit, never compressed, so ticks always span the full pixel range.
 */
private double tickScale;
private int lgNumTicks;

private Font tickLabelFont;

/* Special handling routines */
private Vector labels;

/* Owning graph */
private XYGraph graph;

/**
 * This method is a very very standard constructor
 */

public Axis(XYGraph xy,int orientation){

	graph= xy;

	this.orientation= orientation;

	axisLabelFont= new Font("Dialog",Font.BOLD,12);
	axisLabelColor= Color.black;

	tickLabelFont= new Font("Dialog",Font.PLAIN,10);
	lgNumTicks= 6;

	showTickLines= true;

	labels= new Vector();
}


/**
 * This method sets the physical location of the axis
 */

public void setPhysical(int x,int y,int phMin, int phMax){

	origin= new Point(x,y);

	this.phMin= phMin;
	this.phMax= phMax;
}

/**
 * This method sets the logical limits
 */

public void setLogical(double lgMin, double lgMax){

	this.lgMin= lgMin;
	this.lgMax= lgMax;

	// In bar mode the range is treated as numPoints+1 slots so bars leave a gap at the end.
	// Example: range 0..10, 5 points, pixels 0..120: delta becomes 12, scale 10, so lgMax lands at
	// pixel 100 while ticks still reach 120.
	if (orientation == HORIZONTAL && graph.dataset.isInBarMode()) {
		double		delta;

		delta= lgMax - lgMin;
		Vector points= (Vector)graph.dataset.pointSet.elementAt(0);
		if (points != null) {
			int numPoints= points.size();

			delta= (delta / numPoints) * (numPoints + 1);
			lgTOphScale= (phMax - phMin) / delta;
		} else {
			lgTOphScale= (phMax - phMin) / (lgMax - lgMin);
		}

	} else {
		lgTOphScale= (phMax - phMin) / (lgMax - lgMin);
	}

	tickScale= (phMax - phMin) / (lgMax - lgMin);
}

/**
 * This method maps logical values to physical coordinates
 */

public int map(double lval){

	// Adding 0.5 before the int cast rounds to the nearest pixel for non-negative offsets.
	return (int) ((lval - lgMin) * lgTOphScale + 0.5) + phMin;
}

/**
 * This method maps physical values to logical values
 */
public double mapPh(int ilval){

	int pixelDelta = ilval - phMin;
	double res;
	// Inverse of map, without its rounding, so a value taken through map and mapPh may differ
	// slightly.
	res = (pixelDelta/lgTOphScale) + lgMin;
	return res;
}

/**
 * This method maps logical values for ticks.
 */
public int mapTick(double lval){

	return (int) ((lval - lgMin) * tickScale + 0.5) + phMin;
}

public void paint(Graphics g){

	drawAxis(g);
	drawLabel(g);
	drawTicks(g);
	drawTickLabels(g);
}

public void drawAxis(Graphics g){

	g.setColor(Color.black);

	// For vertical axes phMax is a y coordinate, so the line runs from origin to that y.
	if (orientation == HORIZONTAL)
		g.drawLine(origin.x,origin.y,phMax,origin.y);
	else
		if ((orientation == LEFT)||(orientation==RIGHT))
			g.drawLine(origin.x,origin.y,origin.x,phMax);
}

public void drawLabel(Graphics g)
{
	g.setFont(axisLabelFont);
	g.setColor(axisLabelColor);

	FontMetrics fm= g.getFontMetrics(axisLabelFont);

	// axisLabel must be set before painting because equals is called on it.
	if (!axisLabel.equals("")) {
		int soffset = fm.stringWidth(axisLabel) / 2;

		if (orientation == HORIZONTAL) {
			// Centres the title between origin.x and phMax, 30 pixels below the axis.
			int delta = (phMax - origin.x) / 2;
			g.drawString(axisLabel,
				     origin.x - soffset + delta,
				     origin.y + 30);
		} else if ((orientation == LEFT)||(orientation == RIGHT)) {
		g.drawString(axisLabel,
			     origin.x - soffset + 5,
			     phMax - 5);
		}
	}
}

////////////////////////////////////////////////////////////////////
private boolean showTickLines;
public void drawTick(Graphics g,int offset){
	if (orientation == HORIZONTAL) {
	   // With tick lines on, each tick becomes a grid line reaching the other axis's far end;
	   // otherwise it is a 3-pixel stub.
	   if (showTickLines)
		 g.drawLine(offset,origin.y - 1,offset,graph.yAxis.phMax);
	   else
		 g.drawLine(offset,origin.y - 1,offset,origin.y - 4);
	}
	else if (orientation == LEFT) {
	   if (showTickLines)
		 g.drawLine(origin.x,offset,graph.xAxis.phMax,offset);
	   else
		 g.drawLine(origin.x,offset,origin.x+4,offset);
	}
	else if (orientation == RIGHT) {
		 // The right axis always draws short stubs pointing inward.
		 g.drawLine(origin.x,offset,origin.x-4,offset);
	}
}


public void drawTicks(Graphics g){

	int offset;

	double val;

	double tlgNumTicks = lgNumTicks;

	g.setColor(Color.black);

	// With n custom labels there are n-1 intervals, giving one tick per label, both ends included.
	if (labels == null || labels.size() == 0);
	else
		tlgNumTicks = labels.size() - 1;

	// The loop is inclusive, so 6 intervals draw 7 ticks.
	for(int i= 0;i <= tlgNumTicks;i++){

		val= lgMin + i * ((lgMax - lgMin) / tlgNumTicks);

		offset= mapTick(val);

		drawTick(g,offset);

	}
}

public void drawTickLabel(Graphics g,int offset,int soffset,String s){

	if (!s.equals("")) {
		if (orientation == HORIZONTAL) {
			g.drawString(s,offset - soffset + 5,origin.y + 15);
		} else if (orientation == LEFT) {
			// Shifting left by the full label width plus 3 right-aligns the text against the axis.
			g.drawString(s,
			origin.x - (2 * soffset) - 3,offset + 4);
		}
		else if (orientation == RIGHT) {
				g.drawString(s,origin.x + 5,offset + 10);
		}

	}
}

public void drawTickLabels(Graphics g){

	int offset;
	int soffset;

	double val;
	String titlestr;

	double tlgNumTicks = lgNumTicks;

	g.setColor(Color.black);
	g.setFont(tickLabelFont);

	FontMetrics fm= g.getFontMetrics(tickLabelFont);

	if (labels == null || labels.size() == 0);
	else
		tlgNumTicks = labels.size() - 1;

	for(int i= 0;i <= tlgNumTicks;i++){

		val= lgMin + i * ((lgMax - lgMin) / tlgNumTicks);

		offset= mapTick(val);

		// Special case

		if (labels == null || labels.size() == 0)
			titlestr = String.valueOf(Math.round(val*100)/100.0);
		else
			titlestr = (String)labels.elementAt(i); // special case

		soffset= fm.stringWidth(titlestr) / 2;

		drawTickLabel(g,offset,soffset,titlestr);
	}
}

public void addLabel(String lstr) {
	// Recreates the vector when deactivateLabels left it null, turning custom labels back on.
	if (labels == null)
		labels = new Vector();
	labels.addElement(lstr);
}

/**
 * Empty the string vector
 */
public void clearLabels(){
	labels= new Vector();
}

/**
 * Disables special handling of labels
 */
public void deactivateLabels() {
	labels = null;
}


public void print() {
}
}
