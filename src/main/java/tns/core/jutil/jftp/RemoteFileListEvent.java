package tns.core.jutil.jftp;

import java.util.EventObject;
import java.util.Vector;

/**
 * The file list (FileInfo elements) of the current remote directory.
 */
public class RemoteFileListEvent extends EventObject {
	Vector fileInfo;
	String currentRemoteDir;

	public RemoteFileListEvent(Object source, Vector fileInfo, String currentRemoteDir) {
		super(source);
		this.fileInfo = fileInfo;
		this.currentRemoteDir = currentRemoteDir;
	}

	public String getRemoteDir() {
		return currentRemoteDir;
	}
}
