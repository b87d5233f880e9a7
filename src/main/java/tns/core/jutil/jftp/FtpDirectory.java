/*
 * Binds one directory name to a Protocol so that FTPProtocol can change into, create or remove
 * that directory on either the local or the remote side.
 */
package tns.core.jutil.jftp;

class FtpDirectory
{
    private String dirName;
    private Protocol protocol;
	
    public FtpDirectory(String dirName,Protocol protocol)
    {
        this.dirName=dirName;
        this.protocol=protocol;
    }
	
    public void changeDir()
    {
        // A null protocol or name makes each call do nothing, without reporting anything.
        if(protocol!=null && dirName!=null)
        {
            protocol.changeDir(dirName);
        }
    }

    public void makeDir()
    {
        if(protocol!=null && dirName!=null)
        {
            protocol.makeDir(dirName);
        }
    }

    public void removeDir()
    {
        if(protocol!=null && dirName!=null)
        {
            protocol.deleteDir(dirName);			
        }
    }
}
