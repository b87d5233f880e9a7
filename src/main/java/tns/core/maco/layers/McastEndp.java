/*
 * Multicast endpoint that binds a MulticastSocket and ties group membership to the master's count
 * of subscriptions for each address. A join first records the URL through the base class, then
 * joins the IP group only when that address has exactly one subscription. A leave removes the URL
 * first and drops the group once the count reaches zero. A failed joinGroup removes the recorded
 * subscription again, so the table does not list a URL whose group was never joined.
 */
package tns.core.maco.layers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.UnknownHostException;

import tns.core.maco.Log;
import tns.core.maco.exception.AlreadySubscribed;
import tns.core.maco.exception.CommException;
import tns.core.maco.exception.NotSubscribed;
import tns.core.maco.macoURL;

public class McastEndp extends IPM_Endpoint
{
   static final Log log_ = new Log("McastEndp");

   protected McastEndp(IPMCAST master, int port,
                       boolean receiver) throws SocketException
   {
      super(master);

      // now look for a local multicast socket
      try
      {
         socket_ = new MulticastSocket(port);
         // With port 0 the socket binds an ephemeral port, so the bound port is read back instead
         // of copying the argument.
         port_   = socket_.getLocalPort();

         if (log_.isJunkLevel()) {
            log_.junk("McastEndp: port = " + port_);
         }

      }
      catch (IOException e)
      {
         // After a failed bind, socket_ stays null and port_ stays 0, and construction continues.
         log_.panic("McastEndp: cannot create UDP socketMulticastSocket: " + e);
      }

      if (receiver)
      {
         startReceiverThread();
      }
   }

   protected void joinSocket(macoURL url)
                 throws CommException, SocketException,
                        UnknownHostException, AlreadySubscribed
   {
      super.joinSocket(url);
      // Example with two URLs on one address: the first join sees a count of 1 and calls
      // joinGroup, and the second sees 2 and skips it.
      if (master_.subscriptionsForAddr(url.getAddress()) == 1)
      {
         try
         {
            if (log_.isJunkLevel()) {
               log_.junk("joinSocket: joining " + url);
            }
            ((MulticastSocket)socket_).joinGroup(InetAddress.getByName(url.getAddress()));
         }
         catch (SocketException s)
         {
            log_.warn("joinSocket: joinGroup: " + s);
            undoJoin(url);
            throw s;
         }
         catch (IOException i)
         {
            log_.warn("joinSocket: joinGroup: " + i);
            undoJoin(url);
            // Other I/O errors are wrapped in a SocketException that keeps the cause, to match the
            // declared throws.
            SocketException s = new SocketException("joinGroup: " + i);
            s.initCause(i);
            throw s;
         }
      }
   }

   private void undoJoin(macoURL url)
                 throws CommException, SocketException, UnknownHostException
   {
      try
      {
         super.leaveSocket(url);
      }
      catch (NotSubscribed n)
      {
         // A missing entry during rollback is only logged, so the original join error still
         // reaches the caller.
         log_.warn("joinSocket: undo: " + n);
      }
   }

   protected void leaveSocket(macoURL url)
                 throws CommException, SocketException,
                        UnknownHostException, NotSubscribed
   {  
      super.leaveSocket(url);
      // The base removal runs first, so a count of 0 means no URL for this address is left.
      if (master_.subscriptionsForAddr(url.getAddress()) == 0)
      {
         if (log_.isJunkLevel()) {
            log_.junk("leaveSocket: leaving " + url.getAddress());
         }
         try
         {
            ((MulticastSocket)socket_).leaveGroup(InetAddress.getByName(url.getAddress()));
         }
         catch (IOException i)
         {
            // A leaveGroup failure is only logged, and the subscription has already been removed
            // from the table.
            log_.warn("leaveSocketjoinSocket: joinGroup: " + i);
         }
      }
      else
      {
         if (log_.isJunkLevel()) {
            log_.junk("leaveSocket: won't leave " + url.getAddress());
         }
      }
   }
}
