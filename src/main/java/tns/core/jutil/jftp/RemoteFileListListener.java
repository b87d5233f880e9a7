/*
 * Callback that receives a RemoteFileListEvent when a remote file list arrives.
 */
package tns.core.jutil.jftp;

import java.util.EventListener;

public interface RemoteFileListListener extends EventListener {
	void remoteFileListReceived(RemoteFileListEvent e);
}
