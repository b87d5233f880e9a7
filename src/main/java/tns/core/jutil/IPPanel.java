/*
 * Wizard page that collects an IDU's address, login and password plus, depending on the config
 * "option" value, a file or directory path, then checks them and records them in the shared wizard
 * config. buildUI builds the fields once. syncUI shows or relabels the path row and Browse button
 * for the current option (install, license, newconfig, restore or backup). processFileBrowse fills
 * the path field from a chooser set up for that option. syncData opens a CmdClient to the host,
 * reads the unit's version and serial data, runs the option's checks, closes the client and writes
 * every value into config, returning false after an error dialog when a check fails.
 */
package tns.core.jutil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.StreamTokenizer;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import tns.core.jutil.awt.HtmlLayout;
import tns.core.jutil.awt.PackerLayout;
import tns.core.jutil.awt.wrapper.ComponentFactory;
import tns.core.kamora.io.FileExtensionFilter;
import tns.core.kamora.io.FileRegexFilter;
import tns.core.kamora.ui.WizardPanel;
import tns.core.kamora.util.KamoraUtils;
import tns.core.kamora.util.StringUtils;
import tns.version.ProductBranding;

class IPPanel extends WizardPanel
{
  JTextField _host,_login;
  JPasswordField _passwd;
  /**
   * Unit data filled by _getIduInformation during syncData and copied into config at its end; _key
   * stays "nokey" unless a license key is found.
   */
  String _key,_modemFirmwareVersion,_oduFirmwareVersion,
         _fpgaVersion,_oldSwVersion,_partNumber,_serialNumber;
  /**
   * Command connection created anew in each syncData call and closed on every return path after it
   * is created.
   */
  CmdClient cmd;
  JTextField _application;
  JLabel _directoryLabel;
  JButton _browseButton;
  JPanel _tablePanel;


  protected Component buildUI()
  {
    setTitle("Connection Data");
    
    JPanel mp = new JPanel();
    // Cell names in these HtmlLayout table strings must match the constraint strings later passed
    // to add, e.g. "main" here and in mp.add(cp,"main").
    String lay = 
    "<table rows=1 cols=1 horz=max vert=max>"+
    "<tr><td component=main horz=max vert=max>";
    mp.setLayout(new HtmlLayout(lay));
    
    JPanel cp = new JPanel(new PackerLayout());
    lay = 
    "<table rows=7 cols=1 horz=fit vert=fit>"+
    "<tr><td component=desc horz=left vert=top>"+
    "<tr><td component=cnct horz=left vert=center>"; 
    cp.setLayout(new HtmlLayout(lay));
    
    JPanel tp = new JPanel(new PackerLayout());
    // Two-column grid: each label and field gets its own row in the first column, and only the
    // last row uses the second column, for the Browse button.
    lay = 
    "<table rows=8 cols=2 vgap=5 hgap=3 horz=fit vert=fit>"+
    "<tr><td component=ip horz=left vert=top>"+
    "<tr><td component=ipv horz=left vert=top>"+
    "<tr><td component=login horz=left vert=top>"+
    "<tr><td component=logintext horz=left vert=top>"+
    "<tr><td component=passwd horz=left vert=top>"+
    "<tr><td component=passwdtext horz=left vert=top>"+
    "<tr><td component=dir horz=left vert=top>"+
    "<tr><td component=dirv horz=left vert=top><td component=dirbv horz=left vert=top>";
    tp.setLayout(new HtmlLayout(lay));
    _tablePanel = tp;

    cp.add(tp,"cnct");
   
    JLabel jl = ComponentFactory.createMultiLabel("Options",
      StringUtils.justify("The connection data provided allows the management tool to contact the IDU and transfer the necessary files ",45),
      "Software Management Options");
      jl.setFont(new java.awt.Font("Dialog", Font.BOLD, 10)) ;
    cp.add(jl,"desc");
    
    
    jl = ComponentFactory.createLabel("HostLabel","IP Address:","IDU IP Address");
      jl.setFont(new java.awt.Font("Dialog", Font.BOLD, 10)) ;
    _host = ComponentFactory.createJTextField("Host",15,"IDU IP Address");
      // The host field starts with a fixed default address; login and password start empty.
      _host.setText("10.10.10.5");
    tp.add(jl,"ip");
    tp.add(_host,"ipv");

    jl = ComponentFactory.createLabel("LoginLabel","Login:","IDU Login ID");
      jl.setFont(new java.awt.Font("Dialog", Font.BOLD, 10)) ;
    _login = ComponentFactory.createJTextField("Login",15,"IDU Login ID");
    _login.setText("");
    tp.add(jl,"login");
    tp.add(_login,"logintext");
    

    jl = ComponentFactory.createLabel("PasswdLabel","Password:","IDU Login Password");
      jl.setFont(new java.awt.Font("Dialog", Font.BOLD, 10)) ;
    _passwd = ComponentFactory.createJPasswordField("Passwd",15,"IDU Login Password");
    _passwd.setText("");
    tp.add(jl,"passwd");
    tp.add(_passwd,"passwdtext");

    jl = ComponentFactory.createLabel("SourceLabel","Application Directory:","IFU Application Directory");
      jl.setFont(new java.awt.Font("Dialog", Font.BOLD, 10)) ;
      // Kept in fields, as are the path field and Browse button, so syncUI can relabel and hide
      // them per option.
      _directoryLabel = jl;
    _application = ComponentFactory.createJTextField("Source",15,"IFU Application Directory");
      // The path defaults to IFUInstall.ifuDir, or to the JVM working directory when that is null;
      // syncUI repeats this when config's hasChanged flag is set.
      _application.setText(((IFUInstall.ifuDir != null)?IFUInstall.ifuDir:System.getProperty("user.dir")));
    tp.add(jl,"dir");
    tp.add(_application,"dirv");

    JButton mi = ComponentFactory.createJButton("FileChooser", "Browse...",
      new ActionListener() 
      {
        public void actionPerformed(ActionEvent e)
        {processFileBrowse();}
      },
      "Browse for File");
      tp.add(mi,"dirbv");
      _browseButton = mi;

    mp.add(cp,"main");
    // Widen the finished panel's preferred size by 100 pixels, keeping its height.
    mp.setPreferredSize(new Dimension(mp.getPreferredSize().width + 100,mp.getPreferredSize().height));
    return( mp );
  }

   protected void processFileBrowse()
   {
     FileExtensionFilter filter = null;
     // The chooser opens at whatever path the field holds at the time.
     JFileChooser chooser = new JFileChooser(_application.getText());
     FileFilter[] ff = chooser.getChoosableFileFilters();
     // Drops the first filter the chooser reports, so only the filter added below, if any, is
     // offered.
     chooser.removeChoosableFileFilter(ff[0]);
     chooser.setDialogType(JFileChooser.OPEN_DIALOG);
     String which = config.getString("option");
     // backup picks a destination directory; restore, license and newconfig pick a single file
     // filtered to .idu, .txt or .atr; any other option keeps the chooser's default mode with no
     // filter.
     if (which.equals("backup") )
     {
      chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
     }
     else if (which.equals("restore") )
     {
       String ipAddress = _host.getText();
       // restore needs a host first; with an empty field an error is shown and no chooser opens.
       if (ipAddress.length() == 0)
       {
            JOptionPane.showMessageDialog(KamoraUtils.phantomFrame,
              "Invalid IP Address For . Re-Enter IP Address.",
              "Connection Data",
              JOptionPane.ERROR_MESSAGE);
            return ;
       }
        String host = ipAddress;
        try
        {host = IFUInstallController.getDNSNameTranslated(ipAddress);}
        catch(Exception e){}

       FileRegexFilter rfilter = new FileRegexFilter("*.idu","IDU Backup Files");
       chooser.addChoosableFileFilter(rfilter);
       chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
     }
     else if (which.equals("license") )
     {
       FileRegexFilter rfilter = new FileRegexFilter("*.txt","Text Files");
       chooser.addChoosableFileFilter(rfilter);
       chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
     }
     else if (which.equals("newconfig") )
     {
       FileRegexFilter rfilter = new FileRegexFilter("*.atr","Config Files");
       chooser.addChoosableFileFilter(rfilter);
       chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
     }
     // A null button text keeps the OPEN_DIALOG type set above.
     int retval = chooser.showDialog(KamoraUtils.phantomFrame,null);
     // Only an approved selection overwrites the path field; cancelling leaves it unchanged.
     if (retval == JFileChooser.APPROVE_OPTION )
     {
         File theFile = chooser.getSelectedFile();
         if (theFile != null)
         {
            _application.setText(chooser.getSelectedFile().getAbsolutePath());
            // Repaint the wizard at once so the new path shows immediately.
            KamoraUtils.paintImmediately(IFUInstall.getInstanceOf().getWizard());
         }
         else
         {
            JOptionPane.showMessageDialog(KamoraUtils.phantomFrame,
              "No file was chosen.");
              KamoraUtils.paintImmediately(IFUInstall.getInstanceOf().getWizard());
         }
      }
   }


  public void syncUI()
  {
     // When config's hasChanged flag is set, reset the path field to the default directory and
     // clear the flag, so later calls keep what the user typed.
     if ( config.getBoolean("hasChanged") )
     {
       _application.setText(((IFUInstall.ifuDir != null)?IFUInstall.ifuDir:System.getProperty("user.dir")));
      config.putBoolean("hasChanged",false);
     }
    String which = config.getString("option");
     // Hide the path row first; each branch below re-shows it with its own label, so install and
     // any unrecognised option leave it hidden.
     _application.setVisible(false);
     _directoryLabel.setVisible(false);
     _browseButton.setVisible(false);
    if (which.equals("install"))
    {
      // the install option shows no file field
    }
    else if (which.equals("license"))
    {
       _directoryLabel.setText("License File:");
       _application.setVisible(true);
      _directoryLabel.setVisible(true);
      _browseButton.setVisible(true);
    }
    else if (which.equals("newconfig"))
    {
       _directoryLabel.setText("Configuration File:");
       _application.setVisible(true);
       _directoryLabel.setVisible(true);
      _browseButton.setVisible(true);
    }
    else if (which.equals("restore"))
    {
       _directoryLabel.setText("Restore From Backup File:");
       _application.setVisible(true);
       _directoryLabel.setVisible(true);
      _browseButton.setVisible(true);
    }
    else if (which.equals("backup"))
    {
       _directoryLabel.setText("Backup Destination Directory:");
       _application.setVisible(true);
       _directoryLabel.setVisible(true);
      _browseButton.setVisible(true);
    }
  }

  public boolean syncData()
  {
    // The login and password read here reach config only if every check below passes.
    String ipAddress = _host.getText();
    String ftpLogin = _login.getText();
    String ftpPasswd =_passwd.getText();
    // Values written to config when the option doesn't replace them: application stays "IDU.tin"
    // except for backup and restore, licenseFile stays "nolicense" except for license, configFile
    // stays "none" except for newconfig.
    String application = "IDU.tin";
    String licenseFile = "nolicense", configFile="none";
    if (ipAddress.equals("0.0.0.0") || ipAddress.startsWith("127"))
    {
         JOptionPane.showMessageDialog(KamoraUtils.phantomFrame,
             "Invalid IP Address. Re-Enter IP Address.",
             "Connection Data",
             JOptionPane.ERROR_MESSAGE);
         return false;
    }
    // Connect with the current field values; each failing branch below closes this client before
    // returning false.
    cmd = new CmdClient(_host.getText(),_login.getText(),_passwd.getText());
    String which = config.getString("option");
    // Reset the key so a non-license run stores "nokey" rather than a key left by an earlier
    // license run.
    _key = "nokey";
    // Must run before the license branch, because it fills _serialNumber, which _getKeyFromFile
    // compares with each file entry's serial field.
    _getIduInformation();

    if (which.equals("backup"))
    {
        application = _application.getText();
        File thePackage = new File(application);
       // Backup needs an existing directory; an empty path or a path to a regular file is
       // rejected.
       if (application.length() == 0 || !thePackage.isDirectory())
       {
            cmd.close();
            JOptionPane.showMessageDialog(KamoraUtils.phantomFrame,
              "Invalid Directory Name. Re-Enter Directory Name.",
              "Connection Data",
              JOptionPane.ERROR_MESSAGE);
            return false;
        }
     }
    else if (which.equals("restore"))
    {
      application = _application.getText();
      // Asks the unit whether it supports restore; only the exact reply "failed" aborts.
      String buf = cmd.SendCmd("restoreConfig?");
      if (buf.equals("failed"))
      {
        cmd.close();
        JOptionPane.showMessageDialog(KamoraUtils.phantomFrame,
          "The software version in this IDU\n"+
          "does not support config restore.",
          "Config Backup/Restore",
          JOptionPane.ERROR_MESSAGE);
        return false;
      }
    }
    else if (which.equals("license"))
    {
       licenseFile = _application.getText();
       // License flow: the file must be readable, must hold an entry for this unit's serial
       // number, and the unit must accept that key with a nonempty feature list, which is then
       // stored in config.
       if (!(new File(licenseFile)).canRead())
        {
            cmd.close();
          JOptionPane.showMessageDialog(KamoraUtils.phantomFrame,
            "Can't Find License File.\n" +
            "Please Re-Enter.",
            "License File",
            JOptionPane.ERROR_MESSAGE);
          return false;
        }
       if ((_key = _getKeyFromFile(licenseFile)) ==
            null)
        {
            cmd.close();
          JOptionPane.showMessageDialog(KamoraUtils.phantomFrame,
            "Can't find entry for\n" +
            "serial number "+_serialNumber+"\n" +
            "in this license file.\n" +
            "Please Re-Enter.",
            "License File",
            JOptionPane.ERROR_MESSAGE);
          return false;
        }
        // An empty list here means the unit's reply to the key was zero or negative.
        Vector featureList = _decodeKey();
     if (featureList.size() == 0)
        {
            cmd.close();
          JOptionPane.showMessageDialog(KamoraUtils.phantomFrame,
            "License Key is incorrect or corrupted.\n" +
            "Please contact "+
            ProductBranding.instance().CompanyName()+" Technical Services.",
            "License Key",
            JOptionPane.ERROR_MESSAGE);
          return false;
        }
      config.put("featureList",featureList);
    }
    else if (which.equals("newconfig"))
    {
      configFile = _application.getText();
      if (!(new File(configFile)).canRead())
        {
           cmd.close();
          JOptionPane.showMessageDialog(KamoraUtils.phantomFrame,
            "Can't Find Config File.\n" +
            "Please Re-Enter.",
            "Config File",
            JOptionPane.ERROR_MESSAGE);
          return false;
        }
    }
    // All checks passed: close the connection, then publish the collected values under fixed
    // config keys.
    cmd.close();
    config.putString("ipAddress",ipAddress);
    config.putString("application",application);
    config.putString("key",_key);
    config.putString("licenseFile",licenseFile);
    config.putString("newconfigFile",configFile);
    config.putString("mdmVersion",_modemFirmwareVersion);
    config.putString("oduVersion",_oduFirmwareVersion);
    config.putString("fpgaVersion",_fpgaVersion);
    config.putString("oldSwVersion",_oldSwVersion);
    config.putString("partNumber",_partNumber);
    config.putString("serialNumber",_serialNumber);
    config.putString("ftpLogin",ftpLogin);
    config.putString("ftpPasswd",ftpPasswd);
    return true;
  }
  /**
   * Sends "validate <key>" on the open connection and parses the reply as an int bitmask; a
   * non-numeric reply throws NumberFormatException out to syncData's caller.
   */
  private Vector _decodeKey()
  {
     System.out.println("sending validate "+_key);
      String buf = cmd.SendCmd("validate "+_key);
      System.out.println("received: "+buf);
      int featureBits = Integer.parseInt(buf);
    Vector retval = new Vector();
  
    System.out.println("featureBits = "+featureBits); 
    // Only a positive mask is decoded, and the loop tests bit 0 alone, so the list holds at most
    // one entry, from getFeatureDescr(0); e.g. a reply of 3 gives one entry and 0 gives none.
    if (featureBits > 0)
    {
     for (int i = 0; i < 1; ++i)
       if (((featureBits >> i) & 1) == 1)
          {
               retval.addElement(ProductBranding.instance().getFeatureDescr(i));
          }
    } 
    return retval;
  }
   /**
    * Scans the license file for the entry whose serial field equals _serialNumber and returns its
    * key, or null when no entry matches.
    */
   private String _getKeyFromFile(String fname) {
    FileReader fr = null;
        String retval = null;
     try {
      fr = new FileReader(fname);
     } catch (FileNotFoundException e) {
      e.printStackTrace();
     }
    StreamTokenizer st = new StreamTokenizer (fr);
    // Every char 0-255 becomes a word char, then chars 10-13 become whitespace, so each line comes
    // back as one word token with its inner spaces kept.
    st.resetSyntax();
    st.wordChars(0,255);
    st.whitespaceChars('\n','\r');
    st.eolIsSignificant(true);
      while (st.ttype != StreamTokenizer.TT_EOF) 
      {
          try
          {
            st.nextToken();
            if (st.ttype == StreamTokenizer.TT_WORD)
            {
               // A matching line holds three space-separated fields, model, serial and key; e.g.
               // "<prefix> 1234 ABCD" yields "ABCD" when _serialNumber is "1234".
               if (st.sval.startsWith("IDU5800"))
               {
                System.out.println (st.sval);
                  StringTokenizer strtok = new StringTokenizer(st.sval);
                  String model = strtok.nextToken();
                  String serial = strtok.nextToken();
                  String key = strtok.nextToken();
                  System.out.println("("+model+", "+serial+", "+key);
                  // A different serial moves on to the next token; the while condition ends the
                  // scan at end of file.
                  if (!serial.equals(_serialNumber))
                  continue;
                  else
                  {
                        System.out.println("found key: "+key);
                      retval = key;
                      break;
                  }
               }
            }  
          }catch (Exception e)
          {
              // Any exception, including a line with fewer than three fields, stops the scan with
              // retval still null.
              System.out.println("nextToken failed "+e);
              break;
        }
     }
     try
     {
     fr.close();
    }catch (Exception e)
     { 
     }
     return retval;
   }
   /**
    * Each unit value starts at a fixed default and is replaced only when the unit's reply is
    * anything other than exactly "failed".
    */
   private void _getIduInformation()
   {
      String buf;
    _modemFirmwareVersion = new String("2.08");
    _oduFirmwareVersion = new String("0.4.7");
    _fpgaVersion = new String("v0r24");
        _oldSwVersion = new String("unknown");
    _partNumber = new String("unknown");
    _serialNumber = new String("unknown");
    buf = cmd.SendCmd("mdmfw");
    if (!buf.equals("failed"))
        _modemFirmwareVersion = buf;
    // Only this query passes a second argument, 1500, to SendCmd.
    buf = cmd.SendCmd("odufw",1500);
    if (!buf.equals("failed"))
      _oduFirmwareVersion = buf;
    buf = cmd.SendCmd("fpgav");
    if (!buf.equals("failed"))
      _fpgaVersion = buf;
    buf = cmd.SendCmd("swver");
    if (!buf.equals("failed"))
            _oldSwVersion = buf;
    buf = cmd.SendCmd("pnum");
    if (!buf.equals("failed"))
      _partNumber = buf;
    buf = cmd.SendCmd("snum");
    if (!buf.equals("failed"))
      _serialNumber = buf;
   }


}
