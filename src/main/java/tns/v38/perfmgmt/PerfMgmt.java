/*
 * Gathers receive-side link statistics into one shared PerfMgmtSample. A DMM update
 * (receiveDmmUpdate) converts raw RSSI, Eb/No and CER values, applies temperature compensation,
 * drives the ODU meter while aligning, and raises or clears alarms. A 30-second timer copies the
 * sample into parallel history vectors that are trimmed at 2880 entries. Message handlers answer
 * requests with either the current sample or one history vector paired with its timestamps, and
 * propertyChange exposes selected sample fields as named attributes. The talker URLs that the send
 * calls use are created in registerHandlers.
 */
package tns.v38.perfmgmt;

import tns.core.jutil.AttributePropertyEvent;
import tns.core.jutil.AttributePropertyListener;
import tns.core.jutil.DoubleVector;
import tns.core.jutil.IntegerVector;
import tns.core.jutil.LongVector;
import tns.core.jutil.PropertyChangeManager;
import tns.core.jutil.TimerController;
import tns.core.jutil.TimerDataObject;
import tns.core.jutil.TimerEventListener;
import tns.core.jutil.TimerEvents;
import tns.core.jutil.logger.Trace;
import tns.core.jutil.logger.TraceBuffer;
import tns.core.jutil.string.Fmt;
import tns.core.maco.EventHandler;
import tns.core.maco.Maco;
import tns.core.maco.Posting;
import tns.core.maco.macoAdaptor;
import tns.core.maco.macoURL;
import tns.core.session.SessionBroker;
import tns.core.session.SessionManager;
import tns.v38.adaptercard.acWriter;
import tns.v38.mdsODU.driver.oduDriver;
import tns.v38.properties.AlarmAttributes;
import tns.v38.properties.ApcAttributes;
import tns.v38.properties.DefaultAlarmDataModel;
import tns.v38.properties.MacoMessageFactory;
import tns.v38.properties.OduAttributes;
import tns.v38.properties.exception.AttributeException;
import tns.v38.radio.modem.driver.cqWriter;

/**
 * Post: /UI/TrevorRT/RxUpdateResp blob PerfMgmtSample
 */
public class PerfMgmt implements Runnable,
	EventHandler, AttributePropertyListener
{
    /**
     * Temperature is read once every six DMM updates while not aligning; the counter starts at
     * interval minus one, so the first update reads it at once (++5 == 6).
     */
    static final private int _tempReadInterval = 6;
    private int _tempReadCounter = _tempReadInterval - 1;

    /**
     * Fixed RSSI window for coarse alignment (mode 1); _sendToODU scales acRssi across whichever
     * window is current.
     */
    private double _coarseMaxRssi = -5.0;
    private double _coarseMinRssi = -50.0;
    /**
     * Set only by doAlignmentMode, so both stay 0.0 until a mode is first chosen.
     */
    private double _currentMaxRssi;
    private double _currentMinRssi;
    
    /**
     * Assigned in the constructor, so instance() returns the most recently constructed object, or
     * null before any exists.
     */
    private static PerfMgmt _instance = null;
    private Trace _tr;
    /**
     * The one sample mutated by DMM updates, the timer, attribute reads and APC messages, and
     * returned by getCurrentSample.
     */
    private PerfMgmtSample _currentSample;
    private macoURL _rxUpdateRespMsg;
    private macoURL _feStatsMsg;
    private macoURL _hwAlmMsg;
    private macoURL _dmmRssiMsg;
    private macoURL _iduRssiMsg;
    private macoURL _ebnoMsg;
    private macoURL _blkerrMsg;
    private macoURL _txPwrMsg;
    private OduAttributes _odu;
    private TimerDataObject _timerDataObject;
    private TimerEventListener _tlistener;

    /**
     * Parallel history series: index i of every vector, including _timeSamples, belongs to the
     * same timer tick, so entries are added and removed in step.
     */
    protected DoubleVector _dmmRssiSamples;
    protected DoubleVector _iduRssiSamples;
    protected DoubleVector _ebnoSamples;
    protected DoubleVector _berSamples;
    protected DoubleVector _cerSamples;
    protected IntegerVector _blkerrSamples;
    protected DoubleVector _txPowerSamples;
    protected LongVector _timeSamples;

    /**
     * Compensated RSSI is uncompRssi + (iduTemp - baseline) * factor; e.g. temp 32, baseline 22,
     * factor 0.1 adds 1.0.
     */
    private int _baselineTemp = 22;
    private double _correctionFactor = 0.1;
    /**
     * Number of oldest block-error entries that clearErroredSecondsTotal already discounted, so
     * their values must not be subtracted again when they age out.
     */
    private int _samplesToIgnore;

    public PerfMgmt() 
    {
	_tr = new Trace();
	_instance = this;
	_currentSample = new PerfMgmtSample();
	_dmmRssiSamples = new DoubleVector(1000);
	_iduRssiSamples = new DoubleVector(1000);
	_ebnoSamples = new DoubleVector(1000);
	_berSamples = new DoubleVector(1000);
	_cerSamples = new DoubleVector(1000);
	_blkerrSamples = new IntegerVector(1000);
	_txPowerSamples = new DoubleVector(1000);
	_timeSamples = new LongVector(1000);

	// Only events whose string form is "TimerExpired" record a history sample.
	_tlistener = new TimerEventListener() {
		public void timerEvent(TimerEvents te) {
		    if(te.toString().equals("TimerExpired")) {
			_addLongTermSample();
		    }
		}
	    };

	// 30000 ms period; with trimming at 2880 entries, the retained history is 2879 ticks of 30 s,
	// just under 24 hours.
	_timerDataObject = TimerController.getInstanceOf().addTimer(30000, _tlistener, 0);
    }// PerfMgmt

    public static PerfMgmt instance() { 
	return _instance;
    }

    /**
     * Trace level is fixed at 1, so the level-1 messages in the handlers are printed.
     */
    public void setArgs(String argv[], Object[] attr)
    {
	_tr.init("Apc", argv);
	_tr.setTraceLevel(1);
	_tr.println(_tr.isEqualTo(1), "Apc initialized");
    }// setArgs

    public void registerHandlers()
    {
	// The handler names passed as strings match the public methods below, so renaming a handler
	// means changing its string here too.
	MacoMessageFactory.createListenerURL("/UI/TrevorRT/RxUpdate",
						 this, "sampleUpdateRequested");
	MacoMessageFactory.createListenerURL("/PM/PMRSSIReq",
						 this, "dmmRssiResp");
	MacoMessageFactory.createListenerURL("/PM/PMIDURSSIReq",
						 this, "iduRssiResp");
	MacoMessageFactory.createListenerURL("/PM/PMEbNoReq",
						 this, "ebnoResp");
	MacoMessageFactory.createListenerURL("/PM/PMBlockErrorReq",
						 this, "blkerrResp");
	MacoMessageFactory.createListenerURL("/PM/TxPowerReq",
						 this, "txPowerResp");
	MacoMessageFactory.createListenerURL("/AlignmentModeMsg",
						 this, "doAlignmentMode");
	MacoMessageFactory.createListenerURL("/TrevorProperty/ApcAttrResponse", 
						 this, "receivedNewApcAttributes");
	MacoMessageFactory.createListenerURL("/Apc/InfoUpdate", 
						 this, "receivedApcInfoUpdate");
	MacoMessageFactory.createListenerURL("/TrevorProperty/OduAttrResponse",
		this, "receivedNewOduAttributes");
	_rxUpdateRespMsg = MacoMessageFactory.createTalkerURL("/UI/TrevorRT/RxUpdateResp");
	_feStatsMsg = MacoMessageFactory.createTalkerURL("/PM/FEStatsResp");
	_hwAlmMsg = MacoMessageFactory.createTalkerURL("/Alarm/HWAlarm");
	_dmmRssiMsg = MacoMessageFactory.createTalkerURL("/PM/MRSSIResp");
	_iduRssiMsg = MacoMessageFactory.createTalkerURL("/PM/MIDURSSIResp");
	_ebnoMsg = MacoMessageFactory.createTalkerURL("/PM/MEbNoResp");
	_blkerrMsg = MacoMessageFactory.createTalkerURL("/PM/BlockErrorResp");
	_txPwrMsg = MacoMessageFactory.createTalkerURL("/PM/TxPowerResp");
    }// registerHandlers

    public void unregisterHandlers() { }

    /**
     * Only prints the message to standard output.
     */
    public void exceptionRecovery(String message) {
        System.out.println(message);
    }

    /*
     * AttributePropertyListener interface implementation
     */

    public void initialize() 
    {
    }

    /**
     * Dispatches on attribute name, then event type: VALIDATE rejects a value by throwing
     * AttributeException, GET writes the value into the event, CHANGE applies it. Unknown names
     * and event types are ignored.
     */
    public void propertyChange(AttributePropertyEvent ev) throws AttributeException 
    {
	String theProperty = ev.getAttributeName();

	// External mode strings "1", "2" and "3" map to internal alignment states 0, 1 and 2.
	if(theProperty.equals("factOduAlignmentMode")) {
	    if(ev.getEventType() == AttributePropertyEvent.VALIDATE) {
		// Validate command values
		String cmd = ev.getAttributeValue();
		// When ODU attributes are known and a diplexer is fitted, "3" (state 2) is rejected; with
		// no ODU attributes yet, all three are accepted.
		if(_odu != null && _odu.getDiplexerEquipped()) {
		    if(!cmd.equals("1") && !cmd.equals("2"))
			throw new AttributeException("Invalid factAlignmentMode request: " 
				+ cmd + " {1, 2}");
		}
		else {
		    if(!cmd.equals("1") && !cmd.equals("2") && !cmd.equals("3"))
			throw new AttributeException("Invalid factAlignmentMode request: " 
				+ cmd + " {1, 2, 3}");
		}
	    }
	    else {
		if(ev.getEventType() == AttributePropertyEvent.GET) {
		    // Get the value of the current alignment mode
		    switch(_currentSample.alignmentState) {
		    // Any state outside 0–2 is reported as "1".
		    case 0: ev.setAttributeValue("1");
			break;
		    case 1: ev.setAttributeValue("2");
			break;
		    case 2: ev.setAttributeValue("3");
			break;
		    // The default case should really never happen (unless
		    // we started up 'on-the-fly').
		    default: ev.setAttributeValue("1");
			break;
		    }
		}
		else if(ev.getEventType() == AttributePropertyEvent.CHANGE) {
		    // Any string other than "1"–"3" leaves mode at 0, so a CHANGE arriving without a prior
		    // VALIDATE turns alignment off.
		    int mode = 0;
		    String cmd = ev.getAttributeValue();
		    if(cmd.equals("1"))
			mode = 0;
		    else if(cmd.equals("2"))
			mode = 1;
		    else if(cmd.equals("3"))
			mode = 2;
		    doAlignmentMode(mode);
		}
	    }
	}
	else if(theProperty.equals("currentRssi")) {
	    if(ev.getEventType() == AttributePropertyEvent.GET) {
		// RSSI-style values are formatted with two decimals in a six-character field.
		ev.setAttributeValue(Fmt.sprint("%6.2f",_currentSample.acRssi));
	    }
	}
	else if(theProperty.equals("uncompRssi")) {
	    if(ev.getEventType() == AttributePropertyEvent.GET) {
		ev.setAttributeValue(Fmt.sprint("%6.2f",_currentSample.uncompRssi));
	    }
	}
	else if(theProperty.equals("oduRssi")) {
	    if(ev.getEventType() == AttributePropertyEvent.GET) {
		ev.setAttributeValue(Fmt.sprint("%6.2f",_currentSample.oduRssi));
	    }
	}
	else if(theProperty.equals("iduTemp")) {
	    if(ev.getEventType() == AttributePropertyEvent.GET) {
		ev.setAttributeValue(String.valueOf(_currentSample.iduTemp));
	    }
	}
	else if(theProperty.equals("currentEbN0")) {
	    if(ev.getEventType() == AttributePropertyEvent.GET) {
		ev.setAttributeValue(Fmt.sprint("%6.2f",_currentSample.dmmEbno));
	    }
	}
	else if(theProperty.equals("erroredSeconds")) {
	    if(ev.getEventType() == AttributePropertyEvent.GET) {
		// Read-and-clear: each GET returns the errored seconds added since the previous GET, then
		// resets the count.
		ev.setAttributeValue(String.valueOf(_currentSample.erroredSecondsSinceLastRead));
		_currentSample.erroredSecondsSinceLastRead = 0;
	    }
	}
	else if(theProperty.equals("ifInErrors.6")) {	// error seconds
	    if(ev.getEventType() == AttributePropertyEvent.GET) {
		// A separate counter with the same read-and-clear rule, so reads of this attribute and of
		// "erroredSeconds" do not reset each other.
		ev.setAttributeValue(String.valueOf(_currentSample.erroredSecondsSinceLastReadMib2));
		_currentSample.erroredSecondsSinceLastReadMib2 = 0;
	    }
	}
	else if(theProperty.equals("erroredSecondsTotal")) {
	    if(ev.getEventType() == AttributePropertyEvent.GET) {
		// Not reset by reading; it is zeroed by clearErroredSecondsTotal and reduced as old
		// samples age out.
		ev.setAttributeValue(String.valueOf(_currentSample.erroredSecondsLast24Hours));
	    }
	}
	else if(theProperty.equals("currentTxPowerLevel")) {
	    if(ev.getEventType() == AttributePropertyEvent.GET) {
		// Adds 0.5 then truncates, e.g. 12.5 → 13; truncation goes toward zero, so -3.7 → -3.2 →
		// -3.
		ev.setAttributeValue(String.valueOf((int)(_currentSample.txPower+0.5)));
	    }
	}
	else if(theProperty.equals("factAdcCh1SW")) {
	    if(ev.getEventType() == AttributePropertyEvent.GET) {
		// Upper 16 bits of rawAcRssi; >> keeps the sign, so a word with bit 31 set reads negative.
		ev.setAttributeValue(String.valueOf((_currentSample.rawAcRssi >> 16)));
	    }
	}
	else if(theProperty.equals("factAdcCh2SW")) {
	    if(ev.getEventType() == AttributePropertyEvent.GET) {
		// Lower 16 bits of rawAcRssi, always 0–65535.
		ev.setAttributeValue(String.valueOf((_currentSample.rawAcRssi & 0x0000FFFF)));
	    }
	}
	else if(theProperty.equals("factTempCompBaseline")) {
	    if(ev.getEventType() == AttributePropertyEvent.VALIDATE) {
		int temp;
		try {
		    temp = Integer.parseInt(ev.getAttributeValue());
		}
		catch(Exception e) {
		    throw new AttributeException("Invalid factTempCompBaseline");
		}

		// Only integers from 10 to 40 inclusive are accepted.
		if(temp < 10 ||  temp > 40)
		    throw new AttributeException("Invalid factTempCompBaseline");
	    }
	    else if(ev.getEventType() == AttributePropertyEvent.GET) {
		ev.setAttributeValue(String.valueOf(_baselineTemp));
	    }
	    else if(ev.getEventType() == AttributePropertyEvent.CHANGE) {
		try {
		    // A parse failure on CHANGE is ignored and keeps the previous baseline.
		    _baselineTemp = Integer.parseInt(ev.getAttributeValue());
		}
		catch(Exception e) { }
	    }
	}
	else if(theProperty.equals("factTempCompFactor")) {
	    if(ev.getEventType() == AttributePropertyEvent.VALIDATE) {
		double factor;
		try {
		    factor = Double.valueOf(ev.getAttributeValue()).doubleValue();
		} 
		catch(Exception e) {
		    throw new AttributeException("Invalid factTempCompFactor");
		}
		// Only factors from -1.0 to 1.0 inclusive are accepted.
		if(factor < -1.0 || factor > 1.0) 
		    throw new AttributeException("Invalid factTempCompFactor");
	    } 
	    else if(ev.getEventType() == AttributePropertyEvent.GET) {
		ev.setAttributeValue(Fmt.sprint("%6.2f", _correctionFactor));
	    }
	    else if(ev.getEventType() == AttributePropertyEvent.CHANGE) {
		try {
		    _correctionFactor = Double.valueOf(ev.getAttributeValue()).doubleValue();
		} 
		catch(Exception e) { }
	    }
	}
    }

    public void addPropertyListeners(PropertyChangeManager props) 
    {
	// Registers exactly the attribute names that propertyChange handles.
	props.addPropertyChangeListener("erroredSeconds", this); 
	props.addPropertyChangeListener("factOduAlignmentMode", this); 
	props.addPropertyChangeListener("currentRssi", this); 
	props.addPropertyChangeListener("uncompRssi", this); 
	props.addPropertyChangeListener("oduRssi", this); 
	props.addPropertyChangeListener("iduTemp", this); 
	props.addPropertyChangeListener("currentEbN0", this); 
	props.addPropertyChangeListener("erroredSecondsTotal", this); 
	props.addPropertyChangeListener("currentTxPowerLevel", this); 
	props.addPropertyChangeListener("factAdcCh1SW", this); 
	props.addPropertyChangeListener("factAdcCh2SW", this); 
	props.addPropertyChangeListener("ifInErrors.6", this);
	props.addPropertyChangeListener("factTempCompBaseline", this);
	props.addPropertyChangeListener("factTempCompFactor", this);
    }

    public void convertToProperties(PropertyChangeManager props) 
    {
    }

    public void clearErroredSecondsTotal() 
    {
	// Zeroes the total and marks every block-error entry now held as already discounted. E.g. with
	// 100 entries held, the first 100 removals once the history is full decrement _samplesToIgnore
	// instead of the total.
	_currentSample.erroredSecondsLast24Hours = 0;
	_samplesToIgnore = _blkerrSamples.size();
    }

    public void run() { runloop(); }

    /**
     * Subject: /TrevorProperty/ApcAttrResponse
     *
     */
    public void receivedNewApcAttributes(macoAdaptor ma)
    {
	Posting p = ma.getPosting();

	_tr.println(_tr.isEqualTo(1), "Received APC Attributes");

	// Only the current power is kept; it feeds "currentTxPowerLevel" and the tx-power history.
	ApcAttributes apc = (ApcAttributes) p.getObject(0);

	_currentSample.txPower     = apc.getCurrentPower();
    }

    /**
     * Subject: /Apc/InfoUpdate
     *
     * @param ma - contains Posting full of data to extract
     */
    public void receivedApcInfoUpdate(macoAdaptor ma)
    {
	Posting p = ma.getPosting();

	_tr.println(_tr.isEqualTo(1), "Received APC Info");

	// Slot 0 holds the APC state and slot 1 the far-end power; each is cast to Integer, so any
	// other type there throws ClassCastException.
	_currentSample.apcState    = (Integer) p.getObject(0);
	_currentSample.farEndTxPower = (Integer) p.getObject(1);
    }

    /**
     * Subject: /TrevorProperty/OduAttrResponse
     *
     */
    public void receivedNewOduAttributes(macoAdaptor ma)
    {
	Posting p = ma.getPosting();

	_tr.println(_tr.isEqualTo(1), "Received ODU Attributes");
	
	// Kept for alignment-mode validation and ODU RSSI reporting; null until the first response
	// arrives.
	_odu = (OduAttributes) p.getObject(0);
    }

    private void _sendToODU()
    {
	int oduVal;

	// Clamps to 0 and 100 at the window edges and scales linearly between them; e.g. window
	// -50..-5 with acRssi -27.5 gives 100*22.5/45 = 50.
	if(_currentSample.acRssi <= _currentMinRssi) {
	    oduVal = 0;
	}
	else if(_currentSample.acRssi >= _currentMaxRssi) {
	    oduVal = 100;
	}
	else {
	    oduVal = (int) (100 * (_currentSample.acRssi -_currentMinRssi) / 
		(_currentMaxRssi - _currentMinRssi));
	}

	oduDriver.instance().setRSSI(oduVal);
    }
    /**
     * Receive RX statistics from the DMM.
     */
    public void receiveDmmUpdate(int rawRssi, int rawEbno, int cerInt)
    {
	// Alarm 3 is RSSI and alarm 4 is Eb/No; thresholds and current state are read first, so a
	// message is sent only when the state would change.
	AlarmAttributes  alm = SessionBroker.getInstanceOf().getAlarmAttributes();

	int ebnoID = 4;
	int rssiID = 3;

	Posting p2;

	DefaultAlarmDataModel da = alm.getAlarmByID(rssiID);
	double rssiClearThreshold = da.getMinThreshold();
	double rssiSetThreshold = da.getMaxThreshold();
	boolean rssiAlarmed = da.isAlarmed();

	da =  alm.getAlarmByID(ebnoID);
	double ebnoClearThreshold = da.getMinThreshold();
	double ebnoSetThreshold = da.getMaxThreshold();
	boolean ebnoAlarmed = da.isAlarmed();

	// rawEbno is in tenths (123 → 12.3), RSSI is raw*0.1563-70 (256 → -29.9872), and CER is
	// divided by 1e8.
	_currentSample.dmmEbno = rawEbno / 10.0;
	_currentSample.dmmRssi = (rawRssi * 0.1563 - 70.0); 
	_currentSample.cer = (cerInt / 100000000.0); 

	//
	// Send setup message to acWriter to read IDU parameters
	//
	acWriter.instance().setIduRSSI();

	// do temperature compensation
	if(_currentSample.alignmentState == 0) {
	    // Temperature is only refreshed in normal mode (state 0); during alignment the last
	    // reading is reused.
	    if(++_tempReadCounter == _tempReadInterval) {
		_currentSample.iduTemp = getIduTemp();
		_tempReadCounter = 0;
	    }
	}
	// Recomputes acRssi on every update from the latest temperature.
	_doTempComp();

	// Only do this if we have an ODU and we really want to do it
	if(_odu != null && _odu.getReportOduRssi()) {
	    double rxgain = _odu.getRxGain();
	    double closs = _odu.getCableLoss();

	    // Referred to the ODU by subtracting receive gain and adding cable loss; without ODU
	    // attributes or with reporting off, the previous value stays.
	    _currentSample.oduRssi = _currentSample.acRssi - rxgain + closs;
	}
	_currentSample.oduPctrl = oduDriver.instance().getPctrl();

	// The ODU meter is driven only while an alignment mode is active.
	if(_currentSample.alignmentState > 0)
	    _sendToODU();

	// Raise or clear the EBNO alarm
	if (_currentSample.dmmEbno > ebnoClearThreshold) {
	    if(ebnoAlarmed) {
		p2 = new Posting();
		p2.setLength(2);
		// Alarm postings carry [alarm ID, raised flag].
		p2.setObject(0, new Integer(ebnoID));
		p2.setObject(1, new Boolean(false));
		Maco.getImpl().send(_hwAlmMsg, p2);
	    }
	}
	else if (_currentSample.dmmEbno < ebnoSetThreshold) {
	    if(!ebnoAlarmed) {
		p2 = new Posting();
		p2.setLength(2);
		p2.setObject(0, new Integer(ebnoID));
		p2.setObject(1, new Boolean(true));
		Maco.getImpl().send(_hwAlmMsg, p2);
	    }
	}

	// Raise or clear the RSSI alarm
	if (_currentSample.acRssi > rssiClearThreshold) {
	    if(rssiAlarmed) {
		p2 = new Posting();
		p2.setLength(2);
		p2.setObject(0, new Integer(rssiID));
		p2.setObject(1, new Boolean(false));
		Maco.getImpl().send(_hwAlmMsg, p2);
	    }
	}
	else if (_currentSample.acRssi < rssiSetThreshold) {
	    if(!rssiAlarmed) {
		p2 = new Posting();
		p2.setLength(2);
		p2.setObject(0, new Integer(rssiID));
		p2.setObject(1, new Boolean(true));
		Maco.getImpl().send(_hwAlmMsg, p2);
	    }
	}
    }

    /**
     * Subject: /UI/TrevorRT/RxUpdate
     */
    public void sampleUpdateRequested(macoAdaptor ma)
    {
	Posting         p = ma.getPosting();

	_tr.println(_tr.isEqualTo(1), "Received Request for current sample");

	// The request posting is not used; the reply carries the current sample.
	p = new Posting();
	p.setLength(1);
	p.setObject(0, getCurrentSample());

	Maco.getImpl().send(_rxUpdateRespMsg, p);
    }// sampleUpdateRequested

    /**
     * Subject:  /PM/PMRSSIReq
     */
    public void dmmRssiResp(macoAdaptor ra)
    {
	_tr.println(_tr.isGreaterThenEqualTo(1), 
		    new TraceBuffer(_tr.isGreaterThenEqualTo(1)).
		    append("Rx Update Request"));

	Posting p = ra.getPosting();

	// Each history reply pairs one series with the timestamp vector, matched by index.
	p = new Posting();
	p.setLength(2);
	p.setObject(0, _dmmRssiSamples);
	p.setObject(1, _timeSamples);
	Maco.getImpl().send(_dmmRssiMsg, p);
    }//dmmRssiResp

    /**
     * Subject:  /PM/PMIDURSSIReq
     */
    public void iduRssiResp(macoAdaptor ra)
    {
	_tr.println(_tr.isGreaterThenEqualTo(1), 
		    new TraceBuffer(_tr.isGreaterThenEqualTo(1)).
		    append("Rx Update Request"));

	Posting p = ra.getPosting();

	p = new Posting();
	p.setLength(2);
	p.setObject(0, _iduRssiSamples);
	p.setObject(1, _timeSamples);
	Maco.getImpl().send(_iduRssiMsg, p);
    }// iduRssiResp

    /**
     * Subject: /PM/TxPowerReq
     */
    public void txPowerResp(macoAdaptor ra)
    {
	_tr.println(_tr.isGreaterThenEqualTo(1), 
		    new TraceBuffer(_tr.isGreaterThenEqualTo(1)).
		    append("TxPower Update Request"));

	Posting p = ra.getPosting();

	p = new Posting();
	p.setLength(2);
	p.setObject(0, _txPowerSamples);
	p.setObject(1, _timeSamples);
	Maco.getImpl().send(_txPwrMsg, p);
    }//txPowerResp

    /**
     * Subject: /PM/PMEbNoReq
     */
    public void ebnoResp(macoAdaptor ra)
    {
	_tr.println(_tr.isGreaterThenEqualTo(1), 
		    new TraceBuffer(_tr.isGreaterThenEqualTo(1)).
		    append("Rx Update Request"));

	Posting p = ra.getPosting();

	p = new Posting();
	p.setLength(2);
	p.setObject(0, _ebnoSamples);
	p.setObject(1, _timeSamples);
	Maco.getImpl().send(_ebnoMsg, p);
    }//ebnoResp

    /**
     * Subject: /PM/PMBlockErrorReq
     */
    public void blkerrResp(macoAdaptor ra)
    {
	_tr.println(_tr.isGreaterThenEqualTo(1), 
		    new TraceBuffer(_tr.isGreaterThenEqualTo(1)).
		    append("Block Error Update Request"));

	Posting p = ra.getPosting();

	p = new Posting();
	p.setLength(2);
	p.setObject(0, _blkerrSamples);
	p.setObject(1, _timeSamples);
	Maco.getImpl().send(_blkerrMsg, p);
    }

    public native int getIduTemp();

    public PerfMgmtSample getCurrentSample()
    {
	// The uptime string is refreshed on every call before the sample is returned.
	_currentSample.uptimeString = SessionManager.getInstanceOf().getJNI().getUptimeString();
	return _currentSample;
    }

    private void _addLongTermSample()
    {
	_dmmRssiSamples.addElement(_currentSample.dmmRssi);
	_iduRssiSamples.addElement(_currentSample.acRssi);
	_ebnoSamples.addElement(_currentSample.dmmEbno);
	// The BER and CER series receive 0 on every tick, which keeps them in step with the others.
	_berSamples.addElement(0);
	_cerSamples.addElement(0);
	_blkerrSamples.addElement(_currentSample.blkerrAccum);
	// Block errors accumulated since the last tick become one history entry and are added to all
	// three errored-second counters; resetting the accumulator keeps each error from being counted
	// twice.
	_currentSample.erroredSecondsSinceLastRead += _currentSample.blkerrAccum;
	_currentSample.erroredSecondsSinceLastReadMib2 += _currentSample.blkerrAccum;
	_currentSample.erroredSecondsLast24Hours += _currentSample.blkerrAccum;
	_currentSample.blkerrAccum = 0;
	_txPowerSamples.addElement(_currentSample.txPower);
	_timeSamples.addElement(System.currentTimeMillis());

	// Once a tick brings the series to 2880 entries, the oldest entry of every series is dropped
	// together, leaving 2879.
	if(_dmmRssiSamples.size() >= maxSampleSize()) {
	    _dmmRssiSamples.removeElementAt(0);
	    _iduRssiSamples.removeElementAt(0);
	    _ebnoSamples.removeElementAt(0);
	    _berSamples.removeElementAt(0);
	    _cerSamples.removeElementAt(0);
	    // The oldest block-error count leaves the 24-hour total as it leaves the history, unless
	    // it was already discounted by a clear.
	    if(_samplesToIgnore == 0)
		_currentSample.erroredSecondsLast24Hours -= _blkerrSamples.elementAt(0);
	    else
		_samplesToIgnore--;
	    _blkerrSamples.removeElementAt(0);
	    _txPowerSamples.removeElementAt(0);
	    _timeSamples.removeElementAt(0);
	}
    }

    public final int maxSampleSize() { return 2880; }

    /**
     * Starts from uncompRssi each time, so compensation never accumulates across calls.
     */
    private void _doTempComp()
    {
	_currentSample.acRssi = _currentSample.uncompRssi + 
	    (_currentSample.iduTemp - _baselineTemp) * _correctionFactor;
    }

    /**
     * Mode 1 uses the fixed coarse window; mode 2 centres a ±5 window on the current acRssi (e.g.
     * -40 gives -45..-35); mode 0 leaves the window unchanged.
     */
    public void doAlignmentMode(int mode)
    {
	_currentSample.alignmentState = mode;

	switch(_currentSample.alignmentState) {
	case 1:
	    _currentMaxRssi = _coarseMaxRssi;
	    _currentMinRssi = _coarseMinRssi;
	    break;
	case 2:
	    _currentMaxRssi = _currentSample.acRssi + 5.0;
	    _currentMinRssi = _currentSample.acRssi - 5.0;
	default:
	    break;
	}

	// Normal mode sets rate 12 and turns ODU alignment off; every other mode value, including
	// unexpected ones, sets rate 4 and turns it on.
	if(_currentSample.alignmentState == 0) {
	    cqWriter.instance().setSbRate(12);
	    oduDriver.instance().setAlignmentMode(false);
	}
	else {
	    cqWriter.instance().setSbRate(4);
	    oduDriver.instance().setAlignmentMode(true);
	}
    }

    /**
     * Slot 0 must hold an Integer internal mode (0–2), not the "1"–"3" attribute form.
     */
    public void doAlignmentMode(macoAdaptor ma)
    {
	Posting p = ma.getPosting();

	doAlignmentMode(((Integer) p.getObject(0)).intValue());
    }

    /**
     * run hands the calling thread to this native loop.
     */
    public native void runloop();
}// PerfMgmt
