/*
 * Shows a scrolling trace of messages for one IDU management operation and starts that operation
 * once the user confirms it. syncUI reads the "option" key from the wizard config (install,
 * backup, restore, license or newconfig), sets a matching title, builds a confirmation text and
 * asks a yes/no question. On yes it passes config values and this panel to the IFUInstall
 * instance, and traceMessage adds lines to the view. syncUI and traceMessage use the message view
 * that buildUI creates, so buildUI has to have run first.
 */
package tns.core.jutil;

import java.awt.Component;
import java.awt.Font;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import tns.core.jutil.awt.HtmlLayout;
import tns.core.jutil.awt.PackerLayout;
import tns.core.kamora.ui.ScrollbackView;
import tns.core.kamora.ui.WizardPanel;

class FTPPanel extends WizardPanel {

	protected Component buildUI() {
	  JPanel mp = new JPanel();
	  
	  // A one-cell table whose cell, named main, stretches both ways; a component added under the
	  // name "main" fills it.
	  String lay = "<table rows=1 cols=1 horz=max vert=max><tr><td component=main horz=max vert=max>";
	  mp.setLayout( new HtmlLayout( lay ) );

	  JPanel tp = new JPanel( new PackerLayout() );

	  // Two rows are declared, but only the cell named trace is given a component, and the scroll
	  // pane is added under that name.
	  lay = "<table rows=2 cols=1 horz=max vert=max><tr><td component=trace horz=max vert=max>";
	  tp.setLayout( new HtmlLayout( lay ) );


	  _messages = new ScrollbackView();
	  _scroll = new JScrollPane( _messages );
	  _messages.setFont( new Font("Dialog", Font.PLAIN, 12 ) );
	  _messages.clear();
	  // Asks the view for its vertical (orientation 1) unit increment when scrolling up (direction
	  // -1), measured against the viewport's visible rectangle at build time.
	  _unitInc = _messages.getScrollableUnitIncrement(_scroll.getViewport().getViewRect(), 1, -1);
	  tp.add( _scroll, "trace" );

	  mp.add( tp, "main" );

	  return( tp );
	}

	public void syncUI() {
	  _messages.clear();

	  String options = config.getString("option"); 
	  String confirmStr = null;
		// If the option matches no branch, confirmStr stays null, the dialog is still shown, and a
		// yes answer starts no operation.
		if ( options.equals("install")) {
		  setTitle( "Installation Trace for " + config.getString("ipAddress") );
			// An old version of "unknown" is treated as a fresh install; any other value gives an
			// update prompt naming both versions.
			if (config.getString("oldSwVersion").equals("unknown")){
			  confirmStr = "Install 1.1.6 Software on " + config.getString("ipAddress") + "?";
			} else {
			  confirmStr = "Update " + config.getString("ipAddress") + "\n" +
							"from version " + config.getString("oldSwVersion") + "\n" +
							"to version " + "1.1.6" + "?";
			}
	  }
	  else if ( options.equals("backup")) {
		  setTitle("Backup Trace for " + config.getString("ipAddress"));

		  config.getString("oldSwVersion");

		  confirmStr = "" +
		    "Backup IDU Configuration from " + config.getString("ipAddress") + "?";
		}
	  else if ( options.equals("restore")) {
		  setTitle("Restore Trace for " + config.getString("ipAddress"));
		  // Reads the properties stored with the application's backup, and any missing key is
		  // shown as "unknown" in the prompt.
		  Properties backupFileProperties = IFUInstallController.getBackupProperties(config.getString("application"));
		  String newVersion = backupFileProperties.getProperty( "version", "unknown");
		  String backupIP = backupFileProperties.getProperty( "backupIP", "unknown");
		  String backupPartNumber = backupFileProperties.getProperty( "partNumber", "unknown");
		  String backupSerialNumber = backupFileProperties.getProperty( "serialNumber", "unknown");
		  String backupDate = backupFileProperties.getProperty( "backupDate", "unknown");

		  StringBuffer sb = new StringBuffer( "This backup file was created on\n");
		  sb.append(backupDate);
		  sb.append(", from IDU ");
		  sb.append(backupIP);
		  sb.append(",\nModel ");
		  sb.append(backupPartNumber);
		  sb.append(", Serial ");
		  sb.append(backupSerialNumber);
		  sb.append(",\n");
		  sb.append("which was running " );
		  sb.append(newVersion);
		  sb.append(" software.\n\n");
		  sb.append("Do you wish to continue with the restore?");

		  confirmStr = sb.toString();
		}
	  else if ( options.equals("license")) {
		  setTitle("Feature  Trace for " + config.getString("ipAddress"));

		  String newVersion = IFUInstallController.backupVersionName(config.getString("application"));
		  String oldVersion = config.getString("oldSwVersion");

		  confirmStr = "" +
		    "Restore IDU Software Version " + newVersion + " Over Version " + oldVersion + "?";


		  StringBuffer sb = new StringBuffer();
		  sb.append("Continue Enabling the following features\n");
		  sb.append("on IDU ");
		  sb.append(config.getString("ipAddress"));
		  sb.append(":\n");
		  // featureList must hold a Vector of Strings, or the casts throw ClassCastException; each
		  // feature is appended after "  -- ".
		  Vector v = (Vector)config.get("featureList");
		  Enumeration e = v.elements();
		  while( e.hasMoreElements() ) {
			String feature = (String)e.nextElement();
			sb.append( "  -- " + feature  );
		  }


		  confirmStr = sb.toString();
		}
	  else if ( options.equals("newconfig")) {
		  setTitle("New Configuration Trace for " + config.getString("ipAddress"));

		  StringBuffer sb = new StringBuffer();
		  sb.append("Continue Installing New Configuration\n");
		  sb.append("File on IDU ");
		  sb.append(config.getString("ipAddress"));
		  sb.append(":\n");

		  confirmStr = sb.toString();
		}

	  // Any answer other than yes, including closing the dialog, resets the view and starts
	  // nothing.
	  int opt = JOptionPane.showConfirmDialog( IFUInstall.phantomFrame, confirmStr, "Management Option", JOptionPane.YES_NO_OPTION );
	  if( opt != JOptionPane.YES_OPTION ) {
		IFUInstall.getInstanceOf().resetView();
		return;
	  }
	  
	  // The option is read again and dispatched through the same five names as above, so each
	  // confirmed prompt starts the matching IFUInstall call.
	  String option = config.getString("option"); 
	  if ( option.equals("install")) {
		IFUInstall.getInstanceOf().push(this, config.getString("ipAddress"), config.getString("application"), config.getString("mdmVersion"), config.getString("oduVersion"), config.getString("fpgaVersion"), config.getString("ftpLogin"), config.getString("ftpPasswd"), config.getString("partNumber"));
	  }
	  else if ( option.equals("backup")) {
		IFUInstall.getInstanceOf().backup(this, config.getString("ipAddress"), config.getString("application"), config.getString("oldSwVersion"), config.getString("partNumber"), config.getString("serialNumber"), config.getString("ftpLogin"), config.getString("ftpPasswd")  );
	  }
	  else if ( option.equals("restore")) {
		IFUInstall.getInstanceOf().restore(this, config.getString("ipAddress"), config.getString("application"), config.getString("oldSwVersion"), config.getString("partNumber"), config.getString("serialNumber"), config.getString("ftpLogin"), config.getString("ftpPasswd")  );
	  }
	  else if ( option.equals("license")) {
		IFUInstall.getInstanceOf().license(this, config.getString("ipAddress"), config.getString("key"), config.getString("ftpLogin"), config.getString("ftpPasswd"), (Vector)config.get("featureList") );
	  }
	  else if ( option.equals("newconfig")) {
		IFUInstall.getInstanceOf().newconfig(this, config.getString("ipAddress"), config.getString("newconfigFile"), config.getString("ftpLogin"), config.getString("ftpPasswd") );
	  }
	}

	/**
	 * Each call adds m to the trace view as one item.
	 */
	public void traceMessage( String m ) {
	  _messages.addItem( m );
	}

	/**
	 * Returns true unconditionally.
	 */
	public boolean syncData() {

	  return true;
	}

	ScrollbackView _messages;
	JScrollPane _scroll;
	int _unitInc;

	public static int _scrollBack = 10000;
	static int _numTraces;
  }
