package tns.core.jutil.jftp;

import java.io.IOException;
import java.util.EventListener;

/**
 * Receives FTP commands from a user interface or an external program.
 */
public interface CommandListener extends EventListener {
	void commandPerformed(CommandEvent e) throws IOException;
}
