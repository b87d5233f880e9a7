package tns.core.jutil.awt.wrapper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Class Gauge : draw an gauge with different arrow type
 * <p>Can redimension the gauge, redefine the position and dimension of
 *    different part of gauge : edge, central part, decorations
 * <p> parameters :
 *      <br>- MIN / MAX ANGLE : indicate the angle location of min/max
 *          on the Gauge (in degree)
 *      <br>- MIN / MAX VALUE : indicate the value represented by min/max angles
 *      <br>- VALUE : the value of the gauge, between min/max value
 *      <br>- NBTICKS : the number of items decorations (rectangle) displayed in
 *          the gauge
 *      <br>- COLORS : the colors of the differents parts
 *      <br>- TYPE of ARROW : different type of arrows available
 */
public class Gauge extends JPanel {
  // variable for graphics definition needed by some functions, shared !
  // shared between functions, are not parameters
  private int        radius = 50;     // general rayon used for graphic reference
  /**
   * Arrow half-width divisor: 0.8 / 4.0 gives a half-width of 0.2 of the radius.
   */
  private double     fac = 4.0;       // reducing factor of components

  int      minValue;      // minimum value of gauge
  int      maxValue = 200; // maximum value of gauge
  int      nbTicks = 10;  // number of lines used for gauge
  int      minAngle;      // angle from 0 for minimum display of gauge
  int      maxAngle = 360;// angle from 0 for maximum display of gauge
  int      value = 100;   // current value of the gauge
  int      arrType;      // type of arrow for gauge between lines

  // Color of each part of the gauge : draw and update methods must refer to this
  private  Color  col_arrow  = Color.lightGray; // color of arrow
  private  Color  col_center = Color.white;     // color of central circle
  private  Color  col_ticks  = Color.white;     // color of ticks between min/max value
  private  Color  col_border = Color.darkGray;  // color of inner external border

	public Gauge() { }

	// to implement for functionality !
	public void clear ()
	{
	}

  /**
   * The radius is half the smaller side; for example, 120x80 gives 40. The area is cleared only
   * when the radius changes, so a shrunken gauge leaves no stale drawing.
   */
  public void resize2 (int x, int y)
  {
    int oldradius = radius;
    if (x > y) radius = y / 2;
    else       radius = x / 2;
    if (oldradius != radius)
    {
      Graphics g = getGraphics();
      g.clearRect (0, 0, x, y);
    }
  }

//---------------------------- INTERFACE METHODS ------------------------------

  /**
   * paint the central circle with coloured arrow !, in the color  in
   * parameters Color. Note that the background must be painted itself.
   * @param g the Graphics Object
   * @param col the color to paint the arrow
   */
  public void displayCenter (Graphics g, Color col)
  {
    double  HR = 0.8;   // length of arrow, refered to radius
    if (g != null)
    {
      // The centre disc covers 0.8 of the radius, inside the ticks that run from 0.9 to 1.0.
      int rad = (int) (radius * 8.0 / 10.0);
      g.setColor (col_center);
      g.fillOval (radius - rad, radius - rad, rad * 2, rad * 2);

      double  ang;
      // The cast to float makes this a fractional division. With the defaults (value 100, range 0
      // to 200, angles 0 to 360) it gives 0.5, then 180 degrees, then PI radians.
      ang = (float) (value - minValue) / (maxValue - minValue);
      ang = ang *(maxAngle - minAngle) + minAngle;
      ang = ang * 2.0 * Math.PI / 360.0;
      // Draws a black copy offset by (3, 2) first, then the coloured arrow on top, as a drop
      // shadow.
      g.translate (3, 2);
      drawArrow  (ang, HR, HR / fac, g, Color.black);
      g.translate (-3, -2);
      drawArrow  (ang, HR, HR / fac, g, col);
    }
  }

  //-------------------------- PRIVATE METHODS ----------------------------

  // add point to a storage xy, for the arrow
  void addPoint (int[] px, int[] py, int n, double rayon, double ang)
  {
    // Polar to screen coordinates around the centre (radius, radius). Because screen y grows
    // downwards, increasing angles turn clockwise.
    px[n] = (int) (rayon * radius * Math.cos (ang) + radius);
    py[n] = (int) (rayon * radius * Math.sin (ang) + radius);
  }

  /**
   * Function : draw the arrow with color in parameter
   * from cicle center to a specified angle and rayon for the end ,
   * from a rayon to the specified angle
   * @param ang the angle at the end of the arrow in rad
   * @param rayon the length from the end of arrow refered to the radius
   * @param min the width of the arrow at one edge (refered to the radius)
   * @param g the Graphics object
   * @param col the color used for the arrow
   */
  public void drawArrow (double ang, double rayon, double min, Graphics g, Color col)
  {
    g.setColor (col);
    // Any arrType outside 0 to 4 draws nothing.
    switch (arrType)
    {
      case 0:  // normal arrow
      {
        int[] vx = new int[3], vy = new int[3];

        vx[0] = (int) (rayon * radius * Math.cos (ang) + radius);
        vy[0] = (int) (rayon * radius * Math.sin (ang) + radius);
        ang -= Math.PI / 2.0;
        vx[1] = (int) (radius * min * Math.cos (ang) + radius);
        vy[1] = (int) (radius * min * Math.sin (ang) + radius);
        ang += Math.PI;
        vx[2] = (int) (radius * min * Math.cos (ang) + radius);
        vy[2] = (int) (radius * min * Math.sin (ang) + radius);
        g.fillPolygon (vx, vy, 3);
        break;
      }
      case 1: // polygon
      {
        int[]  vx = new int[4], vy = new int[4];

        // Points are stored in the order tip, side, back, side, so the polygon outline does not
        // cross itself.
        addPoint  (vx, vy, 0, rayon,  ang);
        ang += Math.PI;
        addPoint (vx, vy, 2, min,  ang);
        ang += Math.PI / 2.0;
        addPoint (vx, vy, 1, min,  ang);
        ang += Math.PI;
        addPoint (vx, vy, 3, min,  ang);
        g.fillPolygon (vx, vy, 4);
        break;
      }
      case 2:  //ligne
      {
        int[]  vx = new int[2], vy = new int[2];

        addPoint  (vx, vy, 0, rayon,  ang);
        ang += Math.PI;
        addPoint (vx, vy, 1, min,  ang);
        g.drawLine (vx[0], vy[0], vx[1], vy[1]);
        break;
      }
      case 3:  // opposite arrow
      {
        int[]  vx = new int[4], vy = new int[4];

        addPoint  (vx, vy, 0, rayon,  ang);
        ang += Math.PI;
        // A negative length puts the back point forward, towards the tip, which gives a notched
        // arrowhead.
        addPoint (vx, vy, 2, -min,  ang);
        ang += Math.PI / 2.0;
        addPoint (vx, vy, 1, min,  ang);
        ang += Math.PI;
        addPoint (vx, vy, 3, min,  ang);
        g.fillPolygon (vx, vy, 4);
        break;
      }
      case 4:   // triangle
      {
        int[]  vx = new int[4], vy = new int[4];
        addPoint  (vx, vy, 0, rayon, ang);
        ang += Math.PI;
        addPoint (vx, vy, 2, min,  ang);
        // Points 1 and 3 lie at full length, 22.5 degrees either side of the tail direction
        // (ang+PI), forming a tail fin.
        ang += Math.PI / 8.0;
        addPoint (vx, vy, 1, rayon,  ang);
        ang -=  Math.PI / 4.0;
        addPoint (vx, vy, 3, rayon,  ang);
        g.fillPolygon (vx, vy, 4);
        break;
      }
    }
  }

  /**
   * drawtick, draw a tick between to arrows
   * @param ang the angle of the tick
   * @param dang half the angle of the tick
   * @param rayon the long dimension of tick base
   * @param min the short dim of the tick base
   * @param g the Graphics object
   * @param col the color to be used for drawing the tick
   */
  public void drawTick (double ang, double dang, double rayon, double min, Graphics g, Color col)
  { int[]  vx = new int[4], vy = new int[4];
    double h, b;

    h = Math.cos (ang);
    b = Math.sin (ang);
    // A quadrilateral between the radii min and rayon, spanning ang-dang to ang+dang.
    vx[0] = (int) (rayon * radius * Math.cos (ang - dang) + radius);
    vy[0] = (int) (rayon * radius * Math.sin (ang - dang) + radius);
    vx[1] = (int) (rayon * radius * Math.cos (ang + dang) + radius);
    vy[1] = (int) (rayon * radius * Math.sin (ang + dang) + radius);
    vx[2] = (int) (min * radius * Math.cos (ang + dang) + radius);
    vy[2] = (int) (min * radius * Math.sin (ang + dang) + radius);
    vx[3] = (int) (min * radius * Math.cos (ang - dang) + radius);
    vy[3] = (int) (min * radius * Math.sin (ang - dang) + radius);
    g.setColor (col);
    g.fillPolygon (vx, vy, 4);
  }


//------------------------------ OVERRIDEN METHODS ------------------------------------
  /**
   * paint is overriden from the super method
   * @param g the Graphics object
   */
   public void paint (Graphics g)
   {  double
         rayon,
         raymin;

      if (g != null)
      {
         resize2 (getSize().width, getSize ().height);

         // Draw the border of the gauge
         g.setColor (col_border);
         // The border is a full disc; the ticks and the centre disc are painted over it.
         g.fillOval (0, 0, radius * 2, radius * 2);

         // draw ticks (rectangles) in specfied angular location
         for (int i = 0; i < nbTicks; i++)
         {
           double range, angle;
           // 0.02 rad is about 1.15 degrees on each side of the tick.
           double dang = 0.02;

           rayon = 1.0;
           raymin = 0.90;
           range = (maxAngle - minAngle) * 2 * Math.PI / 360.0;
           // Ticks sit at i*range/nbTicks for i from 0 to nbTicks-1, so maxAngle itself gets no
           // tick. For example, 10 ticks over 0 to 360 degrees are spaced every 36 degrees, with
           // none repeated at 360.
           angle = (i * range) / nbTicks + minAngle * 2 * Math.PI / 360.0;
           drawTick (angle, dang, rayon, raymin, g, col_ticks);
         }
         displayCenter (g, col_arrow);
      }
   }

//---------------------------- OTHER METHODS --------------------------------------------
   public Dimension getPreferredSize ()
   {
      return getMinimumSize ();
   }

   public Dimension getMinimumSize ()
   {
      // Fixed at 70x70 pixels; getPreferredSize returns the same size.
      return new Dimension (35 * 2, 35 * 2);
   }
//---------------------------------- SETTERS / GETTERS ------------------------------
   /**
    * set the (new) value of the gauge and display it
    */
   public void setValue (int in_Value)
   {
      // Draws at once rather than repainting. The centre disc fill covers the previous arrow, and
      // displayCenter skips drawing when getGraphics returns null.
      value = in_Value;
      // only the central color has to be repainted
      displayCenter (getGraphics(), col_arrow);
   }
   /**
    *  get the current value of the gauge
    */
   public int getValue ()
   {
      return value;
   }
   /**
    *  set the number of ticks
    */
   public void setNbTicks (int in_nb)
   {
      nbTicks = in_nb;
      repaint ();
   }
   /**
    *  get the number of ticks
    */
   public int getNbTicks ()
   {
      return nbTicks;
   }
   /**
    * set minimum angular location for min value
    */
   public void setMinAngle (int in_Value)
   {
      minAngle = in_Value;
      repaint ();
   }
   /**
    * get minimum angular location for min value
    */
   public int getMinAngle ()
   {
      return minAngle;
   }
   /**
    * set maximum angular location for max value
    */
   public void setMaxAngle (int in_Value)
   {
      maxAngle = in_Value;
      repaint ();
   }
   /**
    * get maximum angular location for max value
    */
   public int getMaxAngle ()
   {
      return maxAngle;
   }
   /**
    * set minimum value of the gauge
    */
   public void setMinValue (int in_Value)
   {
      minValue = in_Value;
      repaint ();
   }
   /**
    * get minimum value of the gauge
    */
   public int getMinValue ()
   {
      return minValue;
   }
   /**
    * set maximum value of the gauge
    */
   public void setMaxValue (int in_Value)
   {
      maxValue = in_Value;
      repaint ();
   }
   /**
    * get maximum value of the gauge
    */
   public int getMaxValue ()
   {
      return maxValue;
   }
   /**
    * set arrow color
    */
   public void setColorArrow (Color in_col)
   {
      col_arrow = in_col;
      repaint ();
   }
   /**
    * get arrow color
    */
   public Color getColorArrow ()
   {
      return col_arrow;
   }
   /**
    * set the color of central circle
    */
   public void setColorCenter (Color in_col)
   {
      col_center = in_col;
      // Paints at once with getGraphics; paint skips drawing when that is null.
      paint (getGraphics ());
   }
   /**
    * get color of central circle
    */
   public Color getColorCenter ()
   {
      return col_center;
   }
   /**
    * set color  of ticks
    */
   public void setColorTicks (Color in_col)
   {
      col_ticks = in_col;
      repaint ();
   }
   /**
    * get color  of ticks
    */
   public Color getColorTicks ()
   {
      return col_ticks;
   }
   /**
    * set color of border
    */
   public void setColorBorder (Color in_col)
   {
      col_border = in_col;
      repaint ();
   }
   /**
    * get color of border
    */
   public Color getColorBorder ()
   {
      return col_border;
   }

   /**
    * set the type of the arrow; the type is clamped to the range 0 to 4
    */
   public void setArrowType (int in_type)
   {
      // Clamped so drawArrow always matches one of its five cases.
      arrType = in_type;
      if (arrType > 4) arrType = 4;
      if (arrType < 0) arrType = 0;
      repaint ();
   }
   /**
    * get the type of the arrow
    */
   public int getArrowType ()
   {
      return arrType;
   }
}
