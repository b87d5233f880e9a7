/*
 * Runs a Swing wizard that sends firmware installs, backups, restores, feature licenses and
 * configuration files to a remote unit through an install controller, and can send an SNMP reboot
 * set. main parses command-line flags into static fields, then builds the single instance; its
 * constructor creates the controller, a three-page wizard and its dialog, and shows it. The wizard
 * pages reach back through the static _instance to enable the finish button and toggle the
 * glass-pane busy state. Each long operation registers one shared status listener on the
 * controller, opens a new progress dialog and hands it a Task that calls the controller and
 * reports the result or error. rebootIFU depends on the session, API and MIB module that
 * initializeSNMP sets up, and the constructor does not call initializeSNMP.
 */
package tns.core.jutil;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

import tns.core.jutil.awt.PackerLayout;
import tns.core.jutil.awt.wrapper.BusyPane;
import tns.core.jutil.awt.wrapper.ComponentFactory;
import tns.core.jutil.awt.wrapper.GlassPane;
import tns.core.jutil.jftp.FTPProtocol;
import tns.core.jutil.jftp.StatusEvent;
import tns.core.jutil.jftp.StatusListener;
import tns.core.kamora.ui.WizardPanelSequence;
import tns.core.kamora.ui.WizardView;
import tns.core.kamora.ui.dialog.WizardDialog;
import tns.core.kamora.util.IntervalTimer;
import tns.core.kamora.util.KamoraUtils;
import tns.core.kamora.util.Task;
import tns.core.snmp.MibModule;
import tns.core.snmp.SnmpAPI;
import tns.core.snmp.SnmpSession;
import tns.core.snmp.SnmpSet;
import tns.version.ProductBranding;

public class IFUInstall
{

	JMenuBar _menuBar;
	protected String ipAddress;
	
	/** 
     * The constructor creates the GUI, positions it on the screen and shows it.
     */	
	public IFUInstall()
	{
		// Stored first so the static helpers reach this object, but those helpers also use
		// _wizardView and _wizardDialog, which are assigned further down, so they must not be
		// called until the constructor has finished.
		_instance = this;
		
		// initialize FTP
		//
		initializeFTP();

       // create the status bar panel
       JPanel statusPanel = new JPanel();



      // Etched outline with an inner padding of 1 pixel at top and bottom and 2 pixels at the
      // sides.
      statusPanel.setBorder(BorderFactory.createCompoundBorder(
                             BorderFactory.createEtchedBorder(),
                             BorderFactory.createEmptyBorder(1, 2, 1, 2)));
      
      // PackerLayout takes its placement from the constraint string given to add, as in the logo
      // label below.
      statusPanel.setLayout(new PackerLayout());
      statusPanel.setBackground(Color.white);

      // create the tool logo label
      JLabel toolIcon = ComponentFactory.createImageLabel(
                                  "ToolLogo",
                                  ProductBranding.instance().LogoImageFileName(),
                                  "iware - iPorter");
      // The logo is packed on the left, fills and expands horizontally, and anchors to the
      // south-east corner of its cell.
      statusPanel.add("StatusBar;side=left;fill=x;expand=true;anchor=se", toolIcon);
      
      
      // The order of addPanel calls fixes the page order of the wizard: options first, then IP,
      // then FTP.
      WizardPanelSequence ws = new WizardPanelSequence();
		ws.addPanel(new OptionPanel());
		ws.addPanel(new IPPanel());
		ws.addPanel(new FTPPanel());
		
		WizardView wv = new WizardView(ws);
		_wizardView = wv;
		_wizardView.setName("WizardView");
		 
		// The wizard view and the status panel are both handed to the dialog, which is parented to
		// the shared hidden frame from KamoraUtils.
		_wizardDialog = new WizardDialog(KamoraUtils.phantomFrame, "iware - iPorter 1.1.6", true, wv, statusPanel);
		_wizardDialog.addWindowListener(new WindowAdapter()
      {
        public void windowClosing(WindowEvent we)
        {
        	
          // Closing the window ends the whole JVM, so any operation still running is abandoned
          // with it.
          System.exit(0);
        }
      });

		wv.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// "cancel" ends the process and "finish" returns the wizard to its first page so
				// another operation can be run; any other command is ignored here.
				if (evt.getActionCommand().equals("cancel"))
				{
					System.exit(0);
				}
				else if (evt.getActionCommand().equals("finish"))
				{
					// The cast holds because this listener is registered only on wv.
					WizardView wvw = (WizardView) evt.getSource();
					
					wvw.reset();
	
				}
			}
		});
		
		// setBusy and setBusyTime cast getGlassPane() to BusyPane, so this pane must stay
		// installed or those calls throw ClassCastException.
		_wizardDialog.setGlassPane(new BusyPane());
		((JPanel)(_wizardDialog.getContentPane())).setOpaque(true);

	   _wizardDialog.setTexture(null);
		// The fixed size is set before the dialog is centred and shown.
		_wizardDialog.setSize(430, 400);
		
		KamoraUtils.centerWindow(_wizardDialog);
		
		_wizardDialog.show();
	
	}
	
	public static void resetView()
	{
		// Sends the wizard back to its first page; requires the constructor to have completed.
		_instance._wizardView.reset();
	}
	
	public static void setCanMoveForward(boolean b)
	{

		// Only the finish button is toggled; the view is repainted so the change shows at once.
		_instance._wizardView.getFinishButton().setEnabled(b);
		_instance._wizardView.repaint();
        // yield is static and only hints that other threads may run, here so the repaint can be
        // picked up.
        Thread.currentThread().yield();
	}

	public static void setBusy(boolean b)
	{

		((BusyPane)(_instance._wizardDialog.getGlassPane())).setBusy(b);
        Thread.currentThread().yield();
	}

	public static void setBusyTime(int t)
	{

		((BusyPane)(_instance._wizardDialog.getGlassPane())).setBusyTime(t);
	}

	public static void setBusyTime()
	{

		((BusyPane)(_instance._wizardDialog.getGlassPane())).setBusyTime();
	}

	public static IFUInstall getInstanceOf()
	{

		// Null until the constructor has run.
		return _instance;
	}
	
	public void rebootIFU(String ipAddress, String community)
	{
	
		// The shared session is re-pointed at the given host and community on each call, so later
		// SNMP traffic on it goes to this host too.
		_snmpSession.peername = ipAddress;
		_snmpSession.community = community;
	
		int last = _rebootOID.lastIndexOf('.');
			String oidName = _rebootOID.substring(last + 1);
		// The symbolic reboot OID is turned into dotted numbers by the MIB module, and ".1" is
		// added to address instance 1 of that object.
		String oidStr = _mibModule.translateToNumbers(_rebootOID) + ".1";
		String res = null;
		
		// SnmpSet.send returns null on success; any other value is treated as error text and shown
		// to the user.
		if ((res = SnmpSet.send(oidStr,
					 			   _rebootType,
					 			   _rebootValue,
								   _snmpSession,
								   _snmpApi)) != null)
		{
				JOptionPane.showMessageDialog(KamoraUtils.phantomFrame, "IFU Reboot Command Failed: " + res,
						"Installation Reboot Error", JOptionPane.ERROR_MESSAGE);
				return;
		}
	}
	
	
	/**
	 * A new dialog is stored here for each operation; the shared listener reads this field when
	 * each event arrives, so progress always goes to the most recent dialog.
	 */
	PProgressDialog _progress;
	
	/**
	 * Built by whichever of the five operations runs first, then kept and registered only once.
	 * Its trace output goes to that first call's wizardPanel, and only the listener built in push
	 * sets the firmware flags below.
	 */
	InstallationStatusListener _installListener;
	
	/**
	 * Set when a status message contains the matching phrase; _getDialogMsg reads them to choose
	 * the wait time and warnings.
	 */
	boolean _modemDownloaded;
	boolean _oduDownloaded;
	boolean _fpgaDownloaded;
	
	/**
	 * Installs software on the unit at ipAddress through the controller, then offers a reboot over
	 * CmdClient when a command login with the same FTP credentials succeeds.
	 */
	public void push(FTPPanel wizardPanel, String ipAddress, String application, String mdmVersion, String oduVersion, String fpgaVersion, String ftpLogin, String ftpPasswd, String partNumber)
	{
		if(_installListener == null)
		{
			_installListener = new InstallationStatusListener()
			{
				public void statusReceived(InstallationStatusEvent e)
				{
					String message = e.getMessage();
					int progress = e.getProgress();
					// Removes a single trailing newline, so "Done\n" becomes "Done"; null and
					// empty messages pass through unchanged.
					message = message != null && message.length() > 0 && message.charAt(message.length() - 1) == '\n' ? message.substring(0, message.length() - 1) : message;
					if(message != null)
						wizardPanel.traceMessage(message);
					// A progress of -1 means the event carries only a message.
					if(progress != -1)
						_progress.setProgress(progress);
					
					// Plain substring tests, so a message such as "Installing ODU Firmware 2 of 3"
					// still sets the flag.
					if(message != null && message.indexOf("Installing Modem Firmware") != -1)
						_modemDownloaded = true;
					if(message != null && message.indexOf("Installing ODU Firmware") != -1)
						_oduDownloaded = true;
					if(message != null && message.indexOf("Installing FPGA Code") != -1)
						_fpgaDownloaded = true;
				}
		
			};
			
			_installController.addStatusListener(_installListener);
		}
		
		// Cleared before each install so flags left over from an earlier run do not add wait time
		// to this one.
		_modemDownloaded = false;
		_oduDownloaded = false;
		_fpgaDownloaded = false;
		
		_progress = new PProgressDialog(null, "Software Installation", false);
		((JPanel)(_progress.getContentPane())).setOpaque(true);
	   _progress.setTexture(null);

		// Placed over the wizard dialog before tracking starts, and again inside the task.
		KamoraUtils.centerWindow(_wizardDialog, _progress);

		// The work runs as a Task handed to the progress dialog, and its success and error
		// handling both stay inside run.
		_progress.track(
		new Task()
		{
			public void run()
			{
				try
				{
                    Thread.currentThread().yield();
					
					KamoraUtils.centerWindow(_wizardDialog, _progress);
					_progress.requestFocus();
					// The busy time is set before busy is switched on.
					setBusyTime(120000);
					setBusy(true);
					wizardPanel.traceMessage("Starting Installation...");
                    
                    Thread.currentThread().yield(); 
					
					// start interval timer
					//
					IntervalTimer it = new IntervalTimer();
					it.start();
					// Blocks until the controller's install finishes or throws; any exception
					// skips the completion dialogs and goes to the catch.
					_installController.install(application, ipAddress, mdmVersion, oduVersion, fpgaVersion, ftpLogin, ftpPasswd, partNumber);
					
					// stop interval timer
					//
					it.stop();
                    Thread.currentThread().yield();
					
					// The timer value divided by 1000.0 is truncated, so a reading of 95400
					// becomes 95 secs.
					int totTime = (int)(it.getTime()/1000.0);
					
					CmdClient cmd = new CmdClient(ipAddress, ftpLogin, ftpPasswd);
					// Only when the command login works is the user asked to reboot; otherwise an
					// information message without the reboot question is shown.
					if(cmd.LoggedIn())
					{
						int which = JOptionPane.showConfirmDialog(phantomFrame, _getDialogMsg(totTime, true),
							"Installation Complete", JOptionPane.YES_NO_OPTION);
							
						if(which == JOptionPane.YES_OPTION)
							cmd.SendCmd("reboot");
					}
					else
						JOptionPane.showMessageDialog(KamoraUtils.phantomFrame, _getDialogMsg(totTime, false),
							"Installation Complete", JOptionPane.INFORMATION_MESSAGE);
					// Reached on the success path whether or not the login worked.
					cmd.close();
					setBusyTime();
					setBusy(false);
				}
				catch (Exception ee)
				{
					setBusyTime();
					setBusy(false);
					// Sets the progress dialog to 100 before the error message is shown.
					_progress.setProgress(100);
					JOptionPane.showMessageDialog(KamoraUtils.phantomFrame, "Error: " + ee.getMessage(),
						"Installation Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		);
		
	}
	
	/**
	 * Builds the completion text: the time line, a firmware warning with the total wait, an FPGA
	 * power-cycle note, and a reboot question when knowsReboot is true. With modem and FPGA flags
	 * set, the wait is 7+7=14 minutes and the list reads "Modem, FPGA "; with all three set it is
	 * 26.
	 */
	private String _getDialogMsg(int totTime, boolean knowsReboot)
	{
		String firstLine = "Installation Successful, Total Time: " + totTime + " secs";
		
		int extraTime = 0;
		if(_modemDownloaded)
			extraTime += 7;
		if(_oduDownloaded)
			extraTime += 12;
		if(_fpgaDownloaded)
			extraTime += 7;
			
		String msg;
		// The firmware warning appears only when at least one flag is set, since each flag adds a
		// positive amount.
		if(extraTime > 0)
		{
			msg = firstLine + "\n\n" +
				"WARNING: This installation includes Firmware\n" +
				"for the ";
			
			if(_modemDownloaded)
				msg += "Modem, ";
			if(_oduDownloaded)
				msg += "ODU, ";
			if(_fpgaDownloaded)
				msg += "FPGA ";
			msg += "\n\nWait " + extraTime + " Minutes after Reboot Before Logging In";
		}
		else
			msg = firstLine;

		// The power-cycle note depends only on the FPGA flag.
		if(_fpgaDownloaded)
			msg += "\n\nIDU must be power-cycled\n" +
					 "AFTER the reboot to finish loading FPGA";
			
		// push passes true only after a successful command login, which matches the YES/NO dialog
		// it then shows.
		if(knowsReboot)
			msg += "\n\nIDU must be rebooted for changes to take effect.\n\n" +
					 "                          Reboot Now?";
					 	
		return msg;

	}

	/**
	 * Backs up the unit through the controller, using the same listener, progress dialog and busy
	 * handling as push, but with no firmware flags and no reboot prompt.
	 */
	public void backup(FTPPanel wizardPanel, String ipAddress, String application, String version, String partNumber, String serialNumber, String ftpLogin, String ftpPasswd)
	{
		if(_installListener == null)
		{
			_installListener = new InstallationStatusListener()
			{
				public void statusReceived(InstallationStatusEvent e)
				{
					String message = e.getMessage();
					int progress = e.getProgress();
					message = message != null && message.length() > 0 && message.charAt(message.length() - 1) == '\n' ? message.substring(0, message.length() - 1) : message;
					if(message != null)
						wizardPanel.traceMessage(message);
					if(progress != -1)
						_progress.setProgress(progress);
				}
		
			};
			
			_installController.addStatusListener(_installListener);
		}
		
		_progress = new PProgressDialog(null, "IDU Backup", false);
		((JPanel)(_progress.getContentPane())).setOpaque(true);
	   _progress.setTexture(null);

		KamoraUtils.centerWindow(_wizardDialog, _progress);

		_progress.track(
		new Task()
		{
			public void run()
			{
				try
				{
                    Thread.currentThread().yield();
					
					KamoraUtils.centerWindow(_wizardDialog, _progress);
					_progress.requestFocus();
					setBusyTime(120000);
					setBusy(true);
					wizardPanel.traceMessage("Starting Backup...");
                    
                    Thread.currentThread().yield();
					
					// start interval timer
					//
					IntervalTimer it = new IntervalTimer();
					it.start();
					
					// Blocks until the backup completes; the elapsed seconds are then reported.
					_installController.backup(ipAddress, application, version, partNumber, serialNumber, ftpLogin, ftpPasswd);
					
					// stop interval timer
					//
					it.stop();
                    Thread.currentThread().yield();
					
					int totTime = (int)(it.getTime()/1000.0);
					
					JOptionPane.showMessageDialog(phantomFrame, "Backup Successful, Total Time: " + totTime + " secs.",
						"Backup Complete", JOptionPane.INFORMATION_MESSAGE);
					setBusyTime();
					setBusy(false);
				}
				catch (Exception ee)
				{
					setBusyTime();
					setBusy(false);
					_progress.setProgress(100);
					JOptionPane.showMessageDialog(KamoraUtils.phantomFrame, "Error: " + ee.getMessage(), "Backup  Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		);
		
	}
	
	/**
	 * Restores the unit from a backup through the controller, following the same steps as backup;
	 * only a plain success message is shown.
	 */
	public void restore(FTPPanel wizardPanel, String ipAddress, String application, String version, String partNumber, String serialNumber, String ftpLogin, String ftpPasswd)
	{
		if(_installListener == null)
		{
			_installListener = new InstallationStatusListener()
			{
				public void statusReceived(InstallationStatusEvent e)
				{
					String message = e.getMessage();
					int progress = e.getProgress();
					message = message != null && message.length() > 0 && message.charAt(message.length() - 1) == '\n' ? message.substring(0, message.length() - 1) : message;
					if(message != null)
						wizardPanel.traceMessage(message);
					if(progress != -1)
						_progress.setProgress(progress);
				}
		
			};
			
			_installController.addStatusListener(_installListener);
		}
		
		_progress = new PProgressDialog(null, "IDU Restore", false);
		((JPanel)(_progress.getContentPane())).setOpaque(true);
	   _progress.setTexture(null);

		KamoraUtils.centerWindow(_wizardDialog, _progress);

		_progress.track(
		new Task()
		{
			public void run()
			{
				try
				{
                    Thread.currentThread().yield();
					
					KamoraUtils.centerWindow(_wizardDialog, _progress);
					_progress.requestFocus();
					setBusyTime(120000);
					setBusy(true);
					wizardPanel.traceMessage("Starting Restore from Backup...");
                    
                    Thread.currentThread().yield();
					
					// start interval timer
					//
					IntervalTimer it = new IntervalTimer();
					it.start();
					
					// Any exception here skips the success message and is reported by the catch.
					_installController.restore(ipAddress, application, version, partNumber, serialNumber, ftpLogin, ftpPasswd);
					
					// stop interval timer
					//
					it.stop();
                    Thread.currentThread().yield();
					
					int totTime = (int)(it.getTime()/1000.0);
					
					JOptionPane.showMessageDialog(phantomFrame, "Restore Successful", "Restore Complete", JOptionPane.INFORMATION_MESSAGE);
					setBusyTime();
					setBusy(false);
				}
				catch (Exception ee)
				{
					setBusyTime();
					setBusy(false);
					_progress.setProgress(100);
					JOptionPane.showMessageDialog(KamoraUtils.phantomFrame, "Error: " + ee.getMessage(), "Restore Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		);
		
	}
	
	/**
	 * Enables licensed features on the unit with the given key through the controller; featureList
	 * is only used to trace the feature names, and no timer is kept.
	 */
	public void license(FTPPanel wizardPanel, String ipAddress, String key, String ftpLogin, String ftpPasswd, Vector featureList)
	{
		if(_installListener == null)
		{
			_installListener = new InstallationStatusListener()
			{
				public void statusReceived(InstallationStatusEvent e)
				{
					String message = e.getMessage();
					int progress = e.getProgress();
					message = message != null && message.length() > 0 && message.charAt(message.length() - 1) == '\n' ? message.substring(0, message.length() - 1) : message;
					if(message != null)
						wizardPanel.traceMessage(message);
					if(progress != -1)
						_progress.setProgress(progress);
				}
		
			};
			
			_installController.addStatusListener(_installListener);
		}
		
		_progress = new PProgressDialog(null, "Enable Features", false);
		((JPanel)(_progress.getContentPane())).setOpaque(true);
	   _progress.setTexture(null);

		KamoraUtils.centerWindow(_wizardDialog, _progress);

		_progress.track(
		new Task()
		{
			public void run()
			{
				try
				{
                    Thread.currentThread().yield();
					
					KamoraUtils.centerWindow(_wizardDialog, _progress);
					_progress.requestFocus();
					setBusyTime(120000);
					setBusy(true);
					
					wizardPanel.traceMessage("Enabling the following Features:");
					// Each element is cast to String, so a non-String element throws, and the
					// catch reports it as an error.
					for(Enumeration e = featureList.elements() ; e.hasMoreElements() ;)
         		wizardPanel.traceMessage("  -- " + (String)e.nextElement());
         		
					Thread.currentThread().yield();
					
					// Only the key, address and FTP credentials go to the controller.
					_installController.license(ipAddress, key, ftpLogin, ftpPasswd);
                
                Thread.currentThread().yield();
					
					JOptionPane.showMessageDialog(phantomFrame, "Feature Enabled ", "Enable Complete", JOptionPane.INFORMATION_MESSAGE);
					setBusyTime();
					setBusy(false);
				}
				catch (Exception ee)
				{
					setBusyTime();
					setBusy(false);
					_progress.setProgress(100);
					JOptionPane.showMessageDialog(KamoraUtils.phantomFrame, "Error: " + ee.getMessage(), "Feature Enable Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		);
	}
	
	/**
	 * Sends the named configuration file to the unit through the controller, tracing the file name
	 * first.
	 */
	public void newconfig(FTPPanel wizardPanel, String ipAddress, String newconfigFile, String ftpLogin, String ftpPasswd)
	{
		if(_installListener == null)
		{
			_installListener = new InstallationStatusListener()
			{
				public void statusReceived(InstallationStatusEvent e)
				{
					String message = e.getMessage();
					int progress = e.getProgress();
					message = message != null && message.length() > 0 && message.charAt(message.length() - 1) == '\n' ? message.substring(0, message.length() - 1) : message;
					if(message != null)
						wizardPanel.traceMessage(message);
					if(progress != -1)
						_progress.setProgress(progress);
				}
		
			};
			
			_installController.addStatusListener(_installListener);
		}
		
		_progress = new PProgressDialog(null, "New Config", false);
		((JPanel)(_progress.getContentPane())).setOpaque(true);
	   _progress.setTexture(null);

		KamoraUtils.centerWindow(_wizardDialog, _progress);

		_progress.track(
		new Task()
		{
			public void run()
			{
				try
				{
                    Thread.currentThread().yield();
					
					KamoraUtils.centerWindow(_wizardDialog, _progress);
					_progress.requestFocus();
					setBusyTime(120000);
					setBusy(true);
					
					wizardPanel.traceMessage("Installing Config File:");
         		wizardPanel.traceMessage("  " + newconfigFile);
         		
					Thread.currentThread().yield();
					
					// Blocks until the controller finishes; an exception goes to the catch.
					_installController.newconfig(ipAddress, newconfigFile, ftpLogin, ftpPasswd);
                
                Thread.currentThread().yield();
					
					JOptionPane.showMessageDialog(phantomFrame, "Config Complete ", "New Config", JOptionPane.INFORMATION_MESSAGE);
					setBusyTime();
					setBusy(false);
				}
				catch (Exception ee)
				{
					setBusyTime();
					setBusy(false);
					_progress.setProgress(100);
					JOptionPane.showMessageDialog(KamoraUtils.phantomFrame, "Error: " + ee.getMessage(), "Feature Enable Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		);
	}
	
	/**
	 * Starts the SNMP API, sets up one session on the standard SNMP port from local port 40000
	 * with a default community, parses the MIB from mibDir, and opens the session. Failure in
	 * parsing or in opening shows a message and ends the process with status -1.
	 */
	protected void initializeSNMP()
	{ 
		// set up snmp api.
		//
		_snmpApi = new SnmpAPI();
		_snmpApi.start();
		_snmpApi.DEBUG = snmpDebug;

		_snmpSession = new SnmpSession(_snmpApi);
		_snmpSession.remote_port = _snmpApi.SNMP_PORT;
		_snmpSession.local_port = 40000;
		_snmpSession.community = "super";

		// parse the mib source directory
		//
		try
		{
			// mibDir is null unless -mib or -def was given.
			_mibModule = new MibModule(mibDir, _snmpApi, _snmpApi.DEBUG);
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(KamoraUtils.phantomFrame, "MIB error: " + e.getMessage(),
				"SNMP Setup", JOptionPane.ERROR_MESSAGE);
			System.exit(-1);
		}

		// open a session for all future communications.
		//
		try
		{
			_snmpSession.open();
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(KamoraUtils.phantomFrame, "MIB error: " + e.getMessage(),
				"SNMP Setup", JOptionPane.ERROR_MESSAGE);
			System.exit(-1);
		}
		
	}
	
	protected WizardDialog getWizard()
	{
		return _wizardDialog;
	}

	protected  void initializeFTP()
	{
		// A new controller is made, so the operations must not run before this call.
		_installController = new IFUInstallController();

		// With -ftpDebug, detailed controller messages are printed to standard output, each with
		// one trailing newline removed.
		if (ftpDebug == true)
			_installController.addDetailedStatusListener(new StatusListener()
														{
															public void statusReceived(StatusEvent e)
															{
																String message = e.getMessage();
																message = message != null && message.length() > 0 && message.charAt(message.length() - 1) == '\n' ? message.substring(0, message.length() - 1) : message;
																if(message != null)
																	System.out.println(message);
															}
												
														});

		
	}
	
	/**
     * This is the main entry point of the application.
     */
    public static void main(String[] argv)
    {
    	    // Default key, replaced by the value after -brand.
    	    String brandingKey = new String("CarrierComm");

       try
       {
       	MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
       	UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");

       	for (int i=0 ; i< argv.length ; i++)
       	{
       		if (argv[i].equals("-mib"))
       		{
       			// Options that take a value also step past the next argument when it starts with
       			// '-', so "-mib -ftpDebug" leaves mibDir unset and the debug flag is not applied;
       			// when the option is the last argument the loop simply ends.
       			if ((i == argv.length-1) || (argv[i+1].charAt(0) == '-'))
						{
       				// invalid arg
       				//
       				i++;
						}
       			else
       			{
       				mibDir = new String(argv[i+1]);
       				i++;
       			}
       		}
       		else if (argv[i].equals("-ifu"))
       		{
       			if ((i == argv.length-1) || (argv[i+1].charAt(0) == '-'))
						{
       				// invalid arg
       				//
       				i++;
						}
       			else
       			{
       				ifuDir = new String(argv[i+1]);
       				i++;
       			}
       		}
       		else if (argv[i].equals("-snmpDebug"))
		
       		{
				snmpDebug = true;
			}
       		else if (argv[i].equals("-ftpDebug"))
       		{
				ftpDebug = true;
			}
       		else if (argv[i].equals("-modem"))
       		{
				// These two switches set static fields on the controller class and are read there.
				IFUInstallController.downLoadModem = true;
			}
       		else if (argv[i].equals("-ipOver"))
       		{
				IFUInstallController.allowIPOverWrite = true;
			}
			else if (argv[i].equals("-h"))
			{
				// Prints help and exits with status 0 before any window is built.
				printUsage();
				System.exit(0);
			}
       		else if (argv[i].equals("-def"))
       		{
				// Options are applied in order, so "-def -mib x" leaves mibDir as x while "-mib x
				// -def" leaves the relative default.
				mibDir = "../../dist/ccomm.mib";
				ifuDir = "../../dist";
			}
       		else if (argv[i].equals("-brand"))
       		{
       			if ((i == argv.length-1) || (argv[i+1].charAt(0) == '-'))
				{
       				// invalid arg
       				//
       				i++;
				}
       			else
       			{
       				brandingKey = new String(argv[i+1]);
       				i++;
       			}
       		}
       		
       	}

       }
       catch (Exception e)
       {
       	// A failure in setting the look and feel or in parsing prints the stack trace and exits
       	// with status 0.
       	e.printStackTrace();
       	System.exit(0);
       }

       // load the branding object based on the branding key that was specified
       _branding = new ProductBranding(brandingKey);

       // The constructor builds and shows the wizard; the JVM ends through System.exit on cancel
       // or window close.
       new IFUInstall();
   }

   	public static void printUsage()
   	{
   		System.out.println("IFUInstall -mib <dir> -ifu <dir> -snmpDebug -ftpDebug -modem -ipOver");
		System.out.println("\t-mib - directory containing IFU MIB");
		System.out.println("\t-ifu - directory containing install/backup IFU package");
		System.out.println("\t-snmpDebug - display SNMP trace");
		System.out.println("\t-ftpDebug - display FTP trace");
		System.out.println("\t-modem - force download modem");
		System.out.println("\t-ipOver - allow backup/restore on different IP Address");
		System.out.println("\t-def - use default directory i.e., ../../dist/");
	}
	
	/**
	 * A hidden frame used as parent for several completion dialogs; other dialogs use
	 * KamoraUtils.phantomFrame instead.
	 */
	public static final Frame phantomFrame = new Frame();
	Timer   _cursorTimer;
	GlassPane    _glassPane;

	Thread _queryThread;
	protected FTPProtocol _ftp;
	StatusListener   _statusListener;
	
    /**
     * Set by the constructor and read by every static helper.
     */
    static IFUInstall  _instance;
    
	protected SnmpAPI _snmpApi;
	protected SnmpSession _snmpSession;
	/**
	 * Set by -mib or -def and read only by initializeSNMP.
	 */
	static String mibDir = null;
	
 /**
  * Set from the command line before the instance is built; snmpDebug feeds the API's DEBUG flag
  * and ftpDebug decides whether the detailed listener is added.
  */
 static boolean snmpDebug = false;
 static boolean ftpDebug = false;
 
	/**
	 * Set by -ifu or -def.
	 */
	static String ifuDir = null;

	MibModule _mibModule;
	
	/**
	 * Created in initializeFTP and shared by all five operations and the shared status listener.
	 */
	IFUInstallController _installController;
	
	
	protected WizardDialog _wizardDialog;
	

	protected WizardView _wizardView;

	private static ProductBranding _branding;
	
	String _partnumberOID  = "iso.org.dod.internet.private.enterprises.tritonNetworkSystems.tns-products.tnsSonetEthernetIfu.ifuConfig.inventoryConfig.partNumber";
	String _osVersionOID = "iso.org.dod.internet.private.enterprises.tritonNetworkSystems.tns-products.tnsSonetEthernetIfu.ifuConfig.inventoryConfig.osVersion";
	String _mdmVersionOID = "iso.org.dod.internet.private.enterprises.tritonNetworkSystems.tns-products.tnsSonetEthernetIfu.ifuConfig.inventoryConfig.mdmSwVersion";
	
	/**
	 * Symbolic OID that rebootIFU turns into numbers through the MIB module and sets with the type
	 * and value below.
	 */
	String _rebootOID = "iso.org.dod.internet.private.enterprises.tritonNetworkSystems.tns-products.tnsSonetEthernetIfu.ifuCommand.reboot";
	String _rebootType = "INTEGER";
	String _rebootValue  = "1";

}
