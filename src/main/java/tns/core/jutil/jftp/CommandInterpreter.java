/*
 * Splits a command line into a lowercased verb and at most two arguments, then calls the matching
 * FTPProtocol method. The verb pairs cd/lcd and delete/ldelete call the same method, with true for
 * the first and false for the second. Nothing is returned, and unknown verbs throw.
 */
package tns.core.jutil.jftp;

import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Turns a command line (CommandEvent) into calls on FTPProtocol:
 * open host, user name passwd, cd/lcd dir, pwd, ls, get name [local], put name [remote],
 * delete/ldelete name, mkdir/rmdir dir, rename old new, ascii, binary, passive, status, close.
 */
class CommandInterpreter {
	private static CommandInterpreter instance = null;
	private FTPProtocol parent;

	private CommandInterpreter(FTPProtocol client) {
		parent = client;
	}

	// Singleton
	static CommandInterpreter getCommandInterpreter(FTPProtocol client) {
		// Only the first call creates the interpreter, so any later call returns it still bound to
		// the first FTPProtocol, whatever client is passed.
		if (instance == null)
			instance = new CommandInterpreter(client);
		return instance;
	}

	void interpretCommand(CommandEvent e) throws IOException {
		// The tokenizer splits on whitespace, so a blank or all-space line yields no tokens and is
		// silently ignored.
		StringTokenizer st = new StringTokenizer(e.getCommand());
		if (!st.hasMoreTokens())
			return;
		String cmd = st.nextToken().toLowerCase();
		// A missing argument becomes null and is passed on as is, and tokens after the second are
		// dropped; "get a.txt" gives a = "a.txt" and b = null.
		String a = st.hasMoreTokens() ? st.nextToken() : null;
		String b = st.hasMoreTokens() ? st.nextToken() : null;
		if (cmd.equals("open")) parent.connect(a);
		else if (cmd.equals("user")) parent.login(a, b);
		else if (cmd.equals("cd")) parent.changeDir(a, true);
		else if (cmd.equals("lcd")) parent.changeDir(a, false);
		else if (cmd.equals("pwd")) parent.sendMessage(parent.getCurrentDir(true) + "\r\n");
		else if (cmd.equals("ls")) parent.getFileList(true);
		else if (cmd.equals("get")) parent.getFile(a, b);
		else if (cmd.equals("put")) {
			// With one name, the single-argument putFile overload is used.
			if (b == null) parent.putFile(a);
			else parent.putFile(a, b);
		}
		else if (cmd.equals("delete")) parent.deleteFile(a, true);
		else if (cmd.equals("ldelete")) parent.deleteFile(a, false);
		else if (cmd.equals("mkdir")) parent.makeDir(a, true);
		else if (cmd.equals("rmdir")) parent.removeDir(a, true);
		else if (cmd.equals("rename")) parent.rename(a, b, true);
		else if (cmd.equals("ascii") || cmd.equals("binary")) parent.setType(cmd);
		else if (cmd.equals("passive")) parent.passiveServer();
		else if (cmd.equals("status")) parent.status();
		else if (cmd.equals("close")) parent.disconnect();
		else throw new IllegalArgumentException("Unknown command " + cmd);
	}
}
