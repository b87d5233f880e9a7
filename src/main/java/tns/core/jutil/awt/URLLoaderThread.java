package tns.core.jutil.awt;

import java.net.URL;

/**
 * The URLLoaderThread class must be extended by threads
 * used as helpers by the ComponentFactory findImage method.
 */
abstract class URLLoaderThread extends Thread {
    URL _url;

    /**
     * Creates a URLLoaderThread object.
     */
    public URLLoaderThread(URL url, String name) {
        super(name);
        _url = url;
    }

    /**
     * Executes the helper thread.
     */
    public abstract void run();
}
