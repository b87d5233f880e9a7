package tns.v38.properties;

/**
 * This class represents the current state of the Spanning Tree.
 * Each int is used as an index to the _strrep array.
 */

public class SpanningTreePortStatus implements java.io.Serializable
{
  public SpanningTreePortStatus()
  {
  }
  
  public int getState(int which)
  {
    return _state[which];
  }

  public void setState(int which, int state)
  {
    _state[which] = state;
  }

  public int getSize()
  {
    return _state.length;
  }

  public String getStateString(int which)
  {
    return _strrep[_state[which]];
  }
  
  public String toString()
  {
    return new StringBuffer().
      append("ROH = ").
      append(getStateString(0)).append(", Fiber1 = ").
      append(getStateString(1)).append(", Fiber2 = ").
      append(getStateString(2)).append(", LM=").
      append(getStateString(3)).toString() ;
  }
  
  // Disabled, Blocked, Listening, Learning, Forwarding, N/A
  int []_state = {5,5,5,5};

  String []_strrep = {
    "Dis",
    "Blk",
    "Lis",
    "Lrn",
    "Fwd",
    "N/A"
  };
  
  static final long serialVersionUID = -4842755216188636825L;
  
}
