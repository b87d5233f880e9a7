package tns.core.jutil.awt.xygraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

import javax.swing.JPanel;

public class XYGraph extends JPanel
	{
	public Axis xAxis,
		yAxis;

	/* data to graph*/
	public Dataset dataset;

	/* used to track loaded images*/
	public MediaTracker tracker;
	public Image bgImage;
	public Legend legend;
	public XYColor colors;

	/* current height of the legend.  Used a lot, so here it is*/
	int lheight;

	/* image+objects for double buffering */
	Image bImage; 
	Graphics bGraphics;
	boolean firstPass = true;

	Dimension asize;

/**
Initialize the parent Panel.
**/

public XYGraph()
       	{
	try {
		dataset = new Dataset (this); 
	  	tracker = new MediaTracker (this); 
	  	bgImage = null;
	  	xAxis = new Axis (this, 1);
	  	yAxis = new Axis (this, 2);

	  	xAxis.axisLabel = new String ("X Axis");
	  	yAxis.axisLabel = new String ("Y Axis");
	  	legend = new Legend (dataset);
	  	colors = new XYColor();
          	resetSize();
	 } catch (Exception e) { }
       	}

public void resetSize()
	{
	this.asize = getSize(); asize.width = -1;
	}
/**
The heart of the code.  Sequentially display all features.  Major subtasks
are passed along for display to the components.  Draws through the buffer
graphics context when one is available, otherwise directly.
**/

public void update (Graphics g)
	{
	paint (g);
	}

public void paint (Graphics g)
	{
	/* Double buffer display*/
	Graphics bGraphics;
	if (firstPass)
		{ 	try {
		   	bImage = createImage (this.getSize().width, this.getSize().height); 
			bImage.getGraphics();
			} catch (Exception e) { System.out.println ("NO DOUBLE BUFFERING"); }
		firstPass = false; 
  		}
        if (this.bGraphics != null)
    		bGraphics = this.bGraphics;
    	else bGraphics = g;

	if (asize != getSize())
		{
		asize = getSize();
		/* Compute enough size to support all data sets ever loaded */
		lheight = 20 + 20*dataset.pointSet.size();
	  	computePhysicalSettings (this);
	  	legend.setSize (xAxis.phMin, asize.height - lheight, asize.width, lheight);
          	legend.drawLegendHorizontal (g, false);
		lheight = legend.height; 

		adjustPhysicalSettings (lheight, legend);
		}

	/* Compute the logical bounds based on physical ratios*/	
	dataset.computeLogicalBounds();
	
	// clear screen for new points
	bGraphics.setColor (Color.white);
	bGraphics.fillRect (0, 0, this.getSize().width - 1, this.getSize().height - 1);

	/* Place the background image in a suitable location*/	
	if (bgImage != null)
	  bGraphics.drawImage (bgImage, xAxis.phMin+20,
	      yAxis.phMax+20, xAxis.phMax - xAxis.phMin - 40, yAxis.phMin - yAxis.phMax - 40, 
		this);

	xAxis.paint (bGraphics);
	yAxis.paint (bGraphics);
	dataset.paint (bGraphics); 
	legend.drawLegend (bGraphics);
	if (this.bGraphics != null)
    		g.drawImage (bImage, 0, 0, this);
	} 

/**
The user can set the dimension of the window on-the-fly.  This routine
forces a recomputation of the pixel-based information
**/

public void computePhysicalSettings (XYGraph graph)
	{
  	int phMaxX = graph.getSize().width - 20;
  	int phMaxY = 25; 
  	int phMinX = 55;
  	int phMinY = graph.getSize().height - 6 - 30 - lheight;
  	xAxis.setPhysical (phMinX, phMinY, phMinX, phMaxX);
  	yAxis.setPhysical (phMinX, phMinY, phMinY, phMaxY);
	}

/**
Recompute the physical settings of the axes.
**/

public void adjustPhysicalSettings (int lheight, Legend legend)
	{
	/* Major Area*/
	this.computePhysicalSettings (this);
	}

public void setLogical (double minX, double maxX, double minY, double maxY)
	{ xAxis.setLogical (minX, maxX); yAxis.setLogical (minY, maxY); }

/**
Map logical values to screen coordinates through the axes
**/

public int mapX (double lval)
	{ return (xAxis.map (lval)); }

public int mapY (double lval)
	{ return (yAxis.map (lval)); }

/**
Loads an image from the given location and waits until it is available.
**/

public Image loadImage (String sim)
	{
	Image myim = null;
	try {
		myim = Toolkit.getDefaultToolkit().getImage (sim);

		} catch (Exception e)
			{ System.out.println ("Error loading image"); }
	myim = realizeImage (myim);
	return (myim);
	}

/**
Inform the graph class that the image should be available
**/

public Image realizeImage (Image myim)
	{
	tracker.addImage (myim, 0);

	/*Block until the image has been loaded*/
	try { tracker.waitForID (0); }
		
	catch (InterruptedException e)
		{ System.out.println ("Error loading image"); }
	return (myim);
	}
}
