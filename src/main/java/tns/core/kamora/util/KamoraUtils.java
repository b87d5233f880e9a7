package tns.core.kamora.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.swing.JComponent;

/**
 * Static helpers shared by the kamora toolkit and its users.
 */
public final class KamoraUtils
{
    /** Invisible owner for dialogs that have no window of their own (null when headless). */
    public static final Frame phantomFrame = GraphicsEnvironment.isHeadless() ? null : new Frame();

    /** Small bold font for labels. */
    public static Font boldSmallFont = new Font("Dialog", Font.BOLD, 10);

    /** Size of the buffers used to copy streams. */
    public static int blockSize = 4096;

    private KamoraUtils() {}

    /** Sleeps for <code>seconds</code> seconds. */
    public static void sleep(int seconds)
    {
        msleep(seconds * 1000L);
    }

    /** Sleeps for <code>ms</code> milliseconds. */
    public static void msleep(long ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch ( InterruptedException e )
        {
            Thread.currentThread().interrupt();
        }
    }

    /** Centers a window on the screen. */
    public static void centerWindow(Window w)
    {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = w.getSize();
        w.setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 2);
    }

    /** Centers window <code>w</code> over window <code>relativeTo</code>. */
    public static void centerWindow(Window relativeTo, Window w)
    {
        if ( relativeTo == null || !relativeTo.isShowing() )
        {
            centerWindow(w);
            return;
        }
        Point p = relativeTo.getLocationOnScreen();
        Dimension r = relativeTo.getSize();
        Dimension size = w.getSize();
        w.setLocation(p.x + (r.width - size.width) / 2, p.y + (r.height - size.height) / 2);
    }

    /** Repaints a component and its children now, not later on the event queue. */
    public static void paintImmediately(Component c)
    {
        if ( c instanceof JComponent )
        {
            JComponent jc = (JComponent)c;
            jc.paintImmediately(0, 0, jc.getWidth(), jc.getHeight());
        }
        else if ( c instanceof javax.swing.RootPaneContainer )
        {
            paintImmediately(((javax.swing.RootPaneContainer)c).getRootPane());
        }
    }

    /** Reads a stream to its end and returns what it held as a String. */
    public static String readStreamToString(InputStream is) throws IOException
    {
        return new String(readStreamToByteArray(is));
    }

    /** Reads a stream to its end and returns what it held. */
    public static byte[] readStreamToByteArray(InputStream is) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte buf[] = new byte[blockSize];
        int n;
        while ( (n = is.read(buf)) > 0 )
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static ResourceLoader _resourceManager;

    /** Returns the loader of the resources on the class path. */
    public static synchronized ResourceLoader getResourceManager()
    {
        if ( _resourceManager == null )
            _resourceManager = new ResourceLoader();
        return _resourceManager;
    }
}
