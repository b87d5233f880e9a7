/*
 * Reads a file's whole contents into memory once and then gives out new in-memory streams over
 * those bytes. The test main gunzips those bytes and prints each line through a FileCache.
 */
package tns.core.jutil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.zip.GZIPInputStream;

import tns.v38.properties.FileCache;

public class FileToByteInputStream implements Serializable 
{
    String _theFile;
    byte[] _theBytes;

    public FileToByteInputStream(String theFileName)
    {
	_theFile = theFileName;
    }

    /**
     * Returns false when the file is missing or any read step throws. The array is sized from the
     * file length cast to int.
     */
    public boolean convertToBytes() 
    {
	File f = new File(_theFile);
	if (!f.exists()) return false;
	try {
	    FileInputStream fin = new FileInputStream(_theFile);
	    _theBytes = new byte[(int)f.length()];
	    fin.read(_theBytes);
	    return true;
	} catch (Exception e) { return false; }
    }

    /**
     * Each call wraps the same array in a new stream, so readers don't disturb one another.
     * convertToBytes must have returned true first, or the array is still null.
     */
    public ByteArrayInputStream getInputStream()
    {
	return new ByteArrayInputStream(_theBytes);
    }

    public static void main(String[] args)
    {
	FileToByteInputStream converter = new FileToByteInputStream
	  ("/lwork/tns/v38/ips/etc/FETBL1.prp");
	converter.convertToBytes();
	InputStream inStream = null;
	try {  
	    inStream = new GZIPInputStream(converter.getInputStream());

	    FileCache cache = new FileCache();
	    // cache the text in the propertied file
            cache.cache(inStream);           
            int i = 0;
	    String curLine;
            while ((curLine = cache.getLine(i++)) != null) {
		System.out.println("line: " + curLine);
	    }
	} catch (Exception e) {}
    }
	    
}
