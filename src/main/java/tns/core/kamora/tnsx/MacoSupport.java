/*
 * Keeps per-key records of Maco talk and listen registrations so that they can be undone later.
 * registerTalker and registerListener build a macoURL from the host name and a message, register
 * it with the shared Maco implementation, and store it under a key that the caller chooses.
 * publish, removeTalker and removeListener look up entries by that key. close removes every
 * registration that is still recorded.
 */
package tns.core.kamora.tnsx;

import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Hashtable;

import tns.core.maco.Maco;
import tns.core.maco.Posting;
import tns.core.maco.macoAdaptor;
import tns.core.maco.macoURL;

public class MacoSupport {
    Hashtable _talkerURLs = new Hashtable();
    Hashtable _listenerURLs = new Hashtable();
    Hashtable _listenerAdaptors = new Hashtable();

    public MacoSupport() {
        this(null);
    }

    public MacoSupport(String hostname) {
        // A null hostname falls back to the Maco implementation's host name; _maco is already set
        // here because field initializers run before this constructor body.
        _hostname = hostname == null ? _maco.getHostName() : hostname;
    }

    Maco _maco = Maco.getImpl();
    String _hostname;

    public void registerTalker(String msg, String key) {
        try {
            macoURL mu = Maco.createURLFactory(_hostname, msg);
            _maco.talk(mu);
            // The URL is stored only after talk returns; on a malformed URL the message is printed
            // to standard output and nothing is stored.
            _talkerURLs.put(key, mu);
        } catch (MalformedURLException e) {
            System.out.println(new StringBuffer("IpsObjectManager registerTalker malformed url: ").append(msg).append(
                "\n").toString());
        }
    }

    public void registerListener(Object obj, String m, String cb, String k) {
        try {
            macoURL mu = Maco.createURLFactory(_hostname, m);
            macoAdaptor ma = new macoAdaptor(obj, cb);
            _maco.listen(mu, ma);
            _listenerURLs.put(k, mu);
            _listenerAdaptors.put(k, ma);
        } catch (MalformedURLException e) {
            System.out.println(new StringBuffer("IpsObjectManager registerListener url: ").append(m).append("\n").
                toString());
        }
    }

    public void publish(String msg, Posting p) {
        // msg here is the key that was given to registerTalker, not the message text.
        _maco.send((macoURL)_talkerURLs.get(msg), p);
    }

    public void removeTalker(String key) {
        _maco.dontTalk((macoURL)_talkerURLs.get(key));
        _talkerURLs.remove(key);
    }

    public void removeListener(String key) {
        _maco.dontListen((macoURL)_listenerURLs.get(key), (macoAdaptor)_listenerAdaptors.get(key));
        _listenerURLs.remove(key);
        _listenerAdaptors.remove(key);
    }

    public void unregisterTalkersAndListeners() {

        String key;

        Enumeration et = _talkerURLs.keys();
        while (et.hasMoreElements()) {
            key = (String)et.nextElement();
            removeTalker(key);
        }

        Enumeration el = _listenerURLs.keys();
        while (el.hasMoreElements()) {
            key = (String)el.nextElement();
            removeListener(key);
        }
    }

    public void close() {
        unregisterTalkersAndListeners();
    }

}
