/*
 * Delivers each pushed message to the layer above in the same process, when there is one, and then
 * passes it down the stack. Local receivers therefore see a message before the lower layers handle
 * it.
 */
package tns.core.maco.layers;

import tns.core.maco.InfoBuffer;
import tns.core.maco.JunkBuffer;
import tns.core.maco.Log;
import tns.core.maco.MessageEvent;
import tns.core.maco.ProtocolObject;
import tns.core.maco.exception.CommException;
import tns.core.maco.exception.NotRegistered;
import tns.core.maco.macoURL;

public final class LOCALBUS extends ProtocolObject
{
   public LOCALBUS()
   {
      super("LOCALBUS");
   }

   /**
    * An exception from the layer above becomes a CommException and ends the push, so in that case
    * the message never reaches the layer below.
    */
   public final void dnPush(macoURL channel, MessageEvent msg)
          throws CommException, NotRegistered
   {
      if (log_.isInfoLevel()) {
         log_.info(new InfoBuffer("dnPush: ").append(channel.toString()).toString());
      }
      MessageEvent up = null;
      if (above() != null)
      {
         if (log_.isJunkLevel()) {
            log_.junk(new JunkBuffer("dnPush: found a local subscription for ").append(channel.toString()).toString());
         }
         try {
         above().upHandleEvent(msg);
         } catch (Exception e) {
            throw new CommException(e.toString());
         }
      }
      else
      {
         if (log_.isJunkLevel()) {
            log_.junk(new JunkBuffer(channel.toString()).append(". Message discarded").toString());
         }
      }
      // Runs whether or not local delivery happened, so a message with no local receiver is still
      // sent downward.
      if (below() != null) {
         below().dnPush(channel, msg);
      }
   }

   //--------------------------------
   // Constants and Internals
   //--------------------------------
   static Log log_ = new Log("LOCALBUS");
}
