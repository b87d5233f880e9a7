/*
 * Loads a native library when the class is initialized and exposes hardware, uptime, network and
 * encryption controls as native methods. A few Java methods pass requests from the native side on
 * to the SessionBroker singleton and the security model. run() hands its thread to the native
 * runloop, so the thread started on this object stays in native code. The EventHandler lifecycle
 * methods do nothing apart from printing recovery messages.
 */
package tns.core.session;

import tns.core.maco.EventHandler;

public class SessionJNI implements Runnable, EventHandler
{	static { System.loadLibrary("iwareunit"); }

	public native void configNetworkInterface();
	public native void setOverairOamMode(int mode);
	public native String getMyIpAddress();

	
	
	public void setArgs(String [] args, Object [] o) {}
	public void registerHandlers() {}
	public void unregisterHandlers() {}
	public void exceptionRecovery(String msg) { System.out.println(msg); }
	public void initialize() 
	{
	}	
	public void run()
	{
		// Blocks for as long as the native loop runs; SessionManager starts this on its own thread
		// for that reason.
		runloop();
	}
	
	/* native methods */
	public native void runloop();
	public native void setPartNumSerNum(String pn, String sn);
	public native int getUptimeSeconds();
	public native String getUptimeString();
	public native int getLastBoot();
	public native void setEncryptionMode(int mode);
	public native void setInitKeyPhrase(String keyPhrase);
	public native int getRohLinkState();
	public native String getCpuType();
	
	/**
	 * Returns the reset controller status.
	 */
	public native int getResetControllerStatus();


	
	public native int isRemoteAlarmed();
	
	/**
	 * Maps the security model's result to a status code: a null entry gives -1 and any other entry
	 * gives 0.
	 */
	public int validateLogin(String uid, String pwd)
	{
		if (SessionManager.getInstanceOf().getSecurityModel().validateEntry(uid, pwd) == null)
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}
	
	public void chgModemPower(int way)
	{
		SessionBroker.getInstanceOf().setModemTxPower(way);
		System.out.println(new StringBuffer("Change modem TX powr to ").append(way).toString());

	}
	
	public void enableFeatures(String features)
	{
		SessionBroker.getInstanceOf().enableFeatures(features);
	}
	
	public void reloadConfigs()
	{
		System.out.println("SessionJNI::reloadConfigs 1");
		SessionBroker.getInstanceOf().reloadConfigs();
		System.out.println("SessionJNI::reloadConfigs 2");
	}
	
	public void restoreConfigFromBackup()
	{
		SessionBroker.getInstanceOf().restoreFromBackupFiles();
		
	}
	
	public int validateKey(String feature)
	{
		return SessionBroker.getInstanceOf().validateKey(feature);
	}

	

	/* Statistics */
	public static final int TX_BYTES = 0;
	/**
	 * Statistic ids run from TX_BYTES = 0 to RX_ERRORED_FRAMES = 8, with transmit ids even and
	 * receive ids odd up to 7.
	 */
	public static final int RX_BYTES = 1;
	public static final int TX_BYTE_RATE = 2;
	public static final int RX_BYTE_RATE = 3;
	public static final int TX_FRAMES = 4;
	public static final int RX_FRAMES = 5;
	public static final int TX_FRAME_RATE = 6;
	public static final int RX_FRAME_RATE = 7;
	public static final int RX_ERRORED_FRAMES = 8;
	
	
	public native int getEnetTrafficCounter(int portnum, int id);
	
	public native int getEnetPortState(int portnum);

	/**
	 * Port numbers are not contiguous: NMS over-air is 0 while payload over-air is 5, and the
	 * local and CPT ports sit at 9 to 12.
	 */
	public static final int PORT_NMS_LOC=10;
	public static final int PORT_NMS_CPT=9;
	public static final int PORT_NMS_OVERAIR=0;

	public static final int PORT_PAYLOAD_LOC=12;
	public static final int PORT_PAYLOAD_CPT=11;
	public static final int PORT_PAYLOAD_OVERAIR=5;	
}
