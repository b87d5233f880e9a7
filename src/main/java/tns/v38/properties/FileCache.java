/*
 * Keeps a text source as a Vector of lines. Each cache overload clears the list, appends every
 * line with its terminator removed, closes the reader and marks the cache as filled. store writes
 * toString(), in which each line is followed by "\n", so a cached file comes back out with
 * normalized line endings.
 */
package tns.v38.properties;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.net.URL;
import java.util.Vector;

public
class FileCache implements Serializable {
	public FileCache() {
		_lines = new Vector();
	}

	public void cache(String f) throws IOException {
		String ln;

		_lines.removeAllElements();
		BufferedReader br = new BufferedReader(new FileReader(f));
		while ((ln = br.readLine()) != null) _lines.addElement(ln);
		br.close();
		_isCached = true;
	}

	public void cache(URL u) throws IOException {
		String ln;

		_lines.removeAllElements();
		BufferedReader br = new BufferedReader(new InputStreamReader(u.openStream()));
		while ((ln = br.readLine()) != null) _lines.addElement(ln);
		br.close();
		_isCached = true;
	}

	public void cache(InputStream in) throws IOException {
		String ln;

		_lines.removeAllElements();
		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		while ((ln = br.readLine()) != null) _lines.addElement(ln);
		br.close();
		_isCached = true;
	}

	public void store(String f) throws IOException {
		FileOutputStream fos = new FileOutputStream (f);
		OutputStreamWriter fw = new OutputStreamWriter (fos);
		String s = toString();
		fw.write (s, 0, s.length());
		// The writer is flushed first so that its buffered characters reach the stream; then sync
		// forces the bytes to the device before the writer is closed.
		fw.flush();
		fos.getFD().sync();
		fw.close();
	}

	public String getLine(int n) {
    		if (n < 0) throw new IllegalArgumentException();
    		// A negative index throws, but an index past the end returns null.
    		return (n < _lines.size()) ? (String) _lines.elementAt(n) : null;
  	}

    	public void setLine(String s, int n) {
    		// setLine only replaces existing lines; addLine is the way to grow the list.
    		if (n < 0 || n >= _lines.size()) throw new IllegalArgumentException();
    		_lines.setElementAt(s, n);
  	}

	public void addLine(String s)
	{
    		_lines.addElement (s);
    	}

  	public void setCache(Vector v) {
    		// The caller's Vector itself becomes the cache, and _isCached is left as it was.
    		_lines = v;
  	}

  	public boolean isCached() {
    		return _isCached;
  	}

	public String toString() {
		StringBuffer sb = new StringBuffer ("");
		
		for (int i=0; i<_lines.size(); i++)
			sb.append (((String) _lines.elementAt(i))).append ("\n");
		
		return sb.toString();
	}

	protected Vector _lines;
	boolean _isCached = false;

	public static void main (String args[]) throws IOException {

		FileCache fc = new FileCache();
		String junk = "";
		String file = "/lwork/store/FEC2C.28U.atr";
	}
}
