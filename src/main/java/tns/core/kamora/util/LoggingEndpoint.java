package tns.core.kamora.util;

import java.io.IOException;

/**
 * A destination for log messages.
 */
public interface LoggingEndpoint
{
    public static final int INFO = 0;
    public static final int STATUS = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;

    /** Logs <code>message</code> with type INFO, STATUS, WARNING or ERROR */
    public void logMessage(int type, String message);

    public void open() throws IOException;

    public void close();
}
