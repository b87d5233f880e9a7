/*
 * VuMeter is a panel that draws a meter in up to three stacked bands: a header caption, a
 * semicircular analog dial with eleven ticks and a needle, and a digital readout of the value.
 * setParameter stores the settings and splits the preferred height among the visible bands. paint
 * reads those band heights, the range and the current value on every repaint. setValue, setColors
 * and setPreferredSize only change fields and then ask for a repaint, so the latest call wins.
 * main runs a demo that moves the value from 25 to 35, one step per second.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

import tns.core.jutil.awt.PackerLayout;

/**
A VU METER COMPONENT

Construct:
VuMeter(head, unit, Digital, Analog, xfrom, xto, x)
head - Header String, if empty there is not visible the header component area 
unit - Digital area Unit String, if empty no unit is shown after the digital value
Digital - if true digital component area is visible
Analog - if true Analog component area is visible
xfrom - lower border rectified bargraph value
xto - upper border rectified bargraph value
x - start bargraph value

Methods: 
- public void setValue(double x) -  readio bargraph value to draw.  
- public void setParameter(String head, String unit, boolean Digital, boolean Analog, double xfrom, double xto, double x) - set all bargraph parameters, see above.
- public void setColors(String hbgcolor, String hfgcolor, String abgcolor, String afgcolor, String dbgcolor, 
             String dfgcolor, String errcolor) - set headers, analog and digital areas colors. All parameters are strings:
	BLACK, WHITE, LIGHTGRAY, GRAY, DARKGRAY, RED, GREEN, BLUE, YELLOW, MAGENTA, CYAN, PINK, ORANGE 

*/

public class VuMeter extends JPanel {  
  
  /**
   * Mhe and Mwi are copied from psize by setParameter, so painting follows the preferred size and
   * not the panel's actual width and height.
   */
  int Mhe,Mwi;
  int Hhe,Dhe,Ahe;
  double XMin,XMax;
  double _value;
  boolean WHeader,WDigital,WAnalog;
  String Header,Unit,iStr;


  /**
   * NedColor is the in-range needle color and cannot be changed through setColors.
   */
  Color HBGColor,HFGColor, ABGColor,AFGColor,DBGColor,DFGColor,ERRColor,NedColor;

  public VuMeter(String head, String unit, boolean digital, boolean analog, double xfrom, double xto, double x) {
    // The true argument makes the panel double-buffered.
    super(true);
    
       
    setBackground(Color.lightGray);
    setBorder(BorderFactory.createEtchedBorder());
  
    HBGColor=Color.darkGray;
    ABGColor=Color.white;
    DBGColor=Color.darkGray;

    HFGColor=Color.white;
    AFGColor=Color.black;
    DFGColor=Color.white;
  
    ERRColor=Color.orange;
    NedColor=Color.red;

   // psize is a field initializer, so it is already set when this runs, even though it is declared
   // at the end of the class.
   setParameter(head, unit, digital, analog, xfrom, xto,x);
 }

  public void setValue(double v)
  {
 	_value = v;
 	repaint();
  }
  
  public double getValue()
  {
 	return _value;
  }

   
  /**
   * Matching ignores case. An unknown name returns old unchanged, so a misspelled color keeps the
   * current one.
   */
  public Color whichColor(Color old, String s) 
  {
   Color c =new Color(0,0,0);
   c = old;
   String ds;
   ds=s.toUpperCase();  
   
   if (ds.equals("WHITE")) c=Color.white;
   else if (ds.equals("BLACK")) c=Color.black;
   else if (ds.equals("LIGHTGRAY")) c=Color.lightGray;
   else if (ds.equals("GRAY")) c=Color.gray;
   else if (ds.equals("DARKGRAY")) c=Color.darkGray;
   else if (ds.equals("RED")) c=Color.red;
   else if (ds.equals("GREEN")) c=Color.green;
   else if (ds.equals("BLUE")) c=Color.blue;
   else if (ds.equals("YELLOW")) c=Color.yellow;
   else if (ds.equals("MAGENTA")) c=Color.magenta;
   else if (ds.equals("CYAN")) c=Color.cyan;
   else if (ds.equals("PINK")) c=Color.pink;
   else if (ds.equals("ORANGE")) c=Color.orange;

   return c;
  }
      
  public void setColors(String hbgcolor, String hfgcolor, String abgcolor, String afgcolor, String dbgcolor, 
             String dfgcolor, String errcolor) 
  {
   // An empty string leaves that color as it is.
   if (hbgcolor.length()!=0) HBGColor=whichColor(HBGColor, hbgcolor);
   if (hfgcolor.length()!=0) HFGColor=whichColor(HFGColor, hfgcolor);
   if (abgcolor.length()!=0) ABGColor=whichColor(ABGColor, abgcolor);
   if (afgcolor.length()!=0) AFGColor=whichColor(AFGColor, afgcolor);
   if (dbgcolor.length()!=0) DBGColor=whichColor(DBGColor, dbgcolor);
   if (dfgcolor.length()!=0) DFGColor=whichColor(DFGColor, dfgcolor);
   if (errcolor.length()!=0) ERRColor=whichColor(ERRColor, errcolor);

   repaint();
  }

  public void setParameter(String head, String unit, boolean digital, boolean analog, double xfrom, double xto, double x) 
  {
   Header=head;
   if (Header.length()==0) {WHeader=false;}
   else  WHeader=true;

   Unit=unit;
    
   if (digital) WDigital=true; 
   else WDigital=false;

   if (analog)  WAnalog=true; 
   else WAnalog=false;

   XMin=xfrom;
   XMax=xto;

   _value=x;

   // Each visible band gets a share of the height. With the default 80x90 and all bands on, the
   // header gets 18, the digital band 18 and the dial 54. With no dial, header plus digital splits
   // 30 and 60. With only one of the other two bands, that band takes all 90.
   Mhe=psize.height;
   Mwi=psize.width;
   
    
   if (WHeader) Hhe=Mhe/5; 
   else Hhe=0; 

   if (WDigital) Dhe=Mhe/5; 
   else Dhe=0; 

   if (WAnalog) Ahe=Mhe-Hhe-Dhe; 
   else 
	{
	Ahe=0;
	if (WDigital) { if (WHeader) {Hhe=Mhe/3;Dhe=Mhe-Hhe;}
			   else {Hhe=0; Dhe=Mhe;} 
		       }
	else Hhe=Mhe;	    
	}

   repaint();

  
  }


  /**
   * Bands are filled first, then text and graphics go on top. The header is at y=0, the dial at
   * Hhe and the digital band at Hhe+Ahe.
   */
  public void paint(Graphics g) 
  { 
   Graphics og=g;
   og.setColor(Color.black);
   og.drawRect(0,0,Mwi-1,Mhe-1);
  
   // Header
   if (WHeader){
	   	og.setColor(HBGColor); 
		og.fillRect(0,0,Mwi-1,Hhe-1);
	   	og.setColor(Color.black);
		og.drawRect(0,0,Mwi-1,Hhe-1);

		}

   // Analog
   if (WAnalog)
		{
		 og.setColor(ABGColor); 
   		 og.fillRect(0,Hhe,Mwi-1,Ahe-1);
	   	 og.setColor(Color.black);
		 og.drawRect(0,Hhe,Mwi-1,Ahe-1);

		}

   // Digital		 
   if (WDigital) 
	   {
		og.setColor(DBGColor); 
		og.fillRect(0,Hhe+Ahe,Mwi-1,Dhe-1);
	   	og.setColor(Color.black);
		og.drawRect(0,Hhe+Ahe,Mwi-1,Dhe-1);

	   }	
   // disp Header

   if (WHeader)
    {
	Font  f=new Font("Dialog", Font.PLAIN, 10);
	og.setFont(f);	
	FontMetrics fm = getFontMetrics(f);

	int fhe= fm.getHeight();
	int x=Mwi/2-fm.stringWidth(Header)/2;
	int y=Hhe/2+fhe/2-2;
	// The caption is skipped when it is wider than the panel, which makes x zero or less.
	if (x>0) {
		   og.setColor(HFGColor); 
		   og.drawString(Header, x,y);
	         }         
    }
   
   // disp Analog

   if (WAnalog)
    {
	int fx=0,fy=0,lx=0,ly=0;
	int r,lz;
	// The dial radius is based on the smaller of the dial height and the width. For Ahe=54 and
	// Mwi=80: r=32 and tick length lz=6, capped at 10.
	if (Ahe<Mwi)
	 { 
	  r=3*Ahe/5;
	  lz=Ahe/5-4;
	  if (lz>10) lz=10;
	 }
	else 
	 { 
	  r=3*Mwi/5;
	  lz=Mwi/5-4;
	  if (lz>10) lz=10;
	 }

	int xc=Mwi/2-r;
	// The pivot sits Ahe/5 above the digital band. With the default layout that is 90-18-10=62.
	int yc=Mhe-Dhe-Ahe/5-r;
	og.setColor(AFGColor); 
	og.drawArc(xc,yc,2*r,2*r,0,180);
	xc=Mwi/2-0;
	yc=Mhe-Dhe-Ahe/5-0;
	og.fillOval(xc-1,yc-1,2,2);
	int x,y;
	double xx;
	double dx;
	dx=(XMax-XMin)/10.0;
	// There are eleven ticks. Ticks 1–10 are at multiples of a tenth of the range, and tick 11 is
	// at the full span. The angle runs from 180° at XMin on the left to 0° at XMax on the right.
	// For a range of 20..80, tick 6 is at 30 above XMin, which is 90°, straight up.
	for (int i=1; i<=11; i++)
    	{
	 if (i==11) xx=XMax-XMin+0; else xx=(i-1)*dx;

  	double VAlpha=180.0-xx*(180.0/(XMax-XMin));
	double VAlphaRad=VAlpha*2.0*Math.PI/360.0;
	int x1=xc+(int)Math.round(r*Math.cos(VAlphaRad));
	int y1=yc-(int)Math.round(r*Math.sin(VAlphaRad));
	int x2=xc+(int)Math.round((r+lz)*Math.cos(VAlphaRad));
	int y2=yc-(int)Math.round((r+lz)*Math.sin(VAlphaRad));
	og.drawLine(x1,y1,x2,y2);
        // The first and last tick ends anchor the min and max labels drawn below.
        if (i==1) {fx=x1;fy=y1;}
        if (i==11) {lx=x1;ly=y1;}
	}

	Font  f=new Font("Dialog", Font.PLAIN, 8);
	og.setFont(f);	
	FontMetrics fm = getFontMetrics(f);
	int fhe= fm.getHeight();
	String s;
	s=String.valueOf(XMin);
	x=fx+2;
	y=fy+fm.getHeight()/2+1;
   	og.setColor(AFGColor); 
	og.drawString(s, x,y);
	s=String.valueOf(XMax);
	x=lx-fm.stringWidth(s)-2;
	y=ly+fm.getHeight()/2+1;
	// The max label is drawn only if it is narrower than half the radius, so it does not crowd the
	// dial.
	if (fm.stringWidth(s)<r/2) { og.setColor(AFGColor);
				     og.drawString(s, x,y); 
		          	   }

 			
	double XN=getValue();
	boolean OutOfRange;
	// The needle is clamped to the range and turns ERRColor when the value is outside it. With
	// 20..80, a value of 30 gives 180-10·3=150°.
	if (XN<XMin) {XN=XMin; OutOfRange=true;}
	else if (XN>XMax) {XN=XMax; OutOfRange=true;}
	     else OutOfRange=false;
  	double VAlpha=180.0-(XN-XMin)*(180.0/(XMax-XMin));
        if (VAlpha<0) VAlpha=360+VAlpha;
  	double VAlphaRad=VAlpha*2.0*Math.PI/360.0;
	// The needle stops 2 pixels short of the arc.
	x=xc+(int)Math.round((r-2)*Math.cos(VAlphaRad));
	y=yc-(int)Math.round((r-2)*Math.sin(VAlphaRad));

        if (OutOfRange) og.setColor(ERRColor); 
	else og.setColor(NedColor);
	og.drawLine(xc,yc,x,y);

	 
    }

   // disp digital
	
   if (WDigital)
    {
		
	Font  f=new Font("Dialog", Font.PLAIN, 10);
	og.setFont(f);	
	FontMetrics fm = getFontMetrics(f);
	int fhe= fm.getHeight();

	double XN=getValue();
	boolean OutOfRange;
	// The digital text shows the raw, unclamped value but switches to ERRColor when it is out of
	// range.
	if (XN<XMin) OutOfRange=true;
	else if (XN>XMax) OutOfRange=true;
	     else OutOfRange=false;
        String s;
	// An empty unit measures zero width, so no unit is appended.
	if (fm.stringWidth(Unit)==0) s=String.valueOf(XN);
	else  s=String.valueOf(XN)+ " "+Unit;
	int x=Mwi/2-fm.stringWidth(s)/2;
	int y=Mhe-Dhe/2+fhe/2-2;
	if (x>0) {
		   if (OutOfRange) og.setColor(ERRColor);
		   else og.setColor(DFGColor); 
		   og.drawString(s, x,y);
	         }          
    }

  }

 /**
  * Storing the new size and re-running setParameter with the current settings recomputes the band
  * heights.
  */
 public void setPreferredSize(Dimension d){psize=d;setParameter(Header,Unit,WDigital,WAnalog,XMin,XMax,_value);}
 public Dimension getPreferredSize() {return psize;}
 /**
  * The minimum size equals the preferred size, so layouts cannot shrink the meter below it.
  */
 public Dimension getMinimumSize() {return getPreferredSize();}
 
 public static void main (String args[]) {
  try {
    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
  }
  catch(Exception e) {
    System.out.println("Unexpected error. \nProgram Terminated");
    e.printStackTrace();
    System.exit(0);}
  JFrame frame=new JFrame("Scroll Test");
  WindowListener wl = new WindowAdapter() {
    public void windowClosing(WindowEvent e) {
      System.exit(0);}};
  frame.addWindowListener(wl);
  
  JPanel jp=new JPanel();
  jp.setLayout(new PackerLayout());

  // The demo meter has a 20..80 range, an empty unit and both dial and digital bands visible.
  VuMeter txt= new VuMeter("Rx RSSI","",true, true, 20.,80.,30.);
  jp.add("txt;side=top",txt);
  frame.getContentPane().removeAll();
  frame.getContentPane().setLayout(new BorderLayout());
  frame.getContentPane().add(jp, "Center");
  frame.setBounds(20, 20, 320,100);
  frame.show();
  double count=25.;
  // The loop runs forever on the main thread. It raises the value by 1 each second and wraps back
  // to 25 after 35, so the needle stays inside the range.
  for(;;)
   {
    txt.setValue(count);
    count ++;
    if (count>35.) count=25.0;    
	try {
          Thread.currentThread().sleep(1000); 
    }      catch (Exception e) {}
   }

  
 }

 /**
  * This default size of 80 wide by 90 high drives the whole layout until setPreferredSize replaces
  * it.
  */
 Dimension psize=new Dimension(80,90);

}
