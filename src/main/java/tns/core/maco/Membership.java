/*
 * Callbacks for getting and setting serializable state per macoURL and for view changes.
 */
package tns.core.maco;

import java.io.Serializable;

public interface Membership
{

public Serializable getState(macoURL u);

public void setState(macoURL u , Serializable s);

public void viewChange(View v);

}
