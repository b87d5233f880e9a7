package tns.core.jutil.jftp;

import java.util.EventObject;

/**
 * A status line of the FTP conversation (commands sent, replies, errors).
 */
public class StatusEvent extends EventObject {
	String message;

	public StatusEvent(Object source, String message) {
		super(source);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
