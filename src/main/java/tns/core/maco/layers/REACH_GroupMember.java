package tns.core.maco.layers;

import tns.core.maco.macoURL;

class REACH_GroupMember
{

  /**
   * <pre>
   * Constructor
   * </pre>
   */

  REACH_GroupMember( macoURL member,  boolean isListener,
		     boolean isTalker, REACH_GroupInfo gi, int rid)
  {
    memberURL_ = member;
    isListener_ = isListener;
    isTalker_ = isTalker;
    groupInfo_ = gi;
    registrationID_ = rid;

    doTimestamp();
  }


  protected macoURL getMemberURL()
	{
		return memberURL_;
	}


  protected long getTimestamp()
	{
		return timestamp_;
	}


  protected void doTimestamp()
	{
		timestamp_ = System.currentTimeMillis();
	}


  protected long nextHBSeqNum()
	{
		return nextHBSeqNum_++;
	}


  boolean isListener()
  {
    return isListener_;
  }


  void setIsListener( boolean isListener)
  {
    // notify parent structure if value changed
    if(isListener_ != isListener)
      groupInfo_.setViewChanged(true);

    isListener_ = isListener;
  }


  void setIsTalker( boolean isTalker)
  {
    // notify parent structure if value changed
    if(isTalker_ != isTalker)
      groupInfo_.setViewChanged(true);

    isTalker_ = isTalker;
  }


  boolean isTalker()
  {
    return isTalker_;
  }


  /**
   * <pre>
   * This needs to be a reference equality.
   * No REACH_GroupMember obj should be compared
   * by value.
   * </pre>
   */

  public boolean equals(Object obj)
  {
    if(this == obj)
      return true;

    REACH.log_.panic  ("REACH_GroupMember.equals called. Internal error");
    return false;
  }


  protected int getRegistrationID()
  {
    return registrationID_;
  }


  private REACH_GroupInfo groupInfo_;
  private macoURL memberURL_;
  private boolean isListener_, isTalker_;
  private long timestamp_;
  private long nextHBSeqNum_;
  private int registrationID_;

} // REACH_GroupMember
