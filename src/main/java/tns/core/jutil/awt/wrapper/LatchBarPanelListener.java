/*
 * Single-method callback that receives a boolean each time a state change is reported.
 */
package tns.core.jutil.awt.wrapper;

public interface LatchBarPanelListener {

    public void changedState(boolean state);

}
