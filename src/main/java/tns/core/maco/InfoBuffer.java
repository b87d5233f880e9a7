package tns.core.maco;

/**
 * A LogBuffer that keeps its text only when the log level lets info lines through.
 */
public class InfoBuffer extends LogBuffer {

	public InfoBuffer() {
		super(Log.infoLevel);
	}

	/** @param str the text the buffer starts with */
	public InfoBuffer(String str) {
		super(Log.infoLevel, str);
	}
}
