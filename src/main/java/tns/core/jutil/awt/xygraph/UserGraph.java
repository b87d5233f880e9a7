package tns.core.jutil.awt.xygraph;

import java.applet.Applet;
import java.awt.BorderLayout;

public class UserGraph extends Applet
{
/* ##############################################################*/

XYGraph graph;
UserGraphPoints gpoints;
Information info;

/* ##############################################################*/
/* Input from the data source.  Currently only from the HTML file
   which starts the applet.
/* ##############################################################*/

public UserGraph()
	{
	setLayout (new BorderLayout());
	}

public void init()
	{
	graph = new XYGraph();
	info = new Information (this, "xydata");
	gpoints = new UserGraphPoints (graph, info);
	add ("Center", graph);
	}

}
