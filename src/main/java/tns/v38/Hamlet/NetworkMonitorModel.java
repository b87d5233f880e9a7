/*
 * The mask strings and the extra property table are static, so every instance shares them. They
 * are saved together to netmon.properties with Java serialization. Each instance also keeps its
 * own vector of Hashtables, aligned by index with the masks, and that vector is never saved.
 * Adding, removing or modifying a mask rewrites the file immediately and then sends CHANGE_EVENT
 * to the registered ActionListeners. setProperty rewrites the file but sends no event.
 */
package tns.v38.Hamlet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import tns.core.jutil.FilePathFactory;

public class NetworkMonitorModel {
    public NetworkMonitorModel()
    {
        // Only the first construction reads the file; later instances reuse the static masks. Each
        // instance then creates one empty attached-data table per mask, so index i of both vectors
        // refers to the same mask.
        if (_masks == null) fileToProps();
        for (int  i = 0; i < _masks.size(); i++)
            _attachedData.addElement(new Hashtable());
    }

    /**
     * The mask is appended at the end so it lines up with its new table. Duplicates are not
     * checked, and the lookup methods below act only on the first equal entry.
     */
    public void addMaskEntry(String aMask)
    {
        _masks.addElement(aMask);
        _attachedData.addElement(new Hashtable());
        propsToFile(); // do this immediately!
        fileNetworkMonitorMaskChanged();
    }

    public void removeMaskEntry(String aMask)
    {
        // Only the first equal mask is removed. If nothing matches, no file write and no event
        // happen.
        for (int i = 0; i < _masks.size(); i++)
        {
            if (((String)_masks.elementAt(i)).equals(aMask))
            {
                _masks.removeElementAt(i);
                ((Hashtable)_attachedData.elementAt(i)).clear();
                _attachedData.removeElementAt(i);
                propsToFile(); // do this immediately!
                fileNetworkMonitorMaskChanged();
                return;
            }
        }
    }

    public Hashtable maskEntryAttachedData(String aMask)
    {
        for (int i = 0; i < _masks.size(); i++)
        {
            if (((String)_masks.elementAt(i)).equals(aMask))
                return (Hashtable) _attachedData.elementAt(i);

        }
        // The result is null when no mask equals aMask.
        return null;
    }

    // does nothing if the old mask isn't found
    public void modifyMaskEntry(String anOldMask, String aNewMask)
    {
        for (int i = 0; i < _masks.size(); i++)
        {
            if (((String)_masks.elementAt(i)).equals(anOldMask))
            {
                // The mask is replaced in place and given a fresh empty table, so its attached
                // data is discarded.
                _masks.setElementAt(aNewMask,i);
                ((Hashtable)_attachedData.elementAt(i)).clear();
                _attachedData.setElementAt(new Hashtable(),i);
                propsToFile(); // do this immediately
                fileNetworkMonitorMaskChanged();
                return;
            }
        }
    }

    public Hashtable getAttachedData(int n)
    {
       // Vector.elementAt throws ArrayIndexOutOfBoundsException when n is outside 0..size-1.
       return (Hashtable) _attachedData.elementAt(n);
    }
    
    // extra properties, serialized along with the masks
    public Object getProperty(String aPropep)
    {
        // The result is null for a key that was never set.
        return _properties.get(aPropep);
    }
    
    public void setProperty(String aPropep, Object aVal)
    {
        // Hashtable.put throws NullPointerException for a null key or value.
        _properties.put (aPropep,aVal);
        propsToFile(); // do this immediately
    }

    public Vector convertToVector()
    {
        // This returns the live shared vector. Changes made through it bypass the file write and
        // the change event.
        return _masks;
    }

    public Enumeration elements()
    {
        return _masks.elements();
    }

    public void addActionListener (ActionListener al)
    {
        _listeners.addElement(al);
    }

    public void removeActionListener (ActionListener al)
    {
        _listeners.removeElement(al);
    }

    protected void fileNetworkMonitorMaskChanged()
    {
        // One event object is shared by all listeners, which are called in registration order. If
        // a listener throws, the listeners after it are not called.
        ActionEvent ae = new ActionEvent
                (this,ActionEvent.ACTION_PERFORMED,CHANGE_EVENT);
        for (int i = 0; i < _listeners.size(); i++)
        {
            ((ActionListener)_listeners.elementAt(i)).actionPerformed(ae);
        }
    }

    public void propsToFile()
    {

        try 
        {
            FileOutputStream ostream = new FileOutputStream(FilePathFactory.getPropertiesAbsolutePath("netmon.properties"));
            ObjectOutputStream out   = new ObjectOutputStream(ostream);
            // The masks are written before the properties, and fileToProps reads them back in the
            // same order. Any error is printed and swallowed.
            out.writeObject(_masks);
            out.writeObject(_properties);
            out.flush();
            ostream.close();
        }
        catch (Exception e)
        {
           System.out.println("NetworkMonitor.propsToFile. error Serializing Masks "+e.toString());
        }
    }

    public void fileToProps()
    {
        File file = new File(FilePathFactory.getPropertiesAbsolutePath("netmon.properties"));
        if (file.exists())
        {
            try 
            {
                FileInputStream istream = new FileInputStream(FilePathFactory.getPropertiesAbsolutePath("netmon.properties"));
                ObjectInputStream in   = new ObjectInputStream(istream);
                _masks = (Vector) in.readObject();
                _properties = (Hashtable) in.readObject();
                istream.close();
                return;
            }
            catch (Exception e)
            {
                System.out.println("NetworkMonitor.fileToProps error De-Serializing Masks "+e.toString());
            }
        }
        // This is reached when the file is missing or any read fails. Both the masks and the
        // properties then start empty, even if the masks had already been read.
        _masks = new Vector();
        _properties = new Hashtable();
    }

    protected static Vector _masks = null;

    // _attachedData should never get de/serialized !!
    protected Vector _attachedData = new Vector();
    protected Vector _listeners = new Vector();
    protected static Hashtable _properties = null;

    public static String CHANGE_EVENT = "NetworkMonitorModel.MaskChanged";
    public static String MAILHOST = "NetworkMonitorModel.MAILHOST";
    public static String MAILTO = "NetworkMonitorModel.MAILTO";

    public static String EMAIL_TYPE = "NetworkMonitorModel.EMAIL_TYPE";
    public static int EMAIL_NONE = 0;
    public static int EMAIL_ALARMS = 1;
    public static int EMAIL_ALL = 2;
}
