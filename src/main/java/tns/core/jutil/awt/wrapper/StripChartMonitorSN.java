/*
 * Same monitor, but every readout uses scientific notation; the constructor runs through this
 * override too.
 */
package tns.core.jutil.awt.wrapper;

import tns.core.jutil.string.Fmt;

public class StripChartMonitorSN extends StripChartMonitor 
{
	public StripChartMonitorSN(String title, double low, double high, int duration, String label, String tip)
	{
		super(title, low, high, duration, label, tip);
	}

    protected String formatSample(double v)
    {
        // Two decimals in exponent form, e.g. 0.00123 as 1.23e-03.
        return Fmt.sprint("%1.2e", v);
    }
}
