/*
 * Backs up, restores, installs, licenses and reconfigures a remote unit by combining an FTP
 * session with a command client. A backup pulls attribute files from /root/store into a local .idu
 * zip, together with a properties log and a generated script of putFile and logMessage lines. A
 * restore replays that script from the zip, and an install reads the command script iduInstall.prp
 * from a package zip and hands each line to a delete, copy, touch or firmware handler before
 * writing rc.jav. All transfers share _ftp, the _connected flag and the _cwd cache of the remote
 * directory, which each entry point resets to "" right after connecting. _sourcePath must name the
 * zip before any copy reads entries from it, and progress reaches registered listeners through
 * fireStatusChange.
 */
package tns.core.jutil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import tns.core.jutil.jftp.FTPProtocol;
import tns.core.jutil.jftp.FileInfo;
import tns.core.jutil.jftp.StatusListener;
import tns.core.jutil.regex.RegExp;
import tns.core.kamora.text.DateFormatter;
import tns.core.kamora.util.KamoraUtils;
import tns.version.ProductBranding;

public class IFUInstallController {
    /**
     * Every transfer and directory change in this object goes through the given session, and the
     * installation-level listener list starts empty.
     */
    public IFUInstallController (FTPProtocol ftp) {
        _ftp = ftp;
        _statusListener = new Vector();
    }

    public IFUInstallController () {
        this (new FTPProtocol ());
    }

    public String getStatusString () {
        return _ftp.getStatus();
    }

    /**
     * Detailed listeners are registered on the FTP session itself, so they get its own status
     * events rather than the progress events sent by fireStatusChange.
     */
    public synchronized void addDetailedStatusListener(StatusListener listener) {
        _ftp.addStatusListener (listener);
    }

    public synchronized void removeDetailedStatusListener(StatusListener listener) {
        _ftp.removeStatusListener (listener);
    }

    public synchronized void addStatusListener(InstallationStatusListener listener) {
        _statusListener.addElement(listener);
    }

    public synchronized void removeStatusListener(InstallationStatusListener listener) {
        _statusListener.removeElement(listener);
    }

    /**
     * Builds one event and delivers it synchronously on the calling thread to every listener
     * registered when the copy is taken; the firmware and FPGA steps pass -1 as progress.
     */
    void fireStatusChange (final int progress, final String message) {
        InstallationStatusEvent statusEvent =
            new InstallationStatusEvent(this, message, progress);

        Vector newStatusListener;
        // make a copy of the listener vector so that
        // we arent in danger of deadlocking...
        newStatusListener= (Vector)_statusListener.clone();
        // Iteration runs over the clone, so a listener added or removed while events are delivered
        // only affects later events.
        for (int i = 0; i < newStatusListener.size(); i++) {
            InstallationStatusListener listener = (InstallationStatusListener)newStatusListener.elementAt(i);
            listener.statusReceived(statusEvent);
        }
        // yield is static and applies to the current thread: it gives other runnable threads a
        // chance to run between status updates.
        Thread.currentThread().yield();
    }

    public void backup (final String ip,
                        final String fpath,
                        final String version,
                        final String partNumber,
                        final String serialNumber,
                        final String ftpLogin,
                        final String ftpPasswd)
        throws IFUInstallationException {
        File targetDir = new File(fpath);
        // fpath must be an existing directory; restore and install apply the opposite check,
        // because they expect a package file.
        if (!targetDir.exists() || !targetDir.isDirectory()) {
            throw new  IFUInstallationException("Backup: Invalid Local Storage Directory: " +
                                                targetDir.toString());
        }
        ZipOutputStream zo = null;
        try {
            String host = getDNSNameTranslated (ip);
            String theZipFile = fpath + File.separatorChar
                                + date.format(new Date()) +
                                "_" + host + ".idu";

            FileOutputStream fo = new FileOutputStream (theZipFile);
            zo = new ZipOutputStream (fo);

            Properties prp = new Properties ();
            // backupIP keeps the resolved name with its dots, and restore echoes it in its first
            // status message; restore also reads partNumber, serialNumber and version from this
            // log.
            prp.put("backupIP", getDNSName(ip));
            prp.put("version", version);
            prp.put("partNumber", partNumber);
            prp.put("serialNumber", serialNumber);
            prp.put ("backupDate", new DateFormatter ("%e %B %Y").format());


            // The log entry is written and closed before the FTP connection is opened, so it
            // exists even for a unit that has no attribute files yet.
            ZipEntry ze = new ZipEntry ("iduBackup.log");
            ze.setMethod(ZipEntry.DEFLATED);
            zo.putNextEntry(ze);
            // Properties.save writes the header comment and key=value lines straight into the
            // current zip entry; the entry is closed right after so the next putNextEntry can
            // begin.
            prp.save (zo, "Backup Log");
            zo.closeEntry();    

            // The connection is opened inside the try block, so a connect or login failure also
            // closes the zip and is reported through the catch below.
            connectToIP (ip, ftpLogin, ftpPasswd);
            _cwd = "";

            // Attribute files are fetched in binary mode, and the generated restore lines also
            // request BINARY.
            _ftp.setType ("BINARY");
            // fw collects the restore script while the files are downloaded and is written out
            // only after the last one.
            StringBuffer fw = new StringBuffer ();
            
            // The attribute files are fetched by bare name, so they are read from this working
            // directory on the unit.
            _ftp.changeDir("/root/store", true);
            // Each call downloads one file into the open zip and appends a
            // logMessage/putFile/logMessage block. The percentages rise from 10 to 100, serve as
            // live progress now, and are replayed as the logMessage progress values during
            // restore.
            backupAttributeFile ("mod.atr", "Modem", 10, 15, fw, zo);
            backupAttributeFile ("apc.atr", "APC", 20, 25, fw, zo);
            backupAttributeFile ("odu.atr", "ODU", 30, 35, fw, zo);
            backupAttributeFile ("ifu.atr", "IDU", 40, 45, fw, zo);
            backupAttributeFile ("acfpga.atr", "AC", 50, 55, fw, zo);
            backupAttributeFile ("alm.atr", "Alarm", 60, 65, fw, zo);
            backupAttributeFile ("t1e1.atr", "T1/E1", 80, 100, fw, zo);   

            // The script entry is written last because fw is complete only after every attribute
            // file has been fetched.
            ze = new ZipEntry ("ifuBackup.prp");
            ze.setMethod(ZipEntry.DEFLATED);
            zo.putNextEntry(ze);
            // getBytes uses the platform default charset; restore reads the entry back through an
            // InputStreamReader with the same default.
            byte buff[] = fw.toString().getBytes();
            zo.write (buff, 0, buff.length);
            zo.closeEntry();    

            zo.close();
        }
        catch (final Exception ee) {
            try {
                if (zo != null)
                    zo.close ();
            }
            catch (Exception e) {;}

            String status = ee.toString();
            try {
                if (_connected)
                    _ftp.disconnect ();
            }
            catch (Exception e){
                status = "Backup: Error disconnecting from IDU";
            }
            throw new IFUInstallationException(status);
        }
        // Normal path: the zip is already closed, so only the FTP session remains to be ended.
        try {
            if (_connected)
                _ftp.disconnect ();
        } 
        catch (Exception e) {
            throw new IFUInstallationException ("Backup: Error disconnecting from IDU");
        }
    }

    /**
     * Returns the backup log of the package at fpath. A missing path, a directory or any read
     * error yields an empty or partly filled Properties instead of an exception.
     */
    public static Properties getBackupProperties (final String fpath) {
        File backupFile = new File (fpath);
        Properties prp = new Properties ();
        if (!backupFile.exists() || backupFile.isDirectory())
            return prp;

        try {
            prp.load (new ZipEntryStream ("iduBackup.log", fpath));
        }
        catch (Exception e) {
        }
        return prp;
    }

    /**
     * Gives "N/A" when fpath is missing or a directory, when the log cannot be read, or when it
     * has no version key.
     */
    public static String backupVersionName (final String fpath) {
        File targetDir = new File(fpath);
        if (!targetDir.exists() || targetDir.isDirectory())
            return "N/A";
    
        Properties prp = new Properties ();
        try {
            prp.load (new ZipEntryStream ("iduBackup.log", fpath));
            return prp.getProperty ("version", "N/A");
        }
        catch (Exception e){
        }
        return "N/A";
    }

    /**
     * Uses only the command client, not FTP: after a pause it logs in and sends "enable <key>",
     * and it throws when login fails.
     */
    public void license (final String ip, final String key, final String ftpLogin, final String ftpPasswd) throws IFUInstallationException {        
        System.out.println("license(" + ip + ", " + key + ", " + ftpLogin + ", " + "****"); 
        fireStatusChange(50, "Enabling Features....");
        KamoraUtils.msleep(6000);
        CmdClient cmd = new CmdClient(ip, ftpLogin, ftpPasswd);
        if (cmd.LoggedIn() == true) {
            cmd.SendCmd("enable " + key);
            cmd.close();
            fireStatusChange(100, "Enabling Features....done");
        } else {
            throw new IFUInstallationException ("Error enabling features");
        }
    }

    /**
     * Uploads the local file newconfigFile to /root/store/configs.atr in binary over FTP and
     * disconnects. It then logs in with the command client and sends "reload", reporting progress
     * at 50, 75 and 100.
     */
    public void newconfig (final String ip, final String newconfigFile, final String ftpLogin, final String ftpPasswd) throws IFUInstallationException {        
        System.out.println("newconfig(" + ip + ", " + newconfigFile + ", " + ftpLogin + ", " + "****"); 
        fireStatusChange(50, "Copying Config File....");

        // copy file
        connectToIP (ip, ftpLogin, ftpPasswd);
        _cwd = "";

        // processFileCopy reads from the local file system instead of a zip entry, so _sourcePath
        // is not needed here; "configs.atr" is used only as the upload name and in error text.
        processFileCopy ("configs.atr", newconfigFile, "/root/store", "configs.atr", "BINARY");

       try {
            if (_connected)
                _ftp.disconnect ();
        } 
        catch (Exception e) {
            throw new IFUInstallationException ("Error disconnecting from IDU");
        }

        fireStatusChange(75, "Copying Config File....done");

        // enable new configuration
        CmdClient cmd = new CmdClient(ip, ftpLogin, ftpPasswd);
        fireStatusChange(75, "Enabling New Configuration....");

        if (cmd.LoggedIn() == true) {
            cmd.SendCmd("reload");
            cmd.close();
            fireStatusChange(100, "Enabling New Configuration....done");
        } else {
            throw new IFUInstallationException ("Error enabling features");
        }
    }

    /**
     * fpath must be an existing .idu file, not a directory. The script it contains re-uploads each
     * saved attribute file, and the "restoreConfig" command is then sent over a separate command
     * session.
     */
    public void restore (final String ip,
                         final String fpath,
                         final String version,
                         final String partNumber,
                         final String serialNumber,
                         final String ftpLogin,
                         final String ftpPasswd)
        throws IFUInstallationException {

        File targetDir = new File(fpath);
        if (!targetDir.exists() || targetDir.isDirectory()) {
            throw new  IFUInstallationException("Restore: Invalid Local Backup Package: " +
                                                targetDir.toString());
        }
        Properties prp = new Properties ();
        try {
            // The log is read before connecting, so a damaged package fails without touching the
            // unit.
            prp.load (new ZipEntryStream("iduBackup.log", fpath));
        }
        catch (Exception e) {
            throw new  IFUInstallationException
              ("Restore: Error Reading Backup Log in Local Storage Directory");
        }

        String backupIp = prp.getProperty ("backupIP");
        String backupPart = prp.getProperty ("partNumber");
        String backupSerial = prp.getProperty ("serialNumber");
        String backupVersion = prp.getProperty("version", "N/A");

        connectToIP (ip, ftpLogin, ftpPasswd);
        _cwd = "";
        // _sourcePath points processCopy at this package, so every putFile line reads its data
        // from an entry of the same zip.
        _sourcePath = fpath;

        try {
            fireStatusChange(1, "Restoring Version " + backupVersion +
                                " Over IFU Current Version " + version +
                                ", Archive from IFU IP Address " + backupIp +
                                "....");

            String ln;

            // Only putFile and logMessage lines act; blank lines, lines starting with '#' and any
            // other command are skipped. For example "putFile mod.atr mod.tmp storage BINARY"
            // uploads the zip entry mod.atr to /root/store/mod.tmp.
            BufferedReader isr = new BufferedReader (new InputStreamReader(new ZipEntryStream("ifuBackup.prp", fpath)));
            while ((ln = isr.readLine()) != null) {
                String nln = ln.trim();
                if (nln.length() == 0 || nln.charAt(0) == '#') {
                    continue;
                }
                
                if (nln.startsWith("putFile")) {
                    copyFile(nln);
                }
                else if (nln.startsWith("logMessage")) {
                    nofityStatusListener (nln);
                }
            }
        }
        catch (final Exception ee) {
            String status = ee.toString();
            try {
                if (_connected)
                    _ftp.disconnect ();
            }
            catch (Exception e){
                status = "Restore: Error disconnecting from IDU";
            }
            throw new IFUInstallationException(status);
        }
        try {
            if (_connected)
                _ftp.disconnect ();
        } 
        catch (Exception e) {
            throw new IFUInstallationException ("Restore: Error disconnecting from IDU");
        }

        // The restore command is sent only after the FTP session closes without error; a failure
        // in the script loop throws before this point.
        fireStatusChange(95, "Sending Restore Command....");
        CmdClient cmd = new CmdClient(ip, ftpLogin, ftpPasswd);
        if (cmd.LoggedIn() == true) {
            cmd.SendCmd("restoreConfig");
            cmd.close();
            fireStatusChange(100, "Sending Restore Command.... done");
        } else {
            throw new IFUInstallationException ("Error enabling features");
        }
    }

    /**
     * Appends one script block for a directory listing. Each regular file becomes a putFile line,
     * with .jar or .JAR names uploaded under a .NEW suffix, so "pj.jar" becomes "pj.NEW" because
     * lastIndexOf('.') + 1 keeps the dot. A null list produces a single deleteFile line with the
     * pattern instead. The closing logMessage appends "done" directly to msg, so msg should end
     * with a space.
     */
    protected void createBackupEntries (final Vector fileList,
                                        final String dir,
                                        final String pattern,
                                        final String msg,
                                        final int startPercent,
                                        final int endPercent,
                                        final StringBuffer pw)  {
        pw.append("logMessage " + startPercent + " " + msg + "\n");
        if (fileList != null) {
            for (int i = 0; i < fileList.size(); i++) {
                FileInfo fi = (FileInfo)fileList.elementAt(i);
                if (!fi.isFile())
                    continue;
                String fname = fi.getName();
                String tname = fi.getName();
                if (fname.endsWith(".JAR") || fname.endsWith(".jar"))
                    tname = fname.substring(0, fname.lastIndexOf('.') + 1) + "NEW";

                pw.append("putFile " + fname + " " + tname + " " + dir + " " +
                            "BINARY" + "\n");
            }
        }
        else
            pw.append ("deleteFile " + dir + " " + pattern + "\n");

        pw.append("logMessage " + endPercent + " " + msg + "done\n");
    }

    /**
     * Appends a three-line block for one file, renaming .atr or .ATR to a .tmp target. For example
     * "mod.atr" with dir "storage" gives "putFile mod.atr mod.tmp storage BINARY" between
     * logMessage lines at startPercent and endPercent.
     */
    protected void createBackupEntry (final String fileName,
                                        final String dir,
                                        final String msg,
                                        final int startPercent,
                                        final int endPercent,
                                        final StringBuffer pw) {
        pw.append("logMessage " + startPercent + " " + msg + "\n");
        String tname = fileName;
        if (fileName.endsWith(".ATR") || fileName.endsWith(".atr"))
            tname = fileName.substring(0, fileName.lastIndexOf('.') + 1) + "tmp";

        pw.append("putFile " + fileName + " " + tname + " " + dir + " " +
                    "BINARY" + "\n");

        pw.append("logMessage " + endPercent + " " + msg + "done\n");
    }

    /**
     * Hands the open zip stream to _ftp.getFileCompressed for the named remote file, then records
     * the matching restore block. "storage" makes restore send the file back to /root/store.
     */
    protected void backupAttributeFile (final String fileName,
                                        final String displayName,
                                        final int startPercent,
                                        final int endPercent,
                                        final StringBuffer sb,
                                        final ZipOutputStream zo) throws IllegalArgumentException, IOException {
        fireStatusChange(startPercent, "Backing up " + displayName + " Parameters....");
        _ftp.getFileCompressed (fileName, zo);
        createBackupEntry (fileName, "storage", "Restoring " +
                                displayName + " Parameters... ", startPercent, endPercent, sb);
               fireStatusChange (endPercent, "Backing up " + displayName + " Parameters.... done");
    }

    /**
     * Takes the package file name up to its first dot: "v3r2.zip" gives "v3r2" and "v3.2.zip"
     * gives "v3". A name without a dot makes substring(0, -1) throw
     * StringIndexOutOfBoundsException.
     */
    public static String installVersionName (final String fname) {
        File targetDir = new File(fname);
        String newVersion = targetDir.getName();   
        newVersion = newVersion.substring(0, newVersion.indexOf('.'));
        return newVersion;
    }

    /**
     * The version arguments describe what is currently on the unit. The modem and ODU versions
     * filter the firmware commands, the FPGA version drives copyFpgaFiles, and the part number
     * picks the FPGA variant. fpath must be an existing package zip that contains iduInstall.prp.
     */
    public void install (final String fpath,
                         final String ip,
                         final String mdmver,
                         final String oduver,
                         final String fpgaver,
                         final String ftpLogin,
                         final String ftpPasswd,
                         final String partNumber) throws IFUInstallationException {                         

        _mdmVersion = mdmver;
        _oduVersion = oduver;
        _fpgaVersion = fpgaver;
        _partNumber  = partNumber;
        File targetDir = new File (fpath);
        if (targetDir.exists() == false || targetDir.isDirectory()) {
            throw new IFUInstallationException
              ("Install: Invalid Local Package: " + targetDir.toString());
        }
        ZipEntryStream inPrp = null;
        try {
            // The command file is opened before connecting, so a package without it fails with no
            // network activity.
            inPrp = new ZipEntryStream ("iduInstall.prp", fpath);
        } catch (Exception e) {
            throw new IFUInstallationException
              ("Install: Command File not found");
        }

        String newVersion = installVersionName (fpath);
        // _version is the package name, tested by depends= filters in deleteFile and touchFile;
        // the firmware commands test their own installed version instead.
        _version = newVersion;

        _sourcePath = fpath;               
        connectToIP (ip, ftpLogin, ftpPasswd);
        _cwd = "";

        String ln;
        try {
            BufferedReader isr = new BufferedReader (new InputStreamReader (inPrp));
            while ((ln = isr.readLine()) != null) {
                String nln = ln.trim();
                if (nln.length() == 0 || nln.charAt(0) == '#') {
                    continue;
                }
                
                // Lines run strictly in file order, so a deleteFile placed before a putFile
                // removes old files before new ones arrive. Each prefix is distinct, and a line
                // with an unknown prefix is ignored.
                if (nln.startsWith("deleteFile"))
                    deleteFile (nln);
                else if (nln.startsWith("putFile"))
                    copyFile (nln);
                else if (nln.startsWith("touchFile"))
                    touchFile (nln);
                else if (nln.startsWith("putModemFile"))
                    copyFirmwareFile (nln, "Modem", _mdmVersion);
                else if (nln.startsWith("putOduFile"))
                    copyFirmwareFile (nln, "ODU", _oduVersion);
                else if (nln.startsWith("putFpgaFile")) 
                    copyFpgaFiles (nln, "FPGA", _fpgaVersion);
                else if (nln.startsWith("needToInstall"))
                    verifyCopyFile (nln);            
                else if (nln.startsWith("logMessage")) {
                    nofityStatusListener (nln);
                }
            }


            // rc.jav is written only after every script line succeeds, because an exception jumps
            // straight to the catch.
            createRcFile ();
        }
        catch (Exception ee) {
            String status = ee.toString();
            try {
                if (_connected)
                    _ftp.disconnect ();
            }
            catch (Exception e){
                status = "Error disconnecting from IDU";
            }
            throw new IFUInstallationException (status);
        }
        try {
            if (_connected)
                _ftp.disconnect ();
        } 
        catch (Exception e) {
            throw new IFUInstallationException ("Error disconnecting from IDU");
        }
    }

    /**
     * Format: "touchFile [depends=list] dir file type". It writes a fixed short text as the named
     * file. For example "touchFile etc flag ascii" creates /root/etc/flag in ASCII mode, with the
     * file name keeping its case. A dir word other than storage, java, main or etc does nothing.
     */
    protected void touchFile (String ln) throws IFUInstallationException {
        String elems[] = split (ln, " \t");
        if (elems.length < 4) {
            throw new IFUInstallationException
                ("Error in Properties for Touch Command.");
        }
        int dirOff = 1;
        int fileOff = 2;
        int typeOff = 3;

        if (elems[1].startsWith ("depends")) {
            if (!checkDependsList(elems[1], _version))
                return;
            dirOff = 2;
            fileOff = 3;
            typeOff = 4;
        }

        String theFile = "#\r\n#\r\n# eatme\r\n";
        if (elems[dirOff].equals("storage"))
            processByteCopy(elems[fileOff], theFile, "/root/store", elems[fileOff], 
                        elems[typeOff].toUpperCase());
        else if (elems[dirOff].equals("java"))
            processByteCopy(elems[fileOff], theFile, "/root/java", elems[fileOff], 
                        elems[typeOff].toUpperCase());
        else if (elems[dirOff].equals("main"))
            processByteCopy(elems[fileOff], theFile, "/root", elems[fileOff], elems[typeOff].toUpperCase());
        else if (elems[dirOff].equals("etc"))
            processByteCopy(elems[fileOff], theFile, "/root/etc", elems[fileOff], elems[typeOff].toUpperCase());
    }    

    /**
     * Writes /root/etc/rbridge in ASCII with the given bridge priority and spanning-tree flag (1
     * or 0); the other values are fixed.
     */
    protected void copyRBridgeFile (final boolean stpEnabled, final String bridgePriority) throws IFUInstallationException {
        String etFile = "#\r\n#  rbridge - xxxconfiguration parameters for MAC Bridge\r\n#\r\n" +
                "#   parameters are specified in name/value pairs, i.e. :\r\n#\r\n" + 
                "myBridgePriority\t\t" + bridgePriority + "\r\n" +
                "bridgeHelloTime\t\t\t" + 512 + "\r\n" +
                "bridgeForwardDelay\t\t" + 3840 + "\r\n" +
                "bridgeMaxAge     \t\t" + 5120 + "\r\n" +
                "debug      \t\t\t" + 0 + "\r\n" +
                "spanningTreeEnabled \t\t" + (stpEnabled ? "1" : "0") + "\r\n";
        processByteCopy("rbridge", etFile, "/root/etc", "rbridge", "ASCII");
    }

    /**
     * Writes /root/etc/eswitch in ASCII, mapping each boolean port state to 1 or 0.
     */
    protected void copyEthernetFile (final boolean user, final boolean aux) throws IFUInstallationException {
        String etFile = "#\r\n#\r\n#  eswitch - configuration parameters for ethernet switch \r\n#\r\n" +
                "userPortState\t\t" + (user ? "1" : "0") + "\r\n" +
                "auxPortState\t\t" + (aux ? "1" : "0") + "\r\n" +
                "agingInterval\t\t300\r\n";
        processByteCopy ("eswitch", etFile, "/root/etc", "eswitch", "ASCII");
    }

    /**
     * Writes /root/etc/rc.jav in ASCII with the brand key from ProductBranding; install calls it
     * as the last step.
     */
    protected void createRcFile () throws IFUInstallationException {
        String rcFile = "#\r\n#\r\n# rc.jav - java startup file \r\n#\r\n" +
                "#  This file contains the arguments to the vxworks java command; The\r\n" +
                "#   arguments may all be listed on one line, or may be spread across\r\n" +
                "#   multiple lines\r\n#\r\n\r\n" +
                "-mx4500k -ms4500k\r\n" +
                "tns.core.session.SessionManager\r\n" +
                "    -pos /root/store\r\n" +
                "    -snmpEnabled 1\r\n" +
                "    -brand " + ProductBranding.instance().BrandKey() + "\r\n";
        processByteCopy ("rc.jav", rcFile, "/root/etc", "rc.jav", "ASCII");        
    }

    /**
     * Parses "logMessage <percent> <words...>". For "logMessage 15 Restoring Modem Parameters...
     * done" it sends progress 15 with "Restoring Modem Parameters... done " (each word followed by
     * one space). A missing or non-numeric second token throws "Error in Progress Data".
     */
    protected void nofityStatusListener (final String ln) throws IFUInstallationException {
        String elems[] = split (ln, " \t");
        int progress = 0;
        String message;
        int i = -1;
        try {
            progress = Integer.parseInt(elems[1]);
            message = "";
            i = 2;
        }
        catch (Exception e) {
            throw new IFUInstallationException
                    ("Error in Progress Data");
        }
        // i is set only after a successful parse and starts at the first word after the
        // percentage.
        for (; i < elems.length; i++)
            message += elems[i] + " ";

        fireStatusChange(progress, message);
    }

    /**
     * _connected becomes true as soon as the connection opens, before login, and callers test it
     * to decide whether to disconnect. A login failure disconnects here and reports "Incorrect
     * Login/Password".
     */
    protected void connectToIP (final String ip, final String login, final String passwd) throws IFUInstallationException {
        try {
            _ftp.connect (ip);
            _connected = true;
        }
        catch (Exception e) {
            throw new IFUInstallationException ("Error Connecting to IDU");
        }
		try {
			_ftp.login (login, passwd);
		}
		catch (Exception e) {
            try {
				_ftp.disconnect ();
			} 
            catch (Exception e1) {;}

			throw new IFUInstallationException ("Incorrect Login/Password");
		}
    }

    /**
     * Format: "deleteFile [depends=list] dir pattern". The pattern is uppercased, so "deleteFile
     * java *.jar" removes matches of "*.JAR" in /root/java. A depends filter that fails skips the
     * line, and an unknown dir word does nothing.
     */
    protected void deleteFile (final String ln) throws IFUInstallationException {
        String elems[] = split(ln, " \t");
        String command = null;
        if (elems.length < 3) {
            throw new IFUInstallationException
                ("Error in Properties for Delete Command.");
        }

        int dirOff = 1;
        int fileOff = 2;
        if (elems[1].startsWith ("depends")) {
            if (!checkDependsList(elems[1], _version))
                return;
            dirOff = 2;
            fileOff = 3;
        }

        if (elems[dirOff].equals("storage"))
            processDelete("/root/store", elems[fileOff].toUpperCase());
        else if (elems[dirOff].equals("java"))
            processDelete("/root/java", elems[fileOff].toUpperCase());
        else if (elems[dirOff].equals("main"))
            processDelete("/root", elems[fileOff].toUpperCase());
        else if (elems[dirOff].equals("etc"))
            processDelete("/root/etc", elems[fileOff].toUpperCase());
    }
    
    /**
     * Uses the text after the first '=' (the whole string if there is none), split on commas and
     * spaces, with each entry converted by FTPProtocol.convertToRegex. An entry starting with '!'
     * returns true when the rest differs from target; otherwise a RegExp match of the entry
     * returns true. If no entry accepts the target, the result is false and the calling command is
     * skipped.
     */
    static public boolean checkDependsList (final String list, final String target) {
        String exprs[] = processCommaSepList(list.substring(list.indexOf('=') + 1));
        int i;

        for (i = 0; i < exprs.length; i++) {
            if (exprs[i].charAt(0) == '!' && !exprs[i].substring(1).equals(target))
                return true;
            RegExp re = new RegExp(exprs[i]);
            if (re.match(target) != null)
                return true;
        }
        return false;
    }

    /**
     * Each character of ", " is a delimiter, and empty tokens are dropped, so "a, b,,c" gives
     * three entries before conversion.
     */
    static public String[] processCommaSepList (final String list) {
        String elems[] = split (list, ", ");
        for (int i = 0; i < elems.length; i++)
            elems[i] = FTPProtocol.convertToRegex(elems[i]);

        return elems;
    }

    /**
     * Format: "put...File [depends=list] src dest dir type [version]". depends is tested against
     * the installed version passed in, not the package version. ODU firmware is skipped entirely
     * when no ODU version is known. The version text is shown only when the token count is exactly
     * versOff + 1, for example 6 tokens without depends. Only storage, java and main are valid
     * targets.
     */
    protected void copyFirmwareFile (final String ln, 
                             final String title, 
                             final String oldVersion) throws IFUInstallationException {
        String elems[] = split(ln, " \t");
        String command = null;
        if (elems.length < 5) {
            throw new IFUInstallationException
                ("Error in Properties for Copy Command.");
        }

        int srcfileOff = 1;
        int destfileOff = 2;
        int dirOff = 3;
        int typeOff = 4;
        int versOff = 5;

        if (title.equals("ODU") && oldVersion.length() == 0)
            return;

        if (elems[1].startsWith ("depends")) {
            if (!checkDependsList(elems[1], oldVersion))
                return;
            srcfileOff = 2;
            destfileOff = 3;
            dirOff = 4;
            typeOff = 5;
            versOff = 6;
        }
        fireStatusChange(-1, "Installing " + title + " Firmware " + 
                ((elems.length == versOff + 1) ?  elems[versOff] : "N/A"));
        fireStatusChange(-1, "   Over Current Version " + oldVersion);

        if (elems[dirOff].equals("storage"))
            processCopy(elems[srcfileOff], "/root/store", elems[destfileOff], elems[typeOff].toUpperCase());
        else if (elems[dirOff].equals("java"))
            processCopy(elems[srcfileOff], "/root/java", elems[destfileOff], elems[typeOff].toUpperCase());
        else if (elems[dirOff].equals("main"))
            processCopy(elems[srcfileOff], "/root", elems[destfileOff], elems[typeOff].toUpperCase());
    }

    /**
     * The choice depends only on the part number: parts starting "IDU5800" whose character at
     * index 8 is "E" or "S". For "E", the three files are installed when the current version
     * starts with "v1" and differs from the version token. For "S", they are installed when it
     * starts with "v1" or "v2" and is not exactly "v2r1". Every other part number only prints a
     * line.
     */
    protected void copyFpgaFiles (final String ln,
                             final String title,
                             final String oldVersion) throws IFUInstallationException {
        String elems[] = split(ln, " \t");
        String command = null;
        if (elems.length < 2) {
            throw new IFUInstallationException
                    ("Error in Properties for Copy Command.");
        }
        System.out.println ("Part Number = " + _partNumber);
        if (_partNumber.startsWith("IDU5800") && _partNumber.substring(8,9).equals("E")) {
            if ((oldVersion.startsWith("v1")) && (!(elems[1].equals(oldVersion)))) {
                fireStatusChange(-1, "Installing " + title + " Code " + elems[1]);
                fireStatusChange(-1, "   Over Current Version " + oldVersion);
                processCopy("xc18v02.bsd" , "/root", "xc18v02.bsd", "BINARY");
                processCopy("xc18v02.cmd" , "/root", "xc18v02.cmd", "BINARY");
                // The variant's image entry is uploaded under the common name xc18v02.isc, next to
                // the shared .bsd and .cmd files.
                processCopy("fe.isc" , "/root", "xc18v02.isc", "BINARY");
            }
        } 
        else if(_partNumber.startsWith("IDU5800") && _partNumber.substring(8,9).equals("S")) {
            if (((oldVersion.startsWith("v1")) || (oldVersion.startsWith("v2"))) && (!(oldVersion.equals("v2r1")))) {
                fireStatusChange(-1, "Installing " + title + " Code " + "v2r1");
                fireStatusChange(-1, "   Over Current Version " + oldVersion);
                processCopy("xc18v02.bsd" , "/root", "xc18v02.bsd", "BINARY");
                processCopy("xc18v02.cmd" , "/root", "xc18v02.cmd", "BINARY");
                processCopy("sonet.isc" , "/root", "xc18v02.isc", "BINARY");
            }
        }
        else {
            System.out.println ("FPGA else case");
        }     
    }
        
    /**
     * Format: "putFile src dest dir type", with no depends support. A source named "vxworks" is
     * read from the entry "vxworks.gen2", while the destination name is kept. The type is
     * uppercased, and an unknown dir word does nothing.
     */
    protected void copyFile (final String ln) throws IFUInstallationException {
        String elems[] = split(ln, " \t");
        String command = null;
        if (elems.length < 5) {
            throw new IFUInstallationException
                ("Error in Properties for Copy Command.");
        }

        if (elems[1].equals("vxworks"))
            elems[1] = elems[1] + ".gen2";

        if (elems[3].equals("storage"))
            processCopy(elems[1], "/root/store", elems[2], elems[4].toUpperCase());
        else if (elems[3].equals("java"))
            processCopy(elems[1], "/root/java", elems[2], elems[4].toUpperCase());
        else if (elems[3].equals("main"))
            processCopy(elems[1], "/root", elems[2], elems[4].toUpperCase());
        else if (elems[3].equals("etc"))
            processCopy(elems[1], "/root/etc", elems[2], elems[4].toUpperCase());

    }

    /**
     * Format: "needToInstall src dest dir type size". It copies only when the zip entry src has
     * exactly the given size. For "needToInstall pj.jar pj.new java binary 123456" with a
     * 123456-byte entry, PJ.JAR is deleted from /root/java and the entry is uploaded as pj.new. A
     * size mismatch silently skips the line, while a non-numeric size or a missing entry throws.
     */
    protected void verifyCopyFile (final String ln) throws IFUInstallationException {
        String elems[] = split(ln, " \t");
        String command = null;
        if (elems.length < 6) {
            throw new IFUInstallationException
                ("Error in Properties for Copy Command.");
        }

        try {
            long size = Long.parseLong(elems[5]);
            int zipSize =  new ZipEntryStream (elems[1], _sourcePath).getSize();
            if (zipSize != size)
                return;
        }
        catch (Exception e) {
            throw new IFUInstallationException
                ("Error in Need to Install Command");
        }

        if (elems[2].equals("pj.new"))
            processDelete("/root/java", "PJ.JAR");

        if (elems[3].equals("storage"))
            processCopy(elems[1], "/root/store", elems[2], elems[4].toUpperCase());
        else if (elems[3].equals("java"))
            processCopy(elems[1], "/root/java", elems[2], elems[4].toUpperCase());
        else if (elems[3].equals("main"))
            processCopy(elems[1], "/root", elems[2], elems[4].toUpperCase());
    }

    /**
     * On success rpath becomes the cached directory, so a following transfer to the same path
     * skips changeDir.
     */
    protected boolean processDelete (final String rpath,
                                 final String pat) throws IFUInstallationException {
        try {
            _ftp.removeRemoteFiles (rpath, pat);
            _cwd = rpath;
            return true;
        } catch (Exception e) {
            throw new IFUInstallationException ("Error deleting file: " + pat + " on IDU");
        }
    }

    /**
     * Uploads the string theByte as the content of remote file rfname; lfname is passed to
     * putFileInBytes and used in the error text only. changeDir is skipped when _cwd already
     * equals rpath, and the transfer type is set on every call.
     */
    protected void processByteCopy (final String lfname,
                                    final String theByte,
                                    final String rpath, final String rfname,
                                    final String type) throws IFUInstallationException {
        try {
            if (!_cwd.equals(rpath)) {
                _ftp.changeDir (rpath, true);
                _cwd = rpath;
            }
            _ftp.setType (type);
        } catch (Exception e) {
            throw new IFUInstallationException ("Error changing directory on IDU");
        }
        try {
            _ftp.putFileInBytes (lfname, theByte, rfname);
        }
        catch (Exception e) {
         System.out.println("eee e: " + e.toString());
            throw new IFUInstallationException ("Error Copying file: "  + new File(lfname).getName() + " to file: " + 
                                                                        new File(rfname).getName());
        }
    }

    /**
     * Reads the data from entry lfname of the zip at _sourcePath, so _sourcePath must be set
     * first; both failure steps are reported as IFUInstallationException.
     */
    protected void processCopy (final String lfname, 
                                final String rpath, final String rfname, 
                                final String type) throws IFUInstallationException {
        try {
            if (!_cwd.equals(rpath)) {
                _ftp.changeDir (rpath, true);
                _cwd = rpath;
            }
            _ftp.setType (type);
        } catch (Exception e) {
            throw new IFUInstallationException ("Error changing directory on IDU");
        }
        try {
            _ftp.putFile (lfname, new ZipEntryStream (lfname, _sourcePath), rfname);
        }
        catch (Exception e) {
         e.printStackTrace();
            throw new IFUInstallationException ("Error Copying file: "  + new File(lfname).getName() + " to file: " + 
                                                                        new File(rfname).getName());
        }
    }    

    /**
     * Same directory and type handling as processCopy, but the data comes from the local file
     * lpath, and lfname only names the transfer.
     */
    protected void processFileCopy (final String lfname, final String lpath,
                                    final String rpath, final String rfname, 
                                    final String type) throws IFUInstallationException {
        try {
            if (!_cwd.equals(rpath)) {
                _ftp.changeDir (rpath, true);
                _cwd = rpath;
            }
            _ftp.setType (type);
        } catch (Exception e) {
            throw new IFUInstallationException ("Error changing directory on IDU");
        }
        try {
            _ftp.putFile (lfname, new FileInputStream (lpath), rfname);
        }
        catch (Exception e) {
         e.printStackTrace();
            throw new IFUInstallationException ("Error Copying file: "  + new File(lfname).getName() + " to file: " + 
                                                                        new File(rfname).getName());
        }
    }    

    public static String translateIPToFileName(final String resolvedName) {
        return resolvedName.indexOf('.') != -1 ?
               resolvedName.replace ('.', '-')
               : resolvedName;
    }

    public static String getDNSNameTranslated (final String host)    
            throws IFUInstallationException {
        String resolvedName = getDNSName (host);
        return translateIPToFileName (resolvedName);
    }

    /**
     * A reverse lookup runs only when the first character is a digit, and any other host is
     * returned unchanged. For an address with no reverse entry, getHostName returns the address
     * text; an empty host makes charAt(0) throw.
     */
    public static String getDNSName (final String host)    
            throws IFUInstallationException {
        if (Character.isDigit(host.charAt(0))) {
            try {
                return InetAddress.getByName(host).getHostName();
            } catch (UnknownHostException e){
                throw new IFUInstallationException ("Error Resolving Host/DNS Name : " + e.getMessage());
            }
        }
        return host;
    }

    /**
     * Every character of delimiter separates tokens, and runs of delimiters yield no empty tokens:
     * split("a  b\tc", " \t") gives {"a", "b", "c"}.
     */
    public static final String[] split (final String s, final String delimiter) {
        Vector v = new Vector();
        StringTokenizer st = new StringTokenizer(s, delimiter);
        while (st.hasMoreTokens()) {
            v.addElement(st.nextToken());
        }
        String array[] = new String[v.size()];
        v.copyInto(array);
        return array;
    }

    public static void main (String args[]) {
    }

    /**
     * Cached remote working directory; "" forces changeDir on the next transfer, which is why it
     * is reset after each new connection.
     */
    String _cwd = "";
    String _status;
    String _zipFileName;
    /**
     * Path of the package zip that processCopy and verifyCopyFile read entries from.
     */
    String _sourcePath;
    /**
     * Package version from installVersionName, tested by depends filters in deleteFile and
     * touchFile.
     */
    String _version;
    /**
     * Currently installed versions passed to install; they filter the firmware commands and guide
     * the FPGA decision.
     */
    String _mdmVersion;
    String _oduVersion;
    String _fpgaVersion;
    String _ftpLogin;
    String _ftpPasswd;
    /**
     * Part number passed to install, examined by copyFpgaFiles.
     */
    String _partNumber;
    int _generation;
    /**
     * Set once a connection opens and checked before each disconnect.
     */
    boolean _connected = false;

    public static boolean downLoadModem = false;
    public static boolean allowIPOverWrite;
    FTPProtocol _ftp;

    /**
     * Installation-level listeners; fireStatusChange clones this list before delivering.
     */
    private transient Vector _statusListener;

    /**
     * Shared formatter for the timestamp prefix of backup file names: 8 digits, an underscore,
     * then 4 digits.
     */
    static SimpleDateFormat date = new SimpleDateFormat("yyyyMMdd_HHmm");
}
