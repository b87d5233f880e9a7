package tns.core.jutil.awt.xygraph;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

/** A simple dataset style.
 * pstyle determines what type of point graphic will be drawn. <p>
 * lstyle determines what type of line graphic will be drawn, either
 *	LSNONE or LSONE. <p>
 * lcolor is the color of the line graphic. <p>
 * pcolor is the color of the point graphic. <p>
 * psize is the size of the point graphic. <p>
 * image is the image that is drawn for the point. <p>
 * name is a displayable name attached to this style.
 */

public class DSStyle {
    public static final int PSNONE = 0;
    public static final int PSDEFAULT = 1;
    public static final int PSSTAR = 2;
    public static final int PSRECT = 3;
    public static final int PSPLUS = 4;
    public static final int PSIMAGE = 5;
    public static final int PSSPHERE = 6;
    public static final int PS3GON = 7;
    public static final int PS4GON = 8;
    public static final int PS5GON = 9;
    public static final int PS6GON = 10;
    public static final int PS7GON = 11;

    public static final int LSNONE = 0;
    public static final int LSONE = 1;

    /**
     * One image tool per point size, shared by all styles. Index 0..30 matches the cap of 30 in
     * displayGon.
     */
    public static ImageTool[] iTool = new ImageTool[31];

    public int lstyle = 1;
    public int psize = 14;
    public Color pcolor;

    public int pstyle = 1;

    public Color lcolor;
    public int lsize;

    /**
     * Point image 
     */
    public Image image;

    /**
     * Style name 
     */
    public String name = new String();

    public int Priorpstyle;
    public Color Priorpcolor;
    public int Priorpsize;

    public void displayImage(Graphics g, XYGraph map, XYPoint xy) {
    int nsf;

	int x;
	int y;

	// The image is centered on the mapped point. psize 14 shifts it 7 px left and up.
	nsf = psize/2;

	x = map.mapX(xy.x);
	y = map.mapY(xy.y);
	
	g.drawImage(image, x - nsf, y - nsf, map);
    }

    public void displayGon(Graphics g, XYGraph map, XYPoint xy) {

        // The cap is written back to psize, so the style keeps the reduced size.
        psize = Math.min(30, psize);

	// The cached image is rebuilt whenever style, size or color differ from the last build. A null
	// pcolor throws here.
	if ((Priorpstyle != pstyle) || (Priorpsize != psize) ||
	!pcolor.equals(Priorpcolor)) {
		image = null;
	}

	// Images are cached per point size
	if (image == null) {
		if (iTool[psize] == null) {
			iTool[psize] = new ImageTool();
			ImageTool.setApplet(map);
		}

		if (pstyle == PSSPHERE)
			image = iTool[psize].createSphereImage(
                        	pcolor.getRed(), pcolor.getGreen(),
                        	pcolor.getBlue());
		else
			image = iTool[psize].createNPolyImage(
				pcolor.getRed(), pcolor.getGreen(), 
				   pcolor.getBlue(), (pstyle - PS3GON + 3));
		Priorpstyle = pstyle;
		Priorpcolor = pcolor;
		Priorpsize = psize;
	}

	displayImage(g, map, xy);

	return;
    }
}
