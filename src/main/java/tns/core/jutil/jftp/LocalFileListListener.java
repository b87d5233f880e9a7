/*
 * Callback that receives a LocalFileListEvent holding a local directory listing.
 */
package tns.core.jutil.jftp;

import java.util.EventListener;

public interface LocalFileListListener extends EventListener {
	void localFileListReceived(LocalFileListEvent e);
}
