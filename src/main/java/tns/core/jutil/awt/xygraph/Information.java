/*
 * Holds a block of text in the public field raw, taken from a given string, from an applet
 * parameter, or from the lines read at a URL resolved against a base URL. The no-argument
 * constructor leaves raw null. The URL constructor prints a message and leaves raw empty on any
 * failure while resolving, opening or reading.
 */
package tns.core.jutil.awt.xygraph;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**  Provide communication and interconnection with Applets **/

public class Information 
	{
	public String raw;

/* ##############################################################*/
/* ##############################################################*/

/** 
Constructors
**/

public Information()
	{
	}

public Information (String str)
	{
	raw = str;
	}

public Information (Applet applet, String parm)
	{
	raw = applet.getParameter (parm);
	// getParameter yields null for an absent parameter, so that case becomes an empty string.
	if (raw == null)
		raw = "";
	}

/* ##############################################################*/
/* ##############################################################*/

/** 
Constructor to pull in text/information from a URL, one line at a time.
On any failure the text is left empty.
**/

public Information (URL url, String query)
	{
	URL infoURL;
	InputStream is = null;
	raw = new String();

	try { infoURL = new URL(url,query); }
	catch (Exception e) { raw = ""; System.out.println ("URL failed"); return; }

	try 
		{
		is = infoURL.openStream();
		// A second connection is opened with caching turned off, and its stream replaces the one
		// from openStream.
		URLConnection connection = infoURL.openConnection();
		connection.setDoInput(true);
		connection.setUseCaches(false);
		is = connection.getInputStream();
		}
	catch (FileNotFoundException e) { raw = ""; System.out.println ("FileNotFound on openStream"); return; }
	catch (Exception e) { raw = ""; System.out.println ("Exception on openStream"); return; }

	String sstr;
	try { 
          BufferedReader dis = new BufferedReader (new InputStreamReader (is));
          // readLine strips line terminators, so each line is appended with a newline; a failure
          // part way through discards all text read so far.
          while ((sstr = dis.readLine()) != null)
               raw = raw + sstr + "\n"; 
             }
	catch (Exception e) { raw = ""; System.out.println ("Exception on Information readLine"); return; }
	}

/* ##############################################################*/
/* ##############################################################*/

public String getRaw()
	{ return (raw); }

public void printRaw()
	{ System.out.println (raw); }
}
