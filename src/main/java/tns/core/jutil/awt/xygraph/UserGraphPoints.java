package tns.core.jutil.awt.xygraph;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.StringTokenizer;

/* Responsible for bridging the gap between the user data and the canned format
required by XYGraph.  Currently only applet type, but path is clear for adaptation
to live use.
**/

public class UserGraphPoints 
	{

 	/* Primary data abstraction*/
 	Information liveinfo;

 	XYGraph xygraph;
 	/**
 	 * Shared read cursor. A sub-parser leaves here the first line it did not consume, and the
 	 * driver dispatches that line again instead of reading a new one.
 	 */
 	String line;

/* ##############################################################*/

public UserGraphPoints (XYGraph xygraph, Information data)
        {
	/* Primary link to XYGraph info*/
        this.xygraph = xygraph;
        liveinfo = data;
	// The graph is filled from the raw text at construction time.
	parseDatatype();
        }

public void setLine (String line)
    { this.line = line; }


 
/**
 * Into to identify input line type.  Configured for fall-through behavior
 * to next iteration
 * eg 

	dataset  3
	0.    0.
	...
	10.   10

 **/
 
public void parseDatatype()
    {
    StringReader sis;
    StringTokenizer st;
    BufferedReader dis;
    boolean haveLine = false;
    String curField = null;
 
    // An exception escaping the loop ends the whole parse, and entries already added stay in the
    // graph.
    try {
 
    sis = new StringReader (liveinfo.getRaw());
    dis = new BufferedReader (sis);

	/* Go through the text looking for key constructs */
	while (haveLine|| (line = dis.readLine()) != null)
		{
		// A sub-parser hit end of input while handing back its stopping line.
		if (line == null) return;
		if (line.trim().length() == 0) { haveLine = false; continue; }
 
        st = new StringTokenizer (line);
        curField = st.nextToken(); 

	if (curField.equalsIgnoreCase("dataset"))
		{
		curField = st.nextToken();
		// Set numbers in the text start at 1, while storage uses setNum-1.
		int setNum = Integer.valueOf (curField);
		parseGraphPoints(dis, setNum, false);
		// parseGraphPoints stops at the first line whose first two tokens are not numbers, such as
		// the next keyword, and leaves that line in line.
		haveLine = true;
		continue; 
		}

	else if (curField.equalsIgnoreCase("graphmode"))
		{
		curField = st.nextToken();
		// Modes are 2 bar, 3 stackbar and 4 pie. Any other word selects 1, the line mode.
		if (curField.equalsIgnoreCase("bar"))
			{ xygraph.dataset.mode = 2; }
		else if (curField.equalsIgnoreCase("stackbar"))
			{ xygraph.dataset.mode = 3; }
		else if (curField.equalsIgnoreCase("pie"))
			{ xygraph.dataset.mode = 4; }
		else xygraph.dataset.mode = 1;
		haveLine = false;
		continue;	
		}
	else if (curField.equalsIgnoreCase("cleardataset"))
		{
		xygraph.dataset.pointSet.removeAllElements();
		haveLine = false;
		continue;
		}
	else if (DSStyleDetect (xygraph, dis, line, curField, this))
		{ haveLine = true;
		   continue; }

	else if (AxisDetect (xygraph, dis, line, curField, this))
		{ haveLine = true;
		   continue; }

	else if (curField.equalsIgnoreCase("end"))
		{
		return;
		}
	else	{
		haveLine = false;
		continue;
		}
	}
    }
    catch (java.lang.NumberFormatException ne)
        { System.out.println ("Syntax error on:"+curField+"\n in:"+line 
				+ " Exception:" + ne); }
 
    catch (Exception e)
        { System.out.println ("Syntax error on:"+curField+"\n in:"+line
				+ " Exception:" + e); e.printStackTrace();}
    }

/**
@After detecting the construct

	dataset  3
	0.    0.
	...
	10.   10

**/

public void parseGraphPoints (BufferedReader dis, int setNum, boolean isThereAHiLow)
	{
	StringTokenizer st;
	double x, y, high, low; 
	String field;
	String label;

   try {
	high = 0;
	low  = 0;
	label = new String("");

    while ((line = dis.readLine()) != null)
        {
        st = new StringTokenizer (line);
	// Blank lines inside a point block are skipped rather than ending it.
	if (!st.hasMoreTokens()) continue;
	/* parse out the numbers into an appropriate XYPoint */
	/* (or any of its derivatives */
	field = st.nextToken();
	x = Double.valueOf(field);
	field = st.nextToken();
	y = Double.valueOf(field);

	/*parse out high and low readings from subclasses*/
	if (isThereAHiLow)
 	  {
	  field = st.nextToken();
	  high = Double.valueOf(field);
	  field = st.nextToken();
	  low = Double.valueOf(field);
	  }
	XYPoint val; 
	if (!isThereAHiLow)
	val = new XYPoint (x,y);
	else val = new HiLowPoint (x, y);

	/*Register with the main application*/
	xygraph.dataset.addElement (val, setNum-1);
	}
      }

    /* Exit on incorrect formatting as this looks like its the
       end of the structure. */
 
    catch (NumberFormatException e)
	{ 
	}
 
    catch (Exception e)
	{ System.out.println ("Exception 2:"+e);
	e.printStackTrace(); }
	} 


public static String parseLabel (StringTokenizer st)
	{
	// Runs of whitespace collapse to one space, and with no tokens left the result is empty.
	String label = new String();
	if (st.hasMoreTokens())
	   label = label + st.nextToken();
	while (st.hasMoreTokens())
          label = label + " " + st.nextToken();
	return (label);
	}

/**
@After detecting the construct

        datastyle  <setnum>
        ...

The block ends at the first unrecognized keyword.
**/

boolean DSStyleDetect 
	(XYGraph xygraph, BufferedReader dis, String line,
		String curField, UserGraphPoints ugp)
	{
	if (!curField.equalsIgnoreCase("datastyle"))
		return (false);

	StringTokenizer st = new StringTokenizer (line);
	curField = st.nextToken(); 

   	// A header without a valid set number fails before any read. Line is then unchanged, so false
   	// is returned and the driver skips the header.
   	try {
 
	curField = st.nextToken();
	int setNum = Integer.valueOf (curField);
	xygraph.dataset.initDataStyle (setNum);
	// initDataStyle takes the 1-based number, while the setters below take the 0-based index.
	setNum--;
		
        while ((line = dis.readLine()) != null)
         	{
		st = new StringTokenizer (line);
		// A blank line makes nextToken throw, which ends the block through the handler below.
		curField = st.nextToken();
		if (curField.equalsIgnoreCase("point"))
			{
		    	curField = st.nextToken();
			if (curField.equalsIgnoreCase("none"))
			   xygraph.dataset.setPStyle (setNum, 0);
	                 else if (curField.equalsIgnoreCase("star"))
			   xygraph.dataset.setPStyle (setNum, 2);
	                 else if (curField.equalsIgnoreCase("rectangle"))
			   xygraph.dataset.setPStyle (setNum, 3);
 	                 else if (curField.equalsIgnoreCase("plus"))
			   xygraph.dataset.setPStyle (setNum, 4);
			 else if (curField.equalsIgnoreCase("image"))
		           {
			   xygraph.dataset.setPStyle (setNum, 5);
		           // The image style takes one more token before the size.
		           curField = st.nextToken();
			   xygraph.dataset.setPImage(setNum, curField);
		 	   }
	                 else if (curField.equalsIgnoreCase("sphere"))
	                   xygraph.dataset.setPStyle (setNum, 6);
	                 else if (curField.equalsIgnoreCase("triangle"))
	                   xygraph.dataset.setPStyle (setNum, 7);
	                 else if (curField.equalsIgnoreCase("square"))
	                   xygraph.dataset.setPStyle (setNum, 8);
	                 else if (curField.equalsIgnoreCase("octogon"))
	                   xygraph.dataset.setPStyle (setNum, 9);
	                 else if (curField.equalsIgnoreCase("pentagon"))
	                   xygraph.dataset.setPStyle (setNum, 10);
	                 else if (curField.equalsIgnoreCase("septagon"))
	                   xygraph.dataset.setPStyle (setNum, 11);
	                 else if (curField.equalsIgnoreCase("circle"))
	                   xygraph.dataset.setPStyle (setNum, 1);
	                 else if (curField.equalsIgnoreCase("default"))
	                   xygraph.dataset.setPStyle (setNum, 1);
			 else
			   {
			   System.out.println ("Syntax error on:"+curField+"\n in:" + line); 
			   // An unknown point style skips the whole line, including its size.
			   continue;
			   }
			// Every recognised style, none included, must be followed by a size token.
			curField = st.nextToken();
			xygraph.dataset.setPSize (setNum, Integer.valueOf(curField)); 
			}
		else
		if (curField.equalsIgnoreCase("line"))
			{
			curField = st.nextToken();
			if (curField.equalsIgnoreCase("true"))
				{
				xygraph.dataset.setLStyle (setNum, 1); 
				curField = st.nextToken();
				xygraph.dataset.setLSize (setNum, Integer.valueOf(curField));  
				}	
			else if (curField.equalsIgnoreCase("false"))
				 xygraph.dataset.setLStyle (setNum, 0);
			else System.out.println ("Syntax error on:"+curField+"\n in:" + line); 
			}
		else
		if (curField.equalsIgnoreCase("pointcolor"))
			{
			curField = st.nextToken();
			xygraph.dataset.setPColor (setNum, xygraph.colors.get(curField));
			}
		else
		if (curField.equalsIgnoreCase("linecolor"))
			{
			curField = st.nextToken();
			xygraph.dataset.setLColor (setNum, xygraph.colors.get(curField));
			}
		else
		if (curField.equalsIgnoreCase("setname"))
			{ 
			xygraph.dataset.setName (setNum, parseLabel(st));
			}
		else
			{
			// Any other keyword ends the block and stays in line for the driver.
			break;
			}
         	}
        }
	
    catch (Exception e)
        { System.out.println ("Syntax error on:"+curField+"\n in:"+line
				+ " Exception:" + e); e.printStackTrace();}
 
	/* pass back the current status of line input to the main driver routine*/
	/* nothing was read past the header line: let the main driver move on */
	if (line == ugp.line) return (false);
	ugp.setLine (line);
	return(true);
	}

/**
@After detecting the construct

	axis x 5 
	...
	end

or
	axis y 10
	...
	end

**/

boolean AxisDetect 
	(XYGraph xygraph, BufferedReader dis, String line, 
		String curField, UserGraphPoints ugp)
	{
	if (!curField.equalsIgnoreCase("axis"))
		return (false);

	StringTokenizer st = new StringTokenizer (line);
	curField = st.nextToken(); 

   	// A bad axis name or size fails before any read. Line is then unchanged and the header is
   	// skipped.
   	try {
	Axis axis;

	curField = st.nextToken();

	if (curField.equalsIgnoreCase("x"))
		{ axis = xygraph.xAxis; } 
	else if (curField.equalsIgnoreCase("y"))
	   	{ axis = xygraph.yAxis; } 
	else throw new Exception ("Axis Name not found:");


		curField = st.nextToken();

	/* the axis size must be numeric but is otherwise unused*/
    	Integer.valueOf(curField).intValue();
		
        while ((line = dis.readLine()) != null)
         	{
		st = new StringTokenizer (line);

		curField = st.nextToken();
		if (curField.equalsIgnoreCase("deactivatelabels"))
			axis.deactivateLabels(); 
		else if (curField.equalsIgnoreCase("clearlabels"))
			axis.clearLabels(); 
		else if (curField.equalsIgnoreCase("addLabel"))
			 axis.addLabel (parseLabel (st));
		else if (curField.equalsIgnoreCase("axisLabel"))
			axis.axisLabel = parseLabel (st);
		else	{
			// The axis block's own "end" must be swallowed here. Left for the driver, it would
			// stop the parse of the whole input.
			if (curField.equalsIgnoreCase("end"))
				line = dis.readLine();
			break;
			}
        }
      }

    catch (Exception e)
        { System.out.println ("Syntax error on:"+curField+"\n in:"+line
				+ " Exception:" + e);
          System.out.flush();
        }
 
	/* pass back the current status of line input to the main driver routine*/
	/* nothing was read past the header line: let the main driver move on */
	if (line == ugp.line) return (false);
	ugp.setLine (line);
	return(true);
	}
}
