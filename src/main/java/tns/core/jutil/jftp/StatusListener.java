/*
 * Callback that receives each StatusEvent from whatever source fires it.
 */
package tns.core.jutil.jftp;

import java.util.EventListener;

public interface StatusListener extends EventListener {
	void statusReceived(StatusEvent e);
}
