package tns.core.jutil.awt.wrapper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

import tns.core.jutil.awt.PackerLayout;

/*
 * ScrollChart
 * contains a (Swing) JPanel object that stores a single colum of data
 * and displays them in a scrolling window if there are more data than
 * columns. The current value is shown as a count over a red line at
 * the most recent data point.
 */
public class ScrollChart extends JPanel {

  /**
   * bf is the buffer size in points, ch the plot height in pixels, x the pixels between points,
   * and y the value step used to round the axis range.
   */
  public ScrollChart(int bf, int ch, int x, int y, int sp){
  	super(true);
  	setLayout(new PackerLayout());
  	setBackground(Color.black);
  	setBufSize(bf);
  	setChartHeight(ch);
  	setXStep(x);
  	setYSpace(y);
  	setSpeed(sp);
  	// The first count shown is |y|. It becomes the first recorded point on the first paint.
  	setValue(java.lang.Math.abs(y));
  	init();
  }

	public void setBufSize(int v) {_bufSize = v;}
	public int getBufSize() {return _bufSize;}

	public void setChartHeight(int v) {_chartHeight = v;}
	public int getChartHeight() {return _chartHeight;}

	public void setXStep(int v){_XStep = v;}
	public int getXStep(){return _XStep;}
	public void setYSpace(int v){_YSpace = v;}
	public int getYSpace(){return _YSpace;}
	public void setSpeed(int v){_mSpeed = v;}
	public int getSpeed(){return _mSpeed;}

  /** Chart at startup. */ 
  public void init() {
		// set up the data points to the minimum range
		// the chartMinY and chartMaxY are the actual maxima for the range
		// of the current values.
		chartMinY = _YSpace;
		// Placeholder range until the first paint recomputes it from the data.
		chartMaxY = _YSpace * 4;
		font1 = new Font("Dialog", Font.PLAIN, 10);
		setFont(font1); fontM = getFontMetrics(font1);
		cntWidth = fontM.stringWidth("MMMM"); // width/height of Y-axis count
													// number value
		// set the dimensions of the areas
		psize = new Dimension(_bufSize * _XStep + cntWidth + 10, _chartHeight + 30);

		// psize fits the plot (bufSize * XStep), the count label and a 10-pixel margin. For the
		// demo's 10 points at 5 px that is 50 + label width + 10.
		Dimension dim = psize;
		appWidth = dim.width;
		appHeight = dim.height;

		if (_chartHeight > 0) {
			// yes data, calculate chart boundaries
			chartWidth = _bufSize * _XStep;

			// calculate chart outline (border) points
			chartLLC = new Dimension(cntWidth + 5, _chartHeight + halfCharSize);
			chartTLC = new Dimension(chartLLC.width, halfCharSize);
			chartLRC = new Dimension(chartWidth + chartLLC.width, chartLLC.height);
			chartTRC = new Dimension(chartLRC.width, chartTLC.height);

			// calculate label positions
			maxLabelPos = new Dimension(0, charSize);
			midLabelPos				// determine the mid-point
				= new Dimension(0, (chartLLC.height + chartTLC.height) / 2 + halfCharSize);
			minLabelPos = new Dimension(0, chartLLC.height + halfCharSize);
			cntLabelPos = new Dimension(chartLRC.width - cntWidth / 2,			// small adjustment to
												 chartLLC.height + 5 + charSize); // match y label
		} else {
			// no height specified, turn off the y-axis
			chartWidth = 0;
			// With no plot, only one text line of height is reserved.
			appHeight = charSize;
		}

		// assign default values to the real data points
		// start from 0 to _bufSize
		theData = new int[_bufSize];
		// Unfilled slots start at 2 * YSpace. Only the slots from outData up to inData are ever
		// drawn.
		for (int i = 0; i < _bufSize; i++){
			theData[i]= _YSpace * 2;
		}

		// set the inital # of data point
		inData = 0; outData = 0;
		// get a flag that sets when the user data buffer is full
		bufFull = false;
  }

	private boolean LIMITDEMOUSE = false;
  public void setLimitCalls(boolean v){LIMITDEMOUSE = v;}
  private int MAXCALLS = 240;
  public void setMaxCalls(int v){MAXCALLS = v;}
  private int callCount;
	/**
	 * With limiting on, the first MAXCALLS calls pass and every later one fails.
	 */
	private boolean limitCalls(){
		boolean rtn = true;
		if (LIMITDEMOUSE)
			if (callCount++ >= MAXCALLS) rtn = false;
		return rtn;
	}
   					
  /**
   * Only the text is stored here; the point enters the buffer on the next paint. If several calls
   * arrive before one paint, only the last value gets a slot.
   */
  public void setValue(int v){
  	if (limitCalls())
   		theCount = String.valueOf(v);
   	else
  		theCount = String.valueOf(-666);
	 	// Tells the next paint to advance the buffer. Paints from any other cause redraw without
	 	// adding a point.
	 	shouldPaint = true;
	 	repaint(); 
 	}
   	 
  public void paintComponent(Graphics g) {
  	updateGraph(g);
  	g.drawImage(offImage,0,0,null);
  }   	

  public final synchronized void updateGraph(Graphics g){

		// Created on the first paint, when the component is displayable. It keeps the size
		// computed in init.
		if (offImage == null) {
				offImage = createImage(appWidth, appHeight);
				offGraphic = offImage.getGraphics();
				offGraphic.setFont(font1);
		}

		// clear last image
		offGraphic.setColor(Color.black);
		offGraphic.fillRect(0, 0, appWidth, appHeight);

		// The -666 marker from limitCalls is recorded as YSpace rather than parsed.
		if (_chartHeight > 0) {
			// process data only if there is some height to the chart area
			if (!theCount.equals("-666"))
				theData[inData] = Integer.parseInt(theCount);
			else
				theData[inData] = _YSpace;

			// The current value sits in slot inData and becomes part of the drawn range only once
			// the index moves past it.
			if (shouldPaint){
				inData = (inData + 1) % _bufSize; // increments input index or wraps to zero
				// check for filled buffer for immediate start of draw out
				if (inData == _bufSize - 1) {
					// bufFull goes true one slot before the index wraps. From then on each new
					// point also advances outData, which keeps one empty slot so the draw loop
					// stops at inData. With bufSize 10 the ninth value sets it, and at most 9
					// points are shown.
					bufFull = true;
				}
			}

			// adjust range to the current data
			chartMaxY = (getMaxData() / _YSpace) * _YSpace + _YSpace;
			chartMinY = (getMinData() / _YSpace) * _YSpace;
			// A zero range would divide by zero below. yM and yA map chartMinY to 0 and chartMaxY
			// to _chartHeight, measured up from chartLLC.height. For height 50 over 25..40, yM is
			// 50/15, so 40 lands 50 px above the bottom line.
			if (chartMaxY == chartMinY) chartMinY -= _YSpace / 2; // avoid a zero range
			// graphics transformation
			double 
				yM = (double) _chartHeight / (chartMaxY - chartMinY),		// multiplier
				yA = -((yM * chartMaxY) - _chartHeight);								// adder

			// print the labels for the y axis min, mid, and full range
			offGraphic.setColor(Color.white.brighter()); // light grey
			// Labels are right-aligned to cntWidth. The middle one is the integer midpoint of the
			// range.
			offGraphic.drawString(String.valueOf(chartMaxY),
										 cntWidth - fontM.stringWidth(String.valueOf(chartMaxY)),			// adjust label to right justify
										 maxLabelPos.height);	// max value
			offGraphic.drawString(String.valueOf(chartMaxY - (chartMaxY - chartMinY) / 2),
										 cntWidth - fontM.stringWidth(String.valueOf(chartMaxY - (chartMaxY - chartMinY) / 2)), // adjust label to right justify
										 midLabelPos.height); // mid value
			offGraphic.drawString(String.valueOf(chartMinY),
										 cntWidth - fontM.stringWidth(String.valueOf(chartMinY)),		// adjust label to right justify
										 minLabelPos.height); // min value

			// draw the horizontals
			offGraphic.setColor(Color.white.darker()); // darker grey
			offGraphic.drawLine(chartTLC.width - 3, chartTLC.height, chartTRC.width, chartTRC.height); // top
			offGraphic.drawLine(chartTLC.width - 3, midLabelPos.height - halfCharSize, chartTRC.width, midLabelPos.height - halfCharSize); // middle
			offGraphic.drawLine(chartTLC.width - 3, chartLLC.height, chartTRC.width, chartLLC.height); // bottom

			// draw the verticals
			for (int i = chartTLC.width; i <= chartTRC.width; i += (_XStep * 2)){
				// Grid verticals fall every two data steps and extend 3 px below the bottom line
				// as ticks.
				offGraphic.drawLine(i, chartTLC.height, i, chartLLC.height + 3); // top
			}

			// draw the data
			offGraphic.setColor(Color.green);
			// Starts at chartLLC.width, the plot's left edge.
			int	xFrom = cntWidth + 5,	// adjust out for y axis data
					xTo = xFrom + _XStep;;
			// Initialization from first data point.
			int	i = outData,
					j = (i+1) % _bufSize,
					yFrom = chartLLC.height - (int)((theData[outData] * yM) + yA),	// adjust for graphics
					yTo;
			// Draws one segment per pair of consecutive slots, from outData up to the slot before
			// inData, wrapping modulo bufSize. The newest point is at inData - 1.
			while (j != inData){
				yTo = chartLLC.height - (int)((theData[j] * yM) + yA);
				offGraphic.drawLine(xFrom, yFrom, xTo, yTo); // draw a line
				offGraphic.drawLine(xFrom, yFrom + 1, xTo, yTo + 1); // double the line
				yFrom = yTo;
				xFrom = xTo; xTo += _XStep;
				i = (i + 1) % _bufSize;
				j = (j + 1) % _bufSize;
			}

			// increment/wipe out index if the buffer was full
			if (bufFull && shouldPaint)	outData = (outData + 1) % _bufSize;
			// Once the buffer is full, outData moves after drawing, so the next frame drops the
			// oldest point. xTo is rolled back to the newest point's x, where the count and the
			// red line go.
			xTo -= _XStep;		// adjust to begining of most recent draw line

			// display the current stats
			offGraphic.setColor(Color.white);
			offGraphic.drawString(
								theCount,
								xTo - fontM.stringWidth(theCount) / 2,	// center over redline
								cntLabelPos.height);						// adjust for y axis label

			// draw red line through current count
			offGraphic.setColor(Color.red.brighter().brighter().brighter().brighter().brighter().brighter()); // more red
			offGraphic.drawLine (xTo, chartTLC.height, xTo, chartLLC.height + 3); 
		} else {
			// no graph area, simply paint the count
			offGraphic.setColor(Color.black); // black on black -- draw invisibly
			// Without a plot, the count is painted black on black at the bottom edge, so nothing
			// shows.
			offGraphic.drawString(theCount, 0, appHeight); // just to make sure label is off the screen
		}			

		// reset paint flag
		shouldPaint = false;

	}

	public Dimension getPreferredSize(){ return psize; }
	public Dimension getMinimumSize(){ return psize; }

  private int getMaxData(){
		int max = Integer.MIN_VALUE;
		// A single point would give a zero range, so one YSpace is added above it here and
		// subtracted below it in getMinData. Otherwise this scans the live slots outData to inData
		// - 1.
		if ((bufFull == false) && (inData == 1)) return theData[outData] + _YSpace;
		int i = outData;
		while (i != inData){
			max = (max < theData[i])? theData[i] : max;
			i = (i + 1) % _bufSize;
		}
		return max;
	}

  private int getMinData(){
		int min = Integer.MAX_VALUE;
		if ((bufFull == false) && (inData == 1)) return theData[outData] - _YSpace;
		int i = outData;
		while (i != inData){
			min = (min > theData[i])? theData[i] : min;
			i = (i + 1) % _bufSize;
		}
		return min;
	}


	public void destroy(){}

	public static void main(String[] args){
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			System.out.println("Unexpected error. \nProgram Terminated");
			e.printStackTrace();
			System.exit(0);
		}

		JFrame frame = new JFrame("Scroll Test");
// Catch windows close
		WindowListener wl = new
			WindowAdapter() {
				public void windowClosing(WindowEvent e) { System.exit(0); }
		};
		frame.addWindowListener(wl);

		JPanel jp = new JPanel();
		jp.setLayout(new PackerLayout());

		// Demo with 10 points, 50 px high, 5 px apart and YSpace 5. Values climb from 25 to 35
		// once a second.
		ScrollChart txt = new ScrollChart(10, 50, 5, 5, 30);

		jp.add("txt;side=top", txt);

		frame.getContentPane().removeAll();
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(jp, "Center");
		frame.setBounds(20, 20, 320, 100);  
		frame.show();

		// a little delay before the updates start
		try {
			Thread.sleep(3000); // sec pause
		} catch (Exception a) {}

		int cnt = 25;
		while (true) {
			txt.setValue(cnt);
			// The sequence is 25, 26, ... 35, then back to 25.
			cnt = (cnt<35)? ++cnt : 25;
			try{
				Thread.sleep(1000);
			}catch(Exception e){
			}

		}

	}

  private String dataSource;
  private int _mSpeed = 5;
  private Image offImage;
  private Graphics      offGraphic;
	private int chartWidth;
  private int _chartHeight;
	private int _XStep;
	private int _YSpace;
  private int appWidth;
  private int appHeight;

  private String theCount = "0";
  private int cntWidth;

	private final int charSize = 10;	// point size/height
	private final int halfCharSize = 6;

  // Dimension for data outlining
  private Dimension chartLLC;
  private Dimension chartTLC;
  private Dimension chartLRC;
  private Dimension chartTRC;

  // Dimension for dynamic data
  private Dimension maxLabelPos;  // position for y-axis max label
  private Dimension midLabelPos;  // position for y-axis mid label
  private Dimension minLabelPos;  // position for y-axis min label
  private Dimension cntLabelPos;  // position for data count label

  private Dimension psize = new Dimension(200,80);

	// data update control
  private int[] theData;
	private int _bufSize = 1;

	private int inData;
	private int outData;
	private boolean bufFull;

	private boolean shouldPaint = false;

	private int chartMaxY;	// actual max data value
	private	int chartMinY;	// actual min data value (not zero necessarily)
  private Font font1;
  private FontMetrics fontM;

}
