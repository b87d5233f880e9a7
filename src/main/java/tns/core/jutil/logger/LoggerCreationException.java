package tns.core.jutil.logger;

/**
 * Thrown when a logger cannot be created.
 */
public class LoggerCreationException extends Exception {

	
	public LoggerCreationException() {
		super();
	}

	public LoggerCreationException(String s) {
		super(s);
	}

}
