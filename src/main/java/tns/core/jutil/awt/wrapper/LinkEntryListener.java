/*
 * Callback with two methods, one taking an IP address string and the other a data string.
 */
package tns.core.jutil.awt.wrapper;

public interface LinkEntryListener{
	public void itemIPAddress(String IP);
	public void itemLinkData(String Data);
}
