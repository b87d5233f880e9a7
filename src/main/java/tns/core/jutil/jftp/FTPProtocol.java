/*
 * Wraps a local and a remote protocol behind one facade, driven either by direct method calls or
 * by command events handed to a CommandInterpreter. Each operation checks its arguments and
 * delegates to the protocol objects, directly or through FtpFile and FtpDirectory. Many operations
 * then call checkStatus, which turns an error latched by sendMessage into an IOException. Every
 * message given to sendMessage becomes the current status and goes to the status listeners. When
 * doFileList is set, operations that change a directory also push fresh local or remote listings
 * to the file list listeners. Batch helpers chain changeDir, getFileList and per-file calls, and
 * rethrow any failure as an IOException.
 */
package tns.core.jutil.jftp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import tns.core.jutil.regex.RegExp;
import tns.core.kamora.util.StringUtils;

public class FTPProtocol implements CommandListener,Serializable
{
//Implements command gateway
/**
* This Serializable class has all local and remote protocol features.
* Command gateway takes from an user interface or an external program.
  
*/

    //Instance variables
    
	private transient Protocol lProtocol;
    
    /**
     * rProtocol and remoteProtocol both come from Remote.getRemoteProtocol(this); rProtocol is
     * used through the Protocol type for FtpFile, FtpDirectory, listings and the current
     * directory, while remoteProtocol is used for login, transfers, socks, type and listing
     * retrieval.
     */
    private transient Protocol rProtocol;
    
    private transient Remote remoteProtocol;
    
    /**
     * Transient fields are not serialized, so only the socks settings, status, type, the two flags
     * and the error latch travel with a serialized instance.
     */
    private transient CommandInterpreter commandInterpreter;
    
    /**
     * The host defaults to a single space and the port to "1080"; setSocksProxyHost and
     * setSocksProxyPort send both values together to configureSocks.
     */
    private String socksProxyHost=new String(" ");
    
    private String socksProxyPort=new String("1080");
    
    /**
     * Created in the constructor and not at the declaration; sendMessage clones it on every
     * message, so it must be non-null before any message is sent.
     */
    private transient Vector statusListener;
    
    private transient Vector localFileListListener=new Vector();
    
    private transient Vector remoteFileListListener=new Vector();
    
    /**
     * Holds the text of the last message passed to sendMessage, whether or not it was an error.
     */
    private String status;
    
    private String type=new String(" ");
    
    private boolean doFileList=false;

    private boolean doExceptions=true;

    /**
     * Error latch: sendMessage sets it together with _errorMessage on the first message containing
     * "ERROR", and checkStatus clears it again.
     */
    private boolean _error=false;

    private String _errorMessage;


    //Constructor

    public FTPProtocol()
    {
        // Built first because sendMessage clones this vector and fails on null.
        statusListener=new Vector();
        // set up protocol
        rProtocol=Remote.getRemoteProtocol(this);
        lProtocol=Local.getLocalProtocol( this);
        remoteProtocol=Remote.getRemoteProtocol(this);
        // The interpreter is what commandPerformed forwards every non-null CommandEvent to.
        commandInterpreter=CommandInterpreter.getCommandInterpreter(this);
    }

    public void setDoFileList(boolean doFileList){
        this.doFileList=doFileList;
    }

    /**
     *  Returns the doFileList flag
     */
    public boolean getDoFileList(){
        return doFileList;
    }

    /** 
     * Sets the do exceptions flag.
     * @param doExceptions whether or not an exception should be thrown when there is an error
     */
    public void setDoExceptions(boolean doExceptions){
        this.doExceptions=doExceptions;
    }

    /** 
     * @see #setDoExceptions
     * @return the do exceptions flag
     */
    public boolean getDoExceptions(){
        return doExceptions;
    }

    /**
     * @return whether an error occured as a result of the last command
     */
    public boolean isError(){
        return _error;
    }
    
    /**
     * If there was an error, clear it and throw an IOException
     * @exception IOException if there was an error
     */
    protected void checkStatus()throws IOException{
        // Because checkStatus clears the latch before throwing, a given error surfaces once. For
        // example, after a status message "ERROR no such file", the next checkStatus throws an
        // IOException with that text and the following one passes.
        if(_error){
            _error=false;
            throw new IOException(_errorMessage);
        }
    }

   /** 
    * Abort the current remote operation.
    */
    public void abort() throws IOException{
        // Any error reported during the abort is raised right after it by checkStatus.
        remoteProtocol.abort();
        checkStatus();
    }
	
    public void addLocalFileListListener(LocalFileListListener l)
    {
        // The new listener is added before the push, and sendLocalList notifies every registered
        // local listener, so the others receive the current local listing again too.
        localFileListListener.addElement(l);
        Local local = Local.getLocalProtocol(this);
        if(doFileList)
            sendLocalList(local.getLocalFileList(),local.getCurrentDir());
    }

    public void addRemoteFileListListener(RemoteFileListListener l)
    {
        // Unlike the local variant, no listing is pushed on registration; remote listeners only
        // hear from the next operation that calls sendRemoteList.
        remoteFileListListener.addElement(l);
    }
	
    public synchronized void addStatusListener(StatusListener l){
        statusListener.addElement(l);
    }

    /**
     * Change directory
     * @param remote set to true for a remote directory, and false for a local directory
     * @exception IOException if a file IO error occurs
     */
    public void changeDir(String name,boolean remote) throws IllegalArgumentException,IOException
    {
        // A null name is reported to the status listeners before the exception, so a user
        // interface shows it even if the caller swallows the exception.
        if(name!=null)	{
            if(remote){
                FtpDirectory ftp =new FtpDirectory(name,rProtocol);
                ftp.changeDir();
                checkStatus();
                // The remote listing is refreshed only after checkStatus passes, so a failed
                // change of directory throws before any listener is notified.
                if(doFileList)
                    sendRemoteList(remoteProtocol.fileList(),remoteProtocol.getCurrentDir());
            }else{
                FtpDirectory ftp=new FtpDirectory(name,lProtocol);
                ftp.changeDir();
                Local local = Local.getLocalProtocol(this);
                if(doFileList)
                    sendLocalList(local.fileList(),local.getCurrentDir());
            }
        } else{
            sendMessage("Trying to change directory without specifying the name \n");
            throw new IllegalArgumentException("Directory name not specified in change directory");
        }
    }

    public void commandPerformed(CommandEvent cevent)
    throws IllegalArgumentException,IOException
    {
        if(cevent != null)
        {
            // Each event is handed unchanged to the interpreter, which decides which operation to
            // run.
            commandInterpreter.interpretCommand(cevent);
        }
        else
        {
            throw new IllegalArgumentException("Command Events is null in CommandPerformed");
        }
    }
					
    public void configureSocks(String name,String port) throws IllegalArgumentException,IOException
    {
        // The trimmed host and the port go straight to the remote protocol; the socksProxyHost and
        // socksProxyPort fields are left as they were.
        if(name!=null && port!=null)
        {	
            remoteProtocol.configureSocks(name.trim(),port);
            checkStatus();
        }
        else
        {
            throw new IllegalArgumentException("Either hostname or port is null in configure socks");
        }
    }
	
    public void connect(String hstName) throws IllegalArgumentException,IOException
    {
        if(hstName==null)
        {
            throw new IllegalArgumentException("Hostname is null in connect"); 
        }
        else
        {	
            // Clears any error left from an earlier command so that only errors raised by this
            // connect make it fail.
            _error = false;
            remoteProtocol.connect(hstName);
            checkStatus();
        }
    }

    /** 
     * Delete a file
     * @param name the name of the file
     * @param remote set to true for a remote file and false for a local file
     * @exception IOException if a file IO error occurs
     */
    public void deleteFile(String name,boolean remote)throws IllegalArgumentException,IOException
    {
        if(name!=null)
        {
            if(remote)
            {
                // FtpFile skips the delete when the protocol is null, so a null rProtocol fails
                // silently here.
                FtpFile ftpFile= new FtpFile(name, rProtocol);
                ftpFile.deleteFile();
                checkStatus();
                if(doFileList)
                    sendRemoteList(remoteProtocol.fileList(),remoteProtocol.getRemoteCurrentDir());
            }
            else
            {
                FtpFile ftpFile =new FtpFile(name,lProtocol);
                ftpFile.deleteFile();
                Local local = Local.getLocalProtocol(this);
                if(doFileList)
                    sendLocalList(local.fileList(),local.getLocalCurrentDir());
            }
        }
        else
        {
            throw new IllegalArgumentException("Filename is null in delete File");
        }
    }
	
    public void disconnect()throws IOException
    {
        // With doFileList set, listeners receive whatever remote listing and directory the
        // protocol holds after disconnecting.
        remoteProtocol.disconnect();
        checkStatus();
        if(doFileList)
            sendRemoteList(remoteProtocol.getRemoteFileList(),remoteProtocol.getRemoteCurrentDir());
          
    }
	
    public void fileList(boolean remote)throws IOException
    {
        // With doFileList unset, no listing is requested on either side; the remote branch still
        // runs checkStatus, so a pending error surfaces.
        if(remote)
        {
            if(doFileList)
                rProtocol.fileList();
            checkStatus();
            if(doFileList)
                sendRemoteList(remoteProtocol.getRemoteFileList(), remoteProtocol.getRemoteCurrentDir());
        }
        else
        {
            if(doFileList)
                lProtocol.fileList();
            Local local = Local.getLocalProtocol(this);
            if(doFileList)
                sendLocalList(local.getLocalFileList(),local.getLocalCurrentDir());
        }
    }

    public Vector getFileList(boolean remote)throws IOException
    {
        if(remote)
        {
            // Unlike fileList, this always asks the protocol for a fresh listing, regardless of
            // doFileList, and returns the Vector the protocol holds afterwards.
            rProtocol.fileList();
            checkStatus();
            return remoteProtocol.getRemoteFileList();
        }
        else
        {
            lProtocol.fileList();
            Local local = Local.getLocalProtocol(this);
            return local.getLocalFileList();
        }
    }
    
    //interfaces for users
    
    public void removeRemoteFiles(String path,String remPattern) throws IOException {
    	try{
    		// Changing into path first means every name in the listing is relative to it, which is
    		// what deleteFile expects.
    		changeDir(path,true);
            // For example "*.atr" becomes ".+.atr", so the star stands for at least one character
            // rather than zero or more.
            RegExp re = new RegExp(convertToRegex(remPattern));
            Vector vec  = getFileList(true);
            for (int j = 0; j < vec.size(); j++) {
                FileInfo finfo = (FileInfo) vec.elementAt(j);
                String fname = finfo.getName();
                // Only entries reported as files are matched; directories are never deleted here.
                if (finfo.isFile()){
                	if (re.match(fname) != null) {
                		this.deleteFile(fname,true);
                	}
                }
            }
            return;
    	}catch(Exception e){
    		// Every failure, including an IllegalArgumentException from a null path, reaches the
    		// caller as an IOException carrying only the original message.
    		throw new IOException(e.getMessage());
    	}
    }
    
    /**
     * Only the star is rewritten; every other character, the dot included, is passed to RegExp as
     * it stands.
     */
    public static String convertToRegex(String pat){
        // replaces each * with .+
        return StringUtils.replace(pat,"*",".+");
    }
	
    public String getCurrentDir(boolean remote)
    {
        // The answer comes from the protocol objects and not from a cached field, so it reflects
        // the last change of directory.
        if(remote)
            return rProtocol.getCurrentDir();
        else
            return lProtocol.getCurrentDir();
    }

    /**
     * Get a file from a remote server. (no compression)
     * @param name the name of the file to get
     * @exception IOException if a file IO error occurs
     */
    public void getFile(String name) throws IllegalArgumentException, IOException
    {

        if(name != null)
        {
            // Passing null as the new name makes this the one-name form of getFile(name,
            // theNewFile).
            remoteProtocol.getFile(name,null);	
            checkStatus();
            // A download changes the local directory, so the local listing, not the remote one, is
            // refreshed.
            Local local = Local.getLocalProtocol(this);
            if(doFileList)
                sendLocalList(local.fileList(),local.getCurrentDir());
        }
        else
        {
            throw new IllegalArgumentException(" File Name is null in get file");
        }
    }
	
    public void getFileCompressed(String name,ZipOutputStream zo)
		throws IllegalArgumentException,IOException
    {
        if(name!=null)
        {
            // The entry is opened before the transfer writes into zo and closed after it, so each
            // downloaded file becomes exactly one DEFLATED entry.
            ZipEntry ze;
            ze=new ZipEntry(name);
            ze.setMethod(ZipOutputStream.DEFLATED);
            zo.putNextEntry(ze);
            // The protocol writes the file's bytes into zo and returns a size, which is recorded
            // on the entry before it is closed.
            int size = remoteProtocol.getFileCompressed(name,zo);
            ze.setSize(size);
            // closeEntry runs before checkStatus, so the zip entry is closed even when an error is
            // raised afterwards.
            zo.closeEntry();
            checkStatus();
            Local local = Local.getLocalProtocol(this);
            if(doFileList)
                sendLocalList(local.fileList(),local.getCurrentDir());
        }
        else
        {
            throw new IllegalArgumentException(" File Name is null in get file");
        }
    }

	
    public void getFileCompressed(String remoteFileName,String localFileName,ZipOutputStream zo)
		throws IllegalArgumentException,IOException{
        if(remoteFileName!=null && localFileName!=null)
        {
            ZipEntry ze;
            // The entry is named after localFileName while remoteFileName selects what is
            // downloaded, so a file can be stored in the archive under a different name.
            ze=new ZipEntry(localFileName);
            ze.setMethod(ZipOutputStream.DEFLATED);
            zo.putNextEntry(ze);
            int size =remoteProtocol.getFileCompressed(remoteFileName,zo);
            ze.setSize(size);
            zo.closeEntry();
            checkStatus();
            Local local = Local.getLocalProtocol(this);
            if(doFileList)
                sendLocalList(local.fileList(),local.getCurrentDir());
        }
        else
        {
            throw new IllegalArgumentException(" File Name is null in get file");
        }
    }    
    /**
     * Get a file from a remote server. (GetFile with a new file name )
     * @param name the name of the file to get
     * @param theNewFile the new name of the file
     * @exception IOException if a file IO error occurs
     */
   	
    public void getFile(String name,String theNewFile) throws IllegalArgumentException,IOException
    {

        if(name != null)
        {
            // theNewFile may carry a full path; getAllFiles uses this to place each download in
            // its target directory.
            remoteProtocol.getFile(name,theNewFile);
            checkStatus();
            Local local = Local.getLocalProtocol(this);
            if(doFileList)
                sendLocalList(local.fileList(),local.getCurrentDir());
        }
        else
        {
            throw new IllegalArgumentException(" File Name is null in get file");
        }
    }	
    
    public Vector getAllFilesCompressed(String path, ZipOutputStream zo) 
        throws IllegalArgumentException,IOException {
    	Vector vec = null;
    	try {
	    	// All plain files of the remote path go into one archive, each entry named after its
	    	// remote file name.
	    	changeDir(path,true);
	        vec  = getFileList(true);
	        for (int j = 0; j < vec.size(); j++) {
	            FileInfo finfo = (FileInfo) vec.elementAt(j);
	            if (finfo.isFile()){
		            String fname = finfo.getName();
		            getFileCompressed(fname,zo);
	            }
	        }
	        // The returned Vector is the full listing, including directories that were not
	        // downloaded.
	        return vec;
    	}catch(Exception e){
    		throw new IOException(e.getMessage());
    	}
    }
    
    public Vector getAllFiles(String path, String targetDir) 
        throws IllegalArgumentException,IOException {
    	Vector vec = null;
    	try {
	    	changeDir(path,true);
	        vec  = getFileList(true);
            String tdir;
            // A separator is appended only when missing, so "in" and "in/" both yield "in/" on a
            // system whose separator is a slash. An empty targetDir makes charAt(-1) throw, which
            // is rethrown below as an IOException.
            if (targetDir.charAt(targetDir.length()-1) != File.separatorChar) 
                tdir = targetDir + File.separator;
            else tdir = targetDir;
	        for (int j = 0; j < vec.size(); j++) {
	            FileInfo finfo = (FileInfo) vec.elementAt(j);
	            if (finfo.isFile()){
		            String fname = finfo.getName();
                    // Rejects a listed name that would resolve outside tdir, so the whole batch
                    // stops with an IOException before that file is fetched.
                    if (!isInsideDir(new File(tdir), new File(tdir+fname)))
                        throw new IOException("Invalid file name: " + fname);
                    getFile(fname,tdir+fname);
	            }
	        }
	        return vec;
    	}catch(Exception e){
    		throw new IOException(e.getMessage());
    	}
    }
    
    private static boolean isInsideDir(File dir, File file) throws IOException {
        // Canonical paths resolve "..", "." and links, and the trailing separator stops a sibling
        // prefix from matching. For example, with dir "/data/in", the file "/data/in/../x" becomes
        // "/data/x" and fails, and "/data/inbox/y" fails because it does not start with
        // "/data/in/".
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator))
            base = base + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

   	public String getLocalDir() 	{
    	// Same value as getCurrentDir(false).
    	return lProtocol.getCurrentDir();
	}
    
    public Vector getLocalFileList(){
        // Returns the listing the local protocol already holds without asking for a new one; call
        // getFileList(false) to refresh it first.
        Local local = Local.getLocalProtocol( this);
        return local.getLocalFileList();

    }
	
    public String getRemoteDir(){
        // Like getRemoteFileList, this reads what the remote protocol holds and does not query the
        // server or call checkStatus.
        return remoteProtocol.getRemoteCurrentDir();
    }

    public Vector getRemoteFileList(){
        return remoteProtocol.getRemoteFileList();
    }
	
    public String getSocksProxyHost(){
        return socksProxyHost;
    }
	
    public String getSocksProxyPort(){
        return socksProxyPort;
    }

    public String getStatus(){
        return status;
    }

    public String getType()	{
        return type;
    }
	
    public void login(String user,String passwd)throws IllegalArgumentException,IOException
    {
        // Both values must be non-null; an empty string is passed through unchanged.
        if(user!=null && passwd!=null)
        {
            remoteProtocol.login(user,passwd);
            checkStatus();
        }
        else
        {
            throw new IllegalArgumentException("User name or passwd is null in login");
        }
    }
	
    public void makeDir(String name,boolean remote)throws IllegalArgumentException,IOException
    {
        if(name!=null)
        {
            if(remote)
            {
                FtpDirectory ftp=new FtpDirectory(name,rProtocol);
                ftp.makeDir();
                checkStatus();
                if(doFileList)
                    sendRemoteList(remoteProtocol.fileList(),remoteProtocol.getRemoteCurrentDir());
            }
            else
            {
                FtpDirectory ftp = new FtpDirectory(name,lProtocol);
                ftp.makeDir();
                checkStatus();
                Local local = Local.getLocalProtocol(this);
                if(doFileList)
                    sendLocalList(local.fileList(),local.getLocalCurrentDir());
            }
        }
        else
        {
            throw new IllegalArgumentException("Directory name not specified in make directory");
        }
    }
	
    public void passiveServer()
    {
        // No checkStatus follows, so an error reported here surfaces at the next operation that
        // calls it.
        remoteProtocol.passive();
    }
	
    /**
     * Send a file to a remote server. (PutFile)
     * @param name the name of the file to put
     * @exception IOException thrown if a file IO error occurs
     */

    public void putFile(String name)throws IllegalArgumentException,IOException
    {
        if(name!=null)
        {
            // An upload changes the remote directory, so the remote listing is refreshed, not the
            // local one.
            remoteProtocol.putFile(name);
            checkStatus();
            if(doFileList)
                sendRemoteList(remoteProtocol.fileList(),remoteProtocol.getRemoteCurrentDir());
        }
        else
        {
            throw new IllegalArgumentException("No name specified in put file");
        }
    }
	
    /**
     * Send a file to a remote server. (PutFile)
     * @param name the name of the file to put
     * @param is the inputstream with the file contents
     * @param ftpName new name of the file at remote server
     * @exception IOException if a file IO error occurs
     */
	
    public void putFile(String name, InputStream is, String ftpName)throws IllegalArgumentException,IOException
    {
        if(name!=null)
        {
            // The content is taken from is and stored remotely as ftpName; only name is checked
            // for null.
            remoteProtocol.putFile(name,is,ftpName);
            checkStatus();
            if(doFileList)
            {
                sendRemoteList(remoteProtocol.fileList(),remoteProtocol.getRemoteCurrentDir());
            }
        }
        else
        {
            throw new IllegalArgumentException("No name specified in put file");
        }
    }
	
    /**
     * Send a file to a remote server. (PutFile)
     * @param name the name of the file to put
     * @param s new name of the file at remote server
     * @exception IOException if a file IO error occurs
     */
	
    public void putFile(String name,String s)throws IllegalArgumentException,IOException
    {
        if(name!=null)
        {	
            remoteProtocol.putFile(name,s);
            checkStatus();
            if(doFileList)
                sendRemoteList(remoteProtocol.fileList(),remoteProtocol.getRemoteCurrentDir());
        }
        else
        {
            throw new IllegalArgumentException("No name specified in put file");
        }
    }
	
    /**
     * Send a file to a remote server. (PutFile)
     * @param filename the name of the file to put
     * @param s the bytes of the file
     * @param name new name of the file at remote server
     * @exception IOException thrown if a file IO error occurs
     */
	
    public void putFileInBytes(String filename,String s,String name)throws IllegalArgumentException,IOException
    {
        if(filename!=null)
        {
            // The content is given as the String s and not read from a local file.
            remoteProtocol.putFileInBytes(filename,s,name);
            checkStatus();
            if(doFileList)
                sendRemoteList(remoteProtocol.fileList(),remoteProtocol.getRemoteCurrentDir());
        }
        else
        {
            throw new IllegalArgumentException("No name specified in put file");
        }
    }
	
    public void removeDir(String name,boolean remote)throws IllegalArgumentException,IOException
    {
        if(name!=null)
        {
            if(remote)
            {
                // The directory is deleted through Protocol.deleteDir; checkStatus then turns a
                // reported failure into an exception.
                FtpDirectory ftp = new FtpDirectory(name,rProtocol);
                ftp.removeDir();
                checkStatus();
                if(doFileList)
                    sendRemoteList(remoteProtocol.fileList(),remoteProtocol.getRemoteCurrentDir());
            }
            else
            {
                FtpDirectory ftp = new FtpDirectory(name,lProtocol);
                ftp.removeDir();
                checkStatus();
                Local local = Local.getLocalProtocol(this);
                if(doFileList)
                    sendLocalList(local.fileList(),local.getLocalCurrentDir());
            }
        }	
        else
        {
            throw new IllegalArgumentException("Directory name is null in remove directory");
        }
    }
	
    public synchronized void removeLocalFileListListener(LocalFileListListener l)
    {
        // Removal is synchronized, but the add methods for file list listeners are not.
        localFileListListener.removeElement(l);
    }

    public synchronized void removeRemoteFileListListener(RemoteFileListListener l)
    {
        remoteFileListListener.removeElement(l);
    }
	
    public synchronized void removeStatusListener(StatusListener l)
    {
        statusListener.removeElement(l);
    }

    public void rename(String name,String newName,boolean remote)throws IllegalArgumentException,IOException{
        if(name!=null && newName != null){
            if(remote){
                // Both names are checked here and again by FtpFile, so neither may be null.
                FtpFile ftpFile = new FtpFile(name,rProtocol);
                ftpFile.renameFile(newName);
                checkStatus();
                if(doFileList)
                    sendRemoteList(remoteProtocol.fileList(),remoteProtocol.getRemoteCurrentDir());
            }else{
                FtpFile ftpFile = new FtpFile(name,lProtocol);
                ftpFile.renameFile(newName);
                checkStatus();
                Local local = Local.getLocalProtocol(this);
                if(doFileList)
                    sendLocalList(local.fileList(),local.getLocalCurrentDir());
            }
        }else{
            throw new IllegalArgumentException("Either oldname or new name is null in rename file");
        }
    }
	
    void sendLocalList(Vector v,String currentDir){
        LocalFileListEvent localFileListEvent = new LocalFileListEvent(this,v,currentDir);
        // Notifies a copy of the listener vector, so a listener that adds or removes listeners
        // during the callback does not disturb the loop.
        Vector newFileListListener = (Vector) localFileListListener.clone();
        for(int i= 0;i<newFileListListener.size();i++)
        {
            LocalFileListListener l=(LocalFileListListener)newFileListListener.elementAt(i);
            l.localFileListReceived(localFileListEvent);
        }
    }

    void sendMessage(String message)
    {
        status=message;
        // Only the first message containing "ERROR" is latched; later ones update status but keep
        // _errorMessage until checkStatus clears it.
        if(message.indexOf("ERROR")!=-1 && !_error){
            _error=true;
            _errorMessage=message;
        }

        StatusEvent statusEvent = new StatusEvent(this,message);
        // As with the file lists, a copy is iterated so that listeners may change the
        // registrations while being notified.
        Vector newStatusListener = (Vector) statusListener.clone();
        for(int i= 0;i<newStatusListener.size();i++){
            StatusListener l=(StatusListener)newStatusListener.elementAt(i);
            l.statusReceived(statusEvent);
        }
    }
	
    void sendRemoteList(Vector v,String currentDir){
        RemoteFileListEvent remoteFileListEvent = new RemoteFileListEvent(this,v,currentDir);
        Vector newFileListListener = (Vector) remoteFileListListener.clone();
        for(int i= 0;i<newFileListListener.size();i++)
        {
            RemoteFileListListener l=(RemoteFileListListener)newFileListListener.elementAt(i);
            l.remoteFileListReceived(remoteFileListEvent);
        }
    }
	
    public void setSocksProxyHost(String name) throws IllegalArgumentException
    {
        if(name!=null)
        {
            // The host is stored trimmed and sent together with the current port, which is "1080"
            // unless it was changed.
            socksProxyHost = name.trim();
            remoteProtocol.configureSocks(socksProxyHost,socksProxyPort);
        }
        else
        {
            throw new IllegalArgumentException("SocksProxyhost is null in set socks proxy host");
        }
    }
	
    public void setSocksProxyPort(String port) throws IllegalArgumentException
    {
        if(port!=null)
        {
            // The port is stored as given, without trimming or validation, and sent together with
            // the current host.
            socksProxyPort = port;
            remoteProtocol.configureSocks(socksProxyHost,socksProxyPort);
        }
        else
        {
            throw new IllegalArgumentException("SocksProxyPort is null in setSocksProxyPort");
        }
    }
	
    public void setType(String type) throws IllegalArgumentException
    {
        if(type!=null)
        {
            // Other values are ignored without an exception, and type keeps its previous value.
            if(type.equalsIgnoreCase("ascii") || type.equalsIgnoreCase("binary"))
            {
                // The local type is updated only when the remote call returns 2; any other result
                // leaves it unchanged.
                if(remoteProtocol.setType(type)==2)
                {
                    this.type=type;
                }
            }
        }
        else
        {
            throw new IllegalArgumentException("Type is null in set type");
        }
    }
	
    public void status()
    {
        // Results arrive through the protocol rather than as a return value; nothing here reads
        // them.
        remoteProtocol.getStatus();
    }

    public static void main(String[] args) {
        // Prints sample conversions: "*.atr" gives ".+.atr", "junk*.atr" gives "junk.+.atr", and
        // "junk.atr" is unchanged.
        System.out.println("*.atr: " + FTPProtocol.convertToRegex("*.atr"));
        System.out.println("junk*.atr: " + FTPProtocol.convertToRegex("junk*.atr"));
        System.out.println("junk.atr: " + FTPProtocol.convertToRegex("junk.atr"));
    }
}
