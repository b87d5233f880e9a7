/*
 * Lays out and paints a chart legend that shows, for each data set, a sample of its line, point or
 * fill style next to its name, inside a box given by setSize. The horizontal layout packs the
 * entries into equal-width columns, row by row, and then rewrites the legend's y and height so the
 * box fits the rows used, anchored near the bottom of the given area. With ActiveDraw false, that
 * pass still computes and stores the fitted bounds.
 */
package tns.core.jutil.awt.xygraph;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import tns.core.jutil.awt.GraphicsUtil;

public class Legend 
	{
	/**
	 * LWIDTH is the pixel width of each style sample; MINTEXT is the least width the vertical
	 * layout leaves for text.
	 */
	public static final int LWIDTH = 40;
	public static final int LHEIGHT = 20;
	public static final int MINTEXT = 50;
	int x, y, width, height;
	Dataset dataset;

	public Legend (Dataset dataset)
		{ this.dataset = dataset; }

	public void setSize (int x, int y, int width, int height)
		{
		this.x = x;	
		this.y = y;
		this.width = width;
		this.height = height;
		}

  	public void paint (Graphics g)
  		{ drawLegend (g); }


/*
	Draw the actual legend
*/

	public void drawLegendHorizontal (Graphics g, boolean ActiveDraw)
		{
		int hdelta, wdelta;
		XYPoint xy = new XYPoint (0.0, 0.0);
		int maxWidth = 0;
		hdelta = 0;
		int curCol = 0, curRow = 0;

		Font lf = new Font ("Dialog", Font.BOLD, 10);
		g.setFont (lf);
		FontMetrics fm = g.getFontMetrics();
		hdelta = fm.getHeight();
		DSStyle style;

		/* Get max width to form columns */
		for (int id=0; id<dataset.pointSet.size(); id++)
			{
			style = dataset.dsStyleAt (id);
			maxWidth = Math.max (maxWidth, fm.stringWidth (style.name));
			}

		/* Compute total number of columns*/
		int numCol = ((width - this.x)/(LWIDTH + maxWidth + 10)); 
	   // Column count is the usable width over one entry's width; e.g. width 500, x 55 and widest
	   // name 60 give 445/110 = 4 columns.
	   if (numCol == 0) return; 
		 // Spreads the columns over the full width: 445/4 - 5 = 106 pixels per column.
		 wdelta = ((width - this.x)/(numCol)) - 5;
		 hdelta = hdelta + 5;
	
		/* Lay the entries out row by row*/
		for (int id=0; id<dataset.pointSet.size(); id++)
			{
			style = dataset.dsStyleAt (id);
			int x = this.x + 5 + curCol*wdelta;
			int y = this.y+5 + (curRow+1)*hdelta;
			int midY = y - hdelta/2; 

			/* mode 1 is line mode: show line and point style*/
			if (dataset.mode == 1)
				{
				if (style.lstyle != 0 && ActiveDraw)
					dataset.drawLine (g, style, 
						x + LWIDTH - 1,
						midY, 
						x,
						midY);
	
				if (style.pstyle != 0 && ActiveDraw)
					{
					xy.size = style.psize;
					// The sample's pixel centre goes through the axes' mapPh before drawPoint, so
					// the legend point lands at that pixel.
					xy.x = dataset.graph.xAxis.mapPh (x + LWIDTH/2);
					xy.y = dataset.graph.yAxis.mapPh (midY);
					g.setColor (style.pcolor);
					dataset.drawPoint (g, style, xy);
					}
				}
			else
				{
				g.setColor (style.pcolor);
				g.fillRect (x+5, y-hdelta+2+3, LWIDTH-10, hdelta-6);

				}
		
			if (ActiveDraw)
				{
				g.setColor (Color.black);
				g.setFont (lf); 
				g.drawString (style.name, x+LWIDTH+5,  y);
				}
			// Wrapping after the last column starts a new row at column 0.
			if (++curCol == numCol)
				{
				curCol = 0;
				curRow ++;
				}
			}

			// If the last row was exactly filled, curRow already points at an empty row, so it is
			// stepped back; e.g. 8 entries in 4 columns give two rows, not three.
			if (curRow > 0 && curCol == 0) curRow --;					
			/* Now draw box and adjust maximum dimensions for 
			   regular draw() of actual data set*/
			int nheight = ((curRow+1)*hdelta + 10);

			/* Edit our bounds*/
			this.y = this.y + this.height - nheight - 5;
			// Each call moves y by height - nheight - 5 from the current bounds, so a fresh
			// setSize should come first; e.g. height 60 and nheight 40 move y down 15 and set
			// height to 50.
			this.height = nheight + 10;

			if (ActiveDraw)
				GraphicsUtil.draw3DRect (g, this.x, this.y,
							 numCol * wdelta, this.height-16,
							 true, 3,
							 Color.darkGray.brighter().brighter());
		}


/**
	Draw the actual legend
**/

public void drawLegend (Graphics g)
	{ drawLegendHorizontal (g, true); }

public void drawLegendVertical (Graphics g)
	{
	int x, y, ox, oy;
	double delta;
	XYPoint xy = new XYPoint (0.0, 0.0);
	ox = 0;

	// Rows share the height left after LHEIGHT, spaced evenly by entry count.
	delta = (height - LHEIGHT)/ (double) dataset.pointSet.size();
	int offset = 0; 
	Font lf = new Font ("Dialog", Font.BOLD, 10);
	g.setFont (lf);
	FontMetrics fm = g.getFontMetrics();
	for (int id=0; id<dataset.pointSet.size(); id++)
		{
		DSStyle style = dataset.dsStyleAt (id);
		x = this.x + 10;
		y = this.y + 15 + (int)(id*delta);
		// The sample ends at LWIDTH past the left edge, or earlier if that would leave less than
		// MINTEXT pixels for the name.
		ox = Math.min (this.x + LWIDTH,
			this.x + width - MINTEXT); 
		oy = y;
	
		if (style.lstyle != 0)
			dataset.drawLine (g, style, x, y, ox, oy);

		if (style.pstyle != 0)
			{
			xy.size = style.psize;
			xy.x = dataset.graph.xAxis.mapPh (x + (ox - x)/2);
			xy.y = dataset.graph.yAxis.mapPh (y);
			g.setColor (style.pcolor);
			dataset.drawPoint (g, style, xy);
			}
				
		g.setColor (Color.black); 
		g.setFont (lf);
		g.drawString (style.name, ox + 5, y + 5);
		offset = Math.max (offset, fm.stringWidth(style.name));
		}
	/* Draws a frame around it*/	
	g.drawRect (this.x, this.y, Math.min(ox + 5 + offset + 1, width-1), height-5);
	}
}
