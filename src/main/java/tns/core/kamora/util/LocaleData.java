/*
 * Wraps one ResourceBundle and looks messages up in it by key; only this package can create one.
 */
package tns.core.kamora.util;

import java.util.ResourceBundle;

/**
 * The messages of one locale bundle.
 */
public class LocaleData
{
    private ResourceBundle bundle;

    LocaleData(ResourceBundle bundle)
    {
        this.bundle = bundle;
    }

    public String getMessage(String key)
    {
        // A key missing from the bundle throws MissingResourceException.
        return bundle.getString(key);
    }
}
