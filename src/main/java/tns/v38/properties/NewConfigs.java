/*
 * Reads a comma-separated configuration text file into a list of FactoryConfigCollection objects,
 * then writes or reads that list as a serialized object inside a zip stream behind a fixed header.
 * The constructor runs _loadFromFile, which routes each line to a _parse helper that fills
 * per-column Vectors for configurations, modes and channel groups. Two passes then join modes to
 * channel groups by name, and configurations to modes by name. main builds an instance from one
 * path and saves it to another; load reads configs.atr from a directory by skipping the header and
 * deserializing the first entry.
 */
package tns.v38.properties;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamTokenizer;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class NewConfigs implements Serializable
{
	public NewConfigs(String fname)
	{
		_loadFromFile(fname);
	}

	/**
	 * Filled only by _loadFromFile, one collection per configuration column; stays empty when the
	 * file is not found.
	 */
	private Vector _allFactoryConfigCollections = new Vector();

	private void _loadFromFile(String fname)
	{
		FileReader fr;
		try {
			fr = new FileReader(fname);
		}catch(java.io.FileNotFoundException e) 
		{
			System.out.println("file not found: " + fname);
			return;
		}
		String configFileRev = "Unknown";
		Vector configList = new Vector();
		Vector modeList = new Vector();
		Vector channelGroupList = new Vector();
		boolean inModeAttributeSection = false;
		boolean inChannelGroupSection = false;
		StreamTokenizer st = new StreamTokenizer(fr);
		// All byte values become word characters except 10 to 13, which are line ends, so each
		// text line arrives as one TT_WORD token.
		st.resetSyntax();
		st.wordChars(0,255);
		st.whitespaceChars(10, 13);
		st.eolIsSignificant(true);
		// On the first pass ttype still holds its initial non-word value, so the body only calls
		// nextToken.
		while(st.ttype != st.TT_EOF) {
			try {
				if(st.ttype == st.TT_WORD) {
					if(st.sval.startsWith("CarrierComm")) {
						configFileRev = _parseVersionLine(st.sval);
					} else if(st.sval.startsWith("Hardware Configuration Name")) {
						_parseNameLine(st.sval, configList);
					} else if(st.sval.startsWith("Model Match String") || 
							st.sval.startsWith("Default Operating Mode") || 
							st.sval.startsWith("Alternate Operating Mode")) {
						_parseAttributesLine(st.sval, configList);
					} else if(st.sval.startsWith("Operating Mode Name")) {
						_parseNameLine(st.sval, modeList);
						inModeAttributeSection = true;
					} else if(inModeAttributeSection) {
						if(st.sval.startsWith(",,")) {
							inModeAttributeSection = false;
						} else {
							_parseAttributesLine(st.sval, modeList);
						}
					} else if(st.sval.startsWith("Channel Group Name")) {
						_parseNameLine(st.sval, channelGroupList);
						inChannelGroupSection = true;
					} else if(inChannelGroupSection) {
						if(st.sval.startsWith(",,")) {
							inChannelGroupSection = false;
						} else {
							_parseChannelsLine(st.sval, channelGroupList);
						}
					}
				}
				st.nextToken();
			}
			catch (Exception e) {
				System.out.println("nextToken failed " + e);
				break;
			}
		}
		// build factory configs
		Vector factoryConfigs = new Vector();
		Enumeration e1 = modeList.elements();
		while(e1.hasMoreElements()) {
			Vector cv = (Vector)e1.nextElement();
			StringBuffer sb = new StringBuffer();
			sb.append("mode");
			// A mode column holds its name, its attributes, then last the channel group name; all
			// but the last are joined, so name M1 with attribute A gives "mode,M1,A".
			for(int i=0; i<(cv.size()-1); i++) {
				sb.append("" + "," + (String)cv.elementAt(i));
			}
			FactoryConfig fc = new FactoryConfig(sb.toString());
			String channelPlanName = (String)cv.lastElement();
			// set up channels; the first element is the channel group name
			Enumeration e2 = channelGroupList.elements();
			while(e2.hasMoreElements()) {
				// cv is reused here; channelPlanName was already taken from the mode column.
				cv = (Vector)e2.nextElement();
				String chanPlanName = (String)cv.firstElement();
				if(chanPlanName.equals(channelPlanName)) {
					// Elements after the group name are the per-channel Vectors of display name,
					// TX and RX built by _parseChannelsLine; each matching group adds its
					// channels.
					for(int i=1; i<cv.size(); i++) {
						Vector chan = (Vector)cv.elementAt(i);
						// format: "chan,name,tx,rx,,"
						String s = new String("" + "chan" + "," + (String)chan.elementAt(0) + "," + 
						(String)chan.elementAt(1) + "," + (String)chan.elementAt(2) + "," + ",");
						fc.addChannel(s);
					}
				}
			}
			factoryConfigs.addElement(fc);
		}
		// make list of factoryConfigCollections
		e1 = configList.elements();
		while(e1.hasMoreElements()) {
			Vector cv = (Vector)e1.nextElement();
			Enumeration e2 = cv.elements();
			// Configuration columns are laid out as name, model match string, then the mode names
			// listed on later attribute lines.
			String name = (String)e2.nextElement();
			String regex = (String)e2.nextElement();
			FactoryConfigCollection fcc = new FactoryConfigCollection(configFileRev, name);
			fcc.setModelRegex(regex);
			while(e2.hasMoreElements()) {
				String factoryConfigName = (String)e2.nextElement();
				// add factory config 
				Enumeration configs = factoryConfigs.elements();
				while(configs.hasMoreElements()) {
					FactoryConfig fc = (FactoryConfig)configs.nextElement();
					// Only the first mode with this name is added; a name with no matching mode is
					// skipped.
					if(fc.getName().equals(factoryConfigName)) {
						fcc.addFactoryConfig(fc);
						break;
					}
				}
			}
			_allFactoryConfigCollections.addElement(fcc);
		}
		try {
			fr.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
			
	/**
	 * Delimiters come back as tokens, so the fourth token follows two commas only when the second
	 * field is empty: "CarrierComm,,2.0" gives "2.0".
	 */
	private String _parseVersionLine(String s) {
		// extract version number
		StringTokenizer st = new StringTokenizer(s, ",\n", true);
		st.nextToken();
		st.nextToken();
		st.nextToken();
		String version = new String(st.nextToken());
		return version;
	}

	private void _parseNameLine(String s, Vector v)
	{
		StringTokenizer st = new StringTokenizer(s, ",\n", true);
		boolean lastTokenWasSeparator = false;
		st.nextToken(); // toss first token, a title
		// get names, add to list
		while(st.hasMoreTokens()) {
			String tok = st.nextToken();
			if(tok.equals(",")) {
				if(lastTokenWasSeparator == true) {
					// empty column ends the names
					break;
				} else {
					lastTokenWasSeparator = true;
				}
			} else {
				lastTokenWasSeparator = false;
				// add a vector to the list
				Vector cv = new Vector();
				cv.addElement(tok);
				v.addElement(cv);
			}
		}
	}

	private void _parseAttributesLine(String s, Vector v)
	{
		StringTokenizer st = new StringTokenizer(s, ",\n", true);
		boolean lastTokenWasSeparator = false;
		// Values go to columns left to right and an empty field skips one; with columns X, Y, Z,
		// "T,a,,b" puts a in X and b in Z, and the loop stops once the last column is passed.
		int maxColumns = v.size();
		int currentColumn = 0;
		st.nextToken(); // toss first token, a title
		// get attributes, add to the matching column
		while(st.hasMoreTokens() && currentColumn != maxColumns) {
			String tok = st.nextToken();
			if(tok.equals(",")) {
				if(lastTokenWasSeparator == true) {
					// empty column
					currentColumn += 1;
				} else {
					lastTokenWasSeparator = true;
				}
			} else {
				lastTokenWasSeparator = false;
				Vector cv = (Vector)v.elementAt(currentColumn);
				currentColumn += 1;
				cv.addElement(tok);
			}
		}
	}

	private void _parseChannelsLine(String s, Vector v)
	{
		StringTokenizer st = new StringTokenizer(s, ",\n", true);
		boolean lastTokenWasSeparator = false;
		int maxColumns = v.size();
		int currentColumn = 0;
		// The first field says which part of each channel the line carries; labels other than the
		// three below are read but add nothing.
		String label = st.nextToken(); // label first token
		// get channel values, add to the matching column
		while(st.hasMoreTokens() && currentColumn != maxColumns) {
			String tok = st.nextToken();
			if(tok.equals(",")) {
				if(lastTokenWasSeparator == true) {
					// empty column
					currentColumn += 1;
				} else {
					lastTokenWasSeparator = true;
				}
			} else {
				lastTokenWasSeparator = false;
				Vector cv = (Vector)v.elementAt(currentColumn);
				currentColumn += 1;
				// Channel Display Name, TX Freq, RX Freq
				if(label.endsWith("Display Name")) {
					Vector chanVect = new Vector();
					chanVect.addElement(tok);
					cv.addElement(chanVect);
				} else if(label.endsWith("TX Freq")) {
					Vector chanVect = (Vector)cv.lastElement();
					chanVect.addElement(tok);
				} else if(label.endsWith("RX Freq")) {
					Vector chanVect = (Vector)cv.lastElement();
					chanVect.addElement(tok);
				}
			}
		}
	}

	/**
	 * Returns the field itself, so changes by the caller change this object.
	 */
	public Vector getAllConfigs()
	{
		return _allFactoryConfigCollections;
	}
	//--------------------------------------------------------
	// find the first FactoryConfigCollection in the list whose model matches
	//--------------------------------------------------------
	public FactoryConfigCollection getFactoryConfigCollection(String model)
	{
		Enumeration e = _allFactoryConfigCollections.elements();
		while(e.hasMoreElements()) {
			FactoryConfigCollection fcc = (FactoryConfigCollection)e.nextElement();
			if(fcc.matchesModel(model) == true) {
				return fcc;
			}
		}
		// no matches: fall back to the first one
		return (FactoryConfigCollection)_allFactoryConfigCollections.firstElement();
	}
	public String toString()
	{
		Enumeration e = _allFactoryConfigCollections.elements();
		StringBuffer sb = new StringBuffer();
		while(e.hasMoreElements()) {
			FactoryConfigCollection fcc = (FactoryConfigCollection)e.nextElement();
			sb.append("================================\n" + fcc.toString());
		}
		return sb.toString();
	}
	//--------------------------------------------------------
	// get command line arguments
	// build NewConfigs
	// write it to a file with specified name
	//--------------------------------------------------------
	public static void main(String[] argv) 
	{
		// Needs the source text path and the output path; fewer arguments throw
		// ArrayIndexOutOfBoundsException.
		String fileToLoad = argv[0];
		String fileToSave = argv[1];
		System.out.println(fileToLoad);
		System.out.println(fileToSave);

		NewConfigs nc = new NewConfigs(fileToLoad);
		nc.getFactoryConfigCollection("XXXXXXX");
        FileOutputStream ostream = null;
		ZipOutputStream  zstream = null;
		try {
				ostream = new FileOutputStream(fileToSave);
				// The header bytes are written raw ahead of the zip data; load skips the same
				// number of bytes before reading.
				ostream.write(obfuscate);
				zstream = new ZipOutputStream(ostream);
				// load reads whichever entry comes first, so it never checks this name.
				zstream.putNextEntry(new ZipEntry("q.3r-y1"));
				ObjectOutputStream p = new ObjectOutputStream(new BufferedOutputStream(zstream, 1024));
				p.writeObject(nc);
				p.flush();
				zstream.closeEntry();
				ostream.getFD().sync();
				// Closing the object stream also closes the chained buffer, zip and file streams.
				p.close();
		} catch(Exception e) {
			// On failure the streams are closed with errors ignored, and the exception is printed,
			// not rethrown.
			if(zstream != null) {
				try {
					zstream.close();
				} catch (Exception e1) { }
			}
			if(ostream != null) {
				try {
					ostream.close();
				} catch (Exception e2) { }
			}
			System.out.println("Serializing " + fileToSave + " error: " + e.toString());
		}
	}

	/**
	*	Load configuration list
	*/
	public final static NewConfigs load(String path)
	{
		// Returns null, after printing a message, when path is null, the file is missing, or
		// reading fails.
		NewConfigs nc = null;
		if (path != null) {
			String fname = path + "/configs.atr";
			try {
				File f = new File(fname);
				FileInputStream istream = null;
				ZipInputStream zstream = null;
				if (f.exists())
				{
					istream = new FileInputStream(fname);
					// skip the header bytes written before the zip data
					for(int i = 0; i < obfuscate.length; i++) istream.read();
					zstream = new ZipInputStream(istream);
					zstream.getNextEntry();	// the correct entry is the only one
					ObjectInputStream p = new ObjectInputStream(zstream);
					nc  = (NewConfigs)p.readObject();
					zstream.closeEntry();
					p.close();
					zstream.close();
				}
			} catch(Exception e) {
				System.out.println("Exception in NewConfigs.load() " + e);
			}
		}
		if(nc == null) {
			System.out.println("**** Problem in NewConfigs.load() ****");
		}
		return nc;
	}


		/**
		 * Shared by main and load; only its length matters to load.
		 */
		private static byte[] obfuscate = {(byte)0xff, (byte)0xe3, (byte)0xf2, (byte)0xda, (byte)0xdd};
		/**
		 * Checked by readObject in load; a mismatch fails deserialization, so load returns null.
		 */
		static final long serialVersionUID = -1331786491815841505L;

};
