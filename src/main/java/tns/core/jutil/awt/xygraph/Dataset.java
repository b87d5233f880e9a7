package tns.core.jutil.awt.xygraph;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.util.Vector;

/**
* XYGraph supports multiple Datasets. A Dataset is a sequence of
* XY points. XYGraph maps each point to screen coordinates based on
* the current logical coordinate mapping, and uses the DSStyle associated
* with that sequence to determine how to draw the points. Four Dataset
* modes are supported, POINT_MODE, BAR_MODE, STACKBAR_MODE and PIE_MODE.
* POINT_MODE displays points with specified styles and point or line sizes.
* BAR_MODE displays bar graphs. PIE_MODE displays pie charts. Parameters of up to
* 8 Datasets can be adjusted to optimize the display.
*
* POINT_MODE - normal scatter plot, can also be used to define a curve.
*	Data points are not connected by a line unless the line style is non-zero.
*
* BAR_MODE - bar chart, with each XY set being a bar series with the Y value
*	defining the bars height. Lstyle, lcolor lwidth are ignored.
*
* STACKBAR_MODE - bar chart,for stacked bar graphs. Multiple Datasets must be
*	defined. XData points are grouped based on their X values and stacked vertically.
*
* PIE_MODE - pie chart is displayed. The first XY point of each Dataset defines one
*	sector of the pie. The X value is ignored.
*/
public class Dataset {

	/**Point mode defines a scatter plot. */
	public static final int POINT_MODE = 1;

	/**
	* BAR_MODE is used to display bar charts where the parameter x is displayed as
	* a line graph and y is displayed as a linear bar graph. Each data set adds one
	* bar to every group; the bars of a group are placed side by side.
	*/
	public static final int BAR_MODE = 2;

	/**
	* STACKBAR_MODE is used for stacked bar graphs. The reference XY point is placed at
	* the bottom of the first bar in the graph. Successive bars are added to the top of the
	* first bar until the group is complete, and then the next group is started. The pcolor
	* for each range is obtained from the DSStyle associated with each DataSet.
	*/
	public static final int STACKBAR_MODE = 3;

	/**
	* PIE_MODE defines a pie graph or chart. The first XY point of each data set is
	* associated with a different pie sector. The y values are normalized by their
	* total and mapped to a 360 degree pie. The pcolor for each sector is obtained
	* from the DSStyle associated with each DataSet.
	*/
	public static final int PIE_MODE = 4;

	/**
	* Constructs a Dataset bound to the XYGraph. The current display mode is
	* set to POINT_MODE.
	* @param xy the graph that defines how the Dataset points ae mapped to
	*	logical coordinates and is used to display the points.
	*/
	public Dataset(XYGraph xy) {
		// The color table must exist before initDataStyle runs, because that method reads
		// curveColor for every new style.
		initColors();
		graph = xy;
		mode = POINT_MODE;
	}

	/** The points in the Dataset. */
	public Vector pointSet = new Vector();

	/** The display styles, one per data set. */
	public Vector dsstyle = new Vector();

	/** The XYGraph that displays the Dataset. */
	XYGraph graph;

	/** The current display mode. */
	public int mode;

	/**
	* Used to define the line colors for each Dataset. The color table used is
	* copied to the DSStyle associated with each Dataset so that colors can be
	* changed on a point by point basis.
	*/
	public Color[] curveColor;
  
  /** Displays the Dataset */
  public void paint(Graphics g) {
    // In STACKBAR_MODE the number of bar groups is taken from the first data set, so every other
    // set needs at least that many points.
    Vector points = null;
    
    /** Check if stacked bar graph */
    if(mode == STACKBAR_MODE) {
      int count;
      if(pointSet.size() == 0) {
        count = 0;
      } else {
        points = (Vector) pointSet.elementAt(0);
        count = points.size();
      }
      // Each call draws one whole stack, the id-th point of every data set placed on top of the
      // previous one.
      for(int i = 0; i < count; i++) {
        drawStackBars(g, i);
      }
    }
    
      /** Draw a pie chart if pie mode */
    else if(mode == PIE_MODE) {
      drawPieCharts(g);
    }
    
      /** Else for each point in the Dataset (regular scatter plot) */
    else
      for(int i = 0; i < pointSet.size(); i++) {
        points = (Vector) pointSet.elementAt(i);
        
          /* Use saved styles */
        if(mode == POINT_MODE)
          drawPoints(g, points, i);
        else if(mode == BAR_MODE)
          drawBars(g,points, i);
      }
  }

  /**
  * Draws a line with the attributes specified in the DSStyle object d to
  * the window.  Draws from (x, y) to (ox, oy).
  * @param g The graphics context.
  * @param d Specifies color used to draw the line and the line style.
  * @param x, y The end point of the line.
  * @param ox, oy The first point on the line.
  */
  void drawLine(Graphics g, DSStyle style, int x, int y, int ox, int oy) {
    g.setColor(style.lcolor);
    g.drawLine(ox,oy, x, y);
    if(style.lsize > 1) {
      double slope;
      int dy;
      int dx;

      // A vertical segment (x equal to ox) is treated as steep, so its extra strokes are offset
      // sideways in x.
      if(x-ox != 0) {
        slope = (y-oy)/(x-ox);
      } else {
        slope = 99999;
      }
      double aslope = Math.abs(slope);

      /** Direction for the line offset in integer pixels */
      if(aslope >= 1.0) {
        dy = 0;
        dx = 1;
      } else if(aslope < 1.0) {
        dy = 1;
        dx = 0;
      } else {
        dy = -(int) (slope/aslope);
        dx = 1;
      }
      /** Draw the line with the designated thickness */
      for(int j = 1; j < style.lsize; ++j) {
        // The offsets alternate around the first stroke: j = 1, 2, 3, 4 gives -1, +1, -2, +2
        // pixels, so an lsize of 5 is centred on the true line.
        int delta = (j+1)/2;
        if(delta != j/2) {
          delta = -delta;
        }
        g.drawLine(ox + delta*dx, oy + delta*dy, x + delta*dx, y + delta*dy);
      }
    }
  }

  public void drawPoint(Graphics g, DSStyle style, XYPoint xy) {
    g.setColor(style.pcolor);

    if(style.pstyle == 1) {
      xy.display(g, graph); /* Display a circle */
    }
    else if(style.pstyle == 2) { /** Display a 2 x 4 star */
      // s is half the point size, so the star reaches s pixels out from the mapped centre.
      final int s = xy.size/2;
      int x = graph.mapX(xy.x);
      int y = graph.mapY(xy.y);
      Polygon p = new Polygon();
      p.addPoint(x - s, y);
      p.addPoint(x-1, y-1);
      p.addPoint(x, y-s);
      p.addPoint(x+1, y-1);
      p.addPoint(x+s, y);
      p.addPoint(x+1, y+1);
      p.addPoint(x+2, y+s);
      p.addPoint(x, y+1);
      p.addPoint(x-2, y+s);
      p.addPoint(x-1, y+1);
      p.addPoint(x+1, y+1);
      xy.displayPoly(g, graph, p);
    } else if(style.pstyle == 3) { /** Draw a Square */
      xy.displayRect(g, graph);
    } else if(style.pstyle == 4) { /** Draw a cross or plus sign */
      xy.displayPlus(g, graph);
    } else if(style.pstyle == 5) { /** Draw an Image if pstyle = 5 */
      style.displayImage(g, graph, xy);
    } else if(style.pstyle >= 6 && style.pstyle <= 11) { /** Draw a Polygon */
      style.displayGon(g, graph, xy);
    }
  }

  public void drawPoints(Graphics g, Vector points, int id) {
    XYPoint oxy = null;  /* Last data point */
    XYPoint xy = null;   /* Current data point */

    /* Get the style object for the Dataset */
    DSStyle style = dsStyleAt(id);

    /** File the gaps by drawing a line from the last point to the current point */
    if(style.lstyle != 0) {
      for(int i = 0; i < points.size(); i++) {
        oxy = xy;
        xy = (XYPoint) points.elementAt(i);
        if(oxy != null) {
          int ox = graph.mapX(oxy.x);
          int oy = graph.mapY(oxy.y);
          int x = graph.mapX(xy.x);
          int y = graph.mapY(xy.y);
          drawLine(g, style, x, y, ox, oy);
        }
      }
    }

    /** Now display the points */
    if(style.pstyle != 0) {
      for(int i = 0; i < points.size(); i++) {
        xy = (XYPoint) points.elementAt(i); /* Get next point */
        // Each point's own size is overwritten by the data set's psize every time the points are
        // painted.
        xy.size = style.psize;
        g.setColor(style.pcolor);
        drawPoint(g, style, xy);
      }
    }
  }

  /** Draws a bar graph. Note that data points in one group must have an equal
  *	amount of space. Thus, x values should go from 0.0 to n-1.0.
  */
  public void drawBars(Graphics g, Vector points, int id) {
    final int numSets = pointSet.size();
    final int numPoints = points.size();
    // Each group gets space for numSets + 0.2 bars, so a spare 0.2 bar width separates
    // neighbouring groups. For example, an x range of 10 with 3 sets of 5 points gives 10 / 3.2 /
    // 5 = 0.625 logical units per bar. With no points delta is infinite, but the loop below does
    // not run.
    final double delta = (graph.xAxis.lgMax - graph.xAxis.lgMin)/(numSets+0.2)/numPoints;
    int[] xa = new int[4];  /* Vertices of the polygon for each bar */
    int[] ya = new int[4];
    final int s = 5;

    /** The two segments of each bar are offset by 5 pixels */
    DSStyle style = dsStyleAt(id); /* Get the style object */
    double yMin = 0.0;

    /** Set the axis for y = 0 */
    if(graph.yAxis.lgMin < 0.0) {
      if(graph.yAxis.lgMax > 0.0) {
        yMin = 0.0;
      } else {
        yMin = graph.yAxis.lgMax;
      }
    } else {
      yMin = graph.yAxis.lgMin;
    }

    Color cur = style.pcolor;
    Color cur2 = cur.darker();
    Color cur3 = cur2.darker();

    /** Now display the points */
    g.setColor(cur);
		
    for(int i = 0; i < points.size(); i++) {
      int t;
      XYPoint xy = (XYPoint) points.elementAt(i); /* Get next point */
      t = 3; /* Depth of the 3 dimensional bar */

      /** Define the base of the bar which is fixed in logical units */
      final int x1 = t + graph.mapX(xy.x + id*delta);
      // Bar id fills the slot from x + id*delta to x + (id+1)*delta, narrowed by s pixels to leave
      // room for the side panel.
      final int x2 = t - s + graph.mapX(xy.x + (id+1)*delta);
      if(xy.y < 0.0) {
        // x1 and x2 are already fixed with t = 3, so the sign change only flips the top panel to
        // the other side for negative values.
        t = -t;
      }

      /** Define the top or bar length in athmap units (negative is  down */
      int y1 = graph.mapY(xy.y);
      int yheight = graph.mapY(yMin)-graph.mapY(xy.y);

      /** Compute the bounding rectangle for the main bar */
      if(yheight < 0) {
        y1 += yheight;
        yheight = -yheight;
      }
      /** Draw the front rectangle section */
      g.fill3DRect(x1, y1, x2-x1, yheight, true);

      /** Draw the left side panel of the bar */
      g.setColor(cur2);
      xa[0] = x1;
      xa[1] = x1 + s;
      xa[2] = x2 + s;
      xa[3] = x2;
      ya[0] = graph.mapY(xy.y);
      ya[1] = graph.mapY(xy.y) - t;
      ya[2] = graph.mapY(xy.y) - t;
      ya[3] = graph.mapY(xy.y);
      g.fillPolygon(xa, ya, 4);

      /** Draw the right side panel of the bar */
      g.setColor(cur3);
      xa[0] = x2;
      xa[1] = x2 + s;
      xa[2] = x2 + s;
      xa[3] = x2;
      ya[0] = graph.mapY(xy.y);
      ya[1] = graph.mapY(xy.y) - t;
      ya[2] = graph.mapY(yMin) - t;
      ya[3] = graph.mapY(yMin);
      g.fillPolygon(xa, ya, 4);

      /** Restore the original color for the next bar */
      g.setColor(cur);
    }
  }

  /** Draw a stacked bar graph. Each stack of bars is defined in the pointSet
  *	using XYpoints for the XY origin of the bar. When the next bar is started
  *	a new pointSet entry must be used to define the Xposition of the next bar */
  public void drawStackBars(Graphics g, int id) {
    int[] xa = new int[4];  /** Vertices of the polygon for each bar */
    int[] ya = new int[4];
    final int s = 5;
    int t;
    // totY is the logical height already stacked. It starts at the axis minimum, so the first bar
    // of every stack rests on the bottom of the axis.
    double totY = graph.yAxis.lgMin;

    /** The two segments of each bar are offset by 5 pixels */
    Vector points = (Vector) pointSet.elementAt(0);
    int numPoints = points.size();
    int delta;
    // The bar width in pixels divides the full x span by one more than the number of groups. For
    // example, 600 pixels and 5 groups give 100 pixels per bar.
    delta = (int) ((graph.mapX(graph.xAxis.lgMax) - graph.mapX(graph.xAxis.lgMin))/(numPoints+1.0));

    /* Go through each pointSet entry and use the ith point */
    for(int i = 0; i < pointSet.size(); i++) {

      /** Get the style object */
      DSStyle style = dsStyleAt(i);
      points = (Vector) pointSet.elementAt(i);
      // Every data set must hold at least id + 1 points, or elementAt throws.
      XYPoint xy = (XYPoint) points.elementAt(id);	/** Get the position */

      Color cur = style.pcolor;
      Color cur2 = cur.darker();
      Color cur3 = cur2.darker();

      /** Now display the points */
      g.setColor(cur);
      t = 3; /* Make this a 3 dimension bar */

      /** Define the base of the bar which is fixed in logical units */
      final int x1 = t + graph.mapX(xy.x);
      final int x2 = x1 - s + delta;

      /** Define the top or bar length in athmap units (negative is  down */
      int y1 = graph.mapY(xy.y + totY - graph.yAxis.lgMin);
      int y2 = graph.mapY(totY);

      /** Compute the bounding rectangle for the main bar */
      g.fill3DRect(x1, y1, x2-x1, y2-y1, true);

      /** Draw the left side panel of the bar */
      g.setColor(cur2);
      xa[0] = x1;
      xa[1] = x1 + s;
      xa[2] = x2 + s;
      xa[3] = x2;
      ya[0] = y1;
      ya[1] = y1 - t;
      ya[2] = y1 - t;
      ya[3] = y1;
      g.fillPolygon(xa, ya, 4);

      /** Draw the right side panel of the bar */
      g.setColor(cur3);
      xa[0] = x2;
      xa[1] = x2 + s;
      xa[2] = x2 + s;
      xa[3] = x2;
      ya[0] = y1;
      ya[1] = y1 - t;
      ya[2] = y2 - t;
      ya[3] = y2;
      g.fillPolygon(xa, ya, 4);

      /** Restore the original color for the next bar */
      g.setColor(cur);
      // This must match the stacked maximum computed in computeLogicalBounds, or the stacks will
      // not fit the axis.
      totY += xy.y - graph.yAxis.lgMin;
    }
  }

  /**
  * Draws a pie chart. The first data point of each data set contains the y
  * relative value for that element. The values are normalized by adding y for all data
  * elements, dividing the individual data element values by this, and mapping them
  * to 360 degrees. The x value for each point is ignored.
  */
  public void drawPieCharts(Graphics g) {
    final int numSets = pointSet.size();
    double total = 0.0;
    double curr = 0.0;
    int h, rx, ry;

    /** Compute a total y value for normalization */
    for(int i = 0; i < numSets; i++) {
      Vector points = (Vector) pointSet.elementAt(i);
      if(points.size() > 0) {
        XYPoint xy = (XYPoint) points.elementAt(0);
        total += xy.y; /* Ignore the x value, only xy points allowed in pie */
      }
    }

    /** Center of the pie */
    int xmid = (graph.xAxis.phMax - graph.xAxis.phMin)/2;
    int ymid = (graph.yAxis.phMax - graph.yAxis.phMin)/2;
    int radius = Math.min(xmid, -ymid) - 6;
    h = radius*2;
    rx = xmid - 20;
    ry = -ymid - 40;

    /** Draw the pie top */
    g.fillArc(graph.xAxis.phMin + 6, graph.yAxis.phMax + 26, 2*rx, 2*ry, 0, 360);

    /** Draw the pie. The main problem here is filling small arcs. Unfortunately
    this means that the arc
    must be expanded by 1 pixel. This makes the last arc appropriately small. */
    for(int i = 0; i < numSets; i++) {
      double sa, aa;
      Vector points = (Vector) pointSet.elementAt(i);
      if(points.size() > 0) {
        XYPoint xy = (XYPoint) points.elementAt(0);

        /** Compute the arc parameters for the filled arc */
        sa = curr/total * 360.0;
        aa = xy.y/total * 360.0;
        // Angles are truncated to whole degrees. Every sector except the last is widened by one
        // degree to hide gaps, and the last runs to 361 so the circle closes. For example, values
        // 1, 1, 2 give sectors at 0 and 90, each 91 degrees wide, then 180 with 181. This applies
        // only when the last set has a point.
        if(i+1 == numSets) {
          aa = 361 - sa;
        }
        DSStyle style = dsStyleAt(i);

        /** Now display the points */
        g.setColor(Color.gray);
        g.setColor(style.pcolor);

        /* Add 1 if not last section */
        if(i != numSets -1) {
          g.fillArc(graph.xAxis.phMin + 6, graph.yAxis.phMax + 6, 2*rx, 2*ry, (int) sa, (int) aa+1);
        } else {
          g.fillArc(graph.xAxis.phMin + 6, graph.yAxis.phMax + 6, 2*rx, 2*ry, (int) sa, (int) aa);
        }
        curr += xy.y;
      }
    }
  }

  /** Create a color table so that different styles can be set */
  public void initColors() {
    // Only eight entries are filled; initDataStyle uses i % 8, so the two null slots are never
    // read.
    curveColor = new Color[10];
    curveColor[0] = Color.blue;
    curveColor[1] = Color.red;
    curveColor[2] = Color.green;
    curveColor[3] = Color.magenta;
    curveColor[4] = Color.orange;
    curveColor[5] = Color.cyan;
    curveColor[6] = Color.yellow;
    curveColor[7] = Color.black;
  }

  /**
  * Ensures that at least identifier + 1 dataStyle is defined.
  * Called automatically when a XYPoint is added to the data set.
  * @param int id identifies the data set that is modified
  */
  public void initDataStyle(int id) {
    int i;
    // Styles are appended until index id exists. Colors repeat every eight sets, so set 8 gets the
    // same color as set 0. A negative id adds nothing.
    while((i = dsstyle.size()) <= id) {
      DSStyle style;
      dsstyle.addElement(style = new DSStyle());
      style.pcolor = curveColor[i % 8];
      style.lcolor = curveColor[i % 8];
    }
  }

  /**
  * Adds an XYPoint object xy to the graph. Ensures that stylebuffers
  * correctly associated with each XYPoint are properly entered.
  */
  public void addElement(XYPoint xy, int identifier) {
    /* If identifier > # of elements in vector (size) add new point vectors */
    while(pointSet.size() <= identifier) {
      // Skipped identifiers get empty point lists. They also get default styles from
      // initDataStyle, so every index below identifier stays usable.
      pointSet.addElement(new Vector());
    }
    initDataStyle(identifier);
    Vector points = (Vector) pointSet.elementAt(identifier);
    points.addElement(xy);
  }

  /**
  * Adds n points to the graph specified by the x array and the y array.
  */
  public void addData(double[] x, double[] y, int n, int identifier) {
    // n must not exceed the length of either array. All points go to the one data set given by
    // identifier.
    for(int i=0 ; i < n ; i++) {
      XYPoint point = new XYPoint(x[i],y[i]);
      addElement(point, identifier);
    }
  }

  /**
  * Returns the XYPoint at position i of the data set identifier.
  */
  public XYPoint elementAt(int i, int identifier) {
    Vector points = (Vector) pointSet.elementAt(identifier);
    return (XYPoint) points.elementAt(i);
  }

  /**
  * Returns the ith DSStyle object.
  * @param i is the id of the desired DSStyle object.
  * @return the DSStyle object.
  */
  public DSStyle dsStyleAt(int i) {
    // Throws if no style exists yet for i. The setters below therefore only work once the set has
    // been created through addElement or initDataStyle.
    return (DSStyle) dsstyle.elementAt(i);
  }

  /**
  * Sets the number of pixels used to display each line.
  * @param i is the id of the desired DSStyle object.
  * @param sval is the # of pixels in the lines drawn for the XYPoint objects
  * 	with the id tag given.
  */
  public void setLSize(int i, int sval) {
    dsStyleAt(i).lsize = sval;
  }

  /**
  * Sets the # of pixels used to display each point.
  * @param i is the id of the desired DSStyle object.
  * @param sval is the # of pixels used for the points drawn for the XYPoint objects
  *	with the id tag given.
  */
  public void setPSize(int i, int sval) {
    dsStyleAt(i).psize = sval;
  }

  /**
  * Specifies the line style to be used to connect points.
  * sval can have the values 0 (no connecting lines), 1 (solid lines).
  * @param i is the id of the desired DSStyle object.
  * @param sval is the new line style
  */
  public void setLStyle(int i, int sval) {
    dsStyleAt(i).lstyle = sval;
  }

  /**
  * Specifies the point display style.
  * @param i is the id of the desired DSStyle object.
  * @param sval specifies the point display style. It can have the values:
  *	0 None, 1 Circles , 2 Stars, 3 Squares, 4 Plus signs, 5 Images,
  *	6 - 10 Polygons.
  */
  public void setPStyle(int i, int sval) {
    dsStyleAt(i).pstyle = sval;
  }

  /**
  * Associates an image with the style.
  * @param i is the id of the desired DSStyle object.
  * @param sim is used to specify the URL of the Image to load.
  */
  public void setPImage(int i, String sim) {
    dsStyleAt(i).image = graph.loadImage(sim);
  }

  public void setPImage(int i, Image im) {
    dsStyleAt(i).image = graph.realizeImage(im);
  }

  /**
  * Specifies the color used to draw each point.
  * @param i is the id of the desired DSStyle object.
  * @param color is the point color identified by id.
  */
  public void setPColor(int i, Color color) {
    dsStyleAt(i).pcolor = color;
  }

  /**
  * Specifies the color used to draw each line.
  * @param i is the id of the desired DSStyle object.
  * @param color is the line color identified by id.
  */
  public void setLColor(int i, Color color) {
    dsStyleAt(i).lcolor = color;
  }

  /**
  * Assign a name string to the point. This string is associated with the
  * line that is generated by the data set.
  * @param i is the dataset number
  * @param name is the name assigned to the associated line.
  */
  public void setName(int i, String name) {
    dsStyleAt(i).name = name;
  }

  public boolean isInBarMode() {
    return mode == BAR_MODE || mode == STACKBAR_MODE;
  }

  public void computeLogicalBounds() {
    /* Initialize	*/
    double lgMaxX = -Double.MAX_VALUE;
    double lgMaxY = -Double.MAX_VALUE;
    double lgMinX = Double.MAX_VALUE;
    double lgMinY = Double.MAX_VALUE;

    if(mode == STACKBAR_MODE) {

      /** Compute bounds according the range */
      for(int h = 0; h < pointSet.size(); h++) { /* Go through each DataSet */
        Vector points = (Vector) pointSet.elementAt(h);
        for(int i = 0; i < points.size(); i++) {
          XYPoint point = (XYPoint) points.elementAt(i);
          lgMinX = Math.min(lgMinX, point.minX());
          lgMaxX = Math.max(lgMaxX, point.maxX());
          lgMinY = Math.min(lgMinY, point.minY());
        }
      }

      /** Add the y range defined in all the data sets together */
      int count;
      if(pointSet.size() == 0) {
        count = 0;
      } else {
        Vector points = (Vector) pointSet.elementAt(0);
        count = points.size();
      }
      for(int i = 0; i < count; i++) {
        // A stack's top is lgMinY plus each bar's height above lgMinY. With lgMinY 1 and values 3
        // and 4, that is 1 + 2 + 3 = 6. Every set must be at least as long as the first.
        double maxY = lgMinY;
        for(int h = 0; h < pointSet.size(); h++) { /* Get the points for data set h */
          Vector points = (Vector) pointSet.elementAt(h);
          XYPoint point = (XYPoint) points.elementAt(i);
          maxY += (point.maxY() - lgMinY);
        }
        lgMaxY = Math.max(lgMaxY, maxY);
      }
    } else {

      /** Compute bounds by just comparing max and min */
      for(int h = 0; h < pointSet.size(); h++) { /* Go through each DataSet */
        Vector points = (Vector) pointSet.elementAt(h);
        for(int i = 0; i < points.size(); i++) {
          XYPoint point = (XYPoint) points.elementAt(i);
          lgMaxX = Math.max(lgMaxX, point.maxX());
          lgMinX = Math.min(lgMinX, point.minX());
          lgMaxY = Math.max(lgMaxY, point.maxY());
          lgMinY = Math.min(lgMinY, point.minY());
        }
      }
    }
    // With no points at all, the bounds passed here are still the initial plus and minus
    // Double.MAX_VALUE values.
    graph.setLogical(lgMinX, lgMaxX, lgMinY, lgMaxY);
  }
}
