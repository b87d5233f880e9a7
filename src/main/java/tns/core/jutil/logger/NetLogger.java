/*
 * Logs each message by turning it into a string and sending it through the shared Maco instance to
 * the macoURL given at construction.
 */
package tns.core.jutil.logger;

import tns.core.maco.Maco;
import tns.core.maco.Posting;
import tns.core.maco.macoURL;

public class NetLogger extends LoggerImpl {

	 macoURL _traceURL;
	 Posting _post;

	 NetLogger(macoURL mu) {
	 	_traceURL = mu;
		_post = new Posting();
	 }
	
	protected void processLogRequest(MessageImpl message) {
		Maco maco = Maco.getImpl();
		// Reuses one Posting, resizing it to a single slot for the message text.
		_post.setLength(1);
		_post.setObject(0, message.toString());
		maco.send(_traceURL, _post);
	}

}
