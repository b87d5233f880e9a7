package tns.core.session;

import java.io.IOException;
import tns.v38.properties.FileCache;

/**
 * A system configuration file of "name value" lines with '#' comments, as /root/etc/IP
 * and /root/etc/rbridge hold. Comments and the layout of the lines are kept on writing.
 */
public class SystemFileCache extends FileCache
{
	private String _path;

	public SystemFileCache(String path)
	{
		_path = path;
	}

	public void readFile() throws IOException
	{
		cache(_path);
	}

	public void writeFile() throws IOException
	{
		store(_path);
	}

	/**
	 * @return the value of the named element, null when the file has none
	 */
	public String getCacheElement(String name)
	{
		int n = _find(name);
		return (n < 0) ? null : getLine(n).trim().substring(name.length()).trim();
	}

	public void setCacheElement(String name, String value)
	{
		int n = _find(name);
		if (n < 0) {
			addLine(name + "\t\t" + value);
			return;
		}
		String ln = getLine(n).replaceAll("\\s+$", "");
		String was = getCacheElement(name);
		setLine((was.length() == 0) ? name + "\t\t" + value
				: ln.substring(0, ln.length() - was.length()) + value, n);
	}

	private int _find(String name)
	{
		for (int n = 0; n < _lines.size(); n++) {
			String[] f = getLine(n).trim().split("\\s+", 2);
			if (f[0].equals(name))
				return n;
		}
		return -1;
	}
}
