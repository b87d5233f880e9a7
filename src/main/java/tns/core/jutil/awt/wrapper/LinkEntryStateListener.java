/*
 * Callback that receives a LinkEntry, an integer type and a string whenever a state change is
 * reported.
 */
package tns.core.jutil.awt.wrapper;

public interface LinkEntryStateListener{
	public void stateChanged(LinkEntry link, int type, String itemStr);
}
