/*
 * Holds one set of performance readings in public fields, serializable as a whole object.
 */
package tns.v38.perfmgmt;

import java.io.Serializable;

public class PerfMgmtSample implements Serializable
{
    /**
     * dmmRssi, acRssi and uncompRssi start at -70.0, while fields with no initializer start at
     * zero.
     */
    public double dmmRssi       = -70.0;
    public double dmmEbno;
    public double cer;
    public int    dmmLockState;
    public double acRssi        = -70.0;
    public int    rawAcRssi;
    public double uncompRssi    = -70.0;
    public double oduRssi;
    public int    txPower;
    public int    farEndTxPower;
    public int    apcState;
    public int    blkerr;
    public int    blkerrAccum;
    public int    erroredSecondsSinceLastRead;
    public int    erroredSecondsLast24Hours;
    public int    erroredSecondsSinceLastReadMib2;
    public long   timeStamp;
    public int    alignmentState;
    public int    oduPctrl;
    public int    iduTemp       = 25;
    /**
     * Starts as a single space rather than null.
     */
    public String uptimeString  = new String(" ");

    /**
     * A fixed value keeps serialized samples readable after recompiling, as long as the fields
     * stay compatible.
     */
    static final long serialVersionUID = 4964229154905564366L;
}
