// Stand-in: common base of the stand-ins for the indoor unit's hardware drivers, which this
// machine does not have. A driver module registers no maco handlers and starts no thread.
package tns.core.drivers;

import tns.core.maco.EventHandler;

public abstract class DriverStandIn implements EventHandler {

	public void setArgs(String[] argv, Object[] attr) {
	}

	public void registerHandlers() {
	}

	public void unregisterHandlers() {
	}

	public void exceptionRecovery(String callbackName) {
	}

	public void initialize() {
	}
}
