/*
 * Shows a live numeric series as a strip chart next to a small readout table of time, last value,
 * maximum and minimum. The constructor builds a nested panel tree. A titled panel is split by an
 * HtmlLayout into a chart cell and a table cell, and a PackerLayout makes that panel fill this
 * one. setValue is the only input path: it updates the running extremes, refreshes all four text
 * fields and passes the sample to the chart. Subclasses change how numbers look by overriding
 * formatSample, which the constructor itself already calls.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;

import tns.core.jutil.awt.HtmlLayout;
import tns.core.jutil.awt.PackerLayout;
import tns.core.jutil.string.Fmt;
import tns.core.kamora.util.KamoraUtils;

public class StripChartMonitor extends JPanel 
{
	public StripChartMonitor(String title, double low, double high, int duration, String label, String tip)
	{
		// Extremes start inverted, with max at the low bound and min at the high bound, so the
		// first in-range sample replaces both. With low -70 and high -30, a first sample of -50
		// sets min and max to -50. A first sample above high leaves min at high until a lower
		// sample arrives.
		_theMax = low;
		_theMin = high;

		JPanel rscp = ComponentFactory.createTitledControlPanel(title, title, tip);
		String lay = 
			"<table rows=1 cols=2 hgap=3 horz=max vert=max>" +
			"<tr><td component=graph horz=max vert=max>" +
			"<td component=value horz=fit vert=fit>";
		rscp.setLayout(new HtmlLayout(lay)); 

		JPanel chartp = new JPanel(true);
		lay = 
			"<table rows=1 cols=1 horz=max vert=max>" +
			"<tr><td component=graph horz=max vert=max>";
		chartp.setLayout(new HtmlLayout(lay)); 
		_chart = ComponentFactory.createStripChart(title, low, high, duration, label, tip);

		chartp.add(_chart, "graph");

		JPanel tablep = new JPanel(true);
		lay = 
			"<table rows=4 cols=2 hgap=3 vgap=3 horz=max vert=max>" +
			"<tr><td component=timel horz=right vert=center><td component=timev horz=max vert=center>" +
			"<tr><td component=currentl horz=right vert=center><td component=currentv horz=max vert=center>" +
			"<tr><td component=maxl horz=right vert=center><td component=maxv horz=max vert=center>" +
			"<tr><td component=minl horz=right vert=center><td component=minv horz=max vert=center>";
		tablep.setLayout(new HtmlLayout(lay)); 
		// A raised bevel wraps an etched line, and an inner 4-pixel empty border keeps the
		// readouts off the frame.
		Border bd = BorderFactory.createCompoundBorder
				(BorderFactory.createRaisedBevelBorder(), 
				 BorderFactory.createEtchedBorder());
		tablep.setBorder(BorderFactory.createCompoundBorder
				(bd, BorderFactory.createEmptyBorder(4, 4, 4, 4)));

		// Time
		JLabel jl = ComponentFactory.createLabel(title, "Time:", tip);
		jl.setFont(KamoraUtils.boldSmallFont);
		_timeLabel = ComponentFactory.createJTextField(title, 10, tip);
		_timeLabel.setBackground(Color.black);
		_timeLabel.setForeground(samplesColor);
		_timeLabel.setEditable(false);
		_timeLabel.setFont(new Font("DialogInput", Font.BOLD, 12));
		_timeLabel.setText(getTimeLabel());
		tablep.add(jl, "timel");
		tablep.add(_timeLabel, "timev");

		// Current
		jl = ComponentFactory.createLabel(title, "Last:", tip);
		jl.setFont(KamoraUtils.boldSmallFont);
		_currentLabel = ComponentFactory.createJTextField(title, 10, tip);
		_currentLabel.setBackground(Color.black);
		_currentLabel.setForeground(samplesColor);
		_currentLabel.setEditable(false);
		_currentLabel.setFont(new Font("DialogInput", Font.BOLD, 12));
		// The readouts start at a formatted zero, not at the seeded extremes, so Max and Min show
		// 0 until the first setValue.
		_currentLabel.setText(formatSample(0));
		tablep.add(jl, "currentl");
		tablep.add(_currentLabel, "currentv");

		// Max
		jl = ComponentFactory.createLabel(title, "Max:", tip);
		jl.setFont(KamoraUtils.boldSmallFont);
		_maxLabel = ComponentFactory.createJTextField(title, 10, tip);
		_maxLabel.setBackground(Color.black);
		_maxLabel.setForeground(samplesColor);
		_maxLabel.setEditable(false);
		_maxLabel.setFont(new Font("DialogInput", Font.BOLD, 12));
		_maxLabel.setText(formatSample(0));
		tablep.add(jl, "maxl");
		tablep.add(_maxLabel, "maxv");

		// Min
		jl = ComponentFactory.createLabel(title, "Min:", tip);
		jl.setFont(KamoraUtils.boldSmallFont);
		_minLabel = ComponentFactory.createJTextField(title, 10, tip);
		_minLabel.setBackground(Color.black);
		_minLabel.setForeground(samplesColor);
		_minLabel.setEditable(false);
		_minLabel.setFont(new Font("DialogInput", Font.BOLD, 12));
		_minLabel.setText(formatSample(0));
		tablep.add(jl, "minl");
		tablep.add(_minLabel, "minv");

		rscp.add(chartp, "graph");
		rscp.add(tablep, "value");

		setLayout(new PackerLayout());
		add("Monitor;side=top;fill=both;expand=true", rscp);
	}

	/**
	 * Extremes are held only in this object and are never reset. The time shown is the local clock
	 * at the moment of the call, not a time carried with the sample.
	 */
	public void setValue(double current)
	{
		_theMin = Math.min(current, _theMin);
		_theMax = Math.max(current, _theMax);

		_timeLabel.setText(getTimeLabel());
		_currentLabel.setText(formatSample(current));
		_maxLabel.setText(formatSample(_theMax));
		_minLabel.setText(formatSample(_theMin));

		// The chart gets the raw sample; the low and high range given to the chart at construction
		// is not applied here.
		_chart.setValue(current);
		repaint();
	}

    protected String getTimeLabel()
    {
        // Reuses the single Date and formatter fields on every update instead of allocating new
        // ones; the output is 24-hour hours:minutes:seconds.
        date.setTime(System.currentTimeMillis());
        return datefmt.format(date);
    }

    protected String formatSample(double v)
    {
        // Uses a printf-style pattern with two decimals and a minimum width of five, so -50
        // becomes -50.00. Overriding this one method changes all three numeric readouts.
        return Fmt.sprint("%5.2f", v);
    }

	public static void main(String args[]) 
	{
		// Use the system Look and Feel
		try 
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} 
		catch (Exception e) 
		{ 
			System.out.println("Unexpected error. \nProgram Terminated"); 
			e.printStackTrace();
			System.exit(0);
		}

		JFrame frame = new JFrame("Text Field Test");
		WindowListener wl = new WindowAdapter() { public void windowClosing(WindowEvent e){ System.exit(0); } };
		frame.addWindowListener(wl);

		JPanel jp = new JPanel();
		jp.setLayout(new PackerLayout());

		// Demo range is -70 to -30 with 50 as the duration argument. No values are fed in, so the
		// readouts stay at their initial zero.
		StripChartMonitor scm = new StripChartMonitor("RSSI (dBm/time)", -70, -30, 50, "dBm", "RSSI Value"); 
		jp.add("lbl;fill=x;side=left;padx=3;pady=2", scm);

		frame.getContentPane().removeAll();
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(jp, BorderLayout.CENTER);
		frame.setBounds(20, 20, 500, 300);
		frame.show();
	}

	/**
	 * Package-visible colour shared by all four readouts. As a field initializer it runs before
	 * the constructor body, so the constructor can already use it.
	 */
	Color samplesColor = new Color(30, 255, 255);

	private SimpleDateFormat datefmt = new SimpleDateFormat("HH:mm:ss");
	private Date date = new Date();

	private StripChart _chart;
	private JTextField _currentLabel;
	private JTextField _timeLabel;
	private JTextField _maxLabel;
	private JTextField _minLabel;
	/**
	 * Running extremes, changed only by the constructor seed and by setValue.
	 */
	double _theMax;
	double _theMin;
}
