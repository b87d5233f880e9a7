/*
 * Keeps a rolling log of AlarmManager trace lines and sends a copy of it when asked. visitAlarms
 * appends one time-stamped line per call; almTraceLogRequest sends the whole log. registerHandlers
 * must run first, because it sets the response URL that almTraceLogRequest sends to. Both methods
 * lock the visitor, so a request never copies a list that is halfway through an update.
 */
package tns.core.session;

import java.net.MalformedURLException;
import java.util.Date;
import java.util.Vector;
import tns.core.jutil.logger.Trace;
import tns.core.maco.Maco;
import tns.core.maco.Posting;
import tns.core.maco.macoAdaptor;
import tns.core.maco.macoURL;
import tns.v38.alarms.AlarmManager;

/**
 * Collects AlarmManager's trace messages and answers the client's /Session/AlmTraceLogReq
 * on /Session/AlmTraceLogRes with them (one Vector of time-stamped Strings, the latest last).
 */
public class SessionTraceVisitor implements SessionTraceStrategy
{
	private static final int MAX_LINES = 100;

	private Trace _tr = new Trace();
	private Vector _almTrace = new Vector();
	private macoURL _almTraceResURL;

	public SessionTraceVisitor()
	{
	}

	public void setArgs(String[] argv, Object[] attr)
	{
		_tr.init("SessionTraceVisitor", argv);
	}

	public void registerHandlers()
	{
		Maco maco = Maco.getImpl();
		try {
			_almTraceResURL = Maco.createURLByNameFactory(maco.getHostName(), "/Session/AlmTraceLogRes");
			maco.talk(_almTraceResURL);
			maco.listen(Maco.createURLFactory(maco.getHostName(), "/Session/AlmTraceLogReq"),
					new macoAdaptor(this, "almTraceLogRequest"));
		} catch (MalformedURLException e) {
			_tr.error("SessionTraceVisitor.registerHandlers: " + e);
		}
	}

	public void initialize()
	{
	}

	public synchronized void visitAlarms(AlarmManager am)
	{
		// Drops the oldest line before adding once the log is full, so after the 101st visit the
		// log still holds 100 lines.
		if (_almTrace.size() >= MAX_LINES)
			_almTrace.removeElementAt(0);
		_almTrace.addElement(new Date() + " " + am.getTraceMessage());
	}

	public synchronized void almTraceLogRequest(macoAdaptor ra)
	{
		Posting p = new Posting();
		p.setLength(1);
		// Sends a copy, so visits that come later do not change the Vector already handed to send.
		p.setObject(0, (Vector)_almTrace.clone());
		Maco.getImpl().send(_almTraceResURL, p);
	}
}
