package tns.core.maco.layers;

import java.util.Enumeration;
import java.util.Hashtable;

import tns.core.maco.ChannelMember;
import tns.core.maco.Stack;
import tns.core.maco.View;
import tns.core.maco.macoURL;

/**
 * <pre>
 * An instance of this class is created for every
 * heartbeat channel subscribed to.  members_ holds the
 * members that are active on the channel, keyed by their
 * URL.  viewID_ is the id of the next view to be created.
 * Whenever a membership change occurs, viewChanged_ is set
 * to true, which signals that a view has to be delivered.
 * The group info also stores the ref count for the heartbeat
 * channel, since the same hb channel can be requested
 * more than once.
 * </pre>
 */
class REACH_GroupInfo
{
  private macoURL channel_;

  /**
   * <pre>
   * Constructor
   * </pre>
   */

  protected REACH_GroupInfo(macoURL channel, Stack stack)
  {
    channel_ = channel;
    stack_=stack;
  }


  /**
   * <pre>
   * Adds a new entry to members_.  If a
   * member already exists, its talker and listener
   * flags are set if the given ones are set.
   * Flags are never cleared here.
   * </pre>
   */

  protected synchronized REACH_GroupMember addMember(macoURL member,
    boolean isListener, boolean isTalker, int rid)
  {
    REACH_GroupMember gm;

    if((gm = (REACH_GroupMember) members_.get(member)) != null)
    {
      if(isListener)	gm.setIsListener(true);
      if(isTalker)	gm.setIsTalker(true);
    }
    // not in list yet, so create new
    else
      members_.put(member, gm=new REACH_GroupMember(member, isListener, isTalker, this, rid));

    viewChanged_ = true;

    return gm;
  } // addMember


  protected synchronized REACH_GroupMember getMember(macoURL member)
  {
    return (REACH_GroupMember) members_.get(member);
  }


  /**
   * <pre>
   * Removes a member and set a flag signaling that the most recent
   * view has still not been converted into a View object.
   * </pre>
   */

  protected synchronized void removeMember(macoURL member)
  {
    if(!members_.containsKey(member))
      REACH.log_.panic("REACH_GroupInfo.removeMember: member "
                 + member.toString()
                 + " not in view(internal error)");

    members_.remove(member);
    viewChanged_ = true;
  } // removeMember


  /**
   * <pre>
   * Creates an array of ChannelMember info that is put in a View obj,
   * so that each up handler can enumerate the members on its own.
   * </pre>
   */

  protected synchronized View convertToView()
  {
    int i = 0;

    ChannelMember[] m = new ChannelMember[members_.size()];	// ChannelMember array

    // copy the table
    for(Enumeration e = members_.elements(); e.hasMoreElements();)
    {
      REACH_GroupMember gm = (REACH_GroupMember) e.nextElement();

      // create array of ChannelMember's
      m[i++] = new ChannelMember(gm.getMemberURL(), gm.isListener(), gm.isTalker());
    }

    // now reset flag now that we created a new view
    viewChanged_ = false;

    return new View(stack_, 0, m, viewID_++, channel_);

  } //convertToView


  protected boolean viewChanged()
  {
    return viewChanged_;
  }


  protected void setViewChanged(boolean vc)
  {
    viewChanged_ = vc;
  }


  /**
   * <pre>
   * This needs to be a reference equality.
   * No REACH_GroupInfo obj should be compared by value.
   * </pre>
   */

  public boolean equals(Object obj)
  {
     if(this == obj)
       return true;

    REACH.log_.panic  ("REACH_GroupInfo.equals called. Internal error");
    return false;
  }


  protected void ref()
  {
    ++refcount_;
  }


  protected int unref()
  {
    return --refcount_;
  }


  /**
   * <pre>
   * Returns a direct handle to the internal list of
   * members
   * </pre>
   */
  protected Hashtable members()
  {
    return members_;
  }


  protected macoURL getHBChannel()
  {
    return REACH.heartBeatChannel(channel_);
  }


  public synchronized String toString()
  {
    int numListeners = 0;
    int numTalkers = 0;

    for(Enumeration e = members_.elements(); e.hasMoreElements();)
    {
      REACH_GroupMember elem = (REACH_GroupMember) e.nextElement();

      // count listeners
      if(elem.isListener())
        ++numListeners;

      // count talkers
      if(elem.isTalker())
        ++numTalkers;
    }

    return "Groupinfo: listeners: " + numListeners + ", talkers: "
            + numTalkers;

  } // toString


  private Hashtable members_ = new Hashtable(10);
  private int viewID_;
  private boolean viewChanged_ = false;
  private int refcount_ = 1;
  private final Stack stack_;


}	// REACH_GroupInfo
