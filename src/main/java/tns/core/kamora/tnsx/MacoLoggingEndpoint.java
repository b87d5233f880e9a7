/*
 * Sends log lines over Maco: the constructor hashes the endpoint name into a "/logger/<hash>"
 * topic, open registers a talker for it through a private MacoSupport, and logMessage publishes a
 * one-element Posting holding the severity label and the text.
 */
package tns.core.kamora.tnsx;

import java.io.IOException;

import tns.core.kamora.util.LoggingEndpoint;
import tns.core.maco.Posting;

public class MacoLoggingEndpoint implements LoggingEndpoint {

    /**
     * Indexed by the type argument of logMessage, so only types 0 to 3 have their own label.
     */
    private static final String[] types = {"INFO",  "STATUS", "WARNING", "ERROR"};

    public MacoLoggingEndpoint(String name) throws IOException {
       this(name, true);
    }

    /**
     * With shouldOpen false, open must be called before logMessage, because publish looks up the
     * talker stored under the topic string.
     */
    public MacoLoggingEndpoint(String name, boolean shouldOpen) throws IOException {

        _message = endPointFactory(name);
        if (shouldOpen) {
            open();
        }
    }

    private MacoSupport _macoSupport = new MacoSupport();
    private String _message;

    public static String endPointFactory(String msg)  {
        return new StringBuffer("/logger/").append(String.valueOf(msg.hashCode())).toString();
    }

    public void logMessage(int type, String message) {

        // An out-of-range type is logged as STATUS; for example, type 7 and type -1 both use index
        // 1.
        if (type < 0 || type > 3) {
            type = 1;
        }

        Posting p = new Posting();
        p.setLength(1);
        p.setObject(0, new StringBuffer(String.valueOf(types[type])).append(": ").append(message).toString());
        _macoSupport.publish(_message, p);
    }

    public void open() throws IOException {
        _macoSupport.registerTalker(_message, _message);
    }

    public void close() {
        _macoSupport.close();
    }
}
