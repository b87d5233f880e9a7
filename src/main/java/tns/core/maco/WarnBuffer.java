package tns.core.maco;

/**
 * Level of logging showing only warning errors.
 *  
 *
 */
public class WarnBuffer extends LogBuffer {

	/**
	 * Constructs a WarnBuffer object and sets the level of 
	 * the logger to warn
	 */
	public WarnBuffer() {
		super(2);
	}

	/**
	 * Constructs a WarnBuffer object and sets the level of 
	 * the logger to warn with the specified data
	 * @param str - text passed on to the LogBuffer
	 */
	public WarnBuffer(String str) {
		super(2, str);
	}
}
