package tns.core.jutil.jftp;

import java.util.EventObject;

/**
 * An FTP command line, e.g. "get name", "put name", "cd dir", "lcd dir", "ls".
 */
public class CommandEvent extends EventObject {
	String command;

	public CommandEvent(Object source, String command) {
		super(source);
		this.command = command;
	}

	public String getCommand() {
		return command;
	}
}
