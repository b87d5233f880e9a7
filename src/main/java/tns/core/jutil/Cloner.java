/*
 * Deep-copies an object graph by writing it to an in-memory byte array with Java serialization and
 * reading it straight back.
 */
package tns.core.jutil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Cloner {
    private Cloner(){}

    /**
     * Every object reachable from oldObj must be serializable, or writeObject throws; the
     * exception is printed and rethrown to the caller.
     */
    static public Object deepCopy( Object oldObj ) throws Exception
    {

    ObjectOutputStream oos = null;
    ObjectInputStream ois = null;
    try
    {
      ByteArrayOutputStream bos =
      new ByteArrayOutputStream();
      oos = new ObjectOutputStream(bos);
      // serialize and pass the object
      oos.writeObject(oldObj);
      oos.flush();
      ByteArrayInputStream bin =
      new ByteArrayInputStream(bos.toByteArray());
      ois = new ObjectInputStream(bin);
      // return the new object
      return ois.readObject();
    }
    catch(Exception e)
    {
    	System.out.println( "Exception in Cloner = " + e );
      throw(e);
    }
    finally
    {
      // Both streams are closed on success and on failure; a stream that was never opened is still
      // null and is skipped.
      if( oos != null ) oos.close();
      if( ois != null ) ois.close();
    }



    }
}
