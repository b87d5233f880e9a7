package tns.core.jutil.awt.xygraph;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;

import javax.swing.JPanel;

/** Creates small shaded sphere and polygon images used as point markers. */

public class ImageTool {
  private static JPanel applet;

  /* Data size of the underlying image pixel array */
  private static byte[] data;

  private static final int R = 7;
  private static final int hx = 2;
  private static final int hy = 1;
  private static final int bgGrey = 192;

  /** Number of different ball images to create */
  private static final int nBalls = 16;

  /** Largest shade index used in the sphere data */
  private static int maxr;

  /** Specifies the size of sphere and polygon images */
  private static final int PS = 14;
  private static byte[] polyData;

  static {
    data = new byte[PS*PS];
    /** Assign a grey shade to each pixel */
    int mr = 0;
    for(int Y = PS; --Y >= 0; ) {
      int x0 = (int) (Math.sqrt(R*R - (Y - R)*(Y - R)) + 0.5);
      int p = Y*PS + R - x0;
      for(int X = -x0; X < x0; X++) {
        int x = X+hx;
        int y = Y - R + hy;
        int r = (int) (Math.sqrt(x*x+y*y) + .5);
        if(r > mr) {
          mr = r;
        }
        data[p++] = (r <= 0) ? (byte) 1 : (byte) r;
      }
    }
    maxr = mr;

     /** Create the data array for drawing of polygon */
  	polyData = new byte[PS*PS];
  	for(int i=0;i<PS*PS;i++)
  		polyData[i] = (byte) 0;
  }

  public static void setApplet(JPanel app) {
    applet = app;
  }

   private Image buildModel(int Rl, int Gl, int Bl) {

    /** Compute the HSB values that define the shade and color for the ball */
    float[] hsb = Color.RGBtoHSB(Rl, Gl, Bl, null);

    /* Define a grey color for each pixel index */
    byte[] red = new byte[256];
    red[0] = (byte) bgGrey;
    byte[] green = new byte[256];
    green[0] = (byte) bgGrey;
    byte[] blue = new byte[256];
    blue[0] = (byte) bgGrey;

    /** Define rgb colors for the main ball */
    int r = nBalls - 1;
    float b = (float) (r + 1)/nBalls;
    for(int i = maxr; i >= 1; i-- ) {
      float d = (float) (i)/maxr;

      /** reverse d with 1 */
      d = 1 - d;

      d = adjustSpread(d);

      /** Get the RGB components of the hue at brightness "d" */
      Integer[] rr = getHueRGB(hsb, d);

      /* Assign the color values */
      red[i] = (byte) rr[0].intValue();
      green[i] = (byte) rr[1].intValue();
      blue[i] = (byte) rr[2].intValue();
    }

    IndexColorModel model = new IndexColorModel(8, maxr+1, red, green, blue, 0);
    Image balls =
      applet.createImage(
         new MemoryImageSource(PS, PS, model, data, 0, PS));

    return balls;
  }


  private Integer[] getHueRGB(float[] hsb, float bpercent)
  {
  	Integer[] rr = new Integer[3];
  	Color c;

  	/* Go to max brightness instead of decreasing the saturation */
  	if( bpercent > 0.9f ) {
  		c = Color.white;
  	}
  	else {
  		/* Otherwise, get an intermediate color */
  		c = Color.getHSBColor(hsb[0], hsb[1], bpercent);
  	}

  	rr[0] = new Integer(c.getRed());
  	rr[1] = new Integer(c.getGreen());
  	rr[2] = new Integer(c.getBlue());

  	return rr;
  }

  private Integer[] getPureHueRGB(float[] hsb, float bpercent)
  {
  	Integer[] rr = new Integer[3];

  	Color c = Color.getHSBColor(hsb[0], hsb[1], bpercent);

  	rr[0] = new Integer(c.getRed());
  	rr[1] = new Integer(c.getGreen());
  	rr[2] = new Integer(c.getBlue());

  	return rr;
  }

  /* In order to get more variance, it is necessary to expand some colors
  * and contract others.
  */
  private static float adjustSpread(float d) {
    if(d > 0.9f) {
      return d;
    }
    if(d > 0.1f) {
      return (d - 0.1f)*6f/8f + 0.3f;
    } else {
      return d*3;
    }
  }

  public Image createSphereImage(int Rl, int Gl, int Bl) {
    return buildModel(Rl, Gl, Bl);
  }

  private Image buildPolyModel(int Rl, int Gl, int Bl)
  {
  	/* Compute the HSB values that define the shade and color for the ball */
  	float[] hsb = Color.RGBtoHSB(Rl, Gl, Bl, null);

  	/* Define a grey color for each pixel index */
  	byte[] red = new byte[256];
  	red[0] = (byte) bgGrey;
  	byte[] green = new byte[256];
  	green[0] = (byte) bgGrey;
  	byte[] blue = new byte[256];
  	blue[0] = (byte) bgGrey;

  	Integer[] rr = getPureHueRGB(hsb, 0.4f);
  	red[1] = (byte) rr[0].intValue();
  	green[1] = (byte) rr[1].intValue();
  	blue[1] = (byte) rr[2].intValue();

  	rr = getPureHueRGB(hsb, 1.0f);
  	red[2] = (byte) rr[0].intValue();
  	green[2] = (byte) rr[1].intValue();
  	blue[2] = (byte) rr[2].intValue();

  	rr = getPureHueRGB(hsb, Math.min(hsb[2], 0.8f));
  	red[3] = (byte) rr[0].intValue();
  	green[3] = (byte) rr[1].intValue();
  	blue[3] = (byte) rr[2].intValue();

  	IndexColorModel model = new IndexColorModel(8, 4, red, green, blue, 0);
  	Image polI =
  		applet.createImage(
  		new MemoryImageSource(PS, PS, model, polyData, 0, PS));
  	return polI;
  }

  /* Returns an image generated with equilateral cyclic polygon */
  public Image createNPolyImage(int rr, int gg, int bb, int n)
  {
  	/* Create an empty image */
  	Image iret = applet.createImage(PS,PS);
  	Graphics g = iret.getGraphics();

  	double mag;
  	int ss;

  /* Use 14 for the rectangle and 3 or 4 */
  	if ((n!=3))
  		if ((n!=4)){
  			mag = normalizeMag(n);
  			ss = (int) (PS*mag);
  		}
  		else
  			ss = PS;
  	else
  		ss = PS;

  	int xx = (PS-ss)/2;
  	doNDim(g, xx,0,ss, rr,gg,bb,n);
  	return iret;
  }

  /* Normalize to a number between ~1.0 and ~0.1 */
  private double normalizeMag(int n)
  {
  	return (double) (PS-n+1)/(double) PS;
  }

  private void doNDim(Graphics g,
  						int sx, int sy, int ss,
  						int rr, int gg, int bb, int n)
  {
  	int it = 1;
  	double p = 3.141592653589793;
  	double alist[] = {0.0, 0.0, 0.0, 360.0/3., 360.0/4., 360./5., 360.0/6., 50.0};
  	int px[] = new int[10];
  	int py[] = new int[10];
  	float[] hsb = new float[3];

  	/* Draw the image shifted sdelta pixels down-right */
  	/* and then a point in the middle of two edges */
  	int sdelta = (int) (4*normalizeMag(n));
  	double mag; /* magnitude factor normalized to ~0-1 */

  	double da = alist[n];
  	int xcent = 0;
  	int ycent = 0;

  	g.setColor(Color.white);  /* Set white as background color */
  	g.fillRect(0,0,13,13);

  	/* Assign the n coordinates plus the first point */
  	double x = sx;
  	double y = sy;
  	double ca = 0.0;
  	double rad,dx,dy;

  	px[0] = (int) x;
  	py[0] = (int) y;
  	xcent += (int) x;
  	ycent += (int) y;

  	/* Draw nodes */
  	for(int j=0; j<n; j++)
  	{
  		rad = p/180.0*ca;
  		dx = (ss)*Math.cos(rad);
  		dy = (ss)*Math.sin(rad);
  		x = x+dx;
  		y = y+dy;
  		ca = ca+da;
  		px[j+1] = (int) x;
  		py[j+1] = (int) y;
  		xcent += (int) x;
  		ycent += (int) y;
  	}

  	hsb = Color.RGBtoHSB(rr, gg, bb, hsb);
  	g.setColor(Color.getHSBColor(hsb[0], hsb[1], 1.0f));
  	g.fillPolygon(px, py, n+1);

  	/* Calculate the average of all plus first point*/
  	xcent = xcent/(n+1);
  	ycent = ycent/(n+1);

  	x = sx;
  	y = sy;
  	ca = 0.0;
  	int count = 0;

  	px[count] = xcent; 	/* Add center point as first point */
  	py[count] = ycent;
  	count++;
  	for(int j=0; j<n; j++)
  	{
  		rad = p/180.0*ca;
  		dx = (ss)*Math.cos(rad);
  		dy = (ss)*Math.sin(rad);
  		x = x+dx;
  		y = y+dy;
  		ca = ca+da;

  		if(j <= (n-n/2))
  		{
  			px[count] = (int) x;
  			py[count] = (int) y;
  			count++;
  		}
  	}

  	hsb = Color.RGBtoHSB(rr, gg, bb, hsb);
  	g.setColor(Color.getHSBColor(hsb[0], hsb[1], 0.4f));
  	g.fillPolygon(px, py, count);

  	x = sx + sdelta;

  	/* The trianges must be slightly as wide as they are tall */
  	if ((n<5))
  		y = sy+1;
  	else
  	{
  		mag = normalizeMag(n);
  		y = sy + ((sdelta)/mag -1);
  	}
  	ca = 0.0;
  	px[0] = (int) x;
  	py[0] = (int) y;
  	for(int j=0; j<n; j++)
  	{
  		rad = p/180.0*ca;
  		dx = (ss-sdelta-sdelta)*Math.cos(rad);
  		dy = (ss-sdelta-sdelta)*Math.sin(rad);
  		x = x+dx;
  		y = y+dy;
  		ca = ca+da;
  		px[j+1] = (int) x;
  		py[j+1] = (int) y;
  	}
  	hsb = Color.RGBtoHSB(rr, gg, bb, hsb);
  	g.setColor(Color.getHSBColor(hsb[0], hsb[1], Math.min(hsb[2], 0.7f)));
  	g.fillPolygon(px, py, n+1);
  }
}
