package tns.core.kamora.util;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Properties with typed access and change notification.
 */
public class Config extends Properties
{
    /** The comment written at the head of the stored config */
    protected String description;

    /** Notifies the ChangeListeners when the config is reloaded */
    protected ChangeSupport support = new ChangeSupport();

    public Config()
    {
        this(null);
    }

    public Config(String description)
    {
        this.description = description;
    }

    public void addChangeListener(ChangeListener listener)
    {
        support.listeners.addElement(listener);
    }

    public void removeChangeListener(ChangeListener listener)
    {
        support.listeners.removeElement(listener);
    }

    /**
     * Returns the value of <code>key</code> as a String, null if there is none.
     */
    public String getString(String key)
    {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public void putString(String key, String value)
    {
        put(key, value);
    }

    /**
     * Returns true if the value of <code>key</code> is "true" (in any case).
     */
    public boolean getBoolean(String key)
    {
        return Boolean.valueOf(getString(key)).booleanValue();
    }

    public void putBoolean(String key, boolean value)
    {
        put(key, String.valueOf(value));
    }

    /**
     * Sends a ChangeEvent, with the config as its source, to the listeners.
     */
    protected class ChangeSupport
    {
        Vector listeners = new Vector();

        public void fireChangeEvent()
        {
            ChangeEvent evt = new ChangeEvent(Config.this);
            for (Enumeration e = ((Vector) listeners.clone()).elements(); e.hasMoreElements();)
                ((ChangeListener) e.nextElement()).stateChanged(evt);
        }
    }
}
