/*
 * Opens a zip file as a stream positioned on one named entry, so that reads return only that
 * entry's bytes. The constructor walks the entries in order and stops at the first exact name
 * match, closing the stream and throwing IOException when none matches. getSize measures the entry
 * by reading a second stream to its end, leaving this stream's position untouched.
 */
package tns.core.jutil;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/*
 * ZipEntryStream.java
 *
 * Wrapper to return an entry from a zip as an InputStream
 */
public class ZipEntryStream 
  extends ZipInputStream
{

	public ZipEntryStream(String ename, String fname)
	  throws IOException
	{
	  super(new FileInputStream(fname));
	  _ename=ename;
	  _fname=fname;
	  getZipEntryByName(ename);
	}

	
	boolean _closed=false;
	private String _ename;
	private String _fname;
	
	/**
	 * Extract the real ZipEntry of interest
	 */
	private void getZipEntryByName(String ename)
	  throws IOException
	{
	  try{
		ZipEntry entry;
		while ((entry = getNextEntry()) != null) {
		  if ((entry.getName()!=null) &&
			  (entry.getName().equals(ename))) {
			return;
		  }
		  closeEntry();
		}
		closeStream();
	  } catch (Exception e) {
		closeStream();
		throw new IOException(e.getMessage());
	  }
	  // Reached when getNextEntry runs out with no match, and the stream is already closed by
	  // then.
	  throw new IOException("Zip Entry Not Found: "+ename);
	}


	
	public int getSize()
	  throws IOException
	{
	  if (_closed) {
		throw new IOException("Zip Stream Closed");
	  }
	  ZipEntryStream other=null;
	  try{
		other = new ZipEntryStream(_ename, _fname);
		int size=0;
		byte[] buf = new byte[512];
		int b;
		// Example: a 1300-byte entry sums to 1300, however read splits it into chunks of up to 512
		// bytes.
		while ((b=other.read(buf))>0) {
		  size += b;
		}
		return size;
	  } catch (Exception e) {
		closeStream();
		throw new IOException(e.getMessage());
	  } finally {
		if (other!=null) {
		  other.closeStream();
		}
	  }
	}

	public void closeStream()
	{
	  try{
		// Repeat calls, including finalize after an explicit close, do nothing; exceptions from
		// close are discarded.
		if (_closed) {
		  return;
		}
		_closed=true;
		close();
	  } catch (Exception e) {
	  }
	}

	public void finalize()
	{
	  if (!_closed) {
		closeStream();
	  }
	}

}
