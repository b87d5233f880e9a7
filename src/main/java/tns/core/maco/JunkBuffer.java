package tns.core.maco;

/**
 * A LogBuffer that keeps its text only when the log level lets junk (debug) lines through.
 */
public class JunkBuffer extends LogBuffer {

	public JunkBuffer() {
		super(Log.junkLevel);
	}

	/** @param str the text the buffer starts with */
	public JunkBuffer(String str) {
		super(Log.junkLevel, str);
	}
}
