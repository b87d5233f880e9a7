package tns.core.maco;

import java.net.InetAddress;

/**
 * What a maco program knows of itself: its name and the host it runs on.
 * Log reads it while its own class is initialised, so nothing here touches Maco, Log or macoURL.
 */
public final class Application {

	private Application() {
	}

	/**
	 * Records the program's name.
	 * @param appName the program's name
	 * @param argv the command line
	 * @return the arguments maco does not use: all of argv
	 */
	public static String[] init(String appName, String[] argv) {
		appName_ = appName;
		return argv;
	}

	/** @return the name given to init, "maco" before */
	public static String getAppName() {
		return appName_;
	}

	/** @return the local host's name, its address if the name is not known */
	public static String getHostName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			return getHostAddress();
		}
	}

	/**
	 * The address of this host on the bus: the stack's URL and Maco's URLs are built with it.
	 * @return InetAddress.getLocalHost().getHostAddress(), or the loopback address if the
	 * local host cannot be resolved
	 */
	public static synchronized String getHostAddress() {
		if (hostAddress_ == null) {
			try {
				hostAddress_ = InetAddress.getLocalHost().getHostAddress();
			} catch (Exception e) {
				hostAddress_ = InetAddress.getLoopbackAddress().getHostAddress();
			}
		}
		return hostAddress_;
	}

	/** Changes the address getHostAddress gives (Maco.changeMyIpAddress). */
	static synchronized void setHostAddress(String address) {
		hostAddress_ = address;
	}

	private static String appName_ = "maco";
	private static String hostAddress_ = null;
}
