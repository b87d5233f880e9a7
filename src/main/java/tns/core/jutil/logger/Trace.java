/*
 * Sends trace and error text from an application to a set of active loggers (screen, file,
 * network), and lets a second process switch the traced program's network tracing over Maco. init
 * reads -trace<app> arguments to set the numeric level and open loggers, removes them from argv,
 * then registers a talker on /Trace/<app> and a listener on /Trace/Status/<app>. Callers gate each
 * println with a level test such as isGreaterThen, and a message reaches the loggers in
 * _activeLoggers only while the debug flag is on. On the viewing side, traceListen receives the
 * traced app's messages, and registerRemoteTrace plus setEnableRemoteTrace send the postings that
 * handleStatus turns into netOn or netOff.
 */
package tns.core.jutil.logger;

import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import tns.core.jutil.string.Fmt;
import tns.core.jutil.string.FmtParameters;
import tns.core.maco.Maco;
import tns.core.maco.Posting;
import tns.core.maco.macoAdaptor;
import tns.core.maco.macoURL;

/**
Trace flags are set by the command-line args -trace<appName>Level and -trace<appName>Log

trace.on();
trace.screenOn();
trace.off();
trace.fileOn();
trace.netOn();

s.println(trace.notEqualTo(1), ...);
*/

public class Trace {




    // Keeps a Trace instance referenced from the system properties.
    private void noGC() {
        // The stored object is a fresh Trace, not this instance, so its loggers and level are
        // separate from the ones init configures.
        Properties systemTable = System.getProperties();
        systemTable.put("_$tns.core.jutil.trace.Trace.instance", new Trace());
    }

    /**
    Get -trace command options.
    @return altered argv, with the -trace<appName> args removed
    */
    public synchronized String [] init(String appname, String [] argv) {
        noGC();

        // Collects every argument that is not a trace option, so the caller gets argv back with
        // the trace options and their values removed.
        Vector newArgv = new Vector(argv.length);
        _appName = appname;
        _traceArgPrefix = new String("-trace"+appname);
        boolean useNet = true;
        // Example: init("X", {"-traceXLevel", "3", "-v"}) sets the level to 3, skips "3" and
        // returns {"-v"}.
        for (int i=0; i<argv.length; i++) {
            // Any argument with the prefix is dropped, even one whose suffix is neither Level nor
            // Log.
            if (argv[i].startsWith(_traceArgPrefix)) {
                String flag = argv[i].substring(_traceArgPrefix.length());
                if (flag.equals("Level")) {
                    // A value counts only if it exists and does not begin with '-'; either way the
                    // index is advanced, so the following argument is skipped.
                    if (i != (argv.length-1) && (argv[i+1].charAt(0) != '-')) {
                        setTraceLevel(Fmt.atoi(argv[i+1]));
                        i=i+1;
                    } else {
                        i=i+1;
                    }
                } else if (flag.equals("Log")) {
                    if (i != (argv.length-1) && (argv[i+1].charAt(0) != '-')) {
                        // The value names the destination: "screen" for the console, "file" to
                        // append to a file named after the application, "fileNew" to start that
                        // file over; any other value is consumed and ignored.
                        if (argv[i+1].equals("screen"))
                            screenOn();
                        else if (argv[i+1].equals("fileNew"))
                            fileOn(appname, false);
                        else if (argv[i+1].equals("file")) {
                            fileOn(appname, true);
                        }
                        i += 1;
                    } else {
                        i += 1;
                    }
                }
            } else if (argv[i].equals("-traceNoNet")) {
                useNet = false;
            } else {
                newArgv.addElement(argv[i]);
            }
        }

        // The talker must be registered before netOn is used, because netOn hands _traceURL to the
        // NetLogger.
        _registerTalkers();
        _registerListeners();

        // Copies the kept arguments into a plain array in their original order.
        argv = new String[newArgv.size()];
        for (int i=0; i < newArgv.size(); i++)
            argv[i] = (String) newArgv.elementAt(i);
            
        return argv;
    }
    public void setTraceLevel(int v) {_traceLevel = v;}
    public int getTraceLevel() {return _traceLevel;}

    public void setApplicationName(String app) {
        _appName = app;
    }
    
    public void on() {
        _isDebugOn = true;
    }

    public void off() {
        _isDebugOn = false;
    }

    /**
     * Each logger switch is a no-op when that logger is already in the requested state, so
     * repeated calls never add a logger twice.
     */
    public synchronized void screenOn() {
        if (_screen != null) return;
        _screen = new ScreenLogger();
        _activeLoggers.addElement(_screen);
    }
    public synchronized void screenOff() {
        if (_screen == null) return;
        _activeLoggers.removeElement(_screen);
        _screen = null;
    }

    public synchronized void netOn() {
        if (_net != null) return;
        // Uses the URL set by _registerTalkers during init, or by traceListen if that ran later.
        _net = new NetLogger(_traceURL);
        _activeLoggers.addElement(_net);
    }

    public synchronized void netOff() {
        if (_net == null) return;
        _activeLoggers.removeElement(_net);
        _net = null;
    }

    public synchronized void fileOn(String fileName, boolean append) {
        if (_file != null) return;
        try {
            _file = new FileLogger(fileName, append);
            _activeLoggers.addElement(_file);
        } catch (Exception error) {
            if (_screen != null) {
                MessageImpl errorMessage =
                    new MessageImpl("The following error occured trying to open the debug file: "+
                                fileName+" "+error.getMessage(), 1);
                _screen.log(errorMessage);
            } else {
                error.printStackTrace();
            }
        }
    }

    public synchronized void fileOff() {
        if (_file == null) return;
        _activeLoggers.removeElement(_file);
        _file = null;
    }

    // This sets up the level and the macro's to use in trace statements.
    public boolean isEqualTo(int theLevel) {if (theLevel == _traceLevel) return true; else return false;}
    /**
     * Each test compares a caller's threshold with the current level; for example at level 3,
     * isGreaterThen(1) and isLessThenEqualTo(3) are true, while isGreaterThen(3) is false.
     */
    public boolean notEqualTo(int theLevel) {if (theLevel != _traceLevel) return true; else return false;}
    public boolean isGreaterThen(int theLevel) {if (theLevel < _traceLevel) return true; else return false;}
    public boolean isGreaterThenEqualTo(int theLevel) {if (theLevel <= _traceLevel) return true; else return false;}
    public boolean isLessThen(int theLevel) {if (theLevel > _traceLevel) return true; else return false;}
    public boolean isLessThenEqualTo(int theLevel) {if (theLevel >= _traceLevel) return true; else return false;}


    // macros to point the trace directive at the logger
    public void println(boolean should, String message) {
        // Messages pass only when the caller's test is true and, inside logMessage, the debug flag
        // is on.
        if (should == true) {
            MessageImpl
                tracerMessage = new MessageImpl(message, 1);
                logMessage(tracerMessage);
        }
    }
    public void println(boolean should, Object message) {
        if (should == true) {
            MessageImpl
                tracerMessage = new MessageImpl(message.toString(), 1);
                logMessage(tracerMessage);
        }
    }
    public void println(boolean should, int message) {
        if (should == true) {
            MessageImpl
                tracerMessage = new MessageImpl(String.valueOf(message), 1);
                logMessage(tracerMessage);
        }
    }
    public void println(boolean should, char message) {
        if (should == true) {
            MessageImpl
                tracerMessage = new MessageImpl(String.valueOf(message), 1);
                logMessage(tracerMessage);
        }
    }
    public void println(boolean should, char[] message) {
        if (should == true) {
            MessageImpl
                tracerMessage = new MessageImpl(String.valueOf(message), 1);
                logMessage(tracerMessage);
        }
    }
    public void println(boolean should, boolean message) {
        if (should == true) {
            MessageImpl
                tracerMessage = new MessageImpl(String.valueOf(message), 1);
                logMessage(tracerMessage);
        }
    }
    public void println(boolean should, long message) {
        if (should == true) {
            MessageImpl
                tracerMessage = new MessageImpl(String.valueOf(message), 1);
                logMessage(tracerMessage);
        }
    }
    public void println(boolean should, float message) {
        if (should == true) {
            MessageImpl
                tracerMessage = new MessageImpl(String.valueOf(message), 1);
                logMessage(tracerMessage);
        }
    }
    public void println(boolean should, double message) {
        if (should == true) {
            MessageImpl
                tracerMessage = new MessageImpl(String.valueOf(message), 1);
                logMessage(tracerMessage);
        }
    }
    /**
     * Error output skips the caller's level test, yet still depends on the debug flag and on at
     * least one active logger.
     */
    public void error(String message) {
        MessageImpl
            tracerMessage = new MessageImpl("ERROR: "+message, 1);
            logMessage(tracerMessage);
    }
    public void error(Object message) {
        MessageImpl
            tracerMessage = new MessageImpl("ERROR: "+message.toString(), 1);
            logMessage(tracerMessage);
    }
    public void error(int message) {
        MessageImpl
            tracerMessage = new MessageImpl("ERROR: "+message, 1);
            logMessage(tracerMessage);
    }
    public void error(char message) {
        MessageImpl
            tracerMessage = new MessageImpl("ERROR: "+message, 1);
            logMessage(tracerMessage);
    }
    public void error(char[] message) {
        MessageImpl
            tracerMessage = new MessageImpl("ERROR: "+String.valueOf(message), 1);
            logMessage(tracerMessage);
    }
    public void error(boolean message) {
        MessageImpl
            tracerMessage = new MessageImpl("ERROR: "+message, 1);
            logMessage(tracerMessage);
    }
    public void error(long message) {
        MessageImpl
            tracerMessage = new MessageImpl("ERROR: "+message, 1);
            logMessage(tracerMessage);
    }
    public void error(float message) {
        MessageImpl
            tracerMessage = new MessageImpl("ERROR: "+message, 1);
            logMessage(tracerMessage);
    }
    public void error(double message) {
        MessageImpl
            tracerMessage = new MessageImpl("ERROR: "+message, 1);
            logMessage(tracerMessage);
    }

    public void println(boolean should, TraceBuffer message) {
        if (should == true) {
            MessageImpl
                tracerMessage = new MessageImpl(message.toString(), 1);
                logMessage(tracerMessage);
        }
    }
    public void error(TraceBuffer message) {
        MessageImpl
            tracerMessage = new MessageImpl("ERROR: "+message.toString(), 1);
            logMessage(tracerMessage);
    }
    private void logMessage(MessageImpl aMessage) {
        // Messages go to loggers in the order they were turned on; with no logger active the
        // message is silently discarded.
        if (this._isDebugOn) {
            Enumeration loggers = this._activeLoggers.elements();
            while (loggers.hasMoreElements()) {
                LoggerImpl aLog = (LoggerImpl)loggers.nextElement();
                aLog.log(aMessage);
            }
        } else {
            return;
        }
    }

    private void reset() {
        // Asks each active logger to reset, but only while the debug flag is on.
        if (this._isDebugOn) {
            Enumeration loggers = this._activeLoggers.elements();
            while (loggers.hasMoreElements()) {
                LoggerImpl aLog = (LoggerImpl)loggers.nextElement();
                aLog.reset();
            }
        } else {
            return;
        }
    }

    // For remote tracing

public void handleStatus(  macoAdaptor ra ) {

        Posting p = ra.getPosting();

        // The posting follows the layout of setEnableRemoteTrace: element 0 is the on/off flag,
        // and an optional element 1 holds a new level.
        boolean enable = ((Boolean)p.getObject( 0 )).booleanValue();
        if (enable) {
            if (p.getLength() > 1)
                setTraceLevel(((Integer)p.getObject( 1 )).intValue());
            // Because netOn does nothing when already on, sending enable again only updates the
            // level.
            netOn();
        } else
            netOff();
    }

    public void remoteTraceHandler(macoAdaptor ra ) {

        Posting p = ra.getPosting();

        String m = (String)p.getObject( 0 );

        // Messages arriving before traceListen has stored a stream are dropped.
        if (_remoteTrace != null)
            _remoteTrace.traceMessage(m);
    }

    protected void _registerTalkers()
    {
        // Builds the channel name on which this application's trace messages are published, for
        // example "/Trace/tracetest".
        String msg = new StringBuffer("/Trace/").append(_appName).toString();
        _traceURL = _talkerTemplate(msg);
    }

    protected void _registerListeners()
    {
           // The status channel carries the enable/level postings that handleStatus decodes.
           String msg = new StringBuffer("/Trace/Status/").append(_appName).toString();
        _listenerTemplate(msg, "handleStatus");
    }


    /**
    Called on viewing app
    
    This sets up a listener for trace data sent by the traced app
    @param h host from which we'll be getting our output
    @param o name of the traced app
    @param r stream that receives the trace messages
    */

    public void traceListen(String h, String o, RemoteTraceStream r) {

        String m = new StringBuffer("/Trace/").append(o).toString();
        _remoteTrace = r;


        Maco maco = Maco.getImpl();
     
        try {
           // Replaces _traceURL, so on the viewing side this field holds the listening URL rather
           // than a talker URL.
           _traceURL = Maco.createURLFactory(h, m );
           _traceAdaptor = new macoAdaptor(this, "remoteTraceHandler");
           maco.listen(_traceURL, _traceAdaptor);

        } catch (MalformedURLException e) {
            System.out.println( new StringBuffer("Trace._registerListeners").append(e).toString() );
        }






    }
    /**
    Sets up the talker used to turn tracing on and off in the traced app.

    @param h host of the traced app
    @param o name of the traced app
    */

    public void registerRemoteTrace(String h, String o) {
        Maco maco = Maco.getImpl();

        String m = new StringBuffer("/Trace/Status/").append(o).toString();
        // If the URL cannot be built, _traceStatusURL stays null and later setEnableRemoteTrace
        // calls send to that null URL.
        _traceStatusURL = null;
 
         try {
             _traceStatusURL = Maco.createURLFactory(h, m );
             maco.talk( _traceStatusURL );
        } catch (MalformedURLException e) {
            System.err.println("Trace malformed url: "+m+"\n");
        }

    }

    /**
    Called by listening app to ask the other guy to send
    trace data to us
    */
    public void setEnableRemoteTrace(boolean s, int l) {

         // Two elements, flag then level, matching what handleStatus reads.
         Posting p = new Posting();
         p.setLength( 2 );
         p.setObject( 0, new Boolean(s) );
         p.setObject( 1, new Integer(l) );

         Maco maco = Maco.getImpl();
           maco.send( _traceStatusURL, p );
    }

    public void setEnableRemoteTrace(boolean s) {
         Posting p = new Posting();
         p.setLength( 1 );
         p.setObject( 0, new Boolean(s) );
         Maco maco = Maco.getImpl();
         maco.send( _traceStatusURL, p );
    }

    /**
    Stops the remote trace talker and listener
    */
    public void disconnectRemoteTrace() {
        // _traceAdaptor is set only by traceListen, so this acts only after traceListen has run.
        if (_traceURL != null && _traceAdaptor != null) {
            Maco.getImpl().dontTalk(_traceStatusURL);
            Maco.getImpl().dontListen(_traceURL, _traceAdaptor);
        }
    }

    protected macoURL _talkerTemplate( String m ) {
        Maco maco = Maco.getImpl();
        macoURL mu = null;
        try {
            // Built on the local host name and returned even if talk was not reached; on a
            // malformed URL the result is null.
            mu = Maco.createURLByNameFactory( maco.getHostName(), m );
             maco.talk( mu );
        } catch (MalformedURLException e) {
            System.err.println("Trace malformed url: "+m+"\n");
        }

        return mu;
    }

    protected void _listenerTemplate( String m, String cb ) {
        Maco maco = Maco.getImpl();

        try {
           // The callback name is a method on this Trace that the adaptor invokes when a posting
           // arrives.
           macoURL mu = Maco.createURLFactory( maco.getHostName(), m );
           maco.listen( mu, new macoAdaptor( this, cb ) );

        } catch (MalformedURLException e) {
            System.err.println( new StringBuffer("Trace._registerListeners").append( e ).toString() );
        }
    }





    /**
     * With no arguments, the level stays 0 and no logger is active, so nothing is printed;
     * isGreaterThen(1) needs a level of at least 2.
     */
    public static void main(String [] args) {
        Trace tr = new Trace();
        tr.init("tracetest", args);
        tr.println(true, "this is test\n");
        tr.println(tr.isGreaterThen(1), Fmt.sprint(
               (new FmtParameters())
            .add("This a test of int: %d", 10L)));
        tr.println(tr.isGreaterThen(1) && tr.isLessThenEqualTo(3), 
               (new TraceBuffer(tr.isGreaterThen(1) && tr.isLessThenEqualTo(3),
            "Operators work....")).append(50));
         tr.error("Just trying errors\n");
    }

    /**
     * Holds the loggers now enabled; each of _screen, _net and _file is either null or also an
     * element here.
     */
    private Vector            _activeLoggers = new Vector();
    /** This is the flag set to control if debuggin is being displayed or not */
    private boolean           _isDebugOn = true;

    private LoggerImpl _screen;
    private LoggerImpl _net;
    private LoggerImpl _file;
    private LoggerImpl _ipc;

    /**
     * Defaults to 0 until init or setTraceLevel changes it.
     */
    private int _traceLevel;

    private String _appName;
    private String _traceArgPrefix;


   private macoURL    _traceURL;
   private macoURL    _traceStatusURL;

   private macoAdaptor   _traceAdaptor;
    
   private RemoteTraceStream _remoteTrace;
}
