/*
 * Logs each message to standard error, flushing so the output appears at once.
 */
package tns.core.jutil.logger;

public class ScreenLogger extends LoggerImpl {

	ScreenLogger() {
	}
	
	protected void processLogRequest(MessageImpl message) {
		System.err.println(message.toString());
		System.err.flush();
	}

}
