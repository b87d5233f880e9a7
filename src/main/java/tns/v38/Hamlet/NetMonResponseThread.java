package tns.v38.Hamlet;

import tns.v38.properties.IFUStatus;

/* class NetMonResponseThread. Runnable created to perform a network monitor
 * query on a separate thread for the given IFU status.
 */

abstract class NetMonResponseThread implements Runnable
{
	
	public NetMonResponseThread(IFUStatus attr)
	{
		_attr = attr;
	}
	
	public abstract void run();
	
	IFUStatus _attr;

}
