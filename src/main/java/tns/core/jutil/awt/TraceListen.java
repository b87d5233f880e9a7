package tns.core.jutil.awt;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowListener;
import java.io.FileWriter;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

import tns.core.jutil.awt.wrapper.ComponentFactory;
import tns.core.jutil.awt.wrapper.IntFixedLengthTextField;
import tns.core.jutil.logger.RemoteTraceStream;
import tns.core.jutil.logger.Trace;
import tns.core.jutil.string.Fmt;
import tns.core.maco.Maco;

/**
 * The TraceListen class provides a graphical means to connect to a
 * remote JUtil based application and view a real time trace
 * that is activated remotely from the trace tool itself.
 * <P>
 * The TraceListen class can be run as a stand alone tool, or
 * used as a component in other applications.
 * <P>
 * Here are some quick tips on using the tool:
 * <UL><LI>Type the name of the object you want to trace into the
 *         Object field.
 * <LI>Type the hostname or IP address of the host that the application
 *     is running on in the Host field.
 * <LI>Set the level of the trace to the trace levels you want to listen
 *     for. If you are not receiving any trace output and you
 *     know that your program is generating them, check this setting.
 * <LI>The application counts its open trace windows, so
 *     you can create more than one trace listener; the process
 *     exits when the last one is closed.
 * <LI>The application sets its scrollBack to be 1000 lines by
 *     default.
 * </UL>
 *
 * @see java.awt.Frame
 */
public class TraceListen extends JFrame
    implements RemoteTraceStream, Runnable {
    Trace _tr;
    JTextField _obj;
    JTextField _host;
    private JMenuBar _menuBar;
    IntFixedLengthTextField _level;
    JTextArea _messages;
    JScrollPane _scroll;
    int _unitInc;

    /**
     * construct and shows the trace listen tool.
     */
    public TraceListen() {
        super("Trace Listen");
        // Every window adds itself to this shared count, and Exit takes itself off it. The process
        // exits only when the count reaches zero, so cloned windows keep it alive.
        _numTraces++;

        // time to get the user interface in order...
        WindowListener wl = new WindowAdapter() {};
        addWindowListener(wl);

        // The client connection type is set before getImpl and the net spooler are created, so
        // that the remote trace calls below go out as a client.
        Maco.connectionType(Maco.tClient);
        Maco maco = Maco.getImpl();
        maco.createNetSpoolerImpl();

        buildMenus();

        // object name
        JPanel tp = new JPanel(new PackerLayout());

        JLabel jl = ComponentFactory.createLabel("TraceObjectNameLabel", "Object:",
                "Object ID to Trace");
        _obj = ComponentFactory.createJTextField("TraceObjectName", 10,
                "Object ID to Trace");
        jl.setFont(new Font("Dialog", Font.PLAIN, 10));
        _obj.setFont(new Font("Dialog", Font.PLAIN, 10));
        tp.add("TraceObjectNameLabel;side=left;padx=4", jl);
        tp.add("TraceObjectName;side=left;fill=x;expand=true", _obj);

        // host location
        jl = ComponentFactory.createLabel("TraceObjectHostLabel", "Host:",
                "Host to Connect to Trace");
        _host = ComponentFactory.createJTextField("TraceObjectHost", 10,
                "Host to to Trace");

        // everything goes in here...
        tp.add("TraceObjectHostLabel;side=left;padx=4", jl);
        tp.add("TraceObjectHost;side=left;fill=x;expand=true", _host);
        _host.setFont(new Font("Dialog", Font.PLAIN, 10));
        jl.setFont(new Font("Dialog", Font.PLAIN, 10));

        // level setting
        jl = ComponentFactory.createLabel("TraceObjectLevelLabel", "Level:",
                "Level to Trace");
        _level = ComponentFactory.createIntFixedLengthTextField("TraceObjectLevel",
                3, "Level to Trace");

        // everything goes in here...
        tp.add("TraceObjectLevelLabel;side=left;padx=4", jl);
        tp.add("TraceObjectLevel;side=left", _level);
        jl.setFont(new Font("Dialog", Font.PLAIN, 10));
        _level.setFont(new Font("Dialog", Font.PLAIN, 10));

        JCheckBox jb = ComponentFactory.createJCheckBox("TraceObjectEnableButton",
                "Trace", false, "Enable/Disable Commanded Trace");
        jb.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    JCheckBox cb = (JCheckBox) e.getSource();

                    if (cb.isSelected()) {
                        _tr = new Trace();
                        _objv = _obj.getText();
                        _hostv = _host.getText();
                        // An empty Level field counts as 0. Since tracing needs a non-zero level,
                        // leaving it empty means no remote trace is started.
                        _levelv = Integer.parseInt((_level.getValue().length() > 0)
                                ? _level.getValue() : "0");

                        // The trace is only started when object, host and a non-zero level are all
                        // given. _isTracing is set only on this path.
                        if ((_objv.length() > 0) && (_hostv.length() > 0) &&
                                (_levelv != 0)) {
                            _isTracing = true;
                            // Order matters here. The object is registered on the host, then
                            // remote trace is enabled at the chosen level, and last this window is
                            // attached as the RemoteTraceStream so traceMessage receives the
                            // output.
                            _tr.registerRemoteTrace(_hostv, _objv);
                            _tr.setEnableRemoteTrace(true, _levelv);
                            _tr.traceListen(_hostv, _objv, TraceListen.this);
                        }
                    } else {
                        _objv = _obj.getText();
                        _hostv = _host.getText();

                        // The trace is only disconnected if one was actually started, which
                        // _isTracing and a non-null _tr show, and the fields are still filled.
                        if ((_tr != null) && _isTracing &&
                                (_objv.length() > 0) && (_hostv.length() > 0)) {
                            _tr.setEnableRemoteTrace(false);
                            _tr.disconnectRemoteTrace();
                        }
                    }
                }
            });

        jb.setFont(new Font("Dialog", Font.PLAIN, 10));
        tp.add("TraceObjectEnableButton;side=left;padx=4", jb);

        // message buffer
        _messages = ComponentFactory.createTextArea("TraceObjectMessages",
                "Trace Messages From Object");
        _scroll = new JScrollPane(_messages);
        _messages.setFont(new Font("Dialog", Font.PLAIN, 10));

        // get rid of stuff in the buffer
        try {
            // Any failure while emptying the new document is ignored, so building the window
            // continues.
            _messages.getDocument()
                     .remove(0, _messages.getDocument().getLength() - 1);
        } catch (Exception e) {
        }

        // This is the height of one row when scrolling vertically (orientation 1) upward
        // (direction -1). It is read once here and used in traceMessage to move the view down one
        // line per message.
        _unitInc = _messages.getScrollableUnitIncrement(_scroll.getViewport()
                                                               .getViewRect(),
                1, -1);

        JPanel mp = new JPanel(new PackerLayout());
        mp.add("TraceObjectToolBar;side=top;fill=x", tp);
        mp.add("TraceObjectMessageBuffer;side=top;fill=both;expand=true",
            _scroll);

        JPanel jp = new JPanel();
        jp.setLayout(new PackerLayout());
        jp.add("txt;side=top;fill=both;expand=true", mp);
        getContentPane().removeAll();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(jp, BorderLayout.CENTER);

        // Setting the bounds and showing the frame happen on a separate thread started at the end
        // of the constructor, after the whole component tree is built.
        new Thread(this).start();
    }

    public void run() {
        setBounds(20, 20, 480, 250); // triggers validate

        show(); // triggers paint

        Thread.yield(); // allow paint/update to occur
    }

    protected void buildMenus() {
        _menuBar = createMenuBar();
        setJMenuBar(_menuBar);
    }

    protected JMenuBar createMenuBar() {
        // create the menu bar and create menu items...
        JMenuBar menuBar = new JMenuBar();

        // File Menu
        JMenu file = ComponentFactory.createJMenu("FileMenu", "File", "File Menu");
        menuBar.add(file);
        file.setFont(new Font("Dialog", Font.PLAIN, 10));

        // clear the buffer...
        JMenuItem mi = ComponentFactory.createJMenuItem("FileMenuClear",
                "Clear Buffer",
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // With an empty document there is nothing to remove.
                        if (_messages.getDocument().getLength() == 0) {
                            return;
                        }

                        try {
                            _messages.getDocument()
                                     .remove(0,
                                _messages.getDocument().getLength());
                        } catch (Exception e1) {
                        }
                    }
                }, "Clear Trace Buffer");
        file.add(mi);
        mi.setFont(new Font("Dialog", Font.PLAIN, 10));

        // write out the message buffer to a specified file...
        mi = ComponentFactory.createJMenuItem("FileMenuSave", "Save",
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        if (_messages.getDocument().getLength() == 0) {
                            return;
                        }

                        String fileName = JOptionPane.showInputDialog(TraceListen.this,
                                "File:", "Trace Save", JOptionPane.INFORMATION_MESSAGE);

                        // A null name means the dialog was cancelled, so nothing is written.
                        if (fileName == null) {
                            return;
                        }

                        if (fileName.length() == 0) {
                            JOptionPane.showMessageDialog(TraceListen.this,
                                "No File Name Specifed. Reselect Save and Enter File Name.",
                                "Save Error", JOptionPane.ERROR_MESSAGE);

                            return;
                        }

                        // everything's fine - write the buffer out
                        try {
                            // FileWriter replaces an existing file of that name and writes with
                            // the platform default encoding.
                            FileWriter fw = new FileWriter(fileName);
                            fw.write(_messages.getText(), 0,
                                _messages.getText().length());
                            fw.close();
                        } catch (Exception e1) {
                            JOptionPane.showMessageDialog(TraceListen.this,
                                "Error Writing to Specified File. Reselect Save and Enter New File Name.",
                                "Save Error", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }, "Save Trace Data");
        file.add(mi);
        mi.setFont(new Font("Dialog", Font.PLAIN, 10));

        // exit application...
        mi = ComponentFactory.createJMenuItem("FileMenuExit", "Exit",
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // kill off trace listening
                        if ((_objv.length() > 0) && (_hostv.length() > 0)) {
                            _tr.setEnableRemoteTrace(false);
                            _tr.disconnectRemoteTrace();
                        }

                        // The count drops right away, but it is only checked after the delay
                        // below. A window closed within those 3 seconds is therefore counted
                        // already.
                        _numTraces--;

                        Runnable exitRunnable = new Runnable() {
                                public void run() {
                                    // wait for 3 seconds to allow cleanup
                                    try {
                                        Thread.sleep(3000);
                                    } catch (Exception e) {
                                    }

                                    // If this was the last open window the whole process exits,
                                    // otherwise only this frame is disposed.
                                    if (_numTraces == 0) {
                                        System.exit(0);
                                    } else {
                                        dispose();
                                    }
                                }
                            };
                        SwingUtilities.invokeLater(exitRunnable);
                    }
                }, "Exit Trace Tool");
        file.add(mi);
        mi.setFont(new Font("Dialog", Font.PLAIN, 10));

        // options
        file = ComponentFactory.createJMenu("OptionMenu", "Options", "Trace Options");
        menuBar.add(file);
        file.setFont(new Font("Dialog", Font.PLAIN, 10));

        // create a clone of the current configuration...
        mi = ComponentFactory.createJMenuItem("OptionMenuClone", "Clone",
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        Runnable cloneRunnable = new Runnable() {
                                public void run() {
                                    // This opens a new window with empty fields; nothing is copied
                                    // from this one. Its constructor adds it to _numTraces.
                                    new TraceListen();
                                }
                            };
                        SwingUtilities.invokeLater(cloneRunnable);
                    }
                }, "Clone Trace Window");
        file.add(mi);
        mi.setFont(new Font("Dialog", Font.PLAIN, 10));

        // return the constructed menu bar
        return (menuBar);
    }

    /**
     * is called with a single trace message.
     */
    public void traceMessage(String m) {
        // Each message ends with a newline, so it fills exactly one line of the area.
        _messages.append(new StringBuffer(m).append("\n").toString());

        // getLineCount also counts the empty line after the last newline, hence the -1. With
        // _scrollBack = 1000, the 1001st message gives 1002 lines, 1001 > 1000, so the oldest line
        // is dropped. Only one line is removed per message.
        if ((_messages.getLineCount() - 1) > _scrollBack) {
            int len = 0;

            try {
                len = _messages.getLineEndOffset(0);
                _messages.getDocument().remove(0, len);
            } catch (Exception e) {
            }
        }

        // The view moves down by one row height per message, so it follows the newest output.
        Point pt = _scroll.getViewport().getViewPosition();
        pt.y += _unitInc;
        _scroll.getViewport().setViewPosition(pt);
    }

    /**
     * main, for stand alone process.
     */
    public static void main(String[] argv) {
        try {
            MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
            // If the Metal look and feel cannot be set, the stack trace is printed and the process
            // exits with status 0.
            UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(0);
        }

        // now look for the scrollback option
        argv = Maco.init("TraceListen", argv);

        // Options are read from the array that Maco.init returns.
        for (int i = 0; i < argv.length; i++) {
            if (argv[i].equals("-sl")) {
                // A value after -sl is used only if one exists and does not start with '-'.
                // Otherwise the scrollback stays as it is. Either way the next argument is
                // skipped.
                if ((i != (argv.length - 1)) &&
                        (argv[i + 1].charAt(0) != '-')) {
                    _scrollBack = Fmt.atoi(argv[i + 1]);
                    i++;
                } else {
                    i++;
                }
            }
        }

        new TraceListen();
    }

    String _objv = "";
    String _hostv = "";
    /**
     * This stays -1 until the Trace check box is first selected.
     */
    int _levelv = -1;
    static int _numTraces;
    /**
     * The limit is shared by all windows and holds the number of message lines kept before the
     * oldest ones are dropped. -sl sets it before the first window opens.
     */
    public static int _scrollBack = 1000;
    boolean _isTracing = false;
}
