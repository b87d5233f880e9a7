/*
 * An EventObject that carries an int id next to its source; the one-argument constructor uses -1
 * as the id. EventObject rejects a null source, so toString can always call
 * getSource().toString().
 */
package tns.v38.Hamlet;

import java.util.EventObject;

public class SecurityEvent extends EventObject
{
    public SecurityEvent(Object aSecurityEventSource, int anId)
    {
      super(aSecurityEventSource);
      _id = anId;
    }

    public SecurityEvent(Object aSecurityEventSource)
    {
      this(aSecurityEventSource, -1);
    }

    public int getID()
    {
      return _id;
    }

    public String toString()
    {
      return  "SecurityEvent: obj:"+ this.getSource().toString() +
      		   " id: "+String.valueOf(_id);
    }

  int _id;
}
