package tns.core.session;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * The unit's login check: the user entries (IdAndKeyEntry: id, password and access level,
 * 0 the most privileged .. 3 read only), kept serialised in their file in the -pos directory.
 * Without a readable file the default entries hold, set in SessionSecurity.properties beside this class.
 */
public class SessionSecurityModel
{
	/** The default entries: id=password,level */
	private static final String DEFAULTS = "SessionSecurity.properties";

	private Vector _entries;
	private String _file;

	public SessionSecurityModel(String file)
	{
		_file = file;
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(_file));
			try {
				_entries = (Vector)in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			_entries = _defaultEntries();
		}
	}

	/**
	 * @return the entry of the user, null when the id or the password is wrong
	 */
	public IdAndKeyEntry validateEntry(String uid, String pwd)
	{
		for (Enumeration e = _entries.elements(); e.hasMoreElements();) {
			IdAndKeyEntry entry = (IdAndKeyEntry)e.nextElement();
			if (entry.isEntry(uid, pwd))
				return entry;
		}
		return null;
	}

	/**
	 * Restores the default entries and stores them in the file.
	 */
	public void resetPasswordEntries()
	{
		_entries = _defaultEntries();
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(_file));
			out.writeObject(_entries);
			out.close();
		} catch (Exception e) {
			System.out.println("SessionSecurityModel: cannot store " + _file + ": " + e);
		}
	}

	private static Vector _defaultEntries()
	{
		Vector v = new Vector();
		Properties p = new Properties();
		try {
			InputStream in = SessionSecurityModel.class.getResourceAsStream(DEFAULTS);
			try {
				p.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			System.out.println("SessionSecurityModel: cannot read " + DEFAULTS + ": " + e);
		}
		for (Enumeration e = p.propertyNames(); e.hasMoreElements();) {
			String id = (String)e.nextElement();
			String[] entry = p.getProperty(id).split(",");
			v.addElement(new IdAndKeyEntry(id, entry[0].trim(), Integer.parseInt(entry[1].trim())));
		}
		return v;
	}
}
