package tns.v38.Hamlet;

import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import tns.core.jutil.awt.HtmlLayout;
import tns.core.jutil.awt.wrapper.ComponentFactory;
import tns.core.maco.Maco;
import tns.core.maco.Posting;
import tns.core.maco.macoAdaptor;
import tns.core.maco.macoURL;

/**
 * Class <b>SecurityView</b> is the login to one unit: a dialog for the unit's
 * address, the user id and the password. The login goes to the unit on
 * /Session/LoginReq, the unit answers on /Session/LoginRes with the user's
 * level (-1 when refused), which is kept in a SecurityModel. Each change of
 * level, the logout too (-1), is told to the SecurityListeners.
 */
public class SecurityView extends JPanel
{
	public SecurityView(String anAddress, String aUid)
	{
		String lay = "<table rows=3 cols=2 vgap=5 hgap=5 horz=fit vert=fit>" +
				"<tr><td component=LoginAddressLabel horz=right><td component=LoginAddress horz=left>" +
				"<tr><td component=LoginUidLabel horz=right><td component=LoginUid horz=left>" +
				"<tr><td component=LoginPasswordLabel horz=right><td component=LoginPassword horz=left>";
		setLayout(new HtmlLayout(lay));
		JLabel jl = ComponentFactory.createLabel("LoginAddressLabel", "Unit Address:", "IP Address of the Unit");
		add(jl, "LoginAddressLabel");
		_address = ComponentFactory.createJTextField("LoginAddress", 15, "IP Address of the Unit");
		add(_address, "LoginAddress");
		jl = ComponentFactory.createLabel("LoginUidLabel", "User ID:", "User ID");
		add(jl, "LoginUidLabel");
		_uid = ComponentFactory.createJTextField("LoginUid", 15, "User ID");
		add(_uid, "LoginUid");
		jl = ComponentFactory.createLabel("LoginPasswordLabel", "Password:", "User Password");
		add(jl, "LoginPasswordLabel");
		_password = ComponentFactory.createJPasswordField("LoginPassword", 15, "User Password");
		add(_password, "LoginPassword");

		_address.setText(anAddress);
		_uid.setText(aUid);
		// The flag is static, so every view built after setPreload() ignores aUid and shows the
		// default entry instead.
		if (_preload)
		{
			_uid.setText(PRELOAD_ENTRY);
			_password.setText(PRELOAD_ENTRY);
		}
		// A level equal to the number of levels is out of range, so getLevel() reports -1 and the
		// view starts logged out.
		_model.setCurrentLevel(_model.getNumberLevels());
	}

	/** The login dialogs come filled in with the default entry (-ccomm). */
	public static void setPreload()
	{
		_preload = true;
	}

	/**
	 * Show the login dialog and log in with what the user gave.
	 * @return true when the unit took the login
	 */
	public boolean login()
	{
		int rc = JOptionPane.showConfirmDialog(Hamlet.getInstanceOf(), this, "Login",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (rc != JOptionPane.OK_OPTION)
			return false;
		if (login(_address.getText().trim(), _uid.getText().trim(), new String(_password.getPassword())))
			return true;
		JOptionPane.showMessageDialog(Hamlet.getInstanceOf(), "Login refused by " + _address.getText(),
				"Login", JOptionPane.ERROR_MESSAGE);
		return false;
	}

	/**
	 * Log in to the unit at the address: ask it for the user's level and wait
	 * for its answer.
	 * @return true when the unit took the login
	 */
	public boolean login(String anAddress, String aUid, String aPassword)
	{
		Maco maco = Maco.getImpl();
		_address.setText(anAddress);
		// While someone is logged in, the field keeps that user's id until this login succeeds, so
		// logout() still names that user if the new login is refused.
		_uid.setText(getLevel() < 0 ? aUid : _loggedUid);
		int level = -1;
		try
		{
			macoURL req = Maco.createURLByNameFactory(anAddress, "/Session/LoginReq");
			macoURL res = Maco.createURLFactory(anAddress, "/Session/LoginRes");
			if (req == null)
				return false;
			macoAdaptor adaptor = new macoAdaptor(this, "loginResponse");
			// The listener is registered before the request is sent, so a quick answer is not
			// lost.
			maco.talk(req);
			maco.listen(res, adaptor);
			Posting p = new Posting();
			p.setLength(2);
			p.setObject(0, aUid);
			p.setObject(1, aPassword);
			// loginResponse() is synchronized too; an answer arriving during send() blocks until
			// wait() releases the lock, and then finds _pendingUid set.
			synchronized (this)
			{
				_response = null;
				_pendingUid = aUid;
				maco.send(req, p);
				long end = System.currentTimeMillis() + LOGIN_WAIT;
				// The loop covers spurious wakeups; the deadline is fixed once, so the wait never
				// runs past LOGIN_WAIT in total.
				while (_response == null && System.currentTimeMillis() < end)
				{
					try { wait(end - System.currentTimeMillis()); } catch (InterruptedException e) { break; }
				}
				if (_response != null)
					level = _response.intValue();
				// Cleared so that an answer arriving after the timeout is dropped.
				_pendingUid = null;
			}
			maco.dontListen(res, adaptor);
			maco.dontTalk(req);
		}
		catch (MalformedURLException e)
		{
			System.out.println("SecurityView.login malformed url: " + e);
		}
		// A refusal (-1), a timeout, an interrupt or a malformed URL all end here and leave the
		// level and the logged user as they were.
		if (level < 0)
			return false;
		_connectionAddress = anAddress;
		_loggedUid = aUid;
		_uid.setText(aUid);
		_model.setCurrentLevel(level);
		fireLevelChanged(level);
		return true;
	}

	/**
	 * Callback of /Session/LoginRes: the user id and its level.
	 */
	public synchronized void loginResponse(macoAdaptor ra)
	{
		Posting p = ra.getPosting();
		// Only an answer naming the user being waited for counts, and its second object must be an
		// Integer.
		if (_pendingUid != null && _pendingUid.equals(p.getObject(0)))
		{
			_response = (Integer)p.getObject(1);
			notifyAll();
		}
	}

	/**
	 * Tell the unit the user leaves; the level goes back to -1.
	 */
	public void logout()
	{
		if (getLevel() < 0)
			return;
		try
		{
			macoURL url = Maco.createURLByNameFactory(_connectionAddress, "/Session/LogoutReq");
			Maco.getImpl().talk(url);
			Posting p = new Posting();
			p.setLength(1);
			// The uid field holds the logged user, see login().
			p.setObject(0, getUid());
			Maco.getImpl().send(url, p);
			Maco.getImpl().dontTalk(url);
		}
		catch (MalformedURLException e)
		{
			System.out.println("SecurityView.logout malformed url: " + e);
		}
		_model.setCurrentLevel(_model.getNumberLevels());
		fireLevelChanged(-1);
	}

	/** @return the user's level, 0 the most privileged; -1 when logged out */
	public int getLevel()
	{
		int level = _model.getCurrentLevel();
		// Any stored level outside 0 to n-1 counts as logged out.
		return (level >= 0 && level < _model.getNumberLevels()) ? level : -1;
	}

	/** @return the address of the unit logged in to */
	public String getConnectionAddress()
	{
		return _connectionAddress;
	}

	public String getUid()
	{
		return _uid.getText();
	}

	public void addAccessLevelChangedListener(SecurityListener l)
	{
		_listeners.addElement(l);
	}

	public void removeAccessLevelChangedListener(SecurityListener l)
	{
		_listeners.removeElement(l);
	}

	protected void fireLevelChanged(int level)
	{
		SecurityEvent e = new SecurityEvent(this, level);
		// A copy is iterated, so a listener may add or remove listeners while being told.
		Enumeration el = ((Vector)_listeners.clone()).elements();
		while (el.hasMoreElements())
			((SecurityListener)el.nextElement()).levelChanged(e);
	}

	/** How long a login waits for the unit's answer, ms */
	static final long LOGIN_WAIT = 10000;
	/** The default entry -ccomm fills in */
	static final String PRELOAD_ENTRY = "factory";

	private static boolean _preload = false;
	private SecurityModel _model = new SecurityModel();
	private Vector _listeners = new Vector();
	private String _connectionAddress;
	private Integer _response;
	private String _pendingUid;
	private String _loggedUid;
	JTextField _address;
	JTextField _uid;
	JPasswordField _password;
}
