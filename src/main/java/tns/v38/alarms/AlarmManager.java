/*
 * Keeps the alarm data models, referenced by numeric ID, in step with alarm messages from the Maco
 * messaging bus. It also keeps a bounded alarm state log that is saved to disk and a rolling
 * 24-hour count of alarms that were set. The constructor publishes the instance. setArgs parses
 * options, attaches one listener object per alarm ID and starts the timers, and registerHandlers
 * then builds the outgoing URLs before subscribing to incoming messages. Incoming postings go
 * through processAlarm or processMaskTrap, which set the model and notify its listeners. The state
 * log and its changed flag are shared between the message handlers and the background store
 * thread.
 */
package tns.v38.alarms;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Vector;

import tns.core.jutil.TimerController;
import tns.core.jutil.TimerEventListener;
import tns.core.jutil.TimerEvents;
import tns.core.jutil.logger.Trace;
import tns.core.jutil.logger.TraceBuffer;
import tns.core.maco.EventHandler;
import tns.core.maco.Maco;
import tns.core.maco.Posting;
import tns.core.maco.Receiver;
import tns.core.maco.ReceiverAdaptor;
import tns.core.maco.macoAdaptor;
import tns.core.maco.macoURL;
import tns.core.session.SessionBroker;
import tns.core.session.SessionManager;
import tns.core.session.SessionTraceStrategy;
import tns.v38.properties.AlarmAttributes;
import tns.v38.properties.AlarmState;
import tns.v38.properties.DefaultAlarmDataModel;
import tns.v38.properties.MEDAttributes;

/**
 * Implements the EventHandler hooks; unregisterHandlers and initialize do nothing, and
 * exceptionRecovery only prints the callback name.
 */
public  class AlarmManager implements EventHandler
{
	
    private Trace           _tr; 

	private macoURL          
		_alarmStatusURL; 

	private macoURL          
		_alarmDataURL; 

	private macoURL          
		_alarmModelURL, _alarmModelStateURL;

	/**
	 * _alarmStateLogURL is assigned in _registerTalkers and is the reply target for
	 * alarmStateLogRequest; it stays null until registerHandlers has run.
	 */
	private macoURL          
		_alarmStateLogURL,
		_alarmLogURL;

	/**
	 * Assigned in _registerTalkers and used by sendModemLockStatus, so registerHandlers must run
	 * before any lock status is sent.
	 */
	private macoURL
		_modemLockStatusURL;

	/**
	 * Set from the attr array in setArgs and replaced by each /MEDProperty/AttrResponse notice in
	 * medAttrNotice.
	 */
	protected MEDAttributes _medAttributes;

	/**
	 * Holds at most 300 entries (see processStateLogEntry); createTimers replaces it with the copy
	 * loaded from disk when a POS path is given.
	 */
	private Vector             _alarmStateLog = new Vector();
	private boolean            _alarmLogChanged      = false;
	/**
	 * Set for each new state log entry and cleared by the store thread just before it writes, so
	 * the log is only saved when something was added.
	 */
	private boolean            _alarmStateLogChanged = false;

	/**
	 * Directory that holds AlmStLog.atr; while it is null no log is loaded and the store thread
	 * ends at once.
	 */
	protected  String			 _posPath;
					

	private Thread _storeLogThread;

	/**
	 * Holds the most recently constructed manager, which getInstanceOf returns; it is null until
	 * the constructor runs.
	 */
	private static AlarmManager _instance = null;

	AlarmState _alarmState = new AlarmState();
	/**
	 * Last listener state string stored by setTraceMessage; the tracer reads it back through
	 * getTraceMessage.
	 */
	protected String _traceBuffer = new String(" ");

	protected boolean _snmpEnabled =false;
	protected String _snmpAlarmMapFile;
	protected String _validateErrorTxt;
	protected String _authenticationErrorTxt;


    /**
     * 900000 ms is 15 minutes, the width of one alarm count bucket.
     */
    private static final int _alarmCountCollectionInterval = 900000;
    /**
     * 96 buckets of 15 minutes cover 24 hours.
     */
    private static final int _alarmCountRollover = 96;
    /**
     * Ring of per-bucket counts, with the oldest bucket at index 0.
     */
    private Vector _alarmCountLog = new Vector();
    /**
     * Count of alarms set during the current, still open bucket.
     */
    private int _alarmCount;

	/**
	 * Each new instance overwrites the static reference, so getInstanceOf returns the last one
	 * built.
	 */
	public AlarmManager()
		{
			_tr = new Trace();
			_instance = this;
		}
	//
	public static AlarmManager getInstanceOf()
		{
			return _instance;
		}
	//

	public void setArgs(String[] argv, Object[] attr)
		{
			_tr.init("AlarmManager",argv);

			// Default map path, used unless -snmpAlarmMapFile supplies one.
			_snmpAlarmMapFile = "/root/store/AlmSnmp.map"; //default path
			
			int i = 0;
			while(i < argv.length)
			{
				// Each flag takes the next argument as its value. If the flag is last, or the next
				// argument starts with '-', only the flag is skipped. For example, "-pos
				// -snmpEnabled 1" leaves _posPath unset and then sets _snmpEnabled to true.
				if(argv[i].equals("-pos"))
				{
					if ((i==argv.length-1) || (argv[i+1].charAt(0) == '-'))
					{
						i++;
					}
					else
					{
						this._posPath = new String(argv[i+1]);
						i += 2;
					}
				}

				else if(argv[i].equals("-snmpEnabled"))
				{
					if ((i==argv.length-1) || (argv[i+1].charAt(0) == '-'))
					{
						i++;
					}
					else
					{
						// Only the value 1 enables SNMP and any other integer disables it; a
						// non-numeric value throws NumberFormatException out of setArgs.
						this._snmpEnabled = (Integer.parseInt(argv[i+1])==1)? true: false;
						i += 2;
					}
				}
				else if(argv[i].equals("-snmpAlarmMapFile"))
				{
					if ((i==argv.length-1) || (argv[i+1].charAt(0) == '-'))
					{
						i++;
					}
					else
					{
						this._snmpAlarmMapFile = argv[i+1];
						i += 2;
					}
				}
				else 
				{
					// Unknown arguments are skipped one at a time, so a stray value does not stop
					// parsing.
					i++;
				}
			} // end of while loop

			// When several MEDAttributes are passed, the last one in the array is kept.
			for(i = 0; i < attr.length; i++)
				{
					if(attr[i] instanceof MEDAttributes)
						{
							_medAttributes = (MEDAttributes)attr[i];
						}
				}
	
		// Monitor the Carrier Freq Offset Alarm Status
		//
	CarrierFreqOff cfo = new CarrierFreqOff(this);
			// Each listener gets this manager and is attached to the alarm model with the given
			// ID; one listener may watch several IDs, as the modem lock listener below does with
			// seven.
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(8).addAlarmListener(cfo);
		// Monitor the Modem Lock Notification Alarms
		ModemLockNotification mln = new ModemLockNotification(this);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(101).addAlarmListener(mln);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(102).addAlarmListener(mln);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(103).addAlarmListener(mln);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(104).addAlarmListener(mln);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(105).addAlarmListener(mln);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(106).addAlarmListener(mln);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(109).addAlarmListener(mln);
		// Monitor the LOL at SONET Clock Alarm Status
		LOLSONETClock lsc = new LOLSONETClock(this);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(2).addAlarmListener(lsc);
		//
		// Monitor the LOS at SONET Signal Alarm Status
		//
		LOSSONETSignal lss = new LOSSONETSignal(this);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(5).addAlarmListener(lss);
		//
		// Monitor the RSSI Low Threshold Alarm Status
		//	
	RSSILowThrSevere rls = new RSSILowThrSevere(this);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(3).addAlarmListener(rls);
		// Monitor the EbNo Low Threshold Alarm Status
		//
		EbNoLowThrSevere els = new EbNoLowThrSevere(this);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(4).addAlarmListener(els);
		// Monitor the IDU Tempreture
		IDUTempLow tl = new IDUTempLow(this);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(111).addAlarmListener(tl);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(110).addAlarmListener(tl);
		// Monitor the IDU Tempreture
		IDUTempHigh th = new IDUTempHigh(this);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(113).addAlarmListener(th);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(112).addAlarmListener(th);
		// Monitor the IDU TxPwr Max Alum
		TxPowerAtMax tpm = new TxPowerAtMax(this);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(9).addAlarmListener(tpm);
		// Monitor the IDU Payload Transport Suspended
		PayloadTransportSuspend pts = new PayloadTransportSuspend(this);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(0).addAlarmListener(pts);
		// Monitor the IDU ColdStart Alarms
		ColdStart cs = new ColdStart(this);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(10).addAlarmListener(cs);
		// Monitor the IDU Validate Error Alarm
		ValidateError ve = new ValidateError(this);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(12).addAlarmListener(ve);
		// Monitor the IDU Authentication Error Alarm
		//
		AuthenticationError aue = new AuthenticationError(this);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(11).addAlarmListener(aue);
		// 
		// Monitor the IDU Alarm Mask Summary
		//
		AlarmMasked am = new AlarmMasked(this);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(13).addAlarmListener(am);
		// IDU ODU Monitor
		ODUTxLoUnlocked txlo = new ODUTxLoUnlocked(this);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(14).addAlarmListener(txlo);
		ODURxLoUnlocked rxlo = new ODURxLoUnlocked(this);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(15).addAlarmListener(rxlo);
		ODUTxDisabled txd = new ODUTxDisabled(this);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(16).addAlarmListener(txd);
		ODUPwrLoopUnlocked ploop = new ODUPwrLoopUnlocked(this);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(17).addAlarmListener(ploop);
		ODUPowerFail pfail = new ODUPowerFail(this);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(18).addAlarmListener(pfail);
		ODUCommFailure cfail = new ODUCommFailure(this);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(19).addAlarmListener(cfail);
		ModemCommFailure mfail = new ModemCommFailure(this);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(23).addAlarmListener(mfail);
		ExcessBcastTraffic bcast = new ExcessBcastTraffic(this);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(24).addAlarmListener(bcast);
		SoftwareReboot swboot = new SoftwareReboot(this);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(25).addAlarmListener(swboot);
		RTClockAdjust rtcadj = new RTClockAdjust(this);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(26).addAlarmListener(rtcadj);
		PayloadDisconnect plddis = new PayloadDisconnect(this);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(27).addAlarmListener(plddis);
		SynthesizerUnlock synth = new SynthesizerUnlock(this);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(22).addAlarmListener(synth);
		ODUAlignmentMode align = new ODUAlignmentMode(this);
	    SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(21).addAlarmListener(align);
		FPActivity fpa = new FPActivity(this);
			SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(20).addAlarmListener(fpa);

		// Encryption, EEPROM reloaded, slave, cable loss and ODU relay alarms

		EncryptionFailure encryptFailure = new EncryptionFailure(this);
		SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(28).addAlarmListener(encryptFailure);

		EncryptionOneWay encryptOneWay = new EncryptionOneWay(this);
		SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(29).addAlarmListener(encryptOneWay);
		
		EEPROMReloaded eepromReloaded = new EEPROMReloaded(this);
		SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(30).addAlarmListener(eepromReloaded);
		
		SlaveWentActive slaveWentActive = new SlaveWentActive(this);
		SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(32).addAlarmListener(slaveWentActive);

		ExcessiveCableLoss excessiveCableLoss = new ExcessiveCableLoss(this);
		SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(31).addAlarmListener(excessiveCableLoss);

		ODURelayMalfunction oduRelayMalfunction = new ODURelayMalfunction(this);
		SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(33).addAlarmListener(oduRelayMalfunction);

		SlaveNotAvailable slaveNotAvailable = new SlaveNotAvailable(this);
		SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(34).addAlarmListener(slaveNotAvailable);

		// Runs after every listener is attached, so clearing the cold start alarm in createTimers
		// reaches the ColdStart listener.
		createTimers();
	}

	public void registerHandlers()
	{
		_registerTalkers();
        _registerListeners();
    }
	public void unregisterHandlers()
    {

    }
	public void exceptionRecovery(String cb)
    {

		System.out.println("AlarmManager.exceptionRecover callback: " + cb);

	}

    public void initialize()
    {
    }

	public void createTimers()
		{
			// The count timer starts before the log is loaded, even when no POS path is set.
			startAlarmCounterTimer();

			if(_posPath != null)
				{
					_tr.println(_tr.isGreaterThenEqualTo(1),
											"POS path: " + _posPath);
					// Loads the saved log, or gets an empty Vector if the file is missing or
					// unreadable.
					_alarmStateLog=createAlarmStateLogs();
				}

			//
			// zero out coldstart alarm state 

			DefaultAlarmDataModel da = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(10);
			// Cold start (ID 10) is forced off and its listeners are notified, so the cold start
			// state does not persist from before this run.
			da.setAlarmed(false);
			da.notifyAlarmListeners();

			// periodically stores the alarm state log; interrupting the sleep stores it at once
			_storeLogThread = new Thread(new Runnable()
				{
					///
					public void run()
						{
							// With no POS path, run returns at once and the thread ends, so
							// storeLogsNow then has nothing to wake.
							if(_posPath != null)
								{
                    			   for(;;)
                    			   {
                        			   try
                        			   {
                            			   // Sleeps 1200000 ms, which is 20 minutes. An interrupt
                            			   // from storeLogsNow lands in the empty catch and falls
                            			   // straight through to the store.
                            			   Thread.currentThread().sleep(1200000);
                        			   }
                        			   catch(Exception e)
                        			   {
                        			   }
                            		   _tr.println(_tr.isGreaterThenEqualTo(1), "Alarm Log Timer Popped");
									   System.out.println("storing alarm logs");
									   if (_alarmStateLogChanged)
                        			   {
                          			   // The flag is cleared before writing, so an entry added
                          			   // during the store sets it again and is saved on the next
                          			   // pass.
                          			   _alarmStateLogChanged = false;
                          			   storeAlarmStateLogs(_alarmStateLog);
										}
									}
								}
                    		}
				});
			// Priority 4 is one step below Thread.NORM_PRIORITY (5).
			_storeLogThread.setPriority(4);
			_storeLogThread.setName("JAlarm");
			_storeLogThread.start();

		}

	/**
	 * Returns the Vector read from <_posPath>/AlmStLog.atr. A missing file, a read failure or a
	 * non-Vector object gives a new empty Vector; the cast failure is caught here and reported as
	 * corruption.
	 */
	public final  Vector createAlarmStateLogs()
		{

			Vector ma=null;
			String fname = _posPath + "/AlmStLog.atr"; 
			try {
				ma=(Vector)readAttributes(fname);
			} catch(Exception e) {
				System.out.println("Alarm Log Corrupted");
			}
			return (ma != null ? ma : new Vector());


		}

	public final void storeAlarmStateLogs(Object attr)
		{
			// Writes through SessionBroker under a name relative to the store location it manages,
			// not through _posPath directly.
			SessionBroker.getInstanceOf().storeAttributes("/AlmStLog.atr", attr);
		}
	/**
	 * Deserializes one object from fname and returns null if the file does not exist or reading
	 * fails. The stream is closed on both the success and the failure path.
	 */
	protected final Object readAttributes(String fname)
		{
			File f = new File(fname);
			Object attr = null;
			FileInputStream istream = null;

			if(f.exists())
				{
				try
					{
						istream = new FileInputStream(fname);
						ObjectInputStream p = new ObjectInputStream(istream);
						attr = p.readObject();
						istream.close();
					}
					catch(Exception e)
						{
							if(istream != null)
								{
									try {istream.close();} catch(Exception e1) {}
								}
							attr = null;
                            System.out.println("AlarmManager error De-Serializing Logs: " + e.toString());
						}
				}
			return attr;
			}

	public String getTraceMessage()
		{
			return _traceBuffer;
		}

	public void accept(SessionTraceStrategy sts)
		{
			sts.visitAlarms(this);
		}
	/**
	 * Copies the listener's state string, then passes this manager to the session tracer, which
	 * reads it back through getTraceMessage.
	 */
	public void setTraceMessage(AlarmListener al)
		{
			_traceBuffer = al.getStateString();
			accept(SessionManager.getInstanceOf().getTracerInstanceOf());
		}
	public boolean isAlarmed()
		{
			return SessionBroker.getInstanceOf().getAlarmAttributes().isAlarmed();
		}

	public boolean isAlarmedFP()
		{
			return SessionBroker.getInstanceOf().getAlarmAttributes().isAlarmedFP();
		}

	/**
	 * Always reports 2, the running state.
	 */
	public int getPCRunTimeStatus()
		{
			return 2; //running
		}

	/**
	 * Keeps the log at 300 entries or fewer: at 300 the oldest is removed before the append, so
	 * 300 becomes 299 and then 300 again.
	 */
	public void processStateLogEntry(AlarmLogEntry ale)
		{
			if(_alarmStateLog.size() >= 300)
				{
					_alarmStateLog.removeElementAt(0);
				}
			_alarmStateLog.addElement(ale);
			_alarmStateLogChanged = true;

            int which;
            
            which = ale.getEntryType();

            // count only alarms being set, leaving out the informational ones
            if ((ale.getAction() == 1) &&
                (which != 10 /*Cold Start*/) &&
                (which != 11 /*Auth Error*/) &&
                (which != 12 /*Validate Error*/) &&
                (which != 13 /*Alarm Mask*/) &&
                (which != 20 /*FP Activity*/) )
                {
                    // Counts into the current 15-minute bucket, which _processAlarmCounts moves
                    // into the 24-hour log.
                    _alarmCount++;
                }
		}

	/**
	 * Sets the model's state and then notifies its listeners, which react to the change.
	 */
	public void processAlarm(int which, boolean state)
		{
			//Process the alarm

			DefaultAlarmDataModel da = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(which);
			da.setAlarmed(state);
			da.notifyAlarmListeners();

		}

	public void hwAlarm(macoURL u, Posting p)
		{
			Maco maco = Maco.getImpl();

			_tr.println(_tr.isGreaterThenEqualTo(1),"HW Alarm Message Received");

			// The posting carries the alarm ID as an Integer at slot 0 and its state as a Boolean
			// at slot 1; other types throw ClassCastException.
			int which = ((Integer)p.getObject(0)).intValue();
			boolean state = ((Boolean)p.getObject(1)).booleanValue();

			_tr.println(_tr.isEqualTo(1), "HW Alarm which: " + which + " " + "state: " + state);

			processAlarm(which, state);

		}

	public void validateError(macoURL u, Posting p)
		{
			Maco maco = Maco.getImpl();

			_tr.println(_tr.isGreaterThenEqualTo(1),"SNMP  Validate Error  Message Received");

			int which = ((Integer)p.getObject(0)).intValue();
			// Slot 1 holds the error text, kept for getValidateErrorText; the alarm is always
			// raised, never cleared, here.
			_validateErrorTxt = (String)p.getObject(1);

			_tr.println(_tr.isEqualTo(1), "error: " + _validateErrorTxt);
			//need to process the alarm
			processAlarm(which, true);
		}

	public void authenticationError(macoURL u, Posting p)
		{
			Maco maco = Maco.getImpl();

			_tr.println(_tr.isGreaterThenEqualTo(1),"SNMP Authentication Error  Message Received");

			int which = ((Integer)p.getObject(0)).intValue();
			// Slot 1 holds the error text, kept for getAuthenticationErrorText; the alarm is
			// raised unconditionally.
			_authenticationErrorTxt = (String)p.getObject(1);

			_tr.println(_tr.isEqualTo(1), "error: " + _authenticationErrorTxt);
			//need to process the alarm
			processAlarm(which, true);
		}

	public void alarmMasked(macoURL u, Posting p)
		{
			Maco maco = Maco.getImpl();
			int which ;

			_tr.println(_tr.isGreaterThenEqualTo(1),"SNMP Alarm Masked  Message Received");

			// Only the alarm ID in slot 0 is read; processMaskTrap then raises that alarm.
			which = ((Integer)p.getObject(0)).intValue();
			processMaskTrap(which);
		}

	/**
	 * Always raises the alarm, whatever its current state.
	 */
	public void processMaskTrap(int which)
		{
			//Process the alarm

			DefaultAlarmDataModel da = SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(which);
			da.setAlarmed(true);
			da.notifyAlarmListeners();
		}
	public String getValidateErrorText()
	{
		return _validateErrorTxt;
	}

	public String getAuthenticationErrorText()
	{
		return _authenticationErrorTxt;
	}

	/**
	 * Compares and syncs alarm IDs 0 through 34, which is 35 models, against the received
	 * attributes.
	 */
	public void handleAlarmModelUpdate(AlarmAttributes alm)
		{
			boolean shouldProcessMask=false;

			// The mask check runs before any synch call, so it compares the local masks as they
			// stood before this update; it stops at the first difference.
			for (int i = 0; 
					i <= 34; i++)
				{
					if(SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(i).isMasked() !=
						alm.getAlarmByID(i).isMasked())
						{
							shouldProcessMask=true;
							break;
						}
				}
			boolean shouldProcessAlarm=false;
			// No break here, so every one of the 35 models is synched even after one reports a
			// change.
			for (int i = 0; 
					i <= 34; i++)
			{
				if (SessionBroker.getInstanceOf().getAlarmAttributes().getAlarmByID(i).synch(alm.getAlarmByID(i)))
				shouldProcessAlarm=true;
			}
			if(shouldProcessMask)
			{
			    // Any mask difference raises the mask summary alarm, ID 13.
			    this.processMaskTrap(13);
			}			
			if (shouldProcessAlarm)
				sendModel();

		}
	/**
	 * The ID is ignored and the whole model is sent each time.
	 */
	public void sendStatus(int which)
		{
			sendModel();
		}
	public void sendModel()
		{
			SessionBroker.getInstanceOf().handleAlarmStateChange();
		}
	public void alarmStateLogRequest(macoAdaptor ra)
		{

			Maco maco = Maco.getImpl();
			_tr.println(_tr.isEqualTo(1), "Alarm State Log Request Received");
			// The request's posting is read but replaced, so the reply never depends on the
			// request's contents.
			Posting posting = ra.getPosting();

			posting = new Posting();
			posting.setLength(1);
			// The reply carries the log Vector object itself in slot 0.
			posting.setObject(0, _alarmStateLog);

			maco.send(_alarmStateLogURL, posting);

		}

	public void sendModemLockStatus(boolean state)
		{
			_tr.println(_tr.isEqualTo(1), "Sending Modem Lock Status Message");
			Posting posting = new Posting();

			posting.setLength(1);
			// A one-slot posting carrying the lock state as a Boolean.
			posting.setObject(0, new Boolean(state));

			Maco maco = Maco.getImpl();
			maco.send(_modemLockStatusURL,posting);
		}

	public void medAttrNotice(macoAdaptor ra)
		{
			_tr.println(_tr.isGreaterThenEqualTo(1), new TraceBuffer(_tr.isGreaterThenEqualTo(1))
				.append("IFU Attributes Received"));
			Posting posting = ra.getPosting();

			// Slot 0 must hold a MEDAttributes, or the cast throws.
			_medAttributes = (MEDAttributes)posting.getObject(0);
		}

	/**
	 * Called from registerHandlers before the listeners, so the reply URLs exist before any
	 * request can arrive.
	 */
	protected void _registerTalkers()
		{
			_alarmStateLogURL = _talkerTemplate("/UI/Alarm/AlarmStateLogResponse");
			_modemLockStatusURL = _talkerTemplate("/Alarm/ModemLockStatus");
		}

	protected void _registerListeners()
		{
			// Requests are dispatched by method name through a macoAdaptor to
			// alarmStateLogRequest.
			_listenerTemplate("/UI/Alarm/AlarmStateLogRequest",
				"alarmStateLogRequest");

			// Each alarm topic gets an anonymous ReceiverAdaptor that forwards the URL and posting
			// straight to the matching handler method.
			_listenerAdaptorTemplate("/Alarm/HWAlarm",
				new ReceiverAdaptor("AlarmManager.hwAlarm")
					{
						public void dispatchPush(macoURL URL, Posting posting)
							{
								hwAlarm(URL,posting);
							}
					});

			_listenerAdaptorTemplate("/Alarm/ValidateError",
				new ReceiverAdaptor("AlarmManager.validateError")
					{
						public void dispatchPush(macoURL URL, Posting posting)
							{
								validateError(URL,posting);
							}
					});

			_listenerAdaptorTemplate("/Alarm/AlmAuthError",
				new ReceiverAdaptor("AlarmManager.authenticationError")
					{
						public void dispatchPush(macoURL URL, Posting posting)
							{
								authenticationError(URL,posting);
							}
					});

			_listenerAdaptorTemplate("/Alarm/AlmMasked",
				new ReceiverAdaptor("AlarmManager.alarmMasked")
					{
						public void dispatchPush(macoURL URL, Posting posting)
							{
								alarmMasked(URL,posting);
							}
					});
   		        _listenerTemplate("/MEDProperty/AttrResponse","medAttrNotice");
		}

	/**
	 * Builds a URL by name on the local host and opens it for talking; if the name is malformed it
	 * logs an error and returns null.
	 */
	protected macoURL _talkerTemplate(String m)
		{
			macoURL mu = null;
			Maco    maco = Maco.getImpl();

			try
				{
					mu = Maco.createURLByNameFactory(maco.getHostName(), m);
					maco.talk(mu);
					_tr.println(_tr.isEqualTo(1), "Building Msg: " + mu.toString());
				}
				catch(MalformedURLException e)
					{
						_tr.error("malformed url: " + m + "\n");
					}
					return mu;
				}

	/**
	 * Unlike _listenerTemplate, the caller supplies the Receiver, so dispatch needs no method-name
	 * lookup.
	 */
	protected void _listenerAdaptorTemplate(String m, Receiver r)
		{
			macoURL mu = null;
			Maco    maco = Maco.getImpl();
			try
				{
					mu = Maco.createURLFactory(maco.getHostName(), m);
					maco.listen(mu, r);
					_tr.println(_tr.isEqualTo(1), "Building Msg: " + mu.toString());
				}
				catch(MalformedURLException e)
					{
						System.out.println("TrevorView._registerListeners" + e);
					}

				}

	protected void _listenerTemplate(String m, String cb)
		{
			macoURL mu = null;
			Maco    maco = Maco.getImpl();
			try
				{
					//// listen to instances remote namespace not local
					mu = Maco.createURLFactory(maco.getHostName(), m);
					// The macoAdaptor calls the method named cb on this manager with the adaptor
					// itself as argument.
					maco.listen(mu,new macoAdaptor(this, cb));
					_tr.println(_tr.isEqualTo(1), "Building Msg: " + mu.toString());
				}
				catch(MalformedURLException e)
					{
						System.out.println("TrevorView._registerListeners"
										+ e);
					}
				}

	public void storeLogsNow()
		{
				// Wakes the store thread so it stores at once if the log changed; the thread
				// exists only after setArgs has run createTimers.
				_storeLogThread.interrupt();
		}

    // method to update the 24 hour float alarm count. We only want to capture
    // alarms that are activated, not deactivated or masked, therefore we must
    // only increment the count when we process a log entry, not an alarm.
    // the timer updates the 24 hour log every 15 minutes; we need to make sure
    // the log has 96 entries
    private void _processAlarmCounts() 
    {
        // Once 96 buckets exist, the oldest is dropped first, so the log stays at exactly 96 after
        // the first 24 hours.
        if (_alarmCountLog.size() >= _alarmCountRollover) 
            {
                _alarmCountLog.removeElementAt(0); /* remove oldest entry */
            }
        _alarmCountLog.addElement(new Integer(_alarmCount));
        // Resets the open bucket so each alarm is counted in exactly one bucket.
        _alarmCount = 0;
    }

    // method to create a timer to collect the Alarm counts. The timer is 
    // activated every 15 minutes
    private void startAlarmCounterTimer() 
    {
        // Runs _processAlarmCounts every 900000 ms, closing one 15-minute bucket per tick.
        TimerController.getInstanceOf().
            addTimer(_alarmCountCollectionInterval, new TimerEventListener() 
                {
                    public void timerEvent(TimerEvents te) 
                        {
                            _processAlarmCounts();
                        }
                }, 0);    
    }

    // method to return the total number of active alarms that have
    // occurred in the last rolling 24 hour period.
    public int getLast24HourAlarmCount() 
    {
        Enumeration e;
        int total = 0;
        
        // Sums the closed buckets only, so alarms in the still open bucket are not included; for
        // example, buckets of 2, 0 and 3 give 5.
        e = _alarmCountLog.elements();
        while(e.hasMoreElements()) 
            total += ((Integer)e.nextElement()).intValue();        
        return total;
    }

    // method to clear the 24 hour alarm count vector
    public void clearLast24HourAlarmCount() 
    {
        // Clears both the open bucket and the stored buckets, so the count restarts from zero.
        _alarmCount = 0;
        _alarmCountLog.removeAllElements();
    }
}
