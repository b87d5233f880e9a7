/*
 * Swing panel that plots a rolling line of double values with the xyplot Graph2D. The constructor
 * builds a black graph with one green DataSet on a right-hand axis spanning min..max. setValue
 * appends points numbered by a running count and drops the oldest once count reaches the size
 * limit. Unless rescaling is on, each append pins the axis back to the constructor's bounds.
 * updateGraph paints through an off-screen image sized to the graph, and main feeds random demo
 * values each second.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

import tns.core.jutil.awt.HtmlLayout;
import tns.core.jutil.awt.PackerLayout;
import tns.core.jutil.awt.xyplot.Axis;
import tns.core.jutil.awt.xyplot.DataSet;
import tns.core.jutil.awt.xyplot.Graph2D;

public class StripChart extends JPanel {

  public StripChart(double min, double max, int sz, String lbl){
  	super(true);
  	String lay = "<table rows=1 cols=1 horz=max vert=max><tr><td component=graph horz=max vert=max>";
  	setLayout(new HtmlLayout(lay));
  	setBorder(BorderFactory.createLoweredBevelBorder());
  	
  	JPanel jp = new JPanel();
  	lay = "<table rows=1 cols=1 horz=max vert=max><tr><td component=graph horz=max vert=max>";
  	jp.setLayout(new HtmlLayout(lay));
  	jp.setBackground(Color.black);  	
  	_max=max;
  	_min=min;
  	maximum=sz;
	  graph = new Graph2D();
		graph.zerocolor = Color.white;
		graph.borderTop = 10;
		graph.borderBottom = 10;
		graph.borderLeft = 10;
		graph.borderRight = 3;
		graph.setDataBackground(Color.black);
		graph.framecolor = Color.white;
		graph.gridcolor = Color.white;
		graph.setGraphBackground(Color.black);
		
		data1.linecolor = Color.green;
	
		yaxis_right = graph.createAxis(3); // right axis
		yaxis_right.attachDataSet(data1);  // must have data
		yaxis_right.setLabelFont(new Font("Dialog", Font.PLAIN, 10));
		yaxis_right.setLabelColor(Color.white);
		yaxis_right.setTitleText(lbl);
		yaxis_right.setTitleColor(Color.white);
		yaxis_right.setTitleFont(new Font("Dialog", Font.ITALIC, 12));
		yaxis_right.setTitleRotation(-90);
		yaxis_right.minor_tic_count = 0;
		
		// Seed point at x 0, y min+1 keeps the set from being empty before the first value;
		// setValue deletes point 0 when count reaches 1, which drops it.
		double[] data = new double[2];
		
		data[1] = _min + 1;
		data[0] = 0;
		try {
			data1.append(data, 1);
		} catch (Exception e) {;}
		graph.attachDataSet(data1);
		yaxis_right.maximum = _max;
		yaxis_right.minimum = _min;
		jp.add(graph, "graph");

		add(jp, "graph");
  }
  public void setRescale(boolean v){_rescale = v;}

  /** Appends a value to the chart. */ 
  public void setValue(double v) {

	_value = v;
 	double[] data = new double[2];
 	// count is both the x coordinate and the number of values appended so far; from count ==
 	// maximum on, each append is preceded by dropping the oldest point, so the visible window
 	// stops growing.
 	count++;
	if (count >= maximum) {
		data1.delete(0,0);
	}
	data[1] = _value;
	data[0] = count;
	try {
		data1.append(data, 1);
	} catch (Exception e) {System.out.println("Error appending Data!");}
	
	// remove first point for proper offset
	if (count == 1) data1.delete(0,0);

	// keep the fixed range unless rescaling is enabled
	if (!_rescale) {
		data1.yaxis.maximum = _max;
		data1.yaxis.minimum = _min;	
	}


 	// Requests an ordinary Swing repaint of this panel and its graph child.
 	super.repaint();

  }
   	 
  
  /* Resistant to image trash. */
  public void updateGraph() {
  	// A component that is not showing has no usable graphics, so nothing is drawn.
  	if(!isShowing()) {return;}
  	Graphics g = graph.getGraphics();
  	// The buffer is rebuilt only on first use or after the graph's size changes, so drawing never
  	// goes into an image of the wrong size.
  	if (osi == null || iwidth != graph.size().width || iheight != graph.size().height) {
  		iwidth = graph.size().width;
  		iheight = graph.size().height;
  		osi = graph.createImage(iwidth, iheight);
  	}
  	osg = osi.getGraphics();
  	osg.setColor(getBackground());
  	osg.fillRect(0, 0, iwidth, iheight);
  	// The buffer starts from the on-screen colour so the graph draws as it would directly.
  	osg.setColor(g.getColor());
  	osg.clipRect(0, 0, iwidth, iheight); // avoid trash from graphics update
  	graph.update(osg);
  	// The finished frame is copied in one step so partial drawing is not seen; the buffer graphics
  	// is disposed each frame while the image is reused.
  	g.drawImage(osi, 0, 0, graph);
  	osg.dispose();
  }

	/**
	 * Both sizes return the same 175 by 80 Dimension, whatever the content.
	 */
	public Dimension getPreferredSize(){ return psize; }
	public Dimension getMinimumSize(){ return psize; }
	
public static void main(String[] args){
	try {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	} catch (Exception e) {
		System.out.println("Unexpected error. \nProgram Terminated");
		e.printStackTrace();	
		System.exit(0);
	}			
	
	JFrame frame = new JFrame("Scroll Test");
//	Catch windows close
	WindowListener wl = new
		WindowAdapter() {
			public void windowClosing(WindowEvent e) { System.exit(0); }	
	};	
	frame.addWindowListener(wl);

	JPanel jp = new JPanel();
	jp.setLayout(new PackerLayout());

	// Demo: range 0..4095 with a 150-point window; rescaling lets the axis follow values from
	// (2r-1)*4095, which span -4095 up to just under 4095.
	StripChart txt = new StripChart(0.0, 4095.0, 150, "Steps");
	txt.setRescale(true);
	
	jp.add("txt;side=top", txt);

	frame.getContentPane().removeAll();
	frame.getContentPane().setLayout(new BorderLayout());
	frame.getContentPane().add(jp, "Center");
	frame.setBounds(20, 20, 320, 200);  
	frame.show();   
			
	// a little delay before the updates start
	try {
		Thread.sleep(3000); // sec pause
	} catch (Exception a) {}
		
	double cnt = -70.0;
	while (true) {
		txt.setValue((2 * random.nextDouble() - 1) * 4095); 
		try{
			Thread.sleep(1000);
		}catch(Exception e){
		}
	}
	
}  
	
		
	private Dimension psize = new Dimension(175,80);
	
  // Big content areas - double buffered.
    Graph2D graph;
    
    // Permanent screen real estate as border title.
    Label title;
    
  // Data shown in the graph.
    DataSet data1 = new DataSet();
    
  // Markers for Data.
    URL markersURL;
  
  // The right axis.
    Axis yaxis_right;
    Image osi; 
	Graphics osg;
	int iwidth;
	int iheight;
	/**
	 * Shared generator used by main for demo values.
	 */
	public static Random random = new Random();
	int count;
	/**
	 * Point limit, replaced by the constructor's sz.
	 */
	int maximum = 25;
	double _max;
	double _min;
	double _value;
	/**
	 * While false, every setValue resets the axis to _min.._max.
	 */
	boolean _rescale = false;
	boolean _first = true;    
}
