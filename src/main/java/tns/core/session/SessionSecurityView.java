package tns.core.session;

import java.net.MalformedURLException;
import java.util.Vector;
import tns.core.jutil.logger.Trace;
import tns.core.maco.Maco;
import tns.core.maco.Posting;
import tns.core.maco.macoAdaptor;
import tns.core.maco.macoURL;

/**
 * The unit's side of the client's login: once allowLogins() was called it answers
 * /Session/LoginReq (String uid, String password) on /Session/LoginRes (String uid,
 * Integer level, -1 when refused) and takes note of /Session/LogoutReq (String uid).
 * Each login, refusal and logout goes into the log as a SessionSecurityLogEntry.
 */
public class SessionSecurityView
{
	/** File of the user entries in the -pos directory */
	public static final String SECURITY_FILE = "security.atr";
	private static final int MAX_LOG = 100;

	private Trace _tr;
	private String _file;
	private SessionSecurityModel _model;
	private Vector _log = new Vector();
	private macoURL _loginResURL;

	public SessionSecurityView(String[] argv)
	{
		_tr = new Trace();
		_tr.init("SessionSecurityView", argv);
		String pos = ".";
		for (int i = 0; i < argv.length - 1; i++) {
			if (argv[i].equals("-pos"))
				pos = argv[i + 1];
		}
		_file = pos + "/" + SECURITY_FILE;
		_model = new SessionSecurityModel(_file);
	}

	public SessionSecurityModel getSecurityModel()
	{
		return _model;
	}

	/**
	 * Reloads the user entries from their file.
	 */
	public void reloadSecurityModel()
	{
		_model = new SessionSecurityModel(_file);
	}

	public void allowLogins()
	{
		Maco maco = Maco.getImpl();
		try {
			_loginResURL = Maco.createURLByNameFactory(maco.getHostName(), "/Session/LoginRes");
			maco.talk(_loginResURL);
			maco.listen(Maco.createURLFactory(maco.getHostName(), "/Session/LoginReq"),
					new macoAdaptor(this, "loginRequest"));
			maco.listen(Maco.createURLFactory(maco.getHostName(), "/Session/LogoutReq"),
					new macoAdaptor(this, "logoutRequest"));
		} catch (MalformedURLException e) {
			_tr.error("SessionSecurityView.allowLogins: " + e);
		}
	}

	public void loginRequest(macoAdaptor ra)
	{
		Posting p = ra.getPosting();
		String uid = (String)p.getObject(0);
		IdAndKeyEntry entry = _model.validateEntry(uid, (String)p.getObject(1));
		int level = (entry == null) ? -1 : entry.getLevel();
		_logEntry(uid, level, (entry == null) ? SessionSecurityLogEntry.SessionLoginErr
				: SessionSecurityLogEntry.SessionLogin);
		Posting r = new Posting();
		r.setLength(2);
		r.setObject(0, uid);
		r.setObject(1, Integer.valueOf(level));
		Maco.getImpl().send(_loginResURL, r);
	}

	public void logoutRequest(macoAdaptor ra)
	{
		_logEntry((String)ra.getPosting().getObject(0), -1, SessionSecurityLogEntry.SessionLogout);
	}

	private synchronized void _logEntry(String uid, int level, int type)
	{
		SessionSecurityLogEntry le = new SessionSecurityLogEntry(uid, level, type);
		_tr.println(_tr.isEqualTo(1), le.getTimeEpochString() + " " + uid + " type " + type
				+ " level " + level);
		if (_log.size() >= MAX_LOG)
			_log.removeElementAt(0);
		_log.addElement(le);
	}
}
