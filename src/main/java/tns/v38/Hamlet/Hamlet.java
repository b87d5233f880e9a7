/*
 * Hamlet is the top-level panel of the client. It fills itself with a single HamletFrame through a
 * PackerLayout. It remembers an optional Applet and an optional main JFrame, and keeps the most
 * recently built instance in a static field. main() does the start-up work in order: it installs
 * the Metal look and feel, starting the Maco client and its net spooler, reading command-line
 * flags, loading branding and properties, building the window, and finally sizing and showing it.
 * A request to close the window is passed to the HamletFrame singleton, which decides whether the
 * process exits. Images load from a file path, or from the applet's code base when there is an
 * applet.
 */
package tns.v38.Hamlet;

import java.applet.Applet;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

import tns.core.jutil.FilePathFactory;
import tns.core.jutil.awt.PackerLayout;
import tns.core.jutil.awt.wrapper.ComponentFactory;
import tns.core.jutil.awt.wrapper.PropertyModel;
import tns.core.maco.Maco;
import tns.version.ProductBranding;

public class Hamlet extends JPanel
{
	public Hamlet()
	{
		this(null, null);
	}
	public Hamlet(JFrame fr)
	{
		this(null, fr);
	}
	public Hamlet(Applet anApplet)
	{
		this(anApplet, null);
	}
	
	/**
	 * Every other constructor delegates here. getInstanceOf() returns whichever Hamlet was built
	 * last.
	 */
	public Hamlet(Applet anApplet, JFrame fr)
	{
		_applet = anApplet;
		_mainWindow = fr;
		// The instance is recorded before the HamletFrame is created. Any lookup through
		// getInstanceOf() made while the HamletFrame is being built therefore already finds this
		// panel.
		_instance = this;
		
      setLayout(new PackerLayout());
		
		_frame = new HamletFrame();
		add("HamletFrame;side=top;fill=both;expand=true", _frame);
	}
	
	public static void main(String[] args)
	{
		try 
		{
			// The theme is set before the look and feel is installed, so Metal starts with the
			// default theme. Any failure here, of any exception type, prints a message and ends
			// the process with status 0.
			MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme()); 
			UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
		} 
		catch(UnsupportedLookAndFeelException e1)
		{
			System.out.println("Metal Look & Feel not supported on this platform. "+
					"\nProgram Terminated");
			System.exit(0);
		}
		catch(IllegalAccessException e1)
		{
			System.out.println("Metal Look & Feel could not be accessed. "+
					"\nProgram Terminated");
			System.exit(0);
		}
		catch (java.lang.ClassNotFoundException e1)
		{
			System.out.println("Metal Look & Feel could not found. "+
					"\nProgram Terminated");
			System.exit(0);
		}
		catch (java.lang.InstantiationException e1)
		{
			System.out.println("Metal Look & Feel could not be instantiated. "+
					"\nProgram Terminated");
			System.exit(0);
		}
		catch (Exception e1)
		{
			System.out.println("Unexpected error. " +
					"\nProgram Terminated");
			e1.printStackTrace();
			System.exit(0);
		}
		
		// The array returned by Maco.init replaces args, and the flag loop below scans that
		// returned array.
		args = Maco.init("Hamlet", args);
		Maco.connectionType(Maco.tClient);
		Maco maco = Maco.getImpl();
		maco.createNetSpoolerImpl();
		
		JFrame frame = new JFrame("iware - iConductor"); 
		JOptionPane.setRootFrame(frame);
		String brandingKey = new String("CarrierComm");
		String ppath = null;
		String ip = null; 		
	
		// The flags -props, -ip and -brand each take a value. If one of them is the last argument,
		// or the next argument starts with '-', its value keeps its default and the index also
		// moves past that next argument. For example, "-brand Acme" sets brandingKey to "Acme";
		// without it, the key stays "CarrierComm".
		for (int i = 0; i < args.length; i++)
		{
			if (args[i].equals("-ccomm"))
			{
				tns.v38.Hamlet.SecurityView.setPreload(); 
			}
			else if (args[i].equals("-html"))
			{
				ComponentFactory.setDumpHTML(true);
				FilePathFactory.setInstallPath("."); // creates ./help for the pages
			}
			else if (args[i].equals("-nmag")) //"not max allowable graphs"
			{
				HamletFrame.AllowGraphs = true; 
			}
			else if (args[i].equals("-props"))
			{
				if ((i == args.length - 1) || (args[i+1].charAt(0) == '-'))  
						i++;
				else
					ppath = args[++i];
			}
			else if (args[i].equals("-ip"))
			{
				if ((i == args.length - 1) || (args[i+1].charAt(0) == '-'))  
						i++;
				else
					ip = args[++i];
			}
			else if (args[i].equals("-brand"))
			{
				if ((i == args.length - 1) || (args[i+1].charAt(0) == '-'))  
						i++;
				else
					brandingKey = args[++i];
			}
		}
	
		// The branding is built only after the flag loop, so a -brand value takes effect. The
		// result is stored in the static _branding field.
		_branding = new ProductBranding(brandingKey);
		PropertyModel.getInstance().loadProperties("Hamlet.properties");
	
		// The property path is changed only when -props supplied a value, and only after
		// Hamlet.properties has already been loaded.
		if (ppath != null)
		{
			FilePathFactory.setPropertyPath(ppath);
		}
		Hamlet hamlet = new Hamlet(frame);
		
		frame.getContentPane().removeAll();
		frame.getContentPane().setLayout(new PackerLayout());
		frame.getContentPane().add("MainFrame;side=top;fill=both;expand=true", hamlet);
		
		// Closing the window does nothing by itself. The listener exits only when
		// HamletFrame.getInstanceOf().exiting() returns true; otherwise the window stays open.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		WindowListener listener = new WindowAdapter() 
		{
			public void windowClosing(WindowEvent e)
			{
				if (HamletFrame.getInstanceOf().exiting())
					System.exit(0);
			}
		};
		
		frame.addWindowListener(listener);
	
		int inset = 50;
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension hamsize = hamlet.getPreferredSize();
		// The width is 30% of the screen width, and x centres the frame. For example, a 1920-pixel
		// screen gives a width of 576 and x = 960 - 288 = 672. The height is the panel's preferred
		// height plus 72.
		int INITIAL_WIDTH = (int) ((double)screenSize.width*0.3);
		int INITIAL_HEIGHT = hamsize.height + 72 ;
	
		// centered horizontally, at the top of the screen
		int x = screenSize.width/2 - INITIAL_WIDTH/2;
		int y = 0;
		// This panel was built without an applet, so INITIAL_HEIGHT is used. pack() below then
		// resizes the frame to its preferred size, keeping the location.
		frame.setBounds(x, y, INITIAL_WIDTH, hamlet.isApplet() ? 750:INITIAL_HEIGHT);
		frame.setBackground(UIManager.getColor("control"));
		frame.validate();
		frame.repaint();
		frame.pack();
		// ip is still null here if no -ip value was given.
		HamletFrame.getInstanceOf().setPreloadIP(ip);
		frame.show();
		hamlet.requestDefaultFocus();
		
		// tool tip tweaks
		ToolTipManager.sharedInstance().setInitialDelay( 2000 );
		ToolTipManager.sharedInstance().setReshowDelay( 2000 );
		ToolTipManager.sharedInstance().setDismissDelay( 5000 );
		
	}
	
	/**
	 * This returns the applet when there is one; otherwise it returns the inner HamletFrame panel,
	 * not the JFrame.
	 */
	public Container getRootComponent()
	{
		if (isApplet())
			return _applet;
		else
			return _frame;
	}
	
	public boolean isApplet()
	{
		return _applet != null;
	}
	
	/**
	 * This returns null until a Hamlet has been constructed.
	 */
	public static Hamlet getInstanceOf()
	{
		return _instance;
	}
	
	public void setMainWindow(JFrame f)
	{
		_mainWindow = f;
	}
	public JFrame getMainWindow()
	{
		return _mainWindow;
	}
	
	/* if this is applet , then call it appropriately */
	public ImageIcon loadImageIcon(String filename, String 
																																description)
	{
		// Without an applet, filename is treated as a local file path. With an applet, it is
		// resolved relative to the applet's code base, and null is returned if that URL is
		// malformed.
		if (_applet == null)
		{
				return new ImageIcon(filename, description);
		}
		else
		{
			URL url = null;
			try
			{
				url = new URL(_applet.getCodeBase(),filename);
			}
			catch(MalformedURLException e)
			{
				System.err.println("Error trying to load image "+filename);
				return null;
			}
			return new ImageIcon(url, description);
		}
		
	}

	private Applet _applet;
	private JPanel _frame;
	private static Hamlet _instance = null;
	private JFrame _mainWindow;
	private static ProductBranding _branding; /* this is the information 
																						about the type of iware client */
	
}
