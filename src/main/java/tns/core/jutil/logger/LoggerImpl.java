package tns.core.jutil.logger;

public abstract class LoggerImpl {

	LoggerImpl() {
	}

	/**
	 * Passes the message on to the concrete logger.
	 */
	public void log(MessageImpl message) {
		processLogRequest(message);
	}
	
	public void reset(){}

	protected abstract void processLogRequest(MessageImpl message);

}
