/*
 * Serializable holder for two doubles set and read through the fast-smoothed RSSI and EbNo
 * accessors, both zero until set.
 */
package tns.v38.properties;

import java.io.Serializable;

public class RXSampleDataObject implements Serializable
{
	double _rssi;
	double _ebno;

	public RXSampleDataObject()
	{
	}

	public void setFastSmoothedRSSI(double v)	{ _rssi = v; }
	public double getFastSmoothedRSSI()			{ return _rssi; }
	public void setFastSmoothedEbNo(double v)	{ _ebno = v; }
	public double getFastSmoothedEbNo()			{ return _ebno; }
}
