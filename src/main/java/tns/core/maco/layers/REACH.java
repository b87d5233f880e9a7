package tns.core.maco.layers;

import java.util.Enumeration;
import java.util.Hashtable;

import tns.core.maco.Event;
import tns.core.maco.HeartbeatEvent;
import tns.core.maco.Log;
import tns.core.maco.MessageEvent;
import tns.core.maco.ProtocolObject;
import tns.core.maco.View;
import tns.core.maco.exception.AlreadyRegistered;
import tns.core.maco.exception.AlreadySubscribed;
import tns.core.maco.exception.CommException;
import tns.core.maco.exception.NotRegistered;
import tns.core.maco.exception.NotSubscribed;
import tns.core.maco.macoURL;
import tns.core.maco.macoURLFactory;

public class REACH extends ProtocolObject implements Runnable
{
  public REACH()
  {
    super("REACH");

    hbInterval_ = 2 * 1000;
    // Derived once here: 8 * 2000 = 16000 ms, about eight missed heartbeats. Setting hbeat in
    // dnInit does not recompute timeout.
    timeout_ = 8 * hbInterval_;

    fdetect_ = true;

    groupinfos_ = new Hashtable(10);
    hbThreadExit_ = false;
  } // REACH


  /**
   * <pre>
   * Initialize protocol layer
   * </pre>
   */
  public synchronized void dnInit()
  {
    // Only these names are accepted in the value list.
    checkNameValueList("hbeat timeout fdetect");

    Integer intval;

    // setup "hbeat"
    if((intval = getValueAsInt("hbeat")) != null)
    {
      log_.info("dnInit: setting hbeat to " + intval.intValue() + " milliseconds");

      if(intval.intValue() <= 0)
        log_.panic("dnInit: hbeat must be > 0");

      hbInterval_ = intval.intValue();
    }

    // setup "timeout"
    if((intval = getValueAsInt("timeout")) != null)
    {
      log_.info("dnInit: setting timeout to " + intval.intValue() + " milliseconds");

      if(intval.intValue() <= 0)
        log_.panic("dnInit: timeout must be > 0");

      timeout_ = intval.intValue();
    }

    // setup "fdetect"
    if((intval = getValueAsInt("fdetect")) != null)
    {
      log_.info("dnInit: setting fdetect to " + intval.intValue());

      // Only 0 and 1 are allowed; 1 turns failure detection on in run.
      if(intval.intValue() != 1 && intval.intValue() != 0)
        log_.panic("dnInit: fdetect must 1 or 0");

      fdetect_ = (intval.intValue() == 1);
    }

    // Static, so with several instances the last dnInit wins.
    port = getStack().getStackURL().getPort();

    // Configuration is applied before init goes down to the layer below.
    if(below() != null)
      below().dnInit();

  } // dnInit


  public void dnTerminate()
  {
    log_.info("dnTerminate called");
    // The flag is set before stopping the thread, so a thread still running returns at its next
    // pass, within one hbeat interval.
    hbThreadExit_ = true;
    if(hbThread_ != null)
      hbThread_.stop();
    hbThread_ = null;

    if(below() != null)
      below().dnTerminate();
  }// dnTerminate


  /**
   * <pre>
   * Subscribes to a REACH channel. Heartbeats are started for the
   * channel as a listener, and also for the reply channel of the
   * stack at the channel's address and port if that stack is not
   * known yet. The subscription is then passed to the layer below.
   * </pre>
   */
  public synchronized void dnSubscribe(macoURL channel) throws AlreadySubscribed, CommException
  {
    log_.info("-----dnSubscribe: " + channel);

    // Start heartbeating on the channel's heartbeat channel
    startHeartbeat(channel, true, false, registrationID_);

    // Now record the stack at the channel's address and port.
    //
    // First, figure out what the stack's URL is
    //
    macoURL su = macoURLFactory.create(
      "tns.core.maco.Stack",
      STACK_VERSION,
      macoURL.replySubject(),
      channel.getAddress(),
      channel.getPort());

    // if we don't already have an entry for the new stack
    if(_stackURLs.get(su) == null)
    {
      // Key and value are the same URL, so the table is used as a set.
      _stackURLs.put(su, su);

      // startHeartbeat for the Stack url's heartbeat channel
      startHeartbeat(su, true, false, registrationID_);
    }

    // Send it down so the other stack
    // will know about THIS stack.
    if(below() != null)
      below().dnSubscribe(channel);
  } // dnSubscribe


  public synchronized void dnUnsubscribe(macoURL channel) throws NotSubscribed, CommException
  {
    log_.info("dnUnsubscribe: " + channel);

    // Bumped before the stop so that any later subscription adds the local member with a larger
    // id; peers then see rid > stored id and cycle this stack out of and back into their view. The
    // bump happens even when NotSubscribed is thrown below.
    registrationID_++;

    // Stop heartbeating on the channel's heartbeat channel;
    // fails if it was never subscribed to
    if(!stopHeartbeat(channel, true, false))
      throw new NotSubscribed(channel.toString());

    // Now forget the stack at the channel's address and port.
    //
    // First, figure out what the stack's URL is
    //
    macoURL su = macoURLFactory.create(
      "tns.core.maco.Stack",
      STACK_VERSION,
      macoURL.replySubject(),
      channel.getAddress(),
      channel.getPort());

    // if we have an entry for the stack
    if(_stackURLs.containsKey(su))
    {
      // remove it from tbl so that it can
      // be added again if necessary
      _stackURLs.remove(su);

      // Matches the startHeartbeat(su, true, false, ...) made when the stack was first recorded.
      stopHeartbeat(su, true, false);
    }

    // Send it down so the other stack
    // will know about THIS stack.

    if(below() != null)
      below().dnUnsubscribe(channel);
  } // dnUnsubscribe


  public synchronized void dnRegisterTalker(macoURL channel) throws AlreadyRegistered, CommException
  {
    log_.info("-----dnRegisterTalker: " + channel);
    // Start heartbeating on the channel's heartbeat channel as a talker
    startHeartbeat(channel, false, true, registrationID_);

    // Now record the stack at the channel's address and port.
    //
    // First, figure out what the stack's URL is
    //
    macoURL su = macoURLFactory.create(
      "tns.core.maco.Stack",
      STACK_VERSION,
      macoURL.replySubject(),
      channel.getAddress(),
      channel.getPort());

    // if we don't already have an entry for the new stack
    if(_stackURLs.get(su) == null)
    {
      _stackURLs.put(su, su);

      // startHeartbeat for the Stack url's heartbeat channel
      startHeartbeat(su, true, false, registrationID_);
    }

    // Send it down so the other stack
    // will know about THIS stack.
    if(below() != null)
      below().dnRegisterTalker(channel);
  } // dnRegisterTalker


  public synchronized void dnUnregisterTalker(macoURL channel) throws NotRegistered, CommException
  {
    log_.info("dnUnregisterTalker: " + channel);

    registrationID_++;

    if(!stopHeartbeat(channel, false, true))
      throw new NotRegistered(channel.toString());

    // Now forget the stack at the channel's address and port.
    //
    // First, figure out what the stack's URL is
    macoURL su = macoURLFactory.create(
      "tns.core.maco.Stack",
      STACK_VERSION,
      macoURL.replySubject(),
      channel.getAddress(),
      channel.getPort());

    // if we have an entry for the stack
    if(_stackURLs.containsKey(su))
    {
      // remove it from tbl so that it can
      // be added again if necessary
      _stackURLs.remove(su);

      stopHeartbeat(su, true, false);
    }

    // Send it down so the other stack
    // will know about THIS stack.
    if(below() != null)
      below().dnUnregisterTalker(channel);
  } // dnUnregisterTalker


  /**
   * <pre>
   * Pushes the message to every known member of the channel's
   * heartbeat group except the local stack.
   * </pre>
   */
  public void dnPush(macoURL channel, MessageEvent msg) throws CommException, NotRegistered
  {
    log_.info("REACH dnPush channel: " + channel.toString()
               + " hbchannel: " + heartBeatChannel(channel).toString());

    REACH_GroupInfo gi;

    if((gi = getGroupInfo(heartBeatChannel(channel))) != null)
    {
      // Get Hashtable of all members of the group
      Hashtable members = gi.members();
      // Make enum to loop over all elements
      Enumeration e = members.keys();

      while(e.hasMoreElements())
      {
        // grab cur element
        REACH_GroupMember gm = (REACH_GroupMember) members.get((macoURL) e.nextElement());

        // The local stack is skipped so a message is never pushed back to its sender. Without a
        // group info for the heartbeat channel, nothing is sent.
        if(!(getStack().getStackURL().equals(gm.getMemberURL())))
        {
          log_.info("REACH dnPush members: " + gm.getMemberURL().toString());
          // Send it down only if it is not the local stack
          if(below() != null)
            below().dnPush(gm.getMemberURL(), msg);
        }
      } // while
    }
  } // dnPush


  /**
   * <pre>
   * Handle a message that arrives
   *
   * Each time a heartbeat is received its sender is timestamped
   * in the group info of the heartbeat channel. Also, the registration
   * id carried by the heartbeat is checked against the one stored for
   * that member. If the heartbeat carries a larger registration id,
   * the member is removed, a new view is delivered, and the member is
   * added again with the new registration id.
   * </pre>
   */
  public void upHandleEvent(Event event)
  {
    // 4: heartbeat event
    if(event.id() == 4)
    {
      HeartbeatEvent hb = (HeartbeatEvent) event;

      log_.junk("upHandleEvent: got heartbeat from layer "
                 + hb.getCreator());

      System.out.println("upHandleEvent: got heartbeat from: "
                         + hb.getSender() + ", channel: "
                         + hb.getDestination());

      // REACH_HbeatParam carries the listener/talker status and the
      // registration ID of the sender.
      //
      // Only heartbeats created by this layer are consumed here.

      if(hb.getCreator().equals(getName()))
      {
        log_.junk("upHandleEvent: got heartbeat from: "
                   + hb.getSender() + ", channel: "
                   + hb.getDestination());

        REACH_GroupInfo gi;

        if((gi = getGroupInfo(hb.getDestination())) != null)
        {
          // Get the listener/talker info
          REACH_HbeatParam param = (REACH_HbeatParam) hb.getParam();
          boolean isListener = param.getIsListener();
          boolean isTalker = param.getIsTalker();
          // Get the sender's registration iD
          int rid = param.getRegistrationID();

          log_.junk("upHandleEvent: rid: " + rid);

          // if this is not the first msg
          // from this group member
          REACH_GroupMember gm;

          if((gm = gi.getMember(hb.getSender())) != null)
          {
           // Check if member's registration id > local group info member's registration id
           if( rid > gm.getRegistrationID() )
           {
             log_.info("upHandleEvent: " + hb.getSender()
                     + " has a new registrationID: " + rid
                     + " > " + gm.getRegistrationID());

             // Removal and re-adding are each followed by a delivery, so layers above see the
             // member leave and rejoin rather than one view with no visible change.
             gi.removeMember(hb.getSender());
             deliverLocalViewChanges();
             // add the member again with the new id
             gi.addMember(hb.getSender(), isListener, isTalker, rid);
             deliverLocalViewChanges();
            }

            // Update the talker/listener status
            gm.setIsListener(isListener);
            gm.setIsTalker(isTalker);

            log_.junk("upHandleEvent: setting "
                      + gm.getMemberURL() + " to "
                      + (isListener ? "isListener " : " ")
                      + (isTalker ? "isTalker " : " "));

            gm.doTimestamp();

            log_.junk("upHandleEvent: timestamping "
                      + gm.getMemberURL() + " url: "
                      + gi.getHBChannel());

            System.out.println("upHandleEvent: timestamping "
                               + gm.getMemberURL() + " url: "
                               + gi.getHBChannel());

          }
          else
          {
            log_.junk("upHandleEvent: first heartbeat from "
                      + hb.getSender()
                      + " on channel " + hb.getDestination());

            // insert gm into gi member list
            REACH_GroupMember gm1;
            gm1 = gi.addMember(hb.getSender(), isListener, isTalker, rid);

            log_.info("+++++sending hb: " + gi.getHBChannel());

            // Answer a new member right away with a heartbeat
            sendHeartbeat(gm1, gi.getHBChannel());

            // Now record the sender's stack.
            //
            // First, figure out what the stack's URL is
            //
            macoURL su;

            su = macoURLFactory.create(
              "tns.core.maco.Stack",
              STACK_VERSION,
              macoURL.replySubject(),
              hb.getSender().getAddress(),
              hb.getSender().getPort());

            // if we don't already have an entry for the new stack
            if(_stackURLs.get(su) == null)
            {
              log_.info("+++++adding hb stack: " + su.toString());

              _stackURLs.put(su, su);

              // startHeartbeat for the Stack url's heartbeat channel
              try
              {
                startHeartbeat(su, true, false, registrationID_);
              }
              catch(Exception e)
              {
                System.out.println("+++ failed to add hb stack");
              }
            }
          } // else
        }

        // Throw the event away
        // (i.e. don't forward it up)
        return;
      } // if it's a hb created by this layer
    } // if HBEAT
    // 2: pushed message
    else if(event.id() == 2)
    {
      log_.info("got message dest: " + event.getDestination());

      REACH_GroupInfo gi;

      if((gi = getGroupInfo(heartBeatChannel(event.getDestination()))) != null)
      {
          log_.junk("got msg before 1st hb from " + event.getDestination());
          REACH_GroupMember gm;

          if((gm = gi.getMember(event.getSender())) == null)
            gi.addMember(event.getSender(), false, true, 0);
          else
            gm.doTimestamp();

      }
      else
      {
        log_.junk("no group info for " + event.getDestination());
        // add a group info

        setGroupInfo(gi = new REACH_GroupInfo(event.getDestination(), getStack()));

        // and this member
        log_.junk("adding " + event.getSender());

        gi.addMember(event.getSender(), false, true, 0);
      }

      // update a view if any changes took place
      deliverLocalViewChanges();
    }

    if(above() != null)
      above().upHandleEvent(event);

  } // upHandleEvent


  /**
   * <pre>
   * Heartbeat thread
   * </pre>
   */
  public void run()
  {
    REACH_GroupInfo gi;
    REACH_GroupMember gm = null;

    // heartbeat until told to exit
    while(true)
    {
      log_.junk("REACH.run");

      // Check for if the heartbeat
      // thread should stop
      if(hbThreadExit_)
      {
        return;
      }

      // run through the list of groups
      for(Enumeration e = groupinfos_.elements(); e.hasMoreElements(); )
      {
        // grab cur element
        gi = (REACH_GroupInfo) e.nextElement();

        // now run through the list of group members

        for(Enumeration f = gi.members().elements(); f.hasMoreElements(); )
        {
          // grab cur element
          gm = (REACH_GroupMember) f.nextElement();

          // First, check for members we haven't heard from
          // in a while
          if(fdetect_ && System.currentTimeMillis() > gm.getTimestamp() + timeout_)
          {
            log_.info("run: no heartbeats from " + gm.getMemberURL() + " for "
                       + timeout_ + " milliseconds. cur: "
                       + System.currentTimeMillis()
                       + ", stamp: " + gm.getTimestamp());

            System.out.println("run: no heartbeats from " + gm.getMemberURL()
                       + " for " + timeout_ + " milliseconds. cur: "
                       + System.currentTimeMillis() + ", stamp: "
                       + gm.getTimestamp() + " url: "
                       + gi.getHBChannel());

            // now remove them from the group info
            gi.removeMember(gm.getMemberURL());
          }

          // The local stack heartbeats on every group except the heartbeat
          // channel of its own stack URL, where it only refreshes its timestamp.
          if(gm.getMemberURL().equals(getStack().getStackURL())
              && !gi.getHBChannel().equals(heartBeatChannel(getStack().getStackURL())))
          {

            // inject DOWN a message that
            // this REACH peer is alive

            log_.info("------sending hb: " + gi.getHBChannel());

            sendHeartbeat(gm, gi.getHBChannel());
          }
          else if(gm.getMemberURL().equals(getStack().getStackURL())
                   && gi.getHBChannel().equals(heartBeatChannel(getStack().getStackURL())))
          {
            gm.doTimestamp();
          }
        } // for each member
      } // for each group info

      // Run through all of the groups
      // and if any changes have been
      // made to the membership of any
      // of the groups (including ourself)
      // update local view
      deliverLocalViewChanges();

      try
      {
        // block for an interval
        Thread.sleep(hbInterval_);
      }
      catch(Exception e)
      {}
    } // while
  } // run


  public int getHbeat()
  {
    return hbInterval_;
  }


  public void setHbeat(int hbeat)
  {
    hbInterval_ = hbeat;
  }


  public int getTimeout()
  {
    return timeout_;
  }


  public void setTimeout(int timeout)
  {
    timeout_ = timeout;
  }


  public boolean isFdetect()
  {
    return fdetect_;
  }


  public void setFdetect(boolean fd)
  {
    fdetect_ = fd;
  }


  /**
   * <pre>
   * Inject a heartbeat for gm
   * </pre>
   */
  protected void sendHeartbeat(REACH_GroupMember gm, macoURL hbChannel)
  {
    if(below() == null)
    {
      return;
    }

    MessageEvent msg = createHeartBeatMessage(gm, hbChannel);
    try
    {
      // One push goes to the heartbeat channel, then a copy goes directly to each known member,
      // the local stack included.
      below().dnPush(hbChannel, msg);

      REACH_GroupInfo gi;

      if((gi = getGroupInfo(hbChannel)) != null)
      {
        // Get Hashtable of all members of the group
        Hashtable members = gi.members();
        // Make enum to loop over all elements
        Enumeration e = members.keys();

        while(e.hasMoreElements())
        {
          // grab cur element
          REACH_GroupMember gm1 = (REACH_GroupMember) members.get((macoURL) e.nextElement());

          log_.info("REACH sendHeartbeat members: " + gm1.getMemberURL().toString()
                     + " to: " + msg.getDestination() );

          System.out.println("REACH sendHeartbeat members: " + gm1.getMemberURL().toString()
                             + " to: " + msg.getDestination() );

          // Also send it directly to each member
          if(below() != null)
            below().dnPush(gm1.getMemberURL(), msg);
        } // while
      }
    }
    catch(Exception x)
    {
      // Ignore errors
      log_.warn("run: dnPush failed: " + x);
    }
  } // sendHeartbeat


  protected MessageEvent createHeartBeatMessage(REACH_GroupMember gm, macoURL hbChannel)
  {
     HeartbeatEvent hbeat = null;

    // Every heartbeat takes the member's next sequence number.
    hbeat = new HeartbeatEvent(getStack(), getName(), hbChannel, gm.nextHBSeqNum());

    MessageEvent msg =null;

    // Attach the listener/talker status and registration id,
    // which the peers read in upHandleEvent
    REACH_HbeatParam param = new REACH_HbeatParam(gm.isListener(), gm.isTalker(), gm.getRegistrationID());
    hbeat.setParam(param);

    // Set the channel/destination
    log_.junk("run: sending hbeat to " + hbChannel);

    msg = new MessageEvent(hbChannel, getStack());
    msg.setEvent(hbeat);
    return msg;
  } // createHeartBeatMessage


  protected void startHeartbeat(macoURL channel, boolean isListener, boolean isTalker,
                                 int rid)
    throws CommException
  {
    // If there are no group infos yet, or no live heartbeat thread, start it

    if(groupinfos_.size() == 0 || hbThread_ == null || !hbThread_.isAlive())
    {
      log_.junk("startHeartbeat: starting hb thread");

      // startHeartbeat the thread
      hbThread_ = new Thread(this, "heartbeat");

      // 10 is Thread.MAX_PRIORITY. As a daemon the thread does not keep the JVM alive.
      hbThread_.setPriority(10);
      hbThread_.setDaemon(true);
      hbThread_.start();
    }

    // If there is no cur hb for the new hb channel,
    // add a group info and register/subscribe the
    // heartbeat channel with the layer below.
    //
    // If one already exists, inc the ref counter so
    // it is not removed until all users released it.
    //
    REACH_GroupInfo gi;

    // Group infos are keyed by heartbeat channel. Each successful call here must be balanced by
    // one stopHeartbeat, which releases a reference.
    if((gi = getGroupInfo(heartBeatChannel(channel))) == null)
    {
      setGroupInfo(gi = new REACH_GroupInfo(channel, getStack()));

      log_.junk("startHeartbeat: created GroupInfo for " + channel);

      try
      {
        if(below() != null)
        {
          // The heartbeat channel is registered as talker before it is subscribed to. Both happen
          // only for the first reference.
          below().dnRegisterTalker(heartBeatChannel(channel));
          below().dnSubscribe(heartBeatChannel(channel));
        }
      }
      catch(Exception e)
      {
        log_.warn("startHeartbeat: cannot subscribe to heartbeat channel: "
                   + heartBeatChannel(channel) + ": "
                   + e.toString());
        throw new CommException(e.toString());
      }
    }
    else
      gi.ref();			// else it already exists so inc ref count

      // Now add an entry to the group for our self
    try
    {
      REACH_GroupMember gm = gi.addMember(getStack().getStackURL(), isListener, isTalker, rid);

        // Announce the local REACH layer as soon as
        // its channel is subscribed to
      sendHeartbeat(gm, gi.getHBChannel());

    }
    catch(Exception e)
    {
      // Shouldn't happen
      log_.panic("startHeartbeat: internal error: " + e);
    }

  } // startHeartbeat


  protected boolean stopHeartbeat(macoURL channel, boolean isListener, boolean isTalker)
    throws CommException
  {
    // First, find the group info for the channel
    // unsubbed from
    //
    REACH_GroupInfo gi;

    if((gi = getGroupInfo(heartBeatChannel(channel))) == null)
    {
      log_.warn("stopHeartbeat: no subscription for " + channel);
      return false;
    }

    // The group and its lower-layer registrations go away only when the last reference is
    // released.
    if(gi.unref() == 0)
    {
      // No ref count to this heartbeat channel
      log_.info("stopHeartbeat: removed GroupInfo for " + channel
                 + ". There are still " + groupinfos_.size()
                 + " GroupInfos");

      // Takes the plain channel because removeGroupInfo converts it to the heartbeat channel
      // itself.
      removeGroupInfo(channel);

      try
      {
        if(below() != null)
        {
          below().dnUnregisterTalker(heartBeatChannel(channel));
          below().dnUnsubscribe(heartBeatChannel(channel));
        }
      }
      catch(Exception e)
      {
        log_.warn("stopHeartbeat: cannot unsubscribe from heartbeat channel: "
                   + heartBeatChannel(channel) + ": "
                   + e.toString());
        throw new CommException(e.toString());
      }

    }	// if this is the last ref to the heartbeat channel

    // If there are no more groups, stop the heartbeat thread

    if(groupinfos_.size() == 0)
    {
      log_.junk("stopHeartbeat: stoping hb thread");

      // Kill heartBeatThread
      hbThread_.stop();
    }

    return true;
  } // stopHeartbeat


  /**
   * <pre>
   * Looks up the group info stored under the given heartbeat channel
   * </pre>
   */
  protected REACH_GroupInfo getGroupInfo(macoURL member)
  {
    return (REACH_GroupInfo) groupinfos_.get(member);
  }


  /**
   * <pre>
   * Stores gi under its heartbeat channel; returns false if
   * an entry for that channel was replaced
   * </pre>
   */
  protected synchronized boolean setGroupInfo(REACH_GroupInfo gi)
  {
    boolean ret = true;

    if(groupinfos_.containsKey(gi.getHBChannel()))
      ret = false;

    groupinfos_.put(gi.getHBChannel(), gi);
    return ret;
  }


  protected synchronized void removeGroupInfo(macoURL member)
  {
    if(groupinfos_.remove(heartBeatChannel(member)) == null)
    {
      // Shouldn't ever happen due to ref counting
      log_.panic("removeGroupInfo: cannot remove member "
                  + member
                  + ". Internal error");
    }
  }


  /**
   * <pre>
   * Run through all of the groups
   * and if any changes have been
   * made to the membership of any
   * of the groups (including ourself)
   * a view is delivered locally
   * </pre>
   */
  protected void deliverLocalViewChanges()
  {
    REACH_GroupInfo gi;

    for(Enumeration e = groupinfos_.elements(); e.hasMoreElements(); )
    {
      // grab cur element
      gi = (REACH_GroupInfo) e.nextElement();

      // Views are delivered only for groups whose membership changed, and only if a layer above
      // exists.
      if(gi.viewChanged())
      {
        log_ .junk("deliverLocalViewChanges: view "
                   + gi.getHBChannel() + " changed: " + gi);

        if(above() != null)
        {
          // Convert the GroupInfo structure
          // into a View and push it up
          View v = gi.convertToView();

          above().upHandleEvent(v);
        }
      }
    }
  } // deliverLocalViewChanges


  /**
   * <pre>
   * Returns the heartbeat channel belonging to url
   * </pre>
   */
  protected static macoURL heartBeatChannel(macoURL url)
  {
    macoURL ret = null;

    try
    {
      // Now check if its MCAST or not
      if(url.isMulticastURL())
      {
        // ok multi-cast
        ret = macoURLFactory.create(
          "tns.core.maco.layers.REACH",
          STACK_VERSION,
          url.getSubject(),
          url.getAddress(),
          url.getPort());
      }
      else
      {
        ret = new macoURL(
          url.getAddress(),
          url.getSubject() + "/hb",
          url.getPort());
      }
    }
    catch(Exception e)
    {
      // If panic returns, the result is null.
      log_.panic("heartBeatChannel: internal error: " + e.toString());
    }

    return ret;
  } // heartBeatChannel


  static Log log_ = new Log("REACH", true);
  private static final String STACK_VERSION = "0.5";

  static int port;
  private int hbInterval_;
  private int timeout_;
  private boolean fdetect_;

  // Maps heartbeat channels to their group info
  private Hashtable groupinfos_;

  // Separate Thread that does
  // all of the outgoing heartbeats
  private Thread hbThread_;

  // Added for shutting down
  // heartbeat thread
  private boolean hbThreadExit_;

  // Utility hash that store unique
  // stack url info.
  Hashtable _stackURLs = new Hashtable();

  // Local registration iD sent with every heartbeat. See
  // upHandleEvent for how peers use it.
  private int registrationID_;
} // REACH
