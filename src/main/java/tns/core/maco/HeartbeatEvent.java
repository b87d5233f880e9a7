package tns.core.maco;

/**
 * A heartbeat a layer (REACH) sends on a channel to show its stack is alive.
 */
public class HeartbeatEvent extends Event {

	static final long serialVersionUID = -3038441527395186330L;

	/**
	 * @param stack the sending stack
	 * @param creator the name of the layer that sends the heartbeat
	 * @param destination the heartbeat channel
	 * @param seqNum the heartbeat's sequence number
	 */
	public HeartbeatEvent(Stack stack, String creator, macoURL destination, long seqNum) {
		super(stack, destination);
		creator_ = creator;
		seqNum_ = seqNum;
	}

	/** @return 4 */
	public int id() { return 4; }

	public String getCreator() { return creator_; }

	public long getSeqNum() { return seqNum_; }

	private String creator_;
	private long seqNum_;
}
