/*
 * Binds one file name to a Protocol so that FTPProtocol can delete or rename that file on either
 * the local or the remote side.
 */
package tns.core.jutil.jftp;

class FtpFile
{	
    private String fileName;
    private Protocol protocol;

    public FtpFile(String fileName,Protocol protocol)
    {
        this.fileName=fileName;
        this.protocol=protocol;
    }
	
    public void deleteFile()
    {
        if(protocol!=null && fileName!=null)
        {
            protocol.deleteFile(fileName);			
        }
    }

    public void getFile()
    {}
	
    public void putFile()
    {}

    public void renameFile(String newName)
    {
        // Nothing happens when any of the three values is null.
        if(protocol!=null && fileName!=null && newName != null)
        {
            protocol.rename(fileName,newName);
        }
    }
}
