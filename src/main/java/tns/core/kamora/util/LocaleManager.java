package tns.core.kamora.util;

import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * Hands out the message bundles of the default locale.
 */
public class LocaleManager
{
    private static LocaleManager _instance;
    private Hashtable bundles = new Hashtable();

    private LocaleManager()
    {
    }

    public static synchronized LocaleManager getLocaleManager()
    {
        if (_instance == null)
            _instance = new LocaleManager();
        return _instance;
    }

    /**
     * Returns the messages of the bundle <code>name</code>, e.g. "tns.core.kamora.locale.KamoraDialogs".
     */
    public synchronized LocaleData getLocaleData(String name)
    {
        LocaleData data = (LocaleData) bundles.get(name);
        if (data == null)
            bundles.put(name, data = new LocaleData(ResourceBundle.getBundle(name)));
        return data;
    }
}
