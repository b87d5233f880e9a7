package tns.v38.properties;

import java.net.MalformedURLException;
import java.util.Hashtable;

import tns.core.maco.Maco;
import tns.core.maco.macoAdaptor;
import tns.core.maco.macoURL;

/**
 * Builds the maco talker and listener URLs of the unit's modules on the own host,
 * and the express talkers that reach a management station by its address.
 */
public class MacoMessageFactory {

	public static macoURL createTalkerURL(String subject) {
		Maco maco = Maco.getImpl();
		try {
			macoURL mu = Maco.createURLByNameFactory(maco.getHostName(), subject);
			maco.talk(mu);
			return mu;
		} catch (MalformedURLException e) {
			System.out.println("MacoMessageFactory: malformed url: " + subject);
			return null;
		}
	}

	/**
	 * Calls target.callback(macoAdaptor) for each message on subject.
	 */
	public static macoURL createListenerURL(String subject, Object target, String callback) {
		Maco maco = Maco.getImpl();
		try {
			macoURL mu = Maco.createURLFactory(maco.getHostName(), subject);
			maco.listen(mu, new macoAdaptor(target, callback));
			return mu;
		} catch (MalformedURLException e) {
			System.out.println("MacoMessageFactory: malformed url: " + subject);
			return null;
		}
	}

	public static macoURL createExpressTalkerURL(String subject, String hostIp) {
		try {
			macoURL mu = Maco.createURLByAddressFactory(hostIp, subject);
			Maco.getImpl().talkExpress(mu);
			_expressTalkers.put(hostIp + subject, mu);
			return mu;
		} catch (MalformedURLException e) {
			System.out.println("MacoMessageFactory: malformed url: " + hostIp + subject);
			return null;
		}
	}

	/**
	 * Unregisters the express talker that createExpressTalkerURL made for subject and hostIp.
	 */
	public static void destroyExpressTalkerURL(String subject, String hostIp) {
		macoURL mu = (macoURL)_expressTalkers.remove(hostIp + subject);
		if (mu != null)
			Maco.getImpl().dontTalkExpress(mu);
	}

	// the registered express talkers, by host address and subject
	private static Hashtable _expressTalkers = new Hashtable();
}
