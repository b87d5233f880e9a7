/*
 * A facade over one point-to-point Stack. Callers obtain the shared instance through getImpl,
 * register channels for listening, talking or status watching, and send or pull postings. Almost
 * every operation delegates to the stack and catches its exceptions, logging them through log_ at
 * info level, so with the default warn log level such failures produce no output. Listen and
 * unlisten requests can also be queued and handed to the stack as one batch. Static helpers build
 * macoURL values from a host name or address and a sub path, using the shared local address.
 */
package tns.core.maco;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

import tns.core.maco.exception.CommException;
import tns.core.maco.exception.NotRegistered;

public class Maco {

private Stack _stack;
private static Maco _instance = null;
public static Log log_ = new Log("Maco");
public static int tClient = 0;
public static int tServer = 1;
/**
 * Paired by index with _adaptorQueue. Both listenQueue and dontListenQueue append to these same
 * two vectors.
 */
private UrlVector _channelQueue = new UrlVector(10);
private AdaptorVector _adaptorQueue = new AdaptorVector(10);
/**
 * Static, so the static URL factories and getHostAddress see the address set by the constructor or
 * by changeMyIpAddress.
 */
private static String _myAddress = null;

private Maco()
{
	// Stores this object as the singleton before the stack is built, so later getImpl calls return
	// it.
	_instance = this;
	_stack = new Stack("Point-to-point");
	_myAddress = Application.getHostAddress();
}

public static String[] init(String appName, String[] argv) {
	return Application.init(appName, argv);
}

public synchronized void createNetSpoolerImpl() {
}

public synchronized void createNetSpoolerImpl(int t) {
}

public static synchronized void connectionType(int t) {
}

public void dispose() {
	if (_stack != null)
		_stack.dispose();
}
      
public void addListeners(String l) {
  StringTokenizer st = new StringTokenizer(l, ";");
  // Expects exactly four tokens separated by ';'. A missing token makes nextToken throw
  // NoSuchElementException out of this method.
  String url = st.nextToken(), 
  obj = st.nextToken(), 
  cb = st.nextToken();
  // Only the exact text "true" sets keep. For example, "True" or "yes" gives false.
  boolean ss = st.nextToken().equals("true") ? true : false;
  System.out.println(new StringBuffer("addListeners url: ").append(url).append(
      " obj: ").append(obj).append(" cb: ").append(cb).append(" keep: ").append(
      ss).toString());
  try {
    // getHostName returns the stored address, so createURLFactory takes the address branch when
    // that address starts with a digit.
    macoURL mu = createURLFactory(getHostName(), url);

    listen(mu, new macoAdaptor(obj, cb, ss));
  } catch (MalformedURLException e) {
    System.out.println(new StringBuffer("Maco.addListeners")
      .append(e).toString());
  };
}

public void listenQueue(macoURL channel, macoAdaptor rcv) {
	_channelQueue.addElement(channel);
	_adaptorQueue.addElement(rcv);
}

/**
 * The whole queue goes to the stack in one call and is cleared only on success. After an exception
 * the entries stay queued and are handed over again on the next flush.
 */
public void flushListenQueue() {
      int ii = _channelQueue.size();
      if (ii == 0) return;
      try {
        _stack.subscribe(_channelQueue, _adaptorQueue);
	_channelQueue.removeAllElements();
	_adaptorQueue.removeAllElements();
      } catch (Exception ece) {
	log_.info(new InfoBuffer(": error flush listen to ").append(": ").append(ece).toString());
      }
}

public void watch(macoURL channel, Status rcv) {
	try {
		_stack.subscribeStatus(channel, rcv);
	}	catch (Exception ece) {
		log_.info(new InfoBuffer(": error watch to ").append(channel).append(": ").append(ece).toString());
	}
}

public void dontWatch(macoURL channel, Status rcv) {
	try {
		_stack.unsubscribeStatus(channel, rcv);
	}	catch (Exception ece) {
		log_.info(new InfoBuffer(": error dontWatch to ").append(channel).append(": ").append(ece).toString());
	}
}

public void listen(macoURL channel, macoAdaptor rcv) {
	try {
		_stack.subscribe(channel, rcv);
	}	catch (Exception ece) {
		log_.info(new InfoBuffer(": error listen to ").append(channel).append(": ").append(ece).toString());
	}
}

public void dontListen(macoURL channel, macoAdaptor rcv) {
        try {
                _stack.unsubscribe(channel, rcv);
        }
        catch (Exception ece) { 
	  log_.info(new InfoBuffer(": error dont listen to ").append(channel).append(": ").append(ece).toString());
        }
}

public void listenOrdered(macoURL channel) { // order function activator subscribeOrdered
        try {
                _stack.subscribeOrdered(channel);
        }
        catch (Exception ece) { 
	  log_.info(new InfoBuffer(": error listenOrdered to ").append(channel).append(": ").append(ece).toString());
        }
}

public void listen(macoURL channel, Receiver rcv) {
	try {
		_stack.subscribe(channel, rcv);
	}	catch (Exception ece) {
		log_.info(new InfoBuffer(": error listen to ").append(channel).append(": ").append(ece).toString());
	}
}

public void dontListen(macoURL channel, Receiver rcv) {
        try {
                _stack.unsubscribe(channel, rcv);
        }
        catch (Exception ece) {
                log_.info(new InfoBuffer(": error dont listen to ").append(channel).append(": ").append(ece).toString());
        }
}

public void listenExpress(macoURL channel, macoAdaptor rcv) {
	try {
		_stack.subscribeExpress(channel, rcv);
	}	catch (Exception ece) {
		log_.info(new InfoBuffer(": error listen Express( to ").append(channel).append(": ").append(ece).toString());
	}
}

public void dontListenExpress(macoURL channel, macoAdaptor rcv) {
        try {
                _stack.unsubscribeExpress(channel, rcv);
        }
        catch (Exception ece) {
                log_.info(new InfoBuffer(": error dont listen Express( to ").append(channel).append(": ").append(ece).toString());
        }
}

public void listenExpress(macoURL channel, Receiver rcv) {
	try {
		_stack.subscribeExpress(channel, rcv);
	}	catch (Exception ece) {
		log_.info(new InfoBuffer(": error listen Express( to ").append(channel).append(": ").append(ece).toString());
	}
}

public void dontListenExpress(macoURL channel, Receiver rcv) {
        try {
                _stack.unsubscribeExpress(channel, rcv);
        }
        catch (Exception ece) {
                log_.info(new InfoBuffer(": error dont listen Express( to ").append(channel).append(": ").append(ece).toString());
        }
}

public void dontListenQueue(macoURL channel, macoAdaptor rcv) {
	// Appends to the same vectors as listenQueue, so whichever flush runs next decides whether the
	// queued entries are subscribed or unsubscribed.
	_channelQueue.addElement(channel);
	_adaptorQueue.addElement(rcv);
}

public void flushDontListenQueue() {
      int ii = _channelQueue.size();
      if (ii == 0) return;
      try {
        _stack.unsubscribe(_channelQueue, _adaptorQueue);
	_channelQueue.removeAllElements();
	_adaptorQueue.removeAllElements();
      } catch (Exception ece) {
	log_.info(new InfoBuffer(": error dont listen to ").append(": ").append(ece).toString());
      }
}

public void talkExpress(macoURL channel) {
	try {
		_stack.registerExpressTalker(channel);
	}	catch (Exception ece) { log_.info(new InfoBuffer(": error talk to ").append(channel).append(": ").append(ece).toString());
		}
}

public void dontTalkExpress(macoURL channel) {
        try {
                _stack.unregisterExpressTalker(channel);
        }
        catch (Exception ece) { log_.info(new InfoBuffer(": error dont talk to ").append(channel).append(": ").append(ece).toString());
	}
}

public Posting[] pull(macoURL channel, Posting p) {
  Posting[] replies = null;
        try {
          replies = _stack.pull(channel, p);
        }
        catch (Exception ece) { log_.info(new InfoBuffer(": error talk to ").append(channel).append(": ").append(ece).toString());
  			// Any failure yields an empty array instead of null, so callers can iterate the result
  			// directly.
  			return (new Posting[0]);
	}
  return replies;
}

public void talk(macoURL channel) {
	try {
		// sendExpress performs this same registration itself when the express push reports
		// NotRegistered.
		_stack.registerTalker(channel);
	}	catch (Exception ece) { log_.info(new InfoBuffer(": error talk to ").append(channel).append(": ").append(ece).toString());
		}
}

public void dontTalk(macoURL channel) {
        try {
                _stack.unregisterTalker(channel);
        }
        catch (Exception ece) { log_.info(new InfoBuffer(": error dont talk to ").append(channel).append(": ").append(ece).toString());
	}
}

public void send(macoURL channel, Posting p) {
	try {
		_stack.push(channel, p);
	}
	catch (Exception ece) {
		log_.info(new InfoBuffer(": communication problem cannot send to ").append(channel).append(": ").append(ece).toString());
	}
}

public void sendExpress(macoURL channel, Posting p) {
      try {
        _stack.pushExpress(channel, p);
      } catch (NotRegistered enr) {
	log_.info(new InfoBuffer("registration problem cannot send Express to ").append(channel).append(": ").append(enr).toString());
        // After a NotRegistered failure, the channel is registered as an ordinary talker and the
        // posting is resent through send, which is the non-express push.
        try {
          _stack.registerTalker(channel);
          send(channel, p);
        } catch (Exception ear) {
          log_.info(new InfoBuffer("registration problem again cannot send Express to ").append(channel).append(": ").append(ear).toString());
        }
      } catch (CommException ece) {
	// Communication failures are only logged; the posting is not resent.
	log_.info(new InfoBuffer(": communication problem cannot send Express to ").append(channel).append(": ").append(ece).toString());
      }
}

public void retryTalk(macoURL channel) {
}

public void unretryTalk(macoURL channel) {
}

public void disconnect(macoURL channel) {
      try {
        _stack.unsubscribeAllByURL(channel);
      } catch (Exception ece) {
        log_.info(new InfoBuffer(": error close ").append(channel).append(": ").append(ece).toString());
      }
}

public void changeMyIpAddress(String newAddr) {
  // Nothing happens when the address is unchanged. Otherwise the static field, Application and the
  // stack are updated in that order, so getHostAddress already returns newAddr when it is passed
  // to dnChgAddr.
  if (!_myAddress.equals(newAddr)) {    
    _myAddress = newAddr;
    Application.setHostAddress(newAddr);
    try {
      _stack.dnChgAddr(getHostAddress());
    } catch (Exception e) { System.out.println(new StringBuffer("changeMyIpAddress: ").append(e).toString());
      }
  }
}

public void run() {
  _stack.waitTillExit();
}

/**
 * Synchronized on the class, so concurrent first calls build a single instance, which the
 * constructor records in _instance.
 */
public static synchronized Maco getImpl() {
	if (_instance == null)
		return new Maco();
	else
		return _instance;
}

/**
 * Returns the stored address string, the same value as getHostAddress, not a resolved name.
 */
public String getHostName() {
	return _myAddress;
}

public static String getHostAddress() {
  return _myAddress;
}

public static macoURL createURLFactory(String h, String sub) throws MalformedURLException {
 // Dispatches on the first character: a value starting with a digit is taken as a numeric address,
 // and any other value as a name to resolve. h must be non-empty.
 if (Character.isDigit(h.charAt(0)))
	return createURLByAddressFactory(h, sub);
 else
	return createURLByNameFactory(h, sub);
}

public static macoURL createURLByNameFactory(String h, String sub) throws MalformedURLException {
    InetAddress ia = null;
    try {
	// An unresolvable name returns null rather than throwing, so the result of this factory can be
	// null.
	ia = InetAddress.getByName(h);
    } catch (UnknownHostException uhe) {
	return null;
    }
    // The URL text is the prefix from macoURL.macoProto, then the resolved numeric address, then
    // sub appended directly.
    String url = new String(new StringBuffer(String.valueOf(macoURL.macoProto())).append(ia.getHostAddress()).append(sub).toString());
    return new macoURL(url);
}

public static macoURL createURLLocalFactory(String sub) throws MalformedURLException {
    // Uses the current static address, so URLs made after changeMyIpAddress carry the new address.
    return new macoURL(_myAddress, sub);
}

public static macoURL createURLByAddressFactory(String iaddr, String sub) throws MalformedURLException {
	return new macoURL(iaddr, sub);
}

}
