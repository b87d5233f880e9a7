import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import tns.core.jutil.awt.xygraph.UserGraph;

/**
 * Does a browser's part for the graph applet UserGraph: hands it the xydata
 * parameter (the text of the file given) through an AppletStub, then runs
 * init and start in a Frame. The build compiles it with the tests; run:
 *
 *   java -cp target/classes:target/test-classes UserGraphHost examples/sample.xydata
 */
public class UserGraphHost implements AppletStub {

    private final String xydata;

    public UserGraphHost(String xydata) {
        this.xydata = xydata;
    }

    public String getParameter(String name) {
        return "xydata".equals(name) ? xydata : null;
    }

    public URL getDocumentBase() {
        return getCodeBase();
    }

    public URL getCodeBase() {
        try {
            return new File(".").toURI().toURL();
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isActive() {
        return true;
    }

    public AppletContext getAppletContext() {
        return null;
    }

    public void appletResize(int width, int height) {
    }

    /** Opens the applet, fed with <code>xydata</code>, in a Frame of the given size. */
    public static Frame show(UserGraph applet, String xydata, int width, int height) {
        applet.setStub(new UserGraphHost(xydata));
        Frame f = new Frame("UserGraph");
        f.add(applet);
        f.setSize(width, height);
        applet.init();
        applet.start();
        f.setVisible(true);
        return f;
    }

    public static void main(String[] args) throws Exception {
        final UserGraph applet = new UserGraph();
        final Frame f = show(applet, new String(Files.readAllBytes(new File(args[0]).toPath())), 560, 420);
        f.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                f.dispose();
            }
        });
    }
}
