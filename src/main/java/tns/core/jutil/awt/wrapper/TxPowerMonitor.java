/*
 * Shows a transmit power reading as a vertical dBm bar meter, with marker lines for a maximum,
 * start and nominal power and a legend panel listing those three values. The setters store a
 * level, rewrite its legend label and refresh. setValue stores the reading and repaints. The
 * nested renderer reads the monitor's fields on every paint to draw the scale, the coloured bar
 * and the markers. A level of -99.0 means "not set": its marker is not drawn and its legend shows
 * 0. main is a demo that sweeps the reading up and down forever.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import tns.core.jutil.awt.GraphicsUtil;
import tns.core.jutil.awt.HtmlLayout;
import tns.core.jutil.awt.PackerLayout;
import tns.core.jutil.string.Fmt;
import tns.core.kamora.text.ColorFormatter;

public class TxPowerMonitor extends JPanel {

    public TxPowerMonitor() {	
          super(true);
	  _value = -30.0;
	  _prevValue = -30.0;
	  // _maxColor must be assigned before buildUI runs, because getLegend colours the Max Power
	  // labels with it.
	  _maxColor = ColorFormatter.colorForName("cyan");
          buildUI();
    }

    public void buildUI() {
    JPanel jp = new JPanel();
    // The outer table stacks the meter above the legend, with both centred in their cells.
    String lay = "<table rows=2 cols=1 horz=fit vert=fit><tr><td component=renderer horz=center vert=center><tr><td component=legend horz=center vert=center>";
    jp.setLayout(new HtmlLayout(lay));
    jp.add(new TxMonitorRenderer(this),"renderer");
    jp.add(getLegend(),"legend");
    jp.setBackground(Color.black);
    lay = "<table rows=1 cols=1 horz=fit vert=fit><tr><td component=graph horz=center vert=center>";
    setLayout(new HtmlLayout(lay));
    setBorder(BorderFactory.createEtchedBorder());
    add(jp,"graph");
    }

    public JPanel getLegend() {
		JPanel jp = new JPanel();
    // Three rows of name and value pairs, with names aligned left and values aligned right.
    String lay = "<table rows=3 cols=2 horz=max vert=max hpad=3 vpad=3>"+
                 "<tr><td component=mpl hgap=2 horz=left >"+
                 "<td component=mp hgap=2 horz=right>"+
                 "<tr><td component=spl hgap=2 horz=left >"+
                 "<td component=sp hgap=2 horz=right>"+
                 "<tr><td component=npl hgap=2 horz=left >"+
                 "<td component=np hgap=2 horz=right>";
    jp.setLayout(new HtmlLayout(lay));
	// Kept so that refresh can re-layout the legend after a label's text changes.
	_legendPanel = jp;
	jp.setBackground(Color.black);

    // This runs from the constructor, before any setter, so each value label starts as 0.0 unless
    // a level was already set.
    String mv = Fmt.sprint(" %4.1f",(_thresholdPowerMax==-99.0)?0:_thresholdPowerMax);
    JLabel jl = new JLabel(" Max Power:");
    JLabel jl1 = new JLabel(mv);
    jl.setFont(new Font("Dialog",Font.PLAIN,10));
    jl1.setFont(new Font("Dialog",Font.PLAIN,10));
    jl.setForeground(_maxColor);
    jl1.setForeground(_maxColor);
    jp.add(jl,"mpl");
    jp.add(jl1,"mp");
    _thresholdPowerMaxLabel = jl1;

    mv = Fmt.sprint(" %4.1f",(_startPower==-99.0)?0:_startPower);
    jl = new JLabel(" Start Power:");
    jl1 = new JLabel(mv);
    jl.setFont(new Font("Dialog",Font.PLAIN,10));
    jl1.setFont(new Font("Dialog",Font.PLAIN,10));
    jl.setForeground(_startColor);
    jl1.setForeground(_startColor);
    jp.add(jl,"spl");
    jp.add(jl1,"sp");
    _startPowerLabel = jl1;

    mv = Fmt.sprint(" %4.1f",(_nominalPower==-99.0)?0:_nominalPower);
    jl = new JLabel(" Nominal Power:");
    jl1 = new JLabel(mv);
    jl.setFont(new Font("Dialog",Font.PLAIN,10));
    jl1.setFont(new Font("Dialog",Font.PLAIN,10));
    jl.setForeground(Color.magenta);
    jl1.setForeground(Color.magenta);
    jp.add(jl,"npl");
    jp.add(jl1,"np");
    _nominalPowerLabel = jl1;

	// The legend table is wrapped in a PackerLayout panel that fills and expands, and this wrapper
	// is what gets returned.
	JPanel tp = new JPanel(new PackerLayout());
	tp.add("Panel;side=top;fill=both;expand=true",jp);
    return tp;
  }

  public void clearMax() {
	  // _prevValue keeps the lowest reading since the last reset (see setValue), and this resets
	  // it to 0.0.
	  _prevValue = 0.0;
  }

    public void setThresholdPowerMax(double v) {
		_thresholdPowerMax = v;
		if (_thresholdPowerMaxLabel!=null) 
				_thresholdPowerMaxLabel.setText(Fmt.sprint(" %4.1f",(_thresholdPowerMax==-99.0)?0.0:_thresholdPowerMax));
		refresh();
	}

    public void setStartPower(double v) {
		_startPower = v;
		if (_startPowerLabel!=null) 
				_startPowerLabel.setText(Fmt.sprint(" %4.1f",(_startPower==-99.0)?0:_startPower));
		refresh();
	}

    public void setNominalPower(double v) {
		_nominalPower = v;
		if (_nominalPowerLabel!=null) 
				_nominalPowerLabel.setText(Fmt.sprint(" %4.1f",(_nominalPower==-99.0)?0:_nominalPower));
		refresh();
	}

	/**
	 * Text changes can alter the label widths, so the legend is invalidated and validated to
	 * recompute its layout, then repainted.
	 */
	public void refresh() {
        repaint();
        if (_legendPanel!=null) {
           _legendPanel.invalidate(); 
           _legendPanel.validate(); 
           _legendPanel.repaint();
        }
	}

  public void setValue(double v) {
	_oldValue = _value;
    _value = v;
	_isUp = false;
	// This lowers _prevValue whenever the new reading is at or below it, so it tracks a running
	// minimum.
	if (_prevValue>=_value) _prevValue = _value;
	
	// _isUp is true only when the new reading is lower than the previous one, for example going
	// from -5 to -6. isClimbing returns this flag.
	_isUp = _value < _oldValue;

    repaint();
  }	

  public boolean isClimbing() {
	return _isUp;
  }
  
  /**
   * After a paint, this returns at most 30, because the renderer clamps _value to the top of the
   * scale.
   */
  public double getValue() {
    return _value;
  }

  public static void main(String [] args) {
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (Exception ex) {
      System.out.println("Unexpected error. \nProgram Terminated");
      ex.printStackTrace();
      // If the system look and feel cannot be set, the demo exits instead of continuing.
      System.exit(0);
    }

    JFrame frame = new JFrame("Antennae Alignment Test");
    WindowListener wl = new WindowAdapter() {
      public void windowClosing(WindowEvent e)
        {
          System.exit(0);
        }
      };
    frame.addWindowListener(wl);

    JPanel jp = new JPanel();
    jp.setLayout(new PackerLayout());
	TxPowerMonitor txt = new TxPowerMonitor();
	// With these levels, start (-5.5) is above max (-15.3), so the orange case never applies. The
	// bar is green below -15.3 and red from -15 upward.
	txt.setThresholdPowerMax(-15.3);
	txt.setStartPower(-5.5);
	txt.setNominalPower(-5.7);

    jp.add("txt;side=top",txt);

    frame.getContentPane().removeAll();
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add(jp,BorderLayout.CENTER);

    frame.setBounds(20,20,320,320);
    frame.show();

    // let it settle
    try {
      Thread.currentThread().sleep(3000);
	  } catch (Exception e) {}

    double i;
	// The demo steps the reading from -30 to 24 and back in 1 dB steps, one every 200 ms, and
	// never ends.
	while(true) {
    	for (i=-30.0; i<=24.0;i+=1.0) {
        	txt.setValue(i);
	    	try {
	      	Thread.currentThread().sleep(200);
	    	} catch (Exception e) {}
    	}
    	for (double j=24.0;j>=-30.0;j-=1.0) {
        	txt.setValue(j);
	    	try {
	      	Thread.currentThread().sleep(200);
	    	} catch (Exception e) {}
    	}
	}
  
    }

    /**
     * Paints the meter onto a fixed 120x180 area. It keeps no meter state of its own and reads and
     * writes the enclosing monitor's fields.
     */
    static class TxMonitorRenderer extends JPanel {

		private TxPowerMonitor monitor;

   	public TxMonitorRenderer(TxPowerMonitor txm) {
		super();
		this.monitor = txm;

    	_size = new Dimension(120,180); setSize(_size);
  	 }

  	 protected Dimension _size;
  
  	public Dimension getPreferredSize() { return _size; }
  	public Dimension getMinimumSize() { return _size; }

  	public void paintComponent(Graphics g) {
		updateMeter(g);
  	}
  
  	//----------------------------
  	// draw the meter
  	//----------------------------
  	public void updateMeter(Graphics g) {
		int smin, smax;
		int x,y,width,height;// box 
		double scale;		// scale factor
		double value;
	
    	// The colours and the graphics context are stored on the monitor on each paint, so they
    	// are only valid while a paint is in progress.
    	monitor._bkgColor = Color.black;
    	monitor._fgColor = Color.white;

    	monitor.offGraphic = g;

    	monitor.offGraphic.setColor(monitor._bkgColor);
    	monitor.offGraphic.fillRect(0,0, _size.width,_size.height);

    	smin      = -35; // power in db lowest power / manually set
    	smax      = 30; // power in db max power
    	width  	  = 10; // width of scale
    	height    = (_size.height-30); // height of scale
    	y         = 22; // offset from top
    	x         = 5; //offset from left
    	// The scale spans -35 to 30 dBm over height 150 (180 - 30), so scale = 150/65 ≈ 2.31
    	// pixels per dB.
    	scale     = ( (double) height)/(smax-smin);
	
		// paint the scale

		monitor.offGraphic.setFont(monitor._scaleFont);
 		int fw = monitor._fontWidth;
   		int off = monitor._fontOff;
   		int off1 = monitor._fontOff1;
    	for (int s=smin; s<=smax; s+=10) {
 			// A tick every 10 dB is drawn at y = round((30 - s) * 2.31) + 22. For example, s = 0
 			// gives round(69.2) + 22 = 91.
 			int t = (int) Math.round(( (smax-s) * scale)) + y;

      		// Non-negative labels get two extra leading spaces before the %3d field. Each label is
      		// shifted down by _fontOff to centre it on its tick.
      		if (s>=0) GraphicsUtil.drawString(monitor.offGraphic,Fmt.sprint("  %3d",s),x,t+off,monitor._fgColor);
      		else  	  GraphicsUtil.drawString(monitor.offGraphic,Fmt.sprint("%3d",s),x,t+off,monitor._fgColor);
      		// now draw ticks
      		GraphicsUtil.drawLine(monitor.offGraphic,x+fw,t,x+fw+4,t,1,monitor._fgColor);
    	}
		GraphicsUtil.drawString(monitor.offGraphic,"dBm",14,15,monitor._fgColor);

    	// now paint the scale line
    	GraphicsUtil.drawLine(monitor.offGraphic,x+fw+4,y,x+fw+4,(int) Math.round(y+ ((smax-smin) *scale)),1,monitor._fgColor);

		// The bar starts just right of the scale line, which sits at x + fw + 4.
		x += (fw+5);
		
		// now paint the bar
		int xa = x;
		// Readings above 30 are clamped on the monitor itself, which changes _value and not only
		// the drawing.
		monitor._value = (monitor._value > smax)?smax:monitor._value;
		value = smax - monitor._value;
		int t;
        int ta = t = (int) Math.round(value *scale) + y;
        int yt = t;
		int ww = 19; int boxw = x;
		int w = 19;
		t = (int) Math.round((smax-smin) *scale) + y;
		int ya = t;
		// The bar runs from the reading down to the bottom of the scale. For a reading of -5: yt =
		// round(35 * 2.31) + 22 = 103, ya = 150 + 22 = 172, and h = 70.
		int h = (ya - yt + 1);

		Color boxColor = Color.green;
        // The colour depends on the levels only when all three are set. Otherwise the bar stays
        // green.
        if (monitor._thresholdPowerMax!=-99.0 && monitor._startPower!=-99.0 && monitor._nominalPower!=-99.0) {
			if (monitor._value >= monitor._thresholdPowerMax) { 
				boxColor = Color.red;
			} else if (monitor._value > monitor._startPower && monitor._startPower < monitor._thresholdPowerMax) { 
				boxColor = Color.orange;
			} 
		} //  else green
  		GraphicsUtil.fill3DRect(monitor.offGraphic,boxw, yt, w*2-1, h, true, boxColor);
		monitor.offGraphic.setFont(monitor._scaleFont1);
		if (monitor._thresholdPowerMax!=-99.0) {
			// A max above 30 is pinned to the top of the scale and drawn in red to show that it
			// lies off the scale.
			double adjPowerMax = (monitor._thresholdPowerMax > smax)? smax:monitor._thresholdPowerMax;
			Color maxColor = (monitor._thresholdPowerMax > smax)? Color.red:monitor._maxColor;
 			t = ta = (int) Math.round((smax-adjPowerMax) *scale) + y;
 			h = (ya - ta + 1);
        	// Each marker line has its own length, so the M, S and N letters sit at different x
        	// offsets.
        	GraphicsUtil.drawLine(monitor.offGraphic,boxw,t, boxw+w+34,t,1,maxColor);
			GraphicsUtil.drawString(monitor.offGraphic,"M",boxw+ww+38,t+off,maxColor);
		}	
		if (monitor._startPower!=-99.0) {
 			t = ta = (int) Math.round((smax-monitor._startPower) *scale) + y;
 			h = (ya - ta + 1);
        	GraphicsUtil.drawLine(monitor.offGraphic,boxw,t, boxw+w+27,t,1,monitor._startColor);
			GraphicsUtil.drawString(monitor.offGraphic,"S",boxw+ww+31,t+off, monitor._startColor);
		}	
		if (monitor._nominalPower!=-99.0) {
 			t = ta = (int) Math.round((smax-monitor._nominalPower) *scale) + y;
 			h = (ya - ta + 1);
        	GraphicsUtil.drawLine(monitor.offGraphic,boxw,t, boxw+w+17,t,1,Color.magenta.brighter());
			GraphicsUtil.drawString(monitor.offGraphic,"N",boxw+ww+20,t+off,Color.magenta.brighter());
		}	
		// The reading is drawn in black inside the bar, one _scaleFont line height below its top
		// edge.
		GraphicsUtil.drawString(monitor.offGraphic,Fmt.sprint("%4.1f",monitor._value),xa,yt+off1,Color.black);

  	}
  }

  protected Font _scaleFont = new Font("Dialog",Font.BOLD,10);
  protected Font _scaleFont1 = new Font("Dialog",Font.BOLD,12);
  /**
   * This is the width of three 'M' characters, which reserves the column for the scale labels
   * before the ticks.
   */
  protected int  _fontWidth = Toolkit.getDefaultToolkit().getFontMetrics(_scaleFont).stringWidth("MMM");
  /**
   * This is half the font height minus 2, used to centre text vertically on a line or tick.
   */
  protected int  _fontOff = Toolkit.getDefaultToolkit().getFontMetrics(_scaleFont).getHeight()/2-2;
  protected int  _fontOff1 = Toolkit.getDefaultToolkit().getFontMetrics(_scaleFont).getHeight();

  protected double _value;
  protected double _oldValue;
  protected double _prevValue;
  /**
   * -99.0 is the "not set" sentinel that all three levels start with.
   */
  protected double _thresholdPowerMax = -99.0;
  protected double _startPower = -99.0;
  protected double _nominalPower = -99.0;
  protected JLabel _thresholdPowerMaxLabel;
  protected JLabel _startPowerLabel;
  protected JLabel _nominalPowerLabel;
  protected Color  _bkgColor;
  protected Color  _fgColor;
  
  protected Image offImage;
  protected Graphics offGraphic;

  protected boolean _isUp = true;
  protected boolean _beepEnabled = true;

  /**
   * The start marker and its legend text use this colour. The max marker and its legend use
   * _maxColor.
   */
  protected Color _startColor =  new Color(102,102,153).brighter();
  protected Color _maxColor;
  protected JPanel _legendPanel;

}
