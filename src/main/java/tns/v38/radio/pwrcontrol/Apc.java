/*
 * Runs an automatic transmit-power control loop that trades power requests with a remote peer
 * through native calls and publishes its state as Maco messages. run() asks for APC and MED
 * attributes, starts a worker thread that calls _timerPop every 30 seconds, and then enters the
 * native runloop. Attribute replies arrive through listener callbacks and replace _apcAttributes.
 * Remote requests come in through receivedRemoteApcMsg and move the current power by one step.
 * Each timer tick works out the link state from whether a remote message has arrived since the
 * last tick, sends a local request based on modem lock, RSSI and CER, and publishes an info
 * update.
 */
package tns.v38.radio.pwrcontrol;

import java.net.MalformedURLException;

import tns.core.jutil.logger.Trace;
import tns.core.jutil.string.Fmt;
import tns.core.maco.EventHandler;
import tns.core.maco.Maco;
import tns.core.maco.Posting;
import tns.core.maco.macoAdaptor;
import tns.core.maco.macoURL;
import tns.v38.mdsODU.driver.oduDriver;
import tns.v38.perfmgmt.PerfMgmt;
import tns.v38.perfmgmt.PerfMgmtSample;
import tns.v38.properties.ApcAttributes;
import tns.v38.properties.MEDAttributes;
import tns.v38.radio.modem.driver.cqWriter;

public class Apc implements Runnable, EventHandler {

    /**
     * Command codes passed to sendRemoteApcMsg and received in receivedRemoteApcMsg; 0 means no
     * change, 1 means raise and -1 means lower.
     */
    private static final int PWR_REQUEST_CONSTANT = 0;

    private static final int PWR_REQUEST_INCREASE = 1;

    private static final int PWR_REQUEST_DECREASE = -1;

    /**
     * State codes sent as the first object of the info update posting.
     */
    public static final int DISABLED = 0;

    public static final int ENABLED = 1;

    public static final int CONNECTED = 2;

    /**
     * Sleeps 30 seconds and then calls _timerPop, forever; an interrupt or any other exception
     * from sleep only cuts that wait short.
     */
    private class ApcWorker implements Runnable {
        private Thread _runner;

        public ApcWorker() {
            ;
        }

        public void start() {
            _runner = new Thread(this);
            _runner.start();
        }

        public void run() {
            while (true) {
                try {
                    Thread.sleep(30000);
                } catch (Exception e) {

                }
                _timerPop();
            }
        }
    }

    /**
     * Every 5 seconds, once attributes have arrived, sets the ODU driver's RF power again to the
     * current power.
     */
    private class RfPowerFailsafe implements Runnable {
        private Thread _runner;

        public RfPowerFailsafe() {
            ;
        }

        public void start() {
            _runner = new Thread(this);
            _runner.start();

        }

        public void run() {
            while (true) {
                try {
                    Thread.sleep(5000);
                } catch (Exception e) {

                }
                if (_apcAttributes != null) {
                    oduDriver.instance().setRfPower(_apcAttributes.getCurrentPower());
                }
            }
        }
    }

    /**
     * Stores this object in the static _instance and creates the worker without starting it; run()
     * starts it.
     */
    public Apc() {
        _instance = this;
        _worker = new ApcWorker();
    }

    private static Apc _instance = null;

    /**
     * Trace level 1 turns on the isEqualTo(1) messages used throughout this class.
     */
    public void setArgs(String[] argv, Object[] attr) {
        _tr.init("Apc", argv);
        _tr.setTraceLevel(1);
        _tr.println(_tr.isEqualTo(1), "Apc initialized");
    }

    /**
     * Callback names are passed as strings and must match public methods that take a macoAdaptor.
     * The talker URLs must be built here before run() sends on them.
     */
    public void registerHandlers() {
        _listenerTemplate("/TrevorProperty/ApcAttrResponse", "receivedNewApcAttributes");
        _listenerTemplate("/MEDProperty/AttrResponse", "receivedNewMedAttributes");
        _listenerTemplate("/Apc/DbgEnable", "handleApcEnableDbg");
        _apcAttributeReqMsg = _talkerTemplate("/TrevorProperty/ApcAttrRequest");
        _apcAttributeUpdateMsg = _talkerTemplate("/TrevorProperty/ApcAttrUpdate");
        _medAttributeReqMsg = _talkerTemplate("/MEDProperty/AttrRequest");
        _apcInfoUpdateMsg = _talkerTemplate("/Apc/InfoUpdate");
        _apcDbgOutputMsg = _talkerTemplate("/Apc/DbgOutput");
    }

    public void unregisterHandlers() {
        ;
    }

    public void exceptionRecovery(String cmd) {
        System.out.println(cmd);
    }

    public void initialize() {

    }

    /**
     * Sends two zero-length request postings; the replies come back later through
     * receivedNewApcAttributes and receivedNewMedAttributes. runloop is entered last, after the
     * worker thread is running.
     */
    public void run() {
        Posting p = new Posting();
        p.setLength(0);
        Maco.getImpl().send(_apcAttributeReqMsg, p);
        p = new Posting();
        p.setLength(0);
        Maco.getImpl().send(_medAttributeReqMsg, p);

        _worker.start();
        runloop();
    }

    /**
     * Publishes the whole attribute object as a single-object posting, so every local power or
     * set-point change goes out in full.
     */
    private void _sendOutApcAttributes() {
        Posting p = new Posting();
        p.setLength(1);
        p.setObject(0, _apcAttributes);
        _tr.println(_tr.isEqualTo(1), "Sending Apc Attribute Update");
        Maco.getImpl().send(_apcAttributeUpdateMsg, p);
    }

    /**
     * _timerPop turns _debugEnabled off at a tick unless this flag was set since the previous
     * tick, so debug output stays on only while enable messages keep arriving within each
     * 30-second period.
     */
    public void handleApcEnableDbg(macoAdaptor ma) {
        Object subj = ma.getSubject();
        Posting posting = ma.getPosting();
        _receivedDebugRequest = true;
        _debugEnabled = true;
    }

    /**
     * Marks that a remote message arrived, so the next tick treats the link as up. Power moves one
     * step and stays within 13 to 23: with power at 17, an increase gives 18 and is published; at
     * 23 an increase changes nothing. An unknown cmd adds no text and changes no power.
     */
    public void receivedRemoteApcMsg(int cmd, int pwr) {

        _msgReceivedFromRemote = true;
        _lastRemotePwr = pwr;

        String dbg = "Remote: ";
        switch (cmd) {
            case PWR_REQUEST_CONSTANT:
                dbg += "No Chg Req";
                break;
            case PWR_REQUEST_INCREASE:
                dbg += "Req increase";
                break;
            case PWR_REQUEST_DECREASE:
                dbg += "Req decrease";
                break;
            default:
                break;
        }
        dbg += " (pwr = " + pwr + ")";
        _sendDebugOutput(dbg);

        if (_apcAttributes != null && _apcAttributes.isActive()) {
            int curpwr = _apcAttributes.getCurrentPower();
            if (cmd == PWR_REQUEST_INCREASE) {
                if (curpwr < 23) {
                    _apcAttributes.setCurrentPower(curpwr + 1);
                    _sendOutApcAttributes();
                }
            } else if (cmd == PWR_REQUEST_DECREASE) {
                if (curpwr > 13) {
                    _apcAttributes.setCurrentPower(curpwr - 1);
                    _sendOutApcAttributes();
                }
            }
        }
    }

    /**
     * Reports DISABLED when APC is inactive, CONNECTED when the link is up, and ENABLED otherwise,
     * followed by the last remote power. Needs _apcAttributes to be non-null; _timerPop calls it
     * only inside its null check.
     */
    public void sendOutApcInfoUpdate() {
        int state;
        if (!_apcAttributes.isActive())
            state = DISABLED;
        else if (_receivingFromRemote)
            state = CONNECTED;
        else
            state = ENABLED;

        Posting p = new Posting();
        p.setLength(2);
        p.setObject(0, new Integer(state));
        p.setObject(1, new Integer(_lastRemotePwr));
        _tr.println(_tr.isEqualTo(1), "Sending Apc Info Update");
        Maco.getImpl().send(_apcInfoUpdateMsg, p);
    }

    /**
     * Debug text is dropped unless debugging is currently enabled.
     */
    private void _sendDebugOutput(String dbg) {
        if (_debugEnabled) {
            Posting p = new Posting();
            p.setLength(1);
            p.setObject(0, dbg);
            Maco.getImpl().send(_apcDbgOutputMsg, p);
        }
    }

    /**
     * Keeps the copy returned by clone. Local setCurrentPower and set-point changes therefore act
     * on that copy, and the next response replaces them.
     */
    public void receivedNewApcAttributes(macoAdaptor ma) {
        Object subj = ma.getSubject();
        Posting posting = ma.getPosting();

        _tr.println(_tr.isEqualTo(1), "Received APC Attributes");
        _apcAttributes = (ApcAttributes) ((ApcAttributes) posting.getObject(0)).clone();
    }

    public void receivedNewMedAttributes(macoAdaptor ma) {
        Object subj = ma.getSubject();
        Posting posting = ma.getPosting();

        _tr.println(_tr.isEqualTo(1), "Received MED Attributes");
        // Stores the received object itself, not a clone.
        _medAttributes = (MEDAttributes) posting.getObject(0);

    }

    /**
     * Binds the message name on the local host to the callback method named cb. A malformed URL is
     * printed, and no listener is registered.
     */
    private void _listenerTemplate(String m, String cb) {
        Maco maco = Maco.getImpl();
        macoURL mu;
        try {
            mu = Maco.createURLFactory(maco.getHostName(), m);
            macoAdaptor ma = new macoAdaptor(this, cb);
            maco.listen(mu, ma);
            _tr.println(_tr.isEqualTo(1), "Building Msg: " + mu.toString());
        } catch (MalformedURLException e) {
            System.out.println("oduWriter._listenerTemplate" + e);
        }
    }

    /**
     * Returns null when the URL is malformed, after tracing the error.
     */
    private macoURL _talkerTemplate(String m) {
        Maco maco = Maco.getImpl();
        macoURL mu = null;
        try {
            mu = Maco.createURLByNameFactory(maco.getHostName(), m);
            maco.talk(mu);
            _tr.println(_tr.isEqualTo(1), "Building Msg: " + mu.toString());
        } catch (MalformedURLException e) {
            _tr.error("malformed url: " + m + "\n");
        }
        return mu;
    }

    /**
     * Runs on the worker thread every 30 seconds.
     */
    private void _timerPop() {

        // react if any commands have been recently received
        if (!_receivedDebugRequest)
            _debugEnabled = false;
        _receivedDebugRequest = false;

        // One tick with no remote message while the link is up marks it lost. For example, a
        // message before tick 1 sets the link up; if none arrives before tick 2, power goes back
        // to the start power and is published.
        if (_apcAttributes != null) {
            if (!_msgReceivedFromRemote) {
                if (_receivingFromRemote) { // need to set power back
                    // to start power
                    System.out.println("lost comm from remote");
                    _receivingFromRemote = false;
                    _apcAttributes.setCurrentPower(_apcAttributes.getStartPower());
                    _sendOutApcAttributes();
                }
            } else {
                if (!_receivingFromRemote) {
                    System.out.println("comm established with remote");
                    _receivingFromRemote = true;
                }
                // Cleared so that the next tick needs a fresh remote message to keep the link up.
                _msgReceivedFromRemote = false;
            }

            if (_apcAttributes.isActive()) {
                _sendToRemote();
            } else {
                System.out.println("APC not enabled");
            }
            sendOutApcInfoUpdate();
        }
    }

    /**
     * With the modem unlocked (lock state 0), asks for a decrease when RSSI is at or above
     * maxRssi, and an increase otherwise. With the modem locked, a CER above maxCer asks for an
     * increase; otherwise RSSI is compared with the set points. For example, with set points of
     * -60 and -50, an RSSI of -45 asks for a decrease and -55 asks for no change.
     */
    private void _sendToRemote() {
        // Stays constant only when the modem is locked, CER is acceptable and RSSI lies between
        // the set points.
        int cmd = 0;

        PerfMgmtSample pms = PerfMgmt.instance().getCurrentSample();

        String dbg = "Local :";

        if (cqWriter.instance().modemLockState() == 0) {
            dbg += " MDM Unlock";
            if (pms.acRssi >= _apcAttributes.getMaxRssi())
                // unlock and RSSI too high
                cmd = PWR_REQUEST_DECREASE;
            else
                // unlock and RSSI ok
                cmd = PWR_REQUEST_INCREASE;
        } else {
            // modem locked
            if (pms.cer > _apcAttributes.getMaxCer()) {
                dbg += " CER High (" + Fmt.sprint("%1.2e", pms.cer) + " > "
                        + Fmt.sprint("%1.2e", _apcAttributes.getMaxCer())
                        + ")";

                // CER too high
                cmd = PWR_REQUEST_INCREASE;

                // incr setpoints
                if (pms.acRssi >= _apcAttributes.getHighRssiSetPoint()
                        && _apcAttributes.getHighRssiSetPoint() < _apcAttributes.getMaxRssi()) {
                    // CER is high although RSSI has reached the high set point, so the set point
                    // goes up by one and later ticks tolerate more RSSI before asking for a
                    // decrease. It rises only while it is below maxRssi; for example, -50 with a
                    // max of -40 becomes -49.
                    _apcAttributes.setHighRssiSetPoint(_apcAttributes.getHighRssiSetPoint() + 1);
                    _sendOutApcAttributes();
                    dbg += " incr set point";
                }
            } else {
                if (pms.acRssi < _apcAttributes.getLowRssiSetPoint()) {
                    dbg += " RSSI Low (" + Fmt.sprint("%2.2f", pms.acRssi) + " < "
                            + Fmt.sprint("%2.2f", _apcAttributes.getLowRssiSetPoint())
                            + ")";

                    // lock and RSSI low
                    cmd = PWR_REQUEST_INCREASE;
                } else if (pms.acRssi > _apcAttributes.getHighRssiSetPoint()) {
                    dbg += " RSSI High (" + Fmt.sprint("%2.2f", pms.acRssi) + " > "
                            + Fmt.sprint("%2.2f", _apcAttributes.getHighRssiSetPoint())
                            + ")";

                    // lock and RSSI high
                    cmd = PWR_REQUEST_DECREASE;
                } else {
                    // lock and RSSI ok
                    dbg += " RSSI OK (" + Fmt.sprint("%2.2f", _apcAttributes.getLowRssiSetPoint()) + " < "
                            + Fmt.sprint("%2.2f", pms.acRssi) + " < "
                            + Fmt.sprint("%2.2f", _apcAttributes.getHighRssiSetPoint())
                            + ")";
                }
            }
        }

        // Adds the chosen request to the debug line.
        switch (cmd) {
            case PWR_REQUEST_CONSTANT:
                dbg += ", No Chg Req";
                break;
            case PWR_REQUEST_INCREASE:
                dbg += ", Req increase";
                break;
            case PWR_REQUEST_DECREASE:
                dbg += ", Req decrease";
                break;
            default:
                break;
        }
        _sendDebugOutput(dbg);

        // The request goes out with this side's current power, the same (cmd, pwr) pair that
        // receivedRemoteApcMsg takes.
        sendRemoteApcMsg(cmd, _apcAttributes.getCurrentPower());

    }

    /**
     * Implemented in native code; run() calls it last.
     */
    public native void runloop();

    public native void sendRemoteApcMsg(int cmd, int pwr);

    /**
     * Null until the first attribute response arrives; the timer, the failsafe and the remote
     * handler check for that.
     */
    private ApcAttributes _apcAttributes;
    private MEDAttributes _medAttributes;
    private Trace _tr = new Trace();

    private boolean _debugEnabled = false;
    private boolean _receivedDebugRequest = false;

    /**
     * Link state, set and cleared only in _timerPop. The received flag is set by each remote
     * message and cleared at each tick that finds it set.
     */
    private boolean _receivingFromRemote = false;
    private boolean _msgReceivedFromRemote = false;
    /**
     * Power last reported by the remote side and sent as the second info object; 0 until a remote
     * message arrives.
     */
    private int _lastRemotePwr;

    private macoURL _apcAttributeReqMsg;
    private macoURL _medAttributeReqMsg;
    private macoURL _apcAttributeUpdateMsg;
    private macoURL _apcRemoteMsg;
    private macoURL _apcInfoUpdateMsg;
    private macoURL _apcDbgOutputMsg;

    private ApcWorker _worker;

    private RfPowerFailsafe _rf;

}
