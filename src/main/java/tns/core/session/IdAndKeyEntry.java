/*
 * Holds an id, a password and an integer level, and checks supplied credentials against the stored
 * pair.
 */
package tns.core.session;

import java.io.Serializable;

public class IdAndKeyEntry implements Serializable
{
	private String _id;
	private int _level;
	private String _password;

	public IdAndKeyEntry(String i, String p, int lvl)
	{
		_id = i;
		_password = p;
		_level = lvl;
	}

	public boolean isEntry(String id, String password)
	{
		// The stored values' equals is used, so a null stored id or password throws
		// NullPointerException, while a null argument simply yields false.
		if (_id.equals(id))
			if (_password.equals(password))
			{
				return true;
			}

		return false;
	}

	public String toString()
	{
		return _id;
	}

	public String getId()
	{
		return _id;
	}

	public void setId(String v)
	{
		_id = v;
	}

	public void setLevel(int v)
	{
		_level = v;
	}

	public int getLevel()
	{
		return _level;
	}

	public void setPassword(String v)
	{
		_password = v;
	}

	public String getPassword()
	{
		return _password;
	}
}
