/*
 * Boots the radio control process. main sets up Maco, and the constructor reads a few flags,
 * publishes the singleton and starts run() on its own thread. run() registers the init talker,
 * optionally opens SNMP, starts the native loop, builds the broker and security view, and brings
 * up every handler in initializeClassList in two passes: registration first, then thread launch
 * and initialize. It then sends the init posting, allows logins and loops forever, updating
 * front-panel alarm state and the far IP every pass. On every fifth pass it sends an IFUStatus to
 * each enabled EMS address. Getters return null until run() reaches the step that sets their
 * field.
 */
package tns.core.session;

import java.util.Enumeration;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import tns.core.drivers.dbg.dbgReader;
import tns.core.drivers.dbg.dbgWriter;
import tns.core.drivers.estats.estatsReader;
import tns.core.jutil.logger.Trace;
import tns.core.maco.EventHandler;
import tns.core.maco.Maco;
import tns.core.maco.Posting;
import tns.core.maco.macoAdaptor;
import tns.core.maco.macoURL;
import tns.core.snmp.SnmpAPI;
import tns.core.snmp.SnmpSession;
import tns.v38.adaptercard.acWriter;
import tns.v38.alarms.AlarmManager;
import tns.v38.alarms.driver.alarmReader;
import tns.v38.fp.driver.fpDriver;
import tns.v38.mdsODU.driver.oduDriver;
import tns.v38.perfmgmt.PerfMgmt;
import tns.v38.properties.IFUStatus;
import tns.v38.properties.MacoMessageFactory;
import tns.v38.radio.modem.driver.cqReader;
import tns.v38.radio.modem.driver.cqWriter;
import tns.v38.radio.pwrcontrol.Apc;
import tns.v38.redundancy.LinkRedundancy;
import tns.version.ProductBranding;

/**
 * Core Radio Control Program
 * 
 * SessionManager creates and starts the driver and manager objects that
 * interact with the radio hardware. Each object needed at the application
 * level is centrally located here for global access.
 */
public class SessionManager implements Runnable {
	private Trace _tr;

	private long _pid;
	
	private macoURL _systemInitURL;

	private macoURL _ems1URL;
	private macoURL _ems2URL;
	private macoURL _ems3URL;
	private macoURL _ems4URL;
	
	
	private Vector _stateURLs = new Vector();

	private String[] _argvCopy;

	private static SessionManager _instance = null;

	private PerfMgmt _perfMgmt;
	
	private SessionTraceVisitor _tracer;

	private SessionSecurityView _securityView;
	SessionBroker _broker;
	SessionSecurityView _security;
	private ProductBranding _branding;
	private SessionJNI _jni;
	
	
	private Vector _classList = new Vector();

	private Vector _processList = new Vector();
	
	protected SnmpAPI _snmpApi;
	protected SnmpSession _snmpSession;
	/**
	 * Starts equal to NORMAL (99); a "-demo n" argument replaces it.
	 */
	private  int _demoMode = 99;

	private boolean _isConfigured = true;
	
	private static final int NORMAL=99;

	/**
	 * The arguments are copied, so later changes to the caller's array do not affect getArgv().
	 */
	public SessionManager(String[] argv) {
		if (argv.length > 0) {
			_argvCopy = new String[argv.length];

			System.arraycopy(argv, 0, _argvCopy, 0, argv.length);
		} else {
			_argvCopy = new String[0];
		}

		// Sets the process-wide default zone, so every later default-zone date formatting and
		// calendar use in the process is in GMT.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
	
		String brandinglu = new String("CarrierComm");
		for (int i = 0; i < _argvCopy.length; i++) {
			// A flag's value is taken from the next argument only when one exists and does not
			// start with '-'; otherwise the default stays.
			if (_argvCopy[i].equals("-demo")) {
				if ((i == _argvCopy.length - 1)
						|| (_argvCopy[i + 1].charAt(0) == '-'))
					i++;
				else
					_demoMode = Integer.parseInt(_argvCopy[i + 1]);
			}	
			else if (_argvCopy[i].equals("-brand")) {
				if ((i == _argvCopy.length - 1)
						|| (_argvCopy[i + 1].charAt(0) == '-'))
					i++;
				else
					brandinglu = _argvCopy[i + 1];
			}

			
		}

		// instantiate branding
		_branding = new ProductBranding(brandinglu);

		noGC();
		// Set before the thread starts so code running in run() and in other handlers can reach
		// this object through getInstanceOf().
		_instance = this;
		_tr = new Trace();
		_tr.init("SessionManager", argv);

		// The constructor returns at once while startup continues on this thread; main keeps no
		// reference to the instance.
		Thread t = new Thread(this);
		t.setPriority(Thread.NORM_PRIORITY);
		t.setName("SessionManager");
		t.start();
	}

	public static SessionManager getInstanceOf() {
		return _instance;
	}

	private void noGC() // prevent the garbage collector from taking this
						// instance
	{
		Properties systemTable = System.getProperties();
		// The key is fixed, so a second instance would replace the first one's entry.
		systemTable.put("_$tns.core.session.SessionManager.instance", this);
	}
	
	private void establishOrderedListeners() 
	{
		try 
		{
			macoURL mu = Maco.createURLFactory(Maco.getImpl().getHostName(), "/Alarm/HWAlarm");
			// Hardware alarm postings on the local host are registered for ordered delivery before
			// any handler is created; a malformed URL is only printed and startup continues.
			Maco.getImpl().listenOrdered(mu);	
		}
		catch (java.net.MalformedURLException le)  
		{
			System.out.println(new StringBuffer("Error Establishing Ordered Listener").append(le).toString());
			
		}
	}

	public String[] getArgv() {
		return _argvCopy;
	}

	public void run() {
		_tr.println(_tr.isEqualTo(1), "registering with Maco");

		
		_registerTalkers();
		_registerListeners();
		
		establishOrderedListeners();
		// community is never read here; the SNMP session below is always given "public".
		String community = "";
		int rport = 162; // default
		boolean sdebug = false; // default
		boolean senabled = true; // default
		
		for (int i = 0; i < _argvCopy.length; i++) {
		if (_argvCopy[i].equals("-snmpPort")) {
				if ((i == _argvCopy.length - 1)
						|| (_argvCopy[i + 1].charAt(0) == '-'))
					i++;
				else {
					// The pre-increment consumes the value, so the loop resumes after it.
					rport = Integer.parseInt(_argvCopy[++i]);
				}
			} else if (_argvCopy[i].equals("-snmpDebug")) {
				if ((i == _argvCopy.length - 1)
						|| (_argvCopy[i + 1].charAt(0) == '-'))
					i++;
				else {
					sdebug = Integer.parseInt(_argvCopy[++i]) == 1;
				}
			} else if (_argvCopy[i].equals("-snmpEnabled")) {
				if ((i == _argvCopy.length - 1)
						|| (_argvCopy[i + 1].charAt(0) == '-'))
					i++;
				else {
					// Any value other than 1 disables SNMP, and then _snmpApi and _snmpSession
					// stay null for the rest of the run.
					if (Integer.parseInt(_argvCopy[++i]) == 1) {
						senabled = true;
					} else {
						senabled = false;
					}
				}
			}
		}
			if (senabled) {
				_snmpApi = new SnmpAPI();
				_snmpApi.start();
			_snmpApi.DEBUG = sdebug;
			_snmpSession = new SnmpSession(_snmpApi);
			_snmpSession.remote_port = rport;
			_snmpSession.local_port = _snmpApi.SNMP_PORT;
			_snmpSession.community = "public";
			try {
				// A failed open is only printed; the session object is kept and getSnmpSession()
				// still returns it.
				_snmpSession.open();
			} catch (Exception ex) {
				System.out.println(new StringBuffer("SnmpSession open error: ").append(ex
						.toString()).toString());
				}
			}
		
		_jni = new SessionJNI();
		Thread jnithread = new Thread(_jni);
		// The native loop starts before the broker and handlers exist, so native calls back into
		// SessionJNI that use the broker or the security model can find them still null.
		jnithread.start();
		

		initializeClassList();
		
		_tr.println(_tr.isEqualTo(1), "Starting SessionBroker and SessionSecurityView");
		_broker = new SessionBroker(getArgv());
		// The same attribute array is handed to the tracer and to every handler.
		Object[] attr = _broker.convertAttributesToArray();

	
		_securityView = new SessionSecurityView(getArgv());

		_tr.println(_tr.isEqualTo(1), "Registering objects");
		
		_tr.println(_tr.isEqualTo(1), "Creating Trace Log Strategy");
		_tracer = new SessionTraceVisitor();

		_tracer.setArgs(getArgv(), attr);
		_tracer.registerHandlers();
		_tracer.initialize();
		_tr.println(_tr.isEqualTo(1), "Process command line, attributes, and register handlers");



		EventHandler eh;
		// First pass: every handler receives the arguments and registers its handlers before any
		// handler's thread is launched or initialize() is called.
		for (Enumeration e = _classList.elements(); e.hasMoreElements();) {
			eh = (EventHandler) e.nextElement();
			_tr.println(_tr.isEqualTo(1), new StringBuffer("obj: ").append(eh
					.getClass().getName()).toString());
			eh.setArgs(getArgv(), attr);
			eh.registerHandlers();
			Thread.currentThread().yield();
		}

		System.out.println("**** Object Init Complete");

		_tr.println(_tr.isEqualTo(1),"Creating Object and Thread Group(s)");
	

		SessionProcess sp;
		for (Enumeration e = _classList.elements(); e.hasMoreElements();) {
			eh = (EventHandler) e.nextElement();
			_tr.println(_tr.isEqualTo(1), new StringBuffer("Initializing object: ").append(eh.getClass().getName()).toString());
			// getInterfaces() lists only the interfaces the concrete class declares itself, so a
			// handler that inherits Runnable from a superclass is not launched. Each launched
			// handler takes the next process id, starting at 0.
			Class[] car = eh.getClass().getInterfaces();
			for (int i = 0; i < car.length; i++) {
				if (car[i].getName().endsWith("Runnable")) {
					sp = new SessionProcess(eh, _pid++);
					_tr.println(_tr.isEqualTo(1), new StringBuffer("Starting SessionProcess: ").append(sp.toString()).toString());
					sp.launch();
					_processList.addElement(sp);
				}
			}
			eh.initialize();
			Thread.currentThread().yield();
		}

		// Runs only after every handler has been initialized.
		_broker.sendModemAttributes();

		System.out.println("**** Startup Complete...");

		_tr.println(_tr.isEqualTo(1), "Sending Init Message");

		Posting p = new Posting();
		p.setLength(0);
		Maco maco = Maco.getImpl();
		// An empty posting on /Session/Init tells listeners that startup is finished; logins are
		// accepted only after this.
		maco.send(_systemInitURL, p);

		_securityView.allowLogins();
				int counter = 0;
		IFUStatus ifus = new IFUStatus();
		for (;;) {
			try
			{
				// Each pass waits about 10 s, and an interrupted sleep is ignored.
				Thread.currentThread().sleep(10000);
			} catch (Exception ie) {}
	    		// AlarmManager may not exist yet, in which case the front-panel state is left
	    		// unchanged.
	    		if (AlarmManager.getInstanceOf() != null)
	    		{
	    			if (AlarmManager.getInstanceOf().isAlarmedFP())
	    			{
	    				fpDriver.instance().setLocalAlarmState(1);
	    			}
	    			else
	    			{
	    				fpDriver.instance().setLocalAlarmState(0);
	    			}
	    		}
				
				_broker.updateFarIp(acWriter.instance().getFarEndIp());
				// Post-increment check: counter goes 0, 1, 2, 3 without sending, and on the fifth
				// pass 4 > 3 holds, so it resets. Reports therefore go out about every 50 s.
				if (counter++ > 3)
				{
				counter = 0;
					if (AlarmManager.getInstanceOf() != null && 
	
					(
					(!_broker.getIFUAttributes().getIpAddressEMS1().equals("0.0.0.0")) || 
					(!_broker.getIFUAttributes().getIpAddressEMS2().equals("0.0.0.0")) ||
					(!_broker.getIFUAttributes().getIpAddressEMS3().equals("0.0.0.0")) ||
					(!_broker.getIFUAttributes().getIpAddressEMS4().equals("0.0.0.0"))

					
					))
					{
						int rxatten = 0;
						if (_broker.getModemAttributes().getRxPower() < 40)
						{
							// scale the atten
							rxatten = 40 - _broker.getModemAttributes().getRxPower();
						}
						
						
						// ifus is one object reused and overwritten on every report rather than
						// allocated per pass.
						ifus.rssi = _perfMgmt.getCurrentSample().dmmRssi; 
						ifus.ebno = _perfMgmt.getCurrentSample().dmmEbno;
						ifus.address = _broker.getMEDAttributes().getIpAddress();
						ifus.faraddress = _broker.getMEDAttributes().getIpAddressFar();
						ifus.nictype = _broker.getMEDAttributes().getNicCardType();
						ifus.status = AlarmManager.getInstanceOf().isAlarmed();
						
						p = new Posting();
						p.setLength(1);
						p.setObject(0,ifus);						
						
						// Each EMS slot is sent to only when its address is set and its
						// network-monitor flag is on. The cached URL is rebuilt on port 25050 when
						// the slot is first used or the configured address has changed, and the
						// old talker is destroyed before the new one is made.
						if (!_broker.getIFUAttributes().getIpAddressEMS1().equals("0.0.0.0")
						   && (_broker.getIFUAttributes().getNetMonStatus1() == true))
						{
					
							
							if (_ems1URL != null) 
							{
								if ( !_ems1URL.getAddress().equals(_broker.getIFUAttributes().getIpAddressEMS1()))
								{
									// destroy any existing config
									MacoMessageFactory.destroyExpressTalkerURL("/NetworkMonitor/Response",_ems1URL.getAddress());	

									_ems1URL = MacoMessageFactory.createExpressTalkerURL("/NetworkMonitor/Response", _broker.getIFUAttributes().getIpAddressEMS1());
									_ems1URL.setPort(25050);
								}
							} 
							else
							{
							
								_ems1URL = MacoMessageFactory.createExpressTalkerURL("/NetworkMonitor/Response", _broker.getIFUAttributes().getIpAddressEMS1());
								_ems1URL.setPort(25050);
							
							}
							
							// The same posting object is sent to every enabled slot in this pass.
							maco.sendExpress(_ems1URL, p);
						}
						
						if (!_broker.getIFUAttributes().getIpAddressEMS2().equals("0.0.0.0")
						  && (_broker.getIFUAttributes().getNetMonStatus2() == true))
						{
		     				if (_ems2URL != null) 
							{
								if ( !_ems2URL.getAddress().equals(_broker.getIFUAttributes().getIpAddressEMS2()))
								{
									// destroy any existing config
									MacoMessageFactory.destroyExpressTalkerURL("/NetworkMonitor/Response",_ems2URL.getAddress());	

									_ems2URL = MacoMessageFactory.createExpressTalkerURL("/NetworkMonitor/Response", _broker.getIFUAttributes().getIpAddressEMS2());
									_ems2URL.setPort(25050);
								}
							} 
							else
							{
							
								_ems2URL = MacoMessageFactory.createExpressTalkerURL("/NetworkMonitor/Response", _broker.getIFUAttributes().getIpAddressEMS2());
								_ems2URL.setPort(25050);
							
							}
							maco.sendExpress(_ems2URL, p);
						
						}
				
						if (!_broker.getIFUAttributes().getIpAddressEMS3().equals("0.0.0.0")
						  && (_broker.getIFUAttributes().getNetMonStatus3() == true))
						{
						
		     				if (_ems3URL != null) 
							{
								if ( !_ems3URL.getAddress().equals(_broker.getIFUAttributes().getIpAddressEMS3()))
								{
									// destroy any existing config
									MacoMessageFactory.destroyExpressTalkerURL("/NetworkMonitor/Response",_ems3URL.getAddress());	

									_ems3URL = MacoMessageFactory.createExpressTalkerURL("/NetworkMonitor/Response", _broker.getIFUAttributes().getIpAddressEMS3());
									_ems3URL.setPort(25050);
								}
							} 
							else
							{
							
								_ems3URL = MacoMessageFactory.createExpressTalkerURL("/NetworkMonitor/Response", _broker.getIFUAttributes().getIpAddressEMS3());
								_ems3URL.setPort(25050);
							
							}
							maco.sendExpress(_ems3URL, p);						
						}
				
						if (!_broker.getIFUAttributes().getIpAddressEMS4().equals("0.0.0.0")
						  && (_broker.getIFUAttributes().getNetMonStatus4() == true))
						{
						
		     				if (_ems4URL != null) 
							{
								if ( !_ems4URL.getAddress().equals(_broker.getIFUAttributes().getIpAddressEMS4()))
								{
									// destroy any existing config
									MacoMessageFactory.destroyExpressTalkerURL("/NetworkMonitor/Response",_ems4URL.getAddress());	

									_ems4URL = MacoMessageFactory.createExpressTalkerURL("/NetworkMonitor/Response", _broker.getIFUAttributes().getIpAddressEMS4());
									_ems4URL.setPort(25050);
								}
							} 
							else
							{
							
								_ems4URL = MacoMessageFactory.createExpressTalkerURL("/NetworkMonitor/Response", _broker.getIFUAttributes().getIpAddressEMS4());
								_ems4URL.setPort(25050);
							
							}
							maco.sendExpress(_ems4URL, p);
						}
					} 	
				} //counter
		}
	}

	public SessionSecurityView getSecurityView() {
		return _securityView;
	}

	public SessionSecurityModel getSecurityModel() {
		// Throws NullPointerException until run() has created _securityView, which includes calls
		// made through SessionJNI.validateLogin.
		return _securityView.getSecurityModel();
	}

	private void loadClassFromString(String obj) {
		try {
			// Class.forName also runs the class's static initializers; a failure is only traced.
			Class.forName(obj);
		} catch (Exception e) {
			_tr.println(_tr.isEqualTo(1), new StringBuffer("SessionManager error loading class for ").append(obj).toString());
		}
	}

	private EventHandler createObjectFromString(String obj) {
		Object theobj = null;
		Class cls = null;
		try {
			cls = Class.forName(obj);
		} catch (Exception e) {
			_tr.println(_tr.isEqualTo(1), new StringBuffer("SessionManager.createObjectFromString error loading class for ").append(obj).toString());
		}

		try {
			// If the lookup failed, cls is null and the NullPointerException is caught here too.
			// Either failure is traced and null is returned, and a class that is not an
			// EventHandler throws ClassCastException at the cast.
			theobj = cls.newInstance();
		} catch (Exception e) {
			_tr.println(_tr.isEqualTo(1),new StringBuffer("SessionManager.createObjectFromString error creating class").append(cls).toString());
		}

		return (EventHandler) theobj;
	}

	public PerfMgmt getPerfMgmtInstanceOf() {
		return _perfMgmt;
	}
	
	public SessionTraceVisitor getTracerInstanceOf()
	{
		return _tracer;
	}
	public SnmpSession getSnmpSession()
	{
		return _snmpSession;
	}
	public SnmpAPI getSnmpAPI() {
		return _snmpApi;
	}
	public SessionBroker getBroker()
	{
		return _broker;
	}
	
	public boolean isConfigured()
	{
		// Returns true, as nothing in this class changes _isConfigured.
		return _isConfigured;
	}
	
	public SessionJNI getJNI()
	{
		return _jni;
	}
	
	protected void initializeClassList() {
		// The order sets the order of both startup passes in run(). _perfMgmt is kept separately
		// because the report loop reads its current sample.
		_classList.addElement(new AlarmManager());
		_perfMgmt = new PerfMgmt();
		_classList.addElement(_perfMgmt);
	_classList.addElement(new LinkRedundancy());
		_classList.addElement(new alarmReader());
		_classList.addElement(new cqWriter());
		_classList.addElement(new cqReader());
		_classList.addElement(new dbgReader());
		_classList.addElement(new estatsReader());
		_classList.addElement(new oduDriver());
		
		_classList.addElement(new fpDriver());
		_classList.addElement(new acWriter());
		_classList.addElement(new Apc());
		_classList.addElement(new dbgWriter());
	}

	protected void _registerTalkers() {
		_systemInitURL = _talkerTemplate("/Session/Init");

		
	}

	protected void _registerListeners() {
		
	}

	protected macoURL _talkerTemplate(String m) {
		Maco maco = Maco.getImpl();
		macoURL mu = null;
		try {
			// On a malformed URL the error is traced and null is returned, so the caller's URL
			// stays null.
			mu = Maco.createURLByNameFactory(maco.getHostName(), m);
			maco.talk(mu);
			_tr.println(_tr.isEqualTo(1), new StringBuffer("Building Msg: ").append(mu
					.toString()).toString());
		} catch (java.net.MalformedURLException le) {
			_tr.error(new StringBuffer("malformed url: ").append(m).append("\n").toString());
		}

		return mu;
	}

	protected void _listenerTemplate(String m, String cb) {
		Maco maco = Maco.getImpl();
		try {
			macoURL mu = Maco.createURLFactory(maco.getHostName(), m);
			// The listener is built from this object and the callback name cb.
			maco.listen(mu, new macoAdaptor(this, cb));
			_tr.println(_tr.isEqualTo(1), new StringBuffer("Building Msg: ").append(mu
					.toString()).toString());
		} catch (java.net.MalformedURLException le) {
			_tr.error(new StringBuffer("TrevorView._registerListeners").append(le).toString());
		}
	}

	public static void main(String[] argv) {
		// Maco.init may return a changed argument array, and that array is the one handed on. Maco
		// and its net spooler are set up before the constructor starts the thread that uses them.
		argv = Maco.init("SessionManager", argv);
		Maco maco = Maco.getImpl();
		maco.createNetSpoolerImpl();
		SessionManager self = new SessionManager(argv);
	}
}
