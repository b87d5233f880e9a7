/*
 * Callback that receives each installation status event through statusReceived.
 */
package tns.core.jutil;

import java.util.EventListener;

	public interface InstallationStatusListener extends EventListener {
		void statusReceived(InstallationStatusEvent ise);
	}
